/*
 * Tests the rules, branches and failure paths under the virtual salon's jobs. These cover decal
 * selection, two-finger resize and delete, the confirm dialogs when switching kit or touch point
 * or leaving, how albums group saves by kit, deletes from the bottom menus, empty lists, the
 * storage permission request, and what the home and albums screens do with no network, a failing
 * server call or an unknown session. The tests reuse the flow helpers of SalonTestCase. The
 * private helpers below tap or delete bottom-menu rows, and they build real two-pointer
 * MotionEvents so a resize goes through the decal's own touch handling.
 */
package com.brisavel.MyMatrixFamily.salon;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.LoginActivity;
import com.brisavel.MyMatrixFamily.view.VSDesignActivity;
import com.brisavel.MyMatrixFamily.view.VirtualSalonHomeActivity;
import com.brisavel.MyMatrixFamily.view.YouTubeActivity;
import com.brisavel.MyMatrixFamily.view.virtualsalon.SalonImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules, branches and error paths the virtual salon's jobs rest on.
 */
public class VirtualSalonRulesTest extends SalonTestCase {

    @Test
    public void theSelectedDecalIsResizedByTwoFingersAndDeleted() throws Exception {
        Activity design = openDesign();
        chooseTouchPoint(design, "Front window");
        pickOurImage(design, 0);
        // After two drops the picture holds three children, and index 2 is the decal dropped last.
        // The visible delete icon shows that this decal is the selected one.
        drop(design, 0, 80, 80);
        drop(design, 0, 160, 160);
        ViewGroup picture = design.findViewById(R.id.drag_container);
        SalonImageView selected = (SalonImageView) picture.getChildAt(2);
        assertTrue(design.findViewById(R.id.imgDelete).isShown());

        float before = scale(selected);
        // The fingers start 20 px apart and end 60 px apart, which is three times the span. The
        // image matrix's x scale must therefore grow about threefold, within 5% of the starting
        // scale.
        pinch(selected, 160, 160, 20, 60);
        assertEquals(3 * before, scale(selected), 0.05f * before);

        // Deleting removes only the selected decal. Two children remain, the delete icon hides
        // until another decal is selected, and the wish list falls to "Quantity: 1".
        design.findViewById(R.id.imgDelete).performClick();
        settle();
        assertEquals(2, picture.getChildCount());
        assertFalse(design.findViewById(R.id.imgDelete).isShown());
        design.findViewById(R.id.button_WishList).performClick();
        until(() -> find(design, "Quantity: 1") != null);

        // The fullscreen preview dialog shows a bitmap exactly as wide as the picture area, so the
        // preview is a capture of the whole design.
        design.findViewById(R.id.img_Preview).performClick();
        settle();
        ImageView preview = ShadowDialog.getLatestDialog().findViewById(R.id.imgFullscreen);
        assertEquals(picture.getWidth(), ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void tipsPlayTheKitsVideosAndSwitchingKitOrLeavingAsksFirst() throws Exception {
        Activity design = openDesign();
        chooseKit(design, "Bond Care Kit");
        pickOurImage(design, 0);
        // The next-step hint names the kit's following touch point, Retail shelf.
        assertNotNull(find(design, "Try Retail shelf next"));
        design.findViewById(R.id.imgTips).performClick();
        // The Bond Care tip has no video and shows the no-video text. The Spring tip further down
        // shows a play button instead.
        until(() -> shown(design, R.id.textNoVideo));
        design.findViewById(R.id.textClose).performClick();
        settle();

        design.findViewById(R.id.button_Kits).performClick();
        menuItem(design, "Spring Colour Kit");
        // Cancelling the switch-kit dialog keeps the current design, so step two still shows
        // Entrance door.
        press(Dialog.BUTTON_NEGATIVE);
        assertEquals("Entrance door", ((TextView) design.findViewById(R.id.text_step2title)).getText().toString());
        design.findViewById(R.id.button_Kits).performClick();
        menuItem(design, "Spring Colour Kit");
        press(DialogInterface.BUTTON_POSITIVE);
        until(() -> find(design, "Spring Colour Kit > Front window") != null);
        pickOurImage(design, 0);

        design.findViewById(R.id.imgTips).performClick();
        until(() -> shown(design, R.id.img_Play));
        design.findViewById(R.id.img_Play).performClick();
        settle();
        // Play starts YouTubeActivity with the tip's video id as an extra.
        Intent video = shadowOf(design).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("vs-spring-window", video.getStringExtra(YouTubeActivity.ARG_ID));
        design.findViewById(R.id.textClose).performClick();
        settle();

        // Back on step two also asks for confirmation. Confirming returns to the chooser, whose
        // title again names the spring kit and its first touch point.
        design.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        until(() -> find(design, "Spring Colour Kit > Front window") != null);
    }

    @Test
    public void anAlbumGathersTheTouchPointsOfOneKitAndAnotherKitStartsANewOne() throws Exception {
        Activity design = openDesign();
        chooseKit(design, "Spring Colour Kit");
        pickOurImage(design, 0);
        drop(design, 0, 100, 100);
        save(design);
        String spring = ((VSDesignActivity) design).getAlbumId();

        // Moving to another touch point of the same kit needs a confirmation. The save there still
        // goes into the spring album, so an album collects every touch point of one kit.
        design.findViewById(R.id.button_Touchpoints).performClick();
        menuItem(design, "Styling mirror");
        press(DialogInterface.BUTTON_POSITIVE);
        awaitChooser(design);
        pickOurImage(design, 0);
        save(design);
        assertEquals(spring, ((VSDesignActivity) design).getAlbumId());

        design.findViewById(R.id.button_Kits).performClick();
        menuItem(design, "Bond Care Kit");
        press(DialogInterface.BUTTON_POSITIVE);
        // Switching to another kit clears the album id at once. The next save then creates a
        // second album, and the grid shows two entries.
        assertNull(((VSDesignActivity) design).getAlbumId());
        awaitChooser(design);
        pickOurImage(design, 0);
        save(design);
        assertNotEquals(spring, ((VSDesignActivity) design).getAlbumId());

        design.finish();
        Activity albums = openSavedAlbums();
        RecyclerView grid = albums.findViewById(R.id.recycler_view_saved_album);
        until(() -> grid.getChildCount() == 2);
        assertNotNull(find(albums, "Spring Colour Kit"));
        assertNotNull(find(albums, "Bond Care Kit"));
    }

    @Test
    public void theDesignsListsDeleteTheTouchPointsDesignOrTheWholeAlbum() throws Exception {
        Activity design = openDesign();
        chooseKit(design, "Bond Care Kit");
        pickOurImage(design, 0);
        save(design);
        design.findViewById(R.id.button_Touchpoints).performClick();
        // Deleting the current touch point's design returns to the chooser but keeps tp-door as
        // the current touch point in the session.
        deleteCurrent(design, "Entrance door");
        awaitChooser(design);
        assertEquals("tp-door", SessionHandler.getInstance(design).getCurrentTouchPoint());

        pickOurImage(design, 0);
        save(design);
        design.findViewById(R.id.button_Kits).performClick();
        // Deleting from the kits menu removes the whole album. With the only album gone, the
        // albums screen shows its empty message.
        deleteCurrent(design, "Bond Care Kit");
        awaitChooser(design);

        design.finish();
        Activity albums = openSavedAlbums();
        until(() -> shown(albums, R.id.tv_no_album));
    }

    @Test
    public void albumsAndTheirWishListsSayWhenTheyAreEmpty() throws Exception {
        Activity design = openDesign();
        // The albums screen is empty before anything is saved.
        Activity none = openSavedAlbums();
        until(() -> shown(none, R.id.tv_no_album));
        none.finish();

        chooseTouchPoint(design, "Retail shelf");
        // A picture is saved with no decal dropped, so the album exists but its wish list shows
        // its own empty message.
        pickOurImage(design, 1);
        save(design);
        Activity albums = openSavedAlbums();
        until(() -> albums.findViewById(R.id.btn_view_saved_item) != null);
        albums.findViewById(R.id.btn_view_saved_item).performClick();
        until(() -> shown(albums, R.id.tv_no_album_wish_list));
    }

    @Test
    public void aWishListOffersThePostersAndShopsThereAreAndAsksToStore() throws Exception {
        Activity design = openDesign();
        chooseTouchPoint(design, "Styling mirror");
        pickOurImage(design, 0);
        drop(design, 0, 100, 100);
        drop(design, 1, 200, 200);
        save(design);
        // The storage permission is denied after saving, so the later poster download has to ask
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity albums = openSavedAlbums();
        until(() -> albums.findViewById(R.id.btn_view_saved_item) != null);
        albums.findViewById(R.id.btn_view_saved_item).performClick();
        until(() -> albums.findViewById(R.id.recycler_view_saved_album_wish_list) != null
                && ((RecyclerView) albums.findViewById(R.id.recycler_view_saved_album_wish_list)).getChildCount() == 2);
        RecyclerView items = albums.findViewById(R.id.recycler_view_saved_album_wish_list);
        // Mirror cling offers a poster and no shop link. The second item offers a shop link and no
        // poster, so each row shows only what its item has.
        View cling = items.getChildAt(0), tent = items.getChildAt(1);
        assertEquals("Mirror cling", ((TextView) cling.findViewById(R.id.tv_album_wish_list_item_title)).getText().toString());
        assertTrue(cling.findViewById(R.id.tv_album_wish_list_download_poster).isShown());
        assertFalse(cling.findViewById(R.id.ll_saved_album_wish_list_location).isShown());
        assertFalse(tent.findViewById(R.id.tv_album_wish_list_download_poster).isShown());
        assertTrue(tent.findViewById(R.id.ll_saved_album_wish_list_location).isShown());

        cling.findViewById(R.id.tv_album_wish_list_download_poster).performClick();
        settle();
        // With the permission denied, the tap only requests it and no download toast appears yet.
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted, and the activity's last request is answered with its own
        // request code and permissions, so the download waits until the request is granted.
        ShadowActivity.PermissionsRequest request = shadowOf(albums).getLastRequestedPermission();
        albums.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        until(() -> "Download completed.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutAConnectionTheHomeSaysSo() throws Exception {
        signIn("ann@salon.example", "Secret123");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting a null active network makes the device look offline before the signed-in home
        // starts. The home then shows its no-data layout and a dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity home = start(VirtualSalonHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VirtualSalonHomeActivity.class)).get();
        assertTrue(home.findViewById(R.id.rl_home_salon_no_data).isShown());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aServerFailureEndsTheWaitForTheAlbums() throws Exception {
        openHome();
        // The albums route is replaced by a handler that throws. The loading dialog must still
        // close on the failed response.
        server.route("virtualsalon/getalbums", c -> {
            throw new IllegalStateException("down");
        });
        openSavedAlbums();
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSessionTheServerDoesNotKnowGoesBackToLogin() throws Exception {
        // A login session is created with a token the test server does not accept. The home
        // finishes and its next started activity is the login screen.
        SessionHandler.getInstance(RuntimeEnvironment.getApplication()).newLoginSession("expired");
        Activity home = start(VirtualSalonHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VirtualSalonHomeActivity.class)).get();
        until(home::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps an item of the bottom menu that shows (kits or touch points). */
    private void menuItem(Activity design, String title) {
        // The same bottom-menu container holds either kits or touch points. The title must be
        // visible and the recycler must have rows before the matching row is tapped.
        View menu = design.findViewById(R.id.container_bottom_menus);
        until(() -> find(menu, title) != null && ((RecyclerView) menu.findViewById(R.id.recyclerTouchpoints)).getChildCount() > 0);
        tap(withText(menu.findViewById(R.id.recyclerTouchpoints), title));
    }

    /** The bottom menu's delete on the current (ticked) item, confirmed. */
    private void deleteCurrent(Activity design, String title) {
        View menu = design.findViewById(R.id.container_bottom_menus);
        until(() -> find(menu, title) != null);
        // The delete icon sits in the row, not in the title view. The loop climbs parents from the
        // title until it reaches a view that contains img_Delete.
        View item = find(menu, title);
        while (item.findViewById(R.id.img_Delete) == null) item = (View) item.getParent();
        View delete = item.findViewById(R.id.img_Delete);
        assertTrue(delete.isShown());
        delete.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
    }


    /**
     * Works on a copy of the image matrix and returns its x scale, the value the pinch test
     * compares.
     */
    private static float scale(SalonImageView view) {
        float[] values = new float[9];
        new Matrix(view.getImageMatrix()).getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Two fingers on the layer at x, y, from gap apart to wider apart. */
    private static void pinch(View layer, float x, float y, float gap, float wider) {
        // Plays a full two-finger gesture: the first finger down, the second down at the gap, a
        // move to the wider spacing, the second finger up and the first up. All events share one
        // down time so they form one gesture.
        long now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // OR-ing pointer index 1 into the action marks the second pointer as the one going down or
        // up.
        layer.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, gap));
        layer.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_MOVE, x, y, wider));
        layer.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, wider));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static MotionEvent twoFingers(long time, int action, float x, float y, float gap) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // The two pointers sit on one row at x minus and plus half the gap. For x 160 and gap
            // 20 they sit at 150 and 170, and with 60 they sit at 130 and 190.
            coords[i].x = x + (i == 0 ? -gap : gap) / 2;
            coords[i].y = y;
        }
        // The arguments are two pointers, zero meta and button state, x and y precision of 1, then
        // zero device id, edge flags, source and flags.
        return MotionEvent.obtain(time, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
