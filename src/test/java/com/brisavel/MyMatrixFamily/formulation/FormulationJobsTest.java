/*
 * Drives the formulation tool end to end under Robolectric. Each test reaches the tool from the
 * home screen with formulate(), then picks brand, starting level, grey share and desired level
 * with choose(). It checks what the screen, its dialogs, the queued intents or the server hold
 * afterwards. Assertions read rendered text, toasts, shadow dialogs and started intents rather
 * than internal state. The save test reads back through the server with formulas(), which uses the
 * user that formulate() stored in the shared field.
 */
package com.brisavel.MyMatrixFamily.formulation;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.utils.ShareHelper;
import com.brisavel.MyMatrixFamily.view.FormulaResultFragment;
import com.brisavel.MyMatrixFamily.view.FormulateFragment;
import com.brisavel.MyMatrixFamily.view.HomeActivity2;
import com.brisavel.MyMatrixFamily.view.TechniquesActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per hair-colour formulation job (G1-G4), from the home screen's menu. */
public class FormulationJobsTest extends FormulationTestCase {

    /** G1: brand, level 5, 25% grey, level 6 give one formula per tone of the brand; restart goes back to the brands. */
    @Test
    public void formulatesAColourAndRestarts() throws Exception {
        TechniquesActivity tool = choose(formulate(), 0, "Light Brown", "25%", "Dark Blonde");
        assertEquals("4 Results", ((TextView) tool.findViewById(R.id.tvTitle)).getText().toString());
        // open() clicks the row's first child to expand it and returns the whole row, which
        // amount() then searches for a label and reads the value beside it.
        View ash = open(tool, "6A Dark Blonde Ash");
        // 60 ml of developer against 53 g + 7 g = 60 g of colour is a 1:1 mix; the 7 g of 6N is
        // the natural shade that the 25% grey adds to the 6A tone.
        assertEquals("60 ml", amount(ash, "20 vol (6%) developer"));
        assertEquals("53 g", amount(ash, "6A"));
        assertEquals("7 g", amount(ash, "6N"));
        // Restart swaps the result for the brand step; settle() lets that fragment transaction run
        // before top() is checked.
        tool.findViewById(R.id.tvRestart).performClick();
        settle();
        assertTrue(top(tool) instanceof FormulateFragment);
        assertTrue(tool.findViewById(R.id.brand_recycler_view).isShown());
    }

    /** G1: a turn of the phone keeps the result, and back from it each step goes on to it again. */
    @Test
    public void theResultStaysAfterThePhoneIsTurned() throws Exception {
        HomeActivity2 home = home();
        tapMenu(home, "Formulate");
        // The controller of the activity that the menu tap started is kept, because the phone turn
        // below needs recreate() on it; formulate() would return only the activity.
        ActivityController<? extends Activity> turned = follow(home);
        choose((TechniquesActivity) turned.get(), 0, "Light Brown", "25%", "Dark Blonde");
        // recreate() rebuilds the activity as a rotation does, so get() now returns the new
        // instance; settle() lets the restored fragments draw before they are read.
        TechniquesActivity tool = (TechniquesActivity) turned.recreate().get();
        settle();
        assertEquals("4 Results", text(tool, R.id.tvTitle));
        assertNotNull(find(tool, "6A Dark Blonde Ash"));
        // Back from the result lands on the desired-level step, whose list holds "Dark Blonde".
        click(tool, R.id.back);
        assertNotNull(find(tool, "Dark Blonde"));
        // second_level_button returns to the grey step, so only grey and desired are picked again;
        // starting_level_button below returns to the first step, so all three rows are picked.
        click(tool, R.id.second_level_button);
        pick(tool, "25%");
        pick(tool, "Dark Blonde");
        // Picking the desired level reaches the result later than the click, so the test waits for
        // the result fragment instead of calling settle().
        waitUntil(() -> top(tool) instanceof FormulaResultFragment);
        assertEquals("4 Results", text(tool, R.id.tvTitle));
        click(tool, R.id.back);
        click(tool, R.id.starting_level_button);
        for (String row : new String[]{"Light Brown", "25%", "Dark Blonde"}) pick(tool, row);
        waitUntil(() -> top(tool) instanceof FormulaResultFragment);
        assertEquals("4 Results", text(tool, R.id.tvTitle));
    }

