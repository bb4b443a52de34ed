package com.brisavel.MyMatrixFamily.formulation;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.MyMatrixFamily.AppConstants;
import com.brisavel.MyMatrixFamily.AppTestCase;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.HomeRuntimeData;
import com.brisavel.MyMatrixFamily.view.FormulaResultFragment;
import com.brisavel.MyMatrixFamily.view.HomeActivity2;
import com.brisavel.MyMatrixFamily.view.TechniquesActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in stylist on a phone's screen, the formulation tool opened from the home screen's
 * menu, and its pickers tapped as a finger does (their rows take touches, not clicks).
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class FormulationTestCase extends AppTestCase {

    ReplacementServer.User user;

    @Before
    public void newProcess() {
        HomeRuntimeData.clearData();
        HomeRuntimeData.setCollectionStatus(HomeActivity2.COLLECTION_EMPTY);
    }

    /** Home, the side menu's Formulate row, and the tool it opens (brands shown). */
    TechniquesActivity formulate() throws Exception {
        user = signIn("ana@salon.example", "Secret123");
        HomeActivity2 home = start(HomeActivity2.class, null).get();
        home.findViewById(R.id.tab_more).performClick();
        settle();
        RecyclerView menu = home.findViewById(R.id.lv_menu_list);
        for (long end = System.currentTimeMillis() + 15000; menu.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        tap(menu, withText(menu, "Formulate"));
        return (TechniquesActivity) follow(home).get();
    }

    /** From the brand list: the brand at that row, then the rows titled start, grey and desired. */
    TechniquesActivity choose(TechniquesActivity tool, int brand, String start, String grey, String desired) {
        RecyclerView brands = tool.findViewById(R.id.brand_recycler_view);
        tap(brands, brands.getChildAt(brand));
        for (String row : new String[]{start, grey, desired}) {
            if (row == null) break;
            pick(tool, row);
        }
        if (desired != null) {
            waitFor(() -> top(tool) instanceof FormulaResultFragment
                    || tool.getSupportFragmentManager().findFragmentByTag("Fragment_No_Recommend") != null);
        }
        return tool;
    }

    /** Taps the row that shows the text in the step shown. */
    void pick(TechniquesActivity tool, String row) {
        RecyclerView list = top(tool).getView().findViewById(R.id.step_one_recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        tap(list, withText(list, row));
    }

    /** Settles until the condition holds (an answer may reach the server after a settle has seen it quiet), at most 10 s. */
    void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            settle();
        }
    }

    static Fragment top(TechniquesActivity tool) {
        return tool.getSupportFragmentManager().findFragmentById(R.id.fragment_technique);
    }

    /** The result row titled so, opened. */
    View open(TechniquesActivity tool, String title) {
        RecyclerView results = tool.findViewById(R.id.recyclerView);
        View row = withText(results, title);
        ((ViewGroup) row).getChildAt(0).performClick();
        settle();
        return row;
    }

    /** A tap on child inside parent, then settles once the double-tap time and the rows' 200 ms have passed. */
    void tap(View parent, View child) {
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }

    /** The child of parent that shows the text (itself or a view inside it). */
    static View withText(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (find(parent.getChildAt(i), text) != null) return parent.getChildAt(i);
        }
        throw new AssertionError("no " + text);
    }

    /** The TextView inside view with exactly this text, or null. */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text beside the label in an opened result row (the amount of a shade or developer). */
    static String amount(View row, String label) {
        return ((TextView) ((View) find(row, label).getParent()).findViewById(R.id.tvValue)).getText().toString();
    }

    /** A request of the user's other phone (as the app sends it, with the token). */
    String call(String method, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConstants.SERVER_ADDRESS + "/api/v1.2/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + user.token);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The black book's FORMULA entries of the user, as E43 lists them. */
    JSONArray formulas() throws Exception {
        return new JSONObject(call("GET", "UserTechniques?isCurrentUser=true&Page=0&ItemsPerPage=50&TechniqueType=FORMULA"))
                .getJSONObject("Data").getJSONArray("Results");
    }
}
