package com.brisavel.MyMatrixFamily;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import com.android.volley.RequestQueue;
import com.brisavel.MyMatrixFamily.data.HomeRuntimeData;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;
import com.brisavel.MyMatrixFamily.view.HomeActivity2;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.ReplacementServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh replacement server that the app's one server setting points at,
 * as a new app start; and the waits, gestures and requests the areas' tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ReplacementServer server;

    /** The app's Volley requests queued and not yet finished. */
    private final AtomicInteger mRequests = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // The native graphics runtime fills its table of NIO and FileDescriptor classes on first
        // use without a guard against two threads at once (the image loaders' pools), which aborts
        // the JVM ("JniConstants: Class not found"); the first use is here, on the main thread.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        server = new ReplacementServer().start();
        AppConstants.SERVER_ADDRESS = server.address();
        startProcess();
    }

    /** The app's process starts anew: what it held in memory is gone, what it stored stays. */
    protected void startProcess() throws Exception {
        // ButterKnife 7 drops a click until the main looper has run its re-enable task.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Each test is a new app start: the singletons that hold the last test's Context or
        // subscribers go, and Material's SnackbarManager, which would keep the last test's
        // snackbar as the one showing and hold back the next.
        for (Class<?> type : new Class<?>[]{SessionHandler.class, VolleySingleton.class, EventBus.class,
                Class.forName("com.google.android.material.snackbar.SnackbarManager")}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        HomeRuntimeData.clearData();
        // The last test's shared picture is not in this start's media store.
        RuntimeData.setUri(null);
        HomeRuntimeData.setCollectionStatus(HomeActivity2.COLLECTION_EMPTY);
        VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) mRequests.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) mRequests.decrementAndGet();
        });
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

    /**
     * Runs the main looper until the app's requests are answered and the server has had no
     * request for a while (at most 15 s). Each turn moves the screens' clock on by 50 ms.
     */
    protected void settle() {
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            turn();
        } while ((requestsPending() || !server.isQuiet(400)) && System.currentTimeMillis() < end);
    }

    /** Called each turn of settle(), for a look at the screen while it waits. */
    protected void turn() {
    }

    /** True while a request the app queued on Volley has not been answered. */
    protected boolean requestsPending() {
        return mRequests.get() > 0;
    }

    /**
     * Runs the main looper until the condition holds (at most 15 s), for work off the main thread
     * (uploads, pictures); the screens' clock keeps pace with the real one.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            LockSupport.parkNanos(20_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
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

    /**
     * A request of the user's other phone to the server's API (the path after /api/, with its
     * version), with a JSON body when one is given; the answer's text.
     */
    protected String call(ReplacementServer.User user, String method, String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.address() + "/api/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + user.token);
        if (body != null) {
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A signed-in user on the home screen. */
    protected HomeActivity2 home() throws Exception {
        signIn("ana@salon.example", "Secret123");
        return start(HomeActivity2.class, null).get();
    }

    /** Opens the home screen's side menu with the "more" tab, if shut, and taps the row of that title. */
    protected void tapMenu(Activity home, String title) {
        if (!home.findViewById(R.id.layout_menu_panel).isShown()) click(home.findViewById(R.id.tab_more));
        RecyclerView list = home.findViewById(R.id.lv_menu_list);
        // The rows come with a later frame.
        waitUntil(() -> find(list, title) != null);
        tap(withText(list, title));
    }

    /** Taps the card of that title in a card deck. */
    protected void tapCard(Activity deck, String title) {
        tap(withText(deck.findViewById(R.id.viewpager_cards), title).findViewById(R.id.img_card));
    }

    /** The titles of a card deck's pages, left to right. */
    protected static List<String> cardTitles(Activity deck) {
        ViewGroup pager = deck.findViewById(R.id.viewpager_cards);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) pages.add(pager.getChildAt(i));
        pages.sort((a, b) -> a.getLeft() - b.getLeft());
        List<String> titles = new ArrayList<>();
        for (View page : pages) titles.add(((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        return titles;
    }

    /**
     * A finger's tap in the middle of the view, given to its parent (list rows and cards take
     * touches, not clicks); once the double-tap time has passed, settles.
     */
    protected void tap(View view) {
        View parent = (View) view.getParent();
        float x = view.getLeft() - parent.getScrollX() + view.getWidth() / 2f;
        float y = view.getTop() - parent.getScrollY() + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }

    /** Clicks the view and settles. */
    protected void click(View view) {
        view.performClick();
        settle();
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Types into the field as a user does: the field takes the focus first (Robolectric's
     * getCurrentFocus() tells only what it is told).
     */
    protected static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    /** Presses a button of the alert dialog on screen, and settles. */
    protected void press(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(button).performClick();
        settle();
    }

    /** The shown text view under root with exactly this text, or null. */
    protected static TextView find(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The child of parent that shows the text (itself or a view inside it). */
    protected static View withText(ViewGroup parent, String text) {
        View view = find(parent, text);
        if (view == null) throw new AssertionError("no " + text);
        while (view.getParent() != parent) view = (View) view.getParent();
        return view;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** True when the activity has the view and it shows. */
    protected static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }
}
