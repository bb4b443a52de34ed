package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Part of the replacement server: the home screen (seed/home.json): the time stamps, the menu with
 * its banners and toolbar flags, the content pages, and the product and technique category lists
 * that the home card decks show. The category ids ("productCategories", "techniqueCategories") are
 * those the product and technique routes use.
 */
class HomeRoutes {

    HomeRoutes(ReplacementServer server) throws IOException, JSONException {
        JSONObject seed = ReplacementServer.seed("home");
        JSONObject content = seed.getJSONObject("content");
        // E03: when the menu and the two category lists last changed; no token needed, no error.
        server.route("Configuration/Timestamp", c -> seed.getJSONObject("timestamps"));
        // E04: menu items, banners and the toolbar flags; with or without a token, no error.
        server.route("Home/MenuList", c -> seed.getJSONObject("menu"));
        // E05: the page of the ContentID sent; a ContentID no page has -> Status false (404),
        // which AboutUsModel reports as a failed load.
        server.route("Configuration/GetContentData", c -> {
            JSONObject page = content.optJSONObject(String.valueOf(c.param("contentFor")));
            if (page == null) throw new ReplacementServer.Failure(404);
            return page;
        });
        // E23: the product categories; with no token or one the server does not know (a session of
        // a removed account) -> HTTP 401, which ProductCategoryModel reports as an error.
        server.route("Products/Categories", c -> {
            server.signedIn(c);
            return new JSONObject().put("Categories", seed.getJSONArray("productCategories"));
        });
        // E35: the technique categories; no or an unknown token -> HTTP 401, which
        // TechniqueCategoryModel reports as an error.
        server.route("techniques/categories", c -> {
            server.signedIn(c);
            return seed.getJSONArray("techniqueCategories");
        });
    }
}
