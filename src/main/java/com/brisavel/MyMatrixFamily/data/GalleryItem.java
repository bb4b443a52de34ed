/*
 * Mutable record of one gallery image: six strings behind plain getters and setters with no
 * checks, so null and empty values pass through unchanged.
 */
package com.brisavel.MyMatrixFamily.data;

/**
 * One image of the user's gallery.
 */
public class GalleryItem {
    /**
     * Stored as given; nothing here checks that it is present or unique.
     */
    private String key;
    private String imageUrl;
    private String title;
    private String description;
    /**
     * Kept apart from description; setting one never changes the other.
     */
    private String nonEditDesc;
    private String subType;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNonEditDesc() {
        return nonEditDesc;
    }

    public void setNonEditDesc(String nonEditDesc) {
        this.nonEditDesc = nonEditDesc;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
