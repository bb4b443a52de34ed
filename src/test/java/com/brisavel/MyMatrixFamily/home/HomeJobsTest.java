/*
 * Walks through the home screen's jobs under Robolectric: the banner carousel, toolbar icons, side
 * menu, card decks, content and partner pages, QR scanning and image recognition. Most tests start
 * from home(), tap a menu row, card or icon, and check the intent that screen queued, read with
 * next(). page() narrows such an intent to the in-app browser and its "address" extra. Timed
 * behaviour is tested with real sleeps followed by idling the main looper, because the recognition
 * session is timed on the wall clock.
 */
package com.brisavel.MyMatrixFamily.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.BgImage;
import com.brisavel.MyMatrixFamily.data.Card;
import com.brisavel.MyMatrixFamily.data.CardType;
import com.brisavel.MyMatrixFamily.data.InstructionType;
import com.brisavel.MyMatrixFamily.data.MenuItem;
import com.brisavel.MyMatrixFamily.view.AboutUsActivity;
import com.brisavel.MyMatrixFamily.view.CardActivity;
import com.brisavel.MyMatrixFamily.view.ExternalLinksActivity;
import com.brisavel.MyMatrixFamily.view.HomeActivity2;
import com.brisavel.MyMatrixFamily.view.MainCardActivity;
import com.brisavel.MyMatrixFamily.view.MatrixHairActivity;
import com.brisavel.MyMatrixFamily.view.ProfileActivity;
import com.brisavel.MyMatrixFamily.view.QRScannerActivity;
import com.brisavel.MyMatrixFamily.view.RecognitionActivity;
import com.brisavel.MyMatrixFamily.view.SettingsActivity;
import com.brisavel.MyMatrixFamily.view.SplashActivity;
import com.brisavel.MyMatrixFamily.view.TechniquesActivity;
import com.brisavel.MyMatrixFamily.view.VirtualSalonHomeActivity;
import com.brisavel.MyMatrixFamily.view.selverel.SelverelActivity;
import com.craftar.CraftARError;
import com.craftar.CraftARItem;
import com.craftar.CraftAROnDeviceIR;
import com.craftar.CraftARResult;
import com.craftar.CraftARSearchResponseHandler;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test per home job (B1-B9), each from the screens as the app joins them.
 */
public class HomeJobsTest extends HomeTestCase {

    /** B1: banners, toolbar icons by the menu's flags, the menu, and both category decks. */
    @Test
    public void homeLoadsBannersMenuAndCategoryDecks() throws Exception {
        HomeActivity2 home = home();
        for (int id : new int[]{R.id.txt_qr_code, R.id.txt_image_scan, R.id.txt_find_distributor, R.id.tab_more}) {
            assertTrue(home.findViewById(id).isShown());
        }
        ViewPager banners = home.findViewById(R.id.viewpager_land_images);
        // The stub server gives three banners. The carousel shows page 0 first, which the page-1
        // check below relies on.
        assertEquals(3, banners.getAdapter().getCount());
        // The carousel moves on by itself every 7 s.
        Thread.sleep(7300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banners.getCurrentItem());

        tapMenu(home, "Products");
        // follow(home).get() is the deck activity that the menu row started, and cardTitles lists
        // its cards in order.
        assertEquals(Arrays.asList("Hair colour", "Hair care", "Styling", "All products"), cardTitles(follow(home).get()));
        tapMenu(home, "Techniques");
        assertEquals(Arrays.asList("Balayage", "Colour correction", "Cuts"), cardTitles(follow(home).get()));
    }

    /** B2: a banner's Link opens the in-app page, a deep link its feature or image recognition. */
    @Test
    public void bannersOpenTheirLinkOrFeature() throws Exception {
        HomeActivity2 home = home();
        // banner() pages the carousel to find each banner by name, so the order of the taps
        // doesn't depend on the current page.
        banner(home, "Spring colour trends").performClick();
        // A banner with a plain Link opens in the in-app browser; the next two banners start their
        // feature screens directly.
        assertEquals("https://www.salon-app.example/trends/spring-colour", page(next(home)));
        banner(home, "Design your salon").performClick();
        assertEquals(VirtualSalonHomeActivity.class.getName(), next(home).getComponent().getClassName());
        banner(home, "Scan a product").performClick();
        assertEquals(RecognitionActivity.class.getName(), next(home).getComponent().getClassName());
    }

