/*
 * Tests of SettingsActivity and of the screens its choices lead to: the rows listed for e-mail and
 * social logins, the contact dialog, the stay-logged-in switch, log-out, and the tutorial after a
 * first login. Rows are read from the RecyclerView by position, so the tests depend on the order
 * Contact us, Change password, Stay logged in. The switch test checks its effect by starting
 * SplashActivity and reading which screen it opened. The log-out test asks the server, using the
 * old token, whether any session is left.
 */
package com.brisavel.MyMatrixFamily.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.ExternalLinksActivity;
import com.brisavel.MyMatrixFamily.view.HomeActivity2;
import com.brisavel.MyMatrixFamily.view.LoginActivity;
import com.brisavel.MyMatrixFamily.view.SettingsActivity;
import com.brisavel.MyMatrixFamily.view.SplashActivity;
import com.brisavel.MyMatrixFamily.view.TutorialActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AccountTestCase {

    @Test
    public void settingsListTheirRowsWithTheSwitchOnTheLast() throws Exception {
        signIn("ana@salon.example", "Secret123");
        RecyclerView rows = start(SettingsActivity.class, null).get().findViewById(R.id.rv_settings);
        // An e-mail login lists three rows, in this order.
        assertEquals(3, rows.getChildCount());
        assertEquals("Contact us", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Change password", ((TextView) rows.getChildAt(1).findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Stay logged in", ((TextView) rows.getChildAt(2).findViewById(R.id.txt_title)).getText().toString());
        // Only the last row shows its switch.
        assertFalse(rows.getChildAt(0).findViewById(R.id.switch_button).isShown());
        assertTrue(rows.getChildAt(2).findViewById(R.id.switch_button).isShown());

        // A social login has no password here to change.
        SessionHandler.getInstance(RuntimeEnvironment.getApplication()).setSocialLogin(true);
        // A new SettingsActivity reads the social flag when it builds its list, which leaves two
        // rows with Stay logged in last.
        rows = start(SettingsActivity.class, null).get().findViewById(R.id.rv_settings);
        assertEquals(2, rows.getChildCount());
        assertEquals("Stay logged in", ((TextView) rows.getChildAt(1).findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void contactUsShowsTheNumberAndOpensTheContactPage() throws Exception {
        start(LoginActivity.class, null);
        signIn("ana@salon.example", "Secret123");
        Activity settings = start(SettingsActivity.class, null).get();
        // Row 0, Contact us, opens an AlertDialog showing contact_num.
        tap(((RecyclerView) settings.findViewById(R.id.rv_settings)).getChildAt(0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.contact_num), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button opens the contact page in ExternalLinksActivity once settle has run
        // the work from the click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(ExternalLinksActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.salon-app.example/contact-us", page.getStringExtra("address"));
    }

    @Test
    public void stayLoggedOnSwitchDecidesWhereTheNextStartGoes() throws Exception {
        signIn("ana@salon.example", "Secret123");
        RecyclerView rows = start(SettingsActivity.class, null).get().findViewById(R.id.rv_settings);
        // After a sign-in, the switch on row 2 starts out ticked.
        Switch stay = rows.getChildAt(2).findViewById(R.id.switch_button);
        assertTrue(stay.isChecked());
        // Unticking makes the next start of SplashActivity go to login even though the session is
        // still stored; ticking it again sends the next start home.
        stay.performClick();
        assertEquals(LoginActivity.class.getName(), started(start(SplashActivity.class, null).get()));
        stay.performClick();
        assertEquals(HomeActivity2.class.getName(), started(start(SplashActivity.class, null).get()));
    }

    @Test
    public void logOutReturnsToLoginAndEndsTheSession() throws Exception {
        // signIn returns the server's record of the user, and call uses its token below.
        ReplacementServer.User ana = signIn("ana@salon.example", "Secret123");
        Activity settings = start(SettingsActivity.class, null).get();
        click(settings, R.id.txt_logout);

        // Log-out starts login, finishes settings, clears the session and leaves an empty string
        // as the stored address.
        assertEquals(LoginActivity.class.getName(), started(settings));
        assertTrue(settings.isFinishing());
        SessionHandler session = SessionHandler.getInstance(settings);
        assertFalse(session.isUserLoggedIn());
        assertEquals("", session.getEmail());
        // The server no longer knows the token: a second log-out with it has no session to end.
        assertFalse(new JSONObject(call(ana, "GET", "v1.0/Account/Logout", null)).getBoolean("Status"));
    }

    @Test
    public void tutorialFollowsTheFirstLoginOnly() throws Exception {
        server.addUser("ana@salon.example", "Secret123");
        // The first login of a seeded account goes to TutorialActivity.
        Activity tutorial = follow(logIn()).get();
        assertTrue(tutorial instanceof TutorialActivity);
        // btn_tutorial shows the pager, which has seven pages.
        click(tutorial, R.id.btn_tutorial);
        ViewPager pager = tutorial.findViewById(R.id.view_tutorial_pager);
        assertEquals(7, pager.getAdapter().getCount());
        // Jumps without animation to the last page, index 6.
        pager.setCurrentItem(6, false);
        settle();
        // Swiping on past the last page.
        pager.beginFakeDrag();
        // A negative drag moves the content left, toward a page after the last one; the tutorial
        // answers by going home and finishing.
        pager.fakeDragBy(-100);
        pager.endFakeDrag();
        settle();
        assertEquals(HomeActivity2.class.getName(), started(tutorial));
        assertTrue(tutorial.isFinishing());

        // Not shown again: the next login goes home.
        assertEquals(HomeActivity2.class.getName(), started(logIn()));

        // "Go to the app" skips it.
        Activity again = start(TutorialActivity.class, null).get();
        // When started directly, the tutorial's gotoApp button also goes home.
        click(again, R.id.btn_gotoApp);
        assertEquals(HomeActivity2.class.getName(), started(again));
    }

    /**
     * Logs in with the seeded account's address and password and returns the login screen so the
     * caller can read what it started; the account must already be added to the server.
     */
    private Activity logIn() {
        Activity login = start(LoginActivity.class, null).get();
        type(login, R.id.editEmail, "ana@salon.example");
        type(login, R.id.editPassword, "Secret123");
        click(login, R.id.buttonLogin);
        return login;
    }
}
