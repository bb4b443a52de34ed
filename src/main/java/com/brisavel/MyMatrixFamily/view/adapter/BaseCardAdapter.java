/*
 * Base PagerAdapter for pagers of cards, where each page takes 45% of the pager width so
 * neighbouring cards show beside it. It keeps a raw list whose size is the page count, an Activity
 * used for the card transition and the gesture listener, and an inflater fetched when a page is
 * instantiated. initGesture attaches a swipe listener to a card image. On an upward swipe or a
 * tap, that listener starts the given intent with a shared-element transition.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.utils.OnSwipeTouchListener;

import java.util.ArrayList;

public class BaseCardAdapter extends PagerAdapter {

    public ArrayList mCardList;
    public Activity mContext;
    public LayoutInflater mInflater;

    @Override
    public int getCount() {
        return mCardList != null ? mCardList.size() : 0;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        mInflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return container;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ViewGroup) object);
    }

    @Override
    public float getPageWidth(int position) {
        // At 0.45 of the width per page, two full pages plus a 0.1-width slice of a third fit on
        // screen at once.
        return 0.45f;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on each
        // notifyDataSetChanged instead of keeping existing ones.
        return POSITION_NONE;
    }

    public void setData(ArrayList imgList) {
        // Only swaps the reference; the pager sees the change once notifyDataSetChanged is called.
        mCardList = imgList;
    }

    public void animateCards(Intent intent, View view, Context context) {
        // The transition name comes from R.string.anim_card, and the shared view in the started
        // activity must carry the same name for the views to be matched.
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(mContext, view, context.getResources().getString(R.string.anim_card));
        context.startActivity(intent, options.toBundle());
    }

    public void initGesture(final ImageView imgBrandCard,
            final Intent techniqueIntent,
            final Context context) {
        imgBrandCard.setOnTouchListener(new OnSwipeTouchListener(mContext) {
                    @Override
                    public void onSwipeRight() {
                    }

                    @Override
                    public void onSwipeTop() {
                        animateCards(techniqueIntent, imgBrandCard, context);
                    }

                    @Override
                    public void onSwipeDown() {
                    }

                    @Override
                    public void onClick() {
                        animateCards(techniqueIntent, imgBrandCard, context);
                    }
                }
        );
    }
}
