/*
 * Mutable bean that the landing page header is filled into field by field. Only the title, the
 * description and the footer texts can be read back out, while the ids, the image, the link and
 * the learn-more text are only stored. Every field is a String and starts null.
 */
package com.brisavel.MyMatrixFamily.data;

/**
 * Header of the virtual salon landing page. The texts are HTML.
 */
public class VirtualSalon {
    private String id;
    private String parentId;
    private String shortSitecoreID;
    private String title;
    /**
     * shortDescription is stored separately from description; setting one never changes the other.
     */
    private String shortDescription;
    private String description;
    private String image;
    private String itemLink;
    private String learnMoreText;
    private String footerTitle;
    /**
     * Each footer text holds the string exactly as given, with its markup intact, so whoever
     * displays it must interpret the HTML.
     */
    private String footerDescription;

    public void setId(String id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setShortSitecoreID(String shortSitecoreID) {
        this.shortSitecoreID = shortSitecoreID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    /**
     * Returns the stored HTML unchanged, or null if setDescription was never called.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItemLink(String itemLink) {
        this.itemLink = itemLink;
    }

    public void setLearnMoreText(String learnMoreText) {
        this.learnMoreText = learnMoreText;
    }

    public String getFooterTitle() {
        return footerTitle;
    }

    public void setFooterTitle(String footerTitle) {
        this.footerTitle = footerTitle;
    }

    public String getFooterDescription() {
        return footerDescription;
    }

    public void setFooterDescription(String footerDescription) {
        this.footerDescription = footerDescription;
    }
}
