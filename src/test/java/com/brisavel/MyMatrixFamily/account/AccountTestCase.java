package com.brisavel.MyMatrixFamily.account;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.brisavel.MyMatrixFamily.AppTestCase;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens' snackbar text. settle() waits in real time, where AppTestCase.settle moves
 * the screens' clock on by 50 ms a turn.
 */
abstract class AccountTestCase extends AppTestCase {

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
        } while ((requestsPending() || !server.isQuiet(400)) && System.currentTimeMillis() < end);
    }

    /**
     * The text of the snackbar on screen, once it has come in; null when none comes. The snackbar
     * is then left to time out, so that the next one shows at once: Material holds a snackbar that
     * waits behind another only weakly, and a garbage collection in that time would drop it.
     */
    static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        for (int i = 0; i < 30 && text == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        }
        String shown = text == null ? null : text.getText().toString();
        for (int i = 0; i < 40 && activity.findViewById(com.google.android.material.R.id.snackbar_text) != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shown;
    }

    /** The class name of the next activity the given one started (left for follow()). */
    static String started(Activity activity) {
        android.content.Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
