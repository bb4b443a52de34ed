package com.brisavel.MyMatrixFamily.salon;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.MyMatrixFamily.AppTestCase;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.VSDesignActivity;
import com.brisavel.MyMatrixFamily.view.VirtualSalonHomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The virtual salon's screens as a signed-in user reaches them. Real graphics, so that the decals
 * the toolbox loads decode as on a phone.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class SalonTestCase extends AppTestCase {

    /** The home screen openHome opened. */
    protected Activity mHome;

    /** Runs the main looper until the condition holds (at most 15 s of real time), then settles. */
    protected void until(BooleanSupplier condition) {
        waitUntil(condition);
        assertTrue("waited in vain", condition.getAsBoolean());
        settle();
    }

    /** A signed-in user opens the virtual salon as the menu and the cards do. */
    protected Activity openHome() throws Exception {
        signIn("ann@salon.example", "Secret123");
        Activity home = start(VirtualSalonHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VirtualSalonHomeActivity.class)).get();
        until(() -> home.findViewById(R.id.cv_container_item_1).hasOnClickListeners());
        mHome = home;
        return home;
    }

    /** The home screen's saved albums entry. */
    protected Activity openSavedAlbums() throws Exception {
        mHome.findViewById(R.id.ll_save_album).performClick();
        return follow(mHome).get();
    }

    /** The home screen's design card: step 1 with its kits and touch points. */
    protected Activity openDesign() throws Exception {
        Activity home = openHome();
        home.findViewById(R.id.cv_container_item_1).performClick();
        Activity design = follow(home).get();
        assertTrue(design instanceof VSDesignActivity);
        until(() -> find(design, "Retail shelf") != null);
        return design;
    }

    /** Step 1: a kit's select button, then the background chooser with its design. */
    protected void chooseKit(Activity design, String kit) {
        ((View) find(design, kit).getParent()).findViewById(R.id.btn_kits_select).performClick();
        awaitChooser(design);
    }

    /** Step 1: a touch point's card, then the background chooser with its design. */
    protected void chooseTouchPoint(Activity design, String touchPoint) {
        View card = find(design, touchPoint);
        while (card.getId() != R.id.cv_touch_point) card = (View) card.getParent();
        card.performClick();
        awaitChooser(design);
    }

    /** The background chooser, once its design has come. */
    protected void awaitChooser(Activity design) {
        until(() -> design.findViewById(R.id.rcv_touchpoints) != null
                && ((RecyclerView) design.findViewById(R.id.rcv_touchpoints)).getAdapter() != null);
    }

    /** The chooser's "our images": the one background, or the one at index of the grid; step 2. */
    protected void pickOurImage(Activity design, int index) {
        design.findViewById(R.id.imgOurImage).performClick();
        settle();
        RecyclerView grid = design.findViewById(R.id.rcv_touchpoints);
        if (grid != null && grid.isShown()) tap(grid.getChildAt(index));
        awaitStep2(design);
    }

    /** Step 2 set up; the first time, its tutorial tapped away. */
    protected void awaitStep2(Activity design) {
        until(() -> design.findViewById(R.id.recyclerTools) != null
                && ((RecyclerView) design.findViewById(R.id.recyclerTools)).getAdapter() != null);
        if (shown(design, R.id.img_TutorialScreen)) tap(design.findViewById(R.id.img_TutorialScreen));
    }

    /** Step 2's save: the picture goes up, then the design, under the progress dialog. */
    protected void save(Activity design) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        design.findViewById(R.id.img_SaveImage).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        until(() -> !progress.isShowing());
    }

    /**
     * Step 2: drags the toolbox's tool at index onto the picture at x, y (in the picture), as the
     * system delivers a drag: a long press on the tool, then the drop on the picture.
     */
    protected void drop(Activity design, int index, float x, float y) {
        RecyclerView tools = design.findViewById(R.id.recyclerTools);
        if (!tools.isShown()) design.findViewById(R.id.img_Toolbox).performClick();
        settle();
        until(() -> tools.getChildAt(index) != null
                && ((ImageView) tools.getChildAt(index).findViewById(R.id.imgDragItem)).getDrawable() != null);
        View row = tools.getChildAt(index);
        row.performLongClick();
        ImageView image = row.findViewById(R.id.imgDragItem);
        String tag = image.getTag().toString();
        ClipData clip = new ClipData(tag, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item(tag));
        View picture = design.findViewById(R.id.drag_container);
        picture.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_STARTED, 0, 0, 0, 0, 0, image,
                clip.getDescription(), null, null, null, false));
        picture.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, x, y, 0, 0, 0, image, clip.getDescription(),
                clip, null, null, false));
        settle();
    }
}
