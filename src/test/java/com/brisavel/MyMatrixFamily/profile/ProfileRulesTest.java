/*
 * Checks what the profile edit form refuses on the phone, what the server refuses after the form
 * lets it through, and how a picked photo is limited, turned and scaled. It also checks how a
 * profile that fails to load recovers. submitFails waits out any earlier snackbar, submits with a
 * second click on the edit button and waits for the given message. The tests then read the stub
 * server's profile JSON to show that a refused submit stored nothing, and read photo sizes back
 * from the server's copy with size.
 */
package com.brisavel.MyMatrixFamily.profile;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import stubserver.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The edit form's checks, the server's refusals and the photo's limits that K1-K3 rest on. */
public class ProfileRulesTest extends ProfileTestCase {

    /**
     * Submits the open edit form and waits for the snackbar with that message (no settle(): its
     * clock would run past the snackbar).
     */
    private void submitFails(Activity profile, int message) throws InterruptedException {
        noSnackbar(profile);
        profile.findViewById(R.id.img_Edit).performClick();
        // waitUntil returns quietly on timeout, so the assert after it is what fails the test.
        waitUntil(() -> find(profile, profile.getString(message)) != null);
        assertTrue(profile.getString(message), find(profile, profile.getString(message)) != null);
    }

    @Test
    public void eachProfileTypeNeedsItsOwnField() throws Exception {
        ReplacementServer.User ann = signIn("ann@salon.example", "Secret123");
        int[][] typeAndError = {{R.id.radio_Stylist_profile, R.string.error_license},
                {R.id.radio_SalonOwner_profile, R.string.error_salon_name},
                {R.id.radio_Student_profile, R.string.error_school_name},
                {R.id.radio_DistPartner_profile, R.string.error_distributor},
                {R.id.radio_Educator_profile, R.string.error_educator_role}};
        Activity profile = openProfile().get();
        click(profile, R.id.img_Edit);
        click(profile, R.id.header_about_u);
        // Each pass ticks one type with its own field left empty and expects that type's error.
        // Switching type between passes shows that each error belongs to the type ticked.
        for (int[] check : typeAndError) {
            click(profile, check[0]);
            submitFails(profile, check[1]);
        }
        // Refused submits never reach the server, so no type is stored.
        assertFalse(ann.profile.has("ProfileTypeId"));
    }

    @Test
    public void phoneAndZipMustBeValid() throws Exception {
        ReplacementServer.User ann = signIn("ann@salon.example", "Secret123");
        ann.profile.put("LastName", "Lee");
        Activity profile = openProfile().get();
        click(profile, R.id.img_Edit);
        type(profile, R.id.edit_Mobile, "555-12345");
        // Ten digits are needed, and "555-12345" has eight.
        submitFails(profile, R.string.error_mobile);
        // Dotted groups of 3, 3 and 4 digits pass the phone check, so the next refusal comes from
        // the four-digit zip alone.
        type(profile, R.id.edit_Mobile, "555.123.4567");
        click(profile, R.id.header_work_experience);
        type(profile, R.id.edit_SalonZip, "7870");
        submitFails(profile, R.string.error_zip);
        // The valid phone was refused along with the bad zip, so the form sends all or nothing.
        assertFalse(ann.profile.has("MobileNumber"));

        type(profile, R.id.edit_SalonZip, "78701");
        click(profile, R.id.img_Edit);
        // The number is stored exactly as typed, dots included.
        assertEquals("555.123.4567", ann.profile.getString("MobileNumber"));
        assertEquals("78701", ann.profile.getString("Zip"));
    }

    @Test
    public void serverRefusesABlankName() throws Exception {
        ReplacementServer.User ann = signIn("ann@salon.example", "Secret123");
        Activity profile = openProfile().get();
        click(profile, R.id.img_Edit);
        // The form lets a blank first name through, so the refusal comes from the server.
        type(profile, R.id.edit_Firstname, "");
        type(profile, R.id.edit_City, "Austin");
        click(profile, R.id.img_Edit);

        assertEquals(profile.getString(R.string.error_server), ShadowToast.getTextOfLatestToast());
        assertEquals("ann", ann.profile.getString("FirstName"));
        // The server drops the whole update, so the city typed alongside the blank name is not
        // stored either.
        assertFalse(ann.profile.has("City"));
        // The screen keeps showing the name the server still has.
        assertEquals("ann", text(profile, R.id.txt_profile_name));
    }

