/*
 * Shows a category pager of menu images with a dot indicator above a card pager holding the cards
 * for the selected category. Data arrives over EventBus in a fixed chain: onResume asks for time
 * stamps, the time stamp event asks for menu items, the menu list sets up the category pager and
 * asks both presenters for categories, and each returned card list bumps a counter. When both card
 * lists are in, cards are merged into a per-feature map and the first page is shown. The activity
 * registers for events in onCreate and onResume and unregisters in onPause.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.Card;
import com.brisavel.MyMatrixFamily.data.FeatureType;
import com.brisavel.MyMatrixFamily.data.MenuItem;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.ScreenType;
import com.brisavel.MyMatrixFamily.data.TimeStamp;
import com.brisavel.MyMatrixFamily.presenter.ProductsPresenter;
import com.brisavel.MyMatrixFamily.presenter.TechniquesPresenter;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.adapter.CardAdapter;
import com.brisavel.MyMatrixFamily.view.adapter.ImagePagerAdapter;
import com.brisavel.MyMatrixFamily.view.viewindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// Activity that display All the Menu Category,Category label and images in landscape form.
public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    /**
     * Number of card list events, products and techniques, that must arrive before the cards are
     * merged.
     */
    private static final int TOTAL_FEATURES = 2;
    private EventBus mEventBus = EventBus.getDefault();
    /**
     * Filled by ButterKnife.bind in onCreate; these fields are null before that and after the
     * binder's unbind.
     */
    @Bind(R.id.viewpager_cards)
    CustomViewPager mCardPager;
    @Bind(R.id.viewpager_land_images)
    ViewPager mCategoryPager;
    @Bind(R.id.pager_indicator)
    CirclePageIndicator mPageIndicator;

    /**
     * Both stay null until their presenter's event arrives; onResume treats either being null as
     * the signal to reload everything.
     */
    private ArrayList<Card> mProductCardList;
    private ArrayList<Card> mTechniqueCardList;
    /**
     * The one list handed to CardAdapter; showCards clears and refills it in place.
     */
    private ArrayList<Card> mSelectedFeatureCards;
    /**
     * Card list events received since the last reload; reset in onResume.
     */
    private int mFeaturesCount;
    private ImagePagerAdapter mImagePagerAdapter;
    private ProductsPresenter mProductsPresenter;
    private TechniquesPresenter mTechniquesPresenter;
    /**
     * Feature type to cards; for PRODUCTS and TECHNIQUE the value is the presenter's list with the
     * menu item's cards appended.
     */
    private HashMap<FeatureType, ArrayList<Card>> mMasterCardList = new HashMap<>();
    private CardAdapter mCardPagerAdapter;

    public HomeActivity() {
        super();
        mFeaturesCount = 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // With a "menuItem" extra the pager jumps to that item; with extras but no item it goes
        // back to the first page; with no extras it stays where it is.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            MenuItem menuItem = (MenuItem) bundle.getSerializable("menuItem");
            if (menuItem != null) {
                onEventMainThread(menuItem);
            } else {
                mCategoryPager.setCurrentItem(0);
            }
        }
        AppUtils.initFrescoStage(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Views must be bound before initializePager touches mCardPager.
        ButterKnife.bind(this);
        mEventBus.register(this);
        initializePager();
        AppUtils.hideKeyboard(this, getCurrentFocus());
    }


    @Override
    protected void onResume() {
        // onCreate has already registered, and EventBus rejects a second registration of the same
        // subscriber, so check first.
        if (!mEventBus.isRegistered(this))
            mEventBus.register(this);
        super.onResume();

        // Reloads only while a card list is missing, such as on the first resume; the counter is
        // reset so the next two card events trigger the merge.
        if (mProductCardList == null || mTechniqueCardList == null) {
            AppUtils.showProgressDialog(this);
            mFeaturesCount = 0;
            mProductsPresenter = new ProductsPresenter(this);
            mTechniquesPresenter = new TechniquesPresenter(this);
            mMenuPresenter.getTimeStampValues();
        }
        RuntimeData.setsTagList(null);
        AnalyticsTracker.getInstance().trackEvent("Home", "ReturnToHomeScreen", "");

    }

    @Override
    protected void onStart() {
        if (isMenuOpen()) {
            selectedScreen = ScreenType.SCREEN_TYPE_NONE;
            AppUtils.hideKeyboard(this, getCurrentFocus());
        }
        // Page 0 counts as the home tab and any later page as no tab, the same rule onPageSelected
        // uses.
        if (mCategoryPager.getCurrentItem() > 0) {
            selectedScreen = ScreenType.SCREEN_TYPE_NONE;
        } else {
            selectedScreen = ScreenType.SCREEN_TYPE_HOME;
        }
        setNavigationTabState();
        super.onStart();

    }

    @Override
    protected void onPause() {
        // Events posted while paused are not delivered here; onResume registers again.
        mEventBus.unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Deletes the content behind the stored URI, then clears it so it is not deleted again.
        if (RuntimeData.getUri() != null) {
            Uri uri = RuntimeData.getUri();
            getContentResolver().delete(uri, null, null);
            RuntimeData.setUri(null);
        }
        super.onDestroy();
    }

    // method to initialize page adapter and listeners
    private void initializePager() {
        mSelectedFeatureCards = new ArrayList<>();
        mCardPagerAdapter = new CardAdapter(this, mSelectedFeatureCards);
        mCardPager.setPageMargin(15);
        mCardPager.setAdapter(mCardPagerAdapter);
        // Keeps up to 6 card pages and 4 category pages alive on each side of the current one.
        mCardPager.setOffscreenPageLimit(6);
        mCategoryPager.setOffscreenPageLimit(4);
        mCategoryPager.addOnPageChangeListener(this);
    }

    // Subscriber for time stamp, menu item and card list events
    @Subscribe
    public void onEventMainThread(Object object) {
        AppLogger.getInstance(getClass()).Log("onEventMainThread()");
        if (object != null) {
            // Storing the stamp and clearing cache come before the menu request, whose result
            // returns here as a list of MenuItem.
            if (object instanceof TimeStamp) {
                RuntimeData.setTimeStamp((TimeStamp) object);
                AppUtils.handleClearCache(this);
                mMenuPresenter.getMenuItems();
            } else if (object instanceof ArrayList) {
                ArrayList<?> list = (ArrayList<?>) object;
                // The first element's type tells which kind of list arrived.
                Object sampleObject = list.get(0);

                if (sampleObject instanceof MenuItem) {
                    mMenuItems = new ArrayList<>();
                    mMenuItems = (ArrayList<MenuItem>) list;
                    // The background pager is built from the new menu list before the category
                    // requests go out, and their results come back as Card lists.
                    initializeBgView();
                    mProductsPresenter.getProductCategories();
                    mTechniquesPresenter.getTechniqueCategories();
                }

                if (sampleObject instanceof Card) {
                    Card card = (Card) sampleObject;
                    if (card.getFeatureType() == FeatureType.PRODUCTS) {
                        mProductCardList = (ArrayList<Card>) list;
                    } else if (card.getFeatureType() == FeatureType.TECHNIQUE) {
                        mTechniqueCardList = (ArrayList<Card>) list;
                    }
                    // Counts any card list. For example, products brings it to 1 and techniques to
                    // 2, which merges the cards, hides the dialog and shows page 0.
                    mFeaturesCount++;
                    if (mFeaturesCount == TOTAL_FEATURES) {
                        prepareCardsList();
                        AppUtils.hideProgressDialog();
                        onPageSelected(0);
                    }
                }
            } else if (object instanceof MenuItem) {
                // A MenuItem event, also sent from onNewIntent, moves the pager to the item's
                // order id and shows its cards.
                mCategoryPager.setCurrentItem(((MenuItem) object).getOrderId());
                showCards((MenuItem) object);
            }
        }
    }

    // function to get data and initialize Pager View
    private void initializeBgView() {
        mImagePagerAdapter = new ImagePagerAdapter(this, mMenuItems);
        mCategoryPager.setAdapter(mImagePagerAdapter);
        mPageIndicator.setViewPager(mCategoryPager);
    }

    private void prepareCardsList() {
        // A later menu item with the same non-product, non-technique feature type replaces the
        // earlier entry in the map.
        for (MenuItem item : mMenuItems) {
            FeatureType type = item.getFeatureType();
            if (type == FeatureType.PRODUCTS) {
                mProductCardList.addAll(item.getCards());
                mMasterCardList.put(type, mProductCardList);
            } else if (type == FeatureType.TECHNIQUE) {
                mTechniqueCardList.addAll(item.getCards());
                mMasterCardList.put(type, mTechniqueCardList);
            } else {
                mMasterCardList.put(type, item.getCards());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With the menu open, Back closes it and restores the home tab instead of leaving.
        if (isMenuOpen()) {
            closeMenu();
            selectedScreen = ScreenType.SCREEN_TYPE_HOME;
            setNavigationTabState();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPageSelected(int position) {

        if (position > 0) {
            selectedScreen = ScreenType.SCREEN_TYPE_NONE;
        } else {
            selectedScreen = ScreenType.SCREEN_TYPE_HOME;
        }
        setNavigationTabState();
        // Page positions index mMenuItems directly, so each page matches one menu item.
        MenuItem menuItem = mMenuItems.get(position);
        showCards(menuItem);
    }

    private void showCards(MenuItem menuItem) {
        FeatureType feature = menuItem.getFeatureType();
        if (feature != null && mSelectedFeatureCards != null) {
            mSelectedFeatureCards.clear();
            // HOME_START gathers every item's mapped cards in menu order; with menu [HOME_START,
            // PRODUCTS, TECHNIQUE] that is HOME_START's cards, then the product cards, then the
            // technique cards.
            if (feature == FeatureType.HOME_START) {
                for (MenuItem item : mMenuItems) {
                    if (mMasterCardList != null && mMasterCardList.get(item.getFeatureType()) != null) {
                        mSelectedFeatureCards.addAll(mMasterCardList.get(item.getFeatureType()));
                    }
                }
            } else {
                if (mMasterCardList != null && mMasterCardList.get(feature) != null) {
                    mSelectedFeatureCards.addAll(mMasterCardList.get(feature));
                }
            }
            // Paging is on only with more than two cards, so 2 cards leaves it off and 3 turns it
            // on.
            if (mSelectedFeatureCards.size() <= 2) {
                mCardPager.setPagingEnabled(false);
            } else {
                mCardPager.setPagingEnabled(true);
            }
            mCardPagerAdapter.setData(mSelectedFeatureCards);
            mCardPagerAdapter.notifyDataSetChanged();
            // Saves RuntimeData's image URIs to preferences each time cards are shown.
            SessionHandler.getInstance(this).addUrisToPreference(RuntimeData.getImageUris());
            mCardPager.setCurrentItem(0);
        }
    }

    /**
     * Left empty; only onPageSelected from the listener is used.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
