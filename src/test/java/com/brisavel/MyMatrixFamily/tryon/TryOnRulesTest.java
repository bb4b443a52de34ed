/*
 * Checks the rules and failure paths under the try-on jobs, mostly from a screen opened by
 * openTryOn. Each check acts through the screen's views, then runs the renderer with drawFrame or
 * waitFor. It then reads the values ShadowHairEngine last recorded or what the screen shows. One
 * test instead starts SelverelActivity with a stored token and watches it send the user to
 * LoginActivity.
 */
package com.brisavel.MyMatrixFamily.tryon;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.LoginActivity;
import com.brisavel.MyMatrixFamily.view.selverel.SelverelActivity;
import com.brisavel.MyMatrixFamily.view.selverel.SelverelDesignFragment;
import com.brisavel.MyMatrixFamily.view.selverel.SelverelResultFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules and error paths the try-on jobs rest on.
 */
public class TryOnRulesTest extends TryOnTestCase {

    /**
     * Clicking a palette with no swatch chosen already sends its first shade to the engine.
     * Choosing a shade with no histogram moves the selection but keeps the engine's previous
     * target.
     */
    @Test
    public void aPaletteAppliesItsFirstShadeAndAnUnmeasuredShadeLeavesTheColour() throws Exception {
        SelverelActivity tryOn = openTryOn();
        clickRow(tryOn.findViewById(R.id.frag_hair_palets), 2);
        settle();
        drawFrame();
        // 8N Light Blonde (A88A64): most pixels at brightness 143, shine 0.5.
        assertEquals(1000, engine().colorHistogram[143]);
        assertEquals(0.5f, engine().shine, 1e-6);

        // 9V Violet Blonde is in the palette, but the swatch service has no histogram for it.
        clickRow(tryOn.findViewById(R.id.frag_hair_swatchlist), 2);
        settle();
        drawFrame();
        // The selection now holds the 9V code, but bucket 143 still holding 1000 shows that the
        // engine's target is still 8N's.
        assertEquals("884486153099", tryOn.getSelectedItem().getUpcCode());
        assertEquals(1000, engine().colorHistogram[143]);
    }

    /**
     * Horizontal swipes step through the effects with a toast naming each one. The compare box
     * shows a slider whose progress becomes the engine's split ratio.
     */
    @Test
    public void swipesCycleTheEffectsAndCompareSplitsTheView() throws Exception {
        SelverelActivity tryOn = openTryOn();
        clickRow(tryOn.findViewById(R.id.frag_hair_palets), 0);
        settle();
        View swipe = tryOn.findViewById(R.id.swipeview);
        TextView toast = tryOn.findViewById(R.id.textToastTitle);

        // A swipe to the right from the starting effect lands on 3, Sombre. Swipes to the left
        // then step forward and wrap: 3 goes to 0 (Full), then 1 (Grown out).
        swipe(swipe, 50, 300);
        drawFrame();
        assertEquals("Sombre", toast.getText().toString());
        assertEquals(3, engine().effect);
        swipe(swipe, 300, 50);
        drawFrame();
        assertEquals("Full", toast.getText().toString());
        assertEquals(0, engine().effect);
        swipe(swipe, 300, 50);
        drawFrame();
        assertEquals("Grown out", toast.getText().toString());
        assertEquals(1, engine().effect);

        CheckBox compare = tryOn.findViewById(R.id.image_compare);
        SeekBar split = tryOn.findViewById(R.id.frag_hair_compare_slider);
        compare.performClick();
        drawFrame();
        assertTrue(split.isShown());
        // The split starts at the middle, 0.5. A progress of 30 then reaches the engine as 0.3.
        assertEquals(0.5f, engine().splitRatio, 1e-6);
        split.setProgress(30);
        drawFrame();
        assertEquals(0.3f, engine().splitRatio, 1e-6);
        compare.performClick();
        // Setting the recorded effect to -1 before drawing shows that the current effect, 1, is
        // handed to the engine again once compare is off.
        engine().effect = -1;
        drawFrame();
        assertFalse(split.isShown());
        assertEquals(0f, engine().splitRatio, 1e-6);
        assertEquals(1, engine().effect);
    }

