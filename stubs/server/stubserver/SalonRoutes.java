package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the replacement server: the virtual salon (seed/salon.json, pictures in seed/salon/).
 * Kits hold touch points; a touch point has its toolbox, its backgrounds and its kit's videos.
 * Each user's albums are kept here: an upload (E51) goes into an album, and SaveTouchpoint (E52)
 * keeps that image as the album's design of one touch point with the tools and quantities used.
 * All routes but the pictures, posters and where-to-buy pages need a token (HTTP 401 without one).
 */
class SalonRoutes {

    /** One saved album of a user: its designs by touch point id, and the images uploaded to it. */
    private static class Album {
        final String id;
        final String title;
        String image = "";
        final Map<String, JSONArray> designs = new LinkedHashMap<>();
        final List<String> uploads = new ArrayList<>();

        Album(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    private final ReplacementServer mServer;
    private final JSONObject mSeed;
    private final Map<String, JSONObject> mKits = new LinkedHashMap<>();
    private final Map<String, JSONObject> mTouchPoints = new LinkedHashMap<>();
    private final Map<String, JSONObject> mTools = new HashMap<>();
    private final Map<ReplacementServer.User, List<Album>> mAlbums = new ConcurrentHashMap<>();
    private final AtomicInteger mLastAlbumId = new AtomicInteger();

    SalonRoutes(ReplacementServer server) throws IOException, JSONException {
        mServer = server;
        mSeed = ReplacementServer.seed("salon");
        for (JSONObject kit : ReplacementServer.list(mSeed.getJSONArray("kits"))) mKits.put(kit.getString("Id"), kit);
        for (JSONObject point : ReplacementServer.list(mSeed.getJSONArray("touchpoints"))) {
            mTouchPoints.put(point.getString("Id"), point);
        }
        for (JSONObject tool : ReplacementServer.list(mSeed.getJSONArray("tools"))) {
            mTools.put(tool.getString("Id"), tool);
            // E56: a tool's poster, a page of its print size (inches) naming it.
            if (!tool.getString("Poster").isEmpty()) {
                server.route(posterPath(tool), c -> new ReplacementServer.Raw("application/pdf", poster(tool)));
            }
            // The where-to-buy page the album wish list opens in the in-app browser.
            if (!tool.getString("WhereToBuyLink").isEmpty()) {
                String page = "<html><body><h1>" + tool.getString("Title") + "</h1><p>Order it from your salon distributor: "
                        + tool.getString("ShortSitecoreID") + ".</p></body></html>";
                server.route(tool.getString("WhereToBuyLink"), c -> new ReplacementServer.Raw("text/html; charset=utf-8",
                        page.getBytes(StandardCharsets.UTF_8)));
            }
        }
        // The pictures the seed names: media/salon/<file>.
        for (File file : new File("stubs/server/seed/salon").listFiles()) {
            byte[] png = Files.readAllBytes(file.toPath());
            server.route("media/salon/" + file.getName(), c -> new ReplacementServer.Raw("image/png", png));
        }

        // E47: the home screen's texts, its two container cards and the banner.
        server.route("VirtualSalon", c -> {
            server.signedIn(c);
            return mSeed.getJSONObject("home");
        });
        // E48: every kit.
        server.route("virtualsalon/kits", c -> {
            server.signedIn(c);
            JSONArray kits = new JSONArray();
            for (JSONObject kit : mKits.values()) kits.put(kitItem(kit));
            return new JSONObject().put("ExploreKitTitle", mSeed.getString("ExploreKitTitle"))
                    .put("ExploreTouchpointTitle", mSeed.getString("ExploreTouchpointTitle")).put("SalonKitsList", kits);
        });
        // E49: kitid=all gives the touch points of every kit, a kit id those of that kit, any
        // other id none.
        server.route("virtualsalon/touchpoints", c -> {
            server.signedIn(c);
            String kitId = String.valueOf(c.param("kitid"));
            JSONArray points = new JSONArray();
            for (JSONObject point : mTouchPoints.values()) {
                if (kitId.equals("all") || point.getString("Kit").equals(kitId)) points.put(touchPointItem(point));
            }
            return new JSONObject().put("KitId", kitId).put("Touchpoints", points);
        });
        // E50: the design of a touch point (id = its id) or of a kit's first touch point (id = a
        // kit id). An id that is neither (the app sends only ids it was given) answers Status
        // false, error 404.
        server.route("virtualsalon/Designer", c -> {
            server.signedIn(c);
            return design(c.param("id"));
        });
        // E51: a design's picture, the multipart file part "temp.jpeg". albumId names one of the
        // user's albums; empty, or an album the user no longer has (deleted meanwhile, as the
        // design screen's kit and touch point lists do), starts a new album named albumName. A picture for a touch point that is not in the seed, or a
        // body without the picture, answers Status false (400); the app always sends both.
        server.route("virtualsalon/UploadTouchpointImage", c -> {
            ReplacementServer.User user = server.signedIn(c);
            byte[] picture = c.files.get("temp.jpeg");
            String touchPointId = c.param("touchPointId");
            if (picture == null || !mTouchPoints.containsKey(touchPointId)) throw new ReplacementServer.Failure(400);
            Album album = album(user, c.param("albumId"));
            if (album == null) {
                album = new Album(String.valueOf(mLastAlbumId.incrementAndGet()), String.valueOf(c.param("albumName")));
                albums(user).add(album);
            }
            String path = server.store("temp.jpeg", picture);
            String file = path.substring(path.lastIndexOf('/') + 1);
            album.uploads.add(file);
            return new JSONObject().put("AlbumId", album.id).put("ImageFile", file)
                    .put("TouchPointId", touchPointId).put("FullPath", path);
        });
        // E52: keeps an uploaded picture as the album's design of the touch point, with the items
        // [{ImageId, Quantity}] (a later save of the same touch point replaces it). An AlbumId the
        // user does not have or an ImageFile not uploaded to that album, as after a failed upload,
        // answers Status false (404).
        server.route("virtualsalon/SaveTouchpoint", c -> {
            ReplacementServer.User user = server.signedIn(c);
            Album album = album(user, c.json.optString("AlbumId"));
            String file = c.json.optString("ImageFile");
            if (album == null || !album.uploads.contains(file)) throw new ReplacementServer.Failure(404);
            album.designs.put(c.json.getString("TouchPointId"), c.json.getJSONArray("Items"));
            album.image = "uploads/" + file;
            return null;
        });
        // E53: the albums of the signed-in user; a profileId other than the user's answers Status
        // false (403).
        server.route("virtualsalon/getalbums", c -> {
            ReplacementServer.User user = ownProfile(c);
            JSONArray albums = new JSONArray();
            for (Album album : albums(user)) {
                albums.put(new JSONObject().put("Id", album.id).put("Title", album.title).put("Image", album.image)
                        .put("ShortSitecoreID", "ALB" + album.id));
            }
            return albums;
        });
        // E54: the tools of an album's designs, each once, with sizes, poster and where to buy.
        // An album the user does not have answers Status false (404).
        server.route("virtualsalon/AlbumDetails", c -> {
            Album album = album(server.signedIn(c), c.param("albumId"));
            if (album == null) throw new ReplacementServer.Failure(404);
            Map<String, JSONObject> items = new LinkedHashMap<>();
            for (JSONArray design : album.designs.values()) {
                for (JSONObject item : ReplacementServer.list(design)) {
                    JSONObject tool = mTools.get(item.optString("ImageId"));
                    if (tool != null && !items.containsKey(tool.getString("Id"))) items.put(tool.getString("Id"), wishItem(tool));
                }
            }
            return new JSONObject().put("Items", new JSONArray(items.values()));
        });
        // E55: albumid names one of the user's albums: it goes. It names a touch point (the
        // design screen's touch point list deletes so): that touch point's design leaves the
        // user's albums, and an album left without designs goes. An id that matches nothing
        // (the screens offer only saved ones) answers Status false (404); a profileId other than
        // the user's, Status false (403).
        server.route("virtualsalon/deletealbum", c -> {
            List<Album> albums = albums(ownProfile(c));
            String id = String.valueOf(c.param("albumid"));
            boolean found = albums.removeIf(album -> album.id.equals(id));
            for (Album album : albums) found |= album.designs.remove(id) != null;
            if (mTouchPoints.containsKey(id)) albums.removeIf(album -> album.designs.isEmpty());
            if (!found) throw new ReplacementServer.Failure(404);
            return null;
        });
    }

    private ReplacementServer.User ownProfile(ReplacementServer.Call c) throws Exception {
        ReplacementServer.User user = mServer.signedIn(c);
        if (!user.profile.getString("ProfileId").equals(c.param("profileId"))) throw new ReplacementServer.Failure(403);
        return user;
    }

    private List<Album> albums(ReplacementServer.User user) {
        return mAlbums.computeIfAbsent(user, u -> new CopyOnWriteArrayList<>());
    }

    private Album album(ReplacementServer.User user, String id) {
        for (Album album : albums(user)) {
            if (album.id.equals(id)) return album;
        }
        return null;
    }

    private JSONObject design(String id) throws JSONException, ReplacementServer.Failure {
        JSONObject point = mTouchPoints.get(id);
        if (point == null && mKits.containsKey(id)) {
            for (JSONObject candidate : mTouchPoints.values()) {
                if (candidate.getString("Kit").equals(id)) {
                    point = candidate;
                    break;
                }
            }
        }
        if (point == null) throw new ReplacementServer.Failure(404);
        JSONObject kit = mKits.get(point.getString("Kit"));
        JSONArray points = new JSONArray();
        String last = null;
        for (JSONObject candidate : mTouchPoints.values()) {
            if (candidate.getString("Kit").equals(kit.getString("Id"))) {
                points.put(touchPointItem(candidate));
                last = candidate.getString("Id");
            }
        }
        JSONArray kits = new JSONArray();
        for (JSONObject other : mKits.values()) kits.put(kitItem(other));
        JSONArray tools = new JSONArray();
        for (int i = 0; i < point.getJSONArray("Tools").length(); i++) {
            JSONObject tool = mTools.get(point.getJSONArray("Tools").getString(i));
            tools.put(new JSONObject().put("Id", tool.getString("Id")).put("Title", tool.getString("Title"))
                    .put("Media", tool.getString("Media")).put("ShortSitecoreID", tool.getString("ShortSitecoreID"))
                    .put("Width", tool.getString("Width")).put("Height", tool.getString("Height")));
        }
        return new JSONObject().put("Name", point.getString("Title")).put("Title", point.getString("Title"))
                .put("IsLastTouchPointTile", point.getString("Id").equals(last))
                .put("SuccessTipLinkText", kit.getString("SuccessTipLinkText"))
                .put("ParentId", kit.getString("Id")).put("ParentTitle", kit.getString("Title"))
                .put("Id", point.getString("Id")).put("TouchpointsList", points).put("ExploreOtherKits", kits)
                .put("ToolBox", tools).put("MobileBackgroundImages", point.getJSONArray("Backgrounds"))
                .put("Playlist", new JSONObject().put("Videos", kit.getJSONArray("Videos")));
    }

    private static JSONObject kitItem(JSONObject kit) throws JSONException {
        JSONObject item = new JSONObject();
        for (String key : new String[]{"Title", "MobileShortDescription", "FeaturedSectionButtonText",
                "FeaturedSectionPreviewImage", "Image", "Id", "ParentId", "ShortSitecoreID", "IsFeaturedKit"}) {
            item.put(key, kit.get(key));
        }
        return item;
    }

    private static JSONObject touchPointItem(JSONObject point) throws JSONException {
        return new JSONObject().put("Id", point.getString("Id")).put("Title", point.getString("Title"))
                .put("Image", point.getString("Image"))
                .put("FeaturedTouchpointPreviewImage", point.getString("FeaturedTouchpointPreviewImage"))
                .put("ParentId", point.getString("Kit")).put("ShortSitecoreID", point.getString("ShortSitecoreID"));
    }

    private static JSONObject wishItem(JSONObject tool) throws JSONException {
        return new JSONObject().put("Title", tool.getString("Title")).put("Height", tool.getString("Height"))
                .put("Width", tool.getString("Width")).put("ImageLink", tool.getString("Media"))
                .put("DownloadURL", tool.getString("Poster").isEmpty() ? "" : posterPath(tool))
                .put("ShortSitecoreID", tool.getString("ShortSitecoreID"))
                .put("WhereToBuyLink", tool.getString("WhereToBuyLink"));
    }

    private static String posterPath(JSONObject tool) throws JSONException {
        return "media/salon/posters/" + tool.getString("Poster");
    }

    /** A one-page PDF of the tool's print size (72 points an inch) with its title and size. */
    private static byte[] poster(JSONObject tool) throws JSONException {
        int width = Integer.parseInt(tool.getString("Width")) * 72;
        int height = Integer.parseInt(tool.getString("Height")) * 72;
        String text = "BT /F1 24 Tf 36 " + (height / 2) + " Td (" + tool.getString("Title") + "  "
                + tool.getString("Width") + " x " + tool.getString("Height") + " in) Tj ET";
        return ReplacementServer.pdf(width, height, text);
    }
}
