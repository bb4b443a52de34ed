/*
 * Groups four ColorModel lists (brands, starting levels, grey percentages and desired levels) with
 * a share URL, short and long descriptions and a banner image. Every field is a plain mutable
 * value that stays null until set.
 */
package com.brisavel.MyMatrixFamily.data;

import java.util.List;

public class FormulateDataModel {

    /**
     * The fields have package access, so other classes in this package can read or replace them
     * without going through the accessors.
     */
    List<ColorModel> mListBrands;
    List<ColorModel> mListStartLevel;
    List<ColorModel> mListGreyPercentage;
    List<ColorModel> mListDesiredLevel;
    String shareUrl;
    String shortDesc;
    String longDesc;
    String bannerImage;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this model.
     */
    public List<ColorModel> getListBrands() {
        return mListBrands;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setListBrands(List<ColorModel> mListBrands) {
        this.mListBrands = mListBrands;
    }

    /**
     * This getter keeps the m prefix, unlike the others, so callers must use the exact name
     * getmListStartLevel.
     */
    public List<ColorModel> getmListStartLevel() {
        return mListStartLevel;
    }

    public void setListStartLevel(List<ColorModel> mListStartLevel) {
        this.mListStartLevel = mListStartLevel;
    }

    public List<ColorModel> getListGreyPercentage() {
        return mListGreyPercentage;
    }

    public void setListGreyPercentage(List<ColorModel> mListGreyPercentage) {
        this.mListGreyPercentage = mListGreyPercentage;
    }

    public List<ColorModel> getListDesiredLevel() {
        return mListDesiredLevel;
    }

    public void setListDesiredLevel(List<ColorModel> mListDesiredLevel) {
        this.mListDesiredLevel = mListDesiredLevel;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }
}
