package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.interfaces.SalonSavedAlbumCommunicator;

/**
 * Saved Album activity to view saved album images and wishlist kits on my matrix.
 */
public class VirtualSalonSavedAlbumActivity extends FragmentActivity implements SalonSavedAlbumCommunicator{

    /**
     * Screen ids used by moveToNext and gotNext. mCurrentScreen holds one of them, and stays 0
     * until the first screen is shown.
     */
    public static final int SAVED_ALBUM = 1;
    public static final int WISH_LIST = 2;

    private static final String KEY_CURRENT_SCREEN = "current_screen";

    private FragmentManager  mFragManager;
    private int mCurrentScreen = 0;

    @Bind(R.id.tv_header_title) TextView mTvHeaderTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_salon_saved_album);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            // The restored fragment is kept; a null bundle only restores the screen id and title.
            moveToNext(null, savedInstanceState.getInt(KEY_CURRENT_SCREEN, SAVED_ALBUM));
            return;
        }
        Bundle bundle = new Bundle();
        // A fresh start opens on the saved album list. An empty bundle is passed because
        // moveToNext skips the fragment change when the bundle is null.
        moveToNext(bundle, SAVED_ALBUM);
    }

    /**
     * Sets the header title and swaps the container fragment. Only SAVED_ALBUM and WISH_LIST
     * produce a fragment, but mCurrentScreen is updated for any value.
     */
    private void moveToNext(Bundle bundle, int screen) {

        mCurrentScreen = screen;
        Fragment newFragment = null;

        //Move to fragments based on the selection
        switch (screen){
            case SAVED_ALBUM:
                mTvHeaderTitle.setText(getString(R.string.saved_albums));
                newFragment = new SavedAlbumFragment();
                break;
            case WISH_LIST:
                mTvHeaderTitle.setText(getString(R.string.salon_window_wish_list));
                newFragment = new SavedAlbumWishListFragment();
                break;

        }

        if (bundle != null && newFragment != null) {
            /*In case if you want pass any values to next page, pass via bundle object parameters.*/
            newFragment.setArguments(bundle);
            changeFragment(newFragment);
        }
    }

    private void changeFragment(Fragment mFragment) {

        mFragManager = getSupportFragmentManager();
        FragmentTransaction ft = mFragManager.beginTransaction();
        // Replaced without a back stack entry, so back navigation between the two screens is
        // handled in onBackPressed.
        ft.replace(R.id.frame_layout_container, mFragment);
        ft.commit();

    }

    @OnClick(R.id.img_back)
    void moveBack(){
        onBackPressed();
    }

    /**
     * Close finishes the activity from either screen.
     */
    @OnClick(R.id.tv_close)
    void closeView(){
        finish();
    }

    /**
     * Back from the wish list returns to the saved albums. Only back from the saved albums leaves
     * the activity.
     */
    @Override
    public void onBackPressed() {
        switch (mCurrentScreen){
            case SAVED_ALBUM:
                super.onBackPressed();
                break;
            case WISH_LIST:
                moveToNext(new Bundle(), SAVED_ALBUM);
                break;
        }
    }

    @Override
    public void gotNext(Bundle bundle, int flowType) {
        moveToNext(bundle, flowType);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_SCREEN, mCurrentScreen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragManager = null;
    }
}
