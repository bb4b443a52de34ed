/*
 * Runs the home screen: it loads menu, banner and card data through a chain of EventBus events,
 * rotates the banner pager on a timer, and keeps an on-device image recognition collection added
 * or synced. onResume starts the chain by asking for time stamps. The time stamp event requests
 * menu items, the menu item list requests product and technique categories, and once both card
 * lists arrive they are merged with the menu's cards into a master map kept in HomeRuntimeData.
 * Each banner list event restarts the rotation. Collection callbacks write an empty, progress or
 * ready status to HomeRuntimeData and may open recognition once the collection is ready.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.craftar.CraftARError;
import com.craftar.CraftAROnDeviceCollection;
import com.craftar.CraftAROnDeviceCollectionManager;
import com.craftar.CraftAROnDeviceIR;
import com.craftar.CraftARSDK;
import com.craftar.SetOnDeviceCollectionListener;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.BgImage;
import com.brisavel.MyMatrixFamily.data.Card;
import com.brisavel.MyMatrixFamily.data.FeatureType;
import com.brisavel.MyMatrixFamily.data.HomeRuntimeData;
import com.brisavel.MyMatrixFamily.data.MenuItem;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.ScreenType;
import com.brisavel.MyMatrixFamily.data.TimeStamp;
import com.brisavel.MyMatrixFamily.presenter.ProductsPresenter;
import com.brisavel.MyMatrixFamily.presenter.TechniquesPresenter;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.view.adapter.BgImagePagerAdapter;
import com.brisavel.MyMatrixFamily.view.viewindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Home activity.
 */
