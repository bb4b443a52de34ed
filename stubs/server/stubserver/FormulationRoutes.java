package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;

/**
 * Part of the replacement server: the colour formulation tool (seed/formulation.json): brands,
 * levels 1 (black) to 10 (lightest blonde), grey percentages, and the formula worked out from
 * them. The pictures (banner, brands, levels, greys, swatches) are one-colour PNGs made here
 * from the level and tone they show; the not-recommended guide is a one-page PDF made here.
 *
 * The formula rule (Calculate), with lift = desired level - starting level:
 * - too far, so not recommended: a lift above the brand's MaxLift (Prism 3, Veil 0: deposit
 *   only), or going more than 3 levels darker (that needs a filler first);
 * - developer: 10 vol (3%) for no lift or darker, 20 vol (6%) for 1 level, 30 vol (9%) for 2,
 *   40 vol (12%) for 3; 60 ml of it (1:1 with the 60 g of colour), 90 ml (1:1.5) for a lift of 2
 *   or more;
 * - one formula per tone of the brand, named "<level><tone letter> <level name> <tone>": its
 *   shade "<desired level><tone letter>" with, for grey cover, the natural shade
 *   "<desired level>N" taking half the grey percentage of the 60 g, rounded down (a natural
 *   formula, or any at 0% grey, is its one shade, 60 g).
 */
class FormulationRoutes {

    private static final int COLOUR_GRAMS = 60;

    private final JSONObject mSeed;
    private final JSONArray mLevels;

