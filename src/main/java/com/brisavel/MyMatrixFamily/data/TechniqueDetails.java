/*
 * Holds one technique's title, promo image, path, short id and a list of tab entries, as a mutable
 * bean with no logic.
 */
package com.brisavel.MyMatrixFamily.data;

import java.util.ArrayList;

public class TechniqueDetails {
    private String title;
    private String promoImage;
    private String techniquePath;
    /**
     * Starts null rather than empty. The getter and setter pass the list itself, so edits made
     * through either side change the shared list.
     */
    private ArrayList<TechniqueTabInfo> techniqueTabInfo;
    private String shortSitecoreId;


    public String getTechniquePath() {
        return techniquePath;
    }

    public void setTechniquePath(String techniquePath) {
        this.techniquePath = techniquePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPromoImage() {
        return promoImage;
    }

    public void setPromoImage(String promoImage) {
        this.promoImage = promoImage;
    }

    public ArrayList<TechniqueTabInfo> getTechniqueTabInfo() {
        return techniqueTabInfo;
    }

    public void setTechniqueTabInfo(ArrayList<TechniqueTabInfo> techniqueTabInfo) {
        this.techniqueTabInfo = techniqueTabInfo;
    }

    public String getShortSitecoreId() {
        return shortSitecoreId;
    }

    public void setShortSitecoreId(String shortSitecoreId) {
        this.shortSitecoreId = shortSitecoreId;
    }
}
