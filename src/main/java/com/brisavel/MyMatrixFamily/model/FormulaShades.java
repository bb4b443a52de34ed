/*
 * Serializable holder that pairs a shade ingredient with its amount. Both are plain strings, with
 * no parsing or validation.
 */
package com.brisavel.MyMatrixFamily.model;

import java.io.Serializable;

public class FormulaShades implements Serializable{

    private String shadeIngredient;
    private String shadeAmount;

    public String getShadeIngredient() {
        return shadeIngredient;
    }

    public void setShadeIngredient(String shadeIngredient) {
        this.shadeIngredient = shadeIngredient;
    }

    public String getShadeAmount() {
        return shadeAmount;
    }

    public void setShadeAmount(String shadeAmount) {
        this.shadeAmount = shadeAmount;
    }
}
