package com.brisavel.MyMatrixFamily.products;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.MyMatrixFamily.AppTestCase;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.InstructionType;
import com.brisavel.MyMatrixFamily.data.Product;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.view.CardActivity;
import com.brisavel.MyMatrixFamily.view.adapter.ProductsAdapter;

import org.json.JSONObject;
import org.junit.Before;
import stubserver.ReplacementServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A signed-in user on the product screens, opened as the cards open them (CardActivity with an
 * instruction type and a component id).
 */
abstract class ProductsTestCase extends AppTestCase {

    protected ReplacementServer.User user;

    /** A new process holds no tags of an earlier brand. */
    @Before
    public void newProcess() throws Exception {
        RuntimeData.setsTagList(null);
        user = signIn("ana@salon.example", "Secret123");
    }

    private ActivityController<CardActivity> mShown;

    protected CardActivity open(InstructionType type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardActivity.class)
                .putExtra("instruction_type", type).putExtra("component_id", id);
        // The screen before goes to the background, as on a phone: it stops taking events.
        if (mShown != null) mShown.pause().stop();
        mShown = start(CardActivity.class, intent);
        return mShown.get();
    }

    /** The titles of the products a list holds, in order. */
    protected static List<String> rows(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (Product product : ((ProductsAdapter) ((RecyclerView) activity.findViewById(R.id.rc_products)).getAdapter()).getProducts()) {
            titles.add(product.getTitle());
        }
        return titles;
    }

    /** The Data of the server's answer to a GET of the user's. */
    protected JSONObject get(String path) throws Exception {
        return new JSONObject(call(user, "GET", "v1.0/" + path, null)).getJSONObject("Data");
    }
}
