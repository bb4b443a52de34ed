/*
 * Checks the formula rule as the screens render it. The tests cover which levels are flagged, the
 * developer strength and volume, how colour splits between a tone and its natural shade, and that
 * rows redraw in the same order. They also cover each step's back button and a save after the
 * server has ended the session. Each test starts with choose() from the shared base class, passing
 * null to stop before a step, and reads the fragment shown through top().
 */
package com.brisavel.MyMatrixFamily.formulation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.FormulaResultFragment;
import com.brisavel.MyMatrixFamily.view.FormulaStepOneFragment;
import com.brisavel.MyMatrixFamily.view.FormulaStepThreeFragment;
import com.brisavel.MyMatrixFamily.view.FormulaStepTwoFragment;
import com.brisavel.MyMatrixFamily.view.TechniquesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The formula rule as the screens show it, the steps' back buttons, and an ended session. */
public class FormulationRulesTest extends FormulationTestCase {

    /** A deposit-only brand marks every lift and a 4-level darkening; going 2 darker deposits with 10 vol. */
    @Test
    public void depositOnlyBrandMarksLiftsAndDepositsDarker() throws Exception {
        // Brand row 1 with no desired level stops on the desired-level step, so its list can be
        // inspected before anything is picked.
        TechniquesActivity tool = choose(formulate(), 1, "Light Brown", "0%", null);
        RecyclerView levels = top(tool).getView().findViewById(R.id.step_one_recycler_view);
        waitUntil(() -> levels.getChildCount() > 0);
        List<String> marked = new ArrayList<>();
        // Only rows laid out as children are checked, that is, the levels the list has drawn on
        // this screen.
        for (int i = 0; i < levels.getChildCount(); i++) {
            View row = levels.getChildAt(i);
            if (row.findViewById(R.id.not_recommended_text).getVisibility() == View.VISIBLE) {
                marked.add(((TextView) row.findViewById(R.id.level_number)).getText().toString());
            }
        }
        // From Light Brown, level 1 is four levels darker and level 6 is a lift, the two cases
        // this brand flags; the levels between stay unflagged.
        assertEquals(Arrays.asList("1", "6"), marked);
        // Dark Brown is two levels below Light Brown, a darkening that gives three tones.
        tap(withText(levels, "Dark Brown"));
        waitUntil(() -> top(tool) instanceof FormulaResultFragment);
        assertEquals("3 Results", ((TextView) tool.findViewById(R.id.tvTitle)).getText().toString());
        View violet = open(tool, "3V Dark Brown Violet");
        // 60 g of colour with 60 ml of 10 vol is 1:1. With 0% grey no natural shade is added, so
        // find() returns null for 3N.
        assertEquals("60 ml", amount(violet, "10 vol (3%) developer"));
        assertEquals("60 g", amount(violet, "3V"));
        assertEquals(null, find(violet, "3N"));
    }

    /** A lift of 2 takes 30 vol at 1:1.5; full grey puts half the colour in the natural shade. */
    @Test
    public void liftAndGreySetDeveloperAndShades() throws Exception {
        TechniquesActivity tool = choose(formulate(), 0, "Black", "100%", "Dark Brown");
        View ash = open(tool, "3A Dark Brown Ash");
        // Black to Dark Brown is a lift of 2. 100% grey puts half of the 60 g into 3N, giving 30 g
        // of 3A and 30 g of 3N, and 60 g × 1.5 gives 90 ml of 30 vol.
        assertEquals("90 ml", amount(ash, "30 vol (9%) developer"));
        assertEquals("30 g", amount(ash, "3A"));
        assertEquals("30 g", amount(ash, "3N"));
    }

    /** A result row drawn anew (as after it scrolls off and back) lists its shades in the same order. */
    @Test
    public void aResultRowKeepsItsOrderWhenDrawnAgain() throws Exception {
        TechniquesActivity tool = choose(formulate(), 0, "Black", "100%", "Dark Brown");
        RecyclerView results = tool.findViewById(R.id.recyclerView);
        List<String> shown = labels(open(tool, "3A Dark Brown Ash"));
        // notifyDataSetChanged() makes every row rebind, as a scroll would; settle() lets the
        // rebind run.
        results.getAdapter().notifyDataSetChanged();
        settle();
        // The row is looked up again by its title because the rebind may put it in a different
        // view.
        assertEquals(shown, labels(withText(results, "3A Dark Brown Ash")));
    }

    /**
     * Collects the shade labels of an opened row in display order, from the tvTitle of each child
     * of listData.
     */
    private static List<String> labels(View row) {
        ViewGroup list = row.findViewById(R.id.listData);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return labels;
    }

    /** The steps' buttons go back to the step they name; the result's Back to the desired levels. */
    @Test
    public void backButtonsReturnToTheirStep() throws Exception {
        // With no desired level, choose() returns without waiting, so the test waits for the
        // desired step itself.
        TechniquesActivity tool = choose(formulate(), 0, "Light Brown", "25%", null);
        waitUntil(() -> top(tool) instanceof FormulaStepThreeFragment);
        tool.findViewById(R.id.second_level_button).performClick();
        settle();
        assertTrue(top(tool) instanceof FormulaStepTwoFragment);
        // Picking a grey share again leads back to the desired step, from which the starting-level
        // button is then tested.
        pick(tool, "50%");
        waitUntil(() -> top(tool) instanceof FormulaStepThreeFragment);
        tool.findViewById(R.id.starting_level_button).performClick();
        settle();
        assertTrue(top(tool) instanceof FormulaStepOneFragment);
        pick(tool, "Light Brown");
        pick(tool, "50%");
        pick(tool, "Dark Blonde");
        waitUntil(() -> top(tool) instanceof FormulaResultFragment);
        // Back on the result goes to the desired-level step, not to the first step.
        tool.findViewById(R.id.back).performClick();
        settle();
        assertTrue(top(tool) instanceof FormulaStepThreeFragment);
    }

    /** Signed out on another phone: the save fails, and the tool restarted shows no brands. */
    @Test
    public void endedSessionFailsTheSaveAndEmptiesTheTool() throws Exception {
        TechniquesActivity tool = choose(formulate(), 0, "Light Brown", "25%", "Dark Blonde");
        // Logs the same user out directly through the server, ending the session that the app
        // still holds.
        call(user, "GET", "v1.2/Account/Logout", null);
        ((View) find(open(tool, "6N Dark Blonde Natural"), "Save").getParent()).performClick();
        settle();
        View form = ((DialogFragment) tool.getSupportFragmentManager().findFragmentByTag("Formulate Save fragment")).getView();
        // The form is sent as it opened, with no client name or notes entered.
        form.findViewById(R.id.buttonSave).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(tool.getString(R.string.formula_save_failed), ShadowToast.getTextOfLatestToast());
        tool.findViewById(R.id.tvRestart).performClick();
        settle();
        // With the session ended, the restarted brand list draws no rows.
        assertEquals(0, ((ViewGroup) tool.findViewById(R.id.brand_recycler_view)).getChildCount());
    }
}
