/*
 * Fetches virtual salon content from a web API, turns each JSON reply into app data objects and
 * delivers them to the rest of the app as EventBus events rather than return values. Each public
 * request method picks a request-type constant and a URL and hands both to getData, which sends an
 * authorized GET. When the reply arrives it is parsed on a background thread by parseResponse,
 * which switches on the type to the matching parser, and the result is posted on the default bus;
 * failures post ErrorType values instead. Parsing a designer reply writes the current kit and
 * touch point into the session, and later kit and touch point lists read them to tick the matching
 * entry. Image upload and saving a touch point take their own paths, through ImageNetworkHandler
 * and a JSON POST.
 */
package com.brisavel.MyMatrixFamily.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.Album;
import com.brisavel.MyMatrixFamily.data.BgImage;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.ImageDataResponse;
import com.brisavel.MyMatrixFamily.data.Kit;
import com.brisavel.MyMatrixFamily.data.SalonKit;
import com.brisavel.MyMatrixFamily.data.SalonTouchPoint;
import com.brisavel.MyMatrixFamily.data.ToolsItem;
import com.brisavel.MyMatrixFamily.data.TouchPoint;
import com.brisavel.MyMatrixFamily.data.VSDesignResponse;
import com.brisavel.MyMatrixFamily.data.VSUploadResponse;
import com.brisavel.MyMatrixFamily.data.VirtualSalon;
import com.brisavel.MyMatrixFamily.data.VirtualSalonData;
import com.brisavel.MyMatrixFamily.data.VrBanner;
import com.brisavel.MyMatrixFamily.data.VrContainerItem;
import com.brisavel.MyMatrixFamily.data.VrContainerItems;
import com.brisavel.MyMatrixFamily.data.YoutubeItem;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.ImageNetworkHandler;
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
 * Keeps no per-request state: every request builds its own gateway object, so calls may overlap,
 * and nothing here orders their results on the bus.
 */
public class VirtualSalonHomeModel {

    /**
     * Request-type tags carried from a request method through getData into parseResponse to pick
     * the parser; each value must stay unique, or two kinds of reply would go to the same parser.
     */
    private static final int HOME_REQUEST = 1;
    private static final int KITS_REQUEST = 2;
    private static final int TOUCH_POINTS_REQUEST = 3;
    private static final int DESIGNER_REQUEST = 4;
    private static final int SAVED_ALBUM_REQUEST = 5;
    private static final int SAVED_ALBUM_WISH_LIST_REQUEST = 6;
    private static final int DELETE_REQUEST = 7;
    /**
     * The process-wide default bus, shared with every subscriber; all results and errors from this
     * class leave through it.
     */
    private EventBus mEventBus;
    /**
     * Used for session headers and string resources, and cast to Activity in uploadImage, so a
     * caller that uploads must pass an Activity.
     */
    private Context mContext;

    public VirtualSalonHomeModel(Context context) {
        mEventBus = EventBus.getDefault();
        mContext = context;
    }
    /**
     * The reply is parsed into VirtualSalonData, which carries its own status flag for failures.
     */
    public void getHomeDetails(){
        getData(HOME_REQUEST, "https://www.salon-portal.example/api/v1.0/VirtualSalon");
    }

    public void getKitDetails(){
        getData(KITS_REQUEST, "https://www.salon-portal.example/api/v1.0/virtualsalon/kits");
    }

    /**
     * Passing "all" as the kit id asks for touch points across every kit; the overload below
     * limits the list to one kit. Both use TOUCH_POINTS_REQUEST, so subscribers receive a
     * SalonTouchPoint either way and cannot tell the two apart by type.
     */
    public void getTouchPointDetails() {
        getData(TOUCH_POINTS_REQUEST, "https://www.salon-portal.example/api/v1.0/virtualsalon/touchpoints?kitid=all");
    }

