/*
 * Checks the rules beneath the black-book jobs: paging of family entries, rebuilding the deck in a
 * fresh process, hiding absent fields, and read-only modes for formulas and for other users'
 * entries. It also covers the creation cards, required fields, the unsaved-changes dialog and
 * server failures. Like the jobs tests, each test signs in the seed user, reaches a screen through
 * openDeck and openCard, and checks both the views and what stored reads back from the stub
 * server. Two tests change the server's state behind the app's back, by deleting an entry directly
 * or by switching the app's session. They then expect the shared "Error in communicating to
 * server" alert with the entry screen left open.
 */
package com.brisavel.MyMatrixFamily.blackbook;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.InstructionType;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.BlackbookItemsFragment;
import com.brisavel.MyMatrixFamily.view.CardActivity;
import com.brisavel.MyMatrixFamily.view.FillColorFragment;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules, branches and error paths the black-book jobs rest on. */
public class BlackBookRulesTest extends BlackBookTestCase {

    @Test
    public void familyEntriesAreOtherUsersEntriesFifteenAPageAndTheNextPageComesOnScrolling() throws Exception {
        signInMara();
        Activity list = openCard(openDeck("Family techniques"), "Colours");
        RecyclerView grid = list.findViewById(R.id.itemCollection);
        // Family entries come fifteen to a page; the first page holds 15, and the user's own
        // entries such as Copper balayage are not among them.
        assertEquals(15, grid.getAdapter().getItemCount());
        assertNull(find(grid, "Copper balayage"));

        // Scrolling to the last cell and then well past it is what triggers the next page's load.
        grid.scrollToPosition(14);
        settle();
        grid.scrollBy(0, 10000);
        settle();
        // The seed data holds one more family colour, so the count goes from 15 to 16 once the
        // second page has settled.
        assertEquals(16, grid.getAdapter().getItemCount());
        assertNotNull(find(grid, "Auburn face frame"));
    }

    @Test
    public void myBlackBookOpensAgainInANewProcessThatHoldsNoCards() throws Exception {
        signInMara();
        // Keeps the deck's intent, so the same screen can be started again after the process is
        // replaced.
        Intent mine = openDeck("My little black book").getIntent();
        startProcess();
        // Clears the static card cache, as a fresh process would have it, so CardActivity must
        // fetch its cards again instead of reading them from memory.
        RuntimeData.cards = null;
        Activity deck = start(CardActivity.class, mine).get();
        settle();
        ViewPager cards = deck.findViewById(R.id.viewpager_cards);
        // The user's own deck shows four type cards, Cuts among them.
        assertEquals(4, cards.getAdapter().getCount());
        assertNotNull(find(cards, "Cuts"));
    }

    @Test
    public void fieldsAnEntryLacksAreHidden() throws Exception {
        signInMara();
        Activity list = openCard(openDeck("My little black book"), "Colours");
        // This seeded entry lacks a starting level, client notes, the refresh and gazingFormula
        // texts, and steps, so the views for them and their labels are hidden rather than shown
        // empty.
        openEntry(list, "Soft grey blending");

        // A grey percentage shows without a starting level.
        assertFalse(shown(list, R.id.txtStartingLevel));
        assertFalse(shown(list, R.id.startingLevelLabel));
        assertTrue(shown(list, R.id.txtSelectGrey));
        assertEquals("50%", text(list, R.id.txtSelectGrey));
        assertEquals("Medium Blonde", text(list, R.id.txtSelectDesiredLevel));
        assertTrue(shown(list, R.id.etClientName));
        assertFalse(shown(list, R.id.etClientNotes));
        assertFalse(shown(list, R.id.refreshFormula));
        assertFalse(shown(list, R.id.gazingFormula));
        // With no steps, no step rows are inflated at all.
        assertEquals(0, ((ViewGroup) list.findViewById(R.id.instructionsHolder)).getChildCount());
    }

