package com.brisavel.MyMatrixFamily.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.MyMatrixFamily.AppTestCase;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.InstructionType;
import com.brisavel.MyMatrixFamily.data.Product;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.view.CardActivity;
import com.brisavel.MyMatrixFamily.view.adapter.ProductsAdapter;

import org.json.JSONObject;
import org.junit.Before;
import stubserver.ReplacementServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A signed-in user on the product screens, opened as the cards open them (CardActivity with an
 * instruction type and a component id).
 */
abstract class ProductsTestCase extends AppTestCase {

    protected ReplacementServer.User user;

    /** A new process holds no tags of an earlier brand. */
    @Before
    public void newProcess() throws Exception {
        RuntimeData.setsTagList(null);
        user = signIn("ana@salon.example", "Secret123");
    }

    private ActivityController<CardActivity> mShown;

    protected CardActivity open(InstructionType type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardActivity.class)
                .putExtra("instruction_type", type).putExtra("component_id", id);
        // The screen before goes to the background, as on a phone: it stops taking events.
        if (mShown != null) mShown.pause().stop();
        mShown = start(CardActivity.class, intent);
        await();
        return mShown.get();
    }

    /**
     * Settles after the app's requests have had time to reach the server (settle() alone stops
     * at once when the first one is not there yet), and once more for those its answers start.
     */
    protected void await() {
        for (int i = 0; i < 2; i++) {
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            settle();
        }
    }

    /** The titles of the products a list holds, in order. */
    protected static List<String> rows(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (Product product : ((ProductsAdapter) ((RecyclerView) activity.findViewById(R.id.rc_products)).getAdapter()).getProducts()) {
            titles.add(product.getTitle());
        }
        return titles;
    }

    /** The Data of the server's answer to a GET of the user's. */
    protected JSONObject get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.address() + "/api/v1.0/" + path).openConnection();
        connection.setRequestProperty("Authorization", user.token);
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("Data");
        }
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

    /** A finger's tap on the card of that title in a deck (cards take touches, not clicks). */
    protected static void tapCard(Activity deck, String title) {
        ViewGroup pager = deck.findViewById(R.id.viewpager_cards);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.contentEquals(((TextView) page.findViewById(R.id.txt_title)).getText())) {
                tap(page.findViewById(R.id.img_card), null);
                return;
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** A tap on child inside parent (or in the middle of parent when child is null). */
    protected static void tap(View parent, View child) {
        float x = child == null ? parent.getWidth() / 2f : child.getLeft() + child.getWidth() / 2f;
        float y = child == null ? parent.getHeight() / 2f : child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A single tap is confirmed once the double-tap time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The visible view showing exactly that text. */
    protected static View withText(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
