/*
 * Shows the album's touch points in a two-column grid nested inside a parent fragment that
 * implements SalonDesignHandler, which handles closing, confirmation and navigation. The parent is
 * captured in onCreate and the context in onAttach, and both must be set before onCreateView reads
 * the album id and builds the presenter. The grid is filled only when the enter animation ends.
 * Tapping a touch point other than the current one asks the parent to confirm the move. deleteItem
 * sends a delete through the presenter, and a Boolean result returns over the default EventBus
 * while the fragment is resumed.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.TouchPoint;
import com.brisavel.MyMatrixFamily.interfaces.ItemDeletionListener;
import com.brisavel.MyMatrixFamily.interfaces.SalonDesignHandler;
import com.brisavel.MyMatrixFamily.presenter.VirtualSalonHomePresenter;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.RecyclerOnItemClickListner;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.adapter.TouchPointAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TouchPointListFragment extends Fragment implements ItemDeletionListener {

    @Bind(R.id.recyclerTouchpoints)
    RecyclerView mRecyclerTouchPoints;

    @Bind(R.id.text_menuTitle)
    TextView mTextTitle;

    /**
     * Set from the parent fragment in onCreate. It supplies the album id, closes the menu, shows
     * the confirmation dialog and moves to the step chooser.
     */
    private SalonDesignHandler mMenuHandler;
    /**
     * Comes from the "touchpointlist" argument and is null when there are no arguments. Grid
     * positions index straight into this list.
     */
    private ArrayList<TouchPoint> mTouchPointItems;
    private TouchPointAdapter adapter;
    private Context mContext;
    private final EventBus mEventBus = EventBus.getDefault();
    private VirtualSalonHomePresenter mPresenter;
    private String mAlbumID;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the parent fragment in so that it becomes mMenuHandler. A parent that does not
        // implement SalonDesignHandler makes the rethrown ClassCastException end creation.
        onAttachFragment(getParentFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflator,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View myView = inflator.inflate(
                R.layout.fragment_touchkit_list,
                container,
                false);

        ButterKnife.bind(this,myView);

        final Bundle b = getArguments();

        if (b != null) {
            mTouchPointItems = b.getParcelableArrayList("touchpointlist");
        }
        mTextTitle.setText(getString(R.string.title_other_touchpoints));
        mPresenter = new VirtualSalonHomePresenter(mContext);
        // Needs mMenuHandler, which is why onCreate resolves the parent first.
        mAlbumID = mMenuHandler.getAlbumID();

        return myView;
    }

    @OnClick(R.id.text_Close)
    void closeFragment() {
        // This fragment passes the same value, 1, to every handler call.
        mMenuHandler.closeMenu(1);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        try {
            mMenuHandler = (SalonDesignHandler) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnPlayerSelectionSetListener");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because registration lasts only from onResume to onPause, a deletion result posted while
        // the fragment is paused is not delivered here.
        mEventBus.register(this);
    }

    @Override
    public void onPause() {
        mEventBus.unregister(this);
        super.onPause();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0)
            return super.onCreateAnimation(transit, enter, nextAnim);
        Animation anim=AnimationUtils.loadAnimation(getActivity(), nextAnim);
        // Exit animations are returned untouched; only an enter animation gets the listener that
        // builds the grid.
        if (!enter)
            return anim;
        // The list is set up once the enter animation has finished
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The span count of 2 matches the first argument given to the spacing decoration.
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                mRecyclerTouchPoints.setLayoutManager(layoutManager);

                mRecyclerTouchPoints.addItemDecoration(new GridSpaceItemDecoration(2, 30, true));

                adapter = new TouchPointAdapter(mTouchPointItems, mContext, TouchPointListFragment.this,mAlbumID);
                mRecyclerTouchPoints.setAdapter(adapter);
                mRecyclerTouchPoints.addOnItemTouchListener(new RecyclerOnItemClickListner.RecyclerTouchListener(getActivity(),
                        mRecyclerTouchPoints, new RecyclerOnItemClickListner.ClickListener() {

                    @Override
                    public void onClick(View view, int position) {

                        // Compares the tapped item's id with the session's current touch point.
                        // Tapping the current one does nothing; for example, with current "A" and
                        // a tapped id "B", showConfirmProceed(1, "B", title, msg) runs.
                        final String currentID = SessionHandler.getInstance(mContext).getCurrentTouchPoint();
                        final String adapterID = mTouchPointItems.get(position).getId();

                        if(!currentID.equals(adapterID))
                        {
                            final String title = getString(R.string.exit_title);
                            final String msg = getString(R.string.move_another_touchpoint);
                            mMenuHandler.showConfirmProceed(1,adapterID,title, msg);
                        }
                    }

                }));

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return anim;
    }

    @Subscribe
    public void onEventMainThread(Boolean b) {
        // Any Boolean posted to the default bus reaches this method. The progress dialog is hidden
        // for true and false alike, and only true moves the parent to the step chooser.
        AppUtils.hideProgressDialog();
        if(b) {
            mMenuHandler.gotoStepChooser(1);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the two bound fields through the binder's unbind, then calls the presenter's
        // onDestroy.
        ButterKnife.unbind(this);
        mPresenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void deleteItem() {
        // The progress dialog stays up until the Boolean event arrives. The delete targets the
        // session's current touch point, not a position in the list.
        AppUtils.showProgressDialog(mContext);
        final String currentID = SessionHandler.getInstance(mContext).getCurrentTouchPoint();
        mPresenter.deleteAlbum(currentID);
    }
}
