/*
 * Builds the card lists shown on menu, black book, brand and category screens and posts each one
 * as an InstructionPackage on the default EventBus. fetchCards routes by InstructionType. Cloud
 * types are fetched from the given url through a VolleyServiceGateway that sends the login session
 * as Authorization. Black book types are looked up in the cached RuntimeData.cards, and the menu
 * list is fetched to fill that cache when it is empty. processJSON sends a response either to the
 * menu parser, which builds nested MenuItemDisplayCards through the recursive fetchSubItems, or to
 * the product parser, which adds an optional info card, then brand cards, then product cards.
 * Parse and request failures post ErrorResponse or ErrorType.NO_INTERNET instead of a package.
 * Along the way RuntimeData gets its black book flag, content id and tag list.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.data.BrandsDisplayCard;
import com.brisavel.MyMatrixFamily.data.CategoryInfoCard;
import com.brisavel.MyMatrixFamily.data.DisplayCard;
import com.brisavel.MyMatrixFamily.data.ErrorResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.InstructionPackage;
import com.brisavel.MyMatrixFamily.data.InstructionType;
import com.brisavel.MyMatrixFamily.data.MenuItemDisplayCard;
import com.brisavel.MyMatrixFamily.data.ProductsDisplayCard;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.Tag;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles all the communication with the different data
 * providers, cloud and phone
 *
 */
public class DisplayCardsModel {

    /**
     * Passed to each gateway and used to build error messages and read the login session.
     */
    private Context mContext;
    /**
     * The default bus; every result and error of this model is posted here.
     */
    private EventBus mEventBus;

    public DisplayCardsModel(Context context) {
        this.mContext = context;
        this.mEventBus = EventBus.getDefault();
    }

    /**
     * A null package, from a failed parse or an id with no match, is dropped. A failed parse has
     * already posted an ErrorResponse; an id with no match posts nothing at all.
     */
    private void postEvent(InstructionPackage package1) {
        if (package1 != null) {
            mEventBus.post(package1);
        }
    }

    /**
     * url is only used by the cloud types; the runtime types ignore it and use the menu list
     * endpoint when they must fetch. A type with no case here does nothing and posts no event.
     */
    public void fetchCards(String url, InstructionType type, String id) {
        switch (type) {
            case VIRTUAL_SALON:
            case BLACK_BOOK:
                fetchDataFromCloud(url, type, id);
                break;

            case BLACK_BOOK_MY:
                // The flag is set before the lookup, so a screen handling the posted package can
                // read which black book it is showing.
                RuntimeData.isShowingFamilyBlackbook = false;
                fetchDataFromRuntime(id, type);
                break;
            case BLACK_BOOK_FAMILY:
                RuntimeData.isShowingFamilyBlackbook = true;
                fetchDataFromRuntime(id, type);
                break;

            case BRANDS:
            case CATEGORIES:
                fetchDataFromCloud(url, type, id);
                break;

            case FILL_BLACK_BOOK:
                fetchDataFromRuntime(id, type);
                break;
        }
    }

    private void fetchDataFromRuntime(String id, InstructionType type) {
        if (RuntimeData.cards != null) {
            InstructionPackage package1 = null;
            for (DisplayCard card : RuntimeData.cards) {
                // The first card whose id matches wins. Only top level cached cards are searched,
                // not their sub items.
                if (card.getId().equals(id)) {
                    // The cast holds for a cache filled by processJSON, since fetchSubItems only
                    // creates MenuItemDisplayCard and its subclass FillBlackBookDisplayCard.
                    MenuItemDisplayCard menuCard = (MenuItemDisplayCard) card;
                    // The package carries the matched card's sub items as its list and the card's
                    // own title, description and image as its header.
                    package1 = new InstructionPackage(menuCard.getSubItems(), type, menuCard.getTitle(),
                            menuCard.getShortDesc(), menuCard.getMainScreenImage());
                    break;
                }
            }
            postEvent(package1);
            return;
        }
        // No cards cached yet, so load the menu from the server
        fetchDataFromCloud("https://www.salon-app.example/api/v1.2//Home/MenuList?version=1.3", type, id);
    }

