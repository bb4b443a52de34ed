/*
 * Supplies the pages of a technique's tabbed detail screen: one content page for each
 * TechniqueTabInfo, followed by a single comments page for the technique. getItem and getPageTitle
 * both map every position below the last to tab content and the last position to comments.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.text.Html;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.TechniqueTabInfo;
import com.brisavel.MyMatrixFamily.view.CommentParentFragment;
import com.brisavel.MyMatrixFamily.view.TechnicsContentFragment;

import java.util.List;

public class TechniqueContentDetailsAdapterTabs extends FragmentStatePagerAdapter {


    private List<TechniqueTabInfo> tabContents;
    private Context mContext;
    private String techniqueId;

    public TechniqueContentDetailsAdapterTabs(FragmentManager fm, Context context,
                                              List<TechniqueTabInfo> tabContents, String techniqueId) {
        super(fm);
        this.mContext = context;
        this.tabContents = tabContents;
        this.techniqueId = techniqueId;
    }

    @Override
    public Fragment getItem(int i) {
        // Any position below the last maps to tab content built from that tab's data. Positions
        // past the count return null.
        if (i < getCount() - 1) {
            return TechnicsContentFragment.getInstance(tabContents.get(i).getTechniqueTabs());
        } else if (i == getCount() - 1) {
            // The comments page receives the technique ID and a fixed " technique." string.
            return CommentParentFragment.newInstance(techniqueId, " technique.");
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        // One page more than there are tabs, for comments. Three tabs give 4 pages: 0 to 2 are
        // content and 3 is comments. An empty list gives only the comments page.
        return tabContents.size() + 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String tabtitle = "";
        if (position < getCount() - 1) {
            // The HTML title is converted to plain text and trimmed.
            tabtitle = Html.fromHtml(tabContents.get(position).getTitle()).toString().trim();
        } else if (position == getCount() - 1) {
            // The last tab takes its title from the text_reviews string. Positions past the count
            // get an empty title.
            tabtitle = mContext.getResources().getString(R.string.text_reviews);
        }


        return tabtitle;
    }


}
