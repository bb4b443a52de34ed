package com.brisavel.MyMatrixFamily.account;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.brisavel.MyMatrixFamily.AppTestCase;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens' few gestures: typing into a field, a click or a tap, and the snackbar's
 * text. Each test starts with no snackbar. settle() also waits for the app's requests still in
 * Volley's queue (one may reach the server only after AppTestCase.settle found it quiet), and
 * waits in real time, where AppTestCase.settle moves the screens' clock on by 50 ms a turn.
 */
abstract class AccountTestCase extends AppTestCase {

    private final AtomicInteger mRequests = new AtomicInteger();

    @Before
    public void freshSnackbarsAndCountedRequests() throws Exception {
        // Material's SnackbarManager would keep the last test's snackbar as the one showing, and
        // hold back the next.
        Class<?> manager = Class.forName("com.google.android.material.snackbar.SnackbarManager");
        for (Field field : manager.getDeclaredFields()) {
            if (field.getType() == manager && Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue()
                .addRequestEventListener((request, event) -> {
                    if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) mRequests.incrementAndGet();
                    if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) mRequests.decrementAndGet();
                });
    }

    /**
     * Runs the main looper until the app's requests are answered and the server is quiet. It waits
     * in real time: the clock the screens see stays put, so a snackbar's time is not used up.
     */
    @Override
    protected void settle() {
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while ((mRequests.get() > 0 || !server.isQuiet(400)) && System.currentTimeMillis() < end);
    }

    /**
     * Types into the field as a user does: the field takes the focus first (Robolectric's
     * getCurrentFocus() tells only what it is told).
     */
    static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    /** Clicks the view and settles. */
    void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** A finger's tap in the middle of the view (list rows take taps, not clicks), then settles. */
    void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /**
     * The text of the snackbar on screen, once the one before has gone (if any) and it has come
     * in; null when none comes.
     */
    static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        for (int i = 0; i < 30 && text == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        }
        return text == null ? null : text.getText().toString();
    }

    /** The class name of the next activity the given one started (left for follow()). */
    static String started(Activity activity) {
        android.content.Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
