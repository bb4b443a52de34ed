/*
 * Describes one container by its ids and title together with a list of VrContainerItem entries,
 * all reached through plain getters and setters.
 */
package com.brisavel.MyMatrixFamily.data;

import java.util.ArrayList;

public class VrContainerItems {
    private String id;
    private String parentId;
    private String shortSitecoreID;
    private String containerTitle;
    /**
     * Null until setContainer runs; getContainer then returns this same list rather than a copy,
     * so edits made by a caller change the container held here.
     */
    private ArrayList<VrContainerItem> container;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getShortSitecoreID() {
        return shortSitecoreID;
    }

    public void setShortSitecoreID(String shortSitecoreID) {
        this.shortSitecoreID = shortSitecoreID;
    }

    public String getContainerTitle() {
        return containerTitle;
    }

    public void setContainerTitle(String containerTitle) {
        this.containerTitle = containerTitle;
    }

    public ArrayList<VrContainerItem> getContainer() {
        return container;
    }

    public void setContainer(ArrayList<VrContainerItem> container) {
        this.container = container;
    }
}