    @Test
    public void photoIsCheckedTurnedUprightAndScaled() throws Exception {
        ReplacementServer.User ann = signIn("ann@salon.example", "Secret123");
        Activity profile = openProfile().get();
        click(profile, R.id.img_Edit);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        File huge = File.createTempFile("huge", ".jpg");
        huge.deleteOnExit();
        try (RandomAccessFile file = new RandomAccessFile(huge, "rw")) {
            // 10 MiB plus one byte, just over the size limit the toast reports.
            file.setLength(10L * 1024 * 1024 + 1);
        }
        click(profile, R.id.img_Camera);
        // The oversized file is refused on the phone before any upload, so only the toast is
        // checked.
        pick(profile, huge);
        assertEquals(profile.getString(R.string.image_upload_size_limit_error), ShadowToast.getTextOfLatestToast());

        // A strip 2048 x 150 comes out 512 x 37, too narrow for the server.
        click(profile, R.id.img_Camera);
        shoot(profile, jpeg(2048, 150, 1));
        waitUntil(() -> find(profile, profile.getString(R.string.image_upload_failed)) != null);
        assertTrue(find(profile, profile.getString(R.string.image_upload_failed)) != null);
        // The too-narrow strip leaves no photo stored.
        assertEquals("", ann.profile.getString("ProfileImage"));

        // Taken with the phone turned (EXIF orientation 6: turn 90 degrees to view).
        click(profile, R.id.img_Camera);
        shoot(profile, jpeg(1024, 768, 6));
        waitUntil(() -> !ann.profile.optString("ProfileImage").isEmpty());
        // Orientation 6 turns 1024 x 768 upright to 768 x 1024. Scaling to a width of 512
        // multiplies by 512/768, giving 682.67, which is kept as 682.
        assertEquals("512x682", size(ann.profile.getString("ProfileImage")));
    }

    @Test
    public void profileThatFailsToLoadOffersRetry() throws Exception {
        ReplacementServer.User ann = signIn("ann@salon.example", "Secret123");
        SessionHandler session = SessionHandler.getInstance(RuntimeEnvironment.getApplication());
        // A token the server does not know makes the profile load fail on opening.
        session.newLoginSession("a-token-the-server-no-longer-knows");
        Activity profile = openProfile().get();
        assertTrue(profile.findViewById(R.id.relative_ErrorContainer).isShown());
        assertEquals(profile.getString(R.string.something_wrong), text(profile, R.id.text_Error));

        // Puts the real token back, so the retry below can succeed.
        session.newLoginSession(ann.token);
        click(profile, R.id.button_Retry);
        // A successful retry hides the error panel and fills in the name.
        assertEquals(View.GONE, profile.findViewById(R.id.relative_ErrorContainer).getVisibility());
        assertEquals("ann", text(profile, R.id.txt_profile_name));
    }

    /** Needs the account area's Account/EducatorList (AccountRoutes). */
    @Test
    public void educatorPicksTheirRoleFromTheServersList() throws Exception {
        ReplacementServer.User ann = signIn("ann@salon.example", "Secret123");
        ann.profile.put("LastName", "Lee");
        Activity profile = openProfile().get();
        click(profile, R.id.img_Edit);
        click(profile, R.id.header_about_u);
        click(profile, R.id.radio_Educator_profile);
        Spinner roles = profile.findViewById(R.id.spinner);
        // Row 1 is picked with the real-spinner setting from ProfileTestCase, so the selection
        // listener sees it as on a phone.
        roles.setSelection(1);
        settle();
        click(profile, R.id.img_Edit);

        // 12 is the type id the Educator choice is stored as.
        assertEquals(12, ann.profile.getInt("ProfileTypeId"));
        // The spinner's rows are pairs of an id and a label. The server stores the picked row's
        // id, as a string, for EducatorRole.
        @SuppressWarnings("unchecked")
        android.util.Pair<Integer, String> role = (android.util.Pair<Integer, String>) roles.getAdapter().getItem(1);
        assertEquals(String.valueOf(role.first), ann.profile.getString("EducatorRole"));
    }
}