    /**
     * This method manages all the cloud loading and data fetching from
     * servers
     *
     * @param url
     */
    private void fetchDataFromCloud(final String url, final InstructionType instructionType, final String menuItemId) {
        VolleyServiceGateway gateway = new VolleyServiceGateway(mContext) {

            @Override
            protected Map<String, String> makeHeaders() {
                Map<String, String> header = new HashMap<>();
                // The stored login session string is sent as-is as the Authorization value.
                header.put("Authorization", SessionHandler.getInstance(mContext).getLoginSession());
                header.put("Content-Type", "application/json; charset=utf-8");
                return header;
            }

            @Override
            protected Map<String, String> getParams() {

                return new HashMap<>();
            }

            @Override
            protected void processResponse(String result) {
                // For the runtime types this is null, because the package was already posted from
                // fetchDataFromRuntime, and postEvent drops it.
                InstructionPackage package1 = processJSON(result, instructionType, menuItemId);
                postEvent(package1);
            }

            @Override
            protected void processError(VolleyError error) {
                // The same generic message, with index 0, is posted for request errors and for
                // parse failures.
                mEventBus.post(new ErrorResponse(false, AppUtils.getErrorMessage(mContext, 0)));
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        };

        gateway.getData(url);
    }

    /**
     * Returns null for any type other than BRANDS, CATEGORIES, BLACK_BOOK or VIRTUAL_SALON; the
     * runtime-only types post their package themselves once the cache is filled.
     */
    private InstructionPackage processJSON(String result, InstructionType type, String id) {
        InstructionPackage package1 = null;
        // Brand and category responses share one parser, which branches on type inside.
        if (type == InstructionType.BRANDS | type == InstructionType.CATEGORIES) {
            package1 = processJSONForProducts(result, type);
        } else if (type == InstructionType.BLACK_BOOK || type == InstructionType.VIRTUAL_SALON) {
            package1 = processJSONForBlackBookOrSalon(result, type, id);
        } else {
            // A runtime-only type comes here when no cards were cached: the menu's black book
            // cards fill the cache, and the card is then looked up (and posted) from there.
            InstructionPackage menu = processJSONForBlackBookOrSalon(result, InstructionType.BLACK_BOOK, id);
            // A null menu means parsing failed and an ErrorResponse was already posted, so the
            // cache stays unset.
            if (menu != null) {
                // For BLACK_BOOK the package list is the matched menu item's top level sub items,
                // and these become the cache searched by id.
                RuntimeData.cards = menu.getDataList();
                fetchDataFromRuntime(id, type);
            }
        }
        return package1;
    }


    /**
     * Use this method to get the list of cards for the BlackBook or the virtual salon
     */
    private InstructionPackage processJSONForBlackBookOrSalon(String result,
                                                              InstructionType type, String id) {

        // our_cards is only replaced when the type is BLACK_BOOK or VIRTUAL_SALON, and both
        // callers in this class pass one of those two types.
        List<DisplayCard> cards = new ArrayList<>();
        List<DisplayCard> our_cards = new ArrayList<>();
        InstructionPackage package1 = null;
        JSONObject jsonObject = null;
        JSONArray subItems = null;
        String title = null, description = null, image = null;

        try {
            jsonObject = new JSONObject(result);
            jsonObject = jsonObject.getJSONObject("Data");
            JSONArray menuItemsArray = jsonObject.getJSONArray("MenuList");
            // The loop stops at the first TOOLS item, or the first BLACKBOOK item that has
            // Subitems. If none matches, the package still gets built, with an empty list and null
            // title, description and image.
            for (int i = 0; i < menuItemsArray.length(); i++) {
                JSONObject jsonObjectMenuItem = (JSONObject) menuItemsArray.get(i);
                // Within each item TOOLS is checked first, but across the array the earlier
                // matching item wins.
                if (jsonObjectMenuItem.has("FunctionID")
                        && jsonObjectMenuItem.getString("FunctionID").equals("TOOLS")) {
                    subItems = jsonObjectMenuItem.getJSONArray("Subitems");
                    cards = fetchSubItems(subItems, type, false);
                    image = jsonObjectMenuItem.getString("MainScreenImage");
                    title = jsonObjectMenuItem.getString("Title");
                    description = jsonObjectMenuItem.getString("ShortDescription");
                    break;
                } else if (jsonObjectMenuItem.getString("FunctionID").equals("BLACKBOOK")
                        && jsonObjectMenuItem.has("Subitems")) {
                    subItems = jsonObjectMenuItem.getJSONArray("Subitems");
                    cards = fetchSubItems(subItems, type, false);
                    image = jsonObjectMenuItem.getString("MainScreenImage");
                    title = jsonObjectMenuItem.getString("Title");
                    description = jsonObjectMenuItem.getString("ShortDescription");
                    break;
                }
            }

            if (type == InstructionType.BLACK_BOOK || type == InstructionType.VIRTUAL_SALON) {
                our_cards = cards;
            }
            package1 = new InstructionPackage(our_cards, type, title, description, image);
        } catch (JSONException e) {
            // A missing key anywhere in the matched item or its nested sub items aborts the whole
            // parse: one ErrorResponse is posted and null is returned.
            mEventBus.post(new ErrorResponse(false, AppUtils.getErrorMessage(mContext, 0)));
            return package1;
        }

        return package1;
    }

    /**
     * fetch subItems from a JSONArray
     */
    private List<DisplayCard> fetchSubItems(JSONArray subItems, InstructionType type, boolean isFillBlackBook) throws JSONException {
        // Every sub item must have all seven keys read below; getString throws on any missing one,
        // and the exception ends the caller's parse.
        List<DisplayCard> cards = new ArrayList<>();

        JSONObject object;
        for (int i = 0; i < subItems.length(); i++) {
            object = (JSONObject) subItems.get(i);
            String title = object.getString("Title");
            String id = object.getString("Id");
            String image = object.getString("CardImage");
            String mainScreenImage = object.getString("MainScreenImage");
            String shortDescription = object.getString("ShortDescription");
            String functionId = object.getString("FunctionID");
            String contentId = object.getString("ContentID");

            // RuntimeData keeps one content id, so later items overwrite it. Parents are read
            // before their children, so for A with child B, both with ids, B's id is the one left.
            if (contentId != null && contentId.length() != 0) {
                RuntimeData.setsContentId(contentId);
            }

            MenuItemDisplayCard card;
            // The flag picks the card class and is also passed to setFunctionId, so fill cards and
            // menu cards get different function handling.
            if (!isFillBlackBook) {
                card = new MenuItemDisplayCard(title, image, id);
                card.setMainScreenImage(mainScreenImage);
                card.setShortDesc(shortDescription);
                card.setFunctionId(functionId, false);
            } else {
                card = new FillBlackBookDisplayCard(title, image, id);
                card.setMainScreenImage(mainScreenImage);
                card.setShortDesc(shortDescription);
                card.setFunctionId(functionId, isFillBlackBook);
            }

            // A missing or empty Subitems array leaves the card with no sub items set.
            if (object.has("Subitems") && object.getJSONArray("Subitems").length() != 0) {
                // The match ignores case. The fill flag covers only this item's direct children;
                // their own children go back to plain menu cards unless their function id also
                // matches.
                if (functionId.equalsIgnoreCase("FILLYOURLITTLEBLACKBOOK")) {
                    card.setSubItems(fetchSubItems(object.getJSONArray("Subitems"), type, true));
                } else {
                    card.setSubItems(fetchSubItems(object.getJSONArray("Subitems"), type, false));
                }
            }

            cards.add(card);
        }

        return cards;
    }

    private InstructionPackage processJSONForProducts(String result, InstructionType type) {
        InstructionPackage package1 = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            List<DisplayCard> cards = new ArrayList<>();
            String title = null, description = null, image = null;
            jsonObject = jsonObject.getJSONObject("Data");

            // These defaults are replaced by the AppUtils lookups when details exist. For BRANDS
            // with no Details object, categories keeps this empty array, which sends the method to
            // the PRODUCT_LIST return with null cards.
            JSONObject details = new JSONObject();
            JSONArray categories = new JSONArray();
            JSONArray products = new JSONArray();
            JSONArray brands = new JSONArray();
            CategoryInfoCard cardInfo;

            if (type == InstructionType.CATEGORIES) {
                details = AppUtils.getJSONObject(jsonObject, "CategoryDetails");
                if (details != null) {
                    brands = AppUtils.getJSONArray(details, "Brands");
                    products = AppUtils.getJSONArray(details, "Products");

                    title = AppUtils.getString(details, "Title");
                    description = AppUtils.getString(details, "ShortDescription");
                    String longDescription = AppUtils.getString(details, "LongDescription");
                    String id = AppUtils.getString(details, "Id");
                    String cardImage = AppUtils.getString(details, "DescriptionImage");
                    image = AppUtils.getString(details, "MainScreenImage");

                    // The info card is only tried when a Brands array is present, and it is added
                    // before any brand or product card.
                    if (brands != null) {
                        cardInfo = getInfoCard(details, title, cardImage, id, longDescription);
                        if (cardInfo != null) {
                            cards.add(cardInfo);
                        }
                        processBrandsData(cards, brands);
                    }
                    if (products != null) {
                        processProductsData(cards, products);

                        // A category whose Brands array is empty becomes a plain product list. For
                        // example, Brands [] and Products [p1, p2] give any info card plus two
                        // product cards, typed PRODUCT_LIST and with no image.
                        if (brands != null && brands.length() == 0)
                            return new InstructionPackage(cards, InstructionType.PRODUCT_LIST, title, description, null);
                    }
                } else {
                    // With no CategoryDetails the package is still posted, with an empty list,
                    // null title and an empty image.
                    image = "";
                }

                package1 = new InstructionPackage(cards, type, title, description, image);
            } else if (type == InstructionType.BRANDS) {
                details = AppUtils.getJSONObject(jsonObject, "Details");
                ArrayList<Tag> cloudList = null;
                String brandImage = null;
                if (details != null) {
                    categories = AppUtils.getJSONArray(details, "SubCategories");
                    products = AppUtils.getJSONArray(details, "Products");

                    title = AppUtils.getString(details, "Title");
                    description = AppUtils.getString(details, "ShortDescription");
                    String longDescription = AppUtils.getString(details, "LongDescription");
                    String id = AppUtils.getString(details, "Id");
                    String cardImage = AppUtils.getString(details, "DescriptionImage");
                    image = AppUtils.getString(details, "MainScreenImage");
                    brandImage = AppUtils.getString(details, "BrandImage");
                    JSONArray tagList = AppUtils.getJSONArray(details, "TagList");

                    Tag tag;
                    // Filled from TagList and only stored in RuntimeData if this brand turns out
                    // to be a product list.
                    cloudList = new ArrayList<>();

                    if (tagList != null) {
                        for (int i = 0; i < tagList.length(); i++) {
                            JSONObject tag_object = tagList.getJSONObject(i);
                            String titleTag = AppUtils.getString(tag_object, "Title");
                            String key = AppUtils.getString(tag_object, "Key");
                            tag = new Tag(key, titleTag);
                            tag.setTagKey(key);
                            tag.setTitle(titleTag);
                            cloudList.add(tag);
                        }
                    }

                    cardInfo = getInfoCard(details, title, cardImage, id, longDescription);
                    if (cardInfo != null) {
                        cards.add(cardInfo);
                    }
                    // Sub categories reuse the brand card builder, so they are shown as
                    // BrandsDisplayCards ahead of the products.
                    processBrandsData(cards, categories);
                    processProductsData(cards, products);
                } else {
                    image = "";
                }

                // An empty result is posted with null data instead of an empty list.
                if (cards.size() == 0) {
                    cards = null;
                }

                // A brand with no sub categories is shown as a product list. Its header image is
                // the encoded BrandImage instead of MainScreenImage, and a non-empty tag list
                // replaces the stored one.
                if (categories != null && categories.length() == 0) {
                    if (cloudList != null && cloudList.size() != 0) {
                        RuntimeData.setsTagList(cloudList);
                    }
                    return new InstructionPackage(cards, InstructionType.PRODUCT_LIST, title, description, AppUtils.encodeUrl(brandImage));
                }

                package1 = new InstructionPackage(cards, type, title, description, image);
            }
        } catch (JSONException e) {
            mEventBus.post(new ErrorResponse(false, AppUtils.getErrorMessage(mContext, 0)));
            return package1;
        }
        return package1;
    }

