/*
 * Drives the app from its splash screen to the login screen under Robolectric, using start,
 * follow, settle and the routed test server inherited from AppTestCase. Each test checks the two
 * URLSpans in the sign-up policy text. Their addresses join a fixed site base with the paths the
 * Configuration/GetUrls route answers, and only a recreated login screen shows a newer answer.
 */
package com.brisavel.MyMatrixFamily;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.brisavel.MyMatrixFamily.view.LoginActivity;
import com.brisavel.MyMatrixFamily.view.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void launcherOpensLoginWithThePolicyLinksTheServerGives() throws Exception {
        Activity splash = start(SplashActivity.class, null).get();
        // The splash screen finishes itself at once; follow then builds the activity it started,
        // which must be the login screen.
        assertTrue(splash.isFinishing());
        ActivityController<? extends Activity> controller = follow(splash);
        Activity login = controller.get();
        assertTrue(login instanceof LoginActivity);
        assertTrue(login.findViewById(R.id.editEmail).isShown());

        // The links are built when the screen is made; after the server's answer (E01) a new
        // screen, as on rotation, links the addresses it gave.
        TextView policy = controller.recreate().get().findViewById(R.id.signUpPolicy);
        // The spans are read over the whole policy text; index 0 must be the privacy link and
        // index 1 the terms link.
        URLSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.getText().length(), URLSpan.class);
        assertEquals("https://www.salon-app.example/legal/privacy-policy", links[0].getURL());
        assertEquals("https://www.salon-app.example/legal/terms-of-use", links[1].getURL());
    }

    @Test
    public void anEmptyAddressListIsNoFaultAndAddressesAreTakenWhole() throws Exception {
        // An empty JSON object carries no addresses, yet the login screen must still open and show
        // its email field.
        server.route("Configuration/GetUrls", c -> new JSONObject());
        ActivityController<? extends Activity> controller = follow(start(SplashActivity.class, null).get());
        settle();
        assertTrue(controller.get().findViewById(R.id.editEmail).isShown());

        // Paths with a query string, commas or a colon must come through as given, only prefixed
        // by the site base: legal/terms:2024 becomes the base plus /legal/terms:2024.
        server.route("Configuration/GetUrls", c -> new JSONObject()
                .put("PrivacyPolicy", "legal/privacy?topics=cookies,data").put("TermsOfUse", "legal/terms:2024"));
        // The login screen asks again when it is made; the next one links the answer.
        controller.recreate();
        // The first recreate sends the new request, and settle lets its answer arrive before the
        // second recreate builds a screen that links it.
        settle();
        TextView policy = controller.recreate().get().findViewById(R.id.signUpPolicy);
        URLSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.getText().length(), URLSpan.class);
        assertEquals("https://www.salon-app.example/legal/privacy?topics=cookies,data", links[0].getURL());
        assertEquals("https://www.salon-app.example/legal/terms:2024", links[1].getURL());
    }
}
