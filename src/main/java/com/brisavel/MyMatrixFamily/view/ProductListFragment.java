/*
 * Shows a list of products, either for one brand or, when no brand id is passed in the arguments,
 * for all products, with a grid of tags that filters the list. onCreateView reads the arguments,
 * picks a layout and asks ProductsPresenter for data. Results come back as EventBus events,
 * handled by the two onEventMainThread methods, which fill the product adapter and the tag grid.
 * For one brand, the whole product list comes at once and tag filtering runs locally on
 * mAllProducts. For all products, each tag click and each scroll to the end requests another page
 * from the presenter. Tapping a row opens ProductDetailsFragment.
 */
package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.Brand;
import com.brisavel.MyMatrixFamily.data.Product;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.Tag;
import com.brisavel.MyMatrixFamily.presenter.ProductsPresenter;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.EndlessRecyclerOnScrollListener;
import com.brisavel.MyMatrixFamily.utils.RecyclerOnItemClickListner;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;
import com.brisavel.MyMatrixFamily.view.adapter.GridTagAdapter;
import com.brisavel.MyMatrixFamily.view.adapter.ProductsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductListFragment extends Fragment {

    @Bind(R.id.gv_product_tags)
    GrowingGridView mGvProductTags;
    private GridTagAdapter mGridTagAdapter;
    private EventBus mEventBus = EventBus.getDefault();
    /**
     * In single-brand mode, holds every product of the brand, as delivered by the Brand event; tag
     * filtering reads from it.
     */
    private ArrayList<Product> mAllProducts;
    @Bind(R.id.rc_products)
    RecyclerView mRcProducts;
    private ProductsAdapter mProductsAdapter;
    /**
     * Backing list handed to ProductsAdapter. It is cleared and refilled by filters and Brand
     * events, and appended to page by page in all-products mode.
     */
    private ArrayList<Product> mProductsShownInList;
    private ProductsPresenter mProductsPresenter;

    /**
     * An empty brand id switches the fragment to all-products mode, and the id is still passed
     * unchanged to getProductList.
     */
    private String mBrandId = "";
    private LinearLayoutManager mLayoutManager;
    /**
     * Page size for every getProductList request; mCurrentPage stays 0 here, and later page
     * numbers come from the scroll listener.
     */
    private int mItemsPerPage = 15;
    private int mCurrentPage;

    /**
     * Nullable because the binder looks this view up as optional, so a layout without it leaves
     * the field null.
     */
    @Nullable
    @Bind(R.id.img_brand)
    ImageView mImgBrand;
    private String mBrandImageUrl;

    @Bind(R.id.tv_product_desc)
    TextView mTvProductDesc;
    // true when no brand id is given
    private boolean mIsForAllProducts = false;
    /**
     * Tags shown in the grid. They come from RuntimeData in single-brand mode and from a tag-list
     * event in all-products mode, and the "all" tag is appended last.
     */
    private ArrayList<Tag> mTagList = new ArrayList<>();
    // for all products
    private Tag mTag = new Tag("all", "All");
    /**
     * Tag key sent with each all-products page request; an empty key means no tag filter.
     */
    private String mSelectedTag = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_product_list, container, false);
        ButterKnife.bind(this, view);
        // Resetting to 0 means a recreated view loads again from the first page.
        mCurrentPage = 0;
        mProductsPresenter = new ProductsPresenter(getActivity());

        String longDesc = "";
        Bundle extras = getArguments();
        if (extras != null) {
            mBrandId = extras.getString("component_id", "");
            longDesc = extras.getString("longDesc", "");
            mBrandImageUrl = extras.getString("BrandImage", "");

            // if brandId is empty show the list of all products
            if (TextUtils.isEmpty(mBrandId)) {
                mIsForAllProducts = true;
                // All-products mode inflates a second layout and rebinds the fields to it, so this
                // view replaces the first one as the value returned at the end.
                view = inflater.inflate(R.layout.layout_all_products_list, container, false);
                ButterKnife.bind(this, view);
                // Kept hidden in all-products mode; setting its text below does not make it
                // visible again.
                mTvProductDesc.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(longDesc)) {
                mTvProductDesc.setText(AppUtils.getSpannedText(longDesc));
            } else mTvProductDesc.setVisibility(View.GONE);
        }

        mAllProducts = new ArrayList<>();

        // Single-brand mode takes its tags from RuntimeData and hides the grid when none are
        // stored there.
        if (!mIsForAllProducts) {
            mTagList.clear();
            if (RuntimeData.getsTagList() != null) {
                mTagList.addAll(RuntimeData.getsTagList());
            } else {
                mGvProductTags.setVisibility(View.GONE);
            }
            // Nested scrolling is turned off for the brand list; endless-scroll paging is added
            // further down only in all-products mode.
            mRcProducts.setNestedScrollingEnabled(false);
            AppUtils.minimizeFragmentOnSwipeDown(getActivity(), mImgBrand);

            // The "all" tag is appended only when real tags exist, so the grid never shows "all"
            // on its own from this path.
            if (mTagList != null && !mTagList.isEmpty()) mTagList.add(mTag);
            mGridTagAdapter = new GridTagAdapter(getActivity(), mTagList);
            mGvProductTags.setAdapter(mGridTagAdapter);

            // The brand and its products come back as a Brand event, handled in
            // onEventMainThread(Object).
            mProductsPresenter.getBrandDetails(mBrandId);
        } else {
            mGvProductTags.setVisibility(View.GONE);
            mGridTagAdapter = new GridTagAdapter(getActivity(), mTagList);
            mGvProductTags.setAdapter(mGridTagAdapter);
            // Requests page 0 of 15 products with no tag; the result comes back as a Product
            // event.
            mProductsPresenter.getProductList(mBrandId, mCurrentPage, mItemsPerPage, mSelectedTag);
        }

        // The list and adapter exist before any event can reach this fragment, because it
        // registers with EventBus only in onResume, which runs after onCreateView.
        mProductsShownInList = new ArrayList<>();
        mProductsAdapter = new ProductsAdapter(mProductsShownInList, getActivity());
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRcProducts.setLayoutManager(mLayoutManager);
        mRcProducts.setItemAnimator(new DefaultItemAnimator());
        mRcProducts.setAdapter(mProductsAdapter);
        mRcProducts.addOnItemTouchListener(new RecyclerOnItemClickListner.RecyclerTouchListener(getActivity(), mRcProducts, new RecyclerOnItemClickListner.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes the adapter's current, possibly filtered, list, so the id
                // matches the tapped row.
                onProductSelected(mProductsAdapter.getProducts().get(position).getId());
            }


        }));

        if (mIsForAllProducts) {
            // onLoadMore receives the page number tracked by EndlessRecyclerOnScrollListener and
            // fetches that page with the current tag.
            mRcProducts.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    mProductsPresenter.getProductList(mBrandId, current_page, mItemsPerPage, mSelectedTag);
                }
            });
        }

        mGvProductTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> gridView, View view, int i, long l) {
                ArrayList<Product> filteredProducts = new ArrayList<>();

                // A grid position maps straight into mTagList, so the grid must be showing this
                // same list in the same order.
                Tag selectedTag = mTagList.get(i);
                if (mIsForAllProducts) {

                    // Picking the "all" key maps to an empty tag filter.
                    if (!selectedTag.getTagKey().equals("all")) mSelectedTag = selectedTag.getTagKey();
                    else mSelectedTag = "";

                    // Resets every visible tag cell to black before the clicked one is painted
                    // red.
                    clearTextColor(mGvProductTags);
                    ((TextView) view).setTextColor(ContextCompat.getColor(getActivity(), R.color.matrix_red));

                    // Asks for page mCurrentPage (0) with the new tag and empties the shown rows;
                    // rows for the new tag are appended in onEventMainThread(Product).
                    mProductsPresenter.getProductList(mBrandId, mCurrentPage, mItemsPerPage, mSelectedTag);
                    if (mProductsAdapter.getItemCount() > 0) mProductsAdapter.clearData();

                    // The scroll listener is replaced with a new one, so paging for the new tag
                    // does not carry on from the previous tag's state.
                    mRcProducts.clearOnScrollListeners();
                    mRcProducts.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                        @Override
                        public void onLoadMore(int current_page) {
                            mProductsPresenter.getProductList(mBrandId, current_page, mItemsPerPage, mSelectedTag);
                        }
                    });
                } else {
                    // Local filter: a product is added once for each of its tags whose key matches
                    // the chosen key.
                    if (!selectedTag.getTagKey().equals("all")) {
                        if (mAllProducts != null) {
                            // Find products having the clicked/filtered tag
                            for (int j = 0; j < mAllProducts.size(); j++) {
                                Product product = mAllProducts.get(j);
                                List<Tag> productTagList = product.getLstTag();
                                if (productTagList != null) {
                                    for (Tag tag : productTagList) {
                                        if (tag.getTagKey().equals(selectedTag.getTagKey()))
                                            filteredProducts.add(product);
                                    }

                                }

                            }
                            // The shown list is replaced even when no product matches, and a toast
                            // then reports that nothing was found.
                            if (!filteredProducts.isEmpty() || filteredProducts.size() == 0) {
                                mProductsShownInList.clear();
                                mProductsShownInList.addAll(filteredProducts);
                                mProductsAdapter.setData(mProductsShownInList);

                                clearTextColor(mGvProductTags);
                                ((TextView) view).setTextColor(ContextCompat.getColor(getActivity(), R.color.matrix_red));

                                if (mProductsAdapter != null && mProductsAdapter.getItemCount() == 0)
                                    Toast.makeText(getActivity(), getString(R.string.no_products_found), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // The "all" tag hands mAllProducts straight to the adapter, while
                        // mProductsShownInList keeps the last filter result.
                        mProductsAdapter.setData(mAllProducts);
                        clearTextColor(mGvProductTags);
                        ((TextView) view).setTextColor(ContextCompat.getColor(getActivity(), R.color.matrix_red));
                    }
                }

            }
        });

        // Hides the grid when it would show only the "all" entry.
        hideTagList();
        return view;
    }

    /**
     * Takes Object, so any posted event reaches this method; only Brand objects and lists whose
     * first item is a Tag are acted on.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        AppLogger.getInstance(getClass()).Log("onEventMainThread()");
        if (event instanceof Brand) {
            Brand brand = (Brand) event;
            // Replaces the brand's full product list used by local tag filtering, and resets the
            // shown rows to all of it.
            mAllProducts = brand.getProducts();
            mProductsShownInList.clear();
            mProductsShownInList.addAll(mAllProducts);
            mProductsAdapter.setData(mProductsShownInList);

            if (!TextUtils.isEmpty(brand.getDesc())) {
                mTvProductDesc.setText(AppUtils.getSpannedText(brand.getDesc()));
                mTvProductDesc.setVisibility(View.VISIBLE);
            } else mTvProductDesc.setVisibility(View.GONE);

            // The text "null" is treated the same as a missing image path.
            if (mBrandImageUrl != null && !mBrandImageUrl.equals("") && !mBrandImageUrl.equals("null"))
                mImgBrand.setVisibility(View.VISIBLE);
            else mImgBrand.setVisibility(View.GONE);

            AppUtils.hideProgressDialog();
            // The image is requested from Volley even when the path is empty. The bitmap is
            // applied only when it is non-null and the view is still bound, and load errors are
            // ignored.
            VolleySingleton.getInstance(getActivity()).getImageLoader().get("https://www.brand-images.example/"
                    + mBrandImageUrl, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    if (response.getBitmap() != null)
                        if (mImgBrand != null)
                            mImgBrand.setImageBitmap(response.getBitmap());
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            if (mProductsShownInList != null && mProductsShownInList.size() == 0) {
                Toast.makeText(getActivity(), getString(R.string.no_products_found), Toast.LENGTH_SHORT).show();
            }
            hideTagList();
        } else if (event instanceof ArrayList) {
            if (event != null) {
                ArrayList items = (ArrayList) event;
                if (items != null && items.size() > 0) {
                    Object obj = items.get(0);
                    if (obj instanceof Tag && obj != null) {
                        // The event's own list becomes mTagList, and "all" is appended to it, so
                        // with at least one tag the grid gets two or more entries.
                        mTagList = (ArrayList<Tag>) event;
                        mGvProductTags.setVisibility(View.VISIBLE);
                        mTagList.add(mTag);

                        mGridTagAdapter.setData(mTagList);
                        // The adapter is set again after setData so the grid shows the new list.
                        mGvProductTags.setAdapter(mGridTagAdapter);
                        AppUtils.hideProgressDialog();
                        hideTagList();
                    }
                }

            }

        }
    }

    /**
     * A Product event carries one page in getLstProducts, which is appended to the rows already
     * shown.
     */
    @Subscribe
    public void onEventMainThread(Product product) {
        AppUtils.hideProgressDialog();
        if (product != null) {

            ArrayList<Product> products = product.getLstProducts();
            if (products != null && !products.isEmpty()) {
                mProductsShownInList.addAll(products);

                mProductsAdapter.setData(mProductsShownInList);

                // All-products tags are requested once, after the first non-empty page, while
                // mTagList is still empty; their reply arrives as the list event above.
                if (mIsForAllProducts && mTagList != null && mTagList.isEmpty())
                    mProductsPresenter.getAllProductsTags();
            }
            // The empty-result toast fires only in all-products mode; single-brand mode shows its
            // own toast for the Brand event.
            if (mIsForAllProducts) {
                if (mProductsShownInList != null && mProductsShownInList.size() == 0)
                    Toast.makeText(getActivity(), getString(R.string.no_products_found), Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so events are delivered only
        // while the fragment is resumed.
        mEventBus.register(this);
    }

    @Override
    public void onPause() {
        mEventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound view fields once the view is gone.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEventBus.unregister(this);
        // Clears the shared tag list that onCreateView reads in single-brand mode.
        RuntimeData.setsTagList(null);
    }

    public void onProductSelected(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("component_id", id);
        ProductDetailsFragment productDetailsFragment = new ProductDetailsFragment();
        productDetailsFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // The details fragment is added over fragmentHolder and put on the back stack, so Back
        // returns to this list.
        fragmentTransaction.add(R.id.fragmentHolder, productDetailsFragment, "productsDetails").addToBackStack("productsDetails").commit();
    }


    private void clearTextColor(GridView gridView) {
        // Only the grid's current child views are reset.
        int count = gridView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = gridView.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            }
        }
    }

    /**
     * hide gridview having only tag "All" if no tags available
     */
    private void hideTagList() {
        if (mTagList != null && mTagList.size() == 1)
            mGvProductTags.setVisibility(View.GONE);
    }
}
