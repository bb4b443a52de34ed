/*
 * Runs the try-on screen through whole jobs under Robolectric, from a signed-in user set up by the
 * TryOnTestCase helpers. The consent test goes through MenuPresenter's dialog from the settings
 * screen: it follows the privacy link, then declines, then accepts. The other two open the screen
 * through openTryOn, which keeps the activity controller for the base class's @After teardown.
 * They then read back what ShadowHairEngine recorded from the renderer's native calls, or what
 * reached hair_frag and the share chooser. The private helpers read the result fragment shown in
 * hair_frag.
 */
package com.brisavel.MyMatrixFamily.tryon;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.MenuItem;
import com.brisavel.MyMatrixFamily.presenter.MenuPresenter;
import com.brisavel.MyMatrixFamily.utils.ConfigUtils;
import com.brisavel.MyMatrixFamily.view.ExternalLinksActivity;
import com.brisavel.MyMatrixFamily.view.SettingsActivity;
import com.brisavel.MyMatrixFamily.view.SplashActivity;
import com.brisavel.MyMatrixFamily.view.selverel.SelverelActivity;
import com.brisavel.MyMatrixFamily.view.selverel.SelverelResultFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The try-on jobs: J1 the consent, J2 trying colours, J3 capturing and sharing the result.
 */
public class TryOnJobsTest extends TryOnTestCase {

    /**
     * The dialog is asked for twice; declining starts nothing, and only the second ask, when
     * accepted, starts SelverelActivity.
     */
    @Test
    public void consentFromTheMenuOpensTheTryOn() throws Exception {
        // Nulls ConfigUtils' static sInstance by reflection, so an instance left by an earlier
        // test is not reused here.
        ReflectionHelpers.setStaticField(ConfigUtils.class, "sInstance", null);
        signIn("ana@salon.example", "Secret123");
        // The splash runs once after signing in, and the activities it starts are cleared so they
        // do not come out of the getNextStartedActivity calls below.
        shadowOf(start(SplashActivity.class, null).get()).clearNextStartedActivities();
        Activity settings = start(SettingsActivity.class, null).get();
        // A hand-built menu item with function id VIRTUALMAKEOVER and no cards; the presenter is
        // bound to the settings screen, so its dialog and started activities are read from there.
        MenuItem item = new MenuItem();
        item.setFunctionId("VIRTUALMAKEOVER");
        item.setCards(new ArrayList<>());
        MenuPresenter menu = new MenuPresenter(settings);

        menu.navigateToNextScreen(item);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("To try hair colours on your photo"));
        Spanned text = (Spanned) message.getText();
        // Taps the first clickable span of the message directly, as a tap on the link text would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(ExternalLinksActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getStringExtra("address").endsWith("/legal/privacy-policy"));

        // The privacy intent was already taken from the queue by getNextStartedActivity above, so
        // null here means declining started nothing new.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(settings).getNextStartedActivity());

