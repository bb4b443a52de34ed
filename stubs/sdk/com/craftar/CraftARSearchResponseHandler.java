/*
 * Stand-in for com.craftar.CraftARSearchResponseHandler of the CraftAR SDK (not served here): gets
 * the results of each search the finder makes.
 */
package com.craftar;

import java.util.ArrayList;

public interface CraftARSearchResponseHandler {
    void searchResults(ArrayList<CraftARResult> results, long resultId, int options);

    void searchFailed(CraftARError error, int requestCode);
}
