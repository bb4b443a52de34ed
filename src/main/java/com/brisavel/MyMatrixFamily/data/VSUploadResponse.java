/*
 * Collects an upload result through setters and carries it onward. The album id, full path, file
 * name, and touch point id and name tell where the image belongs, and listTools holds the tools
 * attached to it.
 */
package com.brisavel.MyMatrixFamily.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a virtual salon image upload. SalonStep2Fragment adds the wish-list tools and hands it
 * on to be saved as a touch point image of the album.
 */
public class VSUploadResponse {
    /**
     * status defaults to false until setStatus runs.
     */
    private boolean status;
    private String message;
    private String albumID;
    private String fullPath;
    private String imageFileName;
    private String touchPointID;
    private String touchPointName;
    /**
     * Declared as a List, but setListTools accepts only an ArrayList, so callers must pass an
     * ArrayList. getListTools returns the stored reference itself, and it stays null until set.
     */
    private List<ToolsItem> listTools;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAlbumID() {
        return albumID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public String getTouchPointID() {
        return touchPointID;
    }

    public void setTouchPointID(String touchPointID) {
        this.touchPointID = touchPointID;
    }

    public String getTouchPointName() {
        return touchPointName;
    }

    public void setTouchPointName(String touchPointName) {
        this.touchPointName = touchPointName;
    }

    public List<ToolsItem> getListTools() {
        return listTools;
    }

    public void setListTools(ArrayList<ToolsItem> listTools) {
        this.listTools = listTools;
    }
}
