/*
 * Shows a two-column grid of the kits passed in the arguments and lets the user switch kit or
 * delete the album, reporting each action to the parent fragment, which must act as a
 * SalonDesignHandler. The handler is captured in onCreate, and the album id is read from it in
 * onCreateView. The grid's adapter and tap handling are installed only when the enter animation
 * ends. Deletion goes through the presenter behind a progress dialog. Its Boolean result arrives
 * on the default EventBus, which the fragment listens to only between onResume and onPause, and a
 * true result asks the handler for step 2.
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
import com.brisavel.MyMatrixFamily.data.Kit;
import com.brisavel.MyMatrixFamily.interfaces.ItemDeletionListener;
import com.brisavel.MyMatrixFamily.interfaces.SalonDesignHandler;
import com.brisavel.MyMatrixFamily.presenter.VirtualSalonHomePresenter;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.RecyclerOnItemClickListner;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.adapter.KitAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class KitListFragment extends Fragment implements ItemDeletionListener{


    /**
     * Parent fragment cast in onAttachFragment; closing, confirming a kit change and moving to a
     * step all go through it.
     */
    private SalonDesignHandler mMenuHandler;
    private KitAdapter mAdapter;
    /**
     * Filled from the "kitlist" argument and stays null when the fragment was given no arguments.
     */
    private ArrayList<Kit> mKitItems;
    private final EventBus mEventBus = EventBus.getDefault();
    /**
     * Set in onAttach, which runs before onCreateView builds the presenter with it.
     */
    private Context mContext;
    private String mAlbumID;
    @Bind(R.id.text_menuTitle)
    TextView mTextTitle;
    @Bind(R.id.recyclerTouchpoints)
    RecyclerView mRecyclerKits;
    private VirtualSalonHomePresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called by hand with the parent fragment so the handler exists before onCreateView reads
        // the album id from it; a parent that does not implement SalonDesignHandler makes this
        // throw ClassCastException.
        onAttachFragment(getParentFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_touchkit_list, container, false);
        ButterKnife.bind(this, view);

        mTextTitle.setText(getString(R.string.title_other_kits));

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerKits.setLayoutManager(mLayoutManager);

        // The kits are only stored here; the adapter that shows them is built later, in
        // onCreateAnimation.
        Bundle bundle = getArguments();
        if(bundle != null) {
            mKitItems = bundle.getParcelableArrayList("kitlist");
        }
        mPresenter = new VirtualSalonHomePresenter(mContext);
        mAlbumID = mMenuHandler.getAlbumID();
        return view;
    }

    @OnClick(R.id.text_Close)
    void closeFragment() {
        mMenuHandler.closeMenu(0);
    }
    @Override
    public void onAttachFragment(Fragment parentFragment) {
        try {
            mMenuHandler = (SalonDesignHandler) parentFragment;
        } catch (ClassCastException castException) {
            throw new ClassCastException(parentFragment.toString() + " must implement OnPlayerSelectionSetListener");
        }
    }

    public void onResume() {
        super.onResume();
        // Because the fragment is registered only while resumed, a Boolean posted while it is
        // paused is not delivered here.
        mEventBus.register(this);
    }

    public void onPause() {
        mEventBus.unregister(this);
        super.onPause();
    }
    /**
     * Closes the dialog that deleteItem opened, whatever the outcome, and asks the handler for
     * step 2 only when the value is true.
     */
    @Subscribe
    public void onEventMainThread(Boolean success) {
        AppUtils.hideProgressDialog();
        if(success)
            mMenuHandler.gotoStepChooser(2);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A nextAnim of 0 means no animation resource was given, so the superclass decides what to
        // return.
        if (nextAnim == 0)
            return super.onCreateAnimation(transit, enter, nextAnim);
        final Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        // Exit animations need no listener and are returned as loaded.
        if (!enter)
            return anim;
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The decoration, the adapter and the touch listener are attached only after the
                // enter animation ends, so the grid fills in once the fragment has finished
                // animating in.
                mRecyclerKits.addItemDecoration(new GridSpaceItemDecoration(2, 30, true));
                mAdapter = new KitAdapter(mKitItems, mContext, KitListFragment.this, mAlbumID);
                mRecyclerKits.setAdapter(mAdapter);

                mRecyclerKits.addOnItemTouchListener(new RecyclerOnItemClickListner.RecyclerTouchListener(getActivity(),
                        mRecyclerKits, new RecyclerOnItemClickListner.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // The adapter and this handler index the same list, so the position maps
                        // straight to a kit. For example, with current kit "k1", tapping "k1" does
                        // nothing, while tapping "k2" calls showConfirmProceed with 2 and "k2".
                        SessionHandler sessionHandler = SessionHandler.getInstance(mContext);
                        String currentValue = sessionHandler.getCurrentKit();
                        String newValue = mKitItems.get(position).getId();
                        if (!currentValue.equals(newValue)) {
                            String title = getString(R.string.exit_title);
                            String message = getString(R.string.move_another_touchpoint);
                            mMenuHandler.showConfirmProceed(2, newValue, title, message);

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

    @Override
    public void onDestroyView() {
        // Views are released before the presenter is torn down and before the superclass runs.
        ButterKnife.unbind(this);
        mPresenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void deleteItem() {
        // The progress dialog opened here stays up until onEventMainThread receives the Boolean
        // result of deleting the album whose id came from the handler.
        AppUtils.showProgressDialog(mContext);
        mPresenter.deleteAlbum(mAlbumID);
    }
}
