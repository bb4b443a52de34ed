/*
 * Shows one technique category as a paged three-column grid and hands a tapped item to the host
 * activity. onCreateView reads the title, key and description from the arguments, binds the views,
 * requests page 0 through TechniquesPresenter and wires the adapters. Results come back as
 * TechniquesResponse events on the default EventBus, which the fragment receives only between
 * onResume and onPause. Each response is appended to mTechniqueList, which both adapters share.
 * The scroll listener asks for further pages only after the user has touched the list since the
 * last page arrived, and the host must implement TechniquesListener.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ImageDataModel;
import com.brisavel.MyMatrixFamily.data.SearchData;
import com.brisavel.MyMatrixFamily.data.TechniquesResponse;
import com.brisavel.MyMatrixFamily.interfaces.TechniquesListener;
import com.brisavel.MyMatrixFamily.presenter.TechniquesPresenter;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.EndlessRecyclerOnScrollListener;
import com.brisavel.MyMatrixFamily.utils.RecyclerOnItemClickListner;
import com.brisavel.MyMatrixFamily.view.adapter.TechniqueItemAdapter;
import com.brisavel.MyMatrixFamily.view.adapter.ThumbnailAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** Fragment class to handle techniques views **/
public class TechniqueFragment extends Fragment {

    @Bind(R.id.rl_techniques_lst)
    RelativeLayout mRlTechniquesLst;

    @Bind(R.id.txt_title)
    TextView mTxtTitle;

    @Bind(R.id.lv_techniques)
    RecyclerView mLvTechniques;

    @Bind(R.id.txt_description)
    TextView mTxtDescription;

    /**
     * Key sent with every page request; it is empty when the arguments lack Tech_Key.
     */
    private String mTechKey;
    private EventBus mEventBus = EventBus.getDefault();
    /**
     * Shared by reference with both adapters and grown by appending each page that arrives.
     */
    private ArrayList<ImageDataModel> mTechniqueList = new ArrayList<>();

    private int mCurrentPage = 0;
    private String mTotalCount;
    private String mTag;
    private String mTagId;
    private ThumbnailAdapter mThumbnailAdapter;
    private TechniqueItemAdapter mTechniqueItemAdapter;
    private TechniquesPresenter mTechniquesPresenter;
    private SearchData mSearchData;

    private static final int ITEMS_PER_PAGE = 20;
    /**
     * Set to true once the user touches the list and back to false after a page is shown;
     * onLoadMore requests nothing while it is false.
     */
    private boolean mLoadedItems;
    private GridLayoutManager mLayoutManager;
    private TechniquesListener mTechniquesCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a TechniquesListener fails here at attach time rather than on the
        // first tap in onClick.
        try {
            mTechniquesCallback = (TechniquesListener)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement iTechniquesListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_techniques, container,
                false);

        ButterKnife.bind(this, view);
        mCurrentPage = 0;
        Bundle data = getArguments();
        mLoadedItems = false;
        String desc = "";
        if (data != null) {
            // Missing keys default to title "0", an empty key and an empty description; with no
            // arguments at all the title stays null.
            mTag = data.getString("tagId", "0");
            mTechKey = data.getString("Tech_Key", "");
            desc = data.getString("data", "");
        }

        mTxtTitle.setText(mTag);
        mTxtDescription.setText(desc);

        /* If the description is empty, then hide the description textview */
        if (TextUtils.isEmpty(desc)) {
            mTxtDescription.setVisibility(View.GONE);
        }

        mLvTechniques.addOnItemTouchListener(new RecyclerOnItemClickListner.RecyclerTouchListener(getActivity(), mLvTechniques, new RecyclerOnItemClickListner.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Pass the selected technique to the activity
                if (position >= 0) {
                    mTechniquesCallback.onTechniqueSelected(mTechniqueList.get(position).getId(), mTechniqueList.get(position).getUrl());
                }
            }

        }));

        mTechniquesPresenter = new TechniquesPresenter(getActivity());
        AppUtils.showProgressDialog(getActivity());
        // The response is handled only if it is posted after onResume registers the fragment on
        // the EventBus, and by then mTechniqueList is the new list created below, which the
        // adapters hold.
        mTechniquesPresenter.getTechniquesList(mTechKey, mCurrentPage, ITEMS_PER_PAGE);

        mTechniqueList = new ArrayList<>();
        mThumbnailAdapter = new ThumbnailAdapter(getActivity(), mTechniqueList);
        mTechniqueItemAdapter = new TechniqueItemAdapter(getActivity(), mTechniqueList);

        mLayoutManager = new GridLayoutManager(getActivity(), 3);
        mLvTechniques.setLayoutManager(mLayoutManager);
        mLvTechniques.addItemDecoration(new GridSpaceItemDecoration(3, 50, true));
        mLvTechniques.setAdapter(mTechniqueItemAdapter);
        mLvTechniques.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                // page comes from EndlessRecyclerOnScrollListener; the flag is not cleared here,
                // only when the page is shown.
                if (mLoadedItems) {
                    mTechniquesPresenter.getTechniquesList(mTechKey, page, ITEMS_PER_PAGE);
                    mTechniqueItemAdapter.notifyDataSetChanged();
                }

            }

        });

        AppUtils.minimizeFragmentOnSwipeDown(getActivity(), mTxtTitle);
        mLvTechniques.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch for the RecyclerView to scroll and click as
                // usual.
                mLoadedItems = true;
                return false;
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();

        mEventBus.register(this);
    }

    @Override
    public void onPause() {
        mEventBus.unregister(this);
        super.onPause();
    }


    @Subscribe
    public void onEventMainThread(Object data) {
        AppLogger.getInstance(getClass()).Log("onEventMainThread()");

        AppUtils.hideProgressDialog();

        if (data != null && data instanceof TechniquesResponse) {
            TechniquesResponse response = (TechniquesResponse)data;
            if (response.getTechniques() != null) {
                // Pages accumulate, so two full pages of 20 leave 40 entries in the list.
                mTechniqueList.addAll(response.getTechniques());
                mTotalCount = response.getTotalCount();
                showTechniqueList();
            }
        }
    }


    private void showTechniqueList() {
        mTechniqueItemAdapter.setData(mTechniqueList);
        mTechniqueItemAdapter.notifyDataSetChanged();
        mThumbnailAdapter.setData(mTechniqueList);
        mThumbnailAdapter.setTotalCount(mTotalCount);
        mThumbnailAdapter.notifyDataSetChanged();
        // Clearing the flag makes the next onLoadMore wait for another user touch.
        mLoadedItems = false;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the four bound views through the ViewBinder, so they must not be touched after
        // this point.
        ButterKnife.unbind(this);
    }
}
