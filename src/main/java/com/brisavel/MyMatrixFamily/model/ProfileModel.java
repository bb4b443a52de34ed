/*
 * Fetches, edits and uploads the signed-in user's profile through a web API, and hands most
 * results back by posting objects on the default EventBus instead of returning them. Each public
 * request method builds an anonymous VolleyServiceGateway whose makeHeaders and getParams supply
 * the session token and whose process callbacks turn the reply into a ProfileResponse,
 * ProfileListResponse, SpinnerDataResponse, Bitmap, Pair or ErrorType event. Profile parsing runs
 * from getProfile through mapResponseToObjectModel and the getField, parseDate, listToString and
 * makeList helpers, and also writes the profile name and image URL into SessionHandler. Edits flow
 * submitProfileData, mapToJSONArray, submitProfile, while a new picture flows uploadImage,
 * ImageUploadAsync, imageFileUpload, storeImage off the calling thread. Subscribers must be
 * registered before a request completes to see its non-sticky result.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.ProfileDataModel;
import com.brisavel.MyMatrixFamily.data.ProfileListResponse;
import com.brisavel.MyMatrixFamily.data.ProfileResponse;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.SpinnerDataResponse;
import com.brisavel.MyMatrixFamily.data.StateViewModel;
import com.brisavel.MyMatrixFamily.data.UserType;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.network.FileUploader;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public method returns immediately; callers learn the outcome only from the bus events, a
 * Toast, or nothing at all, as each method's comment describes.
 */
public class ProfileModel {
    /**
     * Used for string resources, SessionHandler lookups, the request gateways, Picasso and the
     * Toast in submitProfile.
     */
    private final Context mContext;
    /**
     * All events in this class go through this one default bus.
     */
    private final EventBus mEventBus = EventBus.getDefault();
    /**
     * Fixed once per instance from the clock, so every upload made by the same ProfileModel sends
     * the same boundary value in its Content-Type header.
     */
    private final String mBoundary = "apiclient-" + System.currentTimeMillis();
    /**
     * Holds the last ProfileResponse built by getProfile, the getDynamicFormData error path or
     * listToString on a bad item; getProfile posts whatever it holds after mapping.
     */
    private ProfileResponse mProfileResponse;
    /**
     * Created on first use by getProfileUser and refilled on each of its calls.
     */
    private HashMap<UserType, String> mUsersmap;
    /**
     * Serves as both the file name in the storage folder and the multipart part name, so each
     * upload overwrites the previous temporary file.
     */
    private static final String TEMP_FILE_NAME = "temp.jpeg";

    public ProfileModel(Context context) {
        mContext = context;
    }

    /**
     * Sends an authorized GET for the profile; the result arrives later as a ProfileResponse whose
     * success form carries the raw JSON and the parsed ProfileDataModel.
     */
    public void getProfile() {
        VolleyServiceGateway volleyServiceGateway = new VolleyServiceGateway(mContext) {
            @Override
            protected HashMap<String, String> makeHeaders() {
                // The stored login token goes into the Authorization header as is, with no scheme
                // prefix added here.
                String token = SessionHandler.getInstance(mContext).getLoginSession();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Authorization", token);
                return hashMap;
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(this.getClass()).Log("getParams()");
                HashMap<String, String> hashMap = new HashMap<>();
                return hashMap;
            }

            @Override
            protected void processResponse(String result) {
                AppLogger.getInstance(this.getClass()).Log("processResponse()");
                try {
                    // Mapping also writes the image URL and full name into SessionHandler, so
                    // those session values change before the event is posted.
                    ProfileDataModel profileDataModel = mapResponseToObjectModel(result);
                    mProfileResponse = new ProfileResponse(true, result, profileDataModel);
                } catch (JSONException e) {
                    // Any JSON error during mapping, such as a missing Data object or list array,
                    // becomes a failure carrying the generic server-error text.
                    mProfileResponse = new ProfileResponse(false, mContext.getString(R.string.error_server));
                    e.printStackTrace();
                }
                mEventBus.post(mProfileResponse);
            }

            @Override
            protected void processError(VolleyError error) {
                AppLogger.getInstance(this.getClass()).Log("processError()");
                // Falls back to the generic server-error text when the VolleyError carries no
                // message.
                String msg = error.getMessage();
                if (msg == null) {
                    msg = mContext.getString(R.string.error_server);
                }
                mProfileResponse = new ProfileResponse(false, msg);
                mEventBus.post(mProfileResponse);
            }

            @Override
            protected void processNetworkError() {
                // Posted sticky, unlike in the other request methods, so a subscriber that
                // registers after the failure still receives NO_INTERNET until the sticky event is
                // removed.
                mEventBus.postSticky(ErrorType.NO_INTERNET);
            }

        };
        String baseUrl = "https://www.salon-app.example/api/v1.2/Account/Profile";
        volleyServiceGateway.getData(baseUrl);
    }

