/*
 * Drives the virtual salon through its screens under Robolectric, with one test per user job. Each
 * test starts from helpers inherited from SalonTestCase, acts on real views by id or by visible
 * text, and then checks views, the session, started intents, dialogs, toasts and written files.
 * Steps inside a test must run in order. A kit or touch point is chosen before a picture is
 * picked, a picture is picked before decals are dropped, and a design is saved before the albums
 * screen has anything to list. Results that arrive later are read only after settle, or through a
 * condition given to until.
 */
package com.brisavel.MyMatrixFamily.salon;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.ShareHelper;
import com.brisavel.MyMatrixFamily.view.ExternalLinksActivity;
import com.brisavel.MyMatrixFamily.view.VSDesignActivity;
import com.brisavel.MyMatrixFamily.view.VirtualSalonSavedAlbumActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a virtual salon job (I1-I9), from the home screen the menu opens.
 */
public class VirtualSalonJobsTest extends SalonTestCase {

    /**
     * The home screen shows the salon title, a description starting with "Pick a kit", three
     * feature texts and the saved-album entry.
     */
    @Test
    public void homeShowsTheSalonAndItsDescriptionOpens() throws Exception {
        Activity home = openHome();
        assertEquals("Virtual Salon", ((TextView) home.findViewById(R.id.tv_salon_title)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.tv_salon_desc)).getText().toString().startsWith("Pick a kit"));
        assertNotNull(find(home, "Design your salon"));
        assertNotNull(find(home, "Order printed kits"));
        assertNotNull(find(home, "Your designs stay with you"));
        assertTrue(home.findViewById(R.id.ll_save_album).isShown());

