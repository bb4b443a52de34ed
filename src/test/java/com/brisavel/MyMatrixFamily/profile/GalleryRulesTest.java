/*
 * Drives the gallery upload screen and the photo screen against the stub server, and checks what
 * each refuses and that nothing reaches the user's stored profile when it does. Each test signs in
 * and opens its screen through the ProfileTestCase helpers. It then acts as a user would, waits
 * for the expected snackbar, field error or toast, and reads the stub's profile JSON directly.
 * saveFails first waits out any snackbar already up, so that the expected one is not queued behind
 * it.
 */
package com.brisavel.MyMatrixFamily.profile;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.GalleryImageUploadActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upload form's checks and the server's refusals that K5-K7 rest on. */
public class GalleryRulesTest extends ProfileTestCase {

    private Activity openUpload() {
        // Both permissions are granted up front, so that tapping the image opens the picker
        // instead of asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return start(GalleryImageUploadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryImageUploadActivity.class)).get();
    }

    /** Saves and waits for the snackbar with that message (no settle(): its clock would run past it). */
    private void saveFails(Activity upload, int message) throws InterruptedException {
        // A snackbar shown while an earlier one is still up would wait behind it and could be
        // lost, so the screen must be clear before saving.
        noSnackbar(upload);
        upload.findViewById(R.id.button_Save).performClick();
        waitUntil(() -> find(upload, upload.getString(message)) != null);
        // waitUntil gives up without failing, so this assert turns a timeout into a failure named
        // by the expected message.
        assertTrue(upload.getString(message), find(upload, upload.getString(message)) != null);
    }

    @Test
    public void postingNeedsBothBoxesACommentAndAPicture() throws Exception {
        ReplacementServer.User ann = signIn("ann@salon.example", "Secret123");
        Activity upload = openUpload();
        // The order matters: with neither box ticked, and with only Terms ticked, the same
        // public-profile error comes back. Only with both boxes ticked does the check move on to
        // the comment and then to the picture.
        saveFails(upload, R.string.error_public_profile);
        click(upload, R.id.check_Terms);
        saveFails(upload, R.string.error_public_profile);
        click(upload, R.id.check_PublicProfile);
        click(upload, R.id.button_Save);
        EditText comment = upload.findViewById(R.id.edit_ImageDesc);
        // An empty comment is reported as an error on the field itself, not as a snackbar, so it
        // is read straight from the EditText.
        assertEquals(upload.getString(R.string.formulate_comment_empty), comment.getError().toString());
        type(upload, R.id.edit_ImageDesc, "Soft copper through the ends");
        saveFails(upload, R.string.error_please_choose_image_to_upload);
        // None of the refused saves may have stored a photo on the server.
        assertFalse(ann.profile.has("Photos"));
    }

    @Test
    public void serverRefusesATitleOverAHundredCharacters() throws Exception {
        ReplacementServer.User ann = signIn("ann@salon.example", "Secret123");
        Activity upload = openUpload();
        click(upload, R.id.image_UploadImage);
        shoot(upload, jpeg(800, 600, 1));
        // new char[101] holds NUL characters, and replace turns all 101 into 'a'. That is one
        // character past the hundred the server accepts.
        type(upload, R.id.edit_ImageTitle, new String(new char[101]).replace('\0', 'a'));
        type(upload, R.id.edit_ImageDesc, "Soft copper through the ends");
        click(upload, R.id.check_Terms);
        click(upload, R.id.check_PublicProfile);
        // The form passes this title, so the refusal comes from the server and shows as the
        // upload-failed snackbar.
        saveFails(upload, R.string.image_upload_failed);
        assertFalse(upload.isFinishing());
        assertFalse(ann.profile.has("Photos"));
    }

    @Test
    public void aSalonPhotoStaysOneWhenEdited() throws Exception {
        ReplacementServer.User ann = signIn("ann@salon.example", "Secret123");
        givePhotos(ann, 1);
        // JSONObject.put returns the same object that sits in the profile's Photos array. Polling
        // stored below therefore sees the edit only if the server makes it on this object.
        JSONObject stored = ann.profile.getJSONArray("Photos").getJSONObject(0).put("image_commentSubType", "virtualsalon");
        Activity photo = openPhoto(openGallery(), 0).get();
        click(photo, R.id.image_menu);
        type(photo, R.id.edit_PhotoTitle, "Shelf design");
        click(photo, R.id.button_SaveContent);
        waitUntil(() -> "Shelf design".equals(stored.optString("image_title")));
        // Editing the title must leave the photo's sub type as it was.
        assertEquals("virtualsalon", stored.getString("image_commentSubType"));
    }

    @Test
    public void aPhotoGoneMeanwhileCanNeitherBeDeletedNorEdited() throws Exception {
        ReplacementServer.User ann = signIn("ann@salon.example", "Secret123");
        givePhotos(ann, 1);
        Activity photo = openPhoto(openGallery(), 0).get();
        // Deleted meanwhile on another phone.
        ann.profile.put("Photos", new JSONArray());

        click(photo, R.id.image_Delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(photo.getString(R.string.error_server), ShadowToast.getTextOfLatestToast());
        // A refused delete keeps the photo screen open.
        assertFalse(photo.isFinishing());

        click(photo, R.id.image_menu);
        type(photo, R.id.edit_PhotoTitle, "Copper balayage");
        click(photo, R.id.button_SaveContent);
        waitUntil(() -> photo.getString(R.string.something_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(photo.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast());
        // The screen still shows the old title in the capitals it displays it in, not the one just
        // typed.
        assertEquals("LOOK 1", text(photo, R.id.text_Title));
    }
}
