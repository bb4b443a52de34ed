package com.brisavel.MyMatrixFamily.products;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.InstructionType;
import com.brisavel.MyMatrixFamily.view.CardActivity;
import com.brisavel.MyMatrixFamily.view.YouTubeActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test a product job, through its screens. */
public class ProductJobsTest extends ProductsTestCase {

    /** C1: from the start, the menu's Products deck lists the categories, and one opens its brands. */
    @Test
    public void productsDeckOpensACategory() throws Exception {
        android.app.Activity home = start(com.brisavel.MyMatrixFamily.view.HomeActivity2.class, null).get();
        tapMenu(home, "Products");
        android.app.Activity deck = follow(home).get();
        assertEquals(Arrays.asList("Hair colour", "Hair care", "Styling", "All products"), cardTitles(deck));
        tapCard(deck, "Hair care");
        CardActivity category = (CardActivity) follow(deck).get();
        settle();
        assertEquals(Arrays.asList("Hair care", "FullCare"), cardTitles(category));
    }

    /** C2: a category shows its info card and brand cards; one without brands lists its products. */
    @Test
    public void categoryShowsInfoBrandsOrItsProducts() {
        CardActivity deck = open(InstructionType.CATEGORIES, "haircolor");
        assertEquals(Arrays.asList("Hair colour", "PermaColor", "GlossTone"), cardTitles(deck));

        CardActivity list = open(InstructionType.CATEGORIES, "styling");
        assertEquals(Arrays.asList("Strong Hold Spray", "Smoothing Cream", "Sculpting Gel", "Matte Wax", "Shine Oil"), rows(list));
    }

    /** C4: a brand with sub-brands shows them; a brand's tag chips filter its rows and "All" resets. */
    @Test
    public void brandShowsSubBrandsOrFiltersItsProductsByTag() {
        assertEquals(Arrays.asList("FullCare", "FullCare Repair", "FullCare Volume"), cardTitles(open(InstructionType.BRANDS, "fullcare")));

        CardActivity brand = open(InstructionType.BRANDS, "permacolor");
        assertEquals(4, rows(brand).size());
        chip(brand, "Grey coverage");
        assertEquals(Arrays.asList("PermaColor 5N Light Brown", "PermaColor Cream Developer"), rows(brand));
        chip(brand, "All");
        assertEquals(4, rows(brand).size());
    }

    /** C5: all products come 15 a page and the next page on scrolling; a tag asks again from page 0. */
    @Test
    public void allProductsPageOnScrollAndFilterByTag() {
        CardActivity all = open(InstructionType.PRODUCT_LIST, null);
        RecyclerView list = all.findViewById(R.id.rc_products);
        assertEquals(15, list.getAdapter().getItemCount());
        list.scrollToPosition(14);
        settle();
        assertEquals(18, list.getAdapter().getItemCount());

        chip(all, "Hold");
        assertEquals(Arrays.asList("FullCare Volume Mousse", "Strong Hold Spray", "Sculpting Gel", "Matte Wax"), rows(all));
    }

