/*
 * Serializable menu entry. Setting functionId also derives featureType through a fixed table of
 * exact, case-sensitive strings; no other method writes featureType. The remaining fields are
 * plain values set and returned unchanged. The item carries its own card list.
 */
package com.brisavel.MyMatrixFamily.data;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuItem implements Serializable {
    private String id;
    private String title;
    private String menuIcon;
    private String functionId;
    private String bgImage;
    /**
     * An int, so it reads 0 until setOrderId is called.
     */
    private int orderId;
    /**
     * No public setter exists; this changes only when setFunctionId runs the lookup below.
     */
    private FeatureType featureType;
    /**
     * Java serialization of this item also serializes this list, so it fails if a Card in it is
     * not Serializable.
     */
    private ArrayList<Card> cards;
    private String deeplink;
    private String externalUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
        // The lookup runs after the new id is stored, so it always reads the value just passed in.
        setFeatureType();
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    private void setFeatureType() {
        // A switch on a String calls hashCode on it, so a null functionId throws
        // NullPointerException. Matching is exact and case-sensitive. For example, "ACCOUNTINFO"
        // sets PROFILE, while "accountinfo" or an unlisted string matches no case and leaves
        // featureType at its previous value, null on a new item.
        switch (functionId) {
            case "HOMESTART":
                featureType = FeatureType.HOME_START;
                break;
            case "PRODUCTS":
                featureType = FeatureType.PRODUCTS;
                break;
            case "TECHNIQUE":
                featureType = FeatureType.TECHNIQUE;
                break;
            case "EDUCATION":
                featureType = FeatureType.EDUCATION;
                break;
            case "MARTIXHAIR":
                featureType = FeatureType.MATRIX_HAIR;
                break;
            case "ABOUTUS":
                featureType = FeatureType.ABOUT_US;
                break;
            case "SALONCENTRIC":
                featureType = FeatureType.SALON_CENTRIC;
                break;
            case "TOOLS":
                featureType = FeatureType.TOOLS;
                break;
            case "STYLESEAT":
                featureType = FeatureType.STYLE_SEAT;
                break;
            case "VIRTUALSALON":
                featureType = FeatureType.VIRTUALSALON;
                break;
            case "ACCOUNTINFO":
                featureType = FeatureType.PROFILE;
                break;
            case "SETTINGS":
                featureType = FeatureType.SETTINGS;
                break;
            case "VIDEO":
                featureType = FeatureType.VIDEOS;
                break;
            case "FORMULATE":
                featureType = FeatureType.FORMULATION;
                break;
            case "VIRTUALMAKEOVER":
                featureType = FeatureType.COLORLOUNGE;
                break;
            case "BLACKBOOK":
                featureType = FeatureType.BLACKBOOK;
                break;
            case "EXTERNALURL":
                featureType = FeatureType.EXTERNAL_URL;
                break;
            case "INTERNALAPP":
                featureType = FeatureType.INTERNALAPP;
                break;
        }
    }

    public FeatureType getFeatureType() {
        return featureType;
    }

    public void setCards(ArrayList<Card> cards) {
        this.cards = cards;
    }

    public ArrayList<Card> getCards() {
        return cards;
    }
}