    FormulationRoutes(ReplacementServer server) throws IOException, JSONException {
        mSeed = ReplacementServer.seed("formulation");
        mLevels = mSeed.getJSONArray("levels");
        JSONObject tints = mSeed.getJSONObject("tints");
        server.picture("formulation/banner.png", 360, 120, level(5));
        for (int level = 1; level <= 10; level++) {
            server.picture("formulation/levels/" + level + ".png", 48, 48, level(level));
            for (Iterator<String> tones = tints.keys(); tones.hasNext(); ) {
                String tone = tones.next();
                int tint = Integer.parseInt(tints.getString(tone), 16);
                server.picture(swatch(level, tone), 48, 48, tone.equals("N") ? level(level) : mix(level(level), tint, 35));
            }
        }
        JSONArray greys = mSeed.getJSONArray("greys");
        for (int i = 0; i < greys.length(); i++) {
            int grey = greys.getInt(i);
            server.picture("formulation/greys/" + grey + ".png", 48, 48, mix(level(5), 0xc8c8c8, grey));
        }
        JSONArray brands = mSeed.getJSONArray("brands");
        for (int i = 0; i < brands.length(); i++) {
            int colour = Integer.parseInt(brands.getJSONObject(i).getString("Colour"), 16);
            server.picture("formulation/brands/" + brands.getJSONObject(i).getString("SitecoreID") + ".png", 360, 90, colour);
        }

        // E39: the tool's texts and banner, and its four pickers: the brands (a retired one has
        // Selection "NA" and is not shown), levels 1-10 twice (starting, desired) and the grey
        // percentages. No valid token: HTTP 401 (the model posts a failed FormulateResponse and
        // the screen stays empty).
        server.route("Formulation/Details", c -> {
            server.signedIn(c);
            JSONArray brandStage = new JSONArray();
            for (int i = 0; i < brands.length(); i++) {
                JSONObject brand = brands.getJSONObject(i);
                String image = "formulation/brands/" + brand.getString("SitecoreID") + ".png";
                brandStage.put(new JSONObject().put("SitecoreID", brand.getString("SitecoreID"))
                        .put("Selection", brand.getString("Selection")).put("MobileImageSrc", image).put("ImageSrc", image));
            }
            JSONArray greyStage = new JSONArray();
            for (int i = 0; i < greys.length(); i++) {
                greyStage.put(new JSONObject().put("Selection", greys.getInt(i) + "%")
                        .put("ImageSrc", "formulation/greys/" + greys.getInt(i) + ".png").put("Title", greys.getInt(i) + "%"));
            }
            JSONObject stages = new JSONObject().put("CHOOSE YOUR BRAND", brandStage)
                    .put("CHOOSE A STARTING LEVEL", levels(null, 0)).put("CHOOSE A GREY PERCENTAGE", greyStage)
                    .put("CHOOSE A DESIRED LEVEL", levels(null, 0));
            return new JSONObject().put("MobileShortDescription", mSeed.getString("MobileShortDescription"))
                    .put("MobileLongDescription", mSeed.getString("MobileLongDescription"))
                    .put("MobileMainscreenImage", "formulation/banner.png").put("FormulateStage", stages);
        });

        // E40 (BrandSelected, StartingLevel, GreyPercentage): levels 1-10, each with
        // IsRecommended false when the formula rule above finds it too far from the starting
        // level for the brand. A brand, level or grey the tool does not offer (the app sends only
        // those E39 gave): Status false, 400 (the model's failed FormulateResponse). No valid
        // token: HTTP 401.
        server.route("Formulation/DetailsWithLevelRecommendation", c -> {
            server.signedIn(c);
            JSONObject brand = brand(c.param("BrandSelected"));
            int start = level(c.param("StartingLevel"));
            grey(c.param("GreyPercentage"));
            return new JSONObject().put("FormulateStage", new JSONObject().put("CHOOSE A DESIRED LEVEL", levels(brand, start)));
        });

        // E41 (BrandSelected, StartingLevel, GreyPercentage, DesiredLevel): the formulas of the
        // rule above (Status true, ResultantFormula); a level too far (e.g. Prism from 3 to 8,
        // Veil any lift, or from 9 to 4) answers Status false with the ResultSection: its title,
        // text, guide PDF (E42) and expert number. Ids not offered: Status false, 400 (the app
        // shows the not-recommended dialog without text). No valid token: HTTP 401.
        server.route("Formulation/Calculate", c -> {
            server.signedIn(c);
            JSONObject brand = brand(c.param("BrandSelected"));
            int start = level(c.param("StartingLevel"));
            int grey = grey(c.param("GreyPercentage"));
            int desired = level(c.param("DesiredLevel"));
            String refusal = refusal(brand, start, desired);
            if (refusal != null) {
                JSONObject section = new JSONObject().put("Title", refusal.substring(0, refusal.indexOf('\n')))
                        .put("Description", refusal.substring(refusal.indexOf('\n') + 1))
                        .put("PDF", "formulation/guide.pdf?brand=" + brand.getString("SitecoreID") + "&from=" + start + "&to=" + desired)
                        .put("ExpertHelpNumber", mSeed.getString("ExpertHelpNumber"));
                return ReplacementServer.json(new JSONObject().put("Status", false)
                        .put("Data", new JSONObject().put("ResultSection", section)));
            }
            int lift = Math.max(0, desired - start);
            String developer = (10 + 10 * lift) + " vol (" + (3 + 3 * lift) + "%) developer";
            int natural = COLOUR_GRAMS * grey / 200;
            JSONArray formulas = new JSONArray();
            JSONObject tones = brand.getJSONObject("Tones");
            for (Iterator<String> it = tones.keys(); it.hasNext(); ) {
                String tone = it.next();
                JSONObject shades = new JSONObject();
                if (tone.equals("N") || natural == 0) {
                    shades.put(desired + tone, COLOUR_GRAMS + " g");
                } else {
                    shades.put(desired + tone, (COLOUR_GRAMS - natural) + " g").put(desired + "N", natural + " g");
                }
                formulas.put(new JSONObject().put("FormulaName", desired + tone + " " + mLevels.getString(desired - 1) + " " + tones.getString(tone))
                        .put("SwatchImageUrl", swatch(desired, tone)).put("DeveloperAmount", (lift >= 2 ? 90 : 60) + " ml")
                        .put("DeveloperIngredient", developer).put("Shades", shades));
            }
            return new JSONObject().put("ResultantFormula", formulas);
        });

        // E42 (brand, from, to, as the ResultSection's PDF gives them): a one-page PDF with the
        // refusal and the way there in steps. Anything else: Status false, 400. No valid token:
        // HTTP 401 (the download fails and the dialog stays).
        server.route("formulation/guide.pdf", c -> {
            server.signedIn(c);
            JSONObject brand = brand(c.param("brand"));
            int start = level(c.param("from"));
            int desired = level(c.param("to"));
            String refusal = refusal(brand, start, desired);
            if (refusal == null) throw new ReplacementServer.Failure(400);
            String way = desired > start ? "Lighten to level " + (desired - brand.getInt("MaxLift")) + " first,"
                    : "Pre-pigment with a level " + (desired + 1) + " filler first,";
            way += " then formulate from there.";
            return new ReplacementServer.Raw("application/pdf", pdf(refusal + "\n" + way));
        });
    }

