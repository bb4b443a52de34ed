/*
 * A menu card created by fetchSubItems for the direct children of a FILLYOURLITTLEBLACKBOOK item.
 * Its target intent opens CardActivity and passes the card's type as "instruction_type".
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;
import android.content.Intent;

import com.brisavel.MyMatrixFamily.data.MenuItemDisplayCard;
import com.brisavel.MyMatrixFamily.view.CardActivity;

public class FillBlackBookDisplayCard extends MenuItemDisplayCard {

    public static final String SHOW_FORM = "showForm";

    public FillBlackBookDisplayCard(String title, String image, String id) {
        super(title, image, id);
    }

    @Override
    public Intent getTargetIntention(Context context) {
        Intent intent = new Intent(context, CardActivity.class);
        intent.putExtra("instruction_type", getType());
        return intent;
    }

}