    @Test
    public void formulaEntriesShowTheirShadesWithALockedRatingAndTheFamilysAreReadOnly() throws Exception {
        signInMara();
        Activity mine = openCard(openDeck("My little black book"), "Formulas");
        // Formulas cannot be created from their list, because txt_create_new is hidden.
        assertFalse(shown(mine, R.id.txt_create_new));
        openEntry(mine, "8N + 8G");
        // A formula's shades show as lines of the form "amount ml of shade" inside completeLayout.
        assertNotNull(find(mine.findViewById(R.id.completeLayout), "30 ml of 8G"));
        // The rating bar is disabled for own and family formulas alike; the edit button shows only
        // for own ones.
        assertFalse(mine.findViewById(R.id.rb_blackbook).isEnabled());
        assertTrue(shown(mine, R.id.img_edit));

        Activity family = openCard(openDeck("Family techniques"), "Formulas");
        RecyclerView grid = family.findViewById(R.id.itemCollection);
        // Exactly one family formula is seeded.
        assertEquals(1, grid.getAdapter().getItemCount());
        openEntry(family, "6A + 7V");
        assertNotNull(find(family.findViewById(R.id.completeLayout), "15 ml of 7V"));
        assertFalse(family.findViewById(R.id.rb_blackbook).isEnabled());
        // A family entry hides edit, delete, save and the client name, and keeps the name field
        // locked.
        assertFalse(shown(family, R.id.img_edit));
        assertFalse(shown(family, R.id.img_delete));
        assertFalse(shown(family, R.id.img_done));
        assertFalse(shown(family, R.id.etClientName));
        assertFalse(family.findViewById(R.id.etTcnqName).isEnabled());
    }

    @Test
    public void familyColourAndCutEntriesAreReadOnly() throws Exception {
        signInMara();
        Activity family = openCard(openDeck("Family techniques"), "Cuts");
        openEntry(family, "Skin fade");
        assertEquals("Fade", text(family, R.id.ddColorFormulaHolder));
        // For cuts, gazingFormula holds the cutting instruction under the bb_cut_instruction
        // label, and the subcategory shows in the type holder.
        assertEquals("Clipper 0 to 2, blend with scissors", text(family, R.id.gazingFormula));
        assertEquals(family.getString(R.string.bb_cut_instruction), text(family, R.id.gazingFormulaLabel));
        // Read-only also disables the instruction field and hides the camera and add-step
        // controls.
        assertFalse(family.findViewById(R.id.gazingFormula).isEnabled());
        assertFalse(shown(family, R.id.img_edit));
        assertFalse(shown(family, R.id.img_delete));
        assertFalse(shown(family, R.id.img_Camera));
        assertFalse(shown(family, R.id.llAddMore));
        assertFalse(shown(family, R.id.etClientName));
    }

    @Test
    public void fillYourBlackBookCardsOpenTheCreationScreenOfTheirType() throws Exception {
        grantCamera();
        signInMara();
        Activity deck = openDeck("Fill your little black book");
        Activity create = openCard(deck, "Add a cut");
        assertTrue(top(create) instanceof FillColorFragment);
        // A fill-your-book card opens FillColorFragment straight into creation, passing the entry
        // type as the instruction_type argument.
        assertEquals(InstructionType.ADD_CUT, top(create).getArguments().getSerializable("instruction_type"));
        // Before a choice is made, the type holder shows the cut formula header.
        assertEquals(create.getString(R.string.bb_cut_formula_header), text(create, R.id.ddColorFormulaHolder));
        click(create.findViewById(R.id.ddColorFormulaHolder));
        click(find(create.findViewById(R.id.ddColorFormula), "Layered cut"));
        ((TextView) create.findViewById(R.id.etTcnqName)).setText("Long layers");
        ((TextView) create.findViewById(R.id.gazingFormula)).setText("Elevate to 90 degrees");
        click(create.findViewById(R.id.img_done));

        // Saving from a creation card finishes that activity rather than returning to a list.
        assertTrue(create.isFinishing());
        JSONObject saved = stored(mara, "CUT", "Long layers");
        assertEquals("Layered cut", saved.getString("Subcategory"));
        // A cut's gazingFormula text is stored as SectioningInstructions.
        assertEquals("Elevate to 90 degrees", saved.getString("SectioningInstructions"));
        Activity style = openCard(openDeck("Fill your little black book"), "Add a style");
        assertEquals(InstructionType.ADD_STYLE, top(style).getArguments().getSerializable("instruction_type"));
        // The style-type field shows only on the style creation screen.
        assertTrue(shown(style, R.id.txt_style_type));
    }

