/*
 * A brand card that, when opened, builds an Intent for CardActivity marked with the BRANDS
 * instruction type. The Intent carries the card's inherited id, image and title. The description
 * and main-screen-image fields are kept on the card but are not put into the intent.
 */
package com.brisavel.MyMatrixFamily.data;

import android.content.Context;
import android.content.Intent;

import com.brisavel.MyMatrixFamily.view.CardActivity;

public class BrandsDisplayCard extends DisplayCard {

    private String longDescription;
    private String shortDescription;
    private String mainScreenImage;

    public BrandsDisplayCard(String id, String title, String imageView) {
        super(id, title, imageView);
    }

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

    /**
     * The main_screen_image_url extra is filled from the inherited getImageView value, not from
     * the mainScreenImage field. The receiver must read the same four extra key names used here.
     */
    @Override
    public Intent getTargetIntention(Context context) {
        Intent intent = new Intent(context, CardActivity.class);
        intent.putExtra("instruction_type", InstructionType.BRANDS);

        intent.putExtra("component_id", getId());
        intent.putExtra("main_screen_image_url", getImageView());
        intent.putExtra("title", getTitle());
        return intent;
    }

}
