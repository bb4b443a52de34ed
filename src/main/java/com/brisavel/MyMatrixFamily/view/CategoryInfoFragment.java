/*
 * Shows a brand's category information: a title, a long description as spanned text, and an image
 * loaded over the network. All three come from the title, longDesc and main_screen_image_url
 * arguments. If there are no arguments, the layout's defaults stay. Swiping down on the root
 * layout or on the description goes back as a back press would.
 */
package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.OnSwipeTouchListener;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;

/**
 *  Displays Category info when brand selected from category information menu
 */
public class CategoryInfoFragment extends Fragment{

    @Bind(R.id.img_product_main) NetworkImageView mImgProductMain;
    @Bind(R.id.tv_product_main_title) TextView mTvProductMainTitle;
    @Bind(R.id.tv_product_main_desc) TextView mTvProductMainDesc;

    @Bind(R.id.rl_fragment_cat_info) RelativeLayout rlFragmentCatInfo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
       View rootView= inflater.inflate(R.layout.fragment_category_info, container, false);
        ButterKnife.bind(this, rootView);
        Bundle bundle=getArguments();
        if(bundle!=null){
            String title=bundle.getString("title");
            String longDesc=bundle.getString("longDesc");
            String mainImageUrl=bundle.getString("main_screen_image_url");
            // Skips null, empty and the literal string "null", leaving the layout's own title in
            // place.
            if(title!=null&&!title.equals("null")&&!title.equals("")) {
                mTvProductMainTitle.setText(AppUtils.getSpannedText(title));
            }
            // The description and image are set without that check, whatever the arguments hold.
            mTvProductMainDesc.setText(AppUtils.getSpannedText(longDesc));
            // AppUtils URL-encodes the relative image path and appends it to a fixed site base.
            // Volley's shared ImageLoader then fetches it.
            mImgProductMain.setImageUrl("https://www.hairbrand.example/" + AppUtils.encodeUrl(mainImageUrl), VolleySingleton.getInstance(getActivity()).getImageLoader());
        }
        minimizeFragment(rlFragmentCatInfo);
        // Attached to the description as well as the root, so swipes that start on the text also
        // count.
        minimizeFragment(mTvProductMainDesc);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Only a downward swipe does anything: it triggers the activity's back press. Top, right and
     * click are left empty.
     */
    private void minimizeFragment(View view){
        view.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeTop() {
            }

            @Override
            public void onSwipeRight() {
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onSwipeDown() {
                getActivity().onBackPressed();
            }

        });
    }


}
