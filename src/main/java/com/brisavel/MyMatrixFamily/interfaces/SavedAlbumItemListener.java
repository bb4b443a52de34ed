/*
 * Asks the implementer to delete the saved album item with the given id.
 */
package com.brisavel.MyMatrixFamily.interfaces;

public interface SavedAlbumItemListener {
    void deleteSavedAlbumItem(String albumID);
}