    @Test
    public void styleEntriesKeepTheStyleTypeAndAStepWithoutAPhoto() throws Exception {
        grantCamera();
        signInMara();
        Activity create = openCard(openDeck("Fill your little black book"), "Add a style");
        ((TextView) create.findViewById(R.id.etTcnqName)).setText("Beach waves");
        ((TextView) create.findViewById(R.id.txt_style_type)).setText("Waves");
        click(create.findViewById(R.id.llAddMore));
        View step = ((ViewGroup) create.findViewById(R.id.instructionsHolder)).getChildAt(0);
        ((TextView) step.findViewById(R.id.etInstruction)).setText("Twist two-inch sections");
        click(create.findViewById(R.id.img_done));

        JSONObject saved = stored(mara, "STYLE", "Beach waves");
        // For a style, the typed style type is stored as Subcategory, and a step is kept although
        // it has no photo.
        assertEquals("Waves", saved.getString("Subcategory"));
        assertEquals("Twist two-inch sections", saved.getString("Step1Instruction"));
        Activity list = openCard(openDeck("My little black book"), "Styles");
        openEntry(list, "Beach waves");
        assertEquals("Waves", text(list, R.id.txt_style_type));
        // Reopened, the style type is locked and the colour-type holder is hidden.
        assertFalse(list.findViewById(R.id.txt_style_type).isEnabled());
        assertFalse(shown(list, R.id.ddColorFormulaHolder));
        step = ((ViewGroup) list.findViewById(R.id.instructionsHolder)).getChildAt(0);
        assertEquals("Twist two-inch sections", ((TextView) step.findViewById(R.id.etInstruction)).getText().toString());
    }

    @Test
    public void aNameAndATypeAreRequired() throws Exception {
        grantCamera();
        signInMara();
        Activity list = openCard(openDeck("My little black book"), "Colours");
        click(list.findViewById(R.id.txt_create_new));
        click(list.findViewById(R.id.ddColorFormulaHolder));
        click(find(list.findViewById(R.id.ddColorFormula), "Highlights"));
        // The listener must be in place before the click, so that the snackbar added to the
        // content view is caught.
        List<String> snackbars = snackbars(list);
        click(list.findViewById(R.id.img_done));
        // With a type but no name, the screen refuses with exactly one snackbar and sends nothing.
        assertEquals(Arrays.asList(list.getString(R.string.error_blackbook_no_name)), snackbars);

        // A name of spaces passes the screen; the server refuses it.
        ((TextView) list.findViewById(R.id.etTcnqName)).setText("   ");
        click(list.findViewById(R.id.img_done));
        assertNotNull(alert());
        click(alert().getButton(AlertDialog.BUTTON_POSITIVE));
        // After the server's alert is dismissed the form stays open, and the server still holds
        // only the two seeded colours.
        assertTrue(top(list) instanceof FillColorFragment);
        assertEquals(2, stored(mara, true, "COLOR").length());

        Activity style = openCard(openDeck("Fill your little black book"), "Add a style");
        ((TextView) style.findViewById(R.id.etTcnqName)).setText("Sleek ponytail");
        // This style has a name but no style type; an alert appears, the activity stays open and
        // nothing is stored.
        click(style.findViewById(R.id.img_done));
        assertNotNull(alert());
        assertFalse(style.isFinishing());
        assertNull(stored(mara, "STYLE", "Sleek ponytail"));
    }

