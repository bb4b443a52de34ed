/*
 * One color swatch: color code, name, UPC code, product name and product image, all Strings. The
 * fields are package-private and can be read or written directly within this package.
 */
package com.brisavel.MyMatrixFamily.data;

public class ModiSwatches {
    String colordcode;
    String colorName;
    String upcCode;
    String productName;
    String productImage;

    /**
     * Sets only the color code and UPC code; colorName, productName and productImage stay null
     * until their setters run.
     */
    public ModiSwatches(String colordcode, String upcCode) {
        this.colordcode = colordcode;
        this.upcCode = upcCode;
    }

    public ModiSwatches() {
    }

    public String getColordcode() {
        return colordcode;
    }

    public void setColordcode(String colordcode) {
        this.colordcode = colordcode;
    }

    public String getUpcCode() {
        return upcCode;
    }

    public void setUpcCode(String upcCode) {
        this.upcCode = upcCode;
    }

    public String getColorName() {
        return colorName;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }
}