public class HomeActivity2 extends BaseActivity implements
        BgImagePagerAdapter.BgImageClickListener, SetOnDeviceCollectionListener, CraftAROnDeviceCollectionManager.AddCollectionListener, CraftAROnDeviceCollectionManager.SyncCollectionListener {

    @Bind(R.id.viewpager_land_images)
    ViewPager mCategoryPager;

    @Bind(R.id.pager_indicator)
    CirclePageIndicator mPageIndicator;

    private EventBus mEventBus = EventBus.getDefault();

    private Timer timer;
    private ViewPager.OnPageChangeListener mBannerPageListener;
    private TechniquesPresenter mTechniquesPresenter;
    private ProductsPresenter mProductsPresenter;
    /**
     * Card lists keyed by feature type, filled by prepareCardsList. The product and technique
     * entries are the same list objects as mProductCardList and mTechniqueCardList.
     */
    private HashMap<FeatureType, ArrayList<Card>> mMasterCardList = new HashMap<>();
    private BgImagePagerAdapter mImagePagerAdapter;
    private ArrayList<BgImage> mBgimages;
    private ArrayList<Card> mProductCardList;
    private ArrayList<Card> mTechniqueCardList;
    /**
     * Number of card list events (products and techniques) to wait for before merging;
     * mFeaturesCount counts their arrivals and is reset on each load.
     */
    private static final int TOTAL_FEATURES = 2;
    private int mFeaturesCount = 0;
    CraftAROnDeviceCollectionManager mCollectionManager;
    CraftAROnDeviceIR mCraftAROnDeviceIR;
    /**
     * onResume adds the collection by token while this is null and syncs it otherwise;
     * collectionAdded fills it in.
     */
    private CraftAROnDeviceCollection col;
    private int imageRecogStatus = 0;
    /**
     * Collection status values that the collection callbacks write to HomeRuntimeData.
     */
    public static final int COLLECTION_EMPTY = 0;
    public static final int COLLECTION_READY = 1;
    public static final int COLLECTION_PROGRESS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);
        ButterKnife.bind(this);
        mEventBus.register(this);
        AppUtils.initFrescoStage(this);
        handleCraftAR();
    }

    /**
     * Initializes the recognition SDK with the application context and looks up the collection by
     * its token, so that onResume can choose between adding and syncing.
     */
    private void handleCraftAR() {
        CraftARSDK.Instance().init(getApplicationContext());

        mCollectionManager = CraftAROnDeviceCollectionManager.Instance();
        mCraftAROnDeviceIR = CraftAROnDeviceIR.Instance();
        col = mCollectionManager.get("YOUR_COLLECTION_TOKEN");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        // A menuItem extra moves the pager to that item's order id through the same path as a
        // MenuItem event. Extras without one reset the pager to the first page, and an intent with
        // no extras leaves the page unchanged.
        if (extras != null) {
            MenuItem mMenuItem = (MenuItem) extras.getSerializable("menuItem");
            if (mMenuItem != null) {
                onEventMainThread(mMenuItem);
            } else {
                mCategoryPager.setCurrentItem(0);
            }
        }
        AppUtils.initFrescoStage(this);
    }

    @Override
    protected void onResume() {
        // EventBus rejects a second registration of the same subscriber, so register only when not
        // already registered.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }

        disableBackButton();

        // Both calls report back to this activity: adding ends in collectionAdded or
        // addCollectionFailed, and syncing ends in syncSuccessful, syncFinishedWithErrors or
        // syncFailed.
        if (col == null) {
            mCollectionManager.addCollectionWithToken("YOUR_COLLECTION_TOKEN",this);
        } else {
            col.sync(this);
        }

        // An open menu marks the More tab as selected instead of Home.
        if (!isMenuOpen()) {
            selectedScreen = ScreenType.SCREEN_TYPE_HOME;
        } else {
            selectedScreen = ScreenType.SCREEN_TYPE_MORE;
        }

        setNavigationTabState();
        super.onResume();

        // Load the data only when it hasn't been loaded yet.
        if (mProductCardList == null || mTechniqueCardList == null) {
            AppUtils.showProgressDialog(HomeActivity2.this);
            // Reset so that both card list events of this load count toward TOTAL_FEATURES.
            mFeaturesCount = 0;
            // The presenters must exist before the menu item list arrives, because that event
            // calls both of them.
            mProductsPresenter = new ProductsPresenter(this);
            mTechniquesPresenter = new TechniquesPresenter(this);
            // Starts the chain: a TimeStamp event follows, then the menu item list, then the two
            // card lists.
            mMenuPresenter.getTimeStampValues();
        }
        RuntimeData.setsTagList(null);
        AnalyticsTracker.getInstance().trackEvent("Home", "ReturnToHomeScreen", "");
    }


    /**
     * Shows the banner list in the pager and advances one page every 7000 ms, wrapping from the
     * last page to the first. Call only after mBgimages is set, and cancel any previous timer
     * first, as onEventMainThread does.
     */
    private void initializeBgView() {

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's background thread, so the page change is
                // posted to the pager's UI thread.
                mCategoryPager.post(new Runnable() {
                    @Override
                    public void run() {
                        // The first banner is reported here and the page-change listener reports
                        // the others, until the first full pass through all banners ends.
                        if (!RuntimeData.issHomeBannerCycleCompleted() && mCategoryPager.getCurrentItem() == 0) {
                            AnalyticsTracker.getInstance().trackEvent("Home",
                                    "HomeBannerViewed", mBgimages.get(mCategoryPager.getCurrentItem()).getName());
                        }
                        // With three banners the ticks go 0 to 1, then 1 to 2, then 2 jumps
                        // straight back to 0 without animation and marks the first cycle complete.
                        if (mCategoryPager.getCurrentItem() == mBgimages.size() - 1) {
                            mCategoryPager.setCurrentItem(0, false);
                            RuntimeData.setsHomeBannerCycleCompleted(true);
                        } else {
                            mCategoryPager.setCurrentItem(mCategoryPager.getCurrentItem() + 1);
                        }
                    }
                });
            }
        };

        timer = new Timer();
        mImagePagerAdapter = new BgImagePagerAdapter(this, mBgimages);
        mCategoryPager.setAdapter(mImagePagerAdapter);
        // The old listener is removed so that repeated banner loads don't stack listeners that
        // each log the same view.
        if (mBannerPageListener != null) {
            mCategoryPager.removeOnPageChangeListener(mBannerPageListener);
        }
        mCategoryPager.addOnPageChangeListener(mBannerPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int positon) {
                // Logs each newly selected banner until the last page has been reached once; page
                // 0 is logged by the timer task instead.
                if (!RuntimeData.issHomeBannerCycleCompleted()) {
                    AnalyticsTracker.getInstance().trackEvent("Home",
                            "HomeBannerViewed", mBgimages.get(mCategoryPager.getCurrentItem()).getName());
                }
                if (mCategoryPager.getCurrentItem() == mBgimages.size() - 1) {
                    RuntimeData.setsHomeBannerCycleCompleted(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The indicator only appears when there is more than one banner to page through.
        if (mImagePagerAdapter.getCount() > 1) {
            mPageIndicator.setVisibility(View.VISIBLE);
            mPageIndicator.setViewPager(mCategoryPager);
        } else {
            mPageIndicator.setVisibility(View.INVISIBLE);
        }
        // First tick after 7000 ms, then one every 7000 ms.
        timer.schedule(task, 7000, 7000);
    }

    /**
     * @param mEvent Event posted on the EventBus: a time stamp, a loaded list or a selected menu item
     */
    @Subscribe
    public void onEventMainThread(Object mEvent) {
        AppLogger.getInstance(getClass()).Log("onEventMainThread()");
        if (null != mEvent) {
            if (mEvent instanceof TimeStamp) {
                RuntimeData.setTimeStamp((TimeStamp) mEvent);
                AppUtils.handleClearCache(this);
                mMenuPresenter.getMenuItems();
            } else if (mEvent instanceof ArrayList) {
                // An ArrayList event's kind is told by its first element: BgImage, MenuItem or
                // Card.
                ArrayList mList = (ArrayList) mEvent;
                if (mList.get(0) instanceof BgImage) {
                    // A banner list cancels the running timer before initializeBgView creates a
                    // new one. It then returns early, skipping the all-loaded check below.
                    mBgimages = mList;
                    if (null != timer) {
                        timer.cancel();
                    }
                    setToolbarMenu();
                    initializeBgView();
                    return;
                } else if (mList.get(0) instanceof MenuItem) {
                    // The menu list is published and the menu built, then the product and
                    // technique category requests are sent; their answers come back as Card list
                    // events.
                    mMenuItems = new ArrayList<>();
                    mMenuItems = mList;
                    HomeRuntimeData.setMenuData(mMenuItems);
                    setMenu(HomeActivity2.this);
                    AppUtils.hideProgressDialog();
                    mProductsPresenter.getProductCategories();
                    mTechniquesPresenter.getTechniqueCategories();
                } if (mList.get(0) instanceof Card) {
                    Card card = (Card)mList.get(0);
                    // The first card's feature type decides which field holds the list; a list of
                    // another feature type is not stored but still counts toward TOTAL_FEATURES.
                    if (card.getFeatureType() == FeatureType.PRODUCTS) {
                        mProductCardList = mList;
                    } else if (card.getFeatureType() == FeatureType.TECHNIQUE) {
                        mTechniqueCardList = mList;
                    }

                    mFeaturesCount ++;
                    // Merging waits until both lists are in, since prepareCardsList appends to
                    // each of them.
                    if (mFeaturesCount == TOTAL_FEATURES) {
                        prepareCardsList();
                        AppUtils.hideProgressDialog();
                    }
                }
            } else if (mEvent instanceof MenuItem) {
                MenuItem clickedMenuItem = (MenuItem) mEvent;
                // The clicked item's order id is used as the banner page index, so order id 2
                // shows the third banner.
                mCategoryPager.setCurrentItem(clickedMenuItem.getOrderId());
            }

            // Hides the progress dialog once menu items, both card lists and banners are all
            // loaded and non-empty, whichever of their events arrives last.
            if (mMenuItems != null && mMenuItems.size() > 0 && mProductCardList != null && mProductCardList.size() > 0
                    && mTechniqueCardList != null && mTechniqueCardList.size() > 0
                    && mBgimages != null && mBgimages.size() > 0) {

                AppUtils.hideProgressDialog();

            }
        }
    }

    /**
     * Builds the master map. For the product and technique feature types, each menu item's cards
     * are appended to the loaded list; any other feature type maps to the item's own card list, so
     * two items with the same other feature type keep only the later one's cards. Needs mMenuItems
     * and both card lists set.
     */
    private void prepareCardsList() {

        for (MenuItem item : mMenuItems) {
            FeatureType feature = item.getFeatureType();
            if (feature == FeatureType.PRODUCTS) {
                mProductCardList.addAll(item.getCards());
                mMasterCardList.put(feature, mProductCardList);
            } else if (feature == FeatureType.TECHNIQUE) {
                mTechniqueCardList.addAll(item.getCards());
                mMasterCardList.put(feature, mTechniqueCardList);
            } else {
                mMasterCardList.put(feature, item.getCards());
            }
        }
        HomeRuntimeData.setsMasterCardList(mMasterCardList);
    }

    @Override
    protected void onDestroy() {
        // Clears the shared home data and stops the timer so that no more page changes are posted
        // to this activity's pager.
        HomeRuntimeData.clearData();
        if (null != timer) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(BgImage mBgImage) {
        // Logs the click by banner name, then lets the menu presenter navigate to the banner's
        // target.
        AnalyticsTracker.getInstance().trackEvent("Home", "HomeBannerClicked", mBgImage.getName());
        mMenuPresenter.bgImageNavigate(mBgImage);
    }

    @Override
    public void collectionAdded(CraftAROnDeviceCollection col) {
        // Kept so that the next onResume syncs this collection instead of adding it again.
        this.col = col;
        loadCollection(col);
    }

    @Override
    public void addCollectionFailed(CraftARError e) {
        Log.e("error","SetCollectionFailed ("+e.getErrorCode()+"):"+e.getErrorMessage());
    }

    @Override
    public void addCollectionProgress(float progress) {
        HomeRuntimeData.setCollectionStatus(COLLECTION_PROGRESS);
    }

    @Override
    public void syncSuccessful(CraftAROnDeviceCollection col) {
        loadCollection(col);
    }

    @Override
    public void syncFinishedWithErrors(CraftAROnDeviceCollection col, int nAdded, int nFailed) {
        Log.e("error","Sync Finished but  "+col+" of the "+nAdded+" items could not be synchronized");
    }

    @Override
    public void syncProgress(CraftAROnDeviceCollection col, float progress) {
        HomeRuntimeData.setCollectionStatus(COLLECTION_PROGRESS);
    }

    @Override
    public void syncFailed(CraftAROnDeviceCollection col, CraftARError e) {
        Log.e("error","Sync failed for collection "+col.getName()+":"+e.getErrorMessage());
        // A failed sync still loads the collection that is already on the device.
        loadCollection(col);
    }

    @Override
    public void setCollectionProgress(double progress) {
        HomeRuntimeData.setCollectionStatus(COLLECTION_PROGRESS);
    }

    @Override
    public void collectionReady(List<CraftARError> list) {
        HomeRuntimeData.setCollectionStatus(COLLECTION_READY);
        // If recognition was requested while the collection was loading, it opens now.
        if (imagerecognitionClicked) {
            openImageRecognitionWindow();
        }
    }

    @Override
    public void setCollectionFailed(CraftARError e) {
        Log.e("error","SetCollectionFailed ("+e.getErrorCode()+"):"+e.getErrorMessage());
    }

    private void loadCollection(CraftAROnDeviceCollection col) {
        // A missing or itemless collection is marked empty, but setCollection is still called; its
        // outcome reaches collectionReady or setCollectionFailed.
        if (col == null || col.listItems().size() == 0) {
            HomeRuntimeData.setCollectionStatus(COLLECTION_EMPTY);
        }
        mCraftAROnDeviceIR.setCollection(col, this);
    }
}
