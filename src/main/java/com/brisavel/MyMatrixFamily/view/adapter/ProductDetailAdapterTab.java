/*
 * Builds a tab pager for a product and uses a list of feature names as the tab titles. Every tab
 * except the last shows the description at the same index, and the last tab shows the comments for
 * the product id. With three features, tabs 0 and 1 show descriptions 0 and 1 and tab 2 shows
 * comments, so the description list needs at least one entry fewer than there are features.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brisavel.MyMatrixFamily.view.CommentParentFragment;
import com.brisavel.MyMatrixFamily.view.ProductInfoTabFragment;

import java.util.ArrayList;

public class ProductDetailAdapterTab extends FragmentStatePagerAdapter {
    private String[] tabTitles;
    private String mProductId;
    private ArrayList<String> mLstDescription;

    public ProductDetailAdapterTab(FragmentManager fm, ArrayList<String> lstDescription, String productId, ArrayList<String> features) {
        super(fm);
        mLstDescription = lstDescription;
        mProductId = productId;
        // Features are copied into a fixed array in order; an empty list gives zero tabs.
        tabTitles = new String[features.size()];
        int count = 0;
        for (String feature: features) {
            tabTitles[count] = feature;
            count++;
        }
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        if (position < tabTitles.length - 1) {
            return ProductInfoTabFragment.newInstance(mLstDescription.get(position));
        } else if (position == tabTitles.length-1) {
            // The comments fragment receives the product id and a fixed label string.
            return CommentParentFragment.newInstance(mProductId," product.");
        } else
            return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
