/*
 * Drives the home screens through Robolectric to check their edge cases. It covers content pages
 * that have no image or whose ContentID the server does not answer, and a session token the server
 * rejects. It also covers image recognition asked for before its collection is loaded, partner
 * apps found through the package manager, the QR scanner's denied-permission and cancel paths, and
 * a recognised item with an empty address. Shared state is set before a screen starts: the session
 * token, the collection status in HomeRuntimeData, and the packages and intent resolutions on the
 * shadow package manager. Most tests then tap menu entries and cards and follow the started
 * intents to the next activity.
 */
package com.brisavel.MyMatrixFamily.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.HomeRuntimeData;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.AboutUsActivity;
import com.brisavel.MyMatrixFamily.view.HomeActivity2;
import com.brisavel.MyMatrixFamily.view.QRScannerActivity;
import com.brisavel.MyMatrixFamily.view.RecognitionActivity;
import com.craftar.CraftARItem;
import com.craftar.CraftARResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules and error paths the home jobs rest on.
 */
public class HomeRulesTest extends HomeTestCase {

    /** E05: a page without an image hides the image; a ContentID the server has no page for shows nothing. */
    @Test
    public void contentPagesWithoutImageOrUnknownToTheServer() throws Exception {
        HomeActivity2 home = home();
        tapMenu(home, "About us");
        Activity deck = follow(home).get();
        tapCard(deck, "Our artists");
        Activity page = follow(deck).get();
        // The "Our artists" page has no image, so its image view is not shown. Its text still
        // reaches the WebView, which is checked through the data of the last loadDataWithBaseURL
        // call.
        assertFalse(page.findViewById(R.id.img).isShown());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wdesc)).getLastLoadDataWithBaseURL().data.contains("Meet the stylists"));

        // The page is started directly with a conID the server has no page for, so the screen's
        // only content is the title from the title_name extra.
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)
                .putExtra("title_name", "Old page").putExtra("conID", "retired-page");
        page = start(AboutUsActivity.class, gone).get();
        assertEquals("Old page", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // Null means loadDataWithBaseURL was never called on this WebView, so no page text was
        // loaded.
        assertNull(shadowOf((WebView) page.findViewById(R.id.wdesc)).getLastLoadDataWithBaseURL());
        assertFalse("the progress stays", ShadowDialog.getLatestDialog().isShowing());
    }

    /** E23/E35 answer 401 to a token the server does not know: the menu loads, the decks stay empty. */
    @Test
    public void staleTokenLeavesTheCategoryDecksEmpty() throws Exception {
        // The rejected token is stored as the login session before the home activity is built, so
        // the requests the screens make afterwards carry it.
        SessionHandler.getInstance(RuntimeEnvironment.getApplication()).newLoginSession("token-of-a-removed-account");
        HomeActivity2 home = start(HomeActivity2.class, null).get();
        tapMenu(home, "Products");
        ViewGroup cards = follow(home).get().findViewById(R.id.viewpager_cards);
        // Zero child views in the card pager means the rejected answer added no category cards.
        assertEquals(0, cards.getChildCount());
    }

    /** Image recognition asked for while its collection loads opens once the collection is ready. */
    @Test
    public void imageRecognitionWaitsForTheCollection() throws Exception {
        HomeActivity2 home = home();
        // The status is forced to COLLECTION_PROGRESS before the tap, so the scan request meets a
        // collection that is still loading.
        HomeRuntimeData.setCollectionStatus(HomeActivity2.COLLECTION_PROGRESS);
        home.findViewById(R.id.txt_image_scan).performClick();
        // Nothing is started yet; the request is held while the collection loads.
        assertNull(shadowOf(home).getNextStartedActivity());
        // The recognition engine reports the collection loaded.
        home.collectionReady(new ArrayList<>());
        // Calling collectionReady, even with an empty list, releases the held request, and next()
        // fails the test if no activity was started.
        assertEquals(RecognitionActivity.class.getName(), next(home).getComponent().getClassName());
    }

    /** Installed partner apps open themselves: by package (menu, supply card) or by deep link (social card). */
    @Test
    public void installedPartnerAppsOpenThemselves() throws Exception {
        // Installed packages and intent resolutions are registered on the application's shadow
        // package manager before the home screen is built.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String app : new String[]{"com.example.salonsupplies", "com.example.hairmagazine"}) {
            install(packages, app);
        }
        // The social card opens by ACTION_VIEW on a custom-scheme URI, so a ResolveInfo registered
        // for exactly that intent makes the link resolvable; its activity info just names an
        // activity to resolve to.
        ResolveInfo instagram = new ResolveInfo();
        instagram.activityInfo = new ActivityInfo();
        instagram.activityInfo.packageName = "com.example.instagram";
        instagram.activityInfo.name = "Main";
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("instagram://user?username=salonapp")), instagram);

        HomeActivity2 home = home();
        tapMenu(home, "Hair magazine app");
        // The menu entry for an installed app starts an activity in that package, found through
        // the MAIN/LAUNCHER filter that install() registers.
        assertEquals("com.example.hairmagazine", next(home).getComponent().getPackageName());
        tapMenu(home, "Salon supplies");
        Activity deck = follow(home).get();
        tapCard(deck, "Order supplies");
        assertEquals("com.example.salonsupplies", next(deck).getComponent().getPackageName());
        tapMenu(home, "Follow us");
        deck = follow(home).get();
        tapCard(deck, "Instagram");
        // The social card starts the deep link itself, so the started intent's data string is the
        // registered URI.
        assertEquals("instagram://user?username=salonapp", next(deck).getDataString());
    }

    /** The scanner: without the camera it closes; cancelling a result scans on and opens nothing. */
    @Test
    public void scannerWithoutCameraClosesAndCancelScansOn() throws Exception {
        // setup() runs the activity through create, start and resume before the permission answer
        // is delivered.
        QRScannerActivity denied = Robolectric.buildActivity(QRScannerActivity.class).setup().get();
        denied.onRequestPermissionsResult(0, new String[]{android.Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        // The first started intent is the permission request made while the camera permission was
        // not granted; the denied answer then finishes the scanner and shows the camera_permission
        // toast.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(denied).getNextStartedActivity().getAction());
        assertTrue(denied.isFinishing());
        assertEquals(denied.getString(R.string.camera_permission), ShadowToast.getTextOfLatestToast());

        // The permission is granted before this scanner is built, so it starts without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class).setup().get();
        // A handled result opens an AlertDialog, whose negative button is the one clicked below.
        scanner.handleResult(new Result("WIFI:S:salon;;", null, null, BarcodeFormat.QR_CODE));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the cancel posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scanner.isFinishing());
        // After the cancel, the scanner stays open and starts no activity.
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    /** A recognised item without an address offers nothing to open. */
    @Test
    public void recognisedItemWithoutAddressOffersNothingToOpen() throws Exception {
        RecognitionActivity recognition = Robolectric.buildActivity(RecognitionActivity.class).setup().get();
        // The single result's item has an empty address string.
        recognition.searchResults(new ArrayList<>(List.of(new CraftARResult(new CraftARItem("Shelf label", "")))), 1, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No details available", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button is GONE, so the dialog offers no action to open the item.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }

    /**
     * Makes a package launchable under the shadow package manager. The package is installed, an
     * activity named after the package plus ".Main" is added, and that activity gets a
     * MAIN/LAUNCHER filter. For "com.example.hairmagazine" the component is
     * com.example.hairmagazine.Main.
     */
    private static void install(ShadowPackageManager packages, String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        packages.installPackage(info);
        ComponentName main = new ComponentName(name, name + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
    }
}
