/*
 * One reply type shared by several calls: a page of gallery items with a total count, an image
 * URL, or just a success flag and message from the two-argument constructor.
 */
package com.brisavel.MyMatrixFamily.data;

import java.util.List;

/**
 * Result of a gallery page load, image upload or delete.
 */
public class ImageDataResponse {
    private boolean success;
    private String message;
    /**
     * Stored apart from galleryImages and not derived from its size; stays 0 unless setTotalCount
     * is called.
     */
    private int totalCount;
    private List<GalleryItem> galleryImages;
    private String imageUrl;

    /**
     * Leaves success false, totalCount 0, and the strings and list null.
     */
    public ImageDataResponse() {
    }

    public ImageDataResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<GalleryItem> getGalleryImages() {
        return galleryImages;
    }

    public void setGalleryImages(List<GalleryItem> galleryImages) {
        this.galleryImages = galleryImages;
    }

    /**
     * This class has no getter for imageUrl.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
