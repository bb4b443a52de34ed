package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Part of the replacement server: the user's profile and photo gallery (seed/profile.json).
 * Per user, on User.profile: the profile fields under their Account/Profile names, the keys of the
 * chosen interests, specialities and products as arrays under the list's name, and the gallery
 * photos, newest first, under "Photos". Failures answer Status false with ErrorCode 400. Every
 * route but E17 answers HTTP 401 to a call without a token the server knows (signed out, or a
 * token from before a server restart): the profile screen then shows its error page with Retry
 * (E15, E16), the uploads report a server error (E21) or nothing (E19).
 */
class ProfileRoutes {

    private static final String NO_DATE = "0001-01-01T00:00:00";
    private static final String[] LISTS = {"InterstedIn", "SpecializeIn", "Matrixproductscarried"};

    private final JSONObject seed;
    private final JSONObject limits;
    private final AtomicInteger photoIds = new AtomicInteger(1000);

    ProfileRoutes(ReplacementServer server) throws IOException, JSONException {
        seed = ReplacementServer.seed("profile");
        limits = seed.getJSONObject("limits");
        // E15: the signed-in user's profile, with the completeness and the badges it has earned.
        server.route("Account/Profile", c -> profile(server.signedIn(c)));
        // E16: every option of the three lists, none chosen.
        server.route("Account/ProfileFormDetails", c -> lists(server.signedIn(c), false));
        // E17: the states, for anybody (the app sends no token).
        server.route("Configuration/StateList", c -> seed.getJSONArray("states"));
        // E18: stores the edited fields. A blank FirstName or LastName (the form does not check
        // them) is refused with HTTP 500 (the exception is logged), which the app shows as a
        // server error.
        server.route("Account/EditProfile", c -> edit(server.signedIn(c), c.json));
        // E19: the new profile photo (part "temp.jpeg"), at once the user's ProfileImage. A part
        // that is no picture, or a picture narrower than limits.minPhotoSide on a side (a
        // panorama strip once scaled to 512 wide) -> Status false.
        server.route("Account/UpdateProfilePic", c -> updatePicture(server, server.signedIn(c), c));
        // E20: one page (numbered from 0) of the user's photos of the CommentType asked for;
        // Results null past the last page; a page or itemsPerPage that is no number -> HTTP 500.
        server.route("Account/MemberPhotos", c -> photos(server.signedIn(c), c));
        // E21: with CommentId, edits that photo's Title, Comment and CommentSubType; else posts the picture in part
        // "temp.jpeg" with them. An unknown CommentId, a missing Comment, a Title over
        // limits.maxTitle or a Comment over limits.maxComment characters, or a part that is no
        // picture -> Status false.
        server.route("Account/AddImage", c -> addImage(server, server.signedIn(c), c));
        // E22: deletes the user's photo CommentId -> "Deleted"; one the user no longer has (deleted
        // already, e.g. on another phone) -> Status false.
        server.route("Account/DeleteTimeline", c -> {
            JSONArray photos = photos(server.signedIn(c));
            int index = indexOf(photos, c.param("CommentId"));
            if (index < 0) throw new ReplacementServer.Failure(400);
            photos.remove(index);
            return "Deleted";
        });
    }

