/*
 * Holds the state of the live hair-colouring screen and relays user actions to its view: camera on
 * resume and pause, live or gallery mode, front camera, compare slider and hair effects. Two
 * background threads run a three-step capture countdown and a short capture flash. Each thread
 * stops early when SelverelDesignFragment.sBackPressed is set.
 */
package com.brisavel.MyMatrixFamily.presenter;

import android.widget.Toast;

import com.brisavel.MyMatrixFamily.interfaces.HairContract;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.view.selverel.SelverelDesignFragment;

public class SelverelPresenter implements
        HairContract.Presenter {

    private final HairContract.SelverelView mView;
    private boolean mIsFrontFacing = true;
    private boolean mIsLive = true;
    private boolean mIsComparing = false;
    /**
     * Kept while comparing is off, so turning comparing back on restores the last slider position;
     * it starts at the midpoint 0.5.
     */
    private float mComapreRatio = 0.5f;

    public SelverelPresenter(HairContract.SelverelView view) {
        mView = view;
        // Registers with the view at construction, so the view holds its presenter as soon as this
        // object exists.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void grantCameraPermission() {
        mView.startColoring();
    }

    @Override
    public void resume() {
        // Every resume goes through the view's permission check; grantCameraPermission then starts
        // colouring.
        mView.checkCameraPermission();
    }

    @Override
    public void pause() {
        mView.stopColoring();
    }

    @Override
    public void setColorIntensity(float seekPercent) {
        mView.showColorIntensity(seekPercent);
    }

    @Override
    public void setShineIntensity(float seekPercent) {
    }

    @Override
    public void setIsLive(boolean isLive) {
        mIsLive = isLive;
        mView.showHairColoring(mIsLive);
    }

    @Override
    public boolean isLive() {
        return mIsLive;
    }

    @Override
    public void setLiveValue(boolean isLive) {
        // Unlike setIsLive, this only stores the flag and does not redraw.
        mIsLive = isLive;
    }

    @Override
    public void startColoringGallery() {
        mView.showHairColoring(mIsLive);
    }

    @Override
    public void setIsFrontFacing(boolean isFrontFacing) {
        mIsFrontFacing = isFrontFacing;
        mView.showHairColoring(mIsLive);
    }

    @Override
    public boolean isFrontFacing() {
        return mIsFrontFacing;
    }

    @Override
    public void setIsComparing(boolean isComparing) {
        mIsComparing = isComparing;
        if (mIsComparing)
            mView.showCompareSlider();
        else
            mView.hideCompareSlider();
        // The view gets the stored ratio while comparing and 0 when not comparing.
        mView.showCompareRatio(isComparing?mComapreRatio:0);
    }

    @Override
    public boolean isComparing() {
        return mIsComparing;
    }

    @Override
    public void setCompareRatio(float argRatio) {
        mComapreRatio = argRatio;
        mView.showCompareRatio(mIsComparing?mComapreRatio:0);
    }

    @Override
    public void runCounter() {
        // Counts 3, 2, 1 at one-second steps. After the sleep that follows showing 1, it shows 0
        // and captures a frame; mCounter then drops to 0, the loop stops, and the count is reset
        // to 3 for the next run.
        Thread mThread=new Thread(){
            public void run() {
                boolean run = true;
                while (run && !isInterrupted()) {
                    try {
                        if(SelverelDesignFragment.sBackPressed) {
                            run = false;
                            interrupt();
                            return;
                        }
                        mView.showCounter(mCounter);
                        Thread.sleep(1000);
                        if (mCounter == 1) {
                            mView.showCounter(0);
                            mView.capturePhotoFromFrame();
                        }
                        mCounter--;
                        if(mCounter==0){
                            run = false;
                            interrupt();
                            mCounter = 3;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mThread.start();
    }

    /**
     * Shared by the runCounter threads across calls, and read and changed from those background
     * threads.
     */
    int mCounter = 3;

    @Override
    public void showSplash() {

        Thread mThread=new Thread(){
            public void run() {
                boolean run = true;
                while (run && !isInterrupted()) {
                    try {
                        if(SelverelDesignFragment.sBackPressed) {
                            run = false;
                            interrupt();
                            return;
                        }
                        mView.showCaptureFlash();
                        // Shows one flash, waits 400 ms, then sets its own interrupt flag so the
                        // while condition ends the loop.
                        Thread.sleep(400);
                        interrupt();
                    } catch (InterruptedException e) {
                        e.printStackTrace();

                    }
                }
            }
        };
        mThread.start();
    }

    @Override
    public void changeHairEffects(int effect) {
        // Effects 0 to 3 map to Full, Grown out, Ombre and Sombre. Any other value changes nothing
        // on the view, but the analytics event and the toast still run with a null name.
        String effectName = null;
        switch (effect) {
            case 0:
                mView.changeHairEffects(0);
                effectName = "Full";
                break;
            case 1:
                mView.changeHairEffects(1);
                effectName = "Grown out";
                break;
            case 2:
                mView.changeHairEffects(2);
                effectName = "Ombre";
                break;
            case 3:
                mView.changeHairEffects(3);
                effectName = "Sombre";
                break;

        }
        AnalyticsTracker.getInstance().trackEvent("VirtualTryOn", "VirtualTryOnSwipeHairEffect", effectName);
        mView.showToast(effectName, Toast.LENGTH_SHORT);
    }
}
