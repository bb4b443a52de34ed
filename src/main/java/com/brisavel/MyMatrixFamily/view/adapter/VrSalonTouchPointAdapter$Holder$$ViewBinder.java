/*
 * Looks up the touch point row's name text, image and card views by id and assigns them to the
 * holder's fields. unbind sets all three back to null so the holder no longer holds the row's
 * views. Each lookup requires the view to exist and to match the cast type, and the field name
 * labels any failure.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

public class VrSalonTouchPointAdapter$Holder$$ViewBinder<T extends VrSalonTouchPointAdapter.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTxtTouchPointName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_touch_point_name, "field 'mTxtTouchPointName'"), R.id.txt_touch_point_name, "field 'mTxtTouchPointName'");
        target.mImgTouchPoint = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.img_touch_point, "field 'mImgTouchPoint'"), R.id.img_touch_point, "field 'mImgTouchPoint'");
        target.mCardViewTouchPoint = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.cv_touch_point, "field 'mCardViewTouchPoint'"), R.id.cv_touch_point, "field 'mCardViewTouchPoint'");
    }

    @Override
    public void unbind(T target) {
        target.mTxtTouchPointName = null;
        target.mImgTouchPoint = null;
        target.mCardViewTouchPoint = null;
    }
}
