package com.brisavel.MyMatrixFamily;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsSpinner;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.brisavel.MyMatrixFamily.tryon.ShadowNoCamera;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The start harness (mvn -q -Pstart test [-Dsteps="..."]): the device's part and no more. It starts
 * the replacement server, launches the manifest's launcher activity at a phone size, follows the
 * activities the app starts, and after each step prints the activity, its visible texts with their
 * view id names, and the path of a screenshot under target/screens/.
 * Steps, separated by ';': type ID TEXT | click ID | click ID#N | click "VISIBLE TEXT" | swipe ID left|right|up|down |
 * scroll ID | drag ID to ID | pick WxH | scan TEXT | back | wait | restart (README "Start").
 * The user allows what the app asks: the manifest's permissions are granted at the start.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {StartHarness.GalleryPicture.class, StartHarness.Drag.class, StartHarness.Selection.class, ShadowNoCamera.class})
public class StartHarness extends AppTestCase {

    /** The phone's MediaStore decodes the picture handed back, as the platform does (Robolectric's gives a blank one). */
    @Implements(MediaStore.Images.Media.class)
    public static class GalleryPicture {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** The phone's media documents provider: it serves the pictures the gallery hands back. */
    public static class Pictures extends ContentProvider {
        static final String AUTHORITY = "com.android.providers.media.documents";

        static File file(Uri uri) {
            return new File("target/picked", uri.getLastPathSegment().replace(':', '-') + ".jpg");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.SIZE});
            cursor.addRow(new Object[]{file(uri).length()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * A spinner's selection as the platform makes it: the listener hears of it after the next
     * layout, with the selected row's view (Robolectric's calls it at once, with no view).
     */
    @Implements(AbsSpinner.class)
    public static class Selection extends ShadowAbsSpinner {
        @RealObject
        AbsSpinner spinner;

        @ForType(AbsSpinner.class)
        interface Platform {
            @Direct
            void setSelection(int position);
        }

        @Implementation
        @Override
        protected void setSelection(int position) {
            reflector(Platform.class, spinner).setSelection(position);
        }
    }

    /** The system's drag and drop: it keeps what the app hands over when a drag starts. */
    @Implements(View.class)
    public static class Drag extends ShadowView {
        static ClipData data;
        static Object localState;

        @Implementation
        protected static boolean startDragAndDrop(ClipData data, View.DragShadowBuilder shadow, Object localState, int flags) {
            Drag.data = data;
            Drag.localState = localState;
            return true;
        }
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;
    /** The activities started for a result whose result is not yet handed back. */
    private final List<Intent.FilterComparison> forResult = new ArrayList<>();
    /** The app outside (chooser, camera, gallery) started for a result and open over the app. */
    private Intent outside;
    /** The snackbars shown during the step. */
    private final Set<String> snackbars = new LinkedHashSet<>();
    /** The work handed to AsyncTask before the step and not ended (the Facebook SDK's wait for Google's advertising service, which never ends here). */
    private long earlier;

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
        Matcher permission = Pattern.compile("<uses-permission android:name=\"([^\"]+)\"").matcher(manifest());
        while (permission.find()) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.group(1));
        Robolectric.setupContentProvider(Pictures.class, Pictures.AUTHORITY);
        earlier = unfinished();
        launch(type);
        print("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                int toasts = ShadowToast.shownToastCount();
                snackbars.clear();
                earlier = unfinished();
                perform(step.trim(), type);
                followStarted();
                print(step.trim(), toasts);
            }
        }
    }

    private void launch(Class<? extends Activity> type) {
        stack.push(Robolectric.buildActivity(type).setup());
        followStarted();
    }

    private static String manifest() throws Exception {
        return new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
    }

    /** Waits for the app as the tests do, and for the work the step handed to AsyncTask (uploads, downloads). */
    @Override
    protected void settle() {
        long end = System.currentTimeMillis() + 15000;
        do {
            super.settle();
        } while (unfinished() > earlier && System.currentTimeMillis() < end);
    }

