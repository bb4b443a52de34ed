package com.brisavel.MyMatrixFamily.techniques;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.MyMatrixFamily.AppTestCase;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.HomeRuntimeData;
import com.brisavel.MyMatrixFamily.view.HomeActivity2;
import com.brisavel.MyMatrixFamily.view.SearchActivity;

import org.junit.Before;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in user on the home screen, the way to a deck and its cards, and taps as a finger
 * gives them (menu rows, cards and list rows take touches, not clicks), on a phone's screen.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class TechniquesTestCase extends AppTestCase {

    @Before
    public void newProcess() {
        HomeRuntimeData.clearData();
        HomeRuntimeData.setCollectionStatus(HomeActivity2.COLLECTION_EMPTY);
    }

    protected HomeActivity2 home() throws Exception {
        signIn("ana@salon.example", "Secret123");
        return start(HomeActivity2.class, null).get();
    }

    /** Home, the Techniques deck of the menu, and the list of the card of that title. */
    protected Activity category(String title) throws Exception {
        HomeActivity2 home = home();
        tapMenu(home, "Techniques");
        Activity deck = follow(home).get();
        View page = withText(deck.findViewById(R.id.viewpager_cards), title);
        tap(page.findViewById(R.id.img_card), null);
        return follow(deck).get();
    }

    /** Gives a request just made on a slow machine time to reach the server, then settles. */
    @Override
    protected void settle() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        super.settle();
    }

    /** Opens the side menu with the "more" tab and taps the row of that title. */
    protected void tapMenu(Activity activity, String title) {
        if (!activity.findViewById(R.id.layout_menu_panel).isShown()) {
            activity.findViewById(R.id.tab_more).performClick();
            settle();
        }
        RecyclerView list = activity.findViewById(R.id.lv_menu_list);
        // The rows come with the next frame, and on a slow machine after a pause of the server.
        for (long end = System.currentTimeMillis() + 15000; list.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        tap(list, withText(list, title));
    }

    /** Taps the row of a list that shows the text, then settles. */
    protected void tapRow(RecyclerView list, String text) {
        tap(list, withText(list, text));
        settle();
    }

    /** The texts of the views of that id in each child of the list, in order. */
    protected static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The child of parent that shows the text (itself or a view inside it). */
    protected static View withText(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (find(parent.getChildAt(i), text)) return parent.getChildAt(i);
        }
        throw new AssertionError("no " + text);
    }

    private static boolean find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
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

    /** A finger on the list, then the list moved to its end, as a swipe up does. */
    protected void scrollToEnd(RecyclerView list) {
        tap(list, null);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        list.scrollBy(0, 1);
        settle();
    }

    /** Home, its Search tab, and a search for the text. */
    protected SearchActivity search(String text) throws Exception {
        HomeActivity2 home = home();
        home.findViewById(R.id.tab_search).performClick();
        SearchActivity search = (SearchActivity) follow(home).get();
        ((EditText) search.findViewById(R.id.edt_inside_search)).setText(text);
        search.findViewById(R.id.ib_inside_search).performClick();
        settle();
        return search;
    }

    /** The Favourites tab of a screen, and the list it opens. */
    protected SearchActivity favourites(Activity from) throws Exception {
        from.findViewById(R.id.tab_favourites).performClick();
        return (SearchActivity) follow(from).get();
    }
}
