/*
 * Shows salon kits as pages of a view pager with a circle indicator, and touch points in a
 * three-column grid, both loaded after the fragment's enter animation. A progress dialog appears
 * when that animation starts; when it ends, a VirtualSalonHomePresenter is asked for kit and touch
 * point details. Results arrive as EventBus events while the fragment is resumed: a SalonKit fills
 * the titles and the pager, a SalonTouchPoint fills the grid, and an ErrorType shows an internet
 * dialog. The progress dialog is hidden on any error, and otherwise once both data sets have
 * arrived. Both adapters receive the host activity as their SalonDesignCommunicator.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.Kit;
import com.brisavel.MyMatrixFamily.data.SalonKit;
import com.brisavel.MyMatrixFamily.data.SalonTouchPoint;
import com.brisavel.MyMatrixFamily.data.TouchPoint;
import com.brisavel.MyMatrixFamily.interfaces.SalonDesignCommunicator;
import com.brisavel.MyMatrixFamily.presenter.VirtualSalonHomePresenter;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.view.adapter.KitsSalonStep1PagerAdapter;
import com.brisavel.MyMatrixFamily.view.adapter.VrSalonTouchPointAdapter;
import com.brisavel.MyMatrixFamily.view.adapter.VrSalonTouchPointItemDecorator;
import com.brisavel.MyMatrixFamily.view.viewindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A {@link Fragment} that shows the salon kits in a view pager and the
 * touch points in a grid.
 */
public class SalonStep1Fragment extends Fragment {
    /**
     * Number of columns in the touch point grid.
     */
    private static final int GRID_SPAN_COUNT = 3;
    //===========================================
    //              BINDING VIEWS
    //===========================================
    @Bind(R.id.tv_kits_explore_title)
    TextView mKitsExploreTitle;
    @Bind(R.id.viewpager_cards_salon_1)
    CustomViewPager mCardViewPager;
    @Bind(R.id.pager_indicator_salon_1)
    CirclePageIndicator mPageIndicator;
    @Bind(R.id.tv_touch_point_title)
    TextView mTouchPointTitle;
    @Bind(R.id.rcv_salon_touch_point)
    RecyclerView mRcvTouchPoint;

