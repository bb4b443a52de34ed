package com.brisavel.MyMatrixFamily.tryon;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.MyMatrixFamily.AppTestCase;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.selverel.SelverelActivity;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.ExampleRenderer;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The try-on screen of a signed-in user. The engine's native library is not here: its package is
 * instrumented (System.loadLibrary does nothing) and ShadowHairEngine takes its place. No GL
 * thread draws under Robolectric, so drawFrame() does the GL thread's part; there is no camera.
 */
@Config(instrumentedPackages = "com.selverel.hairtracking", shadows = ShadowNoCamera.class)
public abstract class TryOnTestCase extends AppTestCase {

    protected ActivityController<SelverelActivity> controller;

    protected SelverelActivity openTryOn() throws Exception {
        signIn("ana@salon.example", "Secret123");
        controller = start(SelverelActivity.class, null);
        // Ready once the palettes show and the swatch service has answered (the loader goes).
        waitFor(() -> controller.get().findViewById(R.id.loaderContainer) != null
                && !controller.get().findViewById(R.id.loaderContainer).isShown());
        return controller.get();
    }

    /** The frame producers and the tracker stop when the screen pauses. */
    @After
    public void leaveTryOn() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    protected static void clickRow(RecyclerView list, int row) {
        ((ViewGroup) list.getChildAt(row)).findViewById(R.id.img_palette_image).performClick();
    }

    protected ExampleRenderer renderer() {
        return ReflectionHelpers.getField(engineView(), "renderer");
    }

    /** The engine's view (SelverelView) while the design screen shows, else null. */
    private View engineView() {
        if (controller == null) return null;
        ViewGroup frame = controller.get().findViewById(R.id.frag_hair_modifaceview);
        return frame == null ? null : frame.getChildAt(0);
    }

    protected ShadowHairEngine engine() {
        return Shadow.extract(renderer());
    }

    /** What the GL thread does: sizes the surface as the view, then draws a frame. */
    protected void drawFrame() {
        View view = engineView();
        if (view == null) return;
        renderer().onSurfaceChanged(null, view.getWidth(), view.getHeight());
        renderer().onDrawFrame(null);
    }

    /**
     * Runs the main looper, drawing frames, until the condition holds (at most 10 s). The phone's
     * clock, which Robolectric moves only when told, keeps up with the real one that the app's
     * threads sleep on.
     */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            drawFrame();
            Thread.sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps the gallery button and picks a photo of the given size, in a file of so many bytes. */
    protected void pickPhoto(int width, int height, int bytes) {
        Activity tryOn = controller.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        tryOn.findViewById(R.id.imageGallery).performClick();
        Intent picker = shadowOf(tryOn).getNextStartedActivity();
        Uri uri = Uri.parse("content://media/external/images/media/" + width + "x" + height);
        // Robolectric decodes the photo as a blank bitmap of this size.
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, width, height);
        shadowOf(tryOn.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(new byte[bytes]));
        // The picker covers the screen; its answer comes before the screen resumes.
        controller.pause();
        shadowOf(tryOn).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
