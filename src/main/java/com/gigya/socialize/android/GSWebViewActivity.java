package com.gigya.socialize.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSRequest;
import com.gigya.socialize.android.WebViewRequest.WebViewRequestType;

public class GSWebViewActivity extends Activity {

    GSObject result;

    /**
     * Sent as redirect_uri with every request; shouldOverrideUrlLoading watches for URLs with this
     * prefix to collect the result.
     */
    private final static String GSAPIURL_RESULT = "gsapi://result/";

    private String title;
    private WebView web;
    /**
     * Looked up in onCreate; getRequestURL, setTitle, onActivityResult and both clients
     * dereference it without a check, so they rely on onCreate having found it.
     */
    WebViewRequest request = null;
    /**
     * True while the native SSO activity is expected to report back; saved in onSaveInstanceState,
     * restored in onCreate instead of relaunching SSO, and cleared when the result arrives.
     */
    boolean ssoStarted;

    /*
     * Facebook authentication activity result code.
     */
    private static int FB_AUTH_ACTIVITY_CODE = 32665;

    private String buildURL(boolean isSecure, String subdomain, String action, GSObject params) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(isSecure ? "https://" : "http://");
        urlBuilder.append(subdomain);
        urlBuilder.append(".");
        urlBuilder.append(this.request.api.getAPIDomain());
        urlBuilder.append("/");
        urlBuilder.append(action);

        // Only a null params object omits the "?"; an empty GSObject still appends "?" followed by
        // whatever buildQS returns.
        if (params != null) {
            urlBuilder.append("?");
            String qs = GSRequest.buildQS(params);
            urlBuilder.append(qs);
        }

