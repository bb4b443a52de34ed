/*
 * Lists the user's gallery images in a paged vertical list and opens an upload screen; a
 * successful return from that screen reloads the list. loadImages resets paging and asks
 * GalleryPresenter for the first page of six items, and an endless-scroll listener requests the
 * pages after it. Results arrive over EventBus, where onEventMainThread appends each page to
 * mListGallery, replacing old contents on the first page, and switches between the list and the
 * empty message. The activity registers with the bus in onCreate and, in onDestroy, unregisters
 * before releasing the presenter.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.GalleryItem;
import com.brisavel.MyMatrixFamily.data.ImageDataResponse;
import com.brisavel.MyMatrixFamily.data.ScreenType;
import com.brisavel.MyMatrixFamily.presenter.GalleryPresenter;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.EndlessRecyclerOnScrollListener;
import com.brisavel.MyMatrixFamily.view.adapter.GalleryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GalleryActivity extends BaseActivity {

    /**
     * Request code for the upload screen; onActivityResult reloads only when this code comes back
     * with RESULT_OK.
     */
    public static final int REQUEST_GALLERY = 101;
    /**
     * Page size sent with every presenter request.
     */
    private static final int ITEM_PER_PAGE = 6;
    private final EventBus mEventBus = EventBus.getDefault();
    @Bind(R.id.recycler_Gallery)
    RecyclerView mGalleryRecycler;
    @Bind(R.id.text_GalleryNone)
    TextView mTextNone;
    private GalleryAdapter mAdapter;
    private List<GalleryItem> mListGallery;
    private GalleryPresenter mPresenter;
    /**
     * Zero-based page index, reset to 0 by loadImages and increased before each load-more request.
     */
    private int mCurrentPage = 0;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set true on any touch of the list and false after each successful response.
     */
    private boolean mLoadedItems;
    private EndlessRecyclerOnScrollListener mScrollListener;
    /**
     * Stays true until a non-empty page arrives, so that page replaces whatever the list held
     * before a reload.
     */
    private boolean firstTime = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        mLoadedItems = false;
        mListGallery = new ArrayList<>();
        mPresenter = new GalleryPresenter(this);
        mGalleryRecycler.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new GalleryAdapter(GalleryActivity.this, mListGallery);
        mGalleryRecycler.setAdapter(mAdapter);
        // Registered before the first request so its reply can be delivered to this activity.
        mEventBus.register(this);
        loadImages();
        setMenu(this);
    }

    private void loadImages() {
        // Hidden again in either event handler, whether the response succeeds or fails.
        AppUtils.showProgressDialog(GalleryActivity.this);
        mCurrentPage = 0;
        firstTime = true;
        mPresenter.getImages(mCurrentPage, ITEM_PER_PAGE);

        // The layout manager is created once and reused on every reload.
        if (mLayoutManager == null) {
            mLayoutManager = new
                    LinearLayoutManager(GalleryActivity.this);
            mGalleryRecycler.setLayoutManager(mLayoutManager);
        }

        // Removing the previous listener keeps reloads from leaving several listeners, each
        // issuing its own load-more requests.
        if (mScrollListener != null) {
            mGalleryRecycler.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(final int current_page) {
                // Pre-increment means the first load-more asks for page 1, the next for page 2;
                // the current_page argument is not used.
                mPresenter.getImages(++mCurrentPage, ITEM_PER_PAGE);
                mAdapter.notifyDataSetChanged();
            }
        };
        mGalleryRecycler.addOnScrollListener(mScrollListener);
        mGalleryRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                mLoadedItems = true;
                // Returning false lets the RecyclerView still handle the touch and scroll.
                return false;
            }
        });
    }

    @Subscribe
    public void onEventMainThread(Object object) {
        AppLogger.getInstance(getClass()).Log("onEventMainThread()");
        AppUtils.hideProgressDialog();
        // Events of other types only dismiss the progress dialog.
        if (object instanceof ImageDataResponse) {
            ImageDataResponse response = (ImageDataResponse) object;
            if (response.isSuccess()) {
                List<GalleryItem> galleryList = response.getGalleryImages();
                // A total count of zero empties the list even if earlier pages were shown.
                if(response.getTotalCount()>0){
                    if (galleryList != null && galleryList.size() > 0) {
                        // After an upload, loadImages sets firstTime true, so page 0 replaces the
                        // old six items rather than being appended after them.
                        if (firstTime) {
                            mListGallery.clear();
                        }
                        mListGallery.addAll(galleryList);
                        mAdapter.setData(mListGallery);
                        mTextNone.setVisibility(View.GONE);
                        mGalleryRecycler.setVisibility(View.VISIBLE);
                        firstTime = false;
                    }
                }else{
                    mListGallery.clear();
                }

               // Covers both a zero total and a first page that arrived empty.
               if(mListGallery.size()==0){
                   showEmpty();
               }
               mAdapter.notifyDataSetChanged();
               mLoadedItems = false;
            } else {
                // A failed response shows the empty message but leaves mListGallery untouched.
                showEmpty();
            }
        }

    }

    @Override
    @Subscribe
    public void onEventMainThread(final ErrorType errorType) {
        AppUtils.hideProgressDialog();
        // Error types other than these two only dismiss the progress dialog.
        if (errorType == ErrorType.NO_INTERNET) {
            AppUtils.showDialog(this, R.string.internet_error);
        } else if (errorType == ErrorType.INTERNET_CONNECTED) {
            AppUtils.showDialog(this, R.string.internet_connected);
        }
    }

    private void showEmpty() {
        mTextNone.setVisibility(View.VISIBLE);
        mGalleryRecycler.setVisibility(View.GONE);
    }

    @OnClick(R.id.text_Upload)
    void uploadIconClicked() {
        uploadImage();
    }

    @OnClick(R.id.image_CameraUpload)
    void uploadTextClicked() {
        uploadImage();
    }

    private void uploadImage() {
        // Animates the upload text as a shared element named image into the upload screen.
        startActivityForResult(new Intent(this, GalleryImageUploadActivity.class)
                , REQUEST_GALLERY, ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                        findViewById(R.id.text_Upload), "image").toBundle());
    }

    @Override
    protected void onDestroy() {
        mEventBus.unregister(this);
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // With the menu open, the selected tab is reset to favorites before the normal back
        // handling runs.
        if (isMenuOpen()) {
            selectedScreen = ScreenType.SCREEN_TYPE_FAVORITE;
            setNavigationTabState();
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A cancelled or failed upload leaves the current list as it is; only RESULT_OK triggers a
        // full reload from page 0.
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK) {
            loadImages();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
