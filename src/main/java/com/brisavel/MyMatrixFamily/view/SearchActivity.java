/*
 * Runs a search screen that either searches products, techniques and videos for typed text or,
 * when opened with "toScreen" equal to 4, loads favourite products and techniques straight away.
 * getData clears the three result lists, registers with the default EventBus and asks
 * SearchPresenter for two or three result sets. onEventMainThread files each SearchResponse into a
 * list by identifier, and once the expected number of responses has arrived, initializeFragment
 * merges the lists for the selected tag and shows them in a SearchFragment. The tag buttons
 * rebuild the fragment from the lists already held, without a new fetch.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.ImageDataModel;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.ScreenType;
import com.brisavel.MyMatrixFamily.data.SearchRequest;
import com.brisavel.MyMatrixFamily.data.SearchResponse;
import com.brisavel.MyMatrixFamily.presenter.SearchPresenter;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseActivity {

    /**
     * initializeFragment compares the combined "All" list against this to decide whether to append
     * further kinds of results.
     */
    public static final int ItemsPerPage = 25;
    public static final int MIN_CHARS = 3;
    /**
     * Number of responses getData expects for the current request, 3 for a search and 2 for
     * favourites; being static, it is shared by every instance of this activity.
     */
    private static int TOTAL_FEATURES;
    @Bind(R.id.edt_inside_search)
    EditText mEdtInsideSearch;
    @Bind(R.id.ib_inside_search)
    ImageButton mIbInsideSearch;
    @Bind(R.id.text_all)
    TextView mTextViewAll;
    @Bind(R.id.text_product)
    TextView mTextViewProduct;
    @Bind(R.id.text_technique)
    TextView mTextViewTechnique;
    @Bind(R.id.text_videos)
    TextView mTextViewVideo;
    @Bind(R.id.layout_search_query)
    LinearLayout mLayoutSearchQuery;
    @Bind(R.id.vertical_divider)
    View mDivider;
    @Bind(R.id.linear_layout_tags)
    LinearLayout mLayoutSearchTags;
    @Bind(R.id.layout_search_tags)
    HorizontalScrollView mLayoutTags;
    private EventBus mEventBus = EventBus.getDefault();
    private Context mContext;
    private SearchRequest mSearchRequest;
    private SearchPresenter mPresenter;
    /**
     * Sent as the page number of every request; nothing here changes it from 0.
     */
    private int mPageNumber = 0;
    private ArrayList<ImageDataModel> mProductList;
    private ArrayList<ImageDataModel> mTechniqueList;
    private ArrayList<ImageDataModel> mVideoList;
    private ArrayList<ImageDataModel> mSearchList;
    private int mFeaturesCount;
    /**
     * Tag code: 1 all, 2 products, 3 techniques, 5 videos.
     */
    private int mCurrentSelected;
    private String mQuery;
    private boolean inFavouriteMode;
    private int fromScreen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        mPresenter = new SearchPresenter(this);
        mSearchRequest = new SearchRequest();
        mContext = getApplicationContext();
        mProductList = new ArrayList<ImageDataModel>();
        mTechniqueList = new ArrayList<ImageDataModel>();
        mVideoList = new ArrayList<ImageDataModel>();
        // A missing "toScreen" extra defaults to 1, which selects the "All" tag in the
        // non-favourite branch below.
        this.fromScreen = getIntent().getIntExtra("toScreen", 1);
        AppUtils.initFrescoStage(this);
        mEdtInsideSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action runs the same path as the search button and
                // consumes the event; any other action is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onClick();
                    hideVirtualKeyboard();
                    return true;
                }
                return false;
            }
        });
        // In favourites mode the query box is hidden and the fetch starts at once with an empty
        // query, which getData accepts only because inFavouriteMode is set first. The video tag
        // and divider are hidden to match the two favourite requests, which fetch no videos.
        if(fromScreen == 4){
            mLayoutTags.setVisibility(View.VISIBLE);
            mLayoutSearchQuery.setVisibility(View.GONE);
            inFavouriteMode = true;
            mCurrentSelected = 1;
            getData("",mCurrentSelected);
            mDivider.setVisibility(View.GONE);
            mTextViewVideo.setVisibility(View.GONE);
            // HorizontalScrollView is a FrameLayout, so FrameLayout params with centre gravity
            // centre the narrowed tag row.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            mLayoutSearchTags.setLayoutParams(params);
        }else{
            // Otherwise the starting tag is the extra's value, and tag highlighting is applied
            // only when RuntimeData already holds search data.
            mCurrentSelected = fromScreen;
            if(RuntimeData.getsSearchData() != null){
                resetTags(mTextViewAll);
                inFavouriteMode = false;
            }
        }
        setMenu(this);
    }

    @Override
    protected void onResume(){
        // selectedScreen is set before setNavigationTabState and super.onResume so both see the
        // search or favourite screen; without RuntimeData search data it keeps its earlier value.
        if(RuntimeData.getsSearchData() != null){
            if(fromScreen != 4){
                selectedScreen = ScreenType.SCREEN_TYPE_SEARCH;
            }else{
                selectedScreen = ScreenType.SCREEN_TYPE_FAVORITE;
            }
        }

        setNavigationTabState();
        super.onResume();
    }

    @Subscribe
    public void onEventMainThread(Object responseData) {
        if (responseData instanceof SearchResponse) {
            ArrayList<ImageDataModel> itemList = ((SearchResponse) responseData).getResponseList();
            // Any identifier other than the three named is dropped, and an empty or null list
            // still counts as one received response below.
            if (itemList != null && itemList.size() > 0) {
                for (ImageDataModel item : itemList) {
                    switch (item.getIdentifier()) {
                        case "product":
                            mProductList.add(item);
                            break;
                        case "technique":
                            mTechniqueList.add(item);
                            break;
                        case "video":
                            mVideoList.add(item);
                            break;
                    }
                }
            }
            mFeaturesCount++;
            // Only the last expected response builds the fragment: the third for a search, the
            // second for favourites. Unregistering then keeps later events away until getData
            // registers again.
            if (mFeaturesCount == TOTAL_FEATURES) {
                initializeFragment();
                AppUtils.hideProgressDialog();
                if (mEventBus.isRegistered(this)) {
                    mEventBus.unregister(this);
                }
            }
            AnalyticsTracker.getInstance().trackEvent("Search", "NumberOfSearches", "");
        }
    }

    @Override
    @Subscribe
    public void onEventMainThread(ErrorType errorType) {
        AppUtils.hideProgressDialog();
        if (errorType == ErrorType.NO_INTERNET) {
            AppUtils.showDialog(this, R.string.internet_error);
        } else if (errorType == ErrorType.INTERNET_CONNECTED) {
            AppUtils.showDialog(this, R.string.internet_connected);
        }
        // With the query forgotten and the bus unregistered, further responses to the failed
        // request are not counted, and the same text can be searched again.
        mQuery = null;
        if (mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }

    /**
     * Rebuilds mSearchList for the current tag, publishes it and the product and technique lists
     * through RuntimeData, and hands a new fragment the query, mode, tag and a pagination code.
     */
    private void initializeFragment() {
        mSearchList = new ArrayList<>();
        int paginationIdentifier = 5;
        RuntimeData.setFavouriteProItems(mProductList);
        RuntimeData.setFavouriteTechItems(mTechniqueList);
        switch (mCurrentSelected) {
            case 1:
                mSearchList.addAll(mProductList);
                if(!inFavouriteMode) {
                    // Lists are appended in product, technique, video order only while the total
                    // is under ItemsPerPage. For example, 10 products and 20 techniques make 30,
                    // so videos are skipped and the code is 3; 30 products alone give code 2; 5
                    // products and 5 techniques add the videos and keep code 5.
                    if (mSearchList.size() < ItemsPerPage) {
                        mSearchList.addAll(mTechniqueList);
                        if (mSearchList.size() < ItemsPerPage) {
                            mSearchList.addAll(mVideoList);
                        } else {
                            paginationIdentifier = 3;
                        }
                    } else {
                        paginationIdentifier = 2;
                    }
                }else{
                    mSearchList.addAll(mTechniqueList);
                    paginationIdentifier = 2;
                }
                break;
            case 2:
                mSearchList.addAll(mProductList);
                paginationIdentifier = 2;
                break;
            case 3:
                mSearchList.addAll(mTechniqueList);
                paginationIdentifier = 2;
                break;
            case 5:
                mSearchList.addAll(mVideoList);
                paginationIdentifier = 2;
                break;
            // Any other tag value shows an empty list with code 2.
            default:
                paginationIdentifier = 2;
                break;
        }
        RuntimeData.setSearchItems(mSearchList);
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("Query", mQuery);
        args.putBoolean("FavouriteMode",inFavouriteMode );
        args.putInt("CurrentSelected", mCurrentSelected);
        args.putInt("paginationIdentifier", paginationIdentifier);
        fragment.setArguments(args);
        // replace discards the previous SearchFragment, so each tag change or new result set shows
        // a fresh one.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_frame_container, fragment).commit();
    }


    @Override
    public void onBackPressed() {
        // With the menu open, back only closes it and restores the highlighted screen, or none in
        // favourites mode with search data. With the menu closed, the screen state is cleared and
        // back is handled normally. The tab state is refreshed in both cases.
        if (isMenuOpen()) {
            if(RuntimeData.getsSearchData() != null){
                if(fromScreen != 4){
                    selectedScreen = ScreenType.SCREEN_TYPE_SEARCH;
                }else{
                    selectedScreen = ScreenType.SCREEN_TYPE_NONE;
                }
            }else{
                selectedScreen = ScreenType.SCREEN_TYPE_SEARCH;
            }
            closeMenu();
        } else {
            selectedScreen = ScreenType.SCREEN_TYPE_NONE;
            super.onBackPressed();
        }
        setNavigationTabState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery and clears the RuntimeData entries this screen set or read.
        if (mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
        RuntimeData.setsSearchData(null);
        RuntimeData.setSearchItems(null);
        RuntimeData.setFavouriteProItems(null);
        RuntimeData.setFavouriteTechItems(null);
        ButterKnife.unbind(this);
        finish();
    }

    @OnClick(R.id.ib_inside_search)
    public void onClick() {
        // Typed text always searches with type 1, the only type getData handles. The tag row is
        // shown even if the text is then rejected as too short.
        getData(mEdtInsideSearch.getText().toString(), 1);
        mLayoutTags.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.text_all)
    public void onAll() {
        // Each tag handler only regroups results already fetched; no request is made.
        mCurrentSelected = 1;
        resetTags(mTextViewAll);
        hideVirtualKeyboard();
        initializeFragment();
    }


    @OnClick(R.id.text_product)
    public void onProducts() {
        mCurrentSelected = 2;
        resetTags(mTextViewProduct);
        hideVirtualKeyboard();
        initializeFragment();
    }

    @OnClick(R.id.text_technique)
    public void onTechnique() {
        mCurrentSelected = 3;
        resetTags(mTextViewTechnique);
        hideVirtualKeyboard();
        initializeFragment();
    }

    @OnClick(R.id.text_videos)
    public void onVideo() {
        mCurrentSelected = 5;
        resetTags(mTextViewVideo);
        hideVirtualKeyboard();
        initializeFragment();
    }

    private void resetTags(TextView selectedTag) {
        // Matching is by view id: the matching tag gets the selected style and the others the
        // unselected one, and if selectedTag is none of these four, all four are unselected.
        TextView[] buttonList = {mTextViewAll, mTextViewProduct, mTextViewTechnique, mTextViewVideo};
        for (TextView button : buttonList) {
            if (button.getId() == selectedTag.getId()) {
                button.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_bg_rounded_search_select));
                button.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            } else {
                button.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_bg_rounded_search_unselect));
                button.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
        }
    }


    /**
     * A query equal to the previous one returns without fetching, unless that request ended in an
     * error. Outside favourites mode, text whose trimmed length is under MIN_CHARS is rejected.
     * Example: " ab " trims to 2 characters and shows the snackbar.
     */
    private void getData(String query, int type) {
        hideVirtualKeyboard();
        // This also holds when the earlier text was rejected for length, because mQuery is stored
        // before that check, so resubmitting the same short text returns silently.
        if (mQuery != null && mQuery.equals(query)) {
            return;
        }
        mQuery = query;
        if(!inFavouriteMode) {
            if (mQuery.equals("") || TextUtils.getTrimmedLength(query) < MIN_CHARS) {
                Snackbar.make(mIbInsideSearch, R.string.search_empty_query_error, Snackbar.LENGTH_LONG).show();
                return;
            }
        }
        // Registering, clearing the lists and resetting the count all happen before any request is
        // sent, so every response to this request is counted against a fresh total.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
        if(mProductList != null && mProductList.size() > 0){
            mProductList.clear();
        }
        if(mTechniqueList != null && mTechniqueList.size() > 0){
            mTechniqueList.clear();
        }
        if(mVideoList != null && mVideoList.size() > 0){
            mVideoList.clear();
        }
        AppUtils.showProgressDialog(this);
        mSearchRequest.setSearchText(mQuery);
        mSearchRequest.setPageNumber(Integer.toString(mPageNumber));
        mFeaturesCount = 0;
        switch (type) {
            case 1:
                if(inFavouriteMode) {
                    // TOTAL_FEATURES must equal the number of presenter calls made here, or the
                    // fragment is never built or is built early.
                    TOTAL_FEATURES = 2;
                    mPresenter.getFavoriteProduct();
                    mPresenter.getFavoriteTechnique();
                }else {
                    TOTAL_FEATURES = 3;
                    mPresenter.getSearchProducts(mSearchRequest);
                    mPresenter.getSearchTechniques(mSearchRequest);
                    mPresenter.getSearchVideos(mSearchRequest);
                }
                break;
        }
    }

    private void hideVirtualKeyboard() {
        // The search box's window token identifies this activity's window to the input method
        // service.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mEdtInsideSearch.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In favourites mode, result code 1001 with "Favourite" false tells the shown
        // SearchFragment to remove the item; a missing extra counts as true and leaves it.
        if(inFavouriteMode){
            if(resultCode == 1001)
            {
                if(!data.getBooleanExtra("Favourite", true)){
                    SearchFragment searchFragment = (SearchFragment)
                            getSupportFragmentManager().findFragmentById(R.id.search_frame_container);
                    searchFragment.deleteFromActivity();
                }
            }
        }
    }
}