    //===========================================
    //	 			GENERAL VARIABLES
    //===========================================
    // Selection types; not used in this class.
    public static final int SELECTION_TYPE_TOUCHPOINT = 0x01;
    public static final int SELECTION_TYPE_KIT = 0x02;
    private ArrayList<TouchPoint> mTouchPointList;
    private ArrayList<Kit> mKitList;
    private SalonDesignCommunicator mCommunicator;
    private String mExploreKitTitle;
    private String mExploreTouchPointTitle;
    /**
     * Set once the no-internet dialog is shown, so that repeated NO_INTERNET events do not stack
     * dialogs. It is cleared only when both kits and touch points have loaded.
     */
    private boolean isErrorDialogShow;
    /**
     * Each loaded flag is set after its views are initialised, and hideProgressbar waits for both
     * of them.
     */
    private volatile boolean isTouchPointsLoaded;
    private volatile boolean isKitsLoaded;
    private VirtualSalonHomePresenter mVrPresenter;
    /**
     * The default bus is registered in onResume and unregistered in onPause, so events posted
     * while the fragment is paused do not reach it.
     */
    private EventBus mEventBus = EventBus.getDefault();
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_salon_step1, container, false);
        // Fills the @Bind fields through the view binder. They stay valid until onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.initFrescoStage(getActivity());
    }

    /**
     * The parameter type is Object, so every event posted to the default bus while the fragment is
     * registered lands here and is sorted by its runtime type. Null and other types only reach
     * hideProgressbar.
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        AppLogger.getInstance(getClass()).Log("onEventMainThread()");
        if (null != object) {
            if (object instanceof ErrorType) {
                ErrorType errorType = (ErrorType) object;
                switch (errorType) {
                    case NO_INTERNET:
                        // Only the first NO_INTERNET event shows a dialog until a full load resets
                        // the flag. INTERNET_CONNECTED shows its dialog every time.
                        if (!isErrorDialogShow) {
                            AppUtils.showDialog(getActivity(), R.string.internet_error);
                            isErrorDialogShow = true;
                        }
                        break;
                    case INTERNET_CONNECTED:
                        AppUtils.showDialog(getActivity(), R.string.internet_connected);
                        break;
                }
                // Any ErrorType hides the progress dialog, including INTERNET_CONNECTED, even if
                // kits or touch points are still missing.
                AppUtils.hideProgressDialog();
            } else if (object instanceof SalonKit) {
                SalonKit skit = ((SalonKit) object);
                mExploreKitTitle = skit.getExploreKitTitle();
                mExploreTouchPointTitle = skit.getExploreTouchPointTitle();
                mKitList = skit.getSalonKitsList();
                // SalonKit also carries the touch point heading, so initializeKits sets that title
                // too, not initializeTouchPoints.
                initializeKits();
                isKitsLoaded = true;
            } else if (object instanceof SalonTouchPoint) {
                mTouchPointList = ((SalonTouchPoint) object).getTouchPoints();
                initializeTouchPoints();
                isTouchPointsLoaded = true;
            }
        }
        // Runs after every event. It hides the progress dialog only once both loaded flags are
        // true.
        hideProgressbar();
    }

    private void initializeKits() {
        mKitsExploreTitle.setText(mExploreKitTitle);
        mTouchPointTitle.setText(mExploreTouchPointTitle);
        KitsSalonStep1PagerAdapter mKitsAdapter = new KitsSalonStep1PagerAdapter(getActivity(), mKitList);
        mKitsAdapter.setSaloneDesignCommunicator(mCommunicator);
        // Adds a 15-pixel gap between kit pages.
        mCardViewPager.setPageMargin(15);
        mCardViewPager.setAdapter(mKitsAdapter);
        mPageIndicator.setViewPager(mCardViewPager);
    }

    private void initializeTouchPoints() {
        VrSalonTouchPointAdapter vrSalonTouchPointAdapter = new VrSalonTouchPointAdapter(getActivity(), mTouchPointList);
        vrSalonTouchPointAdapter.setSaloneDesignCommunicator(mCommunicator);
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), GRID_SPAN_COUNT);
        // Tells the RecyclerView that adapter changes do not alter its own size.
        mRcvTouchPoint.setHasFixedSize(true);
        mRcvTouchPoint.setLayoutManager(gridLayoutManager);
        // The spacing comes from the touch_point_space dimension, converted to pixels.
        mRcvTouchPoint.addItemDecoration(new VrSalonTouchPointItemDecorator(getActivity().getResources().getDimensionPixelSize(R.dimen.touch_point_space)));
        mRcvTouchPoint.setItemAnimator(new DefaultItemAnimator());
        mRcvTouchPoint.setAdapter(vrSalonTouchPointAdapter);
    }

    private void hideProgressbar() {
        if (isKitsLoaded && isTouchPointsLoaded) {
            AppUtils.hideProgressDialog();
            isErrorDialogShow = false;
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // With no animation resource, the default behaviour applies and no data request is made
        // from here.
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        // mContext is set in onAttach, which runs before any transition animation is created.
        Animation anim = AnimationUtils.loadAnimation(mContext, nextAnim);
        // Exit animations are returned without a listener, so only entering the fragment triggers
        // loading.
        if (!enter) {
            return anim;
        }
        // Kits and touch points are requested once the transition animation has finished
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                AppUtils.showProgressDialog(mContext);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A new presenter is created each time an enter animation ends. onDestroy calls
                // onDestroy on the most recent one.
                mVrPresenter = new VirtualSalonHomePresenter(getActivity());
                mVrPresenter.getKitDetails();
                mVrPresenter.getTouchPointDetails();
            }
        });

        return anim;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // SalonDesignCommunicator.
        mCommunicator = (SalonDesignCommunicator) context;
        this.mContext = context;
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

    @Override
    public void onDestroyView() {
        // Runs the view binder's unbind, which nulls the five bound view fields.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mEventBus.unregister(this);
        if (mVrPresenter != null) {
            mVrPresenter.onDestroy();
        }
        super.onDestroy();
        // The bus reference is dropped only after unregistering and after super.onDestroy. The
        // lists, the presenter and the host reference are released with it.
        mEventBus = null;
        mVrPresenter = null;
        mCommunicator = null;
        mKitList = null;
        mTouchPointList = null;
    }
}