    /**
     * Reads the reply's Data object into a ProfileDataModel. Scalar fields go through getField,
     * which yields a single space when a read fails, so later checks test for that " " sentinel.
     */
    private ProfileDataModel mapResponseToObjectModel(String result) throws JSONException {
        JSONObject response = new JSONObject(result);
        JSONObject data = response.getJSONObject("Data");
        ProfileDataModel profileDataModel = new ProfileDataModel();
        // trim() catches both the sentinel and an empty string, giving progress 0; any other
        // non-numeric text makes parseInt throw NumberFormatException, which the caller's
        // JSONException handler does not catch.
        if (!getField("ProfilePercentageComplete", data).trim().equals("")) {
            profileDataModel.setProfileProgress(Integer.parseInt(getField("ProfilePercentageComplete", data)));
        } else {
            profileDataModel.setProfileProgress(0);
        }
        profileDataModel.setFirstName(getField("FirstName", data));
        profileDataModel.setLastName(getField("LastName", data));
        profileDataModel.setWebsite(getField("Website", data));
        profileDataModel.setMobileNumber(getField("MobileNumber", data));
        profileDataModel.setDisplayName(getField("DisplayName", data));
        profileDataModel.setEmailId(getField("Email", data));
        // parseDate reformats the timestamp and yields null when it cannot be parsed.
        profileDataModel.setBirthDay(parseDate(getField("Birthday", data)));
        profileDataModel.setDesc(getField("Bio", data));
        profileDataModel.setMySpace(getField("MySpace", data));
        profileDataModel.setGender(getField("Gender", data));
        profileDataModel.setProfile_pic(getField("ProfileImage", data));
        // Only a value other than the sentinel is normalized by AppUtils.checkAbsoluteUrl and
        // saved to the session; an empty string passes this check as well.
        if (!profileDataModel.getProfile_pic().equals(" ")) {
            String profilePic = profileDataModel.getProfile_pic();
            profilePic = AppUtils.checkAbsoluteUrl(profilePic);
            SessionHandler.getInstance(mContext).setProfileImageUrl(profilePic);
        }
        // Unlike getField, getInt throws JSONException for a non-numeric value, which fails the
        // whole parse.
        if (!getField("ProfileTypeId", data).equals(" ")) {
            int profileTypeId = data.getInt("ProfileTypeId");
            // Ids that getProfileUser maps to null, including UserType.NONE, end up as an empty
            // profile type.
            String profileUser = getProfileUser(profileTypeId);
            if (profileUser != null) {
                profileDataModel.setProfileType(profileUser);
            } else {
                profileDataModel.setProfileType("");
            }
        } else {
            profileDataModel.setProfileType("");
        }
        // The same id is stored again as an int; getUserType parses the string, so "3" gives 3,
        // and the sentinel branch gives 0.
        if (!getField("ProfileTypeId", data).equals(" ")) {
            profileDataModel.setUserType(getUserType(getField("ProfileTypeId", data)));
        } else {
            profileDataModel.setUserType(0);
        }
        // The three arrays are read twice: here flattened to display text, and again near the end
        // into selectable StateViewModel lists. getJSONArray throws for a missing key, failing the
        // whole profile parse.
        String InterestedIn = listToString(data.getJSONArray("InterstedIn"));
        String SpecializeIn = listToString(data.getJSONArray("SpecializeIn"));
        String Matrixproductscarried = listToString(data.getJSONArray("Matrixproductscarried"));
        profileDataModel.setUserInterests(InterestedIn);
        profileDataModel.setUserSPecialized(SpecializeIn);
        profileDataModel.setUserProductCarried(Matrixproductscarried);

        // --- SALON INFO
        profileDataModel.setSalonName(getField("SalonName", data));
        profileDataModel.setAddress1(getField("Address1", data));
        profileDataModel.setAddress2(getField("Address2", data));
        profileDataModel.setCity(getField("City", data));
        profileDataModel.setState(getField("State", data));
        profileDataModel.setZip(getField("Zip", data));
        profileDataModel.setOtherNum(getField("OtherNumber", data));

        // SalonName is written through setSalon as well as setSalonName, so both properties hold
        // the same value.
        profileDataModel.setSalon(getField("SalonName", data));
        profileDataModel.setSalonMailAddress1(getField("SalonMailingAddress1", data));
        profileDataModel.setSalonMailAddress2(getField("SalonMailingAddress2", data));
        profileDataModel.setSalonMailCity(getField("SalonMailingCity", data));
        profileDataModel.setSalonMailState(getField("SalonMailingState", data));
        profileDataModel.setSalonMailZip(getField("SalonMailingZip", data));

        profileDataModel.setSalonAddress1(getField("SalonAddress1", data));
        profileDataModel.setSalonAddress2(getField("SalonAddress2", data));
        profileDataModel.setSalonCity(getField("SalonCity", data));
        profileDataModel.setSalonState(getField("SalonState", data));
        profileDataModel.setSalonZip(getField("SalonZip", data));
        profileDataModel.setSalonPhoneNumber(getField("SalonPhoneNumber", data));
        profileDataModel.setSalonSpeciality(getField("SalonSpecialty", data));

        profileDataModel.setFindSalonName(getField("HowToFindMeSalonName", data));
        profileDataModel.setmFindCity(getField("HowToFindMeCity", data));
        profileDataModel.setmFindState(getField("HowToFindMeState", data));

        profileDataModel.setBeautySchoolName(getField("BeautySchool", data));
        // Same reformatting as the birthday, so an unparsable date is stored as null.
        profileDataModel.setBeautySchoolGradDate(parseDate(getField("BeautySchoolGraduationDate", data)));
        // Badges become (display name, image URL) pairs via getBadgesList.
        JSONArray badgesJson = data.getJSONArray("Badges");
        profileDataModel.setBadges_list(getBadgesList(badgesJson));
        profileDataModel.setListInterests(makeList(data.getJSONArray("InterstedIn")));
        profileDataModel.setListSpecialized(makeList(data.getJSONArray("SpecializeIn")));
        profileDataModel.setMatrixProducstsCarried(makeList(data.getJSONArray("Matrixproductscarried")));

        profileDataModel.setBarberLicense(getField("BarberLicense", data));
        profileDataModel.setDistributor(getField("Distributor", data));
        profileDataModel.setEducatorRole(getField("EducatorRole", data));
        SessionHandler sessionHandler = SessionHandler.getInstance(mContext);
        // A missing part shows up as the sentinel space, so an absent LastName with FirstName
        // "Ann" stores "Ann" followed by two spaces.
        String profileName = profileDataModel.getFirstName() + " " + profileDataModel.getLastName();
        sessionHandler.setProfileName(profileName);
        return profileDataModel;
    }

