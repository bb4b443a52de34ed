/*
 * Tests of the app's Facebook login path. FacebookGraph replaces GraphRequest.executeAsync so that
 * the app's profile request is answered at once from a static JSON object. The facebook helper
 * feeds the login screen an SDK login result built by reflection. Depending on the profile and on
 * the accounts the server holds, the app either signs in, asks for an address on
 * LoginIntermediateActivity, or waits for activation. The last test checks that the login_button
 * view changes nothing.
 */
package com.brisavel.MyMatrixFamily.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.EditText;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.LoginActivity;
import com.brisavel.MyMatrixFamily.view.LoginIntermediateActivity;
import com.brisavel.MyMatrixFamily.view.TutorialActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Facebook can't be reached from here: a test hands the app's Facebook login the result the SDK's
 * login screen would return, and the Graph /me answer the SDK would receive.
 */
@Config(shadows = SocialLoginTest.FacebookGraph.class)
public class SocialLoginTest extends AccountTestCase {

    /** Answers each Graph request of the app with the profile the test set. */
    @Implements(GraphRequest.class)
    public static class FacebookGraph {
        /**
         * Static so that the shadow Robolectric creates for each request can read what the test
         * set; it carries over between tests until the next facebook call replaces it.
         */
        static JSONObject sMe;
        /**
         * Robolectric injects the real GraphRequest being shadowed, which gives access to its
         * callback.
         */
        @RealObject
        private GraphRequest mRequest;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            // The callback runs synchronously on the caller's thread, with a response built from
            // the profile both as raw text and as JSON.
            mRequest.getCallback().onCompleted(new GraphResponse(mRequest, null, sMe.toString(), sMe));
            // No asynchronous task is created, so null is returned and the app cannot use the
            // return value.
            return null;
        }
    }

    @Test
    public void facebookSignInLandsOnHome() throws Exception {
        Activity login = start(LoginActivity.class, null).get();
        // A full profile: id, address, first and last name, and a picture URL nested under
        // picture.data.
        facebook(login, new JSONObject().put("id", "fb-1001").put("email", "jo@mail.example")
                .put("first_name", "Jo").put("last_name", "Park")
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", "https://pics.example/jo.jpg"))));

        // A first social login opens the tutorial.
        assertEquals(TutorialActivity.class.getName(), started(login));
        SessionHandler session = SessionHandler.getInstance(login);
        assertEquals("Bearer " + server.user("jo@mail.example").token, session.getLoginSession());
        // The profile name joins the first and last names with a space.
        assertEquals("Jo Park", session.getProfileName());
        assertTrue(session.isSocialLogin());
        // The picture URL reaches the server as ProfileImage.
        assertEquals("https://pics.example/jo.jpg", server.user("jo@mail.example").profile.getString("ProfileImage"));
    }

    @Test
    public void facebookWithoutEmailAsksForOneThatThenWaitsForActivation() throws Exception {
        // The screen is built through a controller rather than start so that the test can pause it
        // after the Facebook result.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        settle();
        // The profile has no email, so the app needs an address from the user.
        facebook(controller.get(), new JSONObject().put("id", "fb-2002").put("first_name", "Kim").put("last_name", "Ode"));
        controller.pause();
        // The screen that follows is LoginIntermediateActivity, which asks for the address.
        Activity interim = follow(controller.get()).get();
        type(interim, R.id.editEmail, "kim@mail.example");
        // A new address leaves the account waiting for activation, which the visible resend button
        // shows.
        click(interim, R.id.btnEmailSubmit);

        assertTrue(interim.findViewById(R.id.btnResend).isShown());
        click(interim, R.id.btnResend);
        assertEquals("Activation mail is resent.", snackbar(interim));
        assertFalse(SessionHandler.getInstance(interim).isUserLoggedIn());
    }

    @Test
    public void emailStepChecksTheAddressAndJoinsAnExistingAccount() throws Exception {
        server.addUser("lee@salon.example", "Secret123");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        settle();
        // A profile with only an id.
        facebook(controller.get(), new JSONObject().put("id", "fb-3003"));
        controller.pause();
        Activity interim = follow(controller.get()).get();
        // The e-mail step applies the same malformed-address check as login.
        type(interim, R.id.editEmail, "lee@salon");
        click(interim, R.id.btnEmailSubmit);
        assertEquals(interim.getString(R.string.error_email), String.valueOf(((EditText) interim.findViewById(R.id.editEmail)).getError()));

        // An address with an active account: the Facebook id is joined to it, and it signs in.
        type(interim, R.id.editEmail, "lee@salon.example");
        click(interim, R.id.btnEmailSubmit);
        // Once joined to an active account, the social login signs in as that account and opens
        // the tutorial.
        assertEquals(TutorialActivity.class.getName(), started(interim));
        assertEquals("Bearer " + server.user("lee@salon.example").token, SessionHandler.getInstance(interim).getLoginSession());

        // Another Facebook id giving that address is asked for one of its own.
        Activity again = start(LoginActivity.class, null).get();
        // A different Facebook id whose profile gives the already-joined address is not signed in;
        // the intermediate screen is started in NEED_EMAIL mode through its TAG_TYPE extra.
        facebook(again, new JSONObject().put("id", "fb-3004").put("email", "lee@salon.example"));
        assertEquals(LoginIntermediateActivity.class.getName(), started(again));
        assertEquals(LoginIntermediateActivity.NEED_EMAIL, shadowOf(again).peekNextStartedActivity().getStringExtra("TAG_TYPE"));
    }

    @Test
    public void twitterButtonLeavesTheUserOnLogin() throws Exception {
        Activity login = start(LoginActivity.class, null).get();
        // Clicking login_button starts nothing, keeps the screen open and creates no session.
        click(login, R.id.login_button);
        assertNull(started(login));
        assertFalse(login.isFinishing());
        assertFalse(SessionHandler.getInstance(login).isUserLoggedIn());
    }

    /** Taps the Facebook button and returns to the app what Facebook's login screen would. */
    private void facebook(Activity login, JSONObject me) throws Exception {
        // Cleared so that no token from an earlier call is current when the button is pressed.
        AccessToken.setCurrentAccessToken(null);
        // Set before the click, since the Graph request made after the login result is answered
        // from it.
        FacebookGraph.sMe = me;
        login.findViewById(R.id.btnFacebook).performClick();
        settle();
        // The SDK starts its login activity for a result, and that activity's intent carries the
        // request the result must answer.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // The same start is also recorded as a plain started activity; removing it here keeps
        // started() reading the app's own next screen.
        shadowOf(login).getNextStartedActivity();
        // The request travels as a Parcelable inside a bundle under the SDK's fragment key.
        Parcelable request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token's user id is the profile's id, so me must contain an id or getString throws
        // JSONException.
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), me.getString("id"),
                Arrays.asList("public_profile", "email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // createTokenResult is not public, so it is looked up by reflection with the request's
        // runtime class and made accessible.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // The result is stored under the key that the SDK's login fragment reads.
        Intent result = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
        // Delivered as RESULT_OK for the intent the SDK started, as if its login screen had
        // returned; settle then runs the Graph request and the app's server calls.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, result);
        settle();
    }
}
