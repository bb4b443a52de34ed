/*
 * Stand-in for com.bazaarvoice.bvandroidsdk.CurationsFeedCallback of the Bazaarvoice curations SDK
 * (not served here). Called on the main thread.
 */
package com.bazaarvoice.bvandroidsdk;

import java.util.List;

public interface CurationsFeedCallback {
    void onSuccess(List<CurationsFeedItem> feedItems);

    void onFailure(Throwable throwable);
}
