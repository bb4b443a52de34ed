/*
 * Fills BlackbookItemsFragment's view fields from a layout: the title, the item grid, the
 * empty-list text, the create-new button and the root layout. Each lookup is required, so a
 * missing id fails the bind. The create-new view also gets a debouncing click listener that calls
 * the fragment's onClick and ignores rapid repeat taps. unbind nulls all five fields, so no views
 * are held after the fragment's view is destroyed.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class BlackbookItemsFragment$$ViewBinder<T extends BlackbookItemsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.txtFragmentTitle = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.txt_title, "field 'txtFragmentTitle'"), R.id.txt_title, "field 'txtFragmentTitle'");
    target.rlContents = finder.<RecyclerView>castView(finder.<View>findRequiredView(source, R.id.itemCollection, "field 'rlContents'"), R.id.itemCollection, "field 'rlContents'");
    target.txtNoItems = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.txt_no_items, "field 'txtNoItems'"), R.id.txt_no_items, "field 'txtNoItems'");
    // Looked up once and used for both the field and the click listener.
    view = finder.findRequiredView(source, R.id.txt_create_new, "field 'txtCreateNew' and method 'onClick'");
    target.txtCreateNew = finder.castView(view, R.id.txt_create_new, "field 'txtCreateNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rlBbitem = finder.<RelativeLayout>castView(finder.<View>findRequiredView(source, R.id.rl_bbitem, "field 'rlBbitem'"), R.id.rl_bbitem, "field 'rlBbitem'");
  }

  @Override
  public void unbind(T target) {
    target.txtFragmentTitle = null;
    target.rlContents = null;
    target.txtNoItems = null;
    target.txtCreateNew = null;
    target.rlBbitem = null;
  }
}
