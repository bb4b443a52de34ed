/*
 * Builds each page of a card pager. instantiateItem inflates item_card, binds imgCard and txtTitle
 * into this adapter's own fields, loads the card image from the matrixprofessional.com site root
 * and shows an HTML-stripped title. It then picks the page's target Intent from the card's
 * CardType and FeatureType, using the showContent, launchExternal and launchApp helpers, and hands
 * that intent with the image view to initGesture. imgCard and txtTitle are rebound on every call,
 * so they only refer to the most recently built page.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.Card;
import com.brisavel.MyMatrixFamily.data.CardType;
import com.brisavel.MyMatrixFamily.data.FeatureType;
import com.brisavel.MyMatrixFamily.data.InstructionType;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.imageutils.ImageLoader;
import com.brisavel.MyMatrixFamily.view.AboutUsActivity;
import com.brisavel.MyMatrixFamily.view.CardActivity;
import com.brisavel.MyMatrixFamily.view.ExternalLinksActivity;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;
import com.brisavel.MyMatrixFamily.view.MatrixHairActivity;
import com.brisavel.MyMatrixFamily.view.TechniquesActivity;
import com.brisavel.MyMatrixFamily.view.VirtualSalonHomeActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This Adapter class is used to display the Cards and to build
 * the intent each card opens when it is tapped or swiped up.
 */

public class CardAdapter extends BaseCardAdapter {

    private final ImageLoader mImgLoader;
    /**
     * Filled by ButterKnife.bind in instantiateItem; each new page overwrites both fields.
     */
    @Bind(R.id.img_card)
    SimpleDraweeView imgCard;
    @Bind(R.id.txt_title)
    TextView txtTitle;

