package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the replacement server: the techniques (seed/techniques.json; each one's "Key" is a
 * technique category id of seed/home.json), the technique and video searches and the video
 * playlist. Pages count from 0.
 */
class TechniqueRoutes {

    private final JSONArray mTechniques;
    private final JSONArray mVideos;

    TechniqueRoutes(ReplacementServer server) throws IOException, JSONException {
        JSONObject seed = ReplacementServer.seed("techniques");
        mTechniques = seed.getJSONArray("techniques");
        mVideos = seed.getJSONArray("videos");

        // E36: one page (Page, ItemsPerPage) of the techniques whose category is Tag, with the
        // category's total; a Tag no technique has, or a page past the end -> an empty page; a Page
        // or ItemsPerPage that is no number -> HTTP 500. No or an unknown token -> HTTP 401; both
        // TechniqueListModel reports as an error.
        server.route("Techniques", c -> {
            server.signedIn(c);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject technique : ReplacementServer.list(mTechniques)) {
                if (technique.getString("Key").equalsIgnoreCase(String.valueOf(c.param("Tag")))) found.add(technique);
            }
            JSONArray results = new JSONArray();
            int page = Integer.parseInt(c.param("Page"));
            for (JSONObject technique : ReplacementServer.page(found, page, Integer.parseInt(c.param("ItemsPerPage")))) {
                results.put(new JSONObject().put("Id", technique.getString("Id")).put("Title", technique.getString("Title"))
                        .put("Url", technique.getString("Url")).put("PreviewImage", technique.getString("PreviewImage")));
            }
            return new JSONObject().put("searchResultModel",
                    new JSONObject().put("Results", results).put("TotalResult", found.size()));
        });
        // E37: the technique of that id, with one entry per section. No or an unknown token ->
        // HTTP 401, reported by TechniqueDetailsModel as an error; an id no technique has (the
        // app only sends ids the server gave) -> Status false (404).
        server.route("techniques/TechniqueDetails", c -> {
            server.signedIn(c);
            for (JSONObject technique : ReplacementServer.list(mTechniques)) {
                if (technique.getString("Id").equals(c.param("id"))) {
                    return new JSONObject().put("TechniqueData", new JSONObject()
                            .put("Title", technique.getString("Title"))
                            .put("ShortSitecoreID", technique.getString("ShortSitecoreID"))
                            .put("PreviewMedia", new JSONObject().put("MediaLink", technique.getString("PreviewImage")))
                            .put("Techniques", technique.getJSONArray("Techniques")));
                }
            }
            throw new ReplacementServer.Failure(404);
        });
        // E33: one page of the techniques whose title or description holds SearchText (trimmed,
        // any case); SearchText comes back as sent. No token needed; no match -> no results; a page
        // or ItemsPerPage that is no number -> HTTP 500.
        server.route("Search/Technique", c -> search(c, mTechniques, "technique"));
        // E34: as E33, over the videos, each with its YouTube id.
        server.route("Search/Video", c -> search(c, mVideos, "video"));
        // E38: every video of the playlist. No or an unknown token -> HTTP 401, which
        // MatrixHairModel reports as an error.
        server.route("AllAccess/GetYoutubePlaylist", c -> {
            server.signedIn(c);
            JSONArray videos = new JSONArray();
            for (JSONObject video : ReplacementServer.list(mVideos)) {
                videos.put(new JSONObject().put("YouTubeID", video.getString("YouTubeID")).put("Title", video.getString("Title"))
                        .put("ShortDescription", video.getString("ShortDescription")).put("VideoImage", video.getString("VideoImage")));
            }
            return new JSONObject().put("Videos", videos);
        });
    }

    private static JSONObject search(ReplacementServer.Call c, JSONArray items, String identifier) throws JSONException {
        String text = String.valueOf(c.param("SearchText"));
        String query = text.trim().toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : ReplacementServer.list(items)) {
            if (!query.isEmpty() && (item.getString("Title") + " " + item.getString("ShortDescription"))
                    .toLowerCase(Locale.ROOT).contains(query)) found.add(item);
        }
        JSONArray results = new JSONArray();
        int page = Integer.parseInt(c.param("page"));
        for (JSONObject item : ReplacementServer.page(found, page, Integer.parseInt(c.param("ItemsPerPage")))) {
            JSONObject result = new JSONObject().put("SearchIdentifier", identifier).put("Id", item.getString("Id"))
                    .put("Title", item.getString("Title")).put("ShortDescription", item.getString("ShortDescription"))
                    .put("Url", item.getString("Url"));
            if (identifier.equals("video")) {
                result.put("VideoId", item.getString("YouTubeID")).put("VideoPreviewImage", item.getString("VideoImage"));
            } else {
                result.put("PreviewImage", item.getString("PreviewImage"));
            }
            results.put(result);
        }
        return new JSONObject().put("SearchText", text).put("Results", results);
    }
}
