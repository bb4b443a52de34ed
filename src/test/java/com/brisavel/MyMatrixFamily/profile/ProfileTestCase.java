package com.brisavel.MyMatrixFamily.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.MyMatrixFamily.AppTestCase;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.ProfileActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;

import javax.imageio.ImageIO;

import stubserver.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the profile and gallery tests share: the profile screen as the menu opens it, a picture
 * handed back as the picker would, and photos a user already has.
 */
abstract class ProfileTestCase extends AppTestCase {

    /** The spinners here pick as on a phone, with the picked row's view. */
    @Before
    public void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void robolectricSpinnersAgain() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * As AppTestCase's, then the next frames (a list changed in the last turn is laid out before
     * the next tap, as on a phone), and again while they queued a request.
     */
    @Override
    protected void settle() {
        long end = System.currentTimeMillis() + 30000;
        do {
            super.settle();
            LockSupport.parkNanos(10_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } while (requestsPending() && System.currentTimeMillis() < end);
    }

    /** ProfileActivity started as the menu's ACCOUNTINFO item starts it. */
    ActivityController<ProfileActivity> openProfile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("Newuser", false).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return start(ProfileActivity.class, intent);
    }

    /** The activity the given one started, in front of it (which pauses and stops). */
    ActivityController<? extends Activity> next(ActivityController<? extends Activity> from) throws Exception {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        ActivityController<? extends Activity> next = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create().start();
        from.pause().stop();
        next.resume().visible();
        settle();
        return next;
    }

    /** The gallery, opened from the profile screen. */
    ActivityController<? extends Activity> openGallery() throws Exception {
        ActivityController<? extends Activity> profile = openProfile();
        click(profile.get(), R.id.img_Gallery);
        return next(profile);
    }

    /** The photo at that place of the gallery, opened. */
    ActivityController<? extends Activity> openPhoto(ActivityController<? extends Activity> gallery, int position) throws Exception {
        list(gallery.get()).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image_GalleryImage).performClick();
        return next(gallery);
    }

    static RecyclerView list(Activity gallery) {
        return gallery.findViewById(R.id.recycler_Gallery);
    }

    /** The title the gallery shows at that place, scrolled to. */
    String title(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        TextView title = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_GalleryText);
        return title.getText().toString();
    }

    /**
     * Back from a finished activity to the one that started it for a result: the result is
     * handed over before that one resumes, as the system does.
     */
    void back(ActivityController<? extends Activity> from, ActivityController<? extends Activity> to) {
        from.pause();
        to.restart();
        shadowOf(to.get()).receiveResult(from.get().getIntent(), shadowOf(from.get()).getResultCode(), shadowOf(from.get()).getResultIntent());
        to.resume();
        from.stop().destroy();
        settle();
    }

    /**
     * Hands the picture back to the activity's open picker (AppUtils.addPhoto) as a gallery app
     * does, a content Uri. What the activity sends with it is awaited with waitUntil.
     */
    void pick(Activity activity, File picture) {
        Intent chooser = chooser(activity);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * Hands the picture back to the open picker as the camera does: written to the file
     * AppUtils.addPhoto made for it, with no Uri in the result. (The test host decodes only files
     * to their real size; a Uri's picture comes out 100 x 100.)
     */
    void shoot(Activity activity, File picture) throws Exception {
        Intent chooser = chooser(activity);
        File[] made = new File(Environment.getExternalStorageDirectory(), "MyMatrix").listFiles((dir, name) -> name.startsWith("IMG_"));
        Arrays.sort(made, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        Files.copy(picture.toPath(), made[0].toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent());
    }

    /** The last chooser the app opened for a result (the record is the app's, not the activity's). */
    static Intent chooser(Activity activity) {
        Intent chooser = null;
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(started.intent.getAction())) chooser = started.intent;
        }
        return chooser;
    }

    /** A copper JPEG file of that size; with exifOrientation other than 1 it carries that EXIF tag. */
    static File jpeg(int width, int height, int exifOrientation) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D paint = image.createGraphics();
        paint.setPaint(new GradientPaint(0, 0, new Color(184, 115, 51), width, height, new Color(90, 40, 20)));
        paint.fillRect(0, 0, width, height);
        ImageIO.write(image, "jpg", out);
        byte[] jpeg = out.toByteArray();
        File file = File.createTempFile("picked", ".jpg");
        file.deleteOnExit();
        ByteArrayOutputStream withExif = new ByteArrayOutputStream();
        withExif.write(jpeg, 0, 2);
        if (exifOrientation != 1) {
            // APP1 "Exif": a big-endian TIFF header and one IFD entry, Orientation (0x0112).
            withExif.write(new byte[]{(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
                    0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) exifOrientation, 0, 0, 0, 0, 0, 0});
        }
        withExif.write(jpeg, 2, jpeg.length - 2);
        Files.write(file.toPath(), withExif.toByteArray());
        return file;
    }

    /** Width x height of a picture the server serves under its relative path. */
    String size(String path) throws Exception {
        BufferedImage image = ImageIO.read(new URL(server.address() + "/" + path));
        return image.getWidth() + "x" + image.getHeight();
    }

    /** Photos the user posted before, newest first: "Look count" ... "Look 1". */
    void givePhotos(ReplacementServer.User user, int count) throws Exception {
        byte[] jpeg = Files.readAllBytes(jpeg(640, 480, 1).toPath());
        JSONArray photos = new JSONArray();
        for (int i = count; i >= 1; i--) {
            photos.put(new JSONObject().put("id", "p" + i).put("image_url", server.store("look.jpg", jpeg))
                    .put("image_title", "Look " + i).put("image_description", "Cut and colour " + i)
                    .put("image_description2", "").put("image_commentSubType", "").put("CommentType", "profile_image"));
        }
        user.profile.put("Photos", photos);
    }

    /**
     * Waits until no snackbar is up. A snackbar shown while another is up waits for that one, held
     * only weakly, and a garbage collection meanwhile loses it.
     */
    void noSnackbar(Activity activity) {
        waitUntil(() -> activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) == null);
    }
}
