/*
 * Shows the signed-in profile's saved albums in a two-column grid and lets the user delete them.
 * On activity creation it shows a progress dialog and asks a presenter for the albums. Replies
 * come back over the default EventBus into onEventMainThread: an error type, the album list, or a
 * Boolean delete result. A delete starts from the adapter and passes through a confirmation
 * dialog, which records the album id in mDeleteAlbumId. A true result then removes that id from
 * the local list and refreshes the adapter. The bus is registered only from onResume to onPause,
 * so replies posted while paused do not reach this fragment.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.Album;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.interfaces.SalonSavedAlbumCommunicator;
import com.brisavel.MyMatrixFamily.interfaces.SavedAlbumItemListener;
import com.brisavel.MyMatrixFamily.presenter.VirtualSalonHomePresenter;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.adapter.SavedAlbumAdapter;
import com.brisavel.MyMatrixFamily.view.adapter.VrSalonTouchPointItemDecorator;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * This class renders the Saved Album Screen.
 * </p>
 */

public class SavedAlbumFragment extends Fragment implements SavedAlbumItemListener {

    /**
     * Shows number of views in a row.
     */
    private final int SPAN_COUNT = 2;

    /**
     * Package-private so the generated binder can assign it; it is set in onCreateView and nulled
     * again in onDestroyView.
     */
    @Bind(R.id.recycler_view_saved_album)
    RecyclerView mRecyclerViewSavedAlbum; /* View that shows saved Album List. */

    @Bind(R.id.tv_no_album)
    TextView mRlNoAlbum; /* View that stands for "No Album found". */

    /**
     * Replaced by each list event, then trimmed in place by refreshAlbumList after a confirmed
     * delete.
     */
    private ArrayList<Album> mAlbumList; /* Holds Album list */

    private EventBus mEventBus = EventBus.getDefault();

    private SavedAlbumAdapter mAlbumAdapter; /* Adapter for Album Grid View. */

    private SalonSavedAlbumCommunicator mSalonSavedAlbumCommunicator; /* Interface object that is used to communicate Activity. */

    private VirtualSalonHomePresenter mPresenter; /* Presenter object for Virtual Salon. */

    /**
     * Set when the user confirms a delete and cleared by refreshAlbumList. Only one id is kept, so
     * a second confirmation before the first reply replaces it.
     */
    private String mDeleteAlbumId; /* Album Id of album that need to delete. */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SalonSavedAlbumCommunicator, otherwise this cast throws
        // ClassCastException on attach.
        mSalonSavedAlbumCommunicator = (SalonSavedAlbumCommunicator) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_album, container, false);
        // Must follow inflation, since the binder looks the views up inside the inflated layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.initFresco(getActivity());
        String profileId = SessionHandler.getInstance(getActivity()).getProfileId();
        mPresenter = new VirtualSalonHomePresenter(getActivity());
        // Every path through onEventMainThread hides this dialog, so it closes on whichever event
        // arrives first.
        AppUtils.showProgressDialog(getActivity());
        mPresenter.getSavedAlbum(profileId);
    }

    @Subscribe
    public void onEventMainThread(Object obj) {
        AppLogger.getInstance(getClass()).Log("onEventMainThread()");

        // A null event skips all handling but still reaches the dialog hide below.
        if (null != obj) {
            if (obj instanceof ErrorType) {
                // ErrorType values other than these two only close the progress dialog.
                switch ((ErrorType) obj) {
                    case NO_INTERNET:
                        AppUtils.showDialog(getActivity(), R.string.internet_error);
                        break;
                    case INTERNET_CONNECTED:
                        AppUtils.showDialog(getActivity(), R.string.internet_connected);
                        break;
                }
            } else if (obj instanceof ArrayList) {
                // Any ArrayList posted on the bus is taken as the album list; its element type is
                // not checked here.
                mAlbumList = (ArrayList<Album>) obj;

                // A non-empty list builds the grid; an empty one only reveals the no-album text.
                if (mAlbumList.size() > 0)
                    initializeAlbum();
                else mRlNoAlbum.setVisibility(View.VISIBLE);
            } else if (obj instanceof Boolean) {
                // True means the pending delete succeeded; false leaves the list as it was.
                if ((boolean) obj) refreshAlbumList(mDeleteAlbumId);
            }
        }

        AppUtils.hideProgressDialog();
    }

    /**
     * Wires a new adapter with the activity communicator and this fragment as its delete listener.
     * It then lays the items out in SPAN_COUNT columns with touch_point_space spacing.
     */
    private void initializeAlbum() {
        mAlbumAdapter = new SavedAlbumAdapter(getActivity(), mAlbumList);
        mAlbumAdapter.setSalonSavedAlbumCommunicator(mSalonSavedAlbumCommunicator);
        mAlbumAdapter.setSavedAlbumItemListener(this);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        mRecyclerViewSavedAlbum.setLayoutManager(manager);
        // Tells RecyclerView that adapter changes do not alter its own size.
        mRecyclerViewSavedAlbum.setHasFixedSize(true);
        mRecyclerViewSavedAlbum.addItemDecoration(new VrSalonTouchPointItemDecorator(
                getActivity().getResources().getDimensionPixelSize(R.dimen.touch_point_space)));

        mRecyclerViewSavedAlbum.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewSavedAlbum.setAdapter(mAlbumAdapter);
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
        // Nulls the bound views, so view code must not run after this point.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEventBus.unregister(this);
        mSalonSavedAlbumCommunicator = null;
        mAlbumAdapter = null;
        mEventBus = null;
        mAlbumList = null;
    }

    @Override
    public void deleteSavedAlbumItem(String id) {
        removeAlbum(id);
    }

    /**
     * Only the positive button starts a delete. The negative button passes a null listener, so it
     * just dismisses the dialog.
     */
    private void removeAlbum(final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setMessage(getString(R.string.delete_saved_album_dialog_message));
        builder.setPositiveButton(getString(R.string.gallery_dialog_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.showProgressDialog(getActivity());
                // Stored before the request so that the later Boolean reply knows which album to
                // drop.
                mDeleteAlbumId = id;
                mPresenter.deleteAlbum(id);
            }
        });
        builder.setNegativeButton(getString(R.string.gallery_dialog_no), null);
        builder.show();
    }

    /**
     * Removes the first album whose id equals albumId. For example, ids [a, b, c] with "b" become
     * [a, c]. An id that is not present leaves the list unchanged.
     */
    private void refreshAlbumList(String albumId) {
        Iterator<Album> iterator = mAlbumList.iterator();
        while (iterator.hasNext()) {
            Album album = iterator.next();
            if (album.getId().equals(albumId)) {
                iterator.remove();
                // Stops at the first match, so duplicate ids lose only one entry.
                break;
            }
        }

        mDeleteAlbumId = null;

        // When the last album goes, the grid stays with no items and the no-album text is shown.
        if (mAlbumList.size() == 0) {
            mRlNoAlbum.setVisibility(View.VISIBLE);
        }

        mAlbumAdapter.setSavedAlbumList(mAlbumList);
        mAlbumAdapter.notifyDataSetChanged();
    }
}
