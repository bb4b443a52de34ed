package com.brisavel.MyMatrixFamily.products;

import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bazaarvoice.bvandroidsdk.BVConversationsClient;
import com.bazaarvoice.bvandroidsdk.ConversationsSubmissionCallback;
import com.bazaarvoice.bvandroidsdk.ConversationsSubmissionException;
import com.bazaarvoice.bvandroidsdk.ReviewSubmissionResponse;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.InstructionType;
import com.brisavel.MyMatrixFamily.view.CardActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * C7 and C8: the Reviews tab of a product, its pages, and writing a review with its rules. The
 * review stand-in keeps reviews for the whole run, so each test uses a product of its own. A tall
 * screen, so that the list under the product's header has room for its rows.
 */
@Config(qualifiers = "w360dp-h1280dp")
public class ProductReviewsTest extends ProductsTestCase {

    /** C8 then C7 and C6: a good review is stored, listed, and counted in the product's rating. */
    @Test
    public void aReviewIsStoredListedAndRated() {
        CardActivity product = reviews("p-gloss-8v");
        assertEquals(product.getString(R.string.no_comments) + " product.",
                ((TextView) product.findViewById(R.id.nocommentsId)).getText().toString());

        write(product, 4, "Cool tone", "Neutralised the brass in one go", "Ana");
        assertEquals(product.getString(R.string.review_success_message), ShadowToast.getTextOfLatestToast());
        RecyclerView list = product.findViewById(R.id.commentsList);
        assertEquals(1, list.getAdapter().getItemCount());
        String row = texts(list.getChildAt(0));
        assertTrue(row, row.startsWith("Cool tone|") && row.endsWith("|Neutralised the brass in one go|"));

        assertEquals("4.0", ((TextView) open(InstructionType.PRODUCT, "p-gloss-8v").findViewById(R.id.tv_productRatings)).getText().toString());
    }

    /** C8's rules: stars, nickname and title lengths give their errors; a second review by one nickname is a duplicate. */
    @Test
    public void theReviewRulesGiveTheirErrors() {
        CardActivity product = reviews("p-gloss-10p");
        write(product, 0, "Pearl finish", "Nice", "Anna");
        assertEquals(product.getString(R.string.invalid_review_submission), ShadowToast.getTextOfLatestToast());
        write(product, 3, "Pearl finish", "Nice", "A");
        assertEquals(product.getString(R.string.nick_name_error), ShadowToast.getTextOfLatestToast());
        write(product, 3, "Fine", "Nice", "Anna");
        assertEquals(product.getString(R.string.review_success_message), ShadowToast.getTextOfLatestToast());

        product.findViewById(R.id.rate_this_product_btn).performClick();
        settle();
        write(product, 3, "Pearl", "Again", "anna");
        assertEquals(product.getString(R.string.review_duplicate_msg), ShadowToast.getTextOfLatestToast());
    }

    /** C7: ten reviews a page, newest first; reaching the end of the list brings the next page. */
    @Test
    public void reviewsComeTenAPage() {
        BVConversationsClient client = new BVConversationsClient();
        for (int i = 0; i < 12; i++) {
            client.submitReview("BV-STYLE-OIL", "Nick" + i, 5, "Title " + i, "Text " + i, new ConversationsSubmissionCallback() {
                @Override
                public void onSuccess(ReviewSubmissionResponse response) {
                }

                @Override
                public void onFailure(ConversationsSubmissionException exception) {
                }
            });
        }
        // The tall screen shows the whole first page, so the second comes at once.
        CardActivity product = reviews("p-style-oil");
        RecyclerView list = product.findViewById(R.id.commentsList);
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(11);
        settle();
        assertEquals("Title 0", ((TextView) list.getLayoutManager().findViewByPosition(11).findViewById(R.id.commentUserName)).getText().toString());
        assertFalse(product.findViewById(R.id.nocommentsId).isShown());
    }

    /** The product's Reviews tab (the last). */
    private CardActivity reviews(String id) {
        CardActivity product = open(InstructionType.PRODUCT, id);
        ViewPager tabs = product.findViewById(R.id.view_pager);
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 1);
        settle();
        return product;
    }

    /** Fills the review form (opening it from the list when needed) and submits it. */
    private void write(CardActivity product, int stars, String title, String text, String nickname) {
        if (product.findViewById(R.id.btnSubmission) == null || !product.findViewById(R.id.btnSubmission).isShown()) {
            product.findViewById(R.id.rate_this_product_btn).performClick();
            settle();
        }
        ((RatingBar) product.findViewById(R.id.rbRatings)).setRating(stars);
        ((EditText) product.findViewById(R.id.etCommentTitle)).setText(title);
        ((EditText) product.findViewById(R.id.etComments)).setText(text);
        ((EditText) product.findViewById(R.id.etNickName)).setText(nickname);
        product.findViewById(R.id.btnSubmission).performClick();
        settle();
    }

    private static String texts(android.view.View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
