/*
 * Runs the tutorial as a swipeable ViewPager and closes the host activity when the user swipes
 * past the last page. The page listener sets a flag when a drag starts on the last page and acts
 * on it in onPageScrolled. If the tutorial was opened from registration, the home screen is opened
 * first. The tutorial source in RuntimeData is cleared when the view is destroyed.
 */
package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.presenter.RegisterPresenter;
import com.brisavel.MyMatrixFamily.presenter.TutorialPresenter;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.view.adapter.TutorialSwipeAdapter;

public class TutorialFragment extends Fragment {
    @Bind(R.id.view_tutorial_pager)
    ViewPager mViewPager;

    private TutorialPresenter mPresenter;
    private TutorialSwipeAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tutorial,container,false);
        ButterKnife.bind(this,view);

        mPresenter = new TutorialPresenter(getActivity());

        mAdapter = new TutorialSwipeAdapter(getActivity());
        mViewPager.setAdapter(mAdapter);
        AnalyticsTracker.getInstance().trackEvent("Tutorial", "TutorialLaunch", "");

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Set when the user starts dragging while on the last page
            boolean lastPageChange = false;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                if(lastPageChange){
                    // Dragging back from the last page reports the previous index as position, so
                    // only a drag beyond the end keeps position at the last index; with 4 pages
                    // that index is 3. The flag is reset first so that later scroll callbacks from
                    // the same drag do not finish again.
                    if (position ==  mViewPager.getAdapter().getCount() - 1) {
                        lastPageChange = false;
                        // It goes home first only when getTutorialFrom holds RegisterPresenter's
                        // simple class name; the activity finishes either way.
                        if(RegisterPresenter.class.getSimpleName().equals(RuntimeData.getTutorialFrom()))
                            mPresenter.navigateToHomeScreen();
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                    int lastItem = mViewPager.getAdapter().getCount() - 1;
                    // State 1 is ViewPager.SCROLL_STATE_DRAGGING. Any other state, or a drag that
                    // starts on an earlier page, clears the flag.
                    lastPageChange = (mViewPager.getCurrentItem() == lastItem && state == 1);

            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the source means a later tutorial launch that does not set it again will not
        // navigate home.
        RuntimeData.setTutorialFrom(null);
        ButterKnife.unbind(this);
    }
}