    /**
     * kitId is appended as is, with no encoding, so it must already be safe to place in a query
     * string.
     */
    public void getTouchPointDetails(String kitId) {
        getData(TOUCH_POINTS_REQUEST, "https://www.salon-portal.example/api/v1.0/virtualsalon/touchpoints?kitid=" + kitId);
    }
    /**
     * The value goes straight into the id query parameter; the parsed VSDesignResponse also
     * updates the session's current kit and touch point.
     */
    public void getDesignerData(String touchPointUrl) {
        getData(DESIGNER_REQUEST, "https://www.salon-portal.example/api/v1.0/virtualsalon/Designer?id="+touchPointUrl);
    }

    /**
     * The reply becomes a list of ToolsItem, posted as a plain ArrayList just like getSavedAlbum's
     * list of Album, so a subscriber keyed on the list class receives both kinds.
     */
    public void getSavedAlbumWishList(String albumId) {
        getData(SAVED_ALBUM_WISH_LIST_REQUEST, "https://www.salon-portal.example/api/v1.0/virtualsalon/AlbumDetails?albumId="+albumId);
    }
    public void getSavedAlbum(String profileId) {
        getData(SAVED_ALBUM_REQUEST, "https://www.salon-portal.example/api/v1.0/virtualsalon/getalbums?profileId="+profileId);
    }