    @Test
    public void leavingUnsavedChangesAsksFirst() throws Exception {
        grantCamera();
        signInMara();
        Activity list = openCard(openDeck("My little black book"), "Cuts");
        click(list.findViewById(R.id.txt_create_new));
        // Back with nothing entered leaves at once, with no dialog.
        list.onBackPressed();
        settle();
        assertTrue(top(list) instanceof BlackbookItemsFragment);

        click(list.findViewById(R.id.txt_create_new));
        click(list.findViewById(R.id.ddColorFormulaHolder));
        click(find(list.findViewById(R.id.ddColorFormula), "Pixie cut"));
        ((TextView) list.findViewById(R.id.etTcnqName)).setText("Soft pixie");
        list.onBackPressed();
        settle();
        // Once a type and a name are set, back asks with msg_exit_bb.
        assertEquals(list.getString(R.string.msg_exit_bb), message(alert()));
        // The neutral button keeps the user on the form.
        click(alert().getButton(AlertDialog.BUTTON_NEUTRAL));
        assertTrue(top(list) instanceof FillColorFragment);
        list.onBackPressed();
        settle();
        // The negative button discards the form: the list returns and nothing is stored.
        click(alert().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(top(list) instanceof BlackbookItemsFragment);
        assertNull(stored(mara, "CUT", "Soft pixie"));

        click(list.findViewById(R.id.txt_create_new));
        click(list.findViewById(R.id.ddColorFormulaHolder));
        click(find(list.findViewById(R.id.ddColorFormula), "Pixie cut"));
        ((TextView) list.findViewById(R.id.etTcnqName)).setText("Soft pixie");
        list.onBackPressed();
        settle();
        // The positive button saves before leaving, so the entry appears in the list.
        click(alert().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(top(list) instanceof BlackbookItemsFragment);
        assertNotNull(find(list.findViewById(R.id.itemCollection), "Soft pixie"));
    }

    @Test
    public void anEntryDeletedOnAnotherPhoneCanNeitherBeDeletedNorSavedAgain() throws Exception {
        grantCamera();
        signInMara();
        Activity list = openCard(openDeck("My little black book"), "Cuts");
        openEntry(list, "Classic bob");
        // The entry's server id is read from the listing and sent as TechniqueId to the delete
        // endpoint while the screen still shows the entry.
        String id = stored(mara, "CUT", "Classic bob").getString("user_techniques_id");
        call(mara, "POST", "v1.0/UserTechniques/Delete", new JSONObject().put("TechniqueId", id));

        click(list.findViewById(R.id.img_delete));
        click(alert().getButton(AlertDialog.BUTTON_POSITIVE));
        // The failed delete shows the generic server-error alert, and the entry screen stays open.
        assertEquals("Error in communicating to server", message(alert()));
        click(alert().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(top(list) instanceof FillColorFragment);

        click(list.findViewById(R.id.img_edit));
        ((TextView) list.findViewById(R.id.gazingFormula)).setText("Blunt line below the jaw");
        click(list.findViewById(R.id.img_done));
        // Saving the edit of the deleted entry fails the same way.
        assertEquals("Error in communicating to server", message(alert()));
        assertTrue(top(list) instanceof FillColorFragment);
        // The failed save does not recreate the entry; no own cut is left, as the deleted one was
        // the only seeded cut.
        assertEquals(0, stored(mara, true, "CUT").length());
    }

    @Test
    public void afterTheSessionEndedOnTheServerPicturesAndEntriesAreNotStored() throws Exception {
        grantCamera();
        signInMara();
        Activity list = openCard(openDeck("My little black book"), "Colours");
        click(list.findViewById(R.id.txt_create_new));
        click(list.findViewById(R.id.ddColorFormulaHolder));
        click(find(list.findViewById(R.id.ddColorFormula), "Toner"));
        ((TextView) list.findViewById(R.id.etTcnqName)).setText("Blue toner");
        click(list.findViewById(R.id.img_Camera));
        pickFromGallery(list);
        // Switches the app's login session to one the server does not accept, so the uploads and
        // saves that follow are refused.
        SessionHandler.getInstance(app()).newLoginSession("ended");

        // The cover's upload fails (a snackbar), the entry is sent without it and refused.
        List<String> snackbars = snackbars(list);
        click(list.findViewById(R.id.img_done));
        // Exactly one snackbar appears, the image upload error, followed by the server-error alert
        // for the entry itself.
        assertEquals(Arrays.asList(list.getString(R.string.imageUploadError)), snackbars);
        assertEquals("Error in communicating to server", message(alert()));
        click(alert().getButton(AlertDialog.BUTTON_POSITIVE));

        // A step's picture that can't be uploaded stops the save.
        click(list.findViewById(R.id.llAddMore));
        View step = ((ViewGroup) list.findViewById(R.id.instructionsHolder)).getChildAt(0);
        ((TextView) step.findViewById(R.id.etInstruction)).setText("Rinse cold");
        click(list.findViewById(R.id.img_done));
        assertEquals("Error in communicating to server", message(alert()));
        // The form stays open, and neither attempt stored the entry on the server.
        assertTrue(top(list) instanceof FillColorFragment);
        assertNull(stored(mara, "COLOR", "Blue toner"));
    }
}
