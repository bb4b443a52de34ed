/*
 * Stand-in for com.bazaarvoice.bvandroidsdk.CurationsPhoto of the Bazaarvoice curations SDK (not
 * served here): one photo of a feed item.
 */
package com.bazaarvoice.bvandroidsdk;

public class CurationsPhoto {
    private final String mImageServiceUrl;

    CurationsPhoto(String imageServiceUrl) {
        mImageServiceUrl = imageServiceUrl;
    }

    /**
     * Where the image is served from.
     */
    public String getImageServiceUrl() {
        return mImageServiceUrl;
    }
}
