/*
 * Exercises the techniques side of the app through its screens under Robolectric: category lists
 * and paging, a technique's section tabs and reviews, the video playlist and player launch, search
 * tabs, favourites, and the trending community photos. Navigation helpers from TechniquesTestCase
 * open screens and follow started intents into the next activity, so each test moves from screen
 * to screen as a user would. The checks read adapter counts, row texts, tab titles, fragment
 * arguments and intent extras.
 */
package com.brisavel.MyMatrixFamily.techniques;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.HomeActivity2;
import com.brisavel.MyMatrixFamily.view.SearchActivity;
import com.brisavel.MyMatrixFamily.view.TechniquesActivity;
import com.brisavel.MyMatrixFamily.view.YouTubeActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test per job of techniques, search, the favourites list and videos, each from the
 * screens as the app joins them.
 */
public class TechniqueJobsTest extends TechniquesTestCase {

    /** D2: a category card lists its techniques, 20 at first and the rest on scrolling. */
    @Test
    public void categoryListsItsTechniquesPageByPage() throws Exception {
        Activity list = category("Balayage");
        assertTrue(list instanceof TechniquesActivity);
        assertEquals("Balayage", ((TextView) list.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView grid = list.findViewById(R.id.lv_techniques);
        // The first page holds 20 techniques. After the grid is scrolled to the end the adapter
        // holds 23, so the remaining three load as a second page.
        assertEquals(20, grid.getAdapter().getItemCount());
        scrollToEnd(grid);
        assertEquals(23, grid.getAdapter().getItemCount());
    }

    /** D3: a technique shows its title, one tab per section with its rows, and a reviews tab. */
    @Test
    public void techniqueShowsItsSectionsAndReviews() throws Exception {
        TechniquesActivity list = (TechniquesActivity) category("Balayage");
        tap(withText(list.findViewById(R.id.lv_techniques), "Face-framing balayage"));
        // The technique opens in a fragment inside the same TechniquesActivity, so its views are
        // read from that fragment and not from a new activity.
        View details = list.getSupportFragmentManager().findFragmentById(R.id.fragment_technique).getView();
        assertEquals("Face-framing balayage", ((TextView) details.findViewById(R.id.txt_title)).getText().toString());
        TabLayout tabs = details.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        // The three section tabs come first and Reviews comes last, at index 3. That index is the
        // one the pager is asked for below.
        assertEquals(Arrays.asList("Preparation", "Application", "Finish", "Reviews"), titles);
        ListView rows = details.findViewById(R.id.lv_technic_content);
        assertEquals(Arrays.asList("Consultation", "Sectioning"), texts(rows, R.id.tv_header));
        // The reviews are those of the technique's short id.
        ViewPager pager = details.findViewById(R.id.view_pager);
        // instantiateItem builds the page's fragment directly, so its arguments can be read
        // without swiping to it.
        Fragment reviews = (Fragment) pager.getAdapter().instantiateItem(pager, 3);
        assertEquals("T003", reviews.getArguments().getString("ProductId"));
    }

    /** F1, F2: the Videos menu lists the playlist; a row plays its video in the player. */
    @Test
    public void playlistListsVideosAndPlaysTheOneTapped() throws Exception {
        HomeActivity2 home = home();
        tapMenu(home, "Videos");
        Activity videos = follow(home).get();
        RecyclerView list = videos.findViewById(R.id.rv_matrix_hair_youtube);
        assertEquals(Arrays.asList("Balayage basics", "Toning after lightening", "Cutting a blunt bob",
                "Styling curls", "Colour correction in the salon"), texts(list, R.id.video_heading));
        ImageView picture = list.getChildAt(0).findViewById(R.id.video_image);
        waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap() != null);
        // Width 64 is the width of the thumbnail bitmap served to the test.
        assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        tap(withText(list, "Cutting a blunt bob"));
        // peekNextStartedActivity leaves the intent queued, so follow can still start the player
        // from it afterwards.
        Intent play = shadowOf(videos).peekNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("bO3bC4uT5tS", play.getStringExtra("id"));
        assertTrue(follow(videos).get() instanceof YouTubeActivity);
    }

    /** E1 (needs the server's E28): a search lists products, techniques and videos by tab; results open. Natively drawn for Fresco. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchFindsTechniquesAndVideosAndOpensThem() throws Exception {
        SearchActivity search = search("bob");
        RecyclerView rows = search.findViewById(R.id.rv_search);
        // The first tab mixes kinds: one technique and one video both match "bob". The Videos tab
        // keeps only the video and the Technique tab only the technique.
        assertEquals(Arrays.asList("Blunt bob", "Cutting a blunt bob"), texts(rows, R.id.txt_search_title));
        search.findViewById(R.id.text_videos).performClick();
        settle();
        rows = search.findViewById(R.id.rv_search);
        assertEquals(Arrays.asList("Cutting a blunt bob"), texts(rows, R.id.txt_search_title));
        SimpleDraweeView picture = rows.getChildAt(0).findViewById(R.id.img_search);
        waitUntil(() -> picture.getHierarchy().hasImage());
        assertTrue(picture.getHierarchy().hasImage());
        rows.getChildAt(0).performClick();
        // The video result starts playback with the same id that the playlist uses for this video.
        assertEquals("bO3bC4uT5tS", shadowOf(search).getNextStartedActivity().getStringExtra("id"));

        search.findViewById(R.id.text_technique).performClick();
        settle();
        rows = search.findViewById(R.id.rv_search);
        assertEquals(Arrays.asList("Blunt bob"), texts(rows, R.id.txt_search_title));
        rows.getChildAt(0).performClick();
        // A technique result opens TechniquesActivity showing that technique's details.
        TechniquesActivity technique = (TechniquesActivity) follow(search).get();
        View details = technique.getSupportFragmentManager().findFragmentById(R.id.fragment_technique).getView();
        assertEquals("Blunt bob", ((TextView) details.findViewById(R.id.txt_title)).getText().toString());
    }

    /** D3, E2 (need the server's E29-E32): a technique made a favourite is listed; its row's unfavourite removes it. */
    @Test
    public void favouriteTechniqueIsListedAndRemovedFromTheList() throws Exception {
        TechniquesActivity list = (TechniquesActivity) category("Balayage");
        tap(withText(list.findViewById(R.id.lv_techniques), "Face-framing balayage"));
        // The heart on the open technique marks it as a favourite, so the favourites list reached
        // from the same screen holds just this technique.
        list.findViewById(R.id.img_favorite).performClick();
        settle();

        SearchActivity favourites = favourites(list);
        RecyclerView rows = favourites.findViewById(R.id.rv_search);
        assertEquals(Arrays.asList("Face-framing balayage"), texts(rows, R.id.txt_search_title));
        // Unfavouriting from the row empties the list on screen and shows the no-data text.
        rows.getChildAt(0).findViewById(R.id.search_unfavourite).performClick();
        settle();
        assertTrue(favourites.findViewById(R.id.text_no_data).isShown());
        // The server holds it no more.
        rows = favourites(favourites).findViewById(R.id.rv_search);
        assertEquals(0, rows.getChildCount());
    }

    /** F3: the trending card shows the seeded community photos (five have one), newest first; a photo opens full size. */
    @Test
    public void trendingCardShowsTheCommunityPhotos() throws Exception {
        HomeActivity2 home = home();
        tapMenu(home, "Follow us");
        Activity deck = follow(home).get();
        tapCard(deck, "Trending in salons");
        Activity trending = follow(deck).get();
        RecyclerView photos = trending.findViewById(R.id.curations_demo_list);
        // Only five community photos have an image, so the adapter holds 5.
        assertEquals(5, photos.getAdapter().getItemCount());
        tap(photos.getChildAt(0));
        Intent photo = shadowOf(trending).getNextStartedActivity();
        // Tapping the first, newest photo passes its full-size URL on the test server and the
        // gallery type to the next activity.
        assertEquals(server.address() + "/media/curations/copper-waves.jpg", photo.getStringExtra("image_url"));
        assertEquals("BVCurations", photo.getStringExtra("GalleryType"));
    }
}
