/*
 * Shows the wish-list items passed in its arguments under "wishlist" as a vertical list inside a
 * parent fragment, and sends a close request to that parent. The items are read in onCreateView,
 * but the adapter is set only when the entry animation ends. An empty list hides the RecyclerView.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.brisavel.MyMatrixFamily.interfaces.SalonDesignHandler;
import com.brisavel.MyMatrixFamily.view.adapter.WishListAdapter;

import java.util.ArrayList;

/**
 * Fragment to process my wish list.
 */
public class WishListFragment extends Fragment {

    @Bind(R.id.text_menuTitle) TextView mTextTitle;
    @Bind(R.id.recyclerTouchpoints) RecyclerView mRecyclerKits;

    /**
     * Parent fragment taken in onCreate; closeFragment reports to it.
     */
    private SalonDesignHandler mMenuHandler;
    private ArrayList<ToolsItem> mWishListItems;

    private Context mContext;
    private WishListAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the parent fragment as the menu handler. A parent that doesn't implement
        // SalonDesignHandler throws ClassCastException, and with no parent the handler stays null.
        onAttachFragment(getParentFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View wishView = inflater.inflate(R.layout.fragment_touchkit_list, container, false);
        ButterKnife.bind(this, wishView);

        mTextTitle.setText(getString(R.string.wishlist));
        // Items are stacked top to bottom in a single column.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerKits.setLayoutManager(mLayoutManager);

        //getting Data from arguments
        Bundle args = getArguments();

        // Items are only stored here; nothing is shown until the entry animation finishes.
        if(args != null){
            mWishListItems = args.getParcelableArrayList("wishlist");
        }


        return wishView;
    }

    @OnClick(R.id.text_Close)
    void closeFragment(){
        mMenuHandler.closeMenu(0);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        try {
            // A null parent casts to null without throwing.
            mMenuHandler = (SalonDesignHandler) childFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(childFragment.toString() + " must implement OnPlayerSelectionSetListener");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * The list is filled only once the entry transition ends.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // With nextAnim 0 no listener is attached, so this path sets no adapter.
        if (nextAnim == 0)
            return super.onCreateAnimation(transit, enter, nextAnim);
        Animation mAnim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        // Exit animations return without a listener.
        if (!enter)
            return mAnim;
        mAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Three items give an adapter with three rows; zero items hide the list instead.
                if(mWishListItems.size() > 0) {
                    mAdapter = new WishListAdapter(mContext, mWishListItems);
                    mRecyclerKits.setAdapter(mAdapter);
                }
                else
                    mRecyclerKits.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return mAnim;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }
}