    /**
     * Width is capped at 900 with the ratio kept: 600x800 passes as it is, and 1800x1200 is halved
     * to 900x600.
     */
    @Test
    public void galleryPhotosAreAtMost900PixelsWideAndUnder10Megabytes() throws Exception {
        SelverelActivity tryOn = openTryOn();
        pickPhoto(600, 800, 50000);
        waitFor(() -> engine().frameWidth == 600 && engine().frameHeight == 800);
        pickPhoto(1800, 1200, 50000);
        waitFor(() -> engine().frameWidth == 900 && engine().frameHeight == 600);

        // 10 * 1024 * 1024 + 1 is 10,485,761 bytes, one byte over 10 MB counted in 1024s, so a
        // toast refuses the photo.
        pickPhoto(4000, 3000, 10 * 1024 * 1024 + 1);
        assertEquals("The image is too large. Please choose an image under 10 MB.", ShadowToast.getTextOfLatestToast());
        drawFrame();
        assertEquals(900, engine().frameWidth);
    }

    /**
     * The stored token is one the test's server is expected not to know. The screen finishes
     * itself, starts LoginActivity and clears the session.
     */
    @Test
    public void aSessionTheServerDoesNotKnowLogsOutToLogin() throws Exception {
        SessionHandler session = SessionHandler.getInstance(RuntimeEnvironment.getApplication());
        session.newLoginSession("token-from-before-the-server-restarted");
        Activity tryOn = start(SelverelActivity.class, null).get();

        // The logout happens after the server answers, so the test waits for the screen to finish.
        waitFor(tryOn::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(tryOn).getNextStartedActivity().getComponent().getClassName());
        assertFalse(session.isUserLoggedIn());
    }

    /**
     * Captures a photo with no shade chosen, so the result shows the error view instead of the
     * shade details. Closing brings back the design fragment with no selection and the three
     * palettes.
     */
    @Test
    public void aCaptureWithoutAShadeSaysSoAndClosingGoesBackToDesign() throws Exception {
        SelverelActivity tryOn = openTryOn();
        pickPhoto(300, 400, 50000);
        waitFor(() -> engine().frameHeight == 400);
        tryOn.findViewById(R.id.imageCapture).performClick();
        waitFor(() -> shown(tryOn) instanceof SelverelResultFragment && shown(tryOn).getView() != null);
        View result = shown(tryOn).getView();
        assertTrue(result.findViewById(R.id.texterrorview).isShown());
        assertFalse(result.findViewById(R.id.linearLayout3).isShown());

        // Sharing without storage permission, refused for good: the reason shows.
        result.findViewById(R.id.imageShare).performClick();
        // The refusal goes straight to the fragment's onRequestPermissionsResult, as the system
        // would deliver it, with request code 103 and one denied grant.
        shown(tryOn).onRequestPermissionsResult(103, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission is needed to save and load images.", ShadowToast.getTextOfLatestToast());
        settle();

        result.findViewById(R.id.image_close).performClick();
        waitFor(() -> shown(tryOn) instanceof SelverelDesignFragment && shown(tryOn).getView() != null);
        assertNull(tryOn.getSelectedItem());
        RecyclerView palettes = tryOn.findViewById(R.id.frag_hair_palets);
        assertEquals(3, palettes.getAdapter().getItemCount());
    }

    /**
     * Whatever fragment hair_frag holds, or null; callers check its type and view themselves.
     */
    private static Fragment shown(SelverelActivity tryOn) {
        return tryOn.getSupportFragmentManager().findFragmentById(R.id.hair_frag);
    }

    /** A quick horizontal swipe across the view, from x to x (to the right when fromX < toX). */
    private static void swipe(View view, float fromX, float toX) {
        // Each event shares down time t and steps 10 ms on the uptime clock that MotionEvent uses.
        // A swipe from 50 to 300 covers 250 px in 20 ms, with the move at 175 and y held at 200.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 200, 0));
    }
}
