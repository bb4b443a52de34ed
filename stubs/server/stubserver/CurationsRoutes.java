package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the replacement server: the community photo feed that the curations stand-in
 * (BVCurations) reads (seed/curations.json: each item's timestamp in milliseconds, its groups and
 * its photo paths under media/curations/).
 */
class CurationsRoutes {

    CurationsRoutes(ReplacementServer server) throws IOException, JSONException {
        JSONArray seed = ReplacementServer.seed("curations").getJSONArray("items");
        // F3: up to limit items posted before the timestamp before, in any of the comma-separated
        // groups ("__all__": every group), only those with a photo when hasPhoto is true; newest
        // first, each as {timestamp, photos}. No token needed; nothing left -> an empty list; a
        // missing or non-numeric limit or before -> HTTP 500, which BVCurations reports as a failure.
        server.route("curations/feed", c -> {
            List<String> groups = Arrays.asList(String.valueOf(c.param("groups")).split(","));
            long before = Long.parseLong(c.param("before"));
            boolean hasPhoto = Boolean.parseBoolean(c.param("hasPhoto"));
            List<JSONObject> found = new ArrayList<>();
            for (int i = 0; i < seed.length(); i++) {
                JSONObject item = seed.getJSONObject(i);
                if (item.getLong("timestamp") < before && (!hasPhoto || item.getJSONArray("photos").length() > 0)
                        && (groups.contains("__all__") || inAny(item.getJSONArray("groups"), groups))) found.add(item);
            }
            found.sort((a, b) -> Long.compare(b.optLong("timestamp"), a.optLong("timestamp")));
            JSONArray items = new JSONArray();
            for (JSONObject item : found.subList(0, Math.min(Integer.parseInt(c.param("limit")), found.size()))) {
                items.put(new JSONObject().put("timestamp", item.getLong("timestamp")).put("photos", item.getJSONArray("photos")));
            }
            return items;
        });
    }

    private static boolean inAny(JSONArray itemGroups, List<String> groups) throws JSONException {
        for (int i = 0; i < itemGroups.length(); i++) {
            if (groups.contains(itemGroups.getString(i))) return true;
        }
        return false;
    }
}
