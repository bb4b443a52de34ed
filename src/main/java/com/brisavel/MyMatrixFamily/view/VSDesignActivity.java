/*
 * Hosts a three-step salon design flow plus an upload screen. One fragment at a time fills the
 * main container, and a step indicator row, home and back buttons and a tutorial overlay are kept
 * in line with it. Fragments drive it through the SalonDesignCommunicator methods: gotoNextStep to
 * move, setSelectedType/getSelectedType and setAlbumId/getAlbumId to carry values between steps,
 * and the visibility setters. mCurrentStep, updated on every move, decides what the back button
 * does. onCreate starts at step 1, and onDestroy clears the session's current touch point and kit.
 */
package com.brisavel.MyMatrixFamily.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.interfaces.SalonDesignCommunicator;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;

public class VSDesignActivity extends FragmentActivity implements SalonDesignCommunicator {

    /**
     * These values serve both as mCurrentStep and as switch keys. STEP_UPLOAD has no indicator of
     * its own and reuses the step 2 highlight.
     */
    public static final int STEP1 = 1;
    public static final int STEP2 = 2;
    public static final int STEP3 = 3;
    public static final int STEP_UPLOAD = 4;
    @Bind(R.id.imgv_indicator1)
    ImageView mImgIndicator1;
    @Bind(R.id.imgv_indicator2)
    ImageView mImgIndicator2;
    @Bind(R.id.imgv_indicator3)
    ImageView mImgIndicator3;
    @Bind(R.id.button_vshome)
    ImageView mButtonHome;
    @Bind(R.id.img_back)
    ImageView mButtonBack;
    @Bind(R.id.text_indiTitle1)
    TextView mTextIndicator1;
    @Bind(R.id.text_indiTitle2)
    TextView mTextIndicator2;
    @Bind(R.id.text_indiTitle3)
    TextView mTextIndicator3;
    @Bind(R.id.rlyt_menucontainer)
    RelativeLayout mStepIndicatorLayout;
    @Bind(R.id.img_TutorialScreen)
    ImageView mImgTutorial;
    /**
     * Assigned only in changeFragment, so the step 2 back branch depends on at least one fragment
     * swap having happened first.
     */
    private FragmentManager mFragManager;
    private int mSelectedType;
    /**
     * Stays 0 until onCreate moves to step 1. onBackPressed does nothing for 0 or STEP3.
     */
    private int mCurrentStep = 0;
    private String mAlbumID = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salondesign_activity);
        ButterKnife.bind(this);
        // An empty but non-null bundle is needed because moveToNextStep swaps the fragment only
        // when args is not null.
        Bundle b = new Bundle();
        gotoNextStep(b, STEP1, false);
        // Tapping the tutorial overlay hides it. It is shown again only through
        // showTutorial(true).
        mImgTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTutorial(false);
            }
        });
    }

    @OnClick(R.id.img_back)
    void moveBack() {
        onBackPressed();
    }

    @OnClick(R.id.button_vshome)
    void gotoHome() {
        exitToHome();
    }

    /**
     * Creates the fragment for the step and updates the indicator before swapping. The showHome
     * call after chooseStep overrides the home visibility that chooseStep set. For example, STEP1
     * shows the home view in chooseStep and then hides it, so the home view ends up visible only
     * on STEP_UPLOAD.
     */
    private void moveToNextStep(Bundle args, int step, boolean backMove) {
        Fragment fr = null;
        mCurrentStep = step;
        switch (step) {
            case STEP1:
                fr = new SalonStep1Fragment();
                chooseStep(STEP1);
                showHome(false);
                break;
            case STEP2:
                fr = new SalonStep2Fragment();
                chooseStep(STEP2);
                showHome(false);
                break;
            case STEP3:
                fr = new SalonStep3Fragment();
                chooseStep(STEP3);
                showHome(false);
                break;
            case STEP_UPLOAD:
                fr = new VsImageChooserFragment();
                // The upload screen highlights the step 2 indicator and keeps the back button
                // visible.
                chooseStep(STEP2);
                showHome(true);
                break;
        }
        // With null args or an unknown step, no fragment is swapped. mCurrentStep still changes,
        // and for a known step the indicator does too.
        if (fr != null && args != null) {
            fr.setArguments(args);
            changeFragment(fr, backMove);
        }
        // Runs on every call, whether or not a fragment was shown.
        AppUtils.hideProgressDialog();
    }

    /**
     * Forward moves slide the new fragment in from the right, and back moves reverse the
     * direction. replace is used without addToBackStack, so no fragment history builds up and
     * onBackPressed handles step navigation itself.
     */
    private void changeFragment(Fragment fr, boolean backMove) {
        mFragManager = getSupportFragmentManager();
        FragmentTransaction fragTransaction = mFragManager.beginTransaction();
        if (!backMove) {
            fragTransaction.setCustomAnimations(R.anim.enter_from_right,
                    R.anim.exit_to_left);
        } else {
            fragTransaction.setCustomAnimations(R.anim.enter_from_left,
                    R.anim.exit_to_right);
        }
        fragTransaction.replace(R.id.main_container, fr);
        fragTransaction.commit();
    }

    @Override
    public void setStepIndicatorVisibility(boolean isVisible) {
        if (isVisible) {
            // Sets VISIBLE only when the layout is not already visible. Hiding always applies
            // GONE.
            if (mStepIndicatorLayout.getVisibility() != View.VISIBLE) {
                mStepIndicatorLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mStepIndicatorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the chosen step's dot with red_round and resets the other two to default_round. Steps
     * 1 and 2 show the back button and step 3 hides it. Any other value changes nothing.
     */
    private void chooseStep(int step) {
        switch (step) {
            case STEP1:
                mImgIndicator1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.red_round));
                mImgIndicator2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.default_round));
                mImgIndicator3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.default_round));
                showHome(true);
                setIndicatorText(STEP1);
                showBackButton(true);
                break;
            case STEP2:
                mImgIndicator1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.default_round));
                mImgIndicator2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.red_round));
                mImgIndicator3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.default_round));
                showHome(false);
                setIndicatorText(STEP2);
                showBackButton(true);
                break;
            case STEP3:
                mImgIndicator1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.default_round));
                mImgIndicator2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.default_round));
                mImgIndicator3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.red_round));
                showHome(false);
                setIndicatorText(STEP3);
                showBackButton(false);
                break;
        }
    }

    /**
     * The current step's label becomes title, colon and description in bold. The others show only
     * their title in normal weight. For example, STEP2 gives step2 + ":" + step2_text on the
     * middle label.
     */
    private void setIndicatorText(int step) {
        switch (step) {
            case STEP1:
                String text1 = getString(R.string.step1) + ":" + getString(R.string.step1_text);
                mTextIndicator1.setText(text1);
                mTextIndicator2.setText(getString(R.string.step2));
                mTextIndicator3.setText(getString(R.string.step3));
                mTextIndicator1.setTypeface(null, Typeface.BOLD);
                mTextIndicator2.setTypeface(null, Typeface.NORMAL);
                mTextIndicator3.setTypeface(null, Typeface.NORMAL);
                break;
            case STEP2:
                String text2 = getString(R.string.step2) + ":" + getString(R.string.step2_text);
                mTextIndicator1.setText(getString(R.string.step1));
                mTextIndicator2.setText(text2);
                mTextIndicator3.setText(getString(R.string.step3));
                mTextIndicator1.setTypeface(null, Typeface.NORMAL);
                mTextIndicator2.setTypeface(null, Typeface.BOLD);
                mTextIndicator3.setTypeface(null, Typeface.NORMAL);
                break;
            case STEP3:
                String text3 = getString(R.string.step3) + ":" + getString(R.string.step3_text);
                mTextIndicator1.setText(getString(R.string.step1));
                mTextIndicator2.setText(getString(R.string.step2));
                mTextIndicator3.setText(text3);
                mTextIndicator1.setTypeface(null, Typeface.NORMAL);
                mTextIndicator2.setTypeface(null, Typeface.NORMAL);
                mTextIndicator3.setTypeface(null, Typeface.BOLD);
                break;
        }

    }

    /**
     * Public entry for fragments and for the step 2 back confirmation. The real work happens in
     * moveToNextStep.
     */
    @Override
    public void gotoNextStep(Bundle args, int step, boolean isBack) {
        mCurrentStep = step;
        moveToNextStep(args, step, isBack);
    }

    @Override
    public void exitToHome() {
        finish();
    }

    @Override
    public void setSelectedType(int type) {
        mSelectedType = type;
    }

    @Override
    public int getSelectedType() {
        return mSelectedType;
    }

    @Override
    public void showBackButton(boolean isShow) {
        if (isShow) {
            mButtonBack.setVisibility(View.VISIBLE);
        } else {
            mButtonBack.setVisibility(View.GONE);
        }
    }

    private void showHome(boolean isShow) {
        if (isShow) {
            mButtonHome.setVisibility(View.VISIBLE);
        } else {
            mButtonHome.setVisibility(View.GONE);
        }
    }

    /**
     * STEP1 uses the default back behaviour. STEP2 asks for confirmation, and only when the
     * visible fragment is a SalonStep2Fragment. STEP_UPLOAD returns to step 1 with the backward
     * animation.
     */
    @Override
    public void onBackPressed() {
        switch (mCurrentStep) {
            case STEP1:
                super.onBackPressed();
                break;
            case STEP2:
                // Reads whatever fragment currently fills the container, because the step number
                // alone does not prove a SalonStep2Fragment is showing.
                Fragment currentFragment = mFragManager.findFragmentById(R.id.main_container);
                if (currentFragment instanceof SalonStep2Fragment) {
                    String msg = getString(R.string.exit_title);
                    String description = getString(R.string.exit_dialog_description);
                    SalonStep2Fragment.ConfirmationListener confirmationListener = new SalonStep2Fragment.ConfirmationListener() {
                        @Override
                        public void pressedYes() {
                            // Confirming goes to the upload screen using the backward slide
                            // animation.
                            gotoNextStep(new Bundle(), VSDesignActivity.STEP_UPLOAD, true);
                        }

                        // Declining leaves the user on step 2 with nothing changed.
                        @Override
                        public void pressedNo() {

                        }
                    };
                    ((SalonStep2Fragment) currentFragment).showConfirmation(confirmationListener, msg, description);
                }
                break;
            case STEP_UPLOAD:
                // moveToNextStep sets mCurrentStep itself, so skipping gotoNextStep here still
                // leaves the step state correct.
                moveToNextStep(new Bundle(), STEP1, true);
                break;
        }
    }

    @Override
    public void showTutorial(boolean show) {
        if (show) {
            mImgTutorial.setVisibility(View.VISIBLE);
        } else {
            mImgTutorial.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAlbumId(String albumId) {
        mAlbumID = albumId;
    }

    @Override
    public String getAlbumId() {
        return mAlbumID;
    }

    /**
     * Clears the session's current touch point and kit when the activity is destroyed, so those
     * session values do not outlive the flow.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SessionHandler sessionHandler = SessionHandler.getInstance(this);
        sessionHandler.removeCurrentTouchPoint();
        sessionHandler.removeCurrentKit();
    }
}
