/*
 * Drives the black-book screens end to end under Robolectric, with one test for each user job:
 * opening the book from home, browsing, viewing, creating, editing and deleting entries. Each test
 * signs in the seed user and reaches a list screen through openDeck and openCard from the base
 * class. It then works the views by id and by their shown text. Results are checked on screen
 * through the top fragment and the grid adapter, and on the stub server through stored, which
 * reads the server's first page of the user's entries. Picture checks depend on settle waiting for
 * the app's AsyncTask uploads, and on picture reading a shown bitmap's width.
 */
package com.brisavel.MyMatrixFamily.blackbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brisavel.MyMatrixFamily.AppConstants;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.BlackbookItemsFragment;
import com.brisavel.MyMatrixFamily.view.FillColorFragment;
import com.brisavel.MyMatrixFamily.view.HomeActivity2;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowResolveInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test a job: H1 open, H2 browse, H3 view, H4 create, H5 edit, H6 delete. */
public class BlackBookJobsTest extends BlackBookTestCase {

    /**
     * Starts from the home activity instead of openDeck, so the book is reached through the menu
     * row's own tap rather than a hand-built intent.
     */
    @Test
    public void h1OpensTheBlackBookFromTheHomeMenu() throws Exception {
        signInMara();
        Activity home = start(HomeActivity2.class, null).get();
        tapMenu(home, "Little black book");
        Activity book = follow(home).get();

        assertEquals("Little black book", text(book, R.id.txt_title));
        ViewPager cards = book.findViewById(R.id.viewpager_cards);
        // The seed data gives the black-book deck exactly three cards, each then matched by its
        // title.
        assertEquals(3, cards.getAdapter().getCount());
        assertNotNull(find(cards, "My little black book"));
        assertNotNull(find(cards, "Family techniques"));
        assertNotNull(find(cards, "Fill your little black book"));
    }

    @Test
    public void h2BrowsesMyEntriesOfOneType() throws Exception {
        signInMara();
        Activity list = openCard(openDeck("My little black book"), "Colours");

        // The Colours card of the user's own deck opens a list fragment whose grid holds the two
        // seeded colour entries.
        assertTrue(top(list) instanceof BlackbookItemsFragment);
        RecyclerView grid = list.findViewById(R.id.itemCollection);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertNotNull(find(grid, "Copper balayage"));
        assertNotNull(find(grid, "Soft grey blending"));
    }

    @Test
    public void h2ShowsEachEntryOnceWhenTheScreenComesBack() throws Exception {
        signInMara();
        Activity deck = openDeck("My little black book");
        tapCard(deck, "Colours");
        ActivityController<? extends Activity> list = follow(deck);
        // A pause and resume must not load the entries again on top of those shown; a second load
        // would raise the count above 2.
        list.pause().resume();
        // Drains the tasks the resume may have started before counting, or a late reload would be
        // missed.
        settle();
        assertEquals(2, ((RecyclerView) list.get().findViewById(R.id.itemCollection)).getAdapter().getItemCount());
    }