    /** G2: a lift too far shows why, with the experts' number on a phone that can't call, and its guide as a PDF. */
    @Test
    public void liftTooFarOffersExpertHelpAndItsGuide() throws Exception {
        // Darkest Brown to Dark Blonde is the 4-level lift named in the title; choose() returns
        // once the refusal dialog is added under this tag.
        TechniquesActivity tool = choose(formulate(), 0, "Darkest Brown", "50%", "Dark Blonde");
        DialogFragment refusal = (DialogFragment) tool.getSupportFragmentManager().findFragmentByTag("Fragment_No_Recommend");
        View dialog = refusal.getView();
        assertEquals("A lift of 4 levels is too far for Prism Permanent", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        dialog.findViewById(R.id.lnr_CallButton).performClick();
        settle();
        // This test sets no telephony feature, unlike the next one, so the call button shows this
        // alert with the number instead of starting a call.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("This device cannot make calls. Please call our experts at 1-800-555-0142",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.dismiss();
        // Storage permission is granted to the shadow application before the PDF tap, which writes
        // the guide to a file whose path the viewer intent carries.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.lnr_PdfButton).performClick();
        // The viewer starts after the click has returned, so the test waits; peek leaves the
        // intent queued for getNextStartedActivity() below.
        waitUntil(() -> shadowOf(tool).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(tool).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        // ISO-8859-1 maps every byte to one char, so the binary PDF reads as a string without
        // decoding errors and can be searched for its header and the guide's text.
        String pdf = new String(Files.readAllBytes(new File(viewer.getData().getPath()).toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Lighten to level 3 first"));
    }

    /** G2: on a phone, the call goes to the experts' number the server gives, as a tablet shows it. */
    @Test
    public void expertHelpCallsTheExpertsNumber() throws Exception {
        // With telephony and CALL_PHONE both present, the button starts an ACTION_CALL intent
        // directly instead of showing the alert from the test above.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        TechniquesActivity tool = choose(formulate(), 0, "Darkest Brown", "50%", "Dark Blonde");
        ((DialogFragment) tool.getSupportFragmentManager().findFragmentByTag("Fragment_No_Recommend")).getView()
                .findViewById(R.id.lnr_CallButton).performClick();
        // The call intent is queued during the click itself, so it is read without waiting.
        Intent call = shadowOf(tool).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1-800-555-0142", call.getDataString());
    }

    /** G3: a formula saved with its client goes into the black book's formulas. */
    @Test
    public void savedFormulaIsAmongTheBlackBooksFormulas() throws Exception {
        TechniquesActivity tool = choose(formulate(), 0, "Light Brown", "25%", "Dark Blonde");
        ((View) find(open(tool, "6A Dark Blonde Ash"), "Save").getParent()).performClick();
        // settle() lets the save dialog fragment be added before it is looked up by tag.
        settle();
        View form = ((DialogFragment) tool.getSupportFragmentManager().findFragmentByTag("Formulate Save fragment")).getView();
        ((EditText) form.findViewById(R.id.edit_ClientName)).setText("Ada Client");
        ((EditText) form.findViewById(R.id.edit_Comment)).setText("Roots first");
        ((RatingBar) form.findViewById(R.id.ratingBar)).setRating(4);
        // The save result arrives as a later toast; until then the latest toast text is null,
        // which the wait relies on.
        form.findViewById(R.id.buttonSave).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(tool.getString(R.string.formula_save_success), ShadowToast.getTextOfLatestToast());
        // The saved entry is read back from the server's list rather than from the app, and index
        // 0 is taken to be the formula just saved.
        JSONObject saved = formulas().getJSONObject(0);
        // The name is stored upper-cased from the row title. The shades keep the row's case and
        // its 6A-then-6N order.
        assertEquals("6A DARK BLONDE ASH", saved.getString("Name"));
        assertEquals("Ada Client", saved.getString("ClientName"));
        assertEquals("Roots first", saved.getString("ClientNotes"));
        assertEquals("[{\"ShadeIngredient\":\"6A\",\"ShadeAmount\":\"53 g\"},{\"ShadeIngredient\":\"6N\",\"ShadeAmount\":\"7 g\"}]",
                saved.getJSONArray("Shades").toString());
        assertEquals("60 ml", saved.getString("DeveloperAmount"));
        // The rating comes back as a number, and delta 0 requires exactly the 4 set on the bar.
        assertEquals(4, saved.getDouble("rating"), 0);
    }

    /** G4: sharing a formula hands its swatch, name and the tool's link to the share helper. */
    @Test
    public void sharesAFormulaWithItsSwatchAndLink() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TechniquesActivity tool = choose(formulate(), 0, "Light Brown", "25%", "Dark Blonde");
        ((View) find(open(tool, "6G Dark Blonde Gold"), "Share").getParent()).performClick();
        // Tapping Share shows the share options inside the result screen rather than opening a new
        // activity.
        assertTrue(tool.findViewById(R.id.share_twitter).isShown());
        tool.findViewById(R.id.share_twitter).performClick();
        // ShareHelper is started after the tap returns, so the test waits until an intent is
        // queued.
        waitUntil(() -> shadowOf(tool).peekNextStartedActivity() != null);
        Intent share = shadowOf(tool).getNextStartedActivity();
        assertEquals(ShareHelper.class.getName(), share.getComponent().getClassName());
        // Apart from the target class, the share details are checked in RuntimeData's static
        // state, not in the intent's extras.
        assertEquals(2, RuntimeData.getShare());
        assertEquals("6G Dark Blonde Gold", RuntimeData.getShareData().getDescription());
        assertTrue(RuntimeData.getShareData().getImageLink().endsWith("/tools/formulation"));
        assertEquals(48, RuntimeData.getShareData().getImage().getWidth());
        // Sharing leaves the result fragment on top.
        assertTrue(top(tool) instanceof FormulaResultFragment);
    }
}