    /** B3: every menu function the menu routes opens its screen with the extras it reads. */
    @Test
    public void menuOpensEachFeature() throws Exception {
        HomeActivity2 home = home();
        // Both decks start MainCardActivity with the tapped menu item as a serializable extra
        // whose title matches the row.
        for (String deck : new String[]{"Products", "Techniques"}) {
            tapMenu(home, deck);
            Intent intent = next(home);
            assertEquals(MainCardActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(deck, ((MenuItem) intent.getSerializableExtra("menuItem")).getTitle());
        }
        tapMenu(home, "Little black book");
        Intent intent = next(home);
        assertEquals(CardActivity.class.getName(), intent.getComponent().getClassName());
        // The black book opens through CardActivity with an instruction type and a component id.
        assertEquals(InstructionType.BLACK_BOOK, intent.getSerializableExtra("instruction_type"));
        assertEquals("menu-blackbook", intent.getStringExtra("component_id"));

        tapMenu(home, "Formulate");
        intent = next(home);
        assertEquals(TechniquesActivity.class.getName(), intent.getComponent().getClassName());
        // Formulate opens the techniques screen with a Card of FORMULATE type; the Balayage card
        // below opens the same screen with its own key.
        assertEquals(CardType.FORMULATE, ((Card) intent.getSerializableExtra("card")).getCardType());

        tapMenu(home, "Videos");
        intent = next(home);
        assertEquals(MatrixHairActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(CardType.VIDEO, intent.getSerializableExtra("CardType"));

        tapMenu(home, "Virtual salon");
        assertEquals(VirtualSalonHomeActivity.class.getName(), next(home).getComponent().getClassName());
        tapMenu(home, "My account");
        assertEquals(ProfileActivity.class.getName(), next(home).getComponent().getClassName());
        tapMenu(home, "Settings");
        assertEquals(SettingsActivity.class.getName(), next(home).getComponent().getClassName());
        tapMenu(home, "Our website");
        assertEquals("https://www.salon-app.example/", page(next(home)));
        tapMenu(home, "Hair magazine app");
        // The magazine link is checked as the intent's data string, not through page(), because it
        // does not go to the in-app browser.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.hairmagazine", next(home).getDataString());

        // The colour lounge asks for consent first.
        tapMenu(home, "Colour lounge");
        // press() answers the consent dialog, and the lounge starts only after the positive
        // button.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(SelverelActivity.class.getName(), next(home).getComponent().getClassName());
    }

    /** B4: each kind of card in the decks opens its screen. */
    @Test
    public void cardsOpenTheirScreens() throws Exception {
        HomeActivity2 home = home();
        tapMenu(home, "Products");
        Activity deck = follow(home).get();
        // Both product cards open with an instruction type; only the category card's component id
        // is checked.
        tapCard(deck, "Hair care");
        Intent intent = next(deck);
        assertEquals(InstructionType.CATEGORIES, intent.getSerializableExtra("instruction_type"));
        assertEquals("haircare", intent.getStringExtra("component_id"));
        tapCard(deck, "All products");
        assertEquals(InstructionType.PRODUCT_LIST, next(deck).getSerializableExtra("instruction_type"));

        tapMenu(home, "Techniques");
        deck = follow(home).get();
        tapCard(deck, "Balayage");
        intent = next(deck);
        assertEquals(TechniquesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("balayage", ((Card) intent.getSerializableExtra("card")).getKey());

        tapMenu(home, "Tools");
        deck = follow(home).get();
        // The Tools deck reaches the same screens as the menu rows for the virtual salon, the
        // black book and formulation.
        tapCard(deck, "Virtual salon");
        assertEquals(VirtualSalonHomeActivity.class.getName(), next(deck).getComponent().getClassName());
        tapCard(deck, "Little black book");
        assertEquals(InstructionType.BLACK_BOOK, next(deck).getSerializableExtra("instruction_type"));
        tapCard(deck, "Formulate");
        assertEquals(CardType.FORMULATE, ((Card) next(deck).getSerializableExtra("card")).getCardType());

        tapMenu(home, "About us");
        deck = follow(home).get();
        tapCard(deck, "Our story");
        intent = next(deck);
        assertEquals(AboutUsActivity.class.getName(), intent.getComponent().getClassName());
        // The About us page reads its content key from "conID", unlike the "component_id" used by
        // the black book and the categories.
        assertEquals("our-story", intent.getStringExtra("conID"));

        tapMenu(home, "Education");
        deck = follow(home).get();
        tapCard(deck, "Certification courses");
        // This education card carries a web address and opens in the in-app page; "The academy" in
        // the next test is a content card instead.
        assertEquals("https://www.salon-app.example/education/certification", page(next(deck)));

        tapMenu(home, "Follow us");
        deck = follow(home).get();
        tapCard(deck, "Our videos");
        intent = next(deck);
        assertEquals(MatrixHairActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(CardType.VIDEO, intent.getSerializableExtra("CardType"));
    }

    /** B5: a content card opens its page: title, image and the HTML text of E05. */
    @Test
    public void contentPageShowsTitleImageAndText() throws Exception {
        HomeActivity2 home = home();
        tapMenu(home, "Education");
        Activity deck = follow(home).get();
        tapCard(deck, "The academy");
        // The content page is followed to its own activity so its views can be read.
        Activity page = follow(deck).get();
        assertEquals("The academy", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertTrue(page.findViewById(R.id.img).isShown());
        // The HTML is taken from the shadow WebView's last loadDataWithBaseURL call and passed as
        // the assertion message, so a failure shows what was loaded.
        String html = shadowOf((WebView) page.findViewById(R.id.wdesc)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Hands-on classes in colour, cutting and styling"));
    }

    /** B6: partner cards, with their apps not installed, open the app's store page or the partner's page in the app. */
    @Test
    public void partnerCardsOpenTheAppOrItsStorePageOrItsSite() throws Exception {
        HomeActivity2 home = home();
        tapMenu(home, "Salon supplies");
        Activity deck = follow(home).get();
        tapCard(deck, "Order supplies");
        // With the supplies app not installed, the card opens the app's store page, set as intent
        // data.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.salonsupplies", next(deck).getDataString());

        tapMenu(home, "Follow us");
        deck = follow(home).get();
        tapCard(deck, "Instagram");
        // Instagram's app is not installed either, so its page opens in the in-app browser.
        assertEquals("https://www.instagram.example/salonapp", page(next(deck)));
    }

    /** B7: the find-distributor icon opens the address the server's URL list (E01) gives. */
    @Test
    public void findDistributorOpensTheServersAddress() throws Exception {
        // Starts at the splash screen with a signed-in account instead of home(), and follows it
        // to home the way the app opens.
        signIn("ana@salon.example", "Secret123");
        Activity splash = start(SplashActivity.class, null).get();
        Activity home = follow(splash).get();
        home.findViewById(R.id.txt_find_distributor).performClick();
        assertEquals("https://www.salon-app.example/find/distributor", page(next(home)));
    }

    /** B8: a scanned code is offered (QRalertOkMsg) and opens in the in-app page. */
    @Test
    public void scannedCodeOpensInTheInAppPage() throws Exception {
        HomeActivity2 home = home();
        // The camera permission is granted before the tap so the QR icon opens the scanner.
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        home.findViewById(R.id.txt_qr_code).performClick();
        QRScannerActivity scanner = (QRScannerActivity) follow(home).get();
        // handleResult() is called directly with a decoded zxing Result, skipping the camera.
        scanner.handleResult(new Result("https://www.salon-app.example/promo/gloss", null, null, BarcodeFormat.QR_CODE));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // The message is the QRalertOkMsg string, a blank line, then the scanned URL.
        assertEquals(scanner.getString(R.string.QRalertOkMsg) + "\n\nhttps://www.salon-app.example/promo/gloss", message.getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // The in-app page is started from the scanner, not from home.
        assertEquals("https://www.salon-app.example/promo/gloss", page(next(scanner)));
    }

    /** B9: the finder gives up after 10 s; a recognised item is offered and opens its page. */
    @Test
    public void recognisedProductOpensItsPage() throws Exception {
        HomeActivity2 home = home();
        home.findViewById(R.id.txt_image_scan).performClick();
        RecognitionActivity recognition = (RecognitionActivity) follow(home).get();
        // The session is timed on the wall clock; the search after it ends stops the finder.
        Thread.sleep(10100);
        // Having let 10.1 s of real time pass, idling 1.1 s of looper time lets the search that
        // follows the session's end run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // A one-element array serves as a counter the anonymous handler can change, since captured
        // locals must be effectively final.
        int[] searches = {0};
        // The handler is set on the shared on-device instance, so every later search result or
        // failure is counted here.
        CraftAROnDeviceIR.Instance().setCraftARSearchResponseHandler(new CraftARSearchResponseHandler() {
            @Override
            public void searchResults(ArrayList<CraftARResult> results, long resultId, int options) {
                searches[0]++;
            }

            @Override
            public void searchFailed(CraftARError error, int requestCode) {
                searches[0]++;
            }
        });
        // Three more seconds of looper time give any pending searches a chance to run; a count of
        // zero shows the finder stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("searches after the time-out", 0, searches[0]);

        // searchResults() is called directly with one recognised item, result id 1 and options 0.
        recognition.searchResults(new ArrayList<>(List.of(new CraftARResult(
                new CraftARItem("Gloss toner", "https://www.salon-app.example/products/gloss-toner")))), 1, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the message's end is checked: it must end with the item's URL.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .endsWith("https://www.salon-app.example/products/gloss-toner"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://www.salon-app.example/products/gloss-toner", page(next(recognition)));
    }

    /**
     * Asserts that the intent opens the in-app browser and returns the address extra it carries.
     */
    private static String page(Intent intent) {
        assertEquals(ExternalLinksActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("address");
    }

    /**
     * Finds a banner's image by the name on its BgImage tag. Pages are selected one at a time
     * because the pager holds only the pages near the current one as children.
     */
    private static View banner(HomeActivity2 home, String name) {
        ViewPager pager = home.findViewById(R.id.viewpager_land_images);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // Selects the page without smooth scrolling, then idle() lets the pager lay out that
            // page's views before they are searched.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View image = pager.getChildAt(i).findViewById(R.id.img_landing_images);
                if (image.getTag() instanceof BgImage && name.equals(((BgImage) image.getTag()).getName())) return image;
            }
        }
        // Fails the test when no page carries that name.
        throw new AssertionError("no banner " + name);
    }
}
