/*
 * Stand-in for the curations client of the Bazaarvoice SDK (not served by any registry here): it
 * fetches the community photo feed from the replacement server's "curations/feed" route, on the
 * app's one server setting, on a worker thread. The server picks the items that match the request,
 * newest first; photo paths come back made absolute on the server. Answers come on the main thread.
 */
package com.bazaarvoice.bvandroidsdk;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brisavel.MyMatrixFamily.AppConstants;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BVCurations {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void getCurationsFeedItems(final CurationsFeedRequest request, final CurationsFeedCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<CurationsFeedItem> items = fetch(request);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(items);
                        }
                    });
                } catch (final Exception e) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static List<CurationsFeedItem> fetch(CurationsFeedRequest request) throws IOException, JSONException {
        Uri url = Uri.parse(AppConstants.SERVER_ADDRESS).buildUpon().appendEncodedPath("curations/feed")
                .appendQueryParameter("groups", TextUtils.join(",", request.mGroups))
                .appendQueryParameter("limit", String.valueOf(request.mLimit))
                .appendQueryParameter("before", String.valueOf(request.mBefore))
                .appendQueryParameter("hasPhoto", String.valueOf(request.mHasPhoto))
                .build();
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        JSONArray data;
        try (InputStream in = connection.getInputStream()) {
            data = new JSONObject(new String(IOUtils.toByteArray(in), StandardCharsets.UTF_8)).getJSONArray("Data");
        } finally {
            connection.disconnect();
        }
        List<CurationsFeedItem> items = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            JSONArray paths = item.getJSONArray("photos");
            List<CurationsPhoto> photos = new ArrayList<>();
            for (int j = 0; j < paths.length(); j++) {
                photos.add(new CurationsPhoto(AppUtils.checkAbsoluteUrl(paths.getString(j))));
            }
            items.add(new CurationsFeedItem(item.getLong("timestamp"), photos));
        }
        return items;
    }
}
