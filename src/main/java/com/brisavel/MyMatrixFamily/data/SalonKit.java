/*
 * Groups a list of kits with two title strings, as a mutable bean with no logic.
 */
package com.brisavel.MyMatrixFamily.data;

import java.util.ArrayList;

public class SalonKit {
    private String exploreKitTitle;
    private String exploreTouchPointTitle;
    /**
     * Starts null, not empty. The getter returns the stored list itself, so changes made through
     * it affect this object.
     */
    private ArrayList<Kit> salonKitsList;

    public String getExploreKitTitle() {
        return exploreKitTitle;
    }

    public void setExploreKitTitle(String exploreKitTitle) {
        this.exploreKitTitle = exploreKitTitle;
    }

    public ArrayList<Kit> getSalonKitsList() {
        return salonKitsList;
    }

    public void setSalonKitsList(ArrayList<Kit> salonKitsList) {
        this.salonKitsList = salonKitsList;
    }

    public String getExploreTouchPointTitle() {
        return exploreTouchPointTitle;
    }

    public void setExploreTouchPointTitle(String exploreTouchPointTitle) {
        this.exploreTouchPointTitle = exploreTouchPointTitle;
    }
}
