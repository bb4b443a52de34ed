/*
 * Tests of RegisterActivity covering how it is reached from login, the extra field each user type
 * sends, the order in which missing input is refused, activation by e-mail and the legal links.
 * Each registration is checked on the server side by reading back, through server.user, the
 * profile JSON the app sent. The fill helper types the shared fields, picks a user type and ticks
 * the terms, so each test supplies only that type's own input. The screen that follows a
 * registration depends on the account: TutorialActivity when it is active,
 * LoginIntermediateActivity when it waits for activation.
 */
package com.brisavel.MyMatrixFamily.account;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.ExternalLinksActivity;
import com.brisavel.MyMatrixFamily.view.LoginActivity;
import com.brisavel.MyMatrixFamily.view.LoginIntermediateActivity;
import com.brisavel.MyMatrixFamily.view.RegisterActivity;
import com.brisavel.MyMatrixFamily.view.TutorialActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration; addresses at salon-academy.example (the seed's verified domain) are active at once.
 */
public class RegisterTest extends AccountTestCase {

    @Test
    public void registerAStylistFromLoginLandsOnTheTutorial() throws Exception {
        Activity login = start(LoginActivity.class, null).get();
        // The register row on the login screen starts RegisterActivity.
        click(login, R.id.rl_register);
        Activity register = follow(login).get();
        // For a stylist, the custom field holds the licence number, which is sent as
        // BarberLicense.
        fill(register, "gia@salon-academy.example", R.id.text_Stylist);
        type(register, R.id.edtx_customEdtx, "CL-5512");
        click(register, R.id.btn_register);

        // An active new account goes straight to the tutorial with a session already stored.
        assertEquals(TutorialActivity.class.getName(), started(register));
        JSONObject profile = server.user("gia@salon-academy.example").profile;
        assertEquals(7, profile.getInt("ProfileTypeId"));
        assertEquals("CL-5512", profile.getString("BarberLicense"));
        assertEquals("Bearer " + server.user("gia@salon-academy.example").token, SessionHandler.getInstance(register).getLoginSession());
    }

    @Test
    public void eachUserTypeSendsItsOwnField() throws Exception {
        // One RegisterActivity is reused for four registrations; each fill overwrites the common
        // fields and switches the user type before that type's own input is given.
        Activity register = start(RegisterActivity.class, null).get();

        fill(register, "stu@salon-academy.example", R.id.text_Student);
        type(register, R.id.edtx_customEdtx, "Northside Beauty Academy");
        // The graduation date comes from a DatePickerDialog opened by its field, not from typing.
        click(register, R.id.edtx_customDateEdtx);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 is the sixth month, which matches the date
        // string asserted below.
        picker.updateDate(2025, 5, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle runs the work queued by the OK button, so the chosen date is in the field before
        // the form is submitted.
        settle();
        click(register, R.id.btn_register);

        fill(register, "edu@salon-academy.example", R.id.text_Educator);
        Spinner roles = register.findViewById(R.id.spinner);
        // The educator role spinner holds five entries; positions count from zero, so position 2
        // is the third entry, sent as EducatorRole.
        assertEquals(5, roles.getCount());
        roles.setSelection(2);
        click(register, R.id.btn_register);

        fill(register, "own@salon-academy.example", R.id.text_SalonOwner);
        type(register, R.id.edtx_customEdtx, "Studio Nine");
        click(register, R.id.btn_register);

        fill(register, "dis@salon-academy.example", R.id.text_DistPartner);
        // The distributor type reuses the same spinner id, now filled with distributors; position
        // 4 is the fifth entry.
        Spinner distributors = register.findViewById(R.id.spinner);
        distributors.setSelection(4);
        click(register, R.id.btn_register);

        JSONObject student = server.user("stu@salon-academy.example").profile;
        assertEquals(9, student.getInt("ProfileTypeId"));
        assertEquals("Northside Beauty Academy", student.getString("BeautySchool"));
        // The picked date is sent at midnight, in this text form.
        assertEquals("2025-06-20T00:00:00", student.getString("BeautySchoolGraduationDate"));
        assertEquals("Salon educator", server.user("edu@salon-academy.example").profile.getString("EducatorRole"));
        assertEquals("Studio Nine", server.user("own@salon-academy.example").profile.getString("SalonName"));
        assertEquals("Southern Salon Source", server.user("dis@salon-academy.example").profile.getString("Distributor"));
        assertEquals(10, server.user("dis@salon-academy.example").profile.getInt("ProfileTypeId"));
    }

    @Test
    public void missingChoicesAndATakenAddressAreRefused() throws Exception {
        // Seeded so that the last step meets an address that is already taken.
        server.addUser("taken@salon-academy.example", "Secret123");
        Activity register = start(RegisterActivity.class, null).get();
        type(register, R.id.edtx_email, "taken@salon-academy.example");
        // Confirm is left empty and the password breaks the rules, so the password field reports
        // first.
        type(register, R.id.edtx_password, "secret");
        click(register, R.id.btn_register);
        assertEquals(register.getString(R.string.password_validation), String.valueOf(((EditText) register.findViewById(R.id.edtx_password)).getError()));

        type(register, R.id.edtx_password, "Secret123");
        type(register, R.id.edtx_ConfirmPassword, "Secret123");
        // With valid passwords the next missing choice is the user type, reported in a snackbar
        // rather than on a field.
        click(register, R.id.btn_register);
        assertEquals(register.getString(R.string.error_user_type), snackbar(register));

        // Choosing Educator without a role stops at the role check.
        click(register, R.id.text_Educator);
        click(register, R.id.btn_register);
        assertEquals(register.getString(R.string.error_educator_role), snackbar(register));

        ((Spinner) register.findViewById(R.id.spinner)).setSelection(1);
        // settle lets the spinner's new selection reach the screen before the next click.
        settle();
        click(register, R.id.btn_register);
        assertEquals(register.getString(R.string.error_terms_not_checked), snackbar(register));

        ((CheckBox) register.findViewById(R.id.checkRegistration)).setChecked(true);
        click(register, R.id.btn_register);
        // With every choice made, the taken address is refused with error_duplicate_user and no
        // screen is started.
        assertEquals(register.getString(R.string.error_duplicate_user), snackbar(register));
        assertNull(started(register));
    }

    @Test
    public void newAddressWaitsForActivationAndCanResendTheMail() throws Exception {
        Activity register = start(RegisterActivity.class, null).get();
        // This address does not get an active account at once, so the pending screen follows
        // instead of the tutorial.
        fill(register, "ray@mail.example", R.id.text_SalonOwner);
        type(register, R.id.edtx_customEdtx, "Ray's");
        click(register, R.id.btn_register);
        Activity pending = follow(register).get();
        assertTrue(pending instanceof LoginIntermediateActivity);
        click(pending, R.id.btnResend);
        // While the account waits, resend succeeds and no session exists.
        assertEquals("Activation mail is resent.", snackbar(pending));
        assertFalse(SessionHandler.getInstance(pending).isUserLoggedIn());

        // The mail's link activates the account: nothing waits any more, and it logs in.
        try (InputStream link = new URL(server.address() + "/api/v1.0/Account/Activate?email=ray%40mail.example").openStream()) {
            assertTrue(new JSONObject(new String(link.readAllBytes())).getBoolean("Status"));
        }
        // Once the account is active there is nothing to resend, so the same button now fails.
        click(pending, R.id.btnResend);
        assertEquals("Request Failed. Please try again.", snackbar(pending));
        // Going back to login finishes the pending screen.
        click(pending, R.id.btnBackToLogin);
        assertTrue(pending.isFinishing());
        Activity login = start(LoginActivity.class, null).get();
        type(login, R.id.editEmail, "ray@mail.example");
        type(login, R.id.editPassword, "Secret123");
        click(login, R.id.buttonLogin);
        // The first login of the activated account opens the tutorial.
        assertEquals(TutorialActivity.class.getName(), started(login));
    }

    @Test
    public void termsAndPrivacyOpenTheInAppPage() throws Exception {
        Activity login = start(LoginActivity.class, null).get();
        click(login, R.id.rl_register);
        Activity register = follow(login).get();
        TextView terms = register.findViewById(R.id.text_Register);
        // The terms text carries clickable spans in order: terms of use first, privacy policy
        // second.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);

        // onClick is called directly, as a tap on the span would call it.
        links[0].onClick(terms);
        // The page opens in ExternalLinksActivity, with its link passed in the address extra.
        Intent page = shadowOf(register).getNextStartedActivity();
        assertEquals(ExternalLinksActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.salon-app.example/legal/terms-of-use", page.getStringExtra("address"));
        links[1].onClick(terms);
        assertEquals("https://www.salon-app.example/legal/privacy-policy", shadowOf(register).getNextStartedActivity().getStringExtra("address"));
    }

    /** The common fields, a user type and the terms ticked. */
    private void fill(Activity register, String email, int userType) {
        // The same valid password is typed twice, so only the user type's own input can fail.
        type(register, R.id.edtx_email, email);
        type(register, R.id.edtx_password, "Secret123");
        type(register, R.id.edtx_ConfirmPassword, "Secret123");
        // userType is the view id of a user-type option, and it is clicked like a tap.
        click(register, userType);
        ((CheckBox) register.findViewById(R.id.checkRegistration)).setChecked(true);
    }
}
