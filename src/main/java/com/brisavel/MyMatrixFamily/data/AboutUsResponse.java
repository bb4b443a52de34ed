/*
 * Plain holder for one about-us reply: three fields, each with a getter and setter and no logic,
 * so any value set, null included, comes back unchanged.
 */
package com.brisavel.MyMatrixFamily.data;

/**
 * About-us content posted by AboutUsModel: an HTML description and an image path.
 */
public class AboutUsResponse {
    /**
     * Starts false, as boolean fields do, until setStatus is called.
     */
    private boolean status;
    private String description;
    private String imageUrl;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
