/*
 * Shows one product's detail screen. On creation it reads the product id from the arguments, shows
 * a progress dialog, and asks the presenters for the product and its favourite record; results
 * then arrive as EventBus events. A Product event builds the image gallery and text tabs and
 * requests ratings, whose ReviewStatistics event fills the rating bar and hides the dialog;
 * Favorite and String events switch the heart icon. Clicks page the gallery, toggle the favourite,
 * jump to the ratings tab, or store share data in RuntimeData before the presenter starts sharing.
 */
package com.brisavel.MyMatrixFamily.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.Favorite;
import com.brisavel.MyMatrixFamily.data.Media;
import com.brisavel.MyMatrixFamily.data.Product;
import com.brisavel.MyMatrixFamily.data.ReviewStatistics;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.ShareData;
import com.brisavel.MyMatrixFamily.presenter.FavoritesPresenter;
import com.brisavel.MyMatrixFamily.presenter.ProductsPresenter;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.adapter.ProductDetailAdapterTab;
import com.brisavel.MyMatrixFamily.view.adapter.ProductMediaAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductDetailsFragment extends Fragment
{

    @Bind(R.id.txt_productname)
    TextView mTxtProductName;
    @Bind(R.id.img_favorite)
    ImageView mImgFavorite;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;

    @Bind(R.id.viewpager_images)
    ViewPager mImagePager;
    @Bind(R.id.view_pager)
    ViewPager mTabViewPager;

    @Bind(R.id.img_previous)
    ImageButton imgPrevious;
    @Bind(R.id.img_next)
    ImageButton imgNext;
    @Bind(R.id.rb_product)
    RatingBar mRatings;
    @Bind(R.id.tv_productRatings)
    TextView productRatings;

    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the storage
     * permission request.
     */
    private static final int REQUEST_PERMISSIONS_CODE_WRITE_STORAGE = 10;

    /**
     * Page count of the gallery adapter, set when a Product arrives. The arrow handlers and the
     * page listener compare positions against totalPages - 1 to find the last image.
     */
    private int totalPages;

    private ProductsPresenter mProductsPresenter;
    private FavoritesPresenter mFavoritesPresenter;
    private String mSitecoreProductId;
    private String mDisplayName;
    private String mBvProductId;
    /**
     * Written by setIsFavourite on each favourite click; within this class only isFavourite reads
     * it.
     */
    private boolean mIsFavourite = true;
    /**
     * Id of the product's favourite record, or null when the product is not a favourite. Whether
     * it is null decides if a heart click removes or adds.
     */
    private String mFavoriteId;
    private EventBus mEventBus = EventBus.getDefault();
    /**
     * The host activity, cast in onAttach. onCreateView passes it to the presenters and the dialog
     * helper, which relies on the framework calling onAttach first.
     */
    private Activity mContext;
    private String mShortDesc;
    private ReviewStatistics stats;
    private String mProductImageUrl, mProductPath;
    /**
     * Set true once a share click finds a bitmap on the current gallery page, and never reset in
     * this class. initializeShareHelper refuses to share while it is false.
     */
    private boolean mImageLoaded =false;

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.layout_productdetails, container, false);
        ButterKnife.bind(this, view);
        // Placeholder rating text shown until a ReviewStatistics event arrives.
        productRatings.setText("0.0");
        Bundle bundle = getArguments();
        // The gallery starts on page 0, so there is no earlier image to go back to.
        imgPrevious.setVisibility(View.INVISIBLE);
        if (bundle != null)
        {
            // With no arguments the id stays null and is still passed to both presenters.
            mSitecoreProductId = bundle.getString("component_id", "");
        }
        // The dialog stays up until a ReviewStatistics or Error event hides it.
        AppUtils.showProgressDialog(mContext);
        mProductsPresenter = new ProductsPresenter(mContext);
        mProductsPresenter.getProductDetails(mSitecoreProductId);
        mFavoritesPresenter = new FavoritesPresenter(mContext);
        mFavoritesPresenter.getFavorite(mSitecoreProductId);

        AppUtils.setRatingBarColor(mRatings, mContext);
        AppUtils.minimizeFragmentOnSwipeDown(mContext, mImagePager);
        AppUtils.minimizeFragmentOnSwipeDown(mContext, mTxtProductName);

        return view;
    }

    @Override public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Override public void onResume()
    {
        super.onResume();
        // Registration lasts only while the fragment is resumed and is undone in onPause, so
        // results posted while it is paused are not delivered here.
        mEventBus.register(this);
    }

    @Override public void onPause()
    {
        mEventBus.unregister(this);
        super.onPause();
    }

    /**
     * Single subscriber for every event type: the event's runtime type selects the branch, and
     * objects of any other type are ignored.
     */
    @SuppressWarnings("unused") @Subscribe public void onEventMainThread(Object event)
    {
        AppLogger.getInstance(getClass()).Log("onEventMainThread()");
        if (event instanceof Product)
        {
            AppUtils.hideProgressDialog();
            Product product = (Product) event;
            mProductImageUrl = product.getProductImageUrl();
            mShortDesc = product.getShortDescription();
            String mHowToUse = product.getHowToUse();
            String mDetails = product.getIngredients();
            mProductPath = product.getProductPath();
            mDisplayName = product.getDisplayName();
            ArrayList<Media> productImages = product.getMedias();
            // With no images the gallery gets no adapter, and the arrows keep their current
            // visibility.
            if(productImages != null && productImages.size() > 0)
            {
                ProductMediaAdapter mPagerAdapter = new ProductMediaAdapter(mContext, productImages);
                mImagePager.setAdapter(mPagerAdapter);
                totalPages = mImagePager.getAdapter().getCount();
                if (totalPages == 1)
                {
                    imgNext.setVisibility(View.INVISIBLE);
                    imgPrevious.setVisibility(View.INVISIBLE);
                }
                // In case there are multiple images viewpager listener is needed.
                else
                {
                    // position is the page at the left edge during a scroll. For example, with 3
                    // images, position 0 hides previous, position 2 hides next, and position 1
                    // leaves both visible.
                    mImagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
                    {
                        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                        {
                            // The null check guards against scroll callbacks arriving after
                            // ButterKnife.unbind has cleared these fields in onDestroyView.
                            if (imgNext != null && imgPrevious != null)
                            {
                                // Always show both icons on scroll.
                                imgNext.setVisibility(View.VISIBLE);
                                imgPrevious.setVisibility(View.VISIBLE);
                                if (position == 0)
                                {
                                    // Beginning of gallery is reached. Hide previous icon.
                                    imgPrevious.setVisibility(View.INVISIBLE);
                                }
                                else if (position == totalPages - 1)
                                {
                                    // End of the gallery is reached. Hide the next icon.
                                    imgNext.setVisibility(View.INVISIBLE);
                                }
                            }
                        }

                        @Override public void onPageScrollStateChanged(int state) {

                        }

                        @Override public void onPageSelected(int position) {

                        }
                    });
                }
            }
            // tabDescription and tabsNames stay parallel for the text tabs. The name from
            // tabsName[3] is always appended without a description, so tabsNames has one more
            // entry. Example: with a short description and ingredients but no how-to text,
            // descriptions are [short, ingredients] and names are [name 0, name 2, name 3].
            ArrayList<String> tabDescription = new ArrayList<String>();
            String[] tabsName = getResources().getStringArray(R.array.product_details_tabs);
            ArrayList<String> tabsNames = new ArrayList<>();
            // A null value, an empty string or the literal text "null" all count as absent and
            // drop that tab.
            if (mShortDesc != null && !mShortDesc.isEmpty() && !mShortDesc.equals("null"))
            {
                tabDescription.add(mShortDesc);
                tabsNames.add(tabsName[0]);
            }
            if (mHowToUse != null && !mHowToUse.isEmpty() && !mHowToUse.equals("null"))
            {
                tabDescription.add(mHowToUse);
                tabsNames.add(tabsName[1]);
            }
            if (mDetails != null && !mDetails.isEmpty() && !mDetails.equals("null"))
            {
                tabDescription.add(mDetails);
                tabsNames.add(tabsName[2]);
            }
            tabsNames.add(tabsName[3]);
            // This id, not mSitecoreProductId, is what the tab adapter and the ratings request
            // receive.
            mBvProductId = product.getProductId();
            FragmentManager fm = getChildFragmentManager();
            ProductDetailAdapterTab adapterViewPager = new ProductDetailAdapterTab(fm, tabDescription, mBvProductId, tabsNames);
            mTabViewPager.setAdapter(adapterViewPager);
            mTabLayout.setupWithViewPager(mTabViewPager);
            AppUtils.fillTabsToScreen(mTabLayout);
            mTxtProductName.setText(Html.fromHtml(mDisplayName));

            // The progress dialog stays open until this request answers with ReviewStatistics or
            // an Error.
            mProductsPresenter.getProductRatingsDetails(mBvProductId);
        }
        else if (event instanceof Boolean)
        {
            ((Boolean) event).booleanValue();
            // The toast is shown whatever the Boolean's value is.
            Toast.makeText(mContext, "added to favorite", Toast.LENGTH_SHORT).show();
        }
        else if (event instanceof Error)
        {
            AppUtils.hideProgressDialog();
        }
        else if (event instanceof ReviewStatistics)
        {
            stats = (ReviewStatistics) event;
            // The same average drives both the bar and the text, which is formatted by
            // AppUtils.roundOffValuess.
            mRatings.setRating((float) stats.getAvgOverallRating());
            productRatings.setText(AppUtils.roundOffValuess(stats.getAvgOverallRating()));
            stats.getTotalReviewCount();
            AppUtils.hideProgressDialog();
        }
        else if (event instanceof Favorite)
        {
            mFavoriteId = ((Favorite) event).getId();
            // A Favorite whose id is null is treated as not a favourite, so it shows the plain
            // heart tinted black.
            if (mFavoriteId != null)
            {
                mImgFavorite.setImageDrawable(getResources().getDrawable(R.drawable.heart_red));
                // Clearing the filter keeps the red heart from being tinted.
                mImgFavorite.setColorFilter(null);
            }
            else
            {
                mImgFavorite.setImageDrawable(getResources().getDrawable(R.drawable.heart));
                mImgFavorite.setColorFilter(getResources().getColor(R.color.black));
            }
        } else if (event instanceof String && !((String) event).equals("Failed")){
            // Any other non-failure string resets the favourite icon.
            mImgFavorite.setImageDrawable(getResources().getDrawable(R.drawable.heart));
            mImgFavorite.setColorFilter(getResources().getColor(R.color.black));
        }
    }

    @Override public void onDestroyView()
    {
        super.onDestroyView();
        // Share data and the image Uri are held in static RuntimeData, so they are cleared here.
        // The Uri's content is deleted through the content resolver before the reference is
        // dropped.
        RuntimeData.setShareData(null);
        if (RuntimeData.getUri() != null)
        {
            Uri uri = RuntimeData.getUri();
            mContext.getContentResolver().delete(uri, null, null);
            RuntimeData.setUri(null);
        }

        ButterKnife.unbind(this);
    }

    @OnClick(R.id.img_previous) public void onPrevious()
    {
        imgNext.setVisibility(View.VISIBLE);
        // Example: on page 2, previous is 1 and the back arrow stays visible; on page 1, previous
        // is 0 and it is hidden. The next arrow is shown first because moving back always leaves a
        // page ahead.
        int previous = mImagePager.getCurrentItem() - 1;
        if (previous == 0)
        {
            imgPrevious.setVisibility(View.INVISIBLE);
        }
        mImagePager.setCurrentItem(previous, true);

    }

    @OnClick(R.id.img_next) public void onNext()
    {
        imgPrevious.setVisibility(View.VISIBLE);
        // Example with 3 pages: from page 1, next is 2, which equals totalPages - 1, so the next
        // arrow is hidden after the move.
        int next = mImagePager.getCurrentItem() + 1;
        mImagePager.setCurrentItem(next, true);
        if (next == totalPages - 1)
        {
            imgNext.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.img_favorite) public void onClickFavoriteIcon()
    {
        // Removal clears mFavoriteId at once, so the next click adds the product again. The icon
        // itself only changes when a Favorite or String event arrives.
        if (mFavoriteId != null)
        {
            mFavoritesPresenter.removeFavorite(mFavoriteId);
            setIsFavourite(false);
            mFavoriteId = null;
        }
        else
        {
            // The hint snackbar shows only while the stored favourite status is false; setting it
            // first keeps the hint from appearing again.
            if (!SessionHandler.getInstance(mContext).getFavouriteStatus())
            {
                SessionHandler.getInstance(mContext).setFavouriteStatus(true);

                Snackbar.make(getView().findViewById(R.id.root), R.string.favourite_string, Snackbar.LENGTH_LONG).show();
            }
            setIsFavourite(true);
            mFavoritesPresenter.addToFavorite(mSitecoreProductId, mDisplayName, "product");
        }
    }

    @OnClick(R.id.ratingsContainer) public void onClickRatingsBar()
    {
        showPostCommentsView();
    }

    private void showPostCommentsView()
    {
        // Page 3 is the ratings tab when all three text tabs exist. With fewer pages, ViewPager
        // clamps the index to the last page, which is always the ratings tab.
        mTabViewPager.setCurrentItem(3,true);
    }

    @OnClick({ R.id.share_facebook, R.id.share_google_plus, R.id.share_twitter, R.id.share_pinterest }) public void onClick(
        View view)
    {
        // Before a Product with images has arrived, the gallery has no adapter, so no share data
        // is built.
        ProductMediaAdapter adapter = (ProductMediaAdapter) mImagePager.getAdapter();
        View currentView = adapter != null ? adapter.getCurrentView() : null;
        if(currentView != null)
        {
            ImageView image = currentView.findViewById(R.id.img_landing_images);
            // Only a BitmapDrawable on the page yields a bitmap.
            Bitmap bitmap = image.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
            if(bitmap != null)
            {
                // Once true, later clicks pass initializeShareHelper even when they find no
                // bitmap, and RuntimeData keeps the earlier share data.
                mImageLoaded = true;
                ShareData data = new ShareData();
                data.setImage(bitmap);
                data.setDescription(mDisplayName);
                // Both links are built by putting a fixed site address in front of the product's
                // relative paths.
                data.setImageUrl("https://www.product-site.example/"+mProductImageUrl);
                data.setImageLink("https://www.product-site.example/"+mProductPath);
                RuntimeData.setShareData(data);
            }
        }
        // Below API 23, storage permission is granted at install, so sharing starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // The share type is stored in RuntimeData before the permission prompt, so a later
            // grant shares to the button that was clicked.
            if (ContextCompat.checkSelfPermission(mContext,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                // If permission needs to be requested.
                if (initializeShareHelper(view.getId()))
                {
                    mContext.requestPermissions(
                        new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        REQUEST_PERMISSIONS_CODE_WRITE_STORAGE);
                }
            }
            else
            {
                if (initializeShareHelper(view.getId()))
                {
                    mProductsPresenter.startIntent();
                }
            }
        }
        else
        {
            // If permission granted by default while installing lower versions than api lvl 23.
            if (initializeShareHelper(view.getId()))
            {
                mProductsPresenter.startIntent();
            }
        }
    }

    /**
     * Maps the clicked share button to a type number, 0 to 3 in button order, or -1 for any other
     * id, and stores it with RuntimeData.setShare. While no gallery bitmap has been captured, it
     * shows an error snackbar and returns false instead.
     */
    public boolean initializeShareHelper(int viewId)
    {
        if (mImageLoaded)
        {
            int type;
            switch (viewId)
            {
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
                default:
                    type = -1;
            }
            RuntimeData.setShare(type);
            return true;
        }

        // The snackbar is anchored on the tab layout.
        Snackbar.make(mTabLayout, getResources().getString(R.string.share_error_loading), Snackbar.LENGTH_SHORT).show();
        return false;
    }


    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS_CODE_WRITE_STORAGE)
        {
            // Only the first entry is checked, since the request asks for a single permission.
            if (permissions[0].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                mProductsPresenter.startIntent();
            }
        }
    }

    public boolean isFavourite()
    {
        return mIsFavourite;
    }

    public void setIsFavourite(boolean isFavourite)
    {
        this.mIsFavourite = isFavourite;
    }
}
