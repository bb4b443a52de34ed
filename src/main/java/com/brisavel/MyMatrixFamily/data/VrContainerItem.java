/*
 * Bean for one landing-page card, filled through setters. The identifier, title, short
 * description, image and item link are read back through getters, while plainTextTitle is only
 * stored. All fields start null.
 */
package com.brisavel.MyMatrixFamily.data;

/**
 * One promo card of the virtual salon landing page. identifier tells what a tap opens.
 */
public class VrContainerItem {
    /**
     * identifier is kept as a plain String; nothing in this class maps it to an action.
     */
    private String identifier;
    private String title;
    private String plainTextTitle;
    private String shortDescription;
    private String image;
    private String itemLink;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPlainTextTitle(String plainTextTitle) {
        this.plainTextTitle = plainTextTitle;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the link exactly as it was set, with no checks or escaping.
     */
    public String getItemLink() {
        return itemLink;
    }

    public void setItemLink(String itemLink) {
        this.itemLink = itemLink;
    }
}
