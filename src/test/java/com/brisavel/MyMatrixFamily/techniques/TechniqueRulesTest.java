package com.brisavel.MyMatrixFamily.techniques;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.SearchActivity;
import com.brisavel.MyMatrixFamily.view.TechniquesActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the search and favourites jobs rest on: the shortest search, later pages, and the
 * favourites list kept in step with the detail screens.
 */
public class TechniqueRulesTest extends TechniquesTestCase {

    /** Fewer than three characters (spaces not counted) search nothing and say so. */
    @Test
    public void searchNeedsThreeCharacters() throws Exception {
        SearchActivity search = search(" ab ");
        TextView message = search.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(search.getString(R.string.search_empty_query_error), message.getText().toString());
        assertNull(search.getSupportFragmentManager().findFragmentById(R.id.search_frame_container));
    }

    /** A tab's results come 25 at a time; scrolling to the end brings the next page. */
    @Test
    public void searchTabLoadsLaterPagesOnScroll() throws Exception {
        SearchActivity search = search("step by step");
        search.findViewById(R.id.text_technique).performClick();
        settle();
        RecyclerView rows = search.findViewById(R.id.rv_search);
        assertEquals(25, rows.getAdapter().getItemCount());
        scrollToEnd(rows);
        assertEquals(30, rows.getAdapter().getItemCount());
    }

    /** (Needs the server's E29-E32.) Unfavouriting on a favourite's own screen drops its row on coming back. */
    @Test
    public void favouriteRemovedOnItsScreenLeavesTheList() throws Exception {
        TechniquesActivity list = (TechniquesActivity) category("Cuts");
        tap(withText(list.findViewById(R.id.lv_techniques), "Blunt bob"));
        list.findViewById(R.id.img_favorite).performClick();
        list.onBackPressed();
        tap(withText(list.findViewById(R.id.lv_techniques), "Long layers"));
        list.findViewById(R.id.img_favorite).performClick();
        settle();

        SearchActivity favourites = favourites(list);
        RecyclerView rows = favourites.findViewById(R.id.rv_search);
        assertEquals(new HashSet<>(Arrays.asList("Blunt bob", "Long layers")), new HashSet<>(texts(rows, R.id.txt_search_title)));
        List<String> left = new ArrayList<>(texts(rows, R.id.txt_search_title));
        left.remove(0);
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(favourites).peekNextStartedActivity();
        TechniquesActivity details = (TechniquesActivity) follow(favourites).get();
        details.findViewById(R.id.img_favorite).performClick();
        settle();
        details.onBackPressed();
        shadowOf(favourites).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        settle();
        assertEquals(left, texts(rows, R.id.txt_search_title));
    }
}
