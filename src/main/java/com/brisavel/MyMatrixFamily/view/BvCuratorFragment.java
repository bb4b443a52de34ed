/*
 * Shows photo-bearing curations feed items in a list that loads more as you scroll, and opens a
 * tapped item's first photo in GalleryShowActivity. onCreateView binds the views, sets the title
 * from the "Title" argument, and attaches the adapter and an endless-scroll listener. It then asks
 * for the first page. Each request goes to BVCurations with this fragment as the callback.
 * onSuccess appends the page to mFeedItems, gives the whole list to the adapter, and saves the
 * last item's timestamp. The next load-more request uses that timestamp as its before bound. Taps
 * look up mFeedItems by position, so the list and the adapter must stay in the same order.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bazaarvoice.bvandroidsdk.BVCurations;
import com.bazaarvoice.bvandroidsdk.CurationsFeedCallback;
import com.bazaarvoice.bvandroidsdk.CurationsFeedItem;
import com.bazaarvoice.bvandroidsdk.CurationsFeedRequest;
import com.bazaarvoice.bvandroidsdk.CurationsInfiniteRecyclerView;
import com.bazaarvoice.bvandroidsdk.CurationsPhoto;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.EndlessRecyclerOnScrollListener;
import com.brisavel.MyMatrixFamily.utils.RecyclerOnItemClickListner;
import com.brisavel.MyMatrixFamily.view.adapter.BvCuratorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the BV feed items for Curations
 */
public class BvCuratorFragment extends Fragment implements CurationsFeedCallback {

    /**
     * Sent as the GalleryType extra when a photo is opened from this list.
     */
    public static final String CURATIONS = "BVCurations";

    @Bind(R.id.curations_demo_list)
    CurationsInfiniteRecyclerView mRecyclerView;

    BvCuratorAdapter mCurationsBvCuratorAdapter;

    @Bind(R.id.txt_title) TextView mTvTitle;
    @Bind(R.id.rl_bv_curator) RelativeLayout rlBvCurator;

    /**
     * Holds every page received so far. The adapter is given this same list, and item taps index
     * into it.
     */
    private List<CurationsFeedItem> mFeedItems =new ArrayList<>();
    private static final int RESULTS_PER_PAGE = 10;
    /**
     * Timestamp of the last item in the most recent non-empty page. It is 0 until the first page
     * arrives, and it bounds the next load-more request.
     */
    private long mTimestampFromLastObject;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.layout_bv_curator,container,false);
        ButterKnife.bind(this, rootView);
        Bundle bundle=getArguments();
        if(bundle!=null){
            String title=bundle.getString("Title");
            mTvTitle.setText(title);
        }
        //Setup View
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mCurationsBvCuratorAdapter= new BvCuratorAdapter();
        mRecyclerView.setAdapter(mCurationsBvCuratorAdapter);

        // The listener's page number is ignored. Paging depends only on mTimestampFromLastObject.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore(int current_page) {
                fetchCurations(true);
            }
        });

        // The first page has no before bound.
        fetchCurations(false);

        addItemSelection();
        AppUtils.minimizeFragmentOnSwipeRight(getActivity(),mRecyclerView);
        AppUtils.minimizeFragmentOnSwipeDown(getActivity(),rlBvCurator);
        return rootView;
    }



    @Override
    public void onSuccess(List<CurationsFeedItem> curationsFeedItems) {
        AppUtils.hideProgressDialog();
        // A null or empty page changes neither the list nor the timestamp, so the next scroll load
        // sends the same before bound again.
        if (curationsFeedItems != null && curationsFeedItems.size() > 0) {
            mFeedItems.addAll(curationsFeedItems);
            mCurationsBvCuratorAdapter.setFeedItems(mFeedItems);
            // This takes the last item of the new page, which matches the last item of mFeedItems
            // after addAll.
            CurationsFeedItem lastCurationsFeedItem = curationsFeedItems.get(curationsFeedItems.size() - 1);
            mTimestampFromLastObject = lastCurationsFeedItem.getTimestamp();
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        AppUtils.hideProgressDialog();
        // The callback can arrive after the fragment has left its activity, so the toast is shown
        // only while it is attached.
        if (getActivity() != null) {
            // The throwable is not inspected. The message always comes from AppUtils with a fixed
            // argument of 0.
            Toast.makeText(getActivity(), AppUtils.getErrorMessage(getActivity(), 0), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the progress dialog and sends a request for RESULTS_PER_PAGE items that have photos;
     * when loading more, one bounded by the last timestamp.
     */
    private void fetchCurations(boolean isLoadMore) {
        AppUtils.showProgressDialog(getActivity());
        ArrayList<String> categories = new ArrayList<>();
        categories.add("__all__");
        // The plain request is built first and replaced when loading more. Both use the "__all__"
        // category, the same page size and the photo filter.
        CurationsFeedRequest request = new CurationsFeedRequest.Builder(categories)
                .limit(RESULTS_PER_PAGE)
                .hasPhoto(true)
                .build();

        if (isLoadMore) {
            request = new CurationsFeedRequest.Builder(categories)
                    .limit(RESULTS_PER_PAGE)
                    .before(mTimestampFromLastObject)
                    .hasPhoto(true)
                    .build();
        }
        new BVCurations().getCurationsFeedItems(request, this);
    }

    private void addItemSelection() {
        mRecyclerView.addOnItemTouchListener(new RecyclerOnItemClickListner.RecyclerTouchListener(getActivity(),mRecyclerView, new RecyclerOnItemClickListner.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent=new Intent(getActivity(),GalleryShowActivity.class);
                // Only the first photo of the tapped item is opened. The get(0) expects at least
                // one CurationsPhoto per item, which the hasPhoto(true) filter asks for.
                CurationsPhoto curationsPhoto= mFeedItems.get(position).getPhotos().get(0);
                intent.putExtra("image_url",curationsPhoto.getImageServiceUrl());
                intent.putExtra("GalleryType",CURATIONS);
                startActivity(intent);

            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
