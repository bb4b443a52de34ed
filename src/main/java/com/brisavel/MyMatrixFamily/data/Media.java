package com.brisavel.MyMatrixFamily.data;

/**
 * One media item of a product: its type ("video" or an image type), link and cover image.
 */
public class Media {
    private final String type;
    private final String link;
    private final String imageUrl;

    public Media(String type, String link, String imageUrl) {
        this.type = type;
        this.link = link;
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