    /** C6: name, media pager (the video opens the player), the tabs and the rating. Natively drawn: the cover picture is decoded. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void productShowsNameMediaTabsAndRating() {
        CardActivity product = open(InstructionType.PRODUCT, "p-perma-5n");
        assertEquals("PermaColor 5N Light Brown", ((TextView) product.findViewById(R.id.txt_productname)).getText().toString());
        TabLayout tabs = product.findViewById(R.id.tab_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(Arrays.asList("Description", "How to use", "Details", "Reviews"), names);
        assertEquals("0.0", ((TextView) product.findViewById(R.id.tv_productRatings)).getText().toString());

        ViewPager media = product.findViewById(R.id.viewpager_images);
        assertEquals(2, media.getAdapter().getCount());
        media.setCurrentItem(1);
        settle();
        View page = media.getChildAt(1).getLeft() > media.getChildAt(0).getLeft() ? media.getChildAt(1) : media.getChildAt(0);
        android.widget.ImageView cover = page.findViewById(R.id.img_landing_images);
        waitUntil(() -> cover.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertEquals(64, ((android.graphics.drawable.BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
        page.findViewById(R.id.img_video).performClick();
        android.content.Intent player = shadowOf(product).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("perma5nDemo", player.getStringExtra("id"));
    }

    /** C9: the heart adds the product to the user's favourites (with the hint once), then removes it. */
    @Test
    public void heartAddsAndRemovesTheFavourite() throws Exception {
        CardActivity product = open(InstructionType.PRODUCT, "p-style-gel");
        product.findViewById(R.id.img_favorite).performClick();
        // The hint's snackbar, seen before settle() moves the clock past its time.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(find(product, product.getString(R.string.favourite_string)) != null);
        settle();
        assertEquals("p-style-gel", get("Favorites?favoriteType=product").getJSONArray("Results").getJSONObject(0).getString("AssertId"));

        // A new visit reads the favourite back (E31) and a tap removes it.
        product = open(InstructionType.PRODUCT, "p-style-gel");
        product.findViewById(R.id.img_favorite).performClick();
        settle();
        assertEquals(0, get("Favorites?favoriteType=product").getJSONArray("Results").length());
    }

    /** C9's rule: favourites are each user's own. */
    @Test
    public void favouritesAreEachUsersOwn() throws Exception {
        open(InstructionType.PRODUCT, "p-style-wax").findViewById(R.id.img_favorite).performClick();
        settle();
        user = signIn("ben@salon.example", "Secret123");
        CardActivity product = open(InstructionType.PRODUCT, "p-style-wax");
        assertEquals(0, get("Favorites?favoriteType=product").getJSONArray("Results").length());
        product.findViewById(R.id.img_favorite).performClick();
        settle();
        assertEquals(1, get("Favorites?favoriteType=product").getJSONArray("Results").length());
    }

    /** C3: a category's info card opens its picture, title and long text. */
    @Test
    public void infoCardShowsTheLongText() throws Exception {
        CardActivity deck = open(InstructionType.CATEGORIES, "haircolor");
        tapCard(deck, "Hair colour");
        android.app.Activity info = follow(deck).get();
        settle();
        assertEquals("Hair colour", ((TextView) info.findViewById(R.id.tv_product_main_title)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.tv_product_main_desc)).getText().toString()
                .startsWith("Colour for every client: permanent lines"));
    }

    /** C10: a share button hands the page's picture and the product's name and link to the share sheet. */
    @Test
    public void shareSendsPictureNameAndLink() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CardActivity product = open(InstructionType.PRODUCT, "p-perma-7a");
        product.findViewById(R.id.share_twitter).performClick();
        settle();
        android.app.Activity helper = follow(product).get();
        android.content.Intent chooser = shadowOf(helper).getNextStartedActivity();
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_SEND, send.getAction());
        assertTrue(com.brisavel.MyMatrixFamily.data.RuntimeData.getShareData().getImage() != null);
        // The picture goes through the media store, its address is not added to the text.
        assertEquals("image/*", send.getType());
        assertTrue(send.getParcelableExtra(android.content.Intent.EXTRA_STREAM) != null);
        // Kept for the page to delete the media store's copy when it closes.
        assertEquals(send.getParcelableExtra(android.content.Intent.EXTRA_STREAM), com.brisavel.MyMatrixFamily.data.RuntimeData.getUri());
        assertEquals("PermaColor 7A Ash Blonde\nhttps://www.product-site.example/products/p-perma-7a",
                send.getStringExtra(android.content.Intent.EXTRA_TEXT));
    }

    private void chip(CardActivity activity, String title) {
        AdapterView<?> grid = activity.findViewById(R.id.gv_product_tags);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (title.contentEquals(((TextView) grid.getChildAt(i)).getText())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no chip " + title);
    }
}