    /**
     * Converts the id string to an int; null gives 0, while a non-numeric string such as the " "
     * sentinel throws NumberFormatException, so the caller checks for the sentinel first.
     */
    private int getUserType(String userType) {
        int id = 0;
        if (userType != null) {
            id = Integer.parseInt(userType);
        }

        return id;
    }

    /**
     * Converts a server timestamp to month-day-year text, so "1990-04-15T08:30:00" becomes
     * "04-15-1990". Returns null when parsing throws, which includes the sentinel space and a
     * value without the time part.
     */
    private String parseDate(String date) {
        // New formatters are made on each call; SimpleDateFormat instances keep mutable state and
        // are not thread-safe.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());

        Date parsedDate = null;
        String outputDate = null;
        try {
            parsedDate = inputFormat.parse(date);
            outputDate = outputFormat.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Each badge becomes a Pair of display name and image URL, the relative BadgeImage path being
     * prefixed with the site root and passed through AppUtils.encodeUrl. A null or empty array
     * yields an empty list, and an element that is not an object throws.
     */
    private List<Pair<String, String>> getBadgesList(JSONArray badgesJson) throws JSONException {
        List<Pair<String, String>> pairList = new ArrayList<Pair<String, String>>();
        if (badgesJson != null && badgesJson.length() > 0) {
            for (int i = 0; i < badgesJson.length(); ++i) {
                JSONObject itemJson = badgesJson.getJSONObject(i);
                String name = getField("BadgeDisplayname", itemJson);
                String url = getField("BadgeImage", itemJson);
                url = "https://www.salon-app.example/" + url;
                url = AppUtils.encodeUrl(url);
                pairList.add(new Pair(name, url));
            }
        }
        return pairList;
    }

    /**
     * Builds one StateViewModel per object. Key and Text tolerate absence through getField, but a
     * missing or non-boolean Selected throws JSONException and aborts the caller's parse.
     */
    private List<StateViewModel> makeList(JSONArray array) throws JSONException {
        List<StateViewModel> pairList = new ArrayList<StateViewModel>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); ++i) {
                JSONObject itemJson = array.getJSONObject(i);
                StateViewModel stateViewModel = new StateViewModel();
                stateViewModel.setKey(getField("Key", itemJson));
                stateViewModel.setText(getField("Text", itemJson));
                boolean selected = itemJson.getBoolean("Selected");
                stateViewModel.setSelected(selected);
                pairList.add(stateViewModel);
            }
        }
        return pairList;
    }

    /**
     * Joins each item's Text with ", " after a leading space, so [{"Text":"Color"},{"Text":"Cut"}]
     * gives " Color, Cut", and an empty array gives just " ", the same sentinel getField uses.
     */
    private String listToString(JSONArray jsonArray) {
        StringBuilder stringBuilder = new StringBuilder(" ");
        String prefix;
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject object = jsonArray.getJSONObject(i);
                    prefix = (i == 0) ? "" : ", ";
                    stringBuilder.append(prefix + object.getString("Text"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The failing item adds no text and marks mProfileResponse as failed, but the
                    // loop continues and the text gathered so far is still returned.
                    mProfileResponse = new ProfileResponse(false, mContext.getString(R.string.error_server));
                }
            }

        }

        return stringBuilder.toString();
    }

    /**
     * Rebuilds the table of display names keyed by UserType, then looks up the UserType that
     * UserType.getUser returns for the id; any UserType absent from the table also yields null.
     */
    private String getProfileUser(int profileId) {
        if (mUsersmap == null) {
            mUsersmap = new HashMap<>();
        }

        mUsersmap.put(UserType.STYLIST, mContext.getString(R.string.displayName_hair_dresser));
        mUsersmap.put(UserType.STUDENT, mContext.getString(R.string.displayName_student));
        mUsersmap.put(UserType.EDUCATOR, mContext.getString(R.string.displayName_educator));
        mUsersmap.put(UserType.SALON_OWNER, mContext.getString(R.string.displayName_salon_owner));
        mUsersmap.put(UserType.DISTRIB_PARTNER, mContext.getString(R.string.displayName_dist_partner));
        mUsersmap.put(UserType.HAIR_COLORIST, mContext.getString(R.string.displayName_hair_colorist));
        // NONE maps explicitly to null, which mapResponseToObjectModel turns into an empty profile
        // type.
        mUsersmap.put(UserType.NONE, null);

        return mUsersmap.get(UserType.getUser(profileId));
    }

    /**
     * The unconditional getString at the end sets the result for any key it can read, so a present
     * key comes back as read and an empty value stays empty; only a failed read, for example of an
     * absent key, leaves the single-space default.
     */
    private String getField(String field, JSONObject data) {
        String out = " ";
        if (data.has(field)) {
            try {
                out = data.getString(field);
                if (out.equals("")) {
                    out = " ";
                }
            } catch (JSONException e) {
                out = " ";
            }
        }
        try {
            out = data.getString(field);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Loads the URL with Picasso and posts the decoded Bitmap on the bus; a failed load posts
     * nothing, so subscribers receive no event in that case.
     */
    public void getProfileImageBitmap(String imgUrl) {
        Picasso.with(mContext).load(imgUrl).into(new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (bitmap != null) {
                    mEventBus.post(bitmap);
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

        });
    }

    /**
     * Fetches the option lists for the profile form and posts them as one ProfileListResponse
     * holding three StateViewModel lists; a parse failure posts a ProfileResponse instead, so
     * callers need subscribers for both types.
     */
    public void getDynamicFormData() {
        VolleyServiceGateway volleyServiceGateway = new VolleyServiceGateway(mContext) {
            @Override
            protected HashMap<String, String> makeHeaders() {
                String token = SessionHandler.getInstance(mContext).getLoginSession();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Authorization", token);
                return hashMap;
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(this.getClass()).Log("getParams()");
                HashMap<String, String> hashMap = new HashMap<>();
                return hashMap;
            }

            @Override
            protected void processResponse(String result) {
                AppLogger.getInstance(this.getClass()).Log("processResponse()");
                try {
                    JSONObject data = new JSONObject(result);
                    JSONObject jsonObject = data.getJSONObject("Data");
                    JSONArray listInterestJson = jsonObject.getJSONArray("InterstedIn");
                    JSONArray listSpecialismJson = jsonObject.getJSONArray("SpecializeIn");
                    JSONArray listProductsCarriedJson = jsonObject.getJSONArray("Matrixproductscarried");
                    ProfileListResponse listResponse = new ProfileListResponse();
                    listResponse.setListInterests(makeList(listInterestJson));
                    listResponse.setListSpecialized(makeList(listSpecialismJson));
                    listResponse.setMatrixProducstsCarried(makeList(listProductsCarriedJson));
                    mEventBus.post(listResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mEventBus.post(new ProfileResponse(false, mContext.getString(R.string.error_server)));
                }

            }

            @Override
            protected void processError(VolleyError error) {
                AppLogger.getInstance(this.getClass()).Log("processError()");
                // Always uses the generic server-error text, ignoring the VolleyError's own
                // message.
                mProfileResponse = new ProfileResponse(false, mContext.getString(R.string.error_server));
                mEventBus.post(mProfileResponse);
            }

            @Override
            protected void processNetworkError() {
                // Posted non-sticky here, so only subscribers already registered see it.
                mEventBus.post(ErrorType.NO_INTERNET);
            }

        };
        String baseUrl = "https://www.salon-app.example/api/v1.0/Account/ProfileFormDetails";
        volleyServiceGateway.getData(baseUrl);
    }

    /**
     * Runs the compress, save and upload work on an AsyncTask so file and network I/O stay off the
     * calling thread; the outcome arrives later as a Pair event.
     */
    public void uploadImage(Bitmap bitmap) {
        new ImageUploadAsync().execute(bitmap);
    }

    /**
     * Returns a MyMatrix folder at the root of external storage without creating it; storeImage
     * creates it on demand.
     */
    private File getFilePath() {
        File sd = Environment.getExternalStorageDirectory();
        String rootPath = File.separator + "MyMatrix";
        File dest = new File(sd + rootPath);
        return dest;
    }

    /**
     * Uploads params[0] and posts a Pair: true with the server path, or false with an error
     * message. Nothing is posted when the upload returns null or the reply has no Data key.
     */
    private class ImageUploadAsync extends AsyncTask<Bitmap, Void, Void> {
        @Override
        protected Void doInBackground(Bitmap... params) {
            Bitmap bitmap = params[0];
            String result = imageFileUpload(bitmap);
            Pair<Boolean, String> responsePair = null;
            if (result != null) {
                try {
                    JSONObject response = new JSONObject(result);
                    if (response.has("Data")) {
                        if (response.getBoolean("Status")) {
                            // the server returns an app-relative path starting with "~"
                            String data = response.getString("Data");
                            // A Data value of "~/uploads/a.jpg" becomes "/uploads/a.jpg";
                            // replaceAll removes every tilde, not just the leading one.
                            data = data.replaceAll("~", "");
                            SessionHandler.getInstance(mContext).setProfileImageUrl("https://www.salon-app.example/" + data);
                            // The event carries the stripped relative path, whereas the session
                            // stores the path joined to the site root.
                            responsePair = new Pair(true, data);
                        } else {
                            responsePair = new Pair(false, mContext.getString(R.string.image_upload_failed));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    responsePair = new Pair(false, mContext.getString(R.string.error_server));
                }
            }
            if (responsePair != null)
                mEventBus.post(responsePair);
            return null;
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the folder from getFilePath and returns the
     * full path, or null on IOException. The mkdirs result is not checked, so a folder that could
     * not be made surfaces as the FileNotFoundException from FileOutputStream, which the
     * IOException handler catches.
     */
    private String storeImage(Bitmap imageData, String filename) {
        File dest = getFilePath();
        if (!dest.exists()) {
            dest.mkdirs();
        }
        String pictureFile = null;
        FileOutputStream fos = null;
        try {
            pictureFile = dest.toString() + File.separator + filename;
            fos = new FileOutputStream(pictureFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            imageData.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            // Closing bos also closes fos; the second close in the finally block then has no
            // further effect.
            bos.close();
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            pictureFile = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return pictureFile;
    }

    /**
     * Serializes the edited fields plus the three selection maps into one JSON body and sends it
     * via submitProfile. A JSONException while adding the arrays is only logged, and the body goes
     * out with whatever was added before it.
     */
    public void submitProfileData(HashMap<String, Object> params, HashMap<String, StateViewModel> interestsMap, HashMap<String, StateViewModel> specializedMap, HashMap<String, StateViewModel> prodCarriedMap) {
        JSONObject jsonObject = new JSONObject(params);
        try {
            JSONArray interestsArray = mapToJSONArray(interestsMap);
            JSONArray specialsArray = mapToJSONArray(specializedMap);
            JSONArray prodcarrArray = mapToJSONArray(prodCarriedMap);

            jsonObject.put("InterstedIn", interestsArray);
            jsonObject.put("SpecializeIn", specialsArray);
            jsonObject.put("Matrixproductscarried", prodcarrArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogger.getInstance(getClass()).Log(jsonObject.toString());
        submitProfile(jsonObject);
    }

    /**
     * Emits only the selected entries, each as an object with Text, Key, an empty Image and
     * Selected set to the string "true" rather than a boolean. Order follows HashMap iteration and
     * is unspecified; three entries with one selected yield an array of length 1.
     */
    private JSONArray mapToJSONArray(HashMap<String, StateViewModel> map) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (String key : map.keySet()) {
                JSONObject paramsJson = new JSONObject();
                if (map.get(key).isSelected()) {
                    paramsJson.put("Text", map.get(key).getText());
                    paramsJson.put("Key", map.get(key).getKey());
                    paramsJson.put("Image", "");
                    paramsJson.put("Selected", "true");
                    jsonArray.put(paramsJson);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    /**
     * POSTs the JSON body with the token header. Success posts a fixed success ProfileResponse
     * without reading the reply and passes null to RuntimeData.setsProfileData; a request error
     * only shows a Toast and posts no event.
     */
    private void submitProfile(final JSONObject params) {
        VolleyServiceGateway volleyServiceGateway = new VolleyServiceGateway(mContext) {
            @Override
            protected HashMap<String, String> makeHeaders() {
                String token = SessionHandler.getInstance(mContext).getLoginSession();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Authorization", token);
                return hashMap;
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(this.getClass()).Log("getParams()");
                HashMap<String, String> hashMap = new HashMap<>();
                return hashMap;
            }

            @Override
            protected void processResponse(String result) {
                AppLogger.getInstance(this.getClass()).Log("processResponse()");
                ProfileResponse profileResponse = new ProfileResponse(true, mContext.getString(R.string.profile_update_success));
                mEventBus.post(profileResponse);
                RuntimeData.setsProfileData(null);
            }

            @Override
            protected void processError(VolleyError error) {
                AppLogger.getInstance(this.getClass()).Log("processError()");
                Toast.makeText(mContext, mContext.getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }

        };
        String baseUrl = "https://www.salon-app.example/api/v1.0/Account/EditProfile";
        volleyServiceGateway.postDataJSON(baseUrl, params);
    }

    /**
     * The multipart field name is TEMP_FILE_NAME. Returns null when storing the image fails or the
     * upload throws, and otherwise returns the response lines joined without separators.
     */
    private String imageFileUpload(Bitmap bitmap) {
        // Saving the bitmap to disk must come first because the multipart part is read from that
        // file.
        String imagePath = storeImage(bitmap, TEMP_FILE_NAME);
        if (imagePath == null) {
            return null;
        }
        File file = new File(imagePath);
        StringBuilder responseBuilder = null;
        try {
            FileUploader multipart = new FileUploader("https://www.salon-app.example/api/v1.0/Account/UpdateProfilePic", "UTF-8", mContext);
            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Connection", "Keep-Alive");
            multipart.addHeaderField("ENCTYPE", "multipart/form-data");
            multipart.addHeaderField("Authorization", SessionHandler.getInstance(mContext).getLoginSession());
            // This header carries mBoundary, which stays the same for every upload made by this
            // instance.
            multipart.addHeaderField("Content-Type", "multipart/form-data;boundary=" + mBoundary);
            multipart.addFilePart(TEMP_FILE_NAME, file);
            List<String> response = multipart.finish();
            // The builder is created only after finish returns, so an IOException at any earlier
            // step leaves it null and the method returns null.
            responseBuilder = new StringBuilder("");
            for (String line : response) {
                responseBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // deleteOnExit only schedules deletion for when the VM exits; until then the file remains
        // and the next upload overwrites it because the name is fixed.
        file.deleteOnExit();
        if (responseBuilder != null) {
            return responseBuilder.toString();
        }
        return null;
    }

    /**
     * Fetches the state list for a spinner and posts a SpinnerDataResponse tagged UserType.NONE,
     * or a failure response with the generic server-error text.
     */
    public void getStateList() {
        VolleyServiceGateway volleyServiceGateway = new VolleyServiceGateway(mContext) {
            @Override
            protected HashMap<String, String> makeHeaders() {
                // No headers are sent here; the token is supplied through getParams instead.
                HashMap<String, String> hashMap = new HashMap<>();
                return hashMap;
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(this.getClass()).Log("getParams()");
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Authorization", SessionHandler.getInstance(mContext).getLoginSession());
                return hashMap;
            }

            @Override
            protected void processResponse(String result) {
                AppLogger.getInstance(this.getClass()).Log("processResponse()");
                SpinnerDataResponse response = null;
                try {
                    List<Pair<Integer, String>> pairs = createItemArray(result);
                    response = new SpinnerDataResponse(true);
                    response.setPairList(pairs);
                    response.setType(UserType.NONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    response = new SpinnerDataResponse(false, mContext.getString(R.string.error_server));
                }
                mEventBus.post(response);
            }

            @Override
            protected void processError(VolleyError error) {
                AppLogger.getInstance(this.getClass()).Log("processError()");
                mEventBus.post(new SpinnerDataResponse(false, mContext.getString(R.string.error_server)));
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        };
        String baseUrl = "https://www.salon-app.example/api/v1.0/Configuration/StateList";
        volleyServiceGateway.getData(baseUrl);
    }

    /**
     * Puts a placeholder (0, "-- Select --") first, so real entries start at position 1; Data
     * [{"Key":5,"Text":"Ohio"}] gives [(0, "-- Select --"), (5, "Ohio")]. A missing Key or Text
     * throws JSONException, which processResponse turns into a failure response.
     */
    private List<Pair<Integer, String>> createItemArray(String json) throws JSONException {
        List<Pair<Integer, String>> items = new ArrayList<>();
        items.add(new Pair(0, "-- Select --"));
        JSONObject object = new JSONObject(json);
        JSONArray dataArray = object.getJSONArray("Data");
        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject itemJson = dataArray.getJSONObject(i);
            Pair<Integer, String> pair = new Pair<Integer, String>(itemJson.getInt("Key"), itemJson.getString("Text"));
            items.add(pair);
        }
        return items;
    }
}
