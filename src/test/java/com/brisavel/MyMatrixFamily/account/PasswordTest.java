/*
 * Tests of the forgotten-password screens and of the change-password form in settings, run against
 * a seeded server whose stored password the tests read back. The forgot flow goes from the login
 * link to the address form, then to ForgotPasswordMessageActivity and back to login. One test
 * pauses the form while the server's answer is still on its way. The change-password tests sign
 * in, open the form through changePasswordScreen and check each refusal on the field that shows
 * it. A final pair of real logins then proves that only the new password works.
 */
package com.brisavel.MyMatrixFamily.account;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.ForgotPasswordMessageActivity;
import com.brisavel.MyMatrixFamily.view.HomeActivity2;
import com.brisavel.MyMatrixFamily.view.LoginActivity;
import com.brisavel.MyMatrixFamily.view.SettingsActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PasswordTest extends AccountTestCase {

    @Test
    public void forgottenPasswordShowsTheMessageThenLogin() throws Exception {
        server.addUser("ana@salon.example", "Secret123");
        Activity login = start(LoginActivity.class, null).get();
        // The forgot link starts the address form, and follow returns its controller.
        click(login, R.id.tvForgotPwd);
        Activity forgot = follow(login).get();
        // Submit before typing: the screen has no focus yet.
        click(forgot, R.id.btnSubmit);
        assertEquals(forgot.getString(R.string.empty_email), String.valueOf(((EditText) forgot.findViewById(R.id.editEmail)).getError()));
        type(forgot, R.id.editEmail, "ana@salon.example");
        click(forgot, R.id.btnSubmit);
        // A known address leads to the message screen, which is checked by its exact class.
        Activity message = follow(forgot).get();
        assertEquals(ForgotPasswordMessageActivity.class, message.getClass());
        click(message, R.id.btnContinue);
        // started returns the class name of the activity the screen launched, or null when it
        // launched none; here Continue leads back to login.
        assertEquals(LoginActivity.class.getName(), started(message));
    }

    @Test
    public void anAnswerThatComesWhileTheAppIsLeftStillShowsTheMessage() throws Exception {
        server.addUser("ana@salon.example", "Secret123");
        Activity login = start(LoginActivity.class, null).get();
        click(login, R.id.tvForgotPwd);
        // The controller is kept, not only the activity, so that the form can be paused and
        // resumed.
        ActivityController<? extends Activity> forgot = follow(login);
        type(forgot.get(), R.id.editEmail, "ana@salon.example");
        // The click happens here and the form is paused before settle, so the server's answer is
        // handled while the screen is not in front.
        forgot.get().findViewById(R.id.btnSubmit).performClick();
        forgot.pause();
        settle();
        // After resume, the message screen must already have been started from the answer that
        // arrived during the pause.
        forgot.resume();
        assertEquals(ForgotPasswordMessageActivity.class.getName(), started(forgot.get()));
    }

    @Test
    public void unknownOrMalformedAddressIsRefused() throws Exception {
        Activity login = start(LoginActivity.class, null).get();
        click(login, R.id.tvForgotPwd);
        Activity forgot = follow(login).get();
        // A malformed address is caught on the field with error_email.
        type(forgot, R.id.editEmail, "nobody@salon");
        click(forgot, R.id.btnSubmit);
        assertEquals(forgot.getString(R.string.error_email), String.valueOf(((EditText) forgot.findViewById(R.id.editEmail)).getError()));
        // 204: no account has this address.
        type(forgot, R.id.editEmail, "nobody@salon.example");
        click(forgot, R.id.btnSubmit);
        // An address the server does not know brings the server error in a snackbar and starts no
        // screen.
        assertEquals(forgot.getString(R.string.change_password_error_server), snackbar(forgot));
        assertNull(started(forgot));
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        signIn("ana@salon.example", "Secret123");
        Activity settings = changePasswordScreen();
        // The form fills in the signed-in user's address on its own.
        assertEquals("ana@salon.example", ((EditText) settings.findViewById(R.id.edtTxtEmail)).getText().toString());
        // Correct current password, and a new one that differs from it and is typed the same way
        // twice.
        type(settings, R.id.edtTxtCurrentPwd, "Secret123");
        type(settings, R.id.edtTxtNewPwd, "Fresh2024");
        type(settings, R.id.edtTxtConfirmPwd, "Fresh2024");
        click(settings, R.id.btn_save);
        assertEquals(settings.getString(R.string.password_changed), snackbar(settings));
        // On success the form's fields leave the screen, so the current-password field is no
        // longer found.
        assertNull(settings.findViewById(R.id.edtTxtCurrentPwd));
        // The server now holds the new password.
        assertEquals("Fresh2024", server.user("ana@salon.example").password);

        // A fresh login screen tries the old password first and then the new one.
        Activity login = start(LoginActivity.class, null).get();
        type(login, R.id.editEmail, "ana@salon.example");
        type(login, R.id.editPassword, "Secret123");
        click(login, R.id.buttonLogin);
        assertEquals(login.getString(R.string.login_error), snackbar(login));
        type(login, R.id.editPassword, "Fresh2024");
        click(login, R.id.buttonLogin);
        assertEquals(HomeActivity2.class.getName(), started(login));
    }

    @Test
    public void wrongCurrentOrUnfitNewPasswordIsShownOnItsField() throws Exception {
        signIn("ana@salon.example", "Secret123");
        Activity settings = changePasswordScreen();
        EditText current = settings.findViewById(R.id.edtTxtCurrentPwd);
        EditText fresh = settings.findViewById(R.id.edtTxtNewPwd);

        // First attempt: the new password equals the current one, and the error shows on the
        // new-password field.
        type(settings, R.id.edtTxtCurrentPwd, "Secret123");
        type(settings, R.id.edtTxtNewPwd, "Secret123");
        type(settings, R.id.edtTxtConfirmPwd, "Secret123");
        click(settings, R.id.btn_save);
        assertEquals(settings.getString(R.string.cp_passwords_matching_old_msg), String.valueOf(fresh.getError()));

        // Second attempt: the new and confirm fields differ, and the error shows on the confirm
        // field.
        type(settings, R.id.edtTxtNewPwd, "Fresh2024");
        type(settings, R.id.edtTxtConfirmPwd, "Fresh2025");
        click(settings, R.id.btn_save);
        assertEquals(settings.getString(R.string.cp_passwords_not_matching_msg),
                String.valueOf(((EditText) settings.findViewById(R.id.edtTxtConfirmPwd)).getError()));

        // 517: the server does not take the current password.
        type(settings, R.id.edtTxtCurrentPwd, "Secret999");
        // Confirm is set to match the new password again, so the current password is the only
        // thing wrong.
        type(settings, R.id.edtTxtConfirmPwd, "Fresh2024");
        click(settings, R.id.btn_save);
        assertEquals(settings.getString(R.string.cp_incorrect_password_msg), String.valueOf(current.getError()));
        // The refusal left the stored password unchanged.
        assertEquals("Secret123", server.user("ana@salon.example").password);
    }

    /** Settings, then its change-password row. */
    private Activity changePasswordScreen() {
        // Row 1 is Change password when the login is not social, as SettingsTest checks; tapping
        // it opens the form inside the same activity, which is the one returned.
        Activity settings = start(SettingsActivity.class, null).get();
        tap(((RecyclerView) settings.findViewById(R.id.rv_settings)).getChildAt(1));
        return settings;
    }
}
