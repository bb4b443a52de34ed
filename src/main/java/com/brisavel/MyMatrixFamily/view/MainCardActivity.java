/*
 * Shows a pageable set of cards for one menu feature above a background image. A MenuItem arrives
 * either as the "menuItem" extra of the starting or a later intent, or as an object posted on the
 * default EventBus. Both paths end in showCards, which refills the single shared card list from
 * the master map and refreshes the adapter that initializePager built on that list. The pager must
 * be bound and initialised before onCreate calls onNewIntent, because that call already uses it.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.Card;
import com.brisavel.MyMatrixFamily.data.FeatureType;
import com.brisavel.MyMatrixFamily.data.HomeRuntimeData;
import com.brisavel.MyMatrixFamily.data.MenuItem;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.ScreenType;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;
import com.brisavel.MyMatrixFamily.view.adapter.CardAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainCardActivity extends BaseActivity{

    @Bind(R.id.viewpager_cards)
    CustomViewPager mCardPager;
    @Bind(R.id.viewpager_land_images)
    SimpleDraweeView mMainImage;

    private CardAdapter mCardPagerAdapter;

    /**
     * Maps each feature type to its cards and is taken from HomeRuntimeData when the activity is
     * created; while it is null, showCards leaves the card list empty.
     */
    private HashMap<FeatureType, ArrayList<Card>> mMasterData;

    /**
     * The same list instance is handed to the adapter at construction and again through setData,
     * so clearing and refilling it changes what the pager shows.
     */
    private ArrayList<Card> mSelectedFeatureCards;

    private EventBus mEventBus = EventBus.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_card);

        ButterKnife.bind(this);
        // Registered here and checked again in onResume, so the bus holds this activity once while
        // it lives; onDestroy removes it.
        mEventBus.register(this);

        initializePager();
        AppUtils.initFrescoStage(this);

        mMasterData = HomeRuntimeData.getsMasterCardList();
        // Sends the launching intent down the same path as later intents, so the first menu item
        // shows at once; mMasterData has to be loaded before this call.
        onNewIntent(getIntent());
        AppUtils.initFrescoStage(this);
        setMenu(this);
    }

    private void initializePager() {
        mSelectedFeatureCards = new ArrayList<>();
        mCardPagerAdapter = new CardAdapter(MainCardActivity.this, mSelectedFeatureCards);

        // Keeps a 15 pixel gap between pages and keeps up to six pages on each side of the current
        // one alive off screen.
        mCardPager.setPageMargin(15);
        mCardPager.setAdapter(mCardPagerAdapter);

        mCardPager.setOffscreenPageLimit(6);
    }

    public void setCurrentItem(int item) {
    }

    @Subscribe
    public void onEventMainThread(Object obj) {
        AppLogger.getInstance(getClass()).Log("onEventMainThread()");
        if (obj instanceof MenuItem) {
            MenuItem menuItem = (MenuItem) obj;
            setCurrentItem(menuItem.getOrderId());
            showCards(menuItem);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            MenuItem menuItem = (MenuItem) bundle.getSerializable("menuItem");
            if (menuItem != null) {
                final String bgImage = menuItem.getBgImage();
                // A missing background, an empty string or the literal text "null" is skipped,
                // which leaves the previous image in place.
                if (bgImage != null && !bgImage.equals("") && !bgImage.equals("null")) {
                    mMainImage.getHierarchy().setProgressBarImage(new IndeterminateProgressDrawable(this));
                    Uri imageUrl = Uri.parse("https://www.salon-media.example/" + bgImage);

                    // showCards saves this list to preferences, so the URI is added before it
                    // runs below for this item.
                    RuntimeData.getImageUris().add(imageUrl.toString());
                    mMainImage.setImageURI(imageUrl);
                }
                onEventMainThread(menuItem);
            }
        }
        AppUtils.initFrescoStage(this);
    }

    @Override
    protected void onResume() {
        if(!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
        enableBackButton();
        if (mCardPagerAdapter != null) {
            mCardPagerAdapter.notifyDataSetChanged();
        }

        selectedScreen = ScreenType.SCREEN_TYPE_NONE;
        setNavigationTabState();

        super.onResume();

        // Clears the shared tag list each time this screen comes back to the front.
        RuntimeData.setsTagList(null);

        AnalyticsTracker.getInstance().trackEvent("Home", "ReturnToHomeScreen", "");
    }

    @Override
    protected void onDestroy() {
        if (mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }

    private void showCards(final MenuItem menuItem) {
        FeatureType featureType = menuItem.getFeatureType();
        // Without a feature type nothing changes: the current cards and the pager position stay as
        // they are.
        if (featureType != null && mSelectedFeatureCards != null) {
            mSelectedFeatureCards.clear();
            // HOME_START gathers the cards of every menu item's feature in menu order; for
            // example, items for features A and B holding 2 and 3 cards give 5 cards, with A's
            // first.
            if (featureType == FeatureType.HOME_START) {
                // get cards of all dashboard
                for (MenuItem item : mMenuItems) {
                    if (mMasterData != null) {
                        mSelectedFeatureCards.addAll(mMasterData.get(item.getFeatureType()));
                    }
                }
            } else {
                if (mMasterData != null) {
                    mSelectedFeatureCards.addAll(mMasterData.get(featureType));
                }
            }

            // Swiping is turned off for two cards or fewer, for example a feature with exactly 2
            // cards, and turned on from 3 cards upward.
            if (mSelectedFeatureCards.size() <= 2) {
                mCardPager.setPagingEnabled(false);
            } else {
                mCardPager.setPagingEnabled(true);
            }
            mCardPagerAdapter.setData(mSelectedFeatureCards);
            mCardPagerAdapter.notifyDataSetChanged();

            // Passes the whole accumulated URI list from RuntimeData to the session preferences
            // each time cards are shown.
            SessionHandler.getInstance(MainCardActivity.this).addUrisToPreference(RuntimeData.getImageUris());
            // Goes back to the first card so that a new selection never opens part way through the
            // list.
            mCardPager.setCurrentItem(0);
        }
    }
}
