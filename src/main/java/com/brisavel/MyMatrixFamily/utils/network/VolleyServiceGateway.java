package com.brisavel.MyMatrixFamily.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brisavel.MyMatrixFamily.AppConstants;
import com.brisavel.MyMatrixFamily.interfaces.ProtocolHandleInterface;
import com.brisavel.MyMatrixFamily.utils.AppLogger;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One request to the app's server through VolleySingleton's queue. Models subclass it
 * anonymously, give the headers and form parameters, and receive the body as a String on the
 * main thread. The scheme and host of every URL are replaced by AppConstants.toServer. With no
 * connection nothing is sent and processNetworkError() is called.
 *
 * When the Context given implements ProtocolHandleInterface, a timeout, an HTTP 401 and an
 * HTTP 500 are also reported to it (handleTimeout, handle401, handle500) before processError.
 */
public abstract class VolleyServiceGateway {
    private static final int TIMEOUT_MS = 30000;
    private final Context mContext;

    public VolleyServiceGateway(Context context) {
        mContext = context;
    }

    /** GET. */
    public void getData(String url) {
        send(Request.Method.GET, url, null);
    }

    /** POST of the getParams() map, form-encoded. */
    public void postData(String url) {
        send(Request.Method.POST, url, null);
    }

    /** POST of the JSON object as the body. */
    public void postDataJSON(String url, JSONObject body) {
        send(Request.Method.POST, url, body);
    }

    protected abstract Map<String, String> makeHeaders();

    protected abstract Map<String, String> getParams();

    protected abstract void processResponse(String response);

    protected abstract void processError(VolleyError error);

    protected abstract void processNetworkError();

    private void send(int method, String url, final JSONObject jsonBody) {
        if (!isConnected()) {
            processNetworkError();
            return;
        }
        final String serverUrl = AppConstants.toServer(url);
        AppLogger.getInstance(VolleyServiceGateway.class).Log((method == Request.Method.GET ? "GET " : "POST ") + serverUrl);
        StringRequest request = new StringRequest(method, serverUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                processResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLogger.getInstance(VolleyServiceGateway.class).Log("Error " + serverUrl + " " + error);
                reportProtocolError(error);
                processError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = makeHeaders();
                return headers != null ? headers : super.getHeaders();
            }

            @Override
            protected Map<String, String> getParams() {
                return VolleyServiceGateway.this.getParams();
            }

            @Override
            public String getBodyContentType() {
                return jsonBody != null ? "application/json; charset=utf-8" : super.getBodyContentType();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return jsonBody != null ? jsonBody.toString().getBytes(StandardCharsets.UTF_8) : super.getBody();
            }
        };
        // No retries, so a POST is never sent twice; API answers are not cached.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        request.setShouldCache(false);
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    private void reportProtocolError(VolleyError error) {
        if (!(mContext instanceof ProtocolHandleInterface)) {
            return;
        }
        ProtocolHandleInterface handler = (ProtocolHandleInterface) mContext;
        int status = error.networkResponse != null ? error.networkResponse.statusCode : 0;
        if (error instanceof TimeoutError) {
            handler.handleTimeout();
        } else if (status == 401) {
            handler.handle401(error);
        } else if (status == 500) {
            handler.handle500(error);
        }
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
