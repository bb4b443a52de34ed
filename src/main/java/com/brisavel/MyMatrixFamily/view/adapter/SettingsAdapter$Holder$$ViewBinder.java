/*
 * Looks up a settings row's title text and switch by resource ID and stores them in the holder's
 * fields, failing if either ID is missing from the layout. unbind sets both fields back to null.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class SettingsAdapter$Holder$$ViewBinder<T extends SettingsAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = (TextView) finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.switch_button, "field 'btSwitch'");
    target.btSwitch = (Switch) finder.castView(view, R.id.switch_button, "field 'btSwitch'");
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.btSwitch = null;
  }
}
