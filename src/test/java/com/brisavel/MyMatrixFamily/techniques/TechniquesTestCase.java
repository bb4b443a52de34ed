package com.brisavel.MyMatrixFamily.techniques;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.MyMatrixFamily.AppTestCase;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.HomeActivity2;
import com.brisavel.MyMatrixFamily.view.SearchActivity;

import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A signed-in user on the home screen and the way to a deck and its cards, on a phone's screen.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class TechniquesTestCase extends AppTestCase {

    /** Home, the Techniques deck of the menu, and the list of the card of that title. */
    protected Activity category(String title) throws Exception {
        HomeActivity2 home = home();
        tapMenu(home, "Techniques");
        Activity deck = follow(home).get();
        tapCard(deck, title);
        return follow(deck).get();
    }

    /** The texts of the views of that id in each child of the list, in order. */
    protected static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** A finger on the list, then the list moved to its end, as a swipe up does. */
    protected void scrollToEnd(RecyclerView list) {
        tap(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        list.scrollBy(0, 1);
        settle();
    }

    /** Home, its Search tab, and a search for the text. */
    protected SearchActivity search(String text) throws Exception {
        HomeActivity2 home = home();
        home.findViewById(R.id.tab_search).performClick();
        SearchActivity search = (SearchActivity) follow(home).get();
        ((EditText) search.findViewById(R.id.edt_inside_search)).setText(text);
        search.findViewById(R.id.ib_inside_search).performClick();
        settle();
        return search;
    }

    /** The Favourites tab of a screen, and the list it opens. */
    protected SearchActivity favourites(Activity from) throws Exception {
        from.findViewById(R.id.tab_favourites).performClick();
        return (SearchActivity) follow(from).get();
    }
}
