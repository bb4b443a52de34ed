/*
 * Stand-in for com.craftar.CraftARResult of the CraftAR SDK (not served here): one matched item.
 */
package com.craftar;

public class CraftARResult {
    private final CraftARItem mItem;

    public CraftARResult(CraftARItem item) {
        mItem = item;
    }

    public CraftARItem getItem() {
        return mItem;
    }
}
