/*
 * Binds the upload screen's views and click handlers onto an activity instance, after the base
 * binder has done its own binding. bind finds each required view in the source, casts it into the
 * matching activity field, and attaches debounced click listeners that call the activity's photo,
 * cancel and save methods. unbind first runs the base unbind, then nulls the same six fields so
 * the activity no longer holds those views. bind must run before any of these fields are read.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class GalleryImageUploadActivity$$ViewBinder<T extends GalleryImageUploadActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Superclass binding runs first so the views declared by the base activity are bound
        // before this subclass's fields.
        super.bind(finder, target, source);

        View view;
        // The image view is both a field and a click target, so one lookup serves the cast and the
        // listener. findRequiredView fails with this description string if the id is absent from
        // the layout.
        view = finder.findRequiredView(source, R.id.image_UploadImage, "field 'mImageIcon' and method 'takePhoto'");
        target.mImageIcon = finder.castView(view, R.id.image_UploadImage, "field 'mImageIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePhoto();
            }
        });
        target.mCheckTerms = finder.castView(finder.findRequiredView(source, R.id.check_Terms, "field 'mCheckTerms'"), R.id.check_Terms, "field 'mCheckTerms'");
        target.mCheckPublic = finder.castView(finder.findRequiredView(source, R.id.check_PublicProfile, "field 'mCheckPublic'"), R.id.check_PublicProfile, "field 'mCheckPublic'");
        target.mEditTitle = finder.castView(finder.findRequiredView(source, R.id.edit_ImageTitle, "field 'mEditTitle'"), R.id.edit_ImageTitle, "field 'mEditTitle'");
        target.mEditImageDesc = finder.castView(finder.findRequiredView(source, R.id.edit_ImageDesc, "field 'mEditImageDesc'"), R.id.edit_ImageDesc, "field 'mEditImageDesc'");
        target.mTextTerms = finder.castView(finder.findRequiredView(source, R.id.text_Terms, "field 'mTextTerms'"), R.id.text_Terms, "field 'mTextTerms'");
        // The cancel and save buttons are only click targets and no field keeps them, so unbind
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.button_Cancel, "method 'cancelUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelUpload();
            }
        });
        view = finder.findRequiredView(source, R.id.button_Save, "method 'uploadImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadImage();
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mImageIcon = null;
        target.mCheckTerms = null;
        target.mCheckPublic = null;
        target.mEditTitle = null;
        target.mEditImageDesc = null;
        target.mTextTerms = null;
    }
}
