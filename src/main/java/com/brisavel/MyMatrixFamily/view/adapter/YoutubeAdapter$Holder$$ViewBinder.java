/*
 * Fetches the video row's network image view and its heading and subheading text views by id into
 * the holder's fields, and unbind nulls all three so the holder lets go of them. Each lookup needs
 * the id present and the view of the cast type, with the field name labelling any failure.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.brisavel.MyMatrixFamily.R;

public class YoutubeAdapter$Holder$$ViewBinder<T extends YoutubeAdapter.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mVideoImage = (NetworkImageView) finder.castView((View) finder.findRequiredView(source, R.id.video_image, "field 'mVideoImage'"), R.id.video_image, "field 'mVideoImage'");
        target.mVideoHeading = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_heading, "field 'mVideoHeading'"), R.id.video_heading, "field 'mVideoHeading'");
        target.mVideoSubheading = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_subheading, "field 'mVideoSubheading'"), R.id.video_subheading, "field 'mVideoSubheading'");
    }

    @Override
    public void unbind(T target) {
        target.mVideoImage = null;
        target.mVideoHeading = null;
        target.mVideoSubheading = null;
    }
}
