package com.brisavel.MyMatrixFamily.data;

/**
 * Favourite record of a product or technique; a null id means it is not a favourite.
 */
public class Favorite {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
