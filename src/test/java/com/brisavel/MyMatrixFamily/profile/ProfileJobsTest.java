/*
 * Walks a signed-in user through viewing their profile, editing it and replacing its photo, each
 * on a freshly started profile screen. A test seeds the stub server's profile JSON, drives the
 * screen with clicks and typing, then checks both what the screen shows and what the server
 * stored. The edit button opens the form and, clicked a second time, submits it, so each edit test
 * clicks it twice.
 */
package com.brisavel.MyMatrixFamily.profile;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.brisavel.MyMatrixFamily.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K1-K3: my profile, its edit form and its photo. */
public class ProfileJobsTest extends ProfileTestCase {

    @Test
    public void k1ShowsMyProfile() throws Exception {
        ReplacementServer.User ann = signIn("ann@salon.example", "Secret123");
        // ProfileTypeId 7 is the value that the Stylist label below, and k2's Stylist choice,
        // correspond to.
        ann.profile.put("LastName", "Lee").put("ProfileTypeId", 7).put("City", "Austin").put("State", "Texas");
        givePhotos(ann, 1);
        Activity profile = openProfile().get();

        assertEquals("ann Lee", text(profile, R.id.txt_profile_name));
        assertEquals("Stylist", text(profile, R.id.txt_profile_type));
        assertEquals("Austin, Texas", text(profile, R.id.txt_profile_location));
        // 5 of the 14 fields the server counts: names, city, state, type.
        assertEquals("35%", text(profile, R.id.txt_profile_progress));
        // With one photo, these two badges show and the "Gallery pro" badge does not.
        assertTrue(find(profile, "Welcome") != null && find(profile, "Shutterbug") != null);
        assertFalse(find(profile, "Gallery pro") != null);
        ImageView typeBadge = profile.findViewById(R.id.img_Camera);
        assertEquals(View.VISIBLE, typeBadge.getVisibility());
        assertEquals(R.drawable.stylist_grey, shadowOf(typeBadge.getDrawable()).getCreatedFromResId());
        ImageView photo = profile.findViewById(R.id.img_Photo);
        // The photo loads after the screen is up, so the test polls for its drawable before
        // asserting.
        waitUntil(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void k2EditsMyProfile() throws Exception {
        ReplacementServer.User ann = signIn("ann@salon.example", "Secret123");
        Activity profile = openProfile().get();
        click(profile, R.id.img_Edit);
        type(profile, R.id.edit_Lastname, "Lee");
        type(profile, R.id.edit_Mobile, "(555) 123-4567");
        type(profile, R.id.edit_City, "Austin");
        Spinner states = profile.findViewById(R.id.spinner_States);
        states.setSelection(44);
        // Runs the looper so the spinner's selection reaches the form before the next tap.
        settle();
        // Opens the About section, where the profile type, gender and license fields are.
        click(profile, R.id.header_about_u);
        click(profile, R.id.radio_Stylist_profile);
        tap(profile.findViewById(R.id.radio_Female_profile));
        type(profile, R.id.edtx_customEdtx, "778899");
        click(profile, R.id.img_Edit);

        assertEquals("ann Lee", text(profile, R.id.txt_profile_name));
        assertEquals("Stylist", text(profile, R.id.txt_profile_type));
        assertEquals("(555) 123-4567", text(profile, R.id.txt_profile_mobile));
        assertEquals("Austin, Texas", text(profile, R.id.txt_profile_location));
        // Stylist is the type whose own field is the license, and its number shows on the profile
        // once saved.
        assertEquals("778899", text(profile, R.id.txt_profile_license));
        assertEquals("Texas", ann.profile.getString("State"));
        assertEquals(7, ann.profile.getInt("ProfileTypeId"));
        assertEquals("f", ann.profile.getString("Gender"));
    }

    @Test
    public void k3ChangesMyPhoto() throws Exception {
        ReplacementServer.User ann = signIn("ann@salon.example", "Secret123");
        ann.profile.put("LastName", "Lee");
        Activity profile = openProfile().get();
        click(profile, R.id.img_Edit);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(profile, R.id.img_Camera);
        shoot(profile, jpeg(1024, 768, 1));
        // The upload happens on picking the photo, before any submit, and is awaited through its
        // success snackbar.
        waitUntil(() -> find(profile, profile.getString(R.string.image_upload_successfully)) != null);

        assertTrue(find(profile, profile.getString(R.string.image_upload_successfully)) != null);
        String photo = ann.profile.getString("ProfileImage");
        // The 1024 x 768 shot is stored halved, at 512 x 384.
        assertEquals("512x384", size(photo));
        click(profile, R.id.img_Edit);
        // Submitting the form afterwards must keep the photo just uploaded.
        assertEquals(photo, ann.profile.getString("ProfileImage"));
        // 21% is 3 of 14 fields rounded down, just as 35% in k1 is 5 of 14.
        assertEquals("21%", text(profile, R.id.txt_profile_progress));
    }
}