    private static long unfinished() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return tasks.getTaskCount() - tasks.getCompletedTaskCount();
    }

    /**
     * Each turn of the wait for the app: notes the snackbar on screen, and does the GPU's part
     * (no GL thread draws here): each GL view's renderer gets its surface's size and draws a frame.
     */
    @Override
    protected void turn() {
        if (stack.isEmpty()) return;
        int id = current().getResources().getIdentifier("snackbar_text", "id", current().getPackageName());
        for (View root : roots()) {
            for (View view : matches(root, v -> v.getId() == id)) snackbars.add(((TextView) view).getText().toString());
            for (View view : matches(root, v -> v instanceof GLSurfaceView)) {
                GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mRenderer");
                renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
                renderer.onDrawFrame(null);
            }
        }
    }

    private static String launcherActivity() throws Exception {
        Matcher m = Pattern.compile("<activity[^>]*android:name=\"([^\"]+)\"[^>]*>((?:(?!</activity>).)*)</activity>", Pattern.DOTALL).matcher(manifest());
        while (m.find()) {
            if (m.group(2).contains("android.intent.category.LAUNCHER")) return m.group(1);
        }
        return null;
    }

    private Activity current() {
        return stack.peek().get();
    }

    private void perform(String step, Class<? extends Activity> launcher) throws Exception {
        // Steps are apart in time, the screen running meanwhile (a pager comes to rest): two taps
        // are never one gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
        Matcher m = Pattern.compile("(type|click|swipe|scroll)\\s+(\"[^\"]*\"|\\S+)\\s*(.*)").matcher(step);
        Matcher size = Pattern.compile("pick (\\d+)x(\\d+)").matcher(step);
        Matcher drag = Pattern.compile("drag (\\S+) to (\\S+)").matcher(step);
        if (step.equals("back")) {
            if (outside != null) answer(Activity.RESULT_CANCELED, null);
            else current().onBackPressed();
        } else if (step.equals("wait")) {
            // A second, on the screen's clock and the real one that the app's threads sleep on.
            for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                turn();
                LockSupport.parkNanos(20_000_000);
            }
        } else if (step.equals("restart")) {
            while (!stack.isEmpty()) {
                ActivityController<? extends Activity> controller = stack.pop();
                if (controller.get().getWindow().getDecorView().isShown()) controller.pause().stop();
                controller.destroy();
            }
            outside = null;
            startProcess();
            launch(launcher);
        } else if (size.matches()) {
            pick(Integer.parseInt(size.group(1)), Integer.parseInt(size.group(2)));
        } else if (drag.matches()) {
            View from = find(drag.group(1)), to = find(drag.group(2));
            if (from == null || to == null) out("! no visible view " + (from == null ? drag.group(1) : drag.group(2)));
            else drop(from, to);
        } else if (step.startsWith("scan ")) {
            View scanner = matches(current().getWindow().getDecorView(), v -> v instanceof ZXingScannerView).stream().findFirst().orElse(null);
            if (scanner == null) {
                out("! no scanner on screen");
                return;
            }
            // The decoder hands its result over once, until the scanner is resumed.
            Field handler = ZXingScannerView.class.getDeclaredField("mResultHandler");
            handler.setAccessible(true);
            ZXingScannerView.ResultHandler result = (ZXingScannerView.ResultHandler) handler.get(scanner);
            handler.set(scanner, null);
            if (result != null) result.handleResult(new Result(step.substring(5).trim(), null, null, BarcodeFormat.QR_CODE));
        } else if (m.matches()) {
            String target = m.group(2);
            View view = find(target);
            if (view == null) {
                out("! no visible view " + target);
            } else if (m.group(1).equals("type")) {
                // The keyboard replaces the field's text; its input clears an error the field shows.
                view.requestFocus();
                InputConnection input = view.onCreateInputConnection(new EditorInfo());
                input.setSelection(0, ((EditText) view).length());
                input.commitText(m.group(3), 1);
            } else if (m.group(1).equals("click")) {
                tap(view);
            } else if (m.group(1).equals("swipe")) {
                drag(view, m.group(3));
            } else {
                // To the list's last row: its next page, if any, then loads.
                for (int i = 0; i < 50 && view.canScrollVertically(1); i++) {
                    drag(view, "up");
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                }
            }
        } else {
            out("! unknown step: " + step);
        }
    }

    /**
     * The gallery or camera the app opened hands back a JPEG of that size (a plain gradient): into
     * the camera's EXTRA_OUTPUT file when the camera was asked, else by a content Uri.
     */
    private void pick(int width, int height) throws Exception {
        if (outside == null) {
            out("! no picture chooser open");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, width, height, 0xFF8E5B3C, 0xFFE8C9A0, Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawPaint(paint);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri output = outside.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            Files.write(Paths.get(output.getPath()), jpeg.toByteArray());
            answer(Activity.RESULT_OK, null);
        } else {
            Uri uri = Uri.parse("content://" + Pictures.AUTHORITY + "/document/image%3A" + SystemClock.uptimeMillis());
            Pictures.file(uri).getParentFile().mkdirs();
            Files.write(Pictures.file(uri).toPath(), jpeg.toByteArray());
            answer(Activity.RESULT_OK, new Intent().setData(uri));
        }
    }

    /** The app outside that was started for a result hands it back; the screen resumes after. */
    private void answer(int code, Intent data) {
        stack.peek().pause();
        shadowOf(current()).receiveResult(outside, code, data);
        outside = null;
        stack.peek().resume();
    }

    /**
     * A long press on the view; if the app starts a drag, the finger lets go over the middle of
     * the target and the system delivers the drag's start, the drop there and its end.
     */
    private void drop(View from, View to) {
        Rect at = visible(from);
        View root = from.getRootView();
        long down = SystemClock.uptimeMillis();
        Drag.data = null;
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, at.exactCenterX(), at.exactCenterY(), 0));
        if (Drag.data == null) {
            out("! no drag started");
            return;
        }
        Rect target = visible(to);
        int[] actions = {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED};
        for (int action : actions) {
            boolean drop = action == DragEvent.ACTION_DROP;
            root.dispatchDragEvent(DragEvent.obtain(action, target.exactCenterX(), target.exactCenterY(), 0, 0, 0, Drag.localState,
                    Drag.data.getDescription(), drop ? Drag.data : null, null, null, action == DragEvent.ACTION_DRAG_ENDED));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag across the view's visible part, in that direction. */
    private void drag(View view, String direction) {
        Rect at = visible(view);
        float dx = direction.equals("left") ? -1 : direction.equals("right") ? 1 : 0;
        float dy = direction.equals("up") ? -1 : direction.equals("down") ? 1 : 0;
        dx *= at.width() * 0.8f;
        dy *= at.height() * 0.8f;
        float x = at.exactCenterX() - dx / 2, y = at.exactCenterY() - dy / 2;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            SystemClock.sleep(10);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    /**
     * The windows on screen, top first: those the screen's activity shows over it (dialogs, popup
     * windows and theirs, in the order shown), then the activity's own.
     */
    private List<View> roots() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
        View main = current().getWindow().getDecorView();
        Set<IBinder> owners = new HashSet<>();
        owners.add(ReflectionHelpers.getField(current(), "mToken"));
        List<View> roots = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) != main && !owners.contains(params.get(i).token)) continue;
            owners.add(views.get(i).getWindowToken());
            if (views.get(i) != main && views.get(i).isShown()) roots.add(0, views.get(i));
        }
        roots.add(main);
        return roots;
    }

    /**
     * The view a step names: "text", id, or id#N (the Nth of those on screen). The first on
     * screen, else the first shown (a row below the list's end), else null.
     */
    private View find(String target) {
        Matcher m = Pattern.compile("(\\w+)(?:#(\\d+))?").matcher(target);
        Predicate<View> named;
        if (target.startsWith("\"")) {
            String text = target.substring(1, target.length() - 1);
            named = v -> v instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim());
        } else if (m.matches()) {
            int id = current().getResources().getIdentifier(m.group(1), "id", current().getPackageName());
            named = v -> id != 0 && v.getId() == id;
        } else {
            return null;
        }
        List<View> shown = new ArrayList<>();
        for (View root : roots()) shown.addAll(matches(root, named));
        List<View> onScreen = new ArrayList<>();
        for (View view : shown) if (view.getGlobalVisibleRect(new Rect())) onScreen.add(view);
        if (m.matches() && m.group(2) != null) {
            int n = Integer.parseInt(m.group(2));
            return n >= 1 && n <= onScreen.size() ? onScreen.get(n - 1) : null;
        }
        return !onScreen.isEmpty() ? onScreen.get(0) : shown.isEmpty() ? null : shown.get(0);
    }

    /** The shown views under root that the test names, in tree order. */
    private static List<View> matches(View view, Predicate<View> named) {
        List<View> found = new ArrayList<>();
        if (!view.isShown()) return found;
        if (named.test(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(matches(((ViewGroup) view).getChildAt(i), named));
        }
        return found;
    }

    /** The part of the view on screen, in its window, scrolled into sight first when none is. */
    private static Rect visible(View view) {
        Rect at = new Rect();
        if (!view.getGlobalVisibleRect(at)) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            view.getGlobalVisibleRect(at);
        }
        return at;
    }

    /** A finger on the screen: through the window, in the middle of the view's part on screen. */
    @Override
    protected void tap(View view) {
        Rect at = visible(view);
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    /**
     * Settles, then follows the activities the app started or finished: a finished one's result
     * goes to the one that started it for a result, before that one resumes. An app outside is
     * only named; the system answers a permission request at once, as all are granted.
     */
    private void followStarted() {
        settle();
        for (ShadowActivity.IntentForResult started; (started = shadowOf(current()).getNextStartedActivityForResult()) != null; ) {
            if (started.requestCode >= 0) forResult.add(new Intent.FilterComparison(started.intent));
        }
        Intent next;
        while ((next = shadowOf(current()).getNextStartedActivity()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                String[] names = next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                outside = next;
                answer(Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
                settle();
                continue;
            }
            if (next.getComponent() == null) {
                out("-> outside the app: " + describe(next));
                if (forResult.contains(new Intent.FilterComparison(next))) outside = next;
                continue;
            }
            try {
                open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            } catch (Exception e) {
                out("! could not start " + next.getComponent().getClassName() + ": " + e);
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (stack.size() > 1 && current().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop().pause();
            Intent request = done.get().getIntent();
            stack.peek().restart();
            if (forResult.remove(new Intent.FilterComparison(request))) {
                shadowOf(current()).receiveResult(request, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            }
            stack.peek().resume();
            done.stop().destroy();
            settle();
        }
    }

    /**
     * Starts the activity as the phone's activity manager does with the intent's flags: NEW_TASK
     * with CLEAR_TASK ends the task first; CLEAR_TOP ends those above an earlier one of its kind,
     * and that one too unless SINGLE_TOP; SINGLE_TOP on the one on top, and REORDER_TO_FRONT,
     * hand the intent to that one instead of starting another.
     */
    private void open(Class<? extends Activity> type, Intent next) {
        int flags = next.getFlags();
        if (current().isFinishing()) stack.pop().pause().stop().destroy();
        else stack.peek().pause().stop();
        ActivityController<? extends Activity> found = null;
        for (ActivityController<? extends Activity> controller : stack) {
            if (found == null && controller.get().getClass() == type && !controller.get().isFinishing()) found = controller;
        }
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) stack.pop().destroy();
            found = null;
        } else if (found != null && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            while (stack.peek() != found) stack.pop().destroy();
            if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
                stack.pop().destroy();
                found = null;
            }
        } else if (found != null && (flags & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            stack.remove(found);
            stack.push(found);
        } else if (found != stack.peek() || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
            found = null;
        }
        if (found == null) stack.push(Robolectric.buildActivity(type, next).setup());
        else found.restart().newIntent(next).resume();
    }

    /** The intent with its extras, an intent among them in turn. */
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.toString());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                text.append(' ').append(key).append('=').append(value instanceof Intent ? "[" + describe((Intent) value) + "]" : value);
            }
        }
        return text.toString();
    }

    private void print(String step) throws Exception {
        print(step, ShadowToast.shownToastCount());
    }

    private void print(String step, int toasts) throws Exception {
        StringBuilder text = new StringBuilder();
        text.append("== after: ").append(step).append('\n').append("activity: ").append(current().getClass().getName())
                .append(current().isFinishing() ? (stack.size() == 1 ? " (finishing: the app has left the screen)" : " (finishing)") : "").append('\n');
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i < roots.size() - 1) text.append("window over it:\n");
            texts(roots.get(i), text);
        }
        if (ShadowToast.shownToastCount() > toasts) text.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        for (String snackbar : snackbars) text.append("snackbar: ").append(snackbar).append('\n');
        text.append("screenshot: ").append(screenshot(roots)).append('\n');
        out(text.toString());
    }

    private void texts(View view, StringBuilder into) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence value = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (view instanceof CompoundButton) value = (value == null ? "" : value + " ") + (((CompoundButton) view).isChecked() ? "[on]" : "[off]");
            if (value != null && value.length() > 0) {
                String id = view.getId() == View.NO_ID ? "-" : idName(view);
                into.append("  ").append(id).append(": ").append(String.valueOf(value).replace('\n', ' ')).append('\n');
            }
        }
        CharSequence error = view instanceof TextView ? ((TextView) view).getError()
                : view instanceof TextInputLayout ? ((TextInputLayout) view).getError() : null;
        if (error != null) into.append("  ").append(idName(view)).append(" error: ").append(error).append('\n');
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
        // Each window over it where the window manager places it, dimming behind it if it asks.
        for (int i = roots.size() - 2; i >= 0; i--) {
            View window = roots.get(i);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(0x80000000);
            Rect at = new Rect();
            Gravity.apply(params.gravity == 0 ? Gravity.CENTER : Gravity.getAbsoluteGravity(params.gravity, View.LAYOUT_DIRECTION_LTR),
                    window.getWidth(), window.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), params.x, params.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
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
