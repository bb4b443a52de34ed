/*
 * Bundles a list of techniques with a total count kept as a string.
 */
package com.brisavel.MyMatrixFamily.data;

import java.util.ArrayList;

public class TechniquesResponse {
    private String totalCount;
    private ArrayList<ImageDataModel> techniques;

    /**
     * This is the only constructor, so both values must be supplied. totalCount is text and is
     * never compared with the list's size, so the two can differ.
     */
    public TechniquesResponse(String totalCount, ArrayList<ImageDataModel> techniques) {
        this.totalCount = totalCount;
        this.techniques = techniques;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<ImageDataModel> getTechniques() {
        return techniques;
    }

    public void setTechniques(ArrayList<ImageDataModel> techniques) {
        this.techniques = techniques;
    }
}