    private CategoryInfoCard getInfoCard(JSONObject jsonObjectPD, String title,
                                         String cardImage, String id, String longDescription) throws JSONException {
        CategoryInfoCard cardInfo = null;
        // The literal text "null" is treated like an empty id, as is the empty string.
        if (id != null && !id.equals("") && !id.equals("null")) {
            cardInfo = new CategoryInfoCard(title, cardImage, id);
            cardInfo.setLongDesc(longDescription);
            String descriptionBack = AppUtils.getString(jsonObjectPD, "DescriptionBackground");
            // An info card needs a DescriptionBackground as well as an id. With an id but no
            // usable background this returns null, and with no usable id cardInfo stays null, so
            // both cases add no card.
            if (descriptionBack != null && !descriptionBack.equals("") && !descriptionBack.equals("null")) {
                descriptionBack = AppUtils.encodeUrl(descriptionBack);

                cardInfo.setMainImageUrl(descriptionBack);
                cardInfo.setCardImageUrl(cardImage);
                cardInfo.setTitle(title);
                cardInfo.setInfoCard(true);
            } else {
                return null;
            }
        }

        return cardInfo;
    }

    /**
     * Appends one BrandsDisplayCard per array entry in array order after whatever the list already
     * holds, so an info card added first stays at the top.
     */
    private void processBrandsData(List<DisplayCard> cards, JSONArray brands) throws JSONException {
        JSONObject object;
        for (int i = 0; i < brands.length(); i++) {
            object = (JSONObject) brands.get(i);
            String title = AppUtils.getString(object, "Title");
            String id = AppUtils.getString(object, "Id");
            String image = AppUtils.getString(object, "CardImage");
            BrandsDisplayCard cardBrand = new BrandsDisplayCard(title, image, id);
            cardBrand.setMainScreenImage(AppUtils.getString(object, "MainScreenImage"));
            cardBrand.setLongDescription(AppUtils.getString(object, "LongDescription"));
            cardBrand.setShortDescription(AppUtils.getString(object, "ShortDescription"));

            cards.add(cardBrand);
        }
    }

    /**
     * Called after processBrandsData, so product cards always come after brand or sub category
     * cards in the same list.
     */
    private void processProductsData(List<DisplayCard> cards, JSONArray products) throws JSONException {
        JSONObject object;
        for (int i = 0; i < products.length(); i++) {
            object = (JSONObject) products.get(i);
            String title = AppUtils.getString(object, "Title");
            String id = AppUtils.getString(object, "Id");
            String image = AppUtils.getString(object, "CardImage");
            ProductsDisplayCard cardBrand = new ProductsDisplayCard(title,
                    image, id);
            cardBrand.setMainScreenImage(AppUtils.getString(object, "MainScreenImage"));
            cardBrand.setLongDescription(AppUtils.getString(object, "LongDescription"));
            cardBrand.setShortDescription(AppUtils.getString(object, "ShortDescription"));

            cards.add(cardBrand);
        }
    }
}
