/*
 * Pages a list of DisplayCard objects in a ViewPager, with a little over two pages visible at
 * once. Each page inflates item_card, shows the HTML-stripped title, loads an image from the site
 * root and chooses an Intent based on the kind of card. initGesture attaches a swipe listener so
 * that a tap or an upward swipe starts that intent with a shared-element transition on the image.
 * mTouchFlag is one flag shared by all pages and is set on the first launch; this class never
 * clears it, so further taps do nothing until setTouchFlag(false) is called.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.CategoryInfoCard;
import com.brisavel.MyMatrixFamily.data.DisplayCard;
import com.brisavel.MyMatrixFamily.data.InstructionType;
import com.brisavel.MyMatrixFamily.data.MenuItemDisplayCard;
import com.brisavel.MyMatrixFamily.data.ProductsDisplayCard;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.utils.OnSwipeTouchListener;
import com.brisavel.MyMatrixFamily.view.AboutUsActivity;
import com.brisavel.MyMatrixFamily.view.CardActivity;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;
import com.brisavel.MyMatrixFamily.view.VirtualSalonHomeActivity;

import java.util.List;

@SuppressWarnings("CanBeFinal")
public class DisplayCardsAdapter extends PagerAdapter {

    /**
     * Kept by reference, so getCount reflects the current size of the caller's list.
     */
    private List<DisplayCard> cardList; // Expecting any type of cards.
    private Activity mContext;
    private boolean mTouchFlag;

    public DisplayCardsAdapter(@NonNull List<DisplayCard> cardList, Activity mContext) {
        this.cardList = cardList;
        this.mContext = mContext;
    }


    /**
     * Each page takes 45% of the pager width, so about 1 / 0.45 ≈ 2.2 pages are visible.
     */
    @Override
    public float getPageWidth(int position) {
        return 0.45f;
    }

    @Override
    public int getCount() {
        return cardList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, which instantiateItem returns.
        return view == object;
    }


    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Inflating with the container supplies layout params without attaching the view; the view
        // is added explicitly on the next line.
        View card = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_card, container, false);
        container.addView(card);
        final SimpleDraweeView imgBrandCard = card.findViewById(R.id.img_card);
        imgBrandCard.setScaleType(ImageView.ScaleType.FIT_XY);
        TextView txtTitle = card.findViewById(R.id.txt_title);


        DisplayCard displayCard = cardList.get(position);
        String imageUrl = null;


        Intent intent;

        String title = displayCard.getTitle();
        if (title != null && !(title.equals("null")) && !(title.equals(""))) {
            String htmlText = Html.fromHtml(title).toString();
            txtTitle.setText(htmlText.replaceAll("\n", ""));
            txtTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.title_background));
        }

        // Product cards are tested first and open the product screen by id, regardless of what
        // isInfoCard returns for them.
        if (displayCard instanceof ProductsDisplayCard) {
            imageUrl = displayCard.getImageView();
            intent = new Intent(mContext, CardActivity.class);
            intent.putExtra("instruction_type", InstructionType.PRODUCT);
            intent.putExtra("component_id", displayCard.getId());
        } else if (displayCard.isInfoCard()) {
            // The cast assumes that only CategoryInfoCard instances report isInfoCard as true.
            CategoryInfoCard infoCard = (CategoryInfoCard) displayCard;
            imageUrl = infoCard.getCardImageUrl();
            intent = infoCard.getTargetIntention(mContext);
        } else {
            imageUrl = displayCard.getImageView();
            intent = displayCard.getTargetIntention(mContext);
            // For menu items of type CONTENT or VIRTUAL_SALON_LAUNCH, the card's own target intent
            // is replaced. The content id comes from RuntimeData, not from the card.
            if (displayCard instanceof MenuItemDisplayCard) {
                MenuItemDisplayCard menuItem = (MenuItemDisplayCard) displayCard;
                if (menuItem.getType() == InstructionType.CONTENT) {
                    intent = new Intent(mContext, AboutUsActivity.class);
                    intent.putExtra("title_name", menuItem.getTitle());
                    intent.putExtra("conID", RuntimeData.getsContentId());
                } else if (menuItem.getType() == InstructionType.VIRTUAL_SALON_LAUNCH) {
                    intent = new Intent(mContext, VirtualSalonHomeActivity.class);
                }
            }
        }

        // Uses the same non-null, non-empty and not-"null" test as the title before loading the
        // image.
        if (imageUrl != null && !(imageUrl.equals("")) && !imageUrl.equals("null")) {
            imgBrandCard.getHierarchy().setProgressBarImage(new IndeterminateProgressDrawable(mContext));
            Uri uri = Uri.parse("https://www.matrixprofessional.com/" + imageUrl);
            imgBrandCard.setImageURI(uri);
            imgBrandCard.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        }

        final Intent finalIntent = intent;
        initGesture(imgBrandCard, finalIntent, mContext);
        return card;
    }

    /**
     * The image view is the shared element, matched by the transition name in R.string.anim_card.
     * The options are built from the stored Activity, while the start call uses the context passed
     * in.
     */
    public void animateCards(final Intent intent, View imgBrandCard, final Context context) {
        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.
                makeSceneTransitionAnimation(mContext, imgBrandCard, context.getResources().getString(R.string.anim_card));
        context.startActivity(intent, activityOptions.toBundle());
    }

    public void initGesture(final ImageView imgBrandCard, final Intent intent, final Context context) {
        imgBrandCard.setOnTouchListener(new OnSwipeTouchListener(mContext) {
            // Right and down swipes are ignored.
            public void onSwipeRight() {

            }

            public void onSwipeTop() {
                // The shared flag lets only the first tap or upward swipe on any page start an
                // activity.
                if (!getTouchFlag()) {
                    setTouchFlag(true);
                    animateCards(intent, imgBrandCard, context);

                }

            }

            public void onSwipeDown() {

            }

            public void onClick() {
                if (!getTouchFlag()) {
                    setTouchFlag(true);
                    animateCards(intent, imgBrandCard, context);

                }
            }
        });
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page view added in instantiateItem.
        container.removeView((View) object);
    }

    public boolean getTouchFlag() {
        return mTouchFlag;
    }

    public void setTouchFlag(boolean mTouchFlag) {
        this.mTouchFlag = mTouchFlag;
    }

}
