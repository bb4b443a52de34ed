/*
 * Mutable record of one album; each field starts null and holds whatever its setter was last
 * given.
 */
package com.brisavel.MyMatrixFamily.data;

/**
 * One saved virtual salon album.
 */
public class Album {
    private String id;
    private String title;
    private String image;
    /**
     * Filled through setShortSitecoreID; this class offers no getter for it.
     */
    private String shortSitecoreID;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShortSitecoreID(String shortSitecoreID) {
        this.shortSitecoreID = shortSitecoreID;
    }
}