    @Test
    public void h3ShowsEveryFieldOfAnEntryAndItsStepsWithPhotos() throws Exception {
        signInMara();
        Activity list = openCard(openDeck("My little black book"), "Colours");
        openEntry(list, "Copper balayage");

        // Tapping a grid cell swaps in FillColorFragment, filled with every field of the seeded
        // entry.
        assertTrue(top(list) instanceof FillColorFragment);
        assertEquals("Copper balayage", text(list, R.id.etTcnqName));
        assertEquals("Highlights", text(list, R.id.ddColorFormulaHolder));
        assertEquals("Anna L.", text(list, R.id.etClientName));
        assertEquals("Fine hair, sensitive scalp", text(list, R.id.etClientNotes));
        assertEquals("Dark Blonde", text(list, R.id.txtStartingLevel));
        assertEquals("25%", text(list, R.id.txtSelectGrey));
        assertEquals("Light Blonde", text(list, R.id.txtSelectDesiredLevel));
        assertEquals("6C + 20 vol", text(list, R.id.etBaseFormula));
        assertEquals("7C gloss, 10 min", text(list, R.id.refreshFormula));
        assertEquals("Lightener + 30 vol", text(list, R.id.highlightFormula));
        assertEquals("8C + 8G", text(list, R.id.gazingFormula));
        assertEquals(5f, ((RatingBar) list.findViewById(R.id.rb_blackbook)).getRating(), 0f);
        ViewGroup steps = list.findViewById(R.id.instructionsHolder);
        // The cover and the second step's picture load asynchronously, so the test polls until
        // both show a 200-wide bitmap before asserting on them.
        waitUntil(() -> picture(list.findViewById(R.id.coverImage)) == 200 && picture(steps.getChildAt(1).findViewById(R.id.IntCoverImage)) == 200);
        assertEquals(200, picture(list.findViewById(R.id.coverImage)));
        // Two steps are seeded; only the second carries a picture, checked below.
        assertEquals(2, steps.getChildCount());
        assertEquals("Section in four quadrants", ((TextView) steps.getChildAt(0).findViewById(R.id.etInstruction)).getText().toString());
        assertEquals("Paint the ends, 35 minutes", ((TextView) steps.getChildAt(1).findViewById(R.id.etInstruction)).getText().toString());
        assertEquals(200, picture(steps.getChildAt(1).findViewById(R.id.IntCoverImage)));
        // An own entry opens for viewing: edit and delete, no save.
        assertTrue(shown(list, R.id.img_edit));
        assertTrue(shown(list, R.id.img_delete));
        assertFalse(shown(list, R.id.img_done));
        // In viewing mode the fields are locked until img_edit is tapped, and the style-type field
        // shows only for style entries.
        assertFalse(list.findViewById(R.id.etTcnqName).isEnabled());
        assertFalse(shown(list, R.id.txt_style_type));
    }

