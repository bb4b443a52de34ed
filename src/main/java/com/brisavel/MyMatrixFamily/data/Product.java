/*
 * Mutable product record: strings, tag and media lists, and a nested list of Products, behind
 * getters and setters with no logic. The same class serves as one product and, through
 * lstProducts, as a container of others, so one instance can be either a single item or a page
 * holder.
 */
package com.brisavel.MyMatrixFamily.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A product (list entry or details). For a page of the product search, a wrapper Product carries
 * the page in lstProducts.
 */
public class Product {
    private String id;
    /**
     * A field separate from id; each has its own accessors, and neither is derived from the other.
     */
    private String productId;
    private String title;
    private String displayName;
    private String shortDescription;
    private String howToUse;
    private String ingredients;
    private String productImageUrl;
    private String productPath;
    /**
     * Held as a string with a setter but no getter in this class.
     */
    private String productPrice;
    private ArrayList<Tag> lstTag;
    private ArrayList<Media> medias;
    /**
     * Each element is itself a Product, so a nested item could in turn carry its own lstProducts;
     * null until set.
     */
    private ArrayList<Product> lstProducts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getHowToUse() {
        return howToUse;
    }

    public void setHowToUse(String howToUse) {
        this.howToUse = howToUse;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public String getProductPath() {
        return productPath;
    }

    public void setProductPath(String productPath) {
        this.productPath = productPath;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * Returns the stored ArrayList typed as List, while setLstTag takes only an ArrayList; the
     * object returned is the field itself, not a copy.
     */
    public List<Tag> getLstTag() {
        return lstTag;
    }

    public void setLstTag(ArrayList<Tag> lstTag) {
        this.lstTag = lstTag;
    }

    /**
     * Returns the field itself, so adding to it changes this product's media; null until setMedias
     * runs.
     */
    public ArrayList<Media> getMedias() {
        return medias;
    }

    public void setMedias(ArrayList<Media> medias) {
        this.medias = medias;
    }

    public ArrayList<Product> getLstProducts() {
        return lstProducts;
    }

    public void setLstProducts(ArrayList<Product> lstProducts) {
        this.lstProducts = lstProducts;
    }
}
