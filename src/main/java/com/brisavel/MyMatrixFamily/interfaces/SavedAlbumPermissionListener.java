/*
 * Asks the implementer to request storage permission for the given album id.
 */
package com.brisavel.MyMatrixFamily.interfaces;

public interface SavedAlbumPermissionListener {

    void askStoragePermission(String albumID);
}