    /**
     * Sends an authorized GET to urlPath and routes the reply by type. type is final because the
     * anonymous gateway and the AsyncTask inside it still read it after this method has returned.
     * Nothing is returned; callers learn the outcome only through the bus.
     */
    private void getData(final int type, String urlPath) {
        new VolleyServiceGateway(mContext) {

            // Authorization carries the stored login session, read at request time, so a session
            // changed after an earlier call is used by the next one.
            @Override
            protected Map<String, String> makeHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", SessionHandler.getInstance(mContext).getLoginSession());
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

            // An empty map: every input of these requests travels in the URL query string.
            @Override
            protected Map<String, String> getParams() {
                return  new HashMap<String, String>();
            }

            // JSON parsing runs in doInBackground, and onPostExecute runs on the main thread, so
            // subscribers receive every typed result of getData there.
            @Override
            protected void processResponse(String response) {
                    // Parse off the main thread, then post the result on the bus
                    AsyncTask<String, Void, Object> asyncTask = new AsyncTask<String, Void, Object>() {
                        @Override
                        protected Object doInBackground(String... params) {
                            // params[0] is the response passed to execute below; the two extra
                            // nulls are not read.
                            return parseResponse(type, params[0]);
                        }

                        @Override
                        protected void onPostExecute(Object object) {
                            // The runtime class of the posted object decides which subscribers
                            // run; for example a HOME_REQUEST reply posts VirtualSalonData and a
                            // DELETE_REQUEST reply posts a Boolean.
                            mEventBus.post(object);
                        }
                    };
                    asyncTask.execute(response, null, null);
            }
            @Override
            protected void processError(VolleyError error) {
                // Any Volley failure, whatever its status code, becomes SERVER_ERROR; the error
                // detail is not passed on.
                mEventBus.post(ErrorType.SERVER_ERROR);
            }
            @Override
            protected void processNetworkError() {
                // Subscribers should expect ErrorType.NO_INTERNET and ErrorType.SERVER_ERROR
                // alongside the typed results.
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        }.getData(urlPath);
    }


    /**
     * Maps a request type to its parser; for example type 3, TOUCH_POINTS_REQUEST, calls
     * parseTouchPointDetails and yields a SalonTouchPoint. A type with no case leaves the plain
     * Object created first, and that object is still posted.
     */
    private Object parseResponse(int type, String response) {
        Object object = new Object();
        switch (type) {
            case HOME_REQUEST:
                object = parseVirtualSalonData(response);
                break;
            case KITS_REQUEST:
                object = parseKitDetails(response);
                break;

            case TOUCH_POINTS_REQUEST:
                object = parseTouchPointDetails(response);
                break;
            case DESIGNER_REQUEST:
                object = parseDesignData(response);
                break;
            case SAVED_ALBUM_REQUEST:
                object = parseSavedAlbumData(response);
                break;
            case SAVED_ALBUM_WISH_LIST_REQUEST:
                object = parseSavedAlbumWishListData(response);
                break;
            case DELETE_REQUEST:
                object = parsedeleteResponse(response);
                break;
        }
        return object;

    }

    /**
     * Only Status is read; malformed JSON or a missing key yields false, which the subscriber sees
     * as an autoboxed Boolean.
     */
    private boolean parsedeleteResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            return  jsonObject.getBoolean("Status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Builds VirtualSalonData from the three sections under Data. Data and its three sections are
     * read with getJSONObject, which throws when a key is absent, so a reply lacking any of them
     * ends in the catch with status false and no sections set.
     */
    private VirtualSalonData parseVirtualSalonData(String dataResponse) {
        VirtualSalonData data = new VirtualSalonData();
        try {
            JSONObject response = new JSONObject(dataResponse);

            // Status is read first but stored only at the end, after every section parsed; a
            // failure midway goes to the catch and leaves it false.
            boolean status = response.getBoolean("Status");
            JSONObject dataArray = response.getJSONObject("Data");
            JSONObject virtualSalon = dataArray.getJSONObject("VirtualSalon");
            JSONObject containerItems= dataArray.getJSONObject("ContainerItems");
            JSONObject bannerSection= dataArray.getJSONObject("BannerSection");

            VirtualSalon salon = new VirtualSalon();
            VrContainerItems containerItem = new VrContainerItems();
            VrBanner banner = new VrBanner();



            if (virtualSalon != null) {
                salon.setTitle(AppUtils.getString(virtualSalon, "Title"));
                salon.setShortDescription(AppUtils.getString(virtualSalon, "ShortDescription"));
                salon.setImage(AppUtils.getString(virtualSalon, "Image"));
                salon.setDescription(AppUtils.getString(virtualSalon, "Description"));
                salon.setItemLink(AppUtils.getString(virtualSalon, "ItemLink"));
                salon.setLearnMoreText(AppUtils.getString(virtualSalon, "LearnMoreText"));
                salon.setFooterTitle(AppUtils.getString(virtualSalon, "FooterTitle"));
                salon.setFooterDescription(AppUtils.getString(virtualSalon, "FooterDescription"));
                salon.setId(AppUtils.getString(virtualSalon, "Id"));
                salon.setParentId(AppUtils.getString(virtualSalon, "ParentId"));
                salon.setShortSitecoreID(AppUtils.getString(virtualSalon, "ShortSitecoreID"));
            }

            if (containerItems != null) {
                 containerItem.setContainerTitle(AppUtils.getString(containerItems, "ContainerTitle"));
                 containerItem.setId(AppUtils.getString(containerItems, "Id"));
                 containerItem.setParentId(AppUtils.getString(containerItems, "ParentId"));
                 containerItem.setShortSitecoreID(AppUtils.getString(containerItems, "ShortSitecoreID"));

                // When this returns null the loop is skipped and an empty list is still attached
                // to the container.
                JSONArray childrenArray = AppUtils.getJSONArray(containerItems,"Children");
                ArrayList<VrContainerItem>  listContainerItem= new ArrayList<>();
                if (childrenArray != null) {
                    for (int index = 0; index < childrenArray.length(); index++) {
                        VrContainerItem vrContainerItem = new VrContainerItem();
                        JSONObject childrenObject = childrenArray.getJSONObject(index);
                        vrContainerItem.setTitle(AppUtils.getString(childrenObject, "Title"));
                        vrContainerItem.setPlainTextTitle(AppUtils.getString(childrenObject, "PlainTextTitle"));
                        // The child's Description field fills the short description slot of
                        // VrContainerItem.
                        vrContainerItem.setShortDescription(AppUtils.getString(childrenObject, "Description"));
                        vrContainerItem.setImage(AppUtils.getString(childrenObject, "Image"));
                        vrContainerItem.setItemLink(AppUtils.getString(childrenObject, "ItemLink"));
                        vrContainerItem.setIdentifier(AppUtils.getString(childrenObject, "Identifier"));
                        listContainerItem.add(vrContainerItem);
                    }

                }
                // Set even when no children were read, so callers get an empty list rather than
                // none.
                containerItem.setContainer(listContainerItem);
            }

            if (bannerSection != null) {
                banner.setTitle(AppUtils.getString(bannerSection, "Title"));
                banner.setImage(AppUtils.getString(bannerSection, "Image"));
                banner.setLink(AppUtils.getString(bannerSection, "Link"));
                banner.setDescription(AppUtils.getString(bannerSection, "Description"));
                banner.setId(AppUtils.getString(bannerSection, "Id"));
                banner.setParentId(AppUtils.getString(bannerSection, "ParentId"));
                banner.setShortSitecoreID(AppUtils.getString(bannerSection, "ShortSitecoreID"));
            }

            data.setVirtualSalon(salon);
            data.setContainerItem(containerItem);
            data.setBanner(banner);
            data.setStatus(status);

        } catch (Exception e) {
            // The catch takes every exception, runtime ones included, so the subscriber always
            // receives a VirtualSalonData and must check its status before using the sections.
            data.setStatus(false);
        }
        return data;
    }


    /**
     * A JSONException is only printed, so the SalonKit returned may be partly filled; it is posted
     * either way.
     */
    private SalonKit parseKitDetails(String dataResponse){
        AppLogger.getInstance(getClass()).Log("parseKitDetails()");
        SalonKit salonKit = new SalonKit();
        try {
            JSONObject rootObject = new JSONObject(dataResponse);
            JSONObject dataObject = AppUtils.getJSONObject(rootObject, "Data");
            // The list is parsed before the titles are set, so an exception inside the list leaves
            // the titles unset as well.
            ArrayList<Kit> kitList = parseKitListObject(AppUtils.getJSONArray(dataObject, "SalonKitsList"));
            salonKit.setExploreKitTitle(AppUtils.getString(dataObject, "ExploreKitTitle"));
            // The reply key is spelled ExploreTouchpointTitle, with a lower-case p.
            salonKit.setExploreTouchPointTitle(AppUtils.getString(dataObject, "ExploreTouchpointTitle"));
            salonKit.setSalonKitsList(kitList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return salonKit;
    }

    /**
     * Same pattern as parseKitDetails: KitId and the Touchpoints array under Data, and an error
     * leaves a partly filled SalonTouchPoint.
     */
    private SalonTouchPoint parseTouchPointDetails(String dataResponse){
        AppLogger.getInstance(getClass()).Log("parseTouchPointDetails()");
        SalonTouchPoint salonTouchPoint = new SalonTouchPoint();
        try {
            JSONObject rootObject = new JSONObject(dataResponse);
            JSONObject dataObject = AppUtils.getJSONObject(rootObject, "Data");
            ArrayList<TouchPoint> touchPointArrayList = parseTouchPointObject(AppUtils.getJSONArray(dataObject, "Touchpoints"));
            salonTouchPoint.setKitId(AppUtils.getString(dataObject, "KitId"));
            salonTouchPoint.setTouchPoints(touchPointArrayList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return salonTouchPoint;
    }

    /**
     * Turns kit JSON items into Kit objects for both the kit list and the designer's other kits,
     * and ticks the one matching the session's current kit, which parseDesignData stores. The
     * session is read once before the loop, so every kit in one call is compared against the same
     * value.
     */
    private ArrayList<Kit> parseKitListObject(JSONArray kitsArray) throws JSONException {
        ArrayList<Kit> kitList = new ArrayList<>();
        if (kitsArray != null) {
            String currentkit=SessionHandler.getInstance(mContext).getCurrentKit();
            for (int index = 0; index < kitsArray.length(); index++) {
                JSONObject item = kitsArray.getJSONObject(index);
                Kit kit = new Kit();
                kit.setTitle(AppUtils.getString(item,"Title"));
                // MobileShortDescription, not Description, supplies the kit description, and
                // FeaturedSectionPreviewImage supplies the thumbnail.
                kit.setDescription(AppUtils.getString(item,"MobileShortDescription"));
                kit.setFeaturedSectionButtonText(AppUtils.getString(item,"FeaturedSectionButtonText"));
                kit.setThumbnail(AppUtils.getString(item,"FeaturedSectionPreviewImage"));
                kit.setImage(AppUtils.getString(item,"Image"));
                kit.setId(AppUtils.getString(item, "Id"));
                kit.setParentId(AppUtils.getString(item, "ParentId"));
                kit.setShortSiteCoreID(AppUtils.getString(item, "ShortSitecoreID"));
                kit.setFeaturedKit(AppUtils.getBoolean(item,"IsFeaturedKit"));
                // Mark the kit last opened in the designer
                if(currentkit!=null) {
                    // If the session holds kit id K2 and the items carry ids K1, K2 and K3, only
                    // K2 gets tick true and the others false; with no current kit stored, tick is
                    // left at the Kit default for every item.
                    if (kit.getId().equals(currentkit)) {
                        kit.setTick(true);
                    } else {
                        kit.setTick(false);
                    }
                }

                kitList.add(kit);
            }
        }
        return kitList;
    }


    /**
     * Builds YoutubeItem entries from the playlist's Videos array; only parseDesignData calls it.
     * YouTubeID becomes the item id and VideoURl, spelled that way in the reply, the image uri.
     */
    private ArrayList<YoutubeItem> parseYoutubeListObject(JSONArray youtubeArray) throws JSONException {
        ArrayList<YoutubeItem> youtubeList = new ArrayList<>();
        if (youtubeArray != null) {
            for (int index = 0; index < youtubeArray.length(); index++) {
                JSONObject item = youtubeArray.getJSONObject(index);
                YoutubeItem youtubeItem = new YoutubeItem();
                youtubeItem.setId(AppUtils.getString(item, "YouTubeID"));
                youtubeItem.setTitle(AppUtils.getString(item, "Title"));
                youtubeItem.setVideoImage(AppUtils.getString(item, "VideoImage"));
                youtubeItem.setImageUri(AppUtils.getString(item, "VideoURl"));
                youtubeList.add(youtubeItem);
            }
        }
        return youtubeList;
    }

    /**
     * Works like parseKitListObject: reads the session's current touch point once and ticks the
     * item with the same id, so after opening touch point T5 the list marks T5 true and every
     * other item false.
     */
    private ArrayList<TouchPoint> parseTouchPointObject(JSONArray touchPointArray) throws JSONException {
        ArrayList<TouchPoint> touchPointArrayList = new ArrayList<>();
        if (touchPointArray != null) {
            String currenttouchpoint=SessionHandler.getInstance(mContext).getCurrentTouchPoint();
            for (int index = 0; index < touchPointArray.length(); index++) {
                JSONObject item = touchPointArray.getJSONObject(index);
                TouchPoint touchPoint = new TouchPoint();
                touchPoint.setId(AppUtils.getString(item, "Id"));
                touchPoint.setTitle(AppUtils.getString(item, "Title"));
                touchPoint.setImage(AppUtils.getString(item, "Image"));
                touchPoint.setThumbnail(AppUtils.getString(item, "FeaturedTouchpointPreviewImage"));
                touchPoint.setParentId(AppUtils.getString(item, "ParentId"));
                touchPoint.setShortSitecoreID(AppUtils.getString(item, "ShortSitecoreID"));

                // Mark the touch point last opened in the designer
                if(currenttouchpoint!=null) {
                    if (touchPoint.getId().equals(currenttouchpoint)) {
                        touchPoint.setTick(true);
                    } else {
                        touchPoint.setTick(false);
                    }
                }
                touchPointArrayList.add(touchPoint);
            }
        }
        return touchPointArrayList;
    }


    /**
     * Builds the designer view only when Status is true; with Status false or a null response it
     * returns an empty VSDesignResponse, and a JSONException leaves whatever was set before it.
     */
    private VSDesignResponse parseDesignData(String response) {
        VSDesignResponse vsDesignResponse=new VSDesignResponse();
        ArrayList<TouchPoint> touchPointArrayList ;
        ArrayList<Kit> otherKitList;
        List<ToolsItem> listTools;
        List<BgImage> listBgImages;
        ArrayList<YoutubeItem> listVideoList;
        if(response != null) {
            try {
                JSONObject rootObject = new JSONObject(response);
                boolean status = rootObject.getBoolean("Status");
                if (status) {
                    JSONObject dataObject = rootObject.getJSONObject("Data");
                    // All six arrays and objects are fetched with throwing getters before any
                    // field is set, so a reply missing any of them yields an empty response and
                    // leaves the session unchanged.
                    JSONArray touchPointArray = dataObject.getJSONArray("TouchpointsList");
                    JSONArray otherKitsArray = dataObject.getJSONArray("ExploreOtherKits");
                    JSONArray toolBoxArray = dataObject.getJSONArray("ToolBox");
                    JSONArray bgImageArray = dataObject.getJSONArray("MobileBackgroundImages");
                    JSONObject playlistObj=dataObject.getJSONObject("Playlist");
                    JSONArray listVideoArray=playlistObj.getJSONArray("Videos");


                    vsDesignResponse.setName(AppUtils.getString(dataObject,"Name"));
                    vsDesignResponse.setTitle(AppUtils.getString(dataObject,"Title"));
                    vsDesignResponse.setLastTouchPoint(AppUtils.getBoolean(dataObject,"IsLastTouchPointTile"));
                    vsDesignResponse.setTabatasText(AppUtils.getString(dataObject,"SuccessTipLinkText"));
                    // The touch point's ParentId serves as the kit id and ParentTitle as the kit
                    // name.
                    vsDesignResponse.setKitID(AppUtils.getString(dataObject,"ParentId"));
                    vsDesignResponse.setKitName(AppUtils.getString(dataObject,"ParentTitle"));
                    vsDesignResponse.setTouchPointID(AppUtils.getString(dataObject,"Id"));
                    // The session must be updated before the lists below are parsed, because
                    // parseTouchPointObject and parseKitListObject read these values: a reply with
                    // Id T5 and ParentId K2 ticks T5 in the touch point list and K2 in the
                    // other-kits list.
                    SessionHandler.getInstance(mContext).setCurrentKit(vsDesignResponse.getKitID());
                    SessionHandler.getInstance(mContext).setCurrentTouchPoint(vsDesignResponse.getTouchPointID());

                    touchPointArrayList=parseTouchPointObject(touchPointArray);
                    otherKitList=parseKitListObject(otherKitsArray);
                    listTools=parseToolsObject(toolBoxArray);
                    listBgImages=parseBgImages(bgImageArray);
                    listVideoList=parseYoutubeListObject(listVideoArray);

                    vsDesignResponse.setListTouchPoints(touchPointArrayList);
                    vsDesignResponse.setListOtherKits(otherKitList);
                    vsDesignResponse.setListTools(listTools);
                    vsDesignResponse.setListBgImages(listBgImages);
                    vsDesignResponse.setListVideoList(listVideoList);


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return vsDesignResponse;
    }

    /**
     * Each tool's Media becomes its image url, and Width and Height stay strings as sent.
     */
    private List<ToolsItem> parseToolsObject(JSONArray toolsArray) throws JSONException {
        List<ToolsItem> toolsList = new ArrayList<>();
        if (toolsArray != null) {
            for (int index = 0; index < toolsArray.length(); index++) {
                JSONObject item = toolsArray.getJSONObject(index);
                ToolsItem tools = new ToolsItem();
                tools.setId(AppUtils.getString(item, "Id"));
                tools.setTitle(AppUtils.getString(item, "Title"));
                tools.setImageUrl(AppUtils.getString(item, "Media"));
                tools.setSiteCoreId(AppUtils.getString(item, "ShortSitecoreID"));
                tools.setWidth(AppUtils.getString(item, "Width"));
                tools.setHeight(AppUtils.getString(item, "Height"));
                toolsList.add(tools);
            }
        }
        return toolsList;
    }

    /**
     * Each background image takes its id from the short id field in the reply rather than Id.
     */
    private List<BgImage> parseBgImages(JSONArray bgImageArray) throws JSONException {
        List<BgImage> bgImageList = new ArrayList<>();
        if (bgImageArray != null) {
            for (int index = 0; index < bgImageArray.length(); index++) {
                JSONObject item = bgImageArray.getJSONObject(index);
                BgImage bgImages = new BgImage();
                bgImages.setId(AppUtils.getString(item,"ShortSitecoreID"));
                bgImages.setBgImageUrl(AppUtils.getString(item,"Image"));
                bgImages.setThumbnail(AppUtils.getString(item,"PreviewImage"));
                bgImages.setName(AppUtils.getString(item,"Name"));
                bgImageList.add(bgImages);
            }
        }
        return bgImageList;
    }


    /**
     * Builds the upload URL and hands the bitmap to ImageNetworkHandler, which runs as a task;
     * nothing is posted on the bus here. The kit id comes from the session value that
     * parseDesignData stores, so the designer reply must have been parsed first for it to match
     * the touch point.
     */
    public void uploadImage(Bitmap bitmap,String albumId,String albumName,String touchPointId,String currentImageName) {
        String url= "https://www.salon-portal.example/api/v1.0/virtualsalon/UploadTouchpointImage";
        // A null albumId becomes an empty value, so the query reads albumId=&albumName=... instead
        // of the text null.
        albumId=albumId==null?"":albumId;
        url=url+"?touchPointId="+touchPointId+"&albumId="+albumId+"&albumName="+albumName+"&kitId="+SessionHandler.getInstance(mContext).getCurrentKit();
        // Encoding runs once on the whole URL after all values are joined, so the values are not
        // encoded one by one here.
        url = AppUtils.encodeUrl(url);

        new ImageNetworkHandler(url, "temp.jpeg", currentImageName, null, (Activity)mContext,ImageNetworkHandler.UPLOAD_TYPE_VIRTUAL_SALON).execute(bitmap);
    }
    /**
     * Saves a touch point image by POSTing a JSON body; the reply becomes an ImageDataResponse on
     * the bus, and a missing connection posts ErrorType.NO_INTERNET.
     */
    public void postImage(VSUploadResponse imageRequest) {
        String url= "https://www.salon-portal.example/api/v1.0/virtualsalon/SaveTouchpoint";
        // For example a touch point named Mirror gives the title "Mirror Image".
        String imageTitle = imageRequest.getTouchPointName() + " Image";
        JSONObject imageObject = new JSONObject();
        try {
            imageObject.put("TouchPointName", imageRequest.getTouchPointName());
            imageObject.put("TouchPointId", imageRequest.getTouchPointID());
            imageObject.put("AlbumId", imageRequest.getAlbumID());
            imageObject.put("ImageTitle", imageTitle);
            imageObject.put("ImageFile", imageRequest.getImageFileName());

            // Each tool adds only its id and quantity, so two tools give an Items array of two
            // objects; getListTools must return a list, or the loop throws.
            JSONArray toolsArray = new JSONArray();
            List<ToolsItem> toolsList = imageRequest.getListTools();
            for (ToolsItem tools : toolsList) {
                JSONObject toolsObj = new JSONObject();
                toolsObj.put("ImageId", tools.getId());
                toolsObj.put("Quantity", tools.getQuantity());
                toolsArray.put(toolsObj);
            }
            imageObject.put("Items", toolsArray);
         } catch (JSONException e) {
            // If building the body fails the exception is only printed, and the partly built
            // object is still sent below.
            e.printStackTrace();
        }

        new VolleyServiceGateway(mContext) {

            // Unlike getData, only Authorization is set here; no Content-Type header is added.
            @Override
            protected HashMap<String, String> makeHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", SessionHandler.getInstance(mContext).getLoginSession());
                return headers;
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(getClass()).Log("getParams()");
                return new HashMap<>();
            }

            @Override
            protected void processResponse(String dataResponse) {
                AppLogger.getInstance(getClass()).Log("processResponse()");
                // Starts as a failure; success is set only when Status parses as true, and a null
                // body, Status false or bad JSON all end with the server error message.
                ImageDataResponse imageDataResponse = new ImageDataResponse();
                imageDataResponse.setSuccess(false);

                if (dataResponse != null) {
                    try {
                        JSONObject rootObj = new JSONObject(dataResponse);
                        boolean status = rootObj.getBoolean("Status");
                        if (status) {
                            imageDataResponse.setSuccess(true);
                            imageDataResponse.setMessage(mContext.getString(R.string.image_upload_failed));
                        } else {
                            imageDataResponse.setMessage(mContext.getString(R.string.error_server));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        imageDataResponse.setMessage(mContext.getString(R.string.error_server));
                    }
                } else {
                    imageDataResponse.setMessage(mContext.getString(R.string.error_server));
                }
                // Parsed and posted directly in this callback, with no background task as in
                // getData.
                mEventBus.post(imageDataResponse);
            }

            @Override
            protected void processError(VolleyError error) {
                AppLogger.getInstance(getClass()).Log("processError()");
                // HTTP failures give a failed ImageDataResponse rather than
                // ErrorType.SERVER_ERROR, so subscribers of this call listen for ImageDataResponse
                // and NO_INTERNET.
                ImageDataResponse imageDataResponse = new ImageDataResponse();
                imageDataResponse.setSuccess(false);
                imageDataResponse.setMessage(mContext.getString(R.string.error_server));
                mEventBus.post(imageDataResponse);

            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        }.postDataJSON(url, imageObject);
    }

    /**
     * Deletion goes through getData with DELETE_REQUEST, so it is sent as a GET and its result is
     * a Boolean taken from Status; the profile id comes from the session.
     */
    public void removeAlbum(String albumId) {
        getData(DELETE_REQUEST, "https://www.salon-portal.example/api/v1.0/virtualsalon/deletealbum?profileId="+SessionHandler.getInstance(mContext).getProfileId()+"&albumid="+albumId);
    }
    /**
     * Albums are added only when Status is true and Data gives a non-null array; otherwise the
     * list comes back empty, never null.
     */
    private List<Album> parseSavedAlbumData(String dataResponse) {
        List<Album> albums=new ArrayList<>();
        if(dataResponse != null) {
            try {
                JSONObject rootObject = new JSONObject(dataResponse);
                boolean  status=rootObject.getBoolean("Status");
                JSONArray array=AppUtils.getJSONArray(rootObject,"Data");

                if (status && array != null) {
                    for (int i=0;i<array.length();i++){
                        JSONObject object=array.getJSONObject(i);
                        Album album=new Album();
                        album.setId(AppUtils.getString(object,"Id"));
                        album.setTitle(AppUtils.getString(object,"Title"));
                        album.setImage(AppUtils.getString(object,"Image"));
                        album.setShortSitecoreID(AppUtils.getString(object,"ShortSitecoreID"));
                        albums.add(album);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return albums;
    }

    /**
     * Reads Data.Items into ToolsItem entries carrying image, download and buy links. A missing
     * Items key throws from getJSONArray, and the catch then returns the list as built so far.
     */
    private List<ToolsItem> parseSavedAlbumWishListData(String dataResponse) {
        List<ToolsItem> tools=new ArrayList<>();
        if(dataResponse != null) {
            try {
                JSONObject rootObject = new JSONObject(dataResponse);
                boolean  status=rootObject.getBoolean("Status");
                JSONObject object=AppUtils.getJSONObject(rootObject,"Data");
                if (status && object != null) {
                    JSONArray array=object.getJSONArray("Items");
                    if (array != null) {
                        for (int i=0;i<array.length();i++){
                            JSONObject jsonObject=array.getJSONObject(i);
                            ToolsItem toolsItem=new ToolsItem();
                            toolsItem.setTitle(AppUtils.getString(jsonObject,"Title"));
                            toolsItem.setHeight(AppUtils.getString(jsonObject,"Height"));
                            toolsItem.setWidth(AppUtils.getString(jsonObject,"Width"));
                            toolsItem.setImageUrl(AppUtils.getString(jsonObject,"ImageLink"));
                            toolsItem.setDownloadUrl(AppUtils.getString(jsonObject,"DownloadURL"));
                            toolsItem.setSiteCoreId(AppUtils.getString(jsonObject,"ShortSitecoreID"));
                            toolsItem.setWhereToBuyLink(AppUtils.getString(jsonObject,"WhereToBuyLink"));
                            tools.add(toolsItem);
                        }
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Never null: an empty list stands for a false status, a failed parse or no items at all,
        // so subscribers cannot tell these apart.
        return tools;
    }


}
