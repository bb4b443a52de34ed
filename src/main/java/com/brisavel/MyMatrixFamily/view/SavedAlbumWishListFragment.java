/*
 * Lists the wish-list items of one saved album, whose id arrives in the "Id" argument. If
 * arguments are present it shows progress and asks a presenter for the items. The result returns
 * over the default EventBus while the fragment is resumed, and fills a vertical list or reveals
 * the empty text. Poster downloads go through storage permission: the adapter calls
 * askStoragePermission with a URL, the fragment requests write access and keeps the URL, and
 * onRequestPermissionsResult passes it to the adapter's startDownload once granted.
 */
package com.brisavel.MyMatrixFamily.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.ToolsItem;
import com.brisavel.MyMatrixFamily.interfaces.SalonSavedAlbumCommunicator;
import com.brisavel.MyMatrixFamily.interfaces.SavedAlbumPermissionListener;
import com.brisavel.MyMatrixFamily.presenter.VirtualSalonHomePresenter;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.view.adapter.SavedAlbumWishListAdapter;
import com.brisavel.MyMatrixFamily.view.adapter.VrSalonTouchPointItemDecorator;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * This class renders the Fragment that shows saved album wish list.
 */

public class SavedAlbumWishListFragment extends Fragment implements SavedAlbumPermissionListener {

    /**
     * Lets onRequestPermissionsResult tell this request apart from other permission results.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 101;

    /**
     * Package-private so the generated binder can write it; it is null outside the view's
     * lifetime.
     */
    @Bind(R.id.recycler_view_saved_album_wish_list)
    RecyclerView mRecyclerViewWishList;  // View that shows Wish List.

    @Bind(R.id.tv_no_album_wish_list)
    TextView mRlNoAlbumWishList; // View that stands for "No item found".

    private EventBus mEventBus = EventBus.getDefault();

    private ArrayList<ToolsItem> mAlbumWishList; /* List that holds the items of wish list. */

    private SavedAlbumWishListAdapter mAlbumWishListAdapter;  /* Adapter for wish list. */

    private SalonSavedAlbumCommunicator mSalonSavedAlbumCommunicator; /* Interface object that is used to communicate Activity. */

    /**
     * URL waiting on the storage permission answer; consumed on grant, cleared on denial.
     */
    private String mPosterDownloadUrl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SalonSavedAlbumCommunicator, or attaching throws
        // ClassCastException.
        mSalonSavedAlbumCommunicator = (SalonSavedAlbumCommunicator) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_album_wish_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.initFrescoStage(getActivity());
        Bundle bundle = getArguments();
        // Without arguments nothing is requested and no progress dialog appears.
        if (null != bundle) {
            String id = bundle.getString("Id");
            AppUtils.showProgressDialog(getActivity());
            // The presenter is used once and not kept, because this fragment makes no later
            // requests.
            VirtualSalonHomePresenter mPresenter = new VirtualSalonHomePresenter(getActivity());
            mPresenter.getSavedAlbumWishList(id);
        }
    }

    /**
     * Connects the adapter to the activity communicator and to this fragment for permission
     * requests, then shows the items in a single column with touch_point_space spacing.
     */
    private void initializeWishList() {
        mAlbumWishListAdapter = new SavedAlbumWishListAdapter(getActivity(), mAlbumWishList);
        mAlbumWishListAdapter.setSalonSavedAlbumCommunicator(mSalonSavedAlbumCommunicator);
        mAlbumWishListAdapter.setSavedAlbumPermissionListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerViewWishList.setLayoutManager(manager);
        mRecyclerViewWishList.setHasFixedSize(true);
        mRecyclerViewWishList.addItemDecoration(new VrSalonTouchPointItemDecorator(
                getActivity().getResources().getDimensionPixelSize(R.dimen.touch_point_space)));
        mRecyclerViewWishList.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewWishList.setAdapter(mAlbumWishListAdapter);
    }

    /**
     * Event bus interface that receive events from Presenter class.
     **/
    @Subscribe
    public void onEventMainThread(Object obj) {
        AppLogger.getInstance(getClass()).Log("onEventMainThread()");

        if (null != obj) {

            // Only these two ErrorType values show a dialog; any other value just closes progress.
            if (obj instanceof ErrorType) {
                switch ((ErrorType) obj) {
                    case NO_INTERNET:
                        AppUtils.showDialog(getActivity(), R.string.internet_error);
                        break;
                    case INTERNET_CONNECTED:
                        AppUtils.showDialog(getActivity(), R.string.internet_connected);
                        break;
                }
            } else if (obj instanceof ArrayList) {
                // Any ArrayList event is taken as the wish list, without checking its element
                // type.
                mAlbumWishList = (ArrayList<ToolsItem>) obj;

                // An empty list leaves the RecyclerView without an adapter and reveals the no-item
                // text.
                if (mAlbumWishList.size() > 0)
                    initializeWishList();
                else mRlNoAlbumWishList.setVisibility(View.VISIBLE);
            }
        }

        // Runs for every event, including null or types not handled above, such as Boolean.
        AppUtils.hideProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with onPause, so events only arrive while the fragment is
        // resumed.
        mEventBus.register(this);
    }

    @Override
    public void onPause() {
        mEventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEventBus.unregister(this);
        mEventBus = null;
        mRlNoAlbumWishList = null;
        mAlbumWishListAdapter = null;
        mSalonSavedAlbumCommunicator = null;
    }

    @Override
    public void askStoragePermission(String url) {
        // The permission result arrives later through a callback, so storing the URL after this
        // call still happens before onRequestPermissionsResult reads it.
        requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_PERMISSION_STORAGE);
        mPosterDownloadUrl = url;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            //If the permission request has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Download the poster.
                mAlbumWishListAdapter.startDownload(mPosterDownloadUrl);
            } else {
                // A denied or cancelled request, which can give an empty grantResults, drops the
                // pending URL, so a later grant cannot start a stale download.
                mPosterDownloadUrl = null;
            }
        }
    }
}
