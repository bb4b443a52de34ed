/*
 * Holds three timestamp strings, one each for products, menus and techniques, all null until set.
 */
package com.brisavel.MyMatrixFamily.data;

public class TimeStamp {

    /**
     * Kept as opaque strings: this class neither parses nor compares them, so their format is set
     * by whoever fills them in.
     */
    private String productTimeStamp;
    private String menuTimeStamp;
    private String techniqueTimeStamp;

    public String getMenuTimeStamp() {
        return menuTimeStamp;
    }

    public void setMenuTimeStamp(String menuTimeStamp) {
        this.menuTimeStamp = menuTimeStamp;
    }

    public String getTechniqueTimeStamp() {
        return techniqueTimeStamp;
    }

    public void setTechniqueTimeStamp(String techniqueTimeStamp) {
        this.techniqueTimeStamp = techniqueTimeStamp;
    }

    public String getProductTimeStamp() {
        return productTimeStamp;
    }

    public void setProductTimeStamp(String productTimeStamp) {
        this.productTimeStamp = productTimeStamp;
    }
}
