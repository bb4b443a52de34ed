/*
 * A DisplayCard for a product that opens CardActivity. It keeps short and long descriptions and a
 * main image. Its intent carries only the PRODUCT type and the card id.
 */
package com.brisavel.MyMatrixFamily.data;

import android.content.Context;
import android.content.Intent;

import com.brisavel.MyMatrixFamily.view.CardActivity;

public class ProductsDisplayCard extends DisplayCard {

    private String shortDescription;
    private String longDescription;
    private String mainScreenImage;

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getMainScreenImage() {
        return mainScreenImage;
    }

    public void setMainScreenImage(String mainScreenImage) {
        this.mainScreenImage = mainScreenImage;
    }

    public ProductsDisplayCard(String id, String title, String desc) {
        super(id, title, desc);
    }

    @Override
    public Intent getTargetIntention(Context context) {
        // Unlike MenuItemDisplayCard, no title or image URL is put into the intent, and the
        // instruction type is always PRODUCT whatever fields are set.
        Intent intent = new Intent(context, CardActivity.class);
        intent.putExtra("instruction_type", InstructionType.PRODUCT);
        intent.putExtra("component_id", getId());
        return intent;
    }


}
