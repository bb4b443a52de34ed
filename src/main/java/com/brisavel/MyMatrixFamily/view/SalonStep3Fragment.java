/*
 * Shows a wish-list thank-you page. onCreateView binds the views, reads the wish items, a bitmap,
 * a title, a description and an image link from the arguments, and logs an analytics event.
 * onActivityCreated then sets the three headings and either lists the wish items or hides the list
 * when it is empty. The share icon opens SocialShareDialog with the bitmap and link, and the home
 * icon asks the host activity, through SalonDesignCommunicator, to exit to home.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ToolsItem;
import com.brisavel.MyMatrixFamily.interfaces.SalonDesignCommunicator;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.view.adapter.VrSalonTouchPointItemDecorator;
import com.brisavel.MyMatrixFamily.view.adapter.WishListAdapter;

import java.util.ArrayList;

public class SalonStep3Fragment extends Fragment {
    @Bind(R.id.rcv_wish_list)
    RecyclerView mRecyclerViewWishList;
    @Bind(R.id.tv_wish_list_header_title)
    TextView mTvHeaderTitle;

    @Bind(R.id.tv_wish_list_title_1)
    TextView mTvTitle1;

    @Bind(R.id.tv_wish_list_title_2)
    TextView mTvTitle2;

    private ArrayList<ToolsItem> mWishItems;
    private SalonDesignCommunicator mCommunicator;
    /**
     * Filled from the "title", "desc" and "link" arguments; only mImageLink is passed on, to the
     * share dialog.
     */
    private String title, desc, mImageLink;
    private Bitmap bitmapimage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_salon_step3, container, false);
        ButterKnife.bind(this, view);
        // Arguments are read in onCreateView, so the wish items are available before
        // onActivityCreated calls init.
        Bundle args = getArguments();
        if (args != null) {
            mWishItems = args.getParcelableArrayList("wishList");
            bitmapimage = getArguments().getParcelable("bitmap");
            title = getArguments().getString("title");
            desc = getArguments().getString("desc");
            mImageLink = getArguments().getString("link");
        }
        // Logged on every view creation, including each time the view is recreated.
        AnalyticsTracker.getInstance().trackEvent("VirtualSalon", "VirtualSalonThankYouPage", "");
        return view;
    }

    @OnClick(R.id.img_wish_list_share)
    void socialShare() {
        final SocialShareDialog dialog = new SocialShareDialog();
        // Without a bitmap, a tap does nothing. The dialog receives the bitmap under "BitmapImage"
        // and the link under "image_url", and is shown through the child fragment manager, so it
        // belongs to this fragment.
        if (bitmapimage != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("BitmapImage", bitmapimage);
            bundle.putString("image_url", mImageLink);
            dialog.setArguments(bundle);
            dialog.show(getChildFragmentManager(), "ResultFragment");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCommunicator = (SalonDesignCommunicator) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        mTvHeaderTitle.setText(getString(R.string.wish_list_header_title));
        mTvTitle1.setText(getString(R.string.wish_list_header_title_1));
        mTvTitle2.setText(getString(R.string.wish_list_header_title_2));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // An empty list hides the RecyclerView entirely, while the three heading texts still show.
        if (mWishItems.size() > 0) {
            mRecyclerViewWishList.setLayoutManager(linearLayoutManager);
            // Passes a fixed spacing of 10, where SalonStep1Fragment passes the touch_point_space
            // dimension in pixels.
            mRecyclerViewWishList.addItemDecoration(new VrSalonTouchPointItemDecorator(10));
            mRecyclerViewWishList.setAdapter(new WishListAdapter(getActivity(), mWishItems));
        } else {
            mRecyclerViewWishList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.img_wish_list_home)
    void goHome() {
        // mCommunicator is the host activity, cast in onAttach.
        mCommunicator.exitToHome();
    }
}
