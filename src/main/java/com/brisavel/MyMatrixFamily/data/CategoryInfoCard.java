package com.brisavel.MyMatrixFamily.data;

import android.content.Context;
import android.content.Intent;

import com.brisavel.MyMatrixFamily.view.CardActivity;

/**
 * Info card at the head of a category or brand: opens CardActivity in INFO_CARD mode with the
 * long description and the description background image.
 */
public class CategoryInfoCard extends DisplayCard {
    private String longDesc;
    private String mainImageUrl;
    private String cardImageUrl;

    public CategoryInfoCard(String title, String cardImageUrl, String id) {
        super(title, cardImageUrl, id);
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public String getCardImageUrl() {
        return cardImageUrl;
    }

    public void setCardImageUrl(String cardImageUrl) {
        this.cardImageUrl = cardImageUrl;
    }

    /**
     * The extras are the keys CardActivity reads and hands to CategoryInfoFragment.
     */
    @Override
    public Intent getTargetIntention(Context context) {
        Intent intent = new Intent(context, CardActivity.class);
        intent.putExtra("instruction_type", InstructionType.INFO_CARD);
        intent.putExtra("component_id", getId());
        intent.putExtra("title", getTitle());
        intent.putExtra("longDesc", longDesc);
        intent.putExtra("main_screen_image_url", mainImageUrl);
        return intent;
    }
}
