/*
 * Shows a titled grid of images that is filled page by page by the host activity. onCreateView
 * reads the title and page size from the arguments, sets an adapter over mImgList and, when the
 * activity implements TechniquesListener, asks it for page 0. Each page arrives through
 * updateGridViewData, which appends it. EndlessScrollListener asks for the next page as the user
 * nears the end, and a tap on an item reports that item's id and URL to the activity.
 */
package com.brisavel.MyMatrixFamily.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ImageDataModel;
import com.brisavel.MyMatrixFamily.interfaces.TechniquesListener;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.view.adapter.BaseGridViewAdapter;

import java.util.ArrayList;

public class GridViewFragment extends Fragment {

    @Bind(R.id.txt_title)
    TextView mTxtTitle;

    @Bind(R.id.gv_view_more)
    GridView gvViewImages;

    /**
     * Every call into the host first checks this for TechniquesListener and does nothing
     * otherwise.
     */
    private Activity mActivityContext;
    /**
     * One list shared with the adapter and the click handler, so grid positions index straight
     * into it. It is cleared in onCreateView and only grows after that.
     */
    private ArrayList<ImageDataModel> mImgList = new ArrayList<>();
    private BaseGridViewAdapter mGridAdapter;
    /**
     * Page size kept as a string and parsed with Integer.parseInt on each request, so it must hold
     * a number.
     */
    private String noOfItems;
    private EndlessScrollListener endlessScrollListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mActivityContext = activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Interfaces");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_gridview, container, false);
        ButterKnife.bind(this, rootView);
        Bundle mBundle = getArguments();
        String name = null;
        // Name is required, since the title upper-cases it below. The list is cleared so a
        // recreated view starts empty before page 0 arrives.
        if (mBundle != null) {
            name = mBundle.getString("Name");
            noOfItems = mBundle.getString("ItemsPerPage");
            ArrayList<?> data = (ArrayList<?>) mBundle.getSerializable("data");
            mImgList.clear();
        }
        mGridAdapter = new BaseGridViewAdapter(getActivity(), mImgList, R.layout.item_grid_more);
        gvViewImages.setAdapter(mGridAdapter);
        mTxtTitle.setText(name.toUpperCase());
        gvViewImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mActivityContext instanceof TechniquesListener) {
                    ((TechniquesListener) mActivityContext).onTechniqueSelected(mImgList.get(position).getId(), mImgList.get(position).getUrl());
                }
            }
        });
        endlessScrollListener = new EndlessScrollListener();
        gvViewImages.setOnScrollListener(endlessScrollListener);
        // Pages are numbered from 0, and the progress dialog shown here is hidden in
        // updateGridViewData.
        if (mActivityContext instanceof TechniquesListener) {
            AppUtils.showProgressDialog(getActivity());
            ((TechniquesListener) mActivityContext).getTechniques(0, Integer.parseInt(noOfItems));

        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Appends the new page and hands the whole list back to the adapter; items that are already in
     * the list are not filtered out.
     */
    public void updateGridViewData(ArrayList<ImageDataModel> imgList) {
        AppUtils.hideProgressDialog();
        mImgList.addAll(imgList);
        mGridAdapter.setData(mImgList);
    }

    /**
     * Infinite-scroll trigger. loading starts true, and the first rise of totalItemCount ends the
     * wait and advances currentPage, so page 1 is the first page this listener requests. While not
     * loading, a request goes out once the last visible item is within visibleThreshold of the
     * end.
     */
    public class EndlessScrollListener implements AbsListView.OnScrollListener {
        private int visibleThreshold = 5;
        private int currentPage = 0;
        private int previousTotal = 0;
        private boolean loading = true;

        public EndlessScrollListener() {
        }

        public EndlessScrollListener(int visibleThreshold) {
            this.visibleThreshold = visibleThreshold;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                    currentPage++;
                }
            }
            // With 20 items, 8 visible and a threshold of 5, a request fires once firstVisibleItem
            // reaches 7, since 20 - 8 = 12 <= 7 + 5.
            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                if (mActivityContext instanceof TechniquesListener) {
                    ((TechniquesListener) mActivityContext).getTechniques(currentPage,
                            Integer.parseInt(noOfItems));
                }
                // Stays true until the item count grows, so a page that adds no items stops any
                // further requests.
                loading = true;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

    }

}