    /**
     * Stores the activity and the list in fields not declared here. The list is kept as given, so
     * later changes to it show up in position lookups.
     */
    public CardAdapter(Activity context, ArrayList<Card> cardList) {
        this.mContext = context;
        this.mCardList = cardList;
        mImgLoader = new ImageLoader(mContext);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        Card card;
        // position must be a valid index into mCardList, or get throws.
        card = (Card) mCardList.get(position);
        mInflater = (LayoutInflater) container
                .getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the page is attached only later, by container.addView.
        View item = View.inflate(mContext, R.layout.item_card, null);
        // Must run before imgCard or txtTitle is used, because both fields still point at the
        // previous page's views until this call.
        ButterKnife.bind(this, item);

        final String imgUrl = card.getImgUrl();
        final String cardCatId = card.getCardCatId();
        final String title = card.getTitle();
        final String contId = card.getContId();
        final FeatureType featureType = card.getFeatureType();
        final CardType cardType = card.getCardType();
        Intent intent = null;

        // The image is set only when the URL is non-null, non-empty and not the literal text
        // "null"; otherwise the view keeps its layout default.
        if (imgUrl != null && !(imgUrl.equals("")) && !imgUrl.equals("null")) {
            imgCard.getHierarchy().setProgressBarImage(new IndeterminateProgressDrawable(mContext));
            Uri uri = Uri.parse("https://www.matrixprofessional.com/" + imgUrl);
            // Each page build appends the full URI string to the collection kept by RuntimeData.
            RuntimeData.getImageUris().add(uri.toString());
            imgCard.setImageURI(uri);
            imgCard.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        }

        if ((title != null) && !(title.equals("null")) && !(title.equals(""))) {
            // fromHtml decodes entities and drops tags, so "Color &amp; Care" shows as "Color &
            // Care". Line breaks it produces, for example from br tags, are removed next, keeping
            // the title on one line.
            String htmlText = Html.fromHtml(title).toString();
            txtTitle.setText(htmlText.replaceAll("\n", ""));
            // The title background is applied only when a title is shown, so cards without one
            // stay transparent over the image.
            txtTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.title_background));
        }

        // Branch order matters: CONTENT, then EXTERNALURL, then every type except
        // VIRTUAL_MAKEOVER. A VIRTUAL_MAKEOVER card, or any card that matches no inner branch,
        // keeps a null intent.
        if (card.getCardType() == CardType.CONTENT) {

            intent = showContent(card);

        } else if (card.getCardType() == CardType.EXTERNALURL) {
            // For SALON_CENTRIC cards the template field holds an app package name, not a web
            // address.
            if (featureType == FeatureType.SALON_CENTRIC) {
                intent = launchApp(card.getTemplate());
                AnalyticsTracker.getInstance().trackEvent("SalonCentric", "SalonCentricExit", "");
            } else if (featureType == FeatureType.EDUCATION) {
                AnalyticsTracker.getInstance().trackEvent("Education", "EducationCertificationCourseOpen", "");
                intent = launchExternal(card);
            } else {
                // STYLE_SEAT differs from other external links only in the analytics event; its
                // intent is built the same way.
                if (featureType == FeatureType.STYLE_SEAT) {
                    AnalyticsTracker.getInstance().trackEvent("StyleSeat", "StyleSeatExit", "");
                }
                intent = launchExternal(card);
            }
        } else if (card.getCardType() != CardType.VIRTUAL_MAKEOVER) {

            if (card.getCardType() == CardType.VIRTUAL_SALON) {
                intent = new Intent(mContext, VirtualSalonHomeActivity.class);
            } else if (card.getCardType() == CardType.BLACK_BOOK) {
                intent = new Intent(mContext, CardActivity.class);
                intent.putExtra("instruction_type", InstructionType.BLACK_BOOK);
                intent.putExtra("component_id", cardCatId);
                intent.putExtra("title", card.getTitle());
            } else if (card.getCardType() == CardType.FORMULATE || featureType == FeatureType.TECHNIQUE) {
                intent = new Intent(mContext, TechniquesActivity.class);
                // Sends the whole card as an extra, which requires the Card object to be
                // Serializable.
                intent.putExtra("card", (Serializable) mCardList.get(position));
                intent.putExtra("instruction_type", CardAdapter.class.getSimpleName());

            } else if (card.getCardType() == CardType.ALL_PRODUCTS) {
                intent = new Intent(mContext, CardActivity.class);
                intent.putExtra("instruction_type", InstructionType.PRODUCT_LIST);
                intent.putExtra("longDesc", card.getDesc());
            } else if (featureType == FeatureType.PRODUCTS) {
                intent = new Intent(mContext, CardActivity.class);
                intent.putExtra("instruction_type", InstructionType.CATEGORIES);
                intent.putExtra("component_id", cardCatId);
                intent.putExtra("title", card.getCardCatName());
                intent.putExtra("longDesc", card.getDesc());
            } else if (card.getCardType() == CardType.INTERNAL_APP) {

                String packageName = card.getTemplate();
                String internalUrl = card.getInternalUrl();

                // First tries a plain VIEW intent on the card's internal URL, so any installed app
                // that handles that link can open it.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(internalUrl));
                PackageManager pm = mContext.getPackageManager();
                // With flags 0 this lists every activity that can resolve the intent; an empty
                // list means nothing on the device handles the URL.
                List<ResolveInfo> intentList = pm.queryIntentActivities(intent, 0);
                boolean isAppInstalled = intentList.size() > 0;

                // Fall back to the in-app browser when no app can handle the link
                if (!isAppInstalled) {
                    intent = new Intent(mContext, ExternalLinksActivity.class);
                    // In the fallback, the template value becomes the address given to the in-app
                    // browser.
                    intent.putExtra("address", packageName);
                }
                // Analytics matches the exact, case-sensitive title. Calling equals on the literal
                // also copes with a null title.
                if ("Facebook".equals(card.getTitle())) {
                    AnalyticsTracker.getInstance().trackEvent("MatrixHair", "DeepLinkToFacebook", "");

                } else if ("Twitter".equals(card.getTitle())) {
                    AnalyticsTracker.getInstance().trackEvent("MatrixHair", "DeepLinkToTwitter", "");

                } else if ("YouTube".equals(card.getTitle())) {
                    AnalyticsTracker.getInstance().trackEvent("MatrixHair", "DeepLinkToYoutube", "");

                } else if ("Pinterest".equals(card.getTitle())) {
                    AnalyticsTracker.getInstance().trackEvent("MatrixHair", "DeepLinkToPinterest", "");

                } else if ("Snapchat".equals(card.getTitle())) {
                    AnalyticsTracker.getInstance().trackEvent("MatrixHair", "DeepLinkToSnapchat", "");

                } else if ("Instagram".equals(card.getTitle())) {
                    AnalyticsTracker.getInstance().trackEvent("MatrixHair", "DeepLinkToInstagram", "");

                }
            } else if (cardType == CardType.VIDEO || cardType == CardType.MATRIX_TRENDING) {
                intent = new Intent(mContext, MatrixHairActivity.class);
                intent.putExtra("CardType", cardType);
                intent.putExtra("Title", title);
            }
        }

        // The intent may still be null here when no branch assigned one.
        final Intent finalIntent = intent;
        initGesture(imgCard, finalIntent, mContext);

        // Index 0 inserts the page before the container's existing children.
        container.addView(item, 0);

        return item;
    }

    /**
     * Opens AboutUsActivity for the card, passing its title and content id as extras.
     */
    private Intent showContent(Card card) {
        Intent intent;
        intent = new Intent(mContext, AboutUsActivity.class);
        intent.putExtra("title_name", card.getTitle());
        intent.putExtra("conID", card.getContId());
        return intent;
    }

    /**
     * Opens the in-app browser at the card's template value.
     */
    private Intent launchExternal(Card card) {
        Intent intent;

        intent = new Intent(mContext, ExternalLinksActivity.class);
        intent.putExtra("address", card.getTemplate());
        return intent;
    }

    /**
     * If the package is installed, its launcher intent is used; Android returns null for a package
     * with no launch activity. Otherwise the Play Store web page is opened, for example
     * details?id=com.example.app.
     */
    private Intent launchApp(String packageName) {
        Intent intent;
        if (AppUtils.isAppInstalled(mContext, packageName)) {
            PackageManager pm = mContext.getPackageManager();
            intent = pm.getLaunchIntentForPackage(packageName);
        } else {
            intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        return intent;
    }

    private Intent launchAppAt(String packageName, String deepLinkingUrl) {
        Intent intent;
        if (AppUtils.isAppInstalled(mContext, packageName)) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(deepLinkingUrl));
            intent.setPackage(packageName);
        } else {
            intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + packageName));
        }
        return intent;
    }

}