        // The same Learn more button is checked again after the click. Its label turning to
        // "Close" shows that the description is expanded.
        home.findViewById(R.id.btn_learn_more).performClick();
        settle();
        assertEquals("Close", ((TextView) home.findViewById(R.id.btn_learn_more)).getText().toString());
    }

    /**
     * Choosing a kit sets the screen title and the session's current kit. Choosing a touch point
     * sets the current touch point and also brings in the kit that owns it.
     */
    @Test
    public void aKitOrATouchPointIsChosenAndRemembered() throws Exception {
        Activity design = openDesign();
        chooseKit(design, "Spring Colour Kit");
        assertEquals("Spring Colour Kit > Front window", ((TextView) design.findViewById(R.id.tv_parent_title)).getText().toString());
        assertEquals("kit-spring", SessionHandler.getInstance(design).getCurrentKit());

        // Going back from step two returns to the chooser, so the touch point list has to show
        // again before one can be tapped.
        design.onBackPressed();
        until(() -> find(design, "Entrance door") != null);
        chooseTouchPoint(design, "Entrance door");
        // Only Entrance door is picked here, yet the title names Bond Care Kit, so the kit comes
        // from the touch point.
        assertEquals("Bond Care Kit > Entrance door", ((TextView) design.findViewById(R.id.tv_parent_title)).getText().toString());
        assertEquals("tp-door", SessionHandler.getInstance(design).getCurrentTouchPoint());
    }

    @Test
    public void theKitsStayAfterThePhoneIsTurned() throws Exception {
        // The first home card opens the design screen. Its list has to contain Retail shelf both
        // before and after the activity is recreated, the way it is when the device rotates.
        openHome().findViewById(R.id.cv_container_item_1).performClick();
        ActivityController<? extends Activity> design = follow(mHome);
        until(() -> find(design.get(), "Retail shelf") != null);
        design.recreate();
        until(() -> find(design.get(), "Retail shelf") != null);
    }

    @Test
    public void aPhotoFromTheGalleryBecomesThePicture() throws Exception {
        Activity design = openDesign();
        chooseTouchPoint(design, "Front desk");
        // The camera permission is granted first, so the tap opens a chooser intent and no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        design.findViewById(R.id.imgCamera).performClick();
        Intent picker = shadowOf(design).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());

        // A 300 x 400 solid green PNG is written to the cache directory. It is then returned as
        // the picker's result through a file Uri, just as a gallery app would return it.
        File photo = new File(design.getCacheDir(), "photo.png");
        Bitmap green = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(design).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        awaitStep2(design);
        assertEquals("Front desk", ((TextView) design.findViewById(R.id.text_step2title)).getText().toString());
        View picture = design.findViewById(R.id.drag_container);
        // The centre pixel of the picture area turns green only once the chosen photo has been
        // loaded and drawn there.
        until(() -> pixel(picture) == Color.GREEN);
    }

    @Test
    public void decalsDroppedOnThePictureFillTheWishList() throws Exception {
        Activity design = openDesign();
        chooseKit(design, "Spring Colour Kit");
        // Decal 0 is dropped twice and decal 1 once. The picture then holds four children: the
        // three decals plus one more view.
        pickOurImage(design, 1);
        drop(design, 0, 100, 100);
        drop(design, 0, 200, 150);
        drop(design, 1, 150, 250);
        assertEquals(4, ((android.view.ViewGroup) design.findViewById(R.id.drag_container)).getChildCount());

        design.findViewById(R.id.button_WishList).performClick();
        settle();
        // The wish list is read from the bottom menu's recycler. The two drops of decal 0 merge
        // into a first row with "Quantity: 2", and decal 1 makes the second row, "Hanging banner".
        RecyclerView wishes = design.findViewById(R.id.container_bottom_menus).findViewById(R.id.recyclerTouchpoints);
        until(() -> wishes.getChildCount() == 2);
        assertEquals("Quantity: 2", ((TextView) wishes.getChildAt(0).findViewById(R.id.tv_wish_list_item_label_2)).getText().toString());
        assertEquals("Hanging banner", ((TextView) wishes.getChildAt(1).findViewById(R.id.tv_wish_list_item_label_1)).getText().toString());
    }

    @Test
    public void aSavedDesignGoesIntoOneAlbumThatLaterSavesKeep() throws Exception {
        Activity design = openDesign();
        chooseKit(design, "Spring Colour Kit");
        pickOurImage(design, 0);
        drop(design, 0, 100, 100);
        save(design);
        // The first save creates an album id. The second save, after another decal is dropped, has
        // to reuse that id and not start a new album.
        String album = ((VSDesignActivity) design).getAlbumId();
        assertNotNull(album);

        drop(design, 2, 200, 200);
        save(design);
        assertEquals(album, ((VSDesignActivity) design).getAlbumId());

        // Both saves land in one album, so the grid holds a single entry. Viewing it lists the
        // decals of both saves.
        Activity albums = openSavedAlbums();
        RecyclerView grid = albums.findViewById(R.id.recycler_view_saved_album);
        until(() -> grid.getChildCount() == 1);
        assertNotNull(find(albums, "Spring Colour Kit"));
        albums.findViewById(R.id.btn_view_saved_item).performClick();
        until(() -> find(albums, "Mirror cling") != null);
        assertNotNull(find(albums, "Window decal"));
    }

    @Test
    public void aDesignIsSharedWithItsSavedPicture() throws Exception {
        Activity design = openDesign();
        chooseTouchPoint(design, "Styling mirror");
        pickOurImage(design, 0);
        drop(design, 0, 150, 150);
        // The storage permission is granted before sharing, so the saved picture can be written
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        design.findViewById(R.id.img_Socialshare).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.share_twitter) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_twitter).performClick();
        settle();

        // Choosing Twitter in the share dialog starts ShareHelper. That activity's next intent is
        // a chooser whose wrapped share text begins with the touch point name, a newline and an
        // upload path on the test server.
        Activity helper = follow(design).get();
        assertTrue(helper instanceof ShareHelper);
        Intent chooser = shadowOf(helper).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Styling mirror\n" + server.address() + "/uploads/"));
    }

    @Test
    public void theNextStepListsTheDesignsToolsAndGoesHome() throws Exception {
        Activity design = openDesign();
        chooseKit(design, "Bond Care Kit");
        pickOurImage(design, 0);
        drop(design, 1, 100, 100);
        drop(design, 1, 200, 200);
        // Leaving with the exit icon asks for confirmation. After it is confirmed, the design's
        // wish list shows decal 1 twice as one "Quantity: 2" row named Hanging banner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        design.findViewById(R.id.img_Exit).performClick();
        settle();
        press(DialogInterface.BUTTON_POSITIVE);
        until(() -> design.findViewById(R.id.rcv_wish_list) != null && find(design, "Quantity: 2") != null);
        assertNotNull(find(design, "Hanging banner"));

        // The wish list's home icon ends the design activity instead of opening another screen.
        design.findViewById(R.id.img_wish_list_home).performClick();
        assertTrue(design.isFinishing());
    }

    @Test
    public void savedAlbumsAreListedAndDeleted() throws Exception {
        Activity design = openDesign();
        chooseKit(design, "Bond Care Kit");
        pickOurImage(design, 0);
        save(design);
        // The Home button leaves the design after the save, so the albums screen is opened on its
        // own.
        design.findViewById(R.id.button_Home).performClick();

        Activity albums = openSavedAlbums();
        assertTrue(albums instanceof VirtualSalonSavedAlbumActivity);
        until(() -> find(albums, "Bond Care Kit") != null);
        // The album's delete is confirmed, and the list must switch to its empty message.
        albums.findViewById(R.id.img_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        until(() -> shown(albums, R.id.tv_no_album));
        albums.finish();

        // A fresh albums activity must also show the empty message and no Bond Care Kit entry, so
        // the delete outlasts the first screen.
        Activity again = openSavedAlbums();
        until(() -> shown(again, R.id.tv_no_album));
        assertNull(find(again, "Bond Care Kit"));
    }

    @Test
    public void anAlbumsWishListDownloadsThePosterAndOpensWhereToBuy() throws Exception {
        Activity design = openDesign();
        chooseKit(design, "Spring Colour Kit");
        pickOurImage(design, 0);
        drop(design, 0, 100, 100);
        save(design);

        Activity albums = openSavedAlbums();
        until(() -> albums.findViewById(R.id.btn_view_saved_item) != null);
        albums.findViewById(R.id.btn_view_saved_item).performClick();
        until(() -> find(albums, "Window decal") != null);
        // The album's wish list row for decal 0 of the spring kit shows its name and its 24 x 24
        // dimensions.
        assertNotNull(find(albums, "Dimensions: 24 x 24"));

        find(albums, "Download poster").performClick();
        // The download reports "Download completed." with a toast. The PDF is then looked for
        // under MyMatrix in external storage.
        until(() -> "Download completed.".equals(ShadowToast.getTextOfLatestToast()));
        File poster = new File(Environment.getExternalStorageDirectory(), "MyMatrix/window-decal.pdf");
        // The bytes are decoded as ISO-8859-1 so that each byte maps to one character. The decal
        // title and size then show up as a literal PDF text string.
        assertTrue(new String(Files.readAllBytes(poster.toPath()), StandardCharsets.ISO_8859_1).contains("(Window decal  24 x 24 in)"));

        // The shop-location row opens ExternalLinksActivity, whose web view loads the decal's
        // where-to-buy page on the test server.
        albums.findViewById(R.id.ll_saved_album_wish_list_location).performClick();
        Activity page = follow(albums).get();
        assertTrue(page instanceof ExternalLinksActivity);
        assertEquals(server.address() + "/where-to-buy/window-decal",
                shadowOf((WebView) page.findViewById(R.id.web_external_links)).getLastLoadedUrl());
    }


    /**
     * Draws the view into a bitmap of its own size and returns the centre pixel as an ARGB int. A
     * view that has not been laid out would have zero size, and Bitmap.createBitmap rejects zero
     * width or height.
     */
    private static int pixel(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
