package com.brisavel.MyMatrixFamily.blackbook;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brisavel.MyMatrixFamily.AppTestCase;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.InstructionType;
import com.brisavel.MyMatrixFamily.view.CardActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import stubserver.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The black book as the app reaches it: the deck of black-book cards that E04's BLACKBOOK item
 * gives, and the screens that follow.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class BlackBookTestCase extends AppTestCase {

    /** A seed user with entries of each type; the other seed users' entries are her "family". */
    static final String MARA = "mara.quinn@salon.example";

    ReplacementServer.User mara;

    /** Runs the app's AsyncTasks one at a time, as AsyncTask.execute does, where they can be watched. */
    private final ThreadPoolExecutor tasks = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    @Before
    public void watchTasks() {
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    /** Settles until the picture uploads are done too. */
    @Override
    protected void settle() {
        do {
            super.settle();
        } while (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty());
    }

    void signInMara() throws Exception {
        mara = signIn(MARA, "Copper2024");
    }

    /**
     * Opens the black book as the home menu's "Little black book" row does (CardActivity BLACK_BOOK,
     * its cards from the server's E04) and taps its card of this title.
     */
    Activity openDeck(String title) throws Exception {
        Intent book = new Intent(app(), CardActivity.class).putExtra("instruction_type", InstructionType.BLACK_BOOK)
                .putExtra("component_id", "menu-blackbook").putExtra("title", "Little black book");
        return openCard(start(CardActivity.class, book).get(), title);
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Taps the card with this title in the deck shown, and starts the screen it opens. */
    Activity openCard(Activity deck, String title) throws Exception {
        tapCard(deck, title);
        return follow(deck).get();
    }

    /** The fragment on top in the activity's fragmentHolder. */
    static Fragment top(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    /** Taps the grid cell of the entry with this name. */
    void openEntry(Activity activity, String name) {
        click((View) find(activity.findViewById(R.id.itemCollection), name).getParent());
    }

    /**
     * The gallery, asked through the app's picker, hands back a picture by its content Uri. (Under
     * the host MediaStore decodes it as a blank picture of its own size; the app's way is the same.)
     */
    void pickFromGallery(Activity activity) throws Exception {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/tutorial1.png"));
        Uri uri = Uri.parse("content://media/external/images/media/" + SystemClock.uptimeMillis());
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        settle();
    }

    /** The alert dialog on screen, or null. */
    static AlertDialog alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** From now on, the text of every snackbar the activity shows goes into the list returned. */
    static List<String> snackbars(Activity activity) {
        List<String> shown = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                TextView text = child.findViewById(com.google.android.material.R.id.snackbar_text);
                if (text != null) shown.add(text.getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return shown;
    }

    /** The user lets the app use the camera and storage, as the pickers need. */
    static void grantCamera() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** What the server now lists (E43) for the user: the first page of one type. */
    JSONArray stored(ReplacementServer.User user, boolean mine, String type) throws Exception {
        return new JSONObject(call(user, "GET", "v1.2/UserTechniques?Page=0&ItemsPerPage=50&isCurrentUser=" + mine + "&TechniqueType=" + type, null))
                .getJSONObject("Data").getJSONArray("Results");
    }

    /** The stored entry of that name, or null. */
    JSONObject stored(ReplacementServer.User user, String type, String name) throws Exception {
        JSONArray entries = stored(user, true, type);
        for (int i = 0; i < entries.length(); i++) {
            if (name.equals(entries.getJSONObject(i).optString("Name"))) return entries.getJSONObject(i);
        }
        return null;
    }
}