        menu.navigateToNextScreen(item);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(SelverelActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Palette row 0, not Browns, holds three swatches. The second one, Ruby Red, is chosen with
     * the intensity at 80, and one drawn frame carries the choice to the engine.
     */
    @Test
    public void chosenShadeGoesToTheEngineWithItsHistogram() throws Exception {
        SelverelActivity tryOn = openTryOn();
        RecyclerView palettes = tryOn.findViewById(R.id.frag_hair_palets);
        assertEquals("Browns", ((TextView) palettes.getChildAt(1).findViewById(R.id.textPalleteLabel)).getText());

        // A palette click lists its swatches, and settle lets the list lay out before its children
        // are read.
        clickRow(palettes, 0);
        settle();
        RecyclerView swatches = tryOn.findViewById(R.id.frag_hair_swatchlist);
        assertEquals(3, swatches.getAdapter().getItemCount());
        ImageView ruby = swatches.getChildAt(1).findViewById(R.id.img_palette_image);
        // The swatch image is the shade's colour drawn fully opaque: alpha FF in front of 7B1E24.
        assertEquals(0xFF7B1E24, ((ColorDrawable) ruby.getDrawable()).getColor());
        assertEquals("Swipe left or right for more hair effects",
                ((TextView) tryOn.findViewById(R.id.textToastTitle)).getText().toString());

        // Picks Ruby Red and moves the intensity bar to 80, which the engine later receives as
        // 0.8.
        clickRow(swatches, 1);
        ((SeekBar) tryOn.findViewById(R.id.seekbar_intensity)).setProgress(80);
        settle();
        drawFrame();
        // 5RR Ruby Red (7B1E24): brightness 58 holds the most pixels, in its own colour.
        assertEquals("884486151002", tryOn.getSelectedItem().getUpcCode());
        // The red and green samples at bucket 58 are the shade's own 0x7B and 0x1E. The empty
        // bucket 57 shows that the 1000 pixels sit in one brightness.
        ShadowHairEngine engine = engine();
        assertEquals(3440, engine.totalPixels);
        assertEquals(1000, engine.colorHistogram[58]);
        assertEquals(0x7B, engine.rSamples[58]);
        assertEquals(0x1E, engine.gSamples[58]);
        assertEquals(0, engine.colorHistogram[57]);
        assertEquals(0.6f, engine.shine, 1e-6);
        assertEquals(0.8f, engine.intensity, 1e-6);
    }

    /**
     * Picks a 300x400 gallery photo and the third shade of Browns, captures it and shares the
     * result.
     */
    @Test
    public void capturedLookShowsWithItsShadeAndGoesToTheShareSheet() throws Exception {
        SelverelActivity tryOn = openTryOn();
        pickPhoto(300, 400, 50000);
        clickRow(tryOn.findViewById(R.id.frag_hair_palets), 1);
        settle();
        clickRow(tryOn.findViewById(R.id.frag_hair_swatchlist), 2);
        // A frame 400 high is the picked photo reaching the engine. The engine view is taken now,
        // while the design screen still shows it, because the result screen replaces it in
        // hair_frag.
        waitFor(() -> engine().frameHeight == 400);
        View engineView = ((ViewGroup) tryOn.findViewById(R.id.frag_hair_modifaceview)).getChildAt(0);

        tryOn.findViewById(R.id.imageCapture).performClick();
        // The countdown is seen at 3 before the result fragment appears.
        waitFor(() -> "3".contentEquals(((TextView) tryOn.findViewById(R.id.textCountDown)).getText()));
        waitFor(() -> result(tryOn) != null);
        settle();
        Fragment result = result(tryOn);
        assertEquals("6G Light Golden Brown", text(result, R.id.textColorName));
        assertEquals("Salon Colour Cream 6G", text(result, R.id.textProductName));
        assertEquals("Your new hair colour", text(result, R.id.textTitle));
        // The capture of the engine's last frame, the photo, fitted to the engine's view.
        Bitmap preview = ((BitmapDrawable) ((ImageView) result.getView().findViewById(R.id.imagePreview)).getDrawable()).getBitmap();
        assertEquals(engineView.getWidth(), preview.getWidth());
        assertEquals(engineView.getHeight(), preview.getHeight());
        // The product image loads after the fragment shows, so it is waited for.
        waitFor(() -> ((ImageView) result.getView().findViewById(R.id.productImage)).getDrawable() != null);

        // The phone's media store keeps the shared picture under the first id.
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        shadowOf(tryOn.getContentResolver()).registerOutputStreamSupplier(
                Uri.parse("content://media/external/images/media/1"), () -> stored);
        // Storage permission is granted first, so sharing goes straight to saving instead of
        // asking, unlike the refused case in TryOnRulesTest.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        result.getView().findViewById(R.id.imageShare).performClick();
        Intent chooser = shadowOf(tryOn).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals("content://media/external/images/media/1", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // A non-empty stream means the PNG bytes were written to the media-store uri that the
        // share intent carries.
        assertTrue(stored.size() > 0);
    }

    /**
     * Null until the result fragment is in hair_frag and has its view, so waitFor keeps looping
     * until it can be read; a null or design fragment also gives null.
     */
    private static Fragment result(SelverelActivity tryOn) {
        Fragment shown = tryOn.getSupportFragmentManager().findFragmentById(R.id.hair_frag);
        return shown instanceof SelverelResultFragment && shown.getView() != null ? shown : null;
    }

    /**
     * Expects the fragment's view to exist and the id to name a TextView.
     */
    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
