/*
 * Stand-in for com.gigya.socialize.android.WebViewRequest of the Gigya sign-in SDK (not served by
 * any registry here): a sign-in flow shown in the committed GSWebViewActivity. It hands the
 * flow's one answer (the result, an error, or a cancel) to its listener and closes the page. The
 * SDK's GSAPI makes the requests and sets their fields; no code of the app makes one (see GSAPI).
 */
package com.gigya.socialize.android;

import android.app.Activity;
import android.webkit.WebView;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;

public class WebViewRequest {
    /**
     * Error code of a flow the user closed before it answered.
     */
    private static final int ERROR_CANCELED = -1;

    /**
     * The flows; toString() is sent to the sign-in page as the request type.
     */
    public enum WebViewRequestType {
        login,
        addConnection,
        showLoginUI,
        showAddConnectionsUI
    }

    GSAPI api;
    WebViewRequestType type;
    GSObject params;
    GSResponseListener listener;
    /**
     * The page showing this request, set by GSWebViewActivity.
     */
    Activity activity;
    Logger logger = new Logger();
    private boolean mAnswered;

    private WebViewRequest() {
    }

    /**
     * The parameters of the final redirect. An access_token among them opens the API's session.
     */
    void onResult(GSObject result) {
        String token = result.getString("access_token", null);
        if (token != null) {
            api.session = new GSSession(token);
        }
        answer(result);
    }

    void notifyError(int code, String message, GSObject data) {
        GSObject error = data != null ? data : new GSObject();
        error.put("errorCode", code);
        error.put("errorMessage", message);
        answer(error);
    }

    /**
     * The page closed; a cancel if no answer was given before.
     */
    void notifyClose() {
        if (!mAnswered) {
            notifyError(ERROR_CANCELED, "canceled", null);
        }
    }

    void notifyLoad() {
        GSAPI.debug("login UI loaded for " + type);
    }

    void notifyPageFinished(WebView webView, String url) {
        GSAPI.debug("page finished " + url);
    }

    /**
     * Requests here are never started from another request.
     */
    Object getParentRequest() {
        return null;
    }

    private void answer(GSObject data) {
        if (mAnswered) {
            return;
        }
        mAnswered = true;
        listener.onGSResponse(type.toString(), new GSResponse(data), null);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Navigation log of the request.
     */
    static class Logger {
        void write(String line) {
            GSAPI.debug(line);
        }
    }
}