    /** Title and text (one line each) of why the lift is not recommended, or null when it is. */
    private String refusal(JSONObject brand, int start, int desired) throws JSONException {
        int lift = desired - start;
        if (lift > brand.getInt("MaxLift")) {
            return "A lift of " + lift + " levels is too far for " + brand.getString("Selection") + "\n"
                    + "It lifts at most " + brand.getInt("MaxLift") + " levels: from level " + start + " to level " + desired
                    + " lighten first, or ask our experts.";
        }
        if (lift < -3) {
            return "Going " + (-lift) + " levels darker needs a filler\n"
                    + "From level " + start + " to level " + desired + " the hair must be pre-pigmented first, or ask our experts.";
        }
        return null;
    }

    /** The levels 1-10 as a picker's entries; with a brand, each says if it is recommended from start. */
    private JSONArray levels(JSONObject brand, int start) throws JSONException {
        JSONArray levels = new JSONArray();
        for (int level = 1; level <= 10; level++) {
            JSONObject entry = new JSONObject().put("Selection", String.valueOf(level))
                    .put("ImageSrc", "formulation/levels/" + level + ".png").put("Title", mLevels.getString(level - 1));
            if (brand != null) entry.put("IsRecommended", refusal(brand, start, level) == null);
            levels.put(entry);
        }
        return levels;
    }

    /** The shown brand of that id; a retired one ("NA") or an unknown id: Failure 400. */
    private JSONObject brand(String id) throws JSONException, ReplacementServer.Failure {
        JSONArray brands = mSeed.getJSONArray("brands");
        for (int i = 0; i < brands.length(); i++) {
            JSONObject brand = brands.getJSONObject(i);
            if (brand.getString("SitecoreID").equals(id) && !brand.getString("Selection").equals("NA")) return brand;
        }
        throw new ReplacementServer.Failure(400);
    }

    private static int level(String text) throws ReplacementServer.Failure {
        int level = number(text);
        if (level < 1 || level > 10) throw new ReplacementServer.Failure(400);
        return level;
    }

    /** A grey percentage the tool offers ("25%" or "25"). */
    private int grey(String text) throws JSONException, ReplacementServer.Failure {
        int grey = number(text == null ? null : text.replace("%", ""));
        JSONArray greys = mSeed.getJSONArray("greys");
        for (int i = 0; i < greys.length(); i++) {
            if (greys.getInt(i) == grey) return grey;
        }
        throw new ReplacementServer.Failure(400);
    }

    private static int number(String text) {
        try {
            return text == null ? -1 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String swatch(int level, String tone) {
        return "formulation/swatches/" + level + tone + ".png";
    }

    /** The colour of a natural level: from near black (1) to pale blonde (10). */
    private static int level(int level) {
        return mix(0x1a120e, 0xf2e0b0, (level - 1) * 100 / 9);
    }

    /** a mixed with percent of b, channel by channel. */
    private static int mix(int a, int b, int percent) {
        int mixed = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            int from = a >> shift & 0xff, to = b >> shift & 0xff;
            mixed |= (from + (to - from) * percent / 100) << shift;
        }
        return mixed;
    }

    /** A one-page A4 PDF with the text's lines, the first as its heading. */
    private static byte[] pdf(String text) {
        StringBuilder content = new StringBuilder("BT /F1 16 Tf 50 790 Td 18 TL");
        for (String line : text.split("\n")) {
            content.append(" (").append(line.replaceAll("([()\\\\])", "\\\\$1")).append(") Tj T* /F1 11 Tf");
        }
        return ReplacementServer.pdf(595, 842, content.append(" ET").toString());
    }
}
