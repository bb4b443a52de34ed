package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the replacement server: products (seed/products.json): a category's brands and
 * products, a brand's sub-brands, tags and products, a product's details, the paged product list
 * and product search, and each user's favourites (products and techniques). The category ids are
 * those HomeRoutes lists (seed/home.json "productCategories"). A product's "Parent" is a brand,
 * sub-brand or category; "ProductId" is its id at the review service.
 */
class ProductRoutes {

    private final ReplacementServer server;
    private final Map<String, JSONObject> categories = new LinkedHashMap<>();
    private final Map<String, JSONObject> brands = new LinkedHashMap<>();
    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    private final Map<String, String> tagTitles = new LinkedHashMap<>();
    /** The parent (category or brand) of each brand and sub-brand. */
    private final Map<String, String> parents = new HashMap<>();
    /** Each user's favourites, oldest first: {Id, AssertId, AssertName, AssertType}. */
    private final Map<ReplacementServer.User, List<JSONObject>> favorites = new HashMap<>();
    private int lastFavoriteId;

    ProductRoutes(ReplacementServer server) throws IOException, JSONException {
        this.server = server;
        JSONObject seed = ReplacementServer.seed("products");
        JSONArray tags = seed.getJSONArray("tags");
        for (int i = 0; i < tags.length(); i++) {
            tagTitles.put(tags.getJSONObject(i).getString("Key"), tags.getJSONObject(i).getString("Title"));
        }
        index(seed.getJSONArray("categories"), categories);
        index(seed.getJSONArray("brands"), brands);
        index(seed.getJSONArray("products"), products);
        for (JSONObject category : categories.values()) {
            JSONArray ids = category.getJSONArray("Brands");
            for (int i = 0; i < ids.length(); i++) parents.put(ids.getString(i), category.getString("Id"));
        }
        for (JSONObject brand : brands.values()) {
            JSONArray ids = brand.getJSONArray("SubBrands");
            for (int i = 0; i < ids.length(); i++) parents.put(ids.getString(i), brand.getString("Id"));
        }

        // E24: a category, its brand cards and its own products. No or an unknown token -> HTTP
        // 401 (DisplayCardsModel posts an ErrorResponse); an id no category has has no route ->
        // HTTP 404 (ErrorResponse too). "styling" has no brands, so the app shows its products as
        // a list (through E25 with the category id).
        for (String id : categories.keySet()) {
            server.route("Products/Categories/" + id, c -> {
                server.signedIn(c);
                return new JSONObject().put("CategoryDetails", category(id));
            });
        }
        // E25: a brand (or a category without brands): info, tags of its products, sub-brands and
        // its products (those of its sub-brands too when it has none of its own). No or an unknown
        // token -> HTTP 401 (ErrorResponse); unknown ids have no route -> HTTP 404, which the
        // models report as an error as well.
        for (String id : brands.keySet()) server.route("Products/Brands/" + id, c -> brand(c, id));
        for (String id : categories.keySet()) server.route("Products/Brands/" + id, c -> brand(c, id));
        // E26: Products?id=<product Id>: the product's details. No or an unknown token -> HTTP 401
        // (ErrorResponse); an id no product has -> Status false (404): an empty product.
        server.route("Products", c -> {
            server.signedIn(c);
            JSONObject product = products.get(String.valueOf(c.param("id")));
            if (product == null) throw new ReplacementServer.Failure(404);
            return new JSONObject().put("ProductDetails", details(product));
        });
        // E27: all tags that some product has. No or an unknown token -> HTTP 401 (ErrorResponse).
        server.route("Products/allproducts", c -> {
            server.signedIn(c);
            return new JSONObject().put("Details", new JSONObject().put("TagList", tagList(new ArrayList<>(products.values()))));
        });
        // E28, two forms. With SearchText (the search screen, no token needed): the products whose
        // title or description holds the text, any case. Without it (the product list): needs a
        // token (none or unknown -> HTTP 401, ErrorResponse); Tag (a key, "" for all) and Parent
        // (a brand or category, its sub-brands included) filter. Both: page from 0, ItemsPerPage a
        // page; a page past the end is empty; a page or ItemsPerPage that is not a number (or < 0,
        // < 1) -> Status false (400): the list stays as it was.
        server.route("Search/Products", this::search);
        // E29: AssertId, AssertName, AssertType ("product" or "technique") -> the favourite's Id
        // (the existing one when it is already a favourite). No or an unknown token -> HTTP 401;
        // no AssertId, or another type -> Status false (400); a product id no product has -> 404.
        // A Status false leaves the heart without an id (AddToFavoriteModel parses no Id).
        server.route("Favorites/add", c -> {
            List<JSONObject> mine = favoritesOf(server.signedIn(c));
            String assetId = c.param("AssertId");
            String type = String.valueOf(c.param("AssertType")).toLowerCase(Locale.ROOT);
            if (assetId == null || assetId.isEmpty() || !(type.equals("product") || type.equals("technique"))) {
                throw new ReplacementServer.Failure(400);
            }
            if (type.equals("product") && !products.containsKey(assetId)) throw new ReplacementServer.Failure(404);
            JSONObject favorite = find(mine, "AssertId", assetId);
            if (favorite == null) {
                favorite = new JSONObject().put("Id", "fav-" + (++lastFavoriteId)).put("AssertId", assetId)
                        .put("AssertName", String.valueOf(c.param("AssertName"))).put("AssertType", type);
                mine.add(favorite);
            }
            return new JSONObject().put("Id", favorite.getString("Id"));
        });
        // E30: Id (a favourite's Id) -> removed, Data "Deleted". No or an unknown token -> HTTP
        // 401; an Id that is not one of the user's favourites (another user's, or removed already)
        // -> Status false (404).
        server.route("Favorites/Delete", c -> {
            List<JSONObject> mine = favoritesOf(server.signedIn(c));
            JSONObject favorite = find(mine, "Id", String.valueOf(c.param("Id")));
            if (favorite == null) throw new ReplacementServer.Failure(404);
            mine.remove(favorite);
            return "Deleted";
        });
        // E31: Get?AssestId=<asset id> -> {Id} of the user's favourite, or Data null when it is
        // not one (outline heart). No or an unknown token -> HTTP 401 (ErrorResponse).
        server.route("Favorites/Get", c -> {
            JSONObject favorite = find(favoritesOf(server.signedIn(c)), "AssertId", String.valueOf(c.param("AssestId")));
            return favorite == null ? null : new JSONObject().put("Id", favorite.getString("Id"));
        });
        // E32: Favorites?favoriteType=product|technique -> the user's favourites of that type,
        // newest first. No or an unknown token -> HTTP 401; another type -> Status false (400),
        // which SearchModel shows as an empty list.
        server.route("Favorites", c -> {
            List<JSONObject> mine = favoritesOf(server.signedIn(c));
            String type = String.valueOf(c.param("favoriteType")).toLowerCase(Locale.ROOT);
            if (!(type.equals("product") || type.equals("technique"))) throw new ReplacementServer.Failure(400);
            JSONArray results = new JSONArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                JSONObject favorite = mine.get(i);
                if (!favorite.getString("AssertType").equals(type)) continue;
                JSONObject product = products.get(favorite.getString("AssertId"));
                JSONObject row = new JSONObject().put("Id", favorite.getString("Id")).put("AssertId", favorite.getString("AssertId"));
                if (product != null) {
                    row.put("Title", product.getString("Title")).put("ShortDescription", product.getString("ShortDescription"))
                            .put("Image", product.getString("Image"));
                } else {
                    row.put("Title", favorite.getString("AssertName")).put("ShortDescription", "");
                }
                results.put(row);
            }
            return new JSONObject().put("Results", results);
        });
    }

    private static void index(JSONArray items, Map<String, JSONObject> into) throws JSONException {
        for (int i = 0; i < items.length(); i++) into.put(items.getJSONObject(i).getString("Id"), items.getJSONObject(i));
    }

    private List<JSONObject> favoritesOf(ReplacementServer.User user) {
        return favorites.computeIfAbsent(user, u -> new ArrayList<>());
    }

    private static JSONObject find(List<JSONObject> items, String key, String value) throws JSONException {
        for (JSONObject item : items) {
            if (item.getString(key).equals(value)) return item;
        }
        return null;
    }

    /** True when the product's parent is id or lies under it. */
    private boolean isUnder(JSONObject product, String id) throws JSONException {
        for (String at = product.getString("Parent"); at != null; at = parents.get(at)) {
            if (at.equals(id)) return true;
        }
        return false;
    }

    private List<JSONObject> productsUnder(String id) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject product : products.values()) {
            if (isUnder(product, id)) found.add(product);
        }
        return found;
    }

    private List<JSONObject> productsOf(String parent) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject product : products.values()) {
            if (product.getString("Parent").equals(parent)) found.add(product);
        }
        return found;
    }

    private JSONObject category(String id) throws JSONException {
        JSONObject category = categories.get(id);
        JSONObject details = copy(category, "Id", "Title", "ShortDescription", "LongDescription", "CardImage",
                "MainScreenImage", "DescriptionImage", "DescriptionBackground");
        JSONArray brandCards = new JSONArray();
        JSONArray ids = category.getJSONArray("Brands");
        for (int i = 0; i < ids.length(); i++) brandCards.put(card(brands.get(ids.getString(i))).put("DescriptionImage", brands.get(ids.getString(i)).getString("DescriptionImage")));
        JSONArray productCards = new JSONArray();
        for (JSONObject product : productsOf(id)) productCards.put(productCard(product));
        return details.put("Brands", brandCards).put("Products", productCards);
    }

    private Object brand(ReplacementServer.Call c, String id) throws Exception {
        server.signedIn(c);
        JSONObject brand = brands.containsKey(id) ? brands.get(id) : categories.get(id);
        JSONObject details = copy(brand, "Id", "Title", "ShortDescription", "LongDescription", "MainScreenImage",
                "DescriptionImage", "DescriptionBackground");
        details.put("BrandImage", brand.optString("BrandImage", brand.getString("CardImage")))
                .put("IconImage", brand.optString("IconImage", brand.getString("CardImage")));
        JSONArray subCategories = new JSONArray();
        JSONArray subIds = brand.optJSONArray("SubBrands");
        for (int i = 0; subIds != null && i < subIds.length(); i++) subCategories.put(card(brands.get(subIds.getString(i))));
        List<JSONObject> own = subCategories.length() == 0 ? productsUnder(id) : productsOf(id);
        JSONArray productRows = new JSONArray();
        for (JSONObject product : own) {
            productRows.put(productCard(product).put("ProductImage", product.getString("Image"))
                    .put("ProductId", product.getString("ProductId")).put("TagList", tagList(List.of(product))));
        }
        return new JSONObject().put("Details", details.put("TagList", tagList(productsUnder(id)))
                .put("SubCategories", subCategories).put("Products", productRows));
    }

    private Object search(ReplacementServer.Call c) throws Exception {
        String text = c.param("SearchText");
        if (text == null) server.signedIn(c);
        int page;
        int perPage;
        try {
            page = Integer.parseInt(String.valueOf(c.param("page")).trim());
            perPage = Integer.parseInt(String.valueOf(c.param("ItemsPerPage")).trim());
        } catch (NumberFormatException e) {
            throw new ReplacementServer.Failure(400);
        }
        if (page < 0 || perPage < 1) throw new ReplacementServer.Failure(400);
        String tag = c.param("Tag");
        String parent = c.param("Parent");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject product : products.values()) {
            if (text != null) {
                String needle = text.trim().toLowerCase(Locale.ROOT);
                String hay = (product.getString("Title") + " " + product.getString("ShortDescription")).toLowerCase(Locale.ROOT);
                if (!hay.contains(needle)) continue;
            }
            if (tag != null && !tag.isEmpty() && !ReplacementServer.contains(product.getJSONArray("Tags"), tag)) continue;
            if (parent != null && !parent.isEmpty() && !isUnder(product, parent)) continue;
            found.add(product);
        }
        JSONArray results = new JSONArray();
        for (JSONObject product : ReplacementServer.page(found, page, perPage)) {
            results.put(new JSONObject().put("SearchIdentifier", "product").put("Title", product.getString("Title"))
                    .put("Id", product.getString("Id")).put("ShortDescription", product.getString("ShortDescription"))
                    .put("Url", "products/" + product.getString("Id")).put("PreviewImage", product.getString("Image"))
                    .put("ProductId", product.getString("ProductId")).put("MinPrice", product.getString("MinPrice")));
        }
        return new JSONObject().put("SearchText", text == null ? "" : text).put("Results", results);
    }

    private JSONObject details(JSONObject product) throws JSONException {
        return copy(product, "ProductId", "WhatIsIt", "WhatElse", "WhatIsDoes", "About", "HowToUse", "KeyIngredients",
                "Image", "Medias").put("DisplayName", product.getString("Title"))
                .put("ProductPath", "products/" + product.getString("Id"));
    }

    private JSONObject card(JSONObject item) throws JSONException {
        return copy(item, "Id", "Title", "CardImage", "MainScreenImage", "LongDescription", "ShortDescription");
    }

    private JSONObject productCard(JSONObject product) throws JSONException {
        return new JSONObject().put("Id", product.getString("Id")).put("Title", product.getString("Title"))
                .put("CardImage", product.getString("Image")).put("MainScreenImage", product.getString("Image"))
                .put("ShortDescription", product.getString("ShortDescription"))
                .put("LongDescription", product.getString("WhatIsIt"));
    }

    /** The tags that the products have, in the order of the seed's tag list. */
    private JSONArray tagList(List<JSONObject> of) throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> tag : tagTitles.entrySet()) {
            for (JSONObject product : of) {
                if (ReplacementServer.contains(product.getJSONArray("Tags"), tag.getKey())) {
                    list.put(new JSONObject().put("Key", tag.getKey()).put("Title", tag.getValue()));
                    break;
                }
            }
        }
        return list;
    }

    private static JSONObject copy(JSONObject from, String... keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String key : keys) to.put(key, from.get(key));
        return to;
    }
}
