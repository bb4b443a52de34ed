/*
 * Shows one technique. onCreateView reads the technique id and path from the arguments and asks
 * presenters for the details and the favorite record; their results come back as EventBus events
 * to the subscriber methods. The details event fills the title, the tab pager and the promo image,
 * and once the image has decoded it stores a ShareData object in RuntimeData. It also starts a
 * ratings request whose ReviewStatistics event fills the rating bar. The heart toggles between
 * adding and removing a favorite, tracked by mFavoriteId, and the share buttons record a share
 * type and start the presenter's intent. onDestroyView releases the image fetch and clears what
 * was stored in RuntimeData.
 */
package com.brisavel.MyMatrixFamily.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.Favorite;
import com.brisavel.MyMatrixFamily.data.ReviewStatistics;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.ShareData;
import com.brisavel.MyMatrixFamily.data.TechniqueDetails;
import com.brisavel.MyMatrixFamily.presenter.FavoritesPresenter;
import com.brisavel.MyMatrixFamily.presenter.ProductsPresenter;
import com.brisavel.MyMatrixFamily.presenter.TechniquesPresenter;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;
import com.brisavel.MyMatrixFamily.view.adapter.TechniqueContentDetailsAdapterTabs;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TechniqueDetailsFragment extends Fragment {

    /**
     * These are bound in onCreateView and nulled by ButterKnife.unbind in onDestroyView, so they
     * are only usable between those two calls.
     */
    @Bind(R.id.img_technique) SimpleDraweeView mImgTechnique;
    @Bind(R.id.txt_title) TextView mTxtTitle;
    @Bind(R.id.tab_layout) TabLayout tabs;
    @Bind(R.id.view_pager) ViewPager pager;
    @Bind(R.id.img_favorite) ImageView mImgFavorite;
    @Bind(R.id.rb_product) RatingBar mRatings;

    private TechniquesPresenter mTechniquesPresenter;
    private FavoritesPresenter mFavoritesPresenter;
    private String mTechniqueId;
    private String mIdForReview;
    private View mView;
    private String mTechniqueTitle;
    private String mTechniquePath;
    /**
     * The default bus is shared across the app. This fragment registers in onCreateView and again
     * in onResume when needed, and unregisters in onPause, so events posted while it is paused are
     * not delivered.
     */
    private EventBus mEventBus = EventBus.getDefault();
    private Bitmap mImageShare;
    /**
     * Snackbar text shown when sharing is tapped before the image is ready. It starts as the
     * loading error and is switched to the not-available text when the technique has no promo
     * image.
     */
    private String mErrorMsg;
    /**
     * Id of the existing favorite record. Non-null means the technique is currently a favorite; it
     * is set from Favorite events and cleared when the favorite is removed.
     */
    private String mFavoriteId;
    /**
     * Kept so onDestroyView can close the share image fetch if it is still running.
     */
    private DataSource<CloseableReference<CloseableImage>> mShareDataSource;

    private boolean mIsFavourite = true;
    private String mPromoImage;

    @Bind(R.id.tv_productRatings)
    TextView productRatings;
    /**
     * Gates sharing; it becomes true only after a decoded bitmap has been copied and stored.
     */
    private boolean mImageLoaded = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_technique_details_new, container, false);
        // Binding comes first because AppUtils and later code below use the bound views.
        ButterKnife.bind(this,v);
        Bundle args = getArguments();
        // Registering before the presenter calls below means their result events can be received.
        mEventBus.register(this);

        if(args != null){
            mTechniqueId = args.getString("techniqueId");
            mTechniquePath = args.getString("Url");
        }

        mTechniquesPresenter = new TechniquesPresenter(getActivity());
        mTechniquesPresenter.getTechniqueDetails(mTechniqueId);
        mErrorMsg = getResources().getString(R.string.share_error_loading);
        mFavoritesPresenter = new FavoritesPresenter(getActivity());
        mFavoritesPresenter.getFavorite(mTechniqueId);
        AppUtils.minimizeFragmentOnSwipeDown(getActivity(), mTxtTitle);
        AppUtils.minimizeFragmentOnSwipeDown(getActivity(), mImgTechnique);
        AppUtils.setRatingBarColor(mRatings,getActivity());
        return v;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The check avoids a second registration after onCreateView, which EventBus rejects with
        // an exception.
        if(mEventBus.isRegistered(this) == false)
            mEventBus.register(this);
    }

    @Override
    public void onPause()
    {
        mEventBus.unregister(this);
        super.onPause();
    }

    /**
     * This subscriber takes Object, so it gets every posted event and dispatches by type. Under
     * EventBus's default event inheritance, ReviewStatistics events also arrive here; they match
     * no branch and only hide the progress dialog.
     */
    @Subscribe
    public void onEventMainThread(Object obj)
    {
        AppLogger.getInstance(this.getClass()).Log("onEventMainThread()");
        if (obj instanceof TechniqueDetails) {
            TechniqueDetails mTechniqueobj = (TechniqueDetails) obj;
            showTechniqueDetails(mTechniqueobj);
            // Ratings are requested with the technique's short id; the answer arrives as a
            // ReviewStatistics event.
            new ProductsPresenter(getActivity()).getProductRatingsDetails(mTechniqueobj.getShortSitecoreId());
        }else  if (obj instanceof Favorite) {
            // A Favorite with a null id means the technique is not a favorite, so the heart shows
            // as an outline.
            mFavoriteId = ((Favorite)obj).getId();
            if (mFavoriteId != null){
                mImgFavorite.setImageResource(R.drawable.heart_red);
                mImgFavorite.setColorFilter(getResources().getColor(R.color.transparent));
            }else {
                mImgFavorite.setImageResource(R.drawable.heart);
                mImgFavorite.setColorFilter(getResources().getColor(R.color.black));
            }
        }else if(obj instanceof String){
            if(((String) obj).equals("Failed")){
            }else {
                mImgFavorite.setImageResource(R.drawable.heart);
                mImgFavorite.setColorFilter(getResources().getColor(R.color.black));
            }
        }else if(obj instanceof Error){
            AppUtils.hideProgressDialog();
        }
        // The progress dialog is hidden after every event, whatever its type.
        AppUtils.hideProgressDialog();
    }


    @Subscribe
    public void onEventMainThread(ReviewStatistics reviewStatistics)
    {
        mRatings.setRating((float)reviewStatistics.getAvgOverallRating());
        productRatings.setText(AppUtils.roundOffValuess(reviewStatistics.getAvgOverallRating()));
    }

    /**
     * When the tab info list is empty, a new empty list is passed instead. fillTabsToScreen runs
     * on the tabs before setupWithViewPager links them to the pager's pages.
     */
    private void displayTechnicDetails(TechniqueDetails techniqueDetails)
    {
        mTechniqueTitle = techniqueDetails.getTitle();
        mIdForReview = techniqueDetails.getShortSitecoreId();
        mPromoImage = techniqueDetails.getPromoImage();
        TechniqueContentDetailsAdapterTabs adapter = new TechniqueContentDetailsAdapterTabs(getFragmentManager(), getActivity(),
                techniqueDetails.getTechniqueTabInfo().isEmpty() ? new ArrayList<>() : techniqueDetails.getTechniqueTabInfo(),
                mIdForReview);
        AppUtils.fillTabsToScreen(tabs);
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
    }

    private void showTechniqueDetails(TechniqueDetails techniqueDetails) {
        mTechniqueTitle = techniqueDetails.getTitle();
        mIdForReview = techniqueDetails.getShortSitecoreId();
        mPromoImage = techniqueDetails.getPromoImage();

        displayTechnicDetails(techniqueDetails);

        mTxtTitle.setText(AppUtils.getSpannedText(mTechniqueTitle));

        // With no promo image nothing is fetched, mImageLoaded stays false, and a share tap shows
        // the not-available message.
        if (mPromoImage.equals("") || mPromoImage.equals("null")){
            mErrorMsg = getResources().getString(R.string.share_error_image_not_available);
        }else {

            mImgTechnique.getHierarchy().setProgressBarImage(new IndeterminateProgressDrawable(getActivity()));
            mImgTechnique.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
            Uri uri = Uri.parse("https://www.salon-looks.example/" + mPromoImage);
            mImgTechnique.setImageURI(uri);

            // This second fetch decodes the bitmap used for sharing. It runs separately from the
            // image shown in mImgTechnique, with the fragment as the caller context.
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(uri).setAutoRotateEnabled(true).build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            final DataSource<CloseableReference<CloseableImage>>
                    dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
            mShareDataSource = dataSource;
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    // The callback can fire for intermediate results, so only a finished, non-null
                    // result is used. Fresco's bitmap is valid only during the callback, so a copy
                    // is kept.
                    if (dataSource.isFinished() && bitmap != null) {
                        mImageLoaded = true;
                        mImageShare = Bitmap.createBitmap(bitmap);
                        ShareData mShareData = new ShareData();
                        mShareData.setImage(mImageShare);
                        mShareData.setDescription(String.valueOf(AppUtils.getSpannedText(mTechniqueTitle)));
                        mShareData.setImageUrl("https://www.salon-looks.example/" + mPromoImage);
                        mShareData.setImageLink("https://www.salon-looks.example/" + mTechniquePath);
                        // RuntimeData holds the share payload that the share flow reads;
                        // onDestroyView clears it.
                        RuntimeData.setShareData(mShareData);
                    }
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                    if (dataSource != null) {
                        dataSource.close();
                    }
                }
            }, CallerThreadExecutor.getInstance());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mShareDataSource != null) {
            mShareDataSource.close();
            mShareDataSource = null;
        }
        RuntimeData.setShareData(null);
        // A Uri left in RuntimeData is deleted through the content resolver and then cleared, so
        // it does not carry over to the next screen.
        if (RuntimeData.getUri() != null) {
            Uri uri = RuntimeData.getUri();
            getActivity().getContentResolver().delete(uri, null, null);
            RuntimeData.setUri(null);
        }
        ButterKnife.unbind(this);
    }

    /**
     * The heart acts as a toggle: with a favorite id it removes that record, otherwise it adds one
     * of type "technique". The one-time snackbar is shown only when the session's favourite status
     * flag is still false, and the click then sets the flag.
     */
    @OnClick(R.id.img_favorite)
    public void onClickFavoriteIcon() {
        if (mFavoriteId != null) {
            mFavoritesPresenter.removeFavorite(mFavoriteId);
            setIsFavourite(false);
            mFavoriteId = null;
        }else {
            SessionHandler mSessionHandler = SessionHandler.getInstance(getActivity());
            if(!mSessionHandler.getFavouriteStatus()){
                mSessionHandler.setFavouriteStatus(true);
                Snackbar snackbar = Snackbar.make(getView().getRootView(), R.string.favourite_string, Snackbar.LENGTH_LONG);
                snackbar.show();
            }
            setIsFavourite(true);
            mFavoritesPresenter.addToFavorite(mTechniqueId,mTechniqueTitle,"technique");
        }
    }

    @OnClick(R.id.ratingsContainer)
    public void onClickRatingsBar() {
        showPostCommentsView();
    }

    private void showPostCommentsView() {
        // ViewPager clamps an index past the end to the last page, so passing the tab count
        // selects the last tab.
        pager.setCurrentItem(tabs.getTabCount(), true);
    }

    /**
     * Resets the text colour of each direct TextView child to black and leaves other children
     * unchanged.
     */
    private void clearTextColor(LinearLayout linearLayout){
        for (int i =0;i<linearLayout.getChildCount();i++){
            View childView = linearLayout.getChildAt(i);
            if (childView instanceof TextView){
                ((TextView)childView).setTextColor(ContextCompat.getColor(getActivity(),R.color.black));
            }
        }
    }

    /**
     * On API 23 and later without storage permission, the share type is recorded and permission is
     * requested with code 10. onRequestPermissionsResult then starts the intent only if permission
     * is granted. Otherwise the intent starts at once, provided initializeShareHelper returns
     * true.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @OnClick({R.id.share_facebook ,R.id.share_google_plus, R.id.share_twitter, R.id.share_pinterest})
    public void onShareClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                if(initializeShareHelper(view.getId())){
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                }
            }else {
                if(initializeShareHelper(view.getId())){
                    mTechniquesPresenter.startIntent();
                }
            }
        } else {
            if (initializeShareHelper(view.getId())) {
                mTechniquesPresenter.startIntent();
            }
        }
    }

    /**
     * Maps the button id to a share type from 0 to 3, and an unmatched id leaves -1. When the
     * image is not loaded, it shows mErrorMsg and returns false so the caller does nothing.
     */
    @SuppressLint("NewApi")
    public boolean initializeShareHelper(int id) {
        if (mImageLoaded) {
            int type = -1;
            switch (id) {
                case R.id.share_facebook:
                    type = 0;
                    break;
                case R.id.share_google_plus:
                    type = 1;
                    break;
                case R.id.share_twitter:
                    type = 2;
                    break;
                case R.id.share_pinterest:
                    type = 3;
                    break;
            }
            RuntimeData.setShare(type);
            return true;
        } else {
            Snackbar snackbar = Snackbar.make(mImgTechnique, mErrorMsg, Snackbar.LENGTH_SHORT);
            snackbar.show();
            return false;
        }
    }

    /**
     * The code 10 matches the request in onShareClick. An empty grantResults array, for example
     * after a cancelled prompt, starts nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 10) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                mTechniquesPresenter.startIntent();
            }
        }
    }

    /**
     * Starts true and is only changed by onClickFavoriteIcon. It does not follow Favorite events.
     */
    public boolean isFavourite() {
        return mIsFavourite;
    }

    public void setIsFavourite(boolean mIsFavourite) {
        this.mIsFavourite = mIsFavourite;
    }
}
