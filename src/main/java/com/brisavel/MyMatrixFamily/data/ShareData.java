package com.brisavel.MyMatrixFamily.data;

import android.graphics.Bitmap;

/**
 * What is to be shared: an image, a description, the image URL and a link. Kept in RuntimeData
 * for the share screen.
 */
public class ShareData {
    private Bitmap image;
    private String description;
    private String imageUrl;
    private String imageLink;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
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

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }
}
