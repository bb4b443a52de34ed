/*
 * Robolectric tests of e-mail login that start screens through AccountTestCase and use a server
 * seeded with users before the app calls it. Each test types into the login fields and clicks the
 * button. It then checks which activity was started, which error shows on a field or in a
 * snackbar, and what SessionHandler holds afterwards. Remembered passwords are checked in the
 * app's shared preferences and by moving focus into the password field, which is where the login
 * screen fills them back in. The last test calls DataValidator directly, with no screen.
 */
package com.brisavel.MyMatrixFamily.account;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.utils.DataValidator;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.HomeActivity2;
import com.brisavel.MyMatrixFamily.view.LoginActivity;
import com.brisavel.MyMatrixFamily.view.LoginIntermediateActivity;
import com.brisavel.MyMatrixFamily.view.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AccountTestCase {

    @Test
    public void logInFromTheStartLandsOnHome() throws Exception {
        // The account is seeded first so that the address and password typed below are accepted.
        server.addUser("ana@salon.example", "Secret123");
        // Marking the tutorials as finished is what sends a successful login to HomeActivity2;
        // without it, a first login opens TutorialActivity, as the tutorial test in SettingsTest
        // shows.
        SessionHandler.getInstance(RuntimeEnvironment.getApplication()).updateUserFinishedTutorials(true);
        // With no session yet, the splash screen's next activity is the login screen; follow gives
        // that activity's controller and get gives the live activity.
        Activity login = follow(start(SplashActivity.class, null).get()).get();
        type(login, R.id.editEmail, "ana@salon.example");
        type(login, R.id.editPassword, "Secret123");
        click(login, R.id.buttonLogin);

        // After the session is saved, the login screen finishes itself rather than staying under
        // the home screen.
        assertTrue(login.isFinishing());
        assertTrue(follow(login).get() instanceof HomeActivity2);
        SessionHandler session = SessionHandler.getInstance(login);
        // The session keeps the server's token with a Bearer prefix, together with the address
        // used.
        assertEquals("Bearer " + server.user("ana@salon.example").token, session.getLoginSession());
        assertEquals("ana@salon.example", session.getEmail());
    }

    @Test
    public void badInputAndRefusedLoginsStayOnLogin() throws Exception {
        server.addUser("ana@salon.example", "Secret123");
        Activity login = start(LoginActivity.class, null).get();
        EditText email = login.findViewById(R.id.editEmail);

        // Each click reports only the first failing check, in the order empty address, malformed
        // address, empty password, so each step fixes one field and expects the next error.
        click(login, R.id.buttonLogin);
        assertEquals(login.getString(R.string.empty_email), String.valueOf(email.getError()));
        // An address with no dot in its domain is refused as malformed.
        type(login, R.id.editEmail, "ana@salon");
        click(login, R.id.buttonLogin);
        assertEquals(login.getString(R.string.error_email), String.valueOf(email.getError()));
        type(login, R.id.editEmail, "ana@salon.example");
        click(login, R.id.buttonLogin);
        assertEquals(login.getString(R.string.empty_password), String.valueOf(((EditText) login.findViewById(R.id.editPassword)).getError()));

        // 501: another password.
        type(login, R.id.editPassword, "Secret124");
        // A refused login shows login_error in a snackbar, starts no screen and leaves no session
        // behind.
        click(login, R.id.buttonLogin);
        assertEquals(login.getString(R.string.login_error), snackbar(login));
        assertNull(started(login));
        assertFalse(SessionHandler.getInstance(login).isUserLoggedIn());
    }

    @Test
    public void rememberedPasswordComesBackForThatEmailOnly() throws Exception {
        server.addUser("ana@salon.example", "Secret123");
        server.addUser("cy@salon.example", "Cy2024");
        Activity login = null;
        // A second user remembered after ana, with a shorter password.
        for (String[] user : new String[][]{{"ana@salon.example", "Secret123"}, {"cy@salon.example", "Cy2024"}}) {
            // A new login screen is started for each user, since a successful login finishes the
            // one before it.
            login = start(LoginActivity.class, null).get();
            type(login, R.id.editEmail, user[0]);
            type(login, R.id.editPassword, user[1]);
            ((CheckBox) login.findViewById(R.id.checkRemember)).setChecked(true);
            click(login, R.id.buttonLogin);
        }
        // The remembered password is kept in the MatrixSession preferences with the e-mail as its
        // key, and the stored value must differ from the typed text.
        String stored = login.getSharedPreferences("MatrixSession", Context.MODE_PRIVATE).getString("ana@salon.example", null);
        assertNotEquals("Secret123", stored);

        // The next visit: the password field gets the password kept for the e-mail typed.
        Activity next = start(LoginActivity.class, null).get();
        EditText password = next.findViewById(R.id.editPassword);
        type(next, R.id.editEmail, "ana@salon.example");
        // Moving focus into the password field is what makes the screen look up the typed address;
        // the field then holds the first user's password, untouched by the shorter one saved after
        // it.
        password.requestFocus();
        assertEquals("Secret123", password.getText().toString());
        // Focus goes back to the e-mail field first, so the next requestFocus is a real change and
        // triggers the lookup again.
        next.findViewById(R.id.editEmail).requestFocus();
        type(next, R.id.editEmail, "bo@salon.example");
        password.requestFocus();
        // An address with nothing stored clears the field instead of leaving the previous password
        // in it.
        assertEquals("", password.getText().toString());
    }

    @Test
    public void refusedLoginKeepsTheRememberedPassword() throws Exception {
        server.addUser("ana@salon.example", "Secret123");
        // The first pass stores the right password; the second pass is refused by the server, with
        // Remember ticked as well.
        for (String typed : new String[]{"Secret123", "Secret124"}) {
            Activity login = start(LoginActivity.class, null).get();
            type(login, R.id.editEmail, "ana@salon.example");
            type(login, R.id.editPassword, typed);
            ((CheckBox) login.findViewById(R.id.checkRemember)).setChecked(true);
            click(login, R.id.buttonLogin);
        }
        Activity next = start(LoginActivity.class, null).get();
        EditText password = next.findViewById(R.id.editPassword);
        type(next, R.id.editEmail, "ana@salon.example");
        password.requestFocus();
        // The refused attempt did not replace the password stored by the successful one.
        assertEquals("Secret123", password.getText().toString());
    }

    @Test
    public void accountAwaitingActivationOpensThePendingScreen() throws Exception {
        // No account is seeded for this address; the server's answer for it sends the app to
        // LoginIntermediateActivity, where the resend button must be visible.
        Activity login = start(LoginActivity.class, null).get();
        type(login, R.id.editEmail, "pending@salon.example");
        type(login, R.id.editPassword, "Secret123");
        click(login, R.id.buttonLogin);
        Activity pending = follow(login).get();
        assertTrue(pending instanceof LoginIntermediateActivity);
        assertTrue(pending.findViewById(R.id.btnResend).isShown());
    }

    @Test
    public void emailAndPasswordRules() {
        // Each rejected address lacks something the accepted one has: a dot in the domain, an at
        // sign, or any text at all.
        assertTrue(DataValidator.validateEmailId("ana.b+pro@salon.example"));
        assertFalse(DataValidator.validateEmailId("ana@salon"));
        assertFalse(DataValidator.validateEmailId("ana salon.example"));
        assertFalse(DataValidator.validateEmailId(""));
        // The rejected passwords are seven characters long, letters only, or digits only; the
        // accepted one has eight characters with both letters and digits.
        assertTrue(DataValidator.validatePassword("Secret12"));
        assertFalse(DataValidator.validatePassword("Secret1"));
        assertFalse(DataValidator.validatePassword("SecretPass"));
        assertFalse(DataValidator.validatePassword("12345678"));
        // errorInPassword returns a string resource id, with one message for empty input and
        // another for input that breaks the rules.
        assertEquals(R.string.cp_empty_password_msg, DataValidator.errorInPassword(""));
        assertEquals(R.string.password_validation, DataValidator.errorInPassword("short"));
    }
}
