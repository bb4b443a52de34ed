/*
 * Binds the comments list and the empty-state text of DisplayCommentsFragment. It also connects
 * the rate button to the fragment's rateProduct method through a debouncing click listener. The
 * button is not stored in a field, so unbind clears only the two bound fields and leaves the
 * listener on the button.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class DisplayCommentsFragment$$ViewBinder<T extends DisplayCommentsFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.commentsList, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.commentsList, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.nocommentsId, "field 'mTxtNoComments'");
        target.mTxtNoComments = finder.castView(view, R.id.nocommentsId, "field 'mTxtNoComments'");
        view = finder.findRequiredView(source, R.id.rate_this_product_btn, "method 'rateProduct'");
        // ButterKnife's debouncing listener ignores repeated taps in quick succession, so a burst
        // of clicks opens the rate screen once. target is final so the anonymous listener can
        // capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.rateProduct(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.mTxtNoComments = null;
    }
}
