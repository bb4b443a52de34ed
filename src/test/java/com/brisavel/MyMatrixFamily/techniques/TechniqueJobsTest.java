package com.brisavel.MyMatrixFamily.techniques;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.TechniquesActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * One test per job of issue 10 (techniques, search, favourites list, videos), each from the
 * screens as the app joins them.
 */
public class TechniqueJobsTest extends TechniquesTestCase {

    /** D2: a category card lists its techniques, 20 at first and the rest on scrolling. */
    @Test
    public void categoryListsItsTechniquesPageByPage() throws Exception {
        Activity list = category("Balayage");
        assertTrue(list instanceof TechniquesActivity);
        assertEquals("Balayage", ((android.widget.TextView) list.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView grid = list.findViewById(R.id.lv_techniques);
        assertEquals(20, grid.getAdapter().getItemCount());
        scrollToEnd(grid);
        assertEquals(23, grid.getAdapter().getItemCount());
    }
}
