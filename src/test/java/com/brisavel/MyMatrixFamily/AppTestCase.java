package com.brisavel.MyMatrixFamily;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh replacement server that the app's one server setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = new ReplacementServer().start();
        AppConstants.SERVER_ADDRESS = server.address();
        // ButterKnife 7 drops a click until the main looper has run its re-enable task.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Each test is a new app start: the singletons that hold the last test's Context or
        // subscribers go.
        for (Class<?> type : new Class<?>[]{SessionHandler.class, VolleySingleton.class, EventBus.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    @After
    public void stopServer() {
        server.stop();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * A user of the server, signed in on this phone as a log-in leaves it (token, profile, e-mail)
     * and past the first-run tutorial.
     */
    protected ReplacementServer.User signIn(String email, String password) throws Exception {
        ReplacementServer.User user = server.addUser(email, password);
        SessionHandler session = SessionHandler.getInstance(RuntimeEnvironment.getApplication());
        session.newLoginSession(user.token);
        session.setProfileId(user.profile.getString("ProfileId"));
        session.setProfileName(user.profile.getString("FirstName"));
        session.setEmail(email);
        session.updateUserFinishedTutorials(true);
        return user;
    }

    /** Runs the main looper until the server has had no request for a while. */
    protected void settle() {
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!server.isQuiet(400) && System.currentTimeMillis() < end);
    }

    /** Starts the activity an Intent names, as the system would, and settles. */
    protected <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller;
    }

    /** The next activity the given one started, started in turn. */
    protected ActivityController<? extends Activity> follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }
}
