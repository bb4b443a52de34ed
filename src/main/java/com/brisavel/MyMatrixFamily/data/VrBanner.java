/*
 * Bean filled through setters with the banner's ids, title, description, image and link. Only
 * image has a getter, so the image URL is the one value that code outside this class can read
 * back.
 */
package com.brisavel.MyMatrixFamily.data;

/**
 * Banner section of the virtual salon landing page.
 */
public class VrBanner {
    private String id;
    private String parentId;
    private String shortSitecoreID;
    private String title;
    private String description;
    private String image;
    private String link;

    public void setId(String id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setShortSitecoreID(String shortSitecoreID) {
        this.shortSitecoreID = shortSitecoreID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns null until setImage has been called, since no constructor sets it.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
