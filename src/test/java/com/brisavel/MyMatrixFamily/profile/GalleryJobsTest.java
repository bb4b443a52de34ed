/*
 * Walks a signed-in user through the profile photo gallery with Robolectric, checking both the
 * screens and the profile JSON that ReplacementServer keeps for that user. Each test signs in,
 * gives the profile some photos through givePhotos, opens the gallery and follows the activities
 * it starts: upload, photo view, delete, edit or share. Server-side results are read from the
 * Photos array of the user's profile.
 */
package com.brisavel.MyMatrixFamily.profile;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.GalleryShowActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K4-K8: my photo gallery, posting, viewing, deleting, editing and sharing a photo. */
public class GalleryJobsTest extends ProfileTestCase {

    @Test
    public void k4BrowsesMyGalleryPageByPage() throws Exception {
        ReplacementServer.User ann = signIn("ann@salon.example", "Secret123");
        givePhotos(ann, 20);
        Activity gallery = openGallery().get();
        RecyclerView list = list(gallery);
        // The first page of 6 ends within 5 of the end of the list, so the second comes at once.
        assertEquals(12, list.getAdapter().getItemCount());
        // The newest photo comes first: with 20 given, position 0 is "Look 20" and position 19 is
        // "Look 1".
        assertEquals("Look 20", title(list, 0));
        // Scrolling to the last loaded row brings another page of 6, so 12 becomes 18; at 17 only
        // 2 photos remain, so 18 becomes 20.
        list.scrollToPosition(11);
        settle();
        assertEquals(18, list.getAdapter().getItemCount());
        list.scrollToPosition(17);
        settle();
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Look 1", title(list, 19));
    }

    @Test
    public void k5PostsAPhoto() throws Exception {
        ReplacementServer.User ann = signIn("ann@salon.example", "Secret123");
        givePhotos(ann, 1);
        ActivityController<? extends Activity> gallery = openGallery();
        click(gallery.get(), R.id.text_Upload);
        ActivityController<? extends Activity> upload = next(gallery);
        // Camera and storage permissions are granted before the image is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(upload.get(), R.id.image_UploadImage);
        // The captured picture is an 800x600 JPEG, and the check on the stored image_url below
        // expects those same dimensions.
        shoot(upload.get(), jpeg(800, 600, 1));
        type(upload.get(), R.id.edit_ImageTitle, "Copper balayage");
        type(upload.get(), R.id.edit_ImageDesc, "Soft copper through the ends");
        click(upload.get(), R.id.check_Terms);
        click(upload.get(), R.id.check_PublicProfile);
        click(upload.get(), R.id.button_Save);
        // The upload screen finishes after the save, and the test waits for that before going back
        // to the gallery.
        waitUntil(upload.get()::isFinishing);
        back(upload, gallery);

        // The posted photo is first in the server's Photos array and first in the gallery list,
        // ahead of the one given.
        JSONObject posted = ann.profile.getJSONArray("Photos").getJSONObject(0);
        assertEquals("Soft copper through the ends", posted.getString("image_description"));
        assertEquals("800x600", size(posted.getString("image_url")));
        assertEquals(2, list(gallery.get()).getAdapter().getItemCount());
        assertEquals("Copper balayage", title(list(gallery.get()), 0));
    }

    @Test
    public void k6ViewsAndDeletesAPhoto() throws Exception {
        ReplacementServer.User ann = signIn("ann@salon.example", "Secret123");
        givePhotos(ann, 2);
        ActivityController<? extends Activity> gallery = openGallery();
        // Position 0 opens the newer of the two given photos, "Look 2", whose title the screen
        // shows in capitals.
        ActivityController<? extends Activity> photo = openPhoto(gallery, 0);
        assertTrue(photo.get() instanceof GalleryShowActivity);
        assertEquals("LOOK 2", ((TextView) photo.get().findViewById(R.id.text_Title)).getText().toString());
        // The delete tap opens a confirmation dialog; clicking its positive button sends the
        // delete, and settle lets the answer and the toast arrive.
        click(photo.get(), R.id.image_Delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(photo.get().getString(R.string.gallery_delete_success_message), ShadowToast.getTextOfLatestToast());
        back(photo, gallery);

        // The server and the list both drop to one photo, leaving "Look 1".
        assertEquals(1, ann.profile.getJSONArray("Photos").length());
        assertEquals(1, list(gallery.get()).getAdapter().getItemCount());
        assertEquals("Look 1", title(list(gallery.get()), 0));
    }

    @Test
    public void k7EditsAPhotosTitleAndCaption() throws Exception {
        ReplacementServer.User ann = signIn("ann@salon.example", "Secret123");
        givePhotos(ann, 1);
        Activity photo = openPhoto(openGallery(), 0).get();
        // The menu image opens the title and caption fields that are typed into below.
        click(photo, R.id.image_menu);
        type(photo, R.id.edit_PhotoTitle, "Copper balayage");
        type(photo, R.id.edit_PhotoCaption, "Soft copper through the ends");
        click(photo, R.id.button_SaveContent);
        String updated = photo.getString(R.string.gallery_update_success);
        // The save answers asynchronously, so the test waits until the update toast appears before
        // checking.
        waitUntil(() -> updated.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(updated, ShadowToast.getTextOfLatestToast());
        // The title view shows the new title in capitals, while the server stores it as typed.
        assertEquals("COPPER BALAYAGE", ((TextView) photo.findViewById(R.id.text_Title)).getText().toString());
        assertTrue(((TextView) photo.findViewById(R.id.text_Desc)).getText().toString().contains("Soft copper through the ends"));
        JSONObject stored = ann.profile.getJSONArray("Photos").getJSONObject(0);
        assertEquals("Copper balayage", stored.getString("image_title"));
        assertEquals("Soft copper through the ends", stored.getString("image_description"));
    }

    /** Natively drawn: the share waits for the photo Fresco decodes, which the legacy host can't. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void k8SharesAPhotoWithItsLink() throws Exception {
        ReplacementServer.User ann = signIn("ann@salon.example", "Secret123");
        givePhotos(ann, 1);
        ActivityController<? extends Activity> photo = openPhoto(openGallery(), 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(photo.get(), R.id.image_share);
        // A tap does nothing until the photo has loaded for sharing, so the user taps again.
        waitUntil(() -> {
            // Each loop pass taps the share button again until a started activity appears.
            photo.get().findViewById(R.id.share_facebook).performClick();
            // peekNextStartedActivity leaves the intent queued, so next(photo) can take it below.
            return shadowOf(photo.get()).peekNextStartedActivity() != null;
        });
        Activity share = next(photo).get();
        Intent chooser = chooser(share);
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text handed to the share sheet carries the profile gallery link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.salon-app.example/profile/gallery"));
    }
}