    @Test
    public void h4CreatesAColourEntryWithPhotosOfTheCoverAndASteps() throws Exception {
        grantCamera();
        signInMara();
        Activity list = openCard(openDeck("My little black book"), "Colours");
        click(list.findViewById(R.id.txt_create_new));
        // A type must be chosen from the dropdown before saving; the name is typed straight into
        // the field afterwards.
        click(list.findViewById(R.id.ddColorFormulaHolder));
        click(find(list.findViewById(R.id.ddColorFormula), "Toner"));
        ((TextView) list.findViewById(R.id.etTcnqName)).setText("Violet toner");
        ((TextView) list.findViewById(R.id.etBaseFormula)).setText("9V + 10 vol");
        // The level and grey pickers hold what the formulation tool offers (E39).
        pick(list, R.id.img_select_starting_level, R.id.llStartingLevel, "Light Blonde");
        // Each pick opens a picker with its arrow and taps a row by title, so the saved values
        // below match these titles exactly.
        pick(list, R.id.img_select_grey, R.id.llSelectGrey, "75%");
        pick(list, R.id.img_select_desired_level, R.id.llDesiredLevel, "Very Light Blonde");
        // The camera icon starts a picker for result; pickFromGallery answers it with a content
        // Uri of a PNG read from the app's resources and settles the upload.
        click(list.findViewById(R.id.img_Camera));
        pickFromGallery(list);
        click(list.findViewById(R.id.llAddMore));
        ViewGroup step = (ViewGroup) ((ViewGroup) list.findViewById(R.id.instructionsHolder)).getChildAt(0);
        ((TextView) step.findViewById(R.id.etInstruction)).setText("Apply on damp hair");
        // The step's photo is taken with a camera app, which writes it to the address it is given.
        shadowOf(list.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                ShadowResolveInfo.newResolveInfo("Camera", "com.example.camera", "com.example.camera.Capture"));
        // A camera app was registered just before, so the chooser can offer ACTION_IMAGE_CAPTURE
        // among its initial intents.
        click(step.findViewById(R.id.img_Camera));
        Intent chooser = shadowOf(list).getNextStartedActivityForResult().intent;
        // The first initial intent of the chooser carries the EXTRA_OUTPUT Uri that the camera
        // must write the photo to.
        Uri output = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is expected to be a content Uri, the kind that can be handed to another app
        // to write to.
        assertEquals("content", output.getScheme());
        try (OutputStream out = list.getContentResolver().openOutputStream(output)) {
            // Plays the camera app's part by writing a 1024 x 768 JPEG at quality 90 to that Uri
            // before the result arrives.
            Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, because with EXTRA_OUTPUT the photo already sits at
        // the Uri the app chose.
        shadowOf(list).receiveResult(chooser, Activity.RESULT_OK, null);
        settle();
        // The 1024-wide capture is expected to show 512 wide on the step before saving, unlike the
        // 200-wide loads of stored pictures.
        assertEquals(512, picture(step.findViewById(R.id.IntCoverImage)));
        click(list.findViewById(R.id.img_done));

        assertTrue(top(list) instanceof BlackbookItemsFragment);
        assertNotNull(find(list.findViewById(R.id.itemCollection), "Violet toner"));
        // stored looks the entry up by name in the server's first page of the user's own COLOR
        // entries.
        JSONObject saved = stored(mara, "COLOR", "Violet toner");
        assertEquals("Toner", saved.getString("Subcategory"));
        assertEquals("9V + 10 vol", saved.getString("BaseFormula"));
        assertEquals("Light Blonde", saved.getString("StartingLevel"));
        assertEquals("75%", saved.getString("GreyPercentage"));
        assertEquals("Very Light Blonde", saved.getString("DesiredLevel"));
        assertEquals("Apply on damp hair", saved.getString("Step1Instruction"));
        // Both uploaded picture paths must answer 200 and must differ, so the cover and the step
        // did not share one upload.
        assertEquals(200, status(saved.getString("CoverImage")));
        assertEquals(200, status(saved.getString("Step1Image")));
        assertFalse(saved.getString("CoverImage").equals(saved.getString("Step1Image")));
    }

    /**
     * Only the base formula is changed, so the grey percentage checked at the end shows that
     * untouched fields survive the save.
     */
    @Test
    public void h5EditsAnEntryAndTheChangeShowsWhenItIsOpenedAgain() throws Exception {
        grantCamera();
        signInMara();
        Activity list = openCard(openDeck("My little black book"), "Colours");
        openEntry(list, "Soft grey blending");
        click(list.findViewById(R.id.img_edit));
        ((TextView) list.findViewById(R.id.etBaseFormula)).setText("7N + 7A demi, 15 min");
        click(list.findViewById(R.id.img_done));

        assertTrue(top(list) instanceof BlackbookItemsFragment);
        // An edit replaces the entry in place: the list still holds 2 entries, not 3.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.itemCollection)).getAdapter().getItemCount());
        openEntry(list, "Soft grey blending");
        assertEquals("7N + 7A demi, 15 min", text(list, R.id.etBaseFormula));
        assertEquals("50%", text(list, R.id.txtSelectGrey));
    }

    @Test
    public void h6DeletesAnEntryAfterTheConfirmation() throws Exception {
        signInMara();
        Activity list = openCard(openDeck("My little black book"), "Colours");
        openEntry(list, "Copper balayage");
        click(list.findViewById(R.id.img_delete));
        // Delete asks first; the confirmation's text must be the remove_blackbook_msg string, and
        // its positive button confirms.
        AlertDialog confirm = alert();
        assertEquals(list.getString(R.string.remove_blackbook_msg), message(confirm));
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));

        assertTrue(top(list) instanceof BlackbookItemsFragment);
        RecyclerView grid = list.findViewById(R.id.itemCollection);
        // One of the two seeded colours remains, and the server no longer lists the deleted one
        // either.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertNull(find(grid, "Copper balayage"));
        assertNull(stored(mara, "COLOR", "Copper balayage"));
    }

    /** The width of the picture an image view shows (Picasso loads them at 200 x 200). */
    private static int picture(ImageView view) {
        // Casts the drawable to BitmapDrawable and returns its bitmap's width, which the tests use
        // to tell a loaded picture (200) from the step capture (512).
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    /** The HTTP status the server gives for a stored picture's path. */
    private static int status(String path) throws Exception {
        // Joins the server address and the stored relative path with a slash and reads only the
        // response code, never the body.
        return ((HttpURLConnection) new URL(AppConstants.SERVER_ADDRESS + "/" + path).openConnection()).getResponseCode();
    }

    /** Opens a picker with its arrow and taps the row of that title. */
    private void pick(Activity activity, int arrow, int rows, String title) {
        click(activity.findViewById(arrow));
        // The click goes to the parent of the view holding the title, that is the row itself.
        click((View) find(activity.findViewById(rows), title).getParent());
    }
}
