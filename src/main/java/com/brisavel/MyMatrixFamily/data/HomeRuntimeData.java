/*
 * Process-wide static store for the home screen: cards grouped by FeatureType, the menu list, and
 * an int status. Callers set and read these through static accessors. clearData resets the two
 * collections together.
 */
package com.brisavel.MyMatrixFamily.data;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeRuntimeData {
    private static HashMap<FeatureType, ArrayList<Card>> sMasterCardList;
    private static ArrayList<MenuItem> menuData;
    /**
     * A static int, so it reads 0 until it is first set.
     */
    private static int collectionStatus;

    public static HashMap<FeatureType, ArrayList<Card>> getsMasterCardList() {
        return sMasterCardList;
    }

    public static void setsMasterCardList(HashMap<FeatureType, ArrayList<Card>> masterCardList) {
        HomeRuntimeData.sMasterCardList = null;
        sMasterCardList = masterCardList;
    }

    /**
     * Resets only the card map and the menu. collectionStatus keeps its last value across a clear.
     */
    public static void clearData() {
        HomeRuntimeData.sMasterCardList = null;
        HomeRuntimeData.menuData = null;
    }

    public static void setMenuData(ArrayList<MenuItem> menuData) {
        HomeRuntimeData.menuData = menuData;
    }

    public static ArrayList<MenuItem> getMenuData() {
        return menuData;
    }

    public static int getCollectionStatus() {
        return collectionStatus;
    }

    public static void setCollectionStatus(int collectionStatus) {
        HomeRuntimeData.collectionStatus = collectionStatus;
    }
}
