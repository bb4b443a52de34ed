/*
 * Picks the content fragment for the hair screen by card type, and forwards video data requests to
 * a single model built along with the presenter. addBaseFragment needs a BaseActivity, because it
 * casts to one to reach the support fragment manager.
 */
package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.CardType;
import com.brisavel.MyMatrixFamily.model.MatrixHairModel;
import com.brisavel.MyMatrixFamily.view.BaseActivity;
import com.brisavel.MyMatrixFamily.view.BvCuratorFragment;
import com.brisavel.MyMatrixFamily.view.MatrixHairYoutubeFragment;

public class MatrixHairPresenter {

    private MatrixHairModel   mYoutubeModel;
    private Context           mContext;

    /**
     * Intent extra key for the card type; MenuPresenter puts CardType.VIDEO under it when opening
     * the videos screen.
     */
    public static final String CARD_TYPE = "CardType";
    public static final String TITLE = "Title";

    public MatrixHairPresenter(Context context) {
        this.mContext = context;
        this.mYoutubeModel = new MatrixHairModel(this.mContext);
    }

    /**
     * Uses add, not replace, so each call puts one more fragment into R.id.fragment_technique; a
     * type other than VIDEO or MATRIX_TRENDING adds nothing.
     */
    public void addBaseFragment(Activity activity, CardType type, String title) {
        if (type == CardType.VIDEO) {
            MatrixHairYoutubeFragment youTubeFragment = new MatrixHairYoutubeFragment();
            ((BaseActivity) activity).getSupportFragmentManager().beginTransaction().add(R.id.fragment_technique, youTubeFragment).commit();
        }
        else if(type == CardType.MATRIX_TRENDING){
            BvCuratorFragment fragment = new BvCuratorFragment();
            Bundle args = new Bundle();
            args.putString(TITLE, title);
            fragment.setArguments(args);
            ((BaseActivity) activity).getSupportFragmentManager().beginTransaction().add(R.id.fragment_technique, fragment).commit();
        }
    }

    public void getYoutubeData(){
        this.mYoutubeModel.getVideoDetails();
    }
}
