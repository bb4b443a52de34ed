/*
 * Product category record with an id, two image Strings and a nested list of the same type. The
 * structure can form a tree of any depth.
 */
package com.brisavel.MyMatrixFamily.data;

import java.util.ArrayList;

public class ProductCategoryDetail {

    private String id;

    private String descriptionImage;

    private String brandImage;

    /**
     * Each element is itself a ProductCategoryDetail with its own id, images and optional
     * sub-list. The field is null until setLstProductBrands is called.
     */
    private ArrayList<ProductCategoryDetail> lstProductBrands;

    public String getDescriptionImage() {
        return descriptionImage;
    }

    public void setDescriptionImage(String descriptionImage) {
        this.descriptionImage = descriptionImage;
    }

    public String getBrandImage() {
        return brandImage;
    }

    public void setBrandImage(String brandImage) {
        this.brandImage = brandImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<ProductCategoryDetail> getLstProductBrands() {
        return lstProductBrands;
    }

    public void setLstProductBrands(ArrayList<ProductCategoryDetail> list) {
        this.lstProductBrands = list;

    }
}
