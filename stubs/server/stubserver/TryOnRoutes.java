package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;

/**
 * Part of the replacement server: the hair-colour try-on (seed/tryon.json). The colour palettes
 * with their shades and products, the images of palettes and products, and the swatch service
 * that holds each shade's measured hair-colour histogram by product code (UPC).
 */
class TryOnRoutes {

    TryOnRoutes(final ReplacementServer server) throws IOException, JSONException {
        final JSONObject seed = ReplacementServer.seed("tryon");
        final JSONArray palettes = seed.getJSONArray("palettes");

        // E57: the palettes and the label of the result screen, for a signed-in user. Without a
        // token the server knows (none, or one from before the server restarted) it answers 401,
        // and the try-on screen logs the user out to the login screen.
        server.route("Selverel/GetColourPallets", c -> {
            server.signedIn(c);
            // This answer writes its own envelope, as try_label sits beside Data.
            return ReplacementServer.json(new JSONObject().put("Status", true)
                    .put("try_label", seed.getString("tryLabel")).put("Data", palettes));
        });

        // The palette image (96 px) is of the palette's first shade, a product image of its shade.
        for (int i = 0; i < palettes.length(); i++) {
            JSONObject palette = palettes.getJSONObject(i);
            JSONArray colors = palette.getJSONArray("PaletteColors");
            server.picture(palette.getString("PaletteImage"), 96, 96,
                    Integer.parseInt(colors.getJSONObject(0).getString("ColorCode"), 16));
            for (int j = 0; j < colors.length(); j++) {
                JSONObject color = colors.getJSONObject(j);
                server.picture(color.getJSONObject("ColorProduct").getString("ProductImage"), 96, 96,
                        Integer.parseInt(color.getString("ColorCode"), 16));
            }
        }

        // E58, the swatch service: the histograms of the shades it has measured, for the data set
        // named by cmsEnvironment ("production" is the one it holds; any other answers status
        // "error", so the try-on keeps its loader and colours nothing). brandHashId is the client's
        // name for itself, not a check: every client gets the same data. A shade of the palettes
        // whose UPC is not here (9V Violet Blonde, not yet measured) leaves the hair uncoloured when
        // chosen. Each histogram is kept as its filled brightness bins [bin, pixels, r, g, b]; the
        // answer spells out all 256 bins.
        final JSONObject service = seed.getJSONObject("swatchService");
        server.route("cmsapi/getHairUpcData.php", c -> {
            JSONObject set = service.optJSONObject(String.valueOf(c.param("cmsEnvironment")));
            if (set == null) {
                return ReplacementServer.json(new JSONObject().put("status", "error")
                        .put("message", "unknown cmsEnvironment"));
            }
            JSONObject haircolor = new JSONObject();
            JSONObject held = set.getJSONObject("haircolor");
            for (Iterator<String> upcs = held.keys(); upcs.hasNext(); ) {
                String upc = upcs.next();
                JSONObject shade = held.getJSONObject(upc);
                haircolor.put(upc, new JSONArray().put(new JSONObject()
                        .put("histogram", histogram(shade.getJSONArray("bins")))
                        .put("shine", shade.getDouble("shine"))));
            }
            return ReplacementServer.json(new JSONObject().put("status", "success")
                    .put("timestamp", set.getInt("timestamp")).put("data", new JSONObject().put("haircolor", haircolor)));
        });
    }

    /** Pixel counts (c) and mean red, green, blue (r, g, b) of the 256 bins, space-separated. */
    private static JSONObject histogram(JSONArray bins) throws JSONException {
        int[][] values = new int[4][256];
        int total = 0;
        for (int i = 0; i < bins.length(); i++) {
            JSONArray bin = bins.getJSONArray(i);
            for (int k = 0; k < 4; k++) {
                values[k][bin.getInt(0)] = bin.getInt(k + 1);
            }
            total += bin.getInt(1);
        }
        JSONObject histogram = new JSONObject().put("totalpixels", total);
        String[] names = {"c", "r", "g", "b"};
        for (int k = 0; k < 4; k++) {
            StringBuilder text = new StringBuilder();
            for (int v = 0; v < 256; v++) {
                text.append(v == 0 ? "" : " ").append(values[k][v]);
            }
            histogram.put(names[k], text.toString());
        }
        return histogram;
    }
}
