/*
 * Binds the four view fields of DisplayCardsFragment to the views with matching ids in the
 * inflated layout, and clears them again on unbind. bind must run before the fragment touches
 * those fields. Each lookup uses findRequiredView, so a missing id fails and the quoted field name
 * appears in the error message.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

public class DisplayCardsFragment$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.DisplayCardsFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One local view variable is reused: each id is found first and then cast to the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.viewpager_cards, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewpager_cards, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.background, "field 'backgroundImage'");
        target.backgroundImage = finder.castView(view, R.id.background, "field 'backgroundImage'");
        view = finder.findRequiredView(source, R.id.txt_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.txt_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.txt_description, "field 'mDesc'");
        target.mDesc = finder.castView(view, R.id.txt_description, "field 'mDesc'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields keeps the fragment from holding on to the old view hierarchy after
        // unbind.
        target.mViewPager = null;
        target.backgroundImage = null;
        target.mTitle = null;
        target.mDesc = null;
    }
}
