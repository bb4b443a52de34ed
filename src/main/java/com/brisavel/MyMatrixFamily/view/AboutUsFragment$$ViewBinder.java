/*
 * Connects AboutUsFragment's view fields to views in a layout, and later disconnects them. bind
 * looks up each id in the given source, fails if a view is missing, casts it to the field's type
 * and stores it. unbind sets every field back to null, so the fragment holds no views after its
 * view is torn down.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

public class AboutUsFragment$$ViewBinder<T extends AboutUsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mTitle = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    target.mImage = finder.<SimpleDraweeView>castView(finder.<View>findRequiredView(source, R.id.img, "field 'mImage'"), R.id.img, "field 'mImage'");
    // The description area is a WebView, which the fragment fills with HTML rather than plain
    // text.
    target.mDesc = finder.<WebView>castView(finder.<View>findRequiredView(source, R.id.wdesc, "field 'mDesc'"), R.id.wdesc, "field 'mDesc'");
    target.llAboutUs = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.ll_aboutus, "field 'llAboutUs'"), R.id.ll_aboutus, "field 'llAboutUs'");
    target.scAboutUs = finder.<ScrollView>castView(finder.<View>findRequiredView(source, R.id.sc_aboutus, "field 'scAboutUs'"), R.id.sc_aboutus, "field 'scAboutUs'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mImage = null;
    target.mDesc = null;
    target.llAboutUs = null;
    target.scAboutUs = null;
  }
}
