package com.brisavel.MyMatrixFamily;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start harness (mvn -q -Pstart test [-Dsteps="..."]): the device's part and no more. It starts
 * the replacement server, launches the manifest's launcher activity at a phone size, follows the
 * activities the app starts, and after each step prints the activity, its visible texts with their
 * view id names, and the path of a screenshot under target/screens/.
 * Steps, separated by ';': type ID TEXT | click ID | click "VISIBLE TEXT" | back | wait
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHarness extends AppTestCase {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;

    @Test
    public void start() throws Exception {
        String launcher = launcherActivity();
        if (launcher == null) {
            out("The manifest names no launcher activity yet (the start, SplashActivity, is missing).");
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            out("The launcher " + launcher + " is not in the build: it is missing or excluded in pom.xml.");
            return;
        }
        stack.push(Robolectric.buildActivity(type).setup());
        followStarted();
        print("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                perform(step.trim());
                followStarted();
                print(step.trim());
            }
        }
    }

    private static String launcherActivity() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<activity[^>]*android:name=\"([^\"]+)\"[^>]*>((?:(?!</activity>).)*)</activity>", Pattern.DOTALL).matcher(manifest);
        while (m.find()) {
            if (m.group(2).contains("android.intent.category.LAUNCHER")) return m.group(1);
        }
        return null;
    }

    private Activity current() {
        return stack.peek().get();
    }

    private void perform(String step) {
        Matcher m = Pattern.compile("(type|click)\\s+(\"[^\"]*\"|\\S+)\\s*(.*)").matcher(step);
        if (step.equals("back")) {
            current().onBackPressed();
        } else if (step.equals("wait")) {
            SystemClock.sleep(1000);
        } else if (m.matches()) {
            String target = m.group(2);
            View view = target.startsWith("\"") ? findText(target.substring(1, target.length() - 1)) : findId(target);
            if (view == null) {
                out("! no visible view " + target);
            } else if (m.group(1).equals("type")) {
                view.requestFocus();
                ((EditText) view).setText(m.group(3));
            } else if (view.hasOnClickListeners() || view.isClickable()) {
                view.performClick();
            } else {
                tap(view);
            }
        } else {
            out("! unknown step: " + step);
        }
    }

    /** Roots to search: the latest dialog when it shows, then the activity's window. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        roots.add(current().getWindow().getDecorView());
        return roots;
    }

    private View findId(String name) {
        int id = current().getResources().getIdentifier(name, "id", current().getPackageName());
        for (View root : roots()) {
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        return null;
    }

    private View findText(String text) {
        for (View root : roots()) {
            View view = findText(root, text);
            if (view != null) {
                View clickable = view;
                while (clickable != null && !clickable.hasOnClickListeners()) {
                    clickable = clickable.getParent() instanceof View ? (View) clickable.getParent() : null;
                }
                return clickable != null ? clickable : view;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger on the screen: through the window, a row below the list's end scrolled into sight first. */
    @Override
    protected void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Settles, then follows the activities the app started or finished. */
    private void followStarted() {
        settle();
        Intent next;
        while ((next = shadowOf(current()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                out("-> outside the app: " + next);
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (current().isFinishing()) stack.pop().pause().stop().destroy();
                else stack.peek().pause().stop();
                stack.push(Robolectric.buildActivity(type, next).setup());
            } catch (Exception e) {
                out("! could not start " + next.getComponent().getClassName() + ": " + e);
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (stack.size() > 1 && current().isFinishing()) {
            stack.pop().pause().stop().destroy();
            stack.peek().restart().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void print(String step) throws Exception {
        StringBuilder text = new StringBuilder();
        text.append("== after: ").append(step).append('\n').append("activity: ").append(current().getClass().getName())
                .append(current().isFinishing() ? " (finishing)" : "").append('\n');
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (roots.size() > 1 && i == 0) text.append("dialog:\n");
            texts(roots.get(i), text);
        }
        if (ShadowToast.getTextOfLatestToast() != null) text.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        text.append("screenshot: ").append(screenshot(roots)).append('\n');
        out(text.toString());
    }

    private void texts(View view, StringBuilder into) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence value = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (value != null && value.length() > 0) {
                String id = view.getId() == View.NO_ID ? "-" : idName(view);
                into.append("  ").append(id).append(": ").append(String.valueOf(value).replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "#" + Integer.toHexString(view.getId());
        }
    }

    private String screenshot(List<View> roots) throws Exception {
        View main = roots.get(roots.size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, main.getWidth()), Math.max(1, main.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        main.draw(canvas);
        if (roots.size() > 1) {
            View dialog = roots.get(0);
            canvas.drawColor(0x80000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - dialog.getWidth()) / 2f, (bitmap.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens", String.format("%02d-%s.png", shot++, current().getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void out(String text) {
        System.out.println(text);
        System.out.flush();
    }
}
