/*
 * Hosts the selverel screens in the hair_frag container and switches between the splash, design
 * and result fragments. onCreate shows the splash and asks the presenter for palette data. The
 * list arrives as an EventBus event and is stored, and a non-empty list moves to the design
 * screen. The palettes, the last selected swatch and a text received over the bus are kept here
 * for the fragments to read. Back from the result screen returns to design instead of leaving.
 */
package com.brisavel.MyMatrixFamily.view.selverel;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ModiPallete;
import com.brisavel.MyMatrixFamily.data.ModiSwatches;
import com.brisavel.MyMatrixFamily.presenter.SelverelMainPresenter;
import com.brisavel.MyMatrixFamily.view.ProtocolHandleActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity to manage selverel modules.
 */
public class SelverelActivity extends ProtocolHandleActivity implements SelverelDesignFragment.ItemSelector {
    private FragmentManager fragmentManager;
    private List<ModiPallete> mListPalets;
    private ModiSwatches selectedItem;
    private SelverelMainPresenter presenter;
    /**
     * Last String posted on the bus; SelverelResultFragment uses it as the title text when it is
     * not empty.
     */
    public String tryText;

    public static final int SCREEN_TYPE_SPLASH = 0;
    public static final int SCREEN_TYPE_DESIGN = 1;
    public static final int SCREEN_TYPE_RESULT = 2;

    private final EventBus mEventBus = EventBus.getDefault();
    /**
     * False until the first onResume, so the resume right after onCreate does not repeat the
     * request onCreate already made.
     */
    private boolean mResumedOnce;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selverel);
        presenter = new SelverelMainPresenter(this);
        fragmentManager = getSupportFragmentManager();
        moveToScreen(SCREEN_TYPE_SPLASH, false);
        presenter.getPalletteData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are received only between onResume and onPause, so anything posted while paused
        // does not reach this activity, so a palette list missed that way is requested again.
        mEventBus.register(this);
        if (mResumedOnce && mListPalets == null) {
            presenter.getPalletteData();
        }
        mResumedOnce = true;
    }

    /**
     * Delivered only while registered; with no thread mode given, EventBus calls this on the
     * thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(List<ModiPallete> list) {
        Log.w("test", "Palletes List " + list.size());
        mListPalets = list;
        // An empty list is still stored but leaves the splash screen showing.
        if (list.size() > 0) {
            moveToScreen(SCREEN_TYPE_DESIGN, false);
        }
    }

    @Subscribe
    public void onEventMainThread(String text) {
        tryText = text;
    }

    @Override
    public void onPause() {
        mEventBus.unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    /**
     * Replaces the current fragment with the one for the given screen type.
     *
     * @param screenType one of the SCREEN_TYPE_ constants
     * @param addToStack whether the transaction is added to the back stack
     */
    public void moveToScreen(int screenType, boolean addToStack) {
        Fragment fragment = null;
        switch (screenType) {
            case SCREEN_TYPE_SPLASH:
                fragment = SelverelSplashScreen.newInstance();
                break;

            case SCREEN_TYPE_DESIGN:
                fragment = SelverelDesignFragment.newInstance();
                break;

            case SCREEN_TYPE_RESULT:
                fragment = SelverelResultFragment.newInstance();
                // Entering the result screen clears every palette's selected flag, which requires
                // mListPalets to have been loaded.
                for (ModiPallete pallete : mListPalets) {
                    pallete.setSelected(false);
                }

                break;
        }

        // A screenType other than the three constants leaves fragment null, and changeFragment
        // then does nothing.
        changeFragment(fragment, addToStack);
    }

    private void changeFragment(Fragment fragment, boolean addToStack) {
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.hair_frag, fragment);
            if (addToStack) {
                // The new fragment has not been added yet and so has no tag, which makes the back
                // stack entry name null.
                transaction.addToBackStack(fragment.getTag());
            }
            transaction.commit();
        }
    }

    /**
     * Returns list of all Pallets.
     *
     * @return mListPalets
     */
    public List<ModiPallete> getPalletes() {
        return mListPalets;
    }

    @Override
    public void onBackPressed() {
        Fragment f = fragmentManager.findFragmentById(R.id.hair_frag);

        if (f instanceof SelverelResultFragment) {
            moveToScreen(SCREEN_TYPE_DESIGN, false);
        } else {
            // Sets the static SelverelDesignFragment.sBackPressed flag before the default
            // handling, which may pop the back stack or finish the activity.
            SelverelDesignFragment.sBackPressed = true;
            super.onBackPressed();
        }
    }

    /**
     * Deselects all selected pelettes
     */
    void clearPalleteSelection() {
        for (ModiPallete pallete : mListPalets) {
            pallete.setSelected(false);
        }
    }

    @Override
    public void setSelectedItem(ModiSwatches swatchitem) {
        // Called through ItemSelector; SelverelResultFragment's close button passes null to clear
        // it.
        selectedItem = swatchitem;
    }

    public ModiSwatches getSelectedItem() {
        return selectedItem;
    }
}
