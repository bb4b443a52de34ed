/*
 * Mutable holder of one brand's details; only desc and products can be read back through this
 * class, while id, imgUrl and lstTag have setters alone.
 */
package com.brisavel.MyMatrixFamily.data;

import java.util.ArrayList;

/**
 * Brand details posted by BrandDetailsModel: description, icon, tags and products.
 */
public class Brand {
    private String id;
    private String desc;
    private String imgUrl;
    private ArrayList<Tag> lstTag;
    private ArrayList<Product> products;

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLstTag(ArrayList<Tag> lstTag) {
        this.lstTag = lstTag;
    }

    /**
     * Returns the list field itself, so a change made by a caller shows in this Brand; null until
     * setProducts is called.
     */
    public ArrayList<Product> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }
}
