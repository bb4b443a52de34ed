/*
 * Lists videos in a RecyclerView and opens YouTubeActivity with the tapped video's id.
 * onCreateView asks MatrixHairPresenter for the data, and the list arrives later as an ArrayList
 * posted on the default EventBus. The fragment listens to the bus only between onResume and
 * onPause. Each non-empty list replaces the adapter, while an empty or null list shows the
 * no-videos text instead.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.YoutubeData;
import com.brisavel.MyMatrixFamily.presenter.MatrixHairPresenter;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.RecyclerOnItemClickListner;
import com.brisavel.MyMatrixFamily.view.adapter.YoutubeAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MatrixHairYoutubeFragment extends Fragment {

    @Bind(R.id.rv_matrix_hair_youtube) RecyclerView mRvMatrixHairYoutube;
    @Bind(R.id.fr_youtube) FrameLayout frYoutube;
    @Bind(R.id.txt_no_videos) TextView mTextVideos;
    private MatrixHairPresenter mPresenter;
    private YoutubeAdapter mAdapter;
    private EventBus mEventBus = EventBus.getDefault();

    private ArrayList<YoutubeData> mVideoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matrix_hair_youtube, container, false);
        ButterKnife.bind(this, view);
        mPresenter = new MatrixHairPresenter(getActivity());
        // If the list is posted before onResume registers this fragment, this non-sticky
        // subscriber does not receive it.
        mPresenter.getYoutubeData();

        mRvMatrixHairYoutube.addOnItemTouchListener(new RecyclerOnItemClickListner.RecyclerTouchListener(getActivity(), mRvMatrixHairYoutube, new RecyclerOnItemClickListner.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // mVideoList is the list last passed to onEventMainThread; rows can only be tapped
                // after that list has filled the adapter, so it is set by the time this runs.
                YoutubeData data = mVideoList.get(position);
                Intent intent = new Intent(getActivity(), YouTubeActivity.class);
                intent.putExtra("id", data.getYoutubeId());
                startActivity(intent);
            }
        }));

        // A right swipe on the list or a downward swipe on the frame minimises the fragment
        // through AppUtils.
        AppUtils.minimizeFragmentOnSwipeRight(getActivity(), mRvMatrixHairYoutube);
        AppUtils.minimizeFragmentOnSwipeDown(getActivity(), frYoutube);

        AnalyticsTracker.getInstance().trackEvent("Video", "VideoPageOpen", "");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so any list posted while the fragment is paused
        // is missed.
        mEventBus.register(this);
    }

    @Override
    public void onPause() {
        mEventBus.unregister(this);

        super.onPause();
    }

    @Subscribe
    public void onEventMainThread(ArrayList<YoutubeData> videoList) {
        // A null or empty list hides the list and shows the no-videos text; any other list gets a
        // fresh adapter and layout manager every time.
        if (videoList != null && !videoList.isEmpty()) {
            mRvMatrixHairYoutube.setVisibility(View.VISIBLE);
            mTextVideos.setVisibility(View.GONE);
            mVideoList = new ArrayList<>();
            mVideoList = videoList;
            mAdapter = new YoutubeAdapter(getActivity(), mVideoList);
            mRvMatrixHairYoutube.setAdapter(mAdapter);
            mRvMatrixHairYoutube.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            mRvMatrixHairYoutube.setVisibility(View.GONE);
            mTextVideos.setVisibility(View.VISIBLE);
        }
    }
}
