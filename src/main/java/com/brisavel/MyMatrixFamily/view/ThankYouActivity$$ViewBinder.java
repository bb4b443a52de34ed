/*
 * Extends the base activity's binder with the back image: bind first binds the BaseActivity views
 * and then looks up img_back, and unbind clears the base fields before nulling mBackImageView.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class ThankYouActivity$$ViewBinder<T extends ThankYouActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'mBackImageView'");
        target.mBackImageView = finder.castView(view, R.id.img_back, "field 'mBackImageView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mBackImageView = null;
    }
}
