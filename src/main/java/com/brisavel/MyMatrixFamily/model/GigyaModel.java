/*
 * Signs a user in through Facebook, Twitter or Google, copies the returned profile into a
 * SocialData, and posts it as form parameters to a social-profile endpoint through an anonymous
 * VolleyServiceGateway. The server reply is parsed into a LoginResponse. On success the user
 * token, profile id and name go into SessionHandler, and the LoginResponse is posted on the
 * default EventBus. A lost connection posts ErrorType.NO_INTERNET instead. login picks the
 * channel. Facebook and Google finish in an activity result, so the host activity must forward
 * those results to facebookCallBackRecieved and googleLoginCallbackRecieved. Every parse path
 * stores its result in mLoginResponse before posting it.
 */
package com.brisavel.MyMatrixFamily.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.LoginResponse;
import com.brisavel.MyMatrixFamily.data.SocialChannelType;
import com.brisavel.MyMatrixFamily.data.SocialData;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.network.GigyaHandler;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the Gigya response listener through onGSResponse, and as the connection-failure listener
 * handed to the Google API client builder in signinGoogle.
 */
public class GigyaModel implements GSResponseListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Subscribers on this default bus receive either a LoginResponse or ErrorType.NO_INTERNET, so
     * they need a handler for both types.
     */
    private final EventBus mEventBus = EventBus.getDefault();

    // last login result, posted on the event bus
    private LoginResponse mLoginResponse;

    public AppCompatActivity activity;

    /**
     * Cast to Activity for the Twitter, Facebook and Google sign-in calls, and to
     * AppCompatActivity for Google, so callers must pass an activity rather than an application
     * context.
     */
    private final Context mContext;

    public GigyaModel(Context context)
    {
        mContext = context;
    }

    /**
     * Only FACEBOOK, TWITTER and GOOGLE_PLUS start a flow; NONE and any other value do nothing.
     * Each flow finishes asynchronously, and its outcome arrives on the event bus rather than as a
     * return value.
     */
    public void login(SocialChannelType socialChannelType)
    {
        if (socialChannelType != SocialChannelType.NONE) {
            switch (socialChannelType) {
                case FACEBOOK:
                    loginFacebook();
                    break;
                case TWITTER:
                    loginTwitter();
                    break;
                case GOOGLE_PLUS:
                    signinGoogle();
                    break;
                default:
                    break;
            }
        }
    }

    private void loginTwitter()
    {
        // Twitter sign-in takes two steps: authorize gets a session, then verifyCredentials
        // fetches the User whose fields fill the SocialData.
        TwitterAuthClient authClient = new TwitterAuthClient();
        authClient.authorize((Activity) mContext, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> twitterSessionResult) {
                TwitterCore.getInstance().getApiClient().getAccountService()
                        .verifyCredentials(false, false, new Callback<User>() {
                            @Override
                            public void success(Result<User> userResult) {
                                // The single Twitter name goes into the first name and the last
                                // name is left empty, because the User model gives no split name.
                                String uid = userResult.data.idStr;
                                String name = userResult.data.name;
                                String strEmail = userResult.data.email;
                                String imageURL = userResult.data.profileImageUrl;

                                SocialData socialData = new SocialData();
                                socialData.setUid(uid);
                                socialData.setEmailID(strEmail);
                                socialData.setFirstName(name);
                                socialData.setLastName("");
                                socialData.setImageUrl(imageURL);
                                socialData.setProvider("twitter");

                                // The argument is a SocialData, so this binds to the private
                                // SocialData overload of gigyaLoginToMatrix, not the public
                                // LoginResponse one.
                                gigyaLoginToMatrix(socialData, true, strEmail);
                            }

                            @Override
                            public void failure(TwitterException exception) {
                                // A credentials failure is only logged, and no LoginResponse is
                                // posted on this path.
                                Log.d("TwitterKit", "Verify Credentials Failure", exception);
                            }
                        });
            }
            @Override
            public void failure(TwitterException e) {
                // An authorization failure shows a short toast and posts nothing on the bus.
                Toast.makeText(mContext, "failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The Google client is built lazily and reused. The sign-in activity is started with
     * RC_SIGN_IN, so the host's onActivityResult must route that code to
     * googleLoginCallbackRecieved.
     */
    private void signinGoogle() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = getGoogleApiClient((AppCompatActivity) mContext, GigyaModel.this);
        }
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        ((Activity)mContext).startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * The options are cached in gso, so the client is always built with the same request, which
     * includes the email that handleGoogleSignInResult reads.
     */
    private GoogleSignInOptions getGoogleSignInOptions() {
        // Request the user's email in addition to the default profile.
        if (gso == null) {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
        }
        return gso;
    }
    /**
     * enableAutoManage ties the client's connect and disconnect to the given activity's lifecycle.
     * The builder itself gets the application context.
     */
    private GoogleApiClient getGoogleApiClient(AppCompatActivity activity, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(mContext.getApplicationContext())
                    .enableAutoManage(activity, onConnectionFailedListener )
                    .addApi(Auth.GOOGLE_SIGN_IN_API, getGoogleSignInOptions())
                    .build();
        }
        return mGoogleApiClient;
    }
    private GoogleSignInOptions gso;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the Google sign-in intent; the host compares it in onActivityResult before
     * forwarding the result data.
     */
    public static final int RC_SIGN_IN = 9001;

   private void loginFacebook()
   {
       // The SDK is initialised before LoginManager is used in this method.
       FacebookSdk.sdkInitialize(mContext.getApplicationContext());
       // When a token already exists, its granted permissions are revoked asynchronously before
       // the new login is set up.
       disconnectFromFacebook();
       final LoginManager loginManager = LoginManager.getInstance();
       // A fresh CallbackManager is made on every Facebook login. facebookCallBackRecieved uses
       // it, so that method must only run after loginFacebook has run at least once.
       callbackManager = CallbackManager.Factory.create();

       loginManager.registerCallback (callbackManager, new FacebookCallback<LoginResult>() {
           @Override
           public void onSuccess(final LoginResult loginResult) {
               // The me request's callback reads each field through getJsonData, so a missing id,
               // email or name becomes "" rather than an exception.
               GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                   @Override
                   public void onCompleted(JSONObject object, GraphResponse response) {
                       Log.v("LoginActivity", response.toString());

                       // Get Facebook info
                       String uid = getJsonData(object, "id");
                       String strEmail = getJsonData(object, "email");
                       String strFirstName = getJsonData(object, "first_name");
                       String strLastName = getJsonData(object, "last_name");
                       String imageURL = "";

                       // The picture URL is nested as picture.data.url. If any level is absent,
                       // imageURL stays "".
                       try {
                           JSONObject dataObject = object.getJSONObject("picture").getJSONObject("data");
                           imageURL = dataObject.getString("url");
                       } catch (Exception e) {
                           // picture is optional
                       }
                       // The progress dialog is shown before the profile is sent to the server.
                       AppUtils.showProgressDialog(mContext);
                       SocialData socialData = new SocialData();
                       socialData.setUid(uid);
                       socialData.setEmailID(strEmail);
                       socialData.setFirstName(strFirstName);
                       socialData.setLastName(strLastName);
                       socialData.setImageUrl(imageURL);
                       socialData.setProvider("facebook");

                       // Binds to the private SocialData overload, like the Twitter path. The
                       // email sent is the one inside socialData.
                       gigyaLoginToMatrix(socialData, true, "");
                   }
               });

               Bundle parameters = new Bundle();
               // Asks the Graph API for these fields, with the picture scaled to 150 by 150. The
               // callback above reads only id, email, first_name, last_name and picture.
               parameters.putString("fields", "id,name,email,gender,birthday,first_name,last_name,picture.width(150).height(150)"); // Facebook fields
               request.setParameters(parameters);
               request.executeAsync();
           }

           @Override
           public void onCancel()
           {
               Log.w("test", "Canceled");
           }

            /*
             * Login Fails
             */
           @Override
           public void onError(FacebookException e)
           {
               Log.w("test", "Error " + e.getMessage());
           }
       });


       // The tracker has an empty change handler, so tracking starts but token changes trigger no
       // action here.
       mAccessTokenTracker = new AccessTokenTracker() {
           @Override
           protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
           }
       };

       // When a token is still current, this call only logs out and opens no login dialog; a later
       // call with no current token starts the login.
       if (AccessToken.getCurrentAccessToken() != null) {
           // If already logged in, then logout.
           loginManager.logOut();
       } else {
           // Opens the Facebook login for the public_profile and email permissions. The result
           // comes back through the activity result into callbackManager.
           mAccessTokenTracker.startTracking();

           // If not logged in, then login and pass the required permissions.
           loginManager.logInWithReadPermissions((Activity) mContext, Arrays.asList("public_profile", "email"));
       }
   }

    /**
     * Returns the field's string, or "" when the key is absent, its value is empty or reading it
     * throws JSONException. For {"id":"42"}, "id" gives "42" and "email" gives "".
     */
    private String getJsonData(JSONObject object, String paramName)
    {
        try {
            if (!object.has(paramName) || TextUtils.isEmpty(object.getString(paramName))) {
                return "";
            } else {
                return object.getString(paramName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    // The callback manager for the facebook login
    private CallbackManager callbackManager;

    private AccessTokenTracker mAccessTokenTracker;

    /**
     * Hands the activity result to the CallbackManager, which calls the onSuccess, onCancel or
     * onError registered in loginFacebook.
     */
    public void facebookCallBackRecieved(final int requestCode, final int resultCode, final Intent data)
    {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends a DELETE to /me/permissions/ to revoke the app's grants, and logs out in the
     * completion callback. It returns at once when no token is current.
     */
    private void disconnectFromFacebook() {

        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }

        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest
                .Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {

                LoginManager.getInstance().logOut();

            }
        }).executeAsync();
    }

    /**
     * Both branches call GigyaHandler.logoutPushed. Only when the user was logged in and a
     * response exists does it also read the email and show the progress dialog.
     */
    @Override
    public void onGSResponse(String method, GSResponse response,Object context)
    {
        AppLogger.getInstance(getClass()).Log("onGSResponse()");

        String strEmail;

        if (GigyaHandler.getInstance(mContext).isLoggedIn()) {
            GigyaHandler.getInstance(mContext).logoutPushed();

            if (response != null)
            {
                strEmail = response.getString("email", null);
                AppUtils.showProgressDialog(mContext);

                if (strEmail != null) {
                    strEmail.equals("");
                }
            }
        } else {
            GigyaHandler.getInstance(mContext).logoutPushed();
        }

    }

    /**
     * Public entry for a LoginResponse profile. getParams writes userEnteredEmailId into
     * gsResponse before building the form, so the Email sent is the user-entered one. The request
     * has no extra headers.
     */
    public void gigyaLoginToMatrix(final LoginResponse gsResponse, final boolean isEmailVerified, String userEnteredEmailId) {
        AppLogger.getInstance(getClass()).Log("gigyaLoginToMatrix()");
        new VolleyServiceGateway(mContext)
        {
            @Override
            protected HashMap<String, String> makeHeaders() {
                return (new HashMap<String, String>());
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(getClass()).Log("getParams()");
                gsResponse.setEmailId(userEnteredEmailId);
                return createParams(gsResponse, isEmailVerified);
            }

            @Override
            protected void processResponse(String response)
            {
                AppLogger.getInstance(getClass()).Log("processResponse()");
                try {
                    // A reply with "Status" false must carry Error.ErrorCode, which is parsed as
                    // an int. A true reply must carry Data.Profile, while Data.UserToken is
                    // optional.
                    JSONObject jsonResponse = new JSONObject(response);
                    boolean isSuccessful = jsonResponse.getBoolean("Status");
                    if (!isSuccessful) {
                        JSONObject jsonErrorObj = jsonResponse.getJSONObject("Error");
                        String strErrorCode = AppUtils.getString(jsonErrorObj, "ErrorCode");
                        mLoginResponse = new LoginResponse(false, response);
                        // The failure keeps the raw reply as its message, plus the error code, the
                        // entered email, and the uid and provider, so a subscriber can tell which
                        // account was refused.
                        mLoginResponse.setErrorCode(Integer.parseInt(strErrorCode));
                        mLoginResponse.setEmailId(userEnteredEmailId);
                        mLoginResponse.setUid(gsResponse.getUid());
                        mLoginResponse.setProvider(gsResponse.getProvider());

                    } else {
                        mLoginResponse = new LoginResponse(true, response);
                        JSONObject jsonObject = jsonResponse.getJSONObject("Data");

                        if (jsonObject.has("UserToken")) {
                            // UserToken starts a new session only when present, and the profile is
                            // stored either way.
                            SessionHandler.getInstance(mContext).newLoginSession(jsonObject.getString("UserToken"));
                        }

                        JSONObject jsonProfileObject = jsonObject.getJSONObject("Profile");
                        String strProfileId = jsonProfileObject.getString("ProfileId");
                        // The name is first and last joined by one space; FirstName "Ann" and
                        // LastName "Lee" give "Ann Lee".
                        String strProfileName = jsonProfileObject.getString("FirstName") + " " + jsonProfileObject.getString("LastName");

                        SessionHandler.getInstance(mContext).setProfileId(strProfileId);
                        SessionHandler.getInstance(mContext).setProfileName(strProfileName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any JSONException, such as a missing Status, Data or Profile, is turned into
                    // a failed LoginResponse carrying the error_server string.
                    mLoginResponse = new LoginResponse(false, mContext.getString(R.string.error_server));
                }
                // Each path that gets here marks the result as coming from the Gigya flow, hides
                // the dialog and then posts it.
                mLoginResponse.setFromGigya(true);
                AppUtils.hideProgressDialog();
                mEventBus.post(mLoginResponse);
            }

            @Override
            protected void processError(VolleyError error)
            {
                AppLogger.getInstance(getClass()).Log("processError()");
                AppUtils.hideProgressDialog();

                // An HTTP or Volley failure becomes a failed LoginResponse carrying the error's
                // message.
                mLoginResponse = new LoginResponse(false, error.getMessage());
                mEventBus.post(mLoginResponse);
            }

            @Override
            protected void processNetworkError() {
                // Post an Error Event
                mEventBus.post(ErrorType.NO_INTERNET);
            }

        }.postData("https://www.api-host.example/api/v1.2/Account/SocialProfile");
    }

    /**
     * Sends an empty form. On a reply it posts no event, so only a failure or a lost connection
     * reaches the bus from this method.
     */
    public void gigyaLoginToMatrixNoEmail(final SocialData gsResponse, final boolean isEmailVerified, String userEnteredEmailId) {
        AppLogger.getInstance(getClass()).Log("gigyaLoginToMatrix()");
        new VolleyServiceGateway(mContext) {
            @Override
            protected HashMap<String, String> makeHeaders() {
                return (new HashMap<String, String>());
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(getClass()).Log("getParams()");
                return (new HashMap<String, String>());
            }

            @Override
            protected void processResponse(String response) {
                AppLogger.getInstance(getClass()).Log("processResponse()");
                if (gsResponse != null) {
                    gsResponse.getProvider();
                    gsResponse.getUid();
                }
            }

            @Override
            protected void processError(VolleyError error) {
                AppLogger.getInstance(getClass()).Log("processError()");
                mLoginResponse = new LoginResponse(false, error.getMessage());
                mEventBus.post(mLoginResponse);
            }

            @Override
            protected void processNetworkError() {
                // Post an Error Event
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        }.postData("https://www.api-host.example/api/v1.2/Account/SocialProfile");
    }


    /**
     * Maps a LoginResponse to the seven form keys. IsEmailVerified is sent as the text "true" or
     * "false".
     */
    private HashMap<String, String> createParams(LoginResponse gsResponse, boolean isEmailVerified) {

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("FirstName", gsResponse.getFirstName());
        params.put("LastName", gsResponse.getLastName());
        params.put("Email", gsResponse.getEmailId());
        params.put("UID", gsResponse.getUid());
        params.put("Provider", gsResponse.getProvider());
        params.put("PhotoURL", gsResponse.getProfileImageURL());
        params.put("IsEmailVerified", Boolean.toString(isEmailVerified));

        return params;
    }
    /**
     * Same seven keys as the LoginResponse variant, read from SocialData's getEmailID and
     * getImageUrl getters.
     */
    private HashMap<String, String> createParams(SocialData gsResponse, boolean isEmailVerified) {

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("FirstName", gsResponse.getFirstName());
        params.put("LastName", gsResponse.getLastName());
        params.put("Email", gsResponse.getEmailID());
        params.put("UID", gsResponse.getUid());
        params.put("Provider", gsResponse.getProvider());
        params.put("PhotoURL", gsResponse.getImageUrl());
        params.put("IsEmailVerified", Boolean.toString(isEmailVerified));

        return params;
    }

    /**
     * Parses like the inline parser in the public gigyaLoginToMatrix, but takes the identifying
     * fields as arguments. On success it also sets the provider and stores the profile image.
     */
    private void parseLoginResponse(String response, String userEnteredEmailId, String strUid, String strProvider) {

        try {
            JSONObject jsonResponse = new JSONObject(response);
            boolean isSuccessful = jsonResponse.getBoolean("Status");
            if (!isSuccessful) {
                JSONObject jsonErrorObj = jsonResponse.getJSONObject("Error");
                String strErrorCode = AppUtils.getString(jsonErrorObj, "ErrorCode");
                mLoginResponse = new LoginResponse(false, response);
                mLoginResponse.setErrorCode(Integer.parseInt(strErrorCode));
                mLoginResponse.setEmailId(userEnteredEmailId);
                mLoginResponse.setUid(strUid);
                mLoginResponse.setProvider(strProvider);

            } else {
                mLoginResponse = new LoginResponse(true, response);
                mLoginResponse.setProvider(strProvider);
                JSONObject jsonObject = jsonResponse.getJSONObject("Data");

                if (jsonObject.has("UserToken")) {
                    SessionHandler.getInstance(mContext).newLoginSession(jsonObject.getString("UserToken"));
                }
                JSONObject jsonProfileObject = jsonObject.getJSONObject("Profile");
                String strProfileId = jsonProfileObject.getString("ProfileId");
                String strProfileName = jsonProfileObject.getString("FirstName") + " " + jsonProfileObject.getString("LastName");


                // ProfileImage is required here: if it is missing, getString throws and the result
                // becomes the error_server failure, although the token may already be saved.
                String imageUrl = jsonProfileObject.getString("ProfileImage");

                SessionHandler.getInstance(mContext).setProfileId(strProfileId);
                SessionHandler.getInstance(mContext).setProfileName(strProfileName);
                // The image URL goes through AppUtils.checkAbsoluteUrl before it is stored in the
                // session.
                SessionHandler.getInstance(mContext).setProfileImageUrl(AppUtils.checkAbsoluteUrl(imageUrl));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mLoginResponse = new LoginResponse(false, mContext.getString(R.string.error_server));
        }
        mLoginResponse.setFromGigya(true);
        mEventBus.post(mLoginResponse);
    }
    /**
     * Overload used by all three social flows. The form comes from the SocialData createParams,
     * and the userEnteredEmailId argument is not read.
     */
    private void gigyaLoginToMatrix(final SocialData gsResponse, final boolean isEmailVerified, String userEnteredEmailId) {
        AppLogger.getInstance(getClass()).Log("gigyaLoginToMatrix()");
        new VolleyServiceGateway(mContext) {
            @Override
            protected HashMap<String, String> makeHeaders() {
                return (new HashMap<String, String>());
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(getClass()).Log("getParams()");
                return createParams(gsResponse, isEmailVerified);
            }

            @Override
            protected void processResponse(String response) {
                AppLogger.getInstance(getClass()).Log("processResponse()");
                if (gsResponse != null) {
                    // A reply is parsed and posted only when a SocialData was given; with null,
                    // nothing is posted.
                    parseLoginResponse(response, gsResponse);
                }
            }

            @Override
            protected void processError(VolleyError error) {
                AppLogger.getInstance(getClass()).Log("processError()");
                mLoginResponse = new LoginResponse(false, error.getMessage());
                mEventBus.post(mLoginResponse);
            }

            @Override
            protected void processNetworkError() {
                // Post an Error Event
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        }.postData("https://www.api-host.example/api/v1.2/Account/SocialProfile");
    }

    /**
     * On a refused login it copies the whole social profile (email, uid, provider, names, image)
     * into the LoginResponse, so subscribers get it back together with the error code.
     */
    private void parseLoginResponse(String response, SocialData gsResponse) {

        try {
            JSONObject jsonResponse = new JSONObject(response);
            boolean isSuccessful = jsonResponse.getBoolean("Status");
            if (!isSuccessful) {
                JSONObject jsonErrorObj = jsonResponse.getJSONObject("Error");
                String strErrorCode = AppUtils.getString(jsonErrorObj, "ErrorCode");
                mLoginResponse = new LoginResponse(false, response);
                mLoginResponse.setErrorCode(Integer.parseInt(strErrorCode));
                mLoginResponse.setEmailId(gsResponse.getEmailID());
                mLoginResponse.setUid(gsResponse.getUid());
                mLoginResponse.setProvider(gsResponse.getProvider());
                mLoginResponse.setFirstName(gsResponse.getFirstName());
                mLoginResponse.setLastName(gsResponse.getLastName());
                mLoginResponse.setProfileImageURL(gsResponse.getImageUrl());

            } else {
                mLoginResponse = new LoginResponse(true, response);
                // Success keeps the provider, so subscribers know which network signed the user
                // in.
                mLoginResponse.setProvider(gsResponse.getProvider());
                JSONObject jsonObject = jsonResponse.getJSONObject("Data");

                if (jsonObject.has("UserToken")) {
                    SessionHandler.getInstance(mContext).newLoginSession(jsonObject.getString("UserToken"));
                }
                JSONObject jsonProfileObject = jsonObject.getJSONObject("Profile");
                String strProfileId = jsonProfileObject.getString("ProfileId");
                String strProfileName = jsonProfileObject.getString("FirstName") + " " + jsonProfileObject.getString("LastName");


                // As in the other parser, a missing ProfileImage turns an otherwise good reply
                // into the error_server failure.
                String imageUrl = jsonProfileObject.getString("ProfileImage");

                SessionHandler.getInstance(mContext).setProfileId(strProfileId);
                SessionHandler.getInstance(mContext).setProfileName(strProfileName);
                SessionHandler.getInstance(mContext).setProfileImageUrl(AppUtils.checkAbsoluteUrl(imageUrl));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mLoginResponse = new LoginResponse(false, mContext.getString(R.string.error_server));
        }
        mLoginResponse.setFromGigya(true);
        mEventBus.post(mLoginResponse);
    }

    /**
     * Expects the data Intent from the RC_SIGN_IN activity result and turns it into a
     * GoogleSignInResult.
     */
    public void googleLoginCallbackRecieved(final Intent data)
    {
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        handleGoogleSignInResult(result);
    }

    /**
     * An unsuccessful result or a null account ends here silently. Null account fields become "",
     * and the display name goes into the first name with an empty last name.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {
        Log.d("test", "handleGoogleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                String uid = acct.getId() != null ? acct.getId() : "";
                String strFirstName = acct.getDisplayName() != null ? acct.getDisplayName() : "";
                String strEmail = acct.getEmail() != null ? acct.getEmail() : "";
                String imageURL = acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "";
                // The Google client is signed out as soon as the account has been read, so the
                // Google session is not kept and the next sign-in starts again.
                Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                AppUtils.showProgressDialog(mContext);
                // strEmail cannot be null here because of the fallback above, so the test only
                // rejects an empty email. With no email, no request is sent.
                if (strEmail != null && !strEmail.equals(""))
                {
                    SocialData socialData = new SocialData();
                    socialData.setUid(uid);
                    socialData.setEmailID(strEmail);
                    socialData.setFirstName(strFirstName);
                    socialData.setLastName("");
                    socialData.setImageUrl(imageURL);
                    socialData.setProvider("google");
                    gigyaLoginToMatrix(socialData, true, strEmail);
                }
            }
        }
    }


    /**
     * Connection failures of the auto-managed Google client are ignored, and no event is posted.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Disconnects the Google client if it was ever built; the host calls this when it tears down
     * the model.
     */
    public void destroyModel()
    {
        if(mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }
}
