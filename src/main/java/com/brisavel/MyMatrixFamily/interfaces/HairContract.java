/*
 * Pairs a Presenter and a SelverelView for the presenter/view pattern; the enclosing class holds
 * no state and only groups the two interfaces. Presenter inherits start() from BasePresenter, and
 * SelverelView, through BaseView<Presenter>, must accept its presenter via setPresenter. Presenter
 * keeps comparing, live and front-facing flags behind getter and setter pairs, while the view
 * exposes the display actions a presenter can trigger.
 */
package com.brisavel.MyMatrixFamily.interfaces;

import com.selverel.hairtracking.tf.hairtracker.tensorflow.model.HairColorHistogram;

public class HairContract {

    /**
     * Each is/set pair here, such as isLive and setIsLive, reads and writes one flag that
     * implementations keep.
     */
    public interface Presenter extends BasePresenter {

        void setCompareRatio(float ratio);

        boolean isComparing();

        void setIsComparing(boolean comparing);

        boolean isLive();

        void setIsLive(boolean live);

        boolean isFrontFacing();

        void setIsFrontFacing(boolean frontFacing);

        void resume();

        void pause();

        void runCounter();

        void startColoringGallery();

        void setShineIntensity(float shineIntensity);

        void setColorIntensity(float colorIntensity);

        /**
         * Mirrors SelverelView.changeHairEffects and takes the same duration value.
         */
        void changeHairEffects(int duration);

        void grantCameraPermission();

        void showSplash();

        void setLiveValue(boolean isLive);
    }

    /**
     * Implementations must also provide setPresenter(Presenter), which they inherit from BaseView.
     */
    public interface SelverelView extends BaseView<Presenter> {
        void showHairColoring(boolean isColoring);

        /**
         * Overloaded: this form takes a HairColorHistogram together with a ratio, and the next
         * form takes the target color as a String.
         */
        void showTargetColor(HairColorHistogram hairColorHistogram, float ratio);

        void showTargetColor(String targetColor);

        void showCompareSlider();

        void hideCompareSlider();

        void showCompareRatio(float ratio);

        void checkCameraPermission();

        void showCaptureFlash();

        void capturePhotoFromFrame();

        void showCounter(int value);

        void startColoring();

        void showShineIntensity(float shineValue);

        void showColorIntensity(float intensityValue);

        void changeHairEffects(int duration);

        void showToast(String message, int duration);

        void stopColoring();
    }
}
