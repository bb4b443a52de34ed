package com.brisavel.MyMatrixFamily.formulation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.MyMatrixFamily.AppTestCase;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.FormulaResultFragment;
import com.brisavel.MyMatrixFamily.view.HomeActivity2;
import com.brisavel.MyMatrixFamily.view.TechniquesActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Config;

import stubserver.ReplacementServer;

/**
 * A signed-in stylist on a phone's screen, the formulation tool opened from the home screen's
 * menu, and its pickers.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class FormulationTestCase extends AppTestCase {

    ReplacementServer.User user;

    /** Home, the side menu's Formulate row, and the tool it opens (brands shown). */
    TechniquesActivity formulate() throws Exception {
        HomeActivity2 home = home();
        user = server.user("ana@salon.example");
        tapMenu(home, "Formulate");
        return (TechniquesActivity) follow(home).get();
    }

    /** From the brand list: the brand at that row, then the rows titled start, grey and desired. */
    TechniquesActivity choose(TechniquesActivity tool, int brand, String start, String grey, String desired) {
        RecyclerView brands = tool.findViewById(R.id.brand_recycler_view);
        // The brand rows come with a later frame.
        waitUntil(() -> brands.getChildCount() > brand);
        tap(brands.getChildAt(brand));
        for (String row : new String[]{start, grey, desired}) {
            if (row == null) break;
            pick(tool, row);
        }
        if (desired != null) {
            waitUntil(() -> top(tool) instanceof FormulaResultFragment
                    || tool.getSupportFragmentManager().findFragmentByTag("Fragment_No_Recommend") != null);
        }
        return tool;
    }

    /** Taps the row that shows the text in the step shown. */
    void pick(TechniquesActivity tool, String row) {
        RecyclerView list = top(tool).getView().findViewById(R.id.step_one_recycler_view);
        waitUntil(() -> list.getChildCount() > 0);
        tap(withText(list, row));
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

    /** The text beside the label in an opened result row (the amount of a shade or developer). */
    static String amount(View row, String label) {
        return ((TextView) ((View) find(row, label).getParent()).findViewById(R.id.tvValue)).getText().toString();
    }

    /** The black book's FORMULA entries of the user, as E43 lists them. */
    JSONArray formulas() throws Exception {
        return new JSONObject(call(user, "GET", "v1.2/UserTechniques?isCurrentUser=true&Page=0&ItemsPerPage=50&TechniqueType=FORMULA", null))
                .getJSONObject("Data").getJSONArray("Results");
    }
}
