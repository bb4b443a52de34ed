/*
 * Stand-in for the item of a CraftAR collection (CraftAR SDK, not served here): its name and the
 * URL it points to.
 */
package com.craftar;

public class CraftARItem {
    private final String mItemName;
    private final String mUrl;

    public CraftARItem(String itemName, String url) {
        mItemName = itemName;
        mUrl = url;
    }

    public String getItemName() {
        return mItemName;
    }

    public String getUrl() {
        return mUrl;
    }
}
