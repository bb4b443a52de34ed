/*
 * Shows the text of one product detail tab. newInstance stores the description in the fragment
 * arguments, and onCreate reads it back. onCreateView then binds the layout and renders the
 * description as HTML, leaving the text view untouched when the description is null or empty.
 */
package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

public class ProductInfoTabFragment extends Fragment
{

    @Bind(R.id.txt_info)
    TextView mTxtInfo;
    private String mTabDescription;
    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * description travels in the arguments rather than as a constructor parameter.
     */
    public ProductInfoTabFragment(){}

    public static ProductInfoTabFragment newInstance(String description){
        ProductInfoTabFragment fragment = new ProductInfoTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabdesc",description);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created through newInstance; without arguments, getArguments
        // returns null here.
        mTabDescription = getArguments().getString("tabdesc");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_info, container, false);
        ButterKnife.bind(this, view);
        if(mTabDescription != null && !mTabDescription.equals("")){
            mTxtInfo.setText(Html.fromHtml(mTabDescription));
        }

        // Same swipe-down handler that the product screen attaches to its own views.
        AppUtils.minimizeFragmentOnSwipeDown(getActivity(), mTxtInfo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mTxtInfo so the fragment keeps no reference to the destroyed view.
        ButterKnife.unbind(this);
    }

}
