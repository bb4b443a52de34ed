/*
 * Lists review comments for one product, loading them page by page through
 * DisplayCommentsPresenter. Each page arrives on the default EventBus as an ArrayList of
 * ReviewComment. onCreateView registers for events, requests page 1 and installs an endless-scroll
 * listener that requests later pages. onEventMainThread appends each page to mReviews, or shows a
 * no-comments message if nothing has arrived yet. The rate button replaces the fragment in
 * rootHolder with a rating screen for the same product. Event registration lasts from onCreateView
 * to onDestroyView.
 */
package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ReviewComment;
import com.brisavel.MyMatrixFamily.presenter.DisplayCommentsPresenter;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.EndlessRecyclerOnScrollListener;
import com.brisavel.MyMatrixFamily.view.adapter.ReviewCommentAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DisplayCommentsFragment extends Fragment {
    @Bind(R.id.commentsList)
    RecyclerView recyclerView;
    @Bind(R.id.nocommentsId)
    TextView mTxtNoComments;
    private ArrayList<ReviewComment> mReviews = new ArrayList<>();
    private ReviewCommentAdapter mReviewsAdapter;
    private DisplayCommentsPresenter mPresenter;
    private String productId;
    private String title;

    /**
     * Use this factory so productId and title arrive in the arguments bundle, because onCreateView
     * reads getArguments() without a null check.
     */
    public static DisplayCommentsFragment newInstance(String pId, String title) {
        Bundle args = new Bundle();
        args.putString("ProductId", pId);
        args.putString("Title", title);
        DisplayCommentsFragment fragment = new DisplayCommentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_comments_tabbed, container, false);
        ButterKnife.bind(this, view);
        // Registration happens before the first page is requested, and onDestroyView undoes it.
        EventBus.getDefault().register(this);
        productId = getArguments().getString("ProductId");
        title = getArguments().getString("Title");
        mPresenter = new DisplayCommentsPresenter(getActivity(), productId);

        AppUtils.showProgressDialog(getActivity());
        // Pages start at 1. The progress dialog shown just before this request is hidden when the
        // reply reaches onEventMainThread.
        mPresenter.getNextComments(1);
        // mReviews is a field and outlives the view, so clearing it keeps a recreated view from
        // showing comments left over from the previous one.
        mReviews.clear();
        mReviewsAdapter = new ReviewCommentAdapter(mReviews);
        recyclerView.setAdapter(mReviewsAdapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                AppUtils.showProgressDialog(getActivity());
                // The request is one ahead of the reported page, so a current_page of 1 from the
                // listener asks for page 2.
                mPresenter.getNextComments(current_page + 1);
            }
        });

        return view;
    }

    @Subscribe
    public void onEventMainThread(ArrayList<ReviewComment> comments) {
        // The dialog is hidden on every reply, including a null one, before any other check.
        AppUtils.hideProgressDialog();
        if (comments == null) {
            return;
        }
        if (!comments.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            mTxtNoComments.setVisibility(View.GONE);
            mReviews.addAll(comments);
            mReviewsAdapter.notifyDataSetChanged();
        } else if (mReviews.isEmpty()) {
            mTxtNoComments.setVisibility(View.VISIBLE);
            mTxtNoComments.setText(getString(R.string.no_comments) + title);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the register call in onCreateView, so events stop once the
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.rate_this_product_btn)
    public void rateProduct(View view) {
        InTabRateProdctFragment inTabRateProdctFragment = InTabRateProdctFragment.newInstance(productId);
        // Replacing rootHolder and adding the transaction to the back stack lets Back return to
        // this list. Only the product id is passed on.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.rootHolder, inTabRateProdctFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(null)
                .commit();
    }
}
