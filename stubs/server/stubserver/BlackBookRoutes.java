package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the replacement server: the black book, each user's own techniques (seed/blackbook.json).
 * The seed entries' owners are users of seed/account.json; their entries are the "family" entries
 * of everyone else. Entries are kept newest first (by last_edit).
 */
class BlackBookRoutes {

    /** One entry: its owner's e-mail and its fields as E43 gives them. */
    private static class Entry {
        String owner;
        JSONObject technique;
    }

    private final ReplacementServer server;
    private final List<Entry> entries = new CopyOnWriteArrayList<>();
    private int lastId;

    BlackBookRoutes(ReplacementServer server) throws IOException, JSONException {
        this.server = server;
        JSONObject seed = ReplacementServer.seed("blackbook");
        JSONArray techniques = seed.getJSONArray("techniques");
        for (int i = 0; i < techniques.length(); i++) {
            JSONObject technique = techniques.getJSONObject(i);
            Entry entry = new Entry();
            entry.owner = (String) technique.remove("owner");
            entry.technique = technique.put("user_techniques_id", String.valueOf(++lastId));
            entries.add(entry);
        }
        sort();

        // E43: one page of the signed-in user's entries (isCurrentUser=true) or of everyone
        // else's (false), of one TechniqueType: CUT, COLOR, STYLE or FORMULA (the formulation
        // screens' "Formulate" saves). Pages count from 0 and hold ItemsPerPage entries. A type
        // with no entries or a page past the end gives an empty Results; a Page or ItemsPerPage
        // that is no number, HTTP 500. No valid token: HTTP 401.
        server.route("UserTechniques", c -> {
            ReplacementServer.User user = server.signedIn(c);
            boolean mine = !"false".equalsIgnoreCase(c.param("isCurrentUser"));
            String type = String.valueOf(c.param("TechniqueType"));
            List<JSONObject> found = new ArrayList<>();
            for (Entry entry : entries) {
                if (entry.owner.equalsIgnoreCase(user.email) == mine && listType(entry).equalsIgnoreCase(type)) {
                    found.add(shown(entry));
                }
            }
            int page = Integer.parseInt(c.param("Page"));
            JSONArray results = new JSONArray(ReplacementServer.page(found, page, Integer.parseInt(c.param("ItemsPerPage"))));
            return new JSONObject().put("Results", results);
        });

        // E44: saves the Technique sent as a new entry of the signed-in user, or, with a
        // TechniqueId, in place of that entry (its owner, id and creator stay). The black book
        // sends "rating" (int), the formulation screens "Rating" (float). Failures (Status false,
        // ErrorCode): 400 for a Name or Subcategory that is empty or only spaces (a technique name
        // or style type typed as spaces), or a Type other than CUT, COLOR, STYLE, FORMULA,
        // Formulate; 404 for a TechniqueId that names no entry of this user (deleted meanwhile,
        // e.g. on another phone, or another user's). No valid token: HTTP 401.
        server.route("UserTechniques/Add", c -> {
            ReplacementServer.User user = server.signedIn(c);
            JSONObject technique = c.json == null ? null : c.json.optJSONObject("Technique");
            if (technique == null || technique.optString("Name").trim().isEmpty()
                    || technique.optString("Subcategory").trim().isEmpty()
                    || !technique.optString("Type").matches("(?i)CUT|COLOR|STYLE|FORMULA|Formulate")) {
                throw new ReplacementServer.Failure(400);
            }
            Entry entry;
            if (c.json.has("TechniqueId")) {
                entry = find(user, c.json.getString("TechniqueId"));
                technique.put("user_techniques_id", entry.technique.getString("user_techniques_id"));
            } else {
                entry = new Entry();
                entry.owner = user.email;
                entry.technique = technique.put("user_techniques_id", String.valueOf(++lastId));
                entries.add(entry);
            }
            for (String own : new String[]{"profile_id", "CreatorID", "CreatorName"}) {
                technique.remove(own);
            }
            technique.put("last_edit", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
            Object rating = c.json.has("rating") ? c.json.get("rating") : c.json.opt("Rating");
            if (rating != null) technique.put("rating", rating);
            // A step's text always comes with its picture's field, which the list needs.
            for (int step = 1; technique.has("Step" + step + "Instruction"); step++) {
                if (!technique.has("Step" + step + "Image")) technique.put("Step" + step + "Image", "");
            }
            entry.technique = technique;
            sort();
            return null;
        });

        // E45: deletes the signed-in user's entry {TechniqueId}. Failure 404 when it names no
        // entry of this user (already deleted, e.g. on another phone). No valid token: HTTP 401.
        server.route("UserTechniques/Delete", c -> {
            entries.remove(find(server.signedIn(c), c.param("TechniqueId")));
            return null;
        });

        // E46: keeps the uploaded picture (the file part, named temp_file.jpeg by the app) and
        // gives its path, which the entry then holds as CoverImage or StepNImage. Failure 400
        // without a non-empty file part. No valid token: HTTP 401 (the app then saves the entry
        // without the new cover, or stops at a step's picture).
        server.route("UserTechniques/UploadImage", c -> {
            server.signedIn(c);
            byte[] picture = c.files.isEmpty() ? null : c.files.values().iterator().next();
            if (picture == null || picture.length == 0) throw new ReplacementServer.Failure(400);
            return new JSONObject().put("imageNames", server.store("temp_file.jpeg", picture));
        });
    }

    /** The list an entry is shown in: its Type, with the formulation screens' saves as FORMULA. */
    private static String listType(Entry entry) {
        String type = entry.technique.optString("Type");
        return type.equalsIgnoreCase("Formulate") ? "FORMULA" : type;
    }

    /** The entry with its creator's fields, as the list gives it. */
    private JSONObject shown(Entry entry) throws JSONException {
        JSONObject shown = new JSONObject(entry.technique.toString());
        ReplacementServer.User creator = server.user(entry.owner);
        if (creator != null) {
            String id = creator.profile.getString("ProfileId");
            shown.put("profile_id", id).put("CreatorID", id).put("CreatorName",
                    (creator.profile.optString("FirstName") + " " + creator.profile.optString("LastName")).trim());
        }
        return shown;
    }

    private Entry find(ReplacementServer.User user, String id) throws ReplacementServer.Failure, JSONException {
        for (Entry entry : entries) {
            if (entry.owner.equalsIgnoreCase(user.email) && entry.technique.getString("user_techniques_id").equals(id)) {
                return entry;
            }
        }
        throw new ReplacementServer.Failure(404);
    }

    /** Newest first: last_edit is an ISO date-time, so it sorts as text. */
    private void sort() {
        entries.sort((a, b) -> b.technique.optString("last_edit").compareTo(a.technique.optString("last_edit")));
    }
}