        return urlBuilder.toString();
    }

    /*
     * Attempt to launch a native intent for SSO login.
     */
    private boolean fbStartSingleSignOn(String facebookAppId, String extraPermissions, Activity activity) {
        // Returns true only when the signature check passes and startActivityForResult does not
        // throw; the login outcome arrives later in onActivityResult under FB_AUTH_ACTIVITY_CODE.
        boolean didSucceed = true;

        Intent intent = new Intent();
        // Explicit component, so the intent can only resolve to that one activity; scope is added
        // only for a non-empty permission string.
        intent.setClassName("com.facebook.katana", "com.facebook.katana.ProxyAuth");
        intent.putExtra("client_id", facebookAppId);
        if (extraPermissions != null && extraPermissions.length() > 0) {
            intent.putExtra("scope", extraPermissions);
        }

        // Verify that the application handling the intent has the expected FB application signature.
        if (!fbValidateAppSignatureForIntent(this.request.api.context, intent)) {
            // A false result makes onCreate fall back to loading the web login URL.
            return false;
        }

        try {
            // The result goes to the activity passed in; onCreate passes this activity, so its own
            // onActivityResult handles it.
            activity.startActivityForResult(intent, FB_AUTH_ACTIVITY_CODE);
        } catch (ActivityNotFoundException e) {
            didSucceed = false;
        }
        return didSucceed;
    }

    /**
     * Resolves the intent to the package that would handle it and returns true only if one of that
     * package's signing certificates, as Signature.toCharsString(), equals FB_APP_SIGNATURE
     * exactly; an intent that resolves to nothing or a package that cannot be found gives false.
     */
    private boolean fbValidateAppSignatureForIntent(Context context, Intent intent) {

        PackageManager packageManager = context.getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            return false;
        }

        String packageName = resolveInfo.activityInfo.packageName;
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        // One matching certificate among several is enough.
        for (Signature signature : packageInfo.signatures) {
            if (signature.toCharsString().equals(FB_APP_SIGNATURE)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compared as a whole string with each certificate's toCharsString() in
     * fbValidateAppSignatureForIntent.
     */
    private static final String FB_APP_SIGNATURE = "30820268308201d102044a9c4610300d06092a864886f70d0101040500307a310b3009060355040613025553310b3009060355040813024341311230100603550407130950616c6f20416c746f31183016060355040a130f46616365626f6f6b204d6f62696c653111300f060355040b130846616365626f6f6b311d301b0603550403131446616365626f6f6b20436f72706f726174696f6e3020170d3039303833313231353231365a180f32303530303932353231353231365a307a310b3009060355040613025553310b3009060355040813024341311230100603550407130950616c6f20416c746f31183016060355040a130f46616365626f6f6b204d6f62696c653111300f060355040b130846616365626f6f6b311d301b0603550403131446616365626f6f6b20436f72706f726174696f6e30819f300d06092a864886f70d010101050003818d0030818902818100c207d51df8eb8c97d93ba0c8c1002c928fab00dc1b42fca5e66e99cc3023ed2d214d822bc59e8e35ddcf5f44c7ae8ade50d7e0c434f500e6c131f4a2834f987fc46406115de2018ebbb0d5a3c261bd97581ccfef76afc7135a6d59e8855ecd7eacc8f8737e794c60a761c536b72b11fac8e603f5da1a2d54aa103b8a13c0dbc10203010001300d06092a864886f70d0101040500038181005ee9be8bcbb250648d3b741290a82a1c9dc2e76a0af2f2228f1d9f9c4007529c446a70175c5a900d5141812866db46be6559e2141616483998211f4a673149fb2232a10d247663b26a9031e15f84bc1c74d141ff98a02d76f85b2c8ab2571b6469b232d8e768a7f7ca04f7abe4a775615916c07940656b58717457b42bd928a2";

    private String getConnectURL(GSObject inputParams) {
        return buildURL(true, "socialize", "socialize.addConnection", inputParams);
    }

    /**
     * Writes apikey into the object it is given, so the caller's params gain that key; a null
     * argument gets a fresh object, which onPageFinished uses to get a URL whose query holds only
     * apikey.
     */
    private String getLoginUIURL(GSObject inputParams) {
        if (inputParams == null) {
            inputParams = new GSObject();
        }

        inputParams.put("apikey", this.request.api.APIKey);

        return buildURL(true, "socialize", "gs/mobile/loginui.aspx", inputParams);
    }

    private String getLoginURL(GSObject inputParams) {
        return buildURL(true, "socialize", "socialize.login", inputParams);
    }

    /**
     * Get the URL for initiating the required request.
     *
     * @return The URL required for the request.
     */
    private String getRequestURL() {

        // Every request type starts from these two keys; the switch below adds the type-specific
        // ones.
        GSObject params = new GSObject();

        String provider;
        String extraPermissions;

        params.put("redirect_uri", GSAPIURL_RESULT);
        params.put("sdk", "android_2.15.6");

        // Only these four types build a URL; any other type falls to default and the method
        // returns null.
        switch (this.request.type) {

            case showLoginUI:

                params.put("requestType", this.request.type.toString());
                params.put("enabledProviders", this.request.params.getString("enabledProviders", null));
                params.put("disabledProviders", this.request.params.getString("disabledProviders", null));
                params.put("lang", this.request.params.getString("lang", null));
                params.put("cid", this.request.params.getString("cid", null));

                return getLoginUIURL(params);

            case showAddConnectionsUI:

                params.put("requestType", this.request.type.toString());
                // Needs an existing session, because the add-connections UI acts on the signed-in
                // user's token.
                params.put("oauth_token", this.request.api.getSession().getToken());
                params.put("enabledProviders", this.request.params.getString("enabledProviders", null));
                params.put("disabledProviders", this.request.params.getString("disabledProviders", null));
                params.put("lang", this.request.params.getString("lang", null));
                params.put("cid", this.request.params.getString("cid", null));

                return getLoginUIURL(params);

            case login:

                // A provider token, passed by the caller or stored by onActivityResult after SSO,
                // sends it straight to socialize.login and skips the provider's own sign-in.
                String token = this.request.params.getString("x_providerToken", null);
                if (token != null) {
                    params.put("x_providerToken", token);
                    params.put("x_providerTokenExpiration", this.request.params.getString("x_providerTokenExpiration", null));

                    return getLoginURL(params);
                }

                // The provider is lowercased only to build the permissions key, e.g. "Facebook"
                // reads "facebookExtraPermissions", while x_provider below keeps the original
                // case.
                provider = this.request.params.getString("provider", "").toLowerCase();
                extraPermissions = this.request.params.getString(provider + "ExtraPermissions", null);

                params.put("response_type", "token");
                params.put("client_id", this.request.api.APIKey);
                params.put("x_provider", this.request.params.getString("provider", null));
                params.put("x_secret_type", "oauth1");
                params.put("x_cid", this.request.params.getString("cid", null));
                params.put("x_lang", this.request.params.getString("lang", null));
                // Defaults to false when the caller gives no forceAuthentication flag.
                params.put("x_forceAuthentication", this.request.params.getBool("forceAuthentication", false));
                if (extraPermissions != null) {
                    params.put("x_extraPermissions", extraPermissions);
                }

                return getLoginURL(params);

            case addConnection:

                // Case - provider access token is passed as a parameter.
                token = this.request.params.getString("x_providerToken", null);
                if (token != null) {
                    params.put("x_providerToken", token);
                    params.put("x_providerTokenExpiration", this.request.params.getString("x_providerTokenExpiration", null));

                    return getConnectURL(params);
                }

                provider = this.request.params.getString("provider", "").toLowerCase();
                extraPermissions = this.request.params.getString(provider + "ExtraPermissions", null);

                // Unlike login, a new connection is tied to the current session's token, so a
                // session must exist.
                params.put("oauth_token", this.request.api.getSession().getToken());
                params.put("response_type", "token");
                // getPerms defaults to 0 when absent.
                params.put("getPerms", this.request.params.getInt("getPerms", 0));
                params.put("x_provider", this.request.params.getString("provider", null));
                params.put("x_cid", this.request.params.getString("cid", null));
                params.put("x_lang", this.request.params.getString("lang", null));
                params.put("x_forceAuthentication", this.request.params.getBool("forceAuthentication", false));

                if (extraPermissions != null) {
                    params.put("x_extraPermissions", extraPermissions);
                }

                return getConnectURL(params);

            default:
                break;

        }

        // Reached only from the default case.
        return null;
    }

    /**
     * Set the title of the webview activity.
     */
    private void setTitle() {

        // A caller's non-empty captionText wins for the two UI types, otherwise a fixed caption;
        // other types show providerDisplayName, or an empty title when it is absent.
        if (this.request.type == WebViewRequestType.showLoginUI) {

            this.title = this.request.params.getString("captionText", null);
            if (this.title == null || this.title.length() == 0) {
                this.title = "Sign In";
            }

        } else if (this.request.type == WebViewRequestType.showAddConnectionsUI) {

            this.title = this.request.params.getString("captionText", null);
            if (this.title == null || this.title.length() == 0) {
                this.title = "Add a connection";
            }

        } else {
            this.title = this.request.params.getString("providerDisplayName", "");
        }
    }

    /*
     * Handle specific situations in current authentication flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are ignored.
        if (requestCode == FB_AUTH_ACTIVITY_CODE) {
            // Cleared first so a later onSaveInstanceState does not keep claiming SSO is in
            // progress.
            this.ssoStarted = false;

            String errorMessage = null;
            // Facebook native activity posts results to onActivityResult.
            if (resultCode == Activity.RESULT_OK) {
                // The failure reason may arrive under either key; "error" is checked before
                // "error_type".
                String error = data.getStringExtra("error");
                if (error == null) {
                    error = data.getStringExtra("error_type");
                }
                if (error != null) {
                    // SSO login failed.

                    if (error.equals("service_disabled") || error.equals("AndroidAuthKillSwitchException")) {
                        GSAPI.debug("FBSSO - Hosted auth currently disabled. Retrying dialog auth...");
                        web.loadUrl(getRequestURL());
                    } else if (error.equals("access_denied") || error.equals("OAuthAccessDeniedException")) {
                        GSAPI.debug("FBSSO - Login canceled by user.");
                        finish();
                    } else {
                        GSAPI.debug("FBSSO - Login failed %s", error);
                        errorMessage = "SSO Failed with error " + error;
                        this.request.notifyError(500023, errorMessage, null);
                    }
                } else {
                    // Pass token & expiration to Gigya.
                    String token = data.getStringExtra("access_token");
                    String expires = data.getStringExtra("expires_in");
                    // Successful login.
                    if (token != null) {
                        this.request.params.put("x_providerToken", token);
                        // The relative lifetime becomes absolute seconds: expires_in "3600" with
                        // now at 1000 s stores 4600; "0", null or a non-numeric value leaves the
                        // expiration unset.
                        if (expires != null && !expires.equals("0")) {
                            try {
                                long expiresIn = Long.parseLong(expires);
                                long now = System.currentTimeMillis() / 1000;
                                this.request.params.put("x_providerTokenExpiration", now + expiresIn);
                            } catch (NumberFormatException nfe) {
                            }
                        }
                    }

                    // Runs even when no token came back, in which case the normal provider dialog
                    // flow is loaded.
                    web.loadUrl(getRequestURL());
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelled with data carries an error; cancelled with no data is a user cancel;
                // other result codes do nothing.
                if (data != null) {
                    errorMessage = data.getStringExtra("error");
                    // -1 marks a missing code and is only used in the debug log.
                    int errorCode = data.getIntExtra("error_code", -1);
                    String failingUrl = data.getStringExtra("failing_url");
                    GSAPI.debug("FBSSO - Login failed: error=%s, error_code=%s, url=%s", errorMessage, errorCode, failingUrl);

                    this.request.notifyError(500023, errorMessage, null);
                } else {
                    GSAPI.debug("FBSSO - Login canceled by user.");
                    finish();
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup simply closes the activity.
        try {
            super.onCreate(savedInstanceState);

            // 0 is the default when the extra is absent and is treated as no request.
            Integer rid = this.getIntent().getIntExtra("rid", 0);
            if (rid == null || rid == 0) {
                finish();
                return;
            }

            this.request = GSAPI.webViewRequests.get(rid);
            if (GSAPI.webViewRequests == null || this.request == null) {
                finish();
                return;
            } else {
                // Links the request back to this activity so the request side can reach it.
                this.request.activity = this;
            }

            // Window features must be requested before any content view is added, and this one
            // enables the progress bar that ChromeClient updates.
            getWindow().requestFeature(Window.FEATURE_PROGRESS);

            // The no-argument setTitle computes this.title; the Activity.setTitle overload then
            // shows it.
            this.setTitle();
            setTitle(this.title);

            web = new WebView(this);
            web.setVerticalScrollBarEnabled(true);
            web.setHorizontalScrollBarEnabled(true);
            // Page JavaScript can call WebViewDebug.print(text) to write into the SDK debug log.
            web.addJavascriptInterface(new WebViewDebugInterface(), "WebViewDebug");

            addContentView(web, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

            WebSettings settings = web.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            web.setFocusable(true);

            web.setWebChromeClient(new ChromeClient());
            web.setWebViewClient(new GSWevViewClient());

            // Check if we can perform SSO in case of login or addConnection.
            String provider = this.request.params.getString("provider", "");
            String facebookAppId = this.request.params.getString("facebookAppId", null);
            // SSO is tried only for login or addConnection with provider "facebook" in any case
            // and a facebookAppId present.
            if ((this.request.type == WebViewRequestType.login || this.request.type == WebViewRequestType.addConnection)
                    && provider.toLowerCase().equals("facebook") && facebookAppId != null) {
                // Skip SSO when the activity is being recreated.
                if (savedInstanceState != null) {
                    // On recreation the saved flag is reused instead of launching SSO again; if it
                    // is true the pending result still comes through onActivityResult.
                    this.ssoStarted = savedInstanceState.getBoolean("ssoStarted", false);
                } else {
                    this.ssoStarted = this.fbStartSingleSignOn(facebookAppId, this.request.params.getString("facebookExtraPermissions", null), this);
                }
                // While SSO runs the WebView stays empty; onActivityResult loads the URL when the
                // native login returns.
                if (ssoStarted) {
                    return;
                }
                // SSO could not be started. Continue with dialog auth.
            }

            web.loadUrl(getRequestURL());
        } catch (Exception ex) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate's savedInstanceState branch.
        outState.putBoolean("ssoStarted", this.ssoStarted);
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();

            if (web != null) {
                // Stops any load still running so its callbacks do not report on a destroyed
                // activity.
                web.stopLoading();
            }

            // isFinishing separates a real close from a recreation, and only a request without a
            // parent reports the close.
            if (isFinishing()) {
                if (this.request != null && this.request.getParentRequest() == null) {
                    this.request.notifyClose();
                }
            }
        } catch (Exception e) {
            // Errors during teardown are logged, not rethrown.
            GSAPI.err(e);
        }
    }

    // WebChromeClient that listens to alerts
    final class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Every alert is confirmed at once and true tells the WebView it was handled, so no
            // dialog is shown.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Page progress 0 to 100 is scaled to the window's 0 to 10000 range, e.g. 45 becomes
            // 4500.
            if (GSAPI.OPTION_SHOW_PROGRESS_ON_NAVIGATION) {
                setProgress(progress * 100);
            }
        }
    }

    /**
     * Handle working with the web view.
     */
    final class GSWevViewClient extends WebViewClient {

        /**
         * Handle navigation errors.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // The WebView's own error code and description are passed to the request unchanged,
            // with an empty GSObject as data.
            super.onReceivedError(view, errorCode, description, failingUrl);
            GSAPI.err("onReceivedError description=" + description + " URL=" + failingUrl);
            GSWebViewActivity.this.request.logger.write("Navigation Error: " + description + " URL=" + failingUrl);
            GSWebViewActivity.this.request.notifyError(errorCode, description, new GSObject());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            GSAPI.debug("onReceivedSslError error=" + error);
            // The default WebViewClient handling cancels the load; the error is then logged and
            // reported with code 500.
            super.onReceivedSslError(view, handler, error);
            GSWebViewActivity.this.request.logger.write("SSL Error: " + error);
            GSWebViewActivity.this.request.notifyError(500, error.toString(), null);
        }

        /**
         * Handle what to do with URL navigation.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {

            if (urlString.startsWith(GSAPIURL_RESULT)) {

                GSAPI.debug("shouldOverrideUrlLoading " + urlString);
                GSWebViewActivity.this.request.logger.write("Navigating to " + urlString);

                GSObject response = new GSObject();
                urlString = urlString.replace("gsapi", "http");

                response.parseURL(urlString);
                GSWebViewActivity.this.request.onResult(response);

                return true;

            } else {
                // Any other URL loads normally in the WebView.
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            GSAPI.debug("onPageStarted " + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Check if the page is not found.
            if (view.getTitle() != null) {
                // A page title starting with "404" is reported as not found and returns before
                // notifyLoad and notifyPageFinished.
                if (view.getTitle().startsWith("404")) {
                    GSWebViewActivity.this.request.notifyError(404, view.getTitle(), null);
                    return;
                }
            }

            // If this is the LoginUI, tell the developer the page finished loading.
            if (url.startsWith(getLoginUIURL(null))) {
                // The prefix is the login UI URL whose query holds only apikey; notifyLoad is
                // skipped once the activity is finishing.
                if (!isFinishing()) {
                    GSWebViewActivity.this.request.notifyLoad();
                }
            }

            // Every finished page not caught as a 404 is passed on, including pages of the login
            // and connect flows.
            GSWebViewActivity.this.request.notifyPageFinished(view, url);
        }
    }

    class WebViewDebugInterface {
        /**
         * Reached from page JavaScript as WebViewDebug.print, registered in onCreate.
         */
        public void print(String text) {
            GSAPI.debug("JS in WebView Says:" + text);
        }
    }
}
