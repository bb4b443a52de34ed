/*
 * Flat holder of twelve strings with getters and setters and no logic. Because the class is
 * Serializable, Java serialization writes these fields along with a subclass's own. No
 * serialVersionUID is declared, so the runtime derives one from the class's shape, and adding or
 * removing a field changes it.
 */
package com.brisavel.MyMatrixFamily.data;

import java.io.Serializable;

/**
 * Generic list item (technique, search hit, favourite, card). Serializable so that Card, which
 * extends it and travels in Intents, keeps these fields.
 */
public class ImageDataModel implements Serializable {
    private String id;
    private String title;
    private String desc;
    private String imgUrl;
    private String bgImgUrl;
    private String url;
    /**
     * Separate from url; setting one leaves the other as it was.
     */
    private String internalUrl;
    private String template;
    private String identifier;
    private String favouriteID;
    /**
     * Both video fields start null and are set independently; nothing here ties them to identifier
     * being "video".
     */
    private String videoId;
    private String videoImageUrl;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * This class has no getter for bgImgUrl.
     */
    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInternalUrl() {
        return internalUrl;
    }

    public void setInternalUrl(String internalUrl) {
        this.internalUrl = internalUrl;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    /**
     * "product", "technique" or "video".
     */
    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getFavouriteID() {
        return favouriteID;
    }

    public void setFavouriteID(String favouriteID) {
        this.favouriteID = favouriteID;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }
}