    private JSONObject profile(ReplacementServer.User user) throws JSONException {
        JSONObject fields = seed.getJSONObject("profileFields");
        JSONObject data = new JSONObject();
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            data.put(key, user.profile.has(key) ? user.profile.get(key) : fields.get(key));
        }
        if (data.getString("ProfileImage").isEmpty()) data.put("ProfileImage", seed.getString("defaultImage"));
        JSONObject lists = lists(user, true);
        for (String name : LISTS) data.put(name, lists.getJSONArray(name));
        int complete = completeness(user, data);
        data.put("ProfilePercentageComplete", complete);
        JSONArray badges = new JSONArray();
        JSONArray all = seed.getJSONArray("badges");
        for (int i = 0; i < all.length(); i++) {
            JSONObject badge = all.getJSONObject(i);
            String by = badge.getString("earnedBy");
            int have = by.equals("photos") ? photos(user).length() : by.equals("complete") ? complete : 0;
            if (have >= badge.getInt("atLeast")) {
                badges.put(new JSONObject().put("BadgeDisplayname", badge.getString("BadgeDisplayname"))
                        .put("BadgeImage", badge.getString("BadgeImage")));
            }
        }
        return data.put("Badges", badges);
    }

    /** The three option lists, each entry Selected when chosen by the user (if chosenOnes). */
    private JSONObject lists(ReplacementServer.User user, boolean chosenOnes) throws JSONException {
        JSONObject lists = new JSONObject();
        for (String name : LISTS) {
            JSONArray options = seed.getJSONObject("lists").getJSONArray(name);
            JSONArray chosen = user.profile.optJSONArray(name);
            JSONArray out = new JSONArray();
            for (int i = 0; i < options.length(); i++) {
                JSONObject option = options.getJSONObject(i);
                boolean selected = chosenOnes && ReplacementServer.contains(chosen, option.getString("Key"));
                out.put(new JSONObject().put("Key", option.getString("Key")).put("Text", option.getString("Text"))
                        .put("Selected", selected));
            }
            lists.put(name, out);
        }
        return lists;
    }

    /** The share of the seed's completeness fields the user has filled, in percent (rounded down). */
    private int completeness(ReplacementServer.User user, JSONObject data) throws JSONException {
        JSONArray counted = seed.getJSONArray("completeness");
        int filled = 0;
        for (int i = 0; i < counted.length(); i++) {
            String key = counted.getString(i);
            Object value = data.get(key);
            if (value instanceof JSONArray) {
                JSONArray chosen = user.profile.optJSONArray(key);
                if (chosen != null && chosen.length() > 0) filled++;
            } else if (key.equals("ProfileImage")) {
                if (!value.equals(seed.getString("defaultImage"))) filled++;
            } else if (!String.valueOf(value).matches("|0|" + NO_DATE)) {
                filled++;
            }
        }
        return filled * 100 / counted.length();
    }

    private Object edit(ReplacementServer.User user, JSONObject form) throws JSONException, ParseException {
        if (form == null || form.optString("FirstName").trim().isEmpty() || form.optString("LastName").trim().isEmpty()) {
            throw new IllegalArgumentException("EditProfile: FirstName and LastName are required");
        }
        JSONObject fields = seed.getJSONObject("profileFields");
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // The e-mail is not edited here, and the photo changed already with E19 (the form
            // sends its file name, or the path E15 gave).
            if (!form.has(key) || key.equals("Email") || key.equals("ProfileImage")) continue;
            Object value = form.isNull(key) ? "" : form.get(key);
            if (key.equals("ProfileTypeId")) {
                int type = Integer.parseInt(String.valueOf(value));
                if (ReplacementServer.contains(seed.getJSONArray("profileTypes"), String.valueOf(type))) {
                    user.profile.put(key, type);
                }
            } else if (fields.get(key).equals(NO_DATE)) {
                user.profile.put(key, toServerDate(String.valueOf(value)));
            } else {
                user.profile.put(key, String.valueOf(value).trim());
            }
        }
        for (String name : LISTS) {
            JSONArray sent = form.optJSONArray(name);
            if (sent == null) continue;
            JSONArray keys = new JSONArray();
            JSONArray options = seed.getJSONObject("lists").getJSONArray(name);
            for (int i = 0; i < sent.length(); i++) {
                String key = sent.getJSONObject(i).optString("Key");
                for (int j = 0; j < options.length(); j++) {
                    if (options.getJSONObject(j).getString("Key").equals(key)) keys.put(key);
                }
            }
            user.profile.put(name, keys);
        }
        return "Updated";
    }

    /** "MM-dd-yyyy" as the form sends it -> the server's "yyyy-MM-ddTHH:mm:ss"; blank -> no date. */
    private static String toServerDate(String date) throws ParseException {
        if (date.trim().isEmpty()) return NO_DATE;
        SimpleDateFormat in = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        in.setLenient(false);
        return new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.US).format(in.parse(date.trim()));
    }

    private Object updatePicture(ReplacementServer server, ReplacementServer.User user, ReplacementServer.Call call)
            throws Exception {
        byte[] picture = picture(call, limits.getInt("minPhotoSide"));
        String path = server.store("temp.jpeg", picture);
        user.profile.put("ProfileImage", path);
        return "~/" + path;
    }

    /** The part "temp.jpeg" when it is a picture at least minSide pixels on each side. */
    private static byte[] picture(ReplacementServer.Call call, int minSide) throws Exception {
        byte[] bytes = call.files.get("temp.jpeg");
        BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null || Math.min(image.getWidth(), image.getHeight()) < minSide) {
            throw new ReplacementServer.Failure(400);
        }
        return bytes;
    }

    private JSONObject photos(ReplacementServer.User user, ReplacementServer.Call call) throws JSONException {
        String type = call.param("CommentType");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject photo : ReplacementServer.list(photos(user))) {
            if (type == null || type.equals(photo.getString("CommentType"))) mine.add(photo);
        }
        int page = Integer.parseInt(call.param("page"));
        JSONArray results = new JSONArray(ReplacementServer.page(mine, page, Integer.parseInt(call.param("itemsPerPage"))));
        return new JSONObject().put("Results", results.length() == 0 ? JSONObject.NULL : results)
                .put("TotalCount", mine.size());
    }

    private Object addImage(ReplacementServer server, ReplacementServer.User user, ReplacementServer.Call call)
            throws Exception {
        String title = call.params.getOrDefault("Title", "");
        String comment = call.params.getOrDefault("Comment", "");
        if (comment.trim().isEmpty() || title.length() > limits.getInt("maxTitle")
                || comment.length() > limits.getInt("maxComment")) {
            throw new ReplacementServer.Failure(400);
        }
        JSONArray photos = photos(user);
        if (call.param("CommentId") != null) {
            int index = indexOf(photos, call.param("CommentId"));
            if (index < 0) throw new ReplacementServer.Failure(400);
            return photos.getJSONObject(index).put("image_title", title).put("image_description", comment)
                    .put("image_commentSubType", call.params.getOrDefault("CommentSubType", ""));
        }
        String path = server.store("temp.jpeg", picture(call, 1));
        JSONObject photo = new JSONObject().put("id", String.valueOf(photoIds.incrementAndGet()))
                .put("image_url", path).put("image_title", title).put("image_description", comment)
                .put("image_description2", "").put("image_commentSubType", "")
                .put("CommentType", call.params.getOrDefault("CommentType", "profile_image"));
        JSONArray newestFirst = new JSONArray().put(photo);
        for (int i = 0; i < photos.length(); i++) newestFirst.put(photos.get(i));
        user.profile.put("Photos", newestFirst);
        return new JSONObject().put("Image", path);
    }

    private static JSONArray photos(ReplacementServer.User user) throws JSONException {
        if (!user.profile.has("Photos")) user.profile.put("Photos", new JSONArray());
        return user.profile.getJSONArray("Photos");
    }

    private static int indexOf(JSONArray photos, String id) throws JSONException {
        for (int i = 0; i < photos.length(); i++) {
            if (photos.getJSONObject(i).getString("id").equals(id)) return i;
        }
        return -1;
    }
}
