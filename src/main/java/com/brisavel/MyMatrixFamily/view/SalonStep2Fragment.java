/*
 * Second design step: the user drags tool images from a side list onto a background, arranges and
 * deletes the placed layers, and saves, shares, previews or moves on. onAttach stores the host
 * communicator and the context. onCreateView binds the views and reads the arguments, and the end
 * of the enter animation runs initialSetup, which loads the background, the tool list and the
 * tooltips. The onTouch drag callback starts a drag; DropListener receives the drop and calls
 * addSalonView, which adds a SalonImageView layer and counts the tool in mWishItems. Saving
 * renders mDragLayout to a bitmap and uploads it through the presenter. The VSUploadResponse and
 * ImageDataResponse events that follow run doSaveAction according to currentSaveType. Bottom menus
 * are child fragments on the child back stack, and boolean flags track which one is open.
 */
package com.brisavel.MyMatrixFamily.view;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.BgImage;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.ImageDataResponse;
import com.brisavel.MyMatrixFamily.data.ToolsItem;
import com.brisavel.MyMatrixFamily.data.TouchPoint;
import com.brisavel.MyMatrixFamily.data.VSDesignResponse;
import com.brisavel.MyMatrixFamily.data.VSUploadResponse;
import com.brisavel.MyMatrixFamily.interfaces.SalonDesignCommunicator;
import com.brisavel.MyMatrixFamily.interfaces.SalonDesignHandler;
import com.brisavel.MyMatrixFamily.interfaces.ToolDragListener;
import com.brisavel.MyMatrixFamily.presenter.VirtualSalonHomePresenter;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.adapter.ToolsAdapter;
import com.brisavel.MyMatrixFamily.view.virtualsalon.ImageActions;
import com.brisavel.MyMatrixFamily.view.virtualsalon.SalonImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SalonStep2Fragment extends Fragment implements ToolDragListener, SalonDesignHandler
{
    /**
     * The host activity, cast in onAttach. It is set to null in onDestroy, so callbacks that
     * arrive after that point cannot reach it.
     */
    private SalonDesignCommunicator mCommunicator;
    /**
     * Placed layers in the order they were added. addView appends each one to mDragLayout, so the
     * last entry is drawn on top, and onOutOfBitmap scans the list from the end.
     */
    private ArrayList<View> mViews;
    /**
     * One entry per distinct tool placed, with a quantity count. The list is attached to the
     * upload, passed to the wishlist menu and handed to step 3.
     */
    private ArrayList<ToolsItem> mWishItems;
    /**
     * The layer currently in edit mode, or null when nothing is selected. The delete button is
     * shown only while this is set.
     */
    private SalonImageView mCurrentView;
    private Context mContext;
    private VSDesignResponse mVSData;
    private BgImage mSelectedImage;
    /**
     * A URI string from the "BitmapImage" argument. It is used as the background only when no
     * "selected" image was passed.
     */
    private String mBitmap;
    /**
     * albumName and touchPointID come from mVSData in initialSetup and are sent with every upload.
     * tempAlbumID holds the album id from the latest upload response.
     */
    String albumName = null;
    String tempAlbumID = null;
    String touchPointID = null;
    private String mTouchPointName;
    /**
     * drawWidth and drawHeight hold the measured size of mDragLayout, captured once after the
     * first layout. They stay 0 until then, and each new layer and its ImageActions get these
     * values.
     */
    private int drawWidth;
    private int drawHeight;
    /**
     * These values select what doSaveAction does once a save completes: a tick animation, the
     * share dialog, or moving to step 3.
     */
    private static final int SAVE_TYPE_NORMAL = 0;
    private static final int SAVE_TYPE_SOCIAL = 1;
    private static final int SAVE_TYPE_EXIT = 2;
    /**
     * These values select which child fragment openBottomMenu shows.
     */
    public static final int MENU_KIT = 0;
    public static final int MENU_TOUCHPOINT = 1;
    public static final int MENU_WISHLIST = 2;
    public static final int MENU_YOUTUBE = 3;
    /**
     * These values select which anchor icon and which tooltip addToolTip and createToolTip handle.
     */
    private static final int TOOLTIP_TIPS = 0;
    private static final int TOOLTIP_TOUCHPOINTS = 1;
    private final EventBus mEventBus = EventBus.getDefault();
    /**
     * Names given to back stack entries when a bottom menu is added.
     */
    private static final String BACK_FRAG_KIT = "kitmenu";
    private static final String BACK_FRAG_WISHLIST = "wishlistmenu";
    private static final String BACK_FRAG_TOUCHPOINT = "touchpointmenu";
    private static final String BACK_FRAG_YOUTUBE = "youtubemenu";
    /**
     * One flag per menu. The four bottom menu flags are set in openBottomMenu and all cleared
     * together in closeMenu; the tools flag is handled by openToolsMenu and closeToolsMenu.
     */
    private boolean isToolsMenuOpended = false;
    private boolean isKitsMenuOpened = false;
    private boolean isTouchpointMenuOpened = false;
    private boolean isWishlistMenuOpened = false;
    private boolean isYoutubeMenuOpened = false;
    private FragmentManager mManager;
    private VirtualSalonHomePresenter mPresenter;
    /**
     * Set whenever a layer is added or deleted and cleared in doSaveAction. It decides whether
     * sharing or exiting must upload first.
     */
    private boolean hasModification = false;
    private int currentSaveType = SAVE_TYPE_NORMAL;
    private static final int REQUEST_PERMISSION_STORAGE = 101;
    /**
     * Full path of the last uploaded image, from VSUploadResponse. It stays null until an upload
     * in this fragment succeeds at the first stage.
     */
    private String currentImage = null;

    @Bind(R.id.recyclerTools)
    RecyclerView mRecyclerTools;
    @Bind(R.id.drag_container)
    RelativeLayout mDragLayout;
    @Bind(R.id.imgMainBg)
    SimpleDraweeView mMainBg;
    @Bind(R.id.imgTick)
    ImageView mImgTick;
    @Bind(R.id.imgTips)
    ImageView mImageTips;
    @Bind(R.id.imgTouchpoints)
    ImageView mImageTouchpoints;
    @Bind(R.id.tooltip1)
    RelativeLayout mTooltip1;
    @Bind(R.id.tooltip2)
    RelativeLayout mTooltip2;
    @Bind(R.id.imgDelete)
    ImageView mImgDelete;
    @Bind(R.id.text_step2title)
    TextView mTextTitle;
    @Bind(R.id.rlyt_mainContainer)
    RelativeLayout mMainContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViews = new ArrayList<>();
        mWishItems = new ArrayList<>();
        // Fragment lifecycle runs onAttach before onCreate, so mContext is already set when the
        // presenter is created.
        mPresenter = new VirtualSalonHomePresenter(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_salon_step2, container, false);
        // Binding must come first, because the listener below and initialSetup use the bound
        // fields.
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // "data" is read without a containsKey check. If it is absent, mVSData stays null and
            // both the animation callback and initialSetup do nothing.
            mVSData = bundle.getParcelable("data");
            if (bundle.containsKey("selected")) {
                mSelectedImage = bundle.getParcelable("selected");
            }
            if (bundle.containsKey("BitmapImage")) {
                mBitmap = getArguments().getString("BitmapImage");
            }

        }

        // This runs once, after the first layout pass, and records the drag area size that each
        // layer needs. A drop before this point would create layers with width and height 0.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                mDragLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                drawWidth = mDragLayout.getWidth();
                drawHeight = mDragLayout.getHeight();

            }
        });
        AnalyticsTracker.getInstance().trackEvent("VirtualSalon", "VirtualSalonOpen", "");
        return view;


    }

    /**
     * Runs from onCreateAnimation when the enter animation ends, so it only runs when the fragment
     * enters with a non-zero animation. It runs again on every such entry.
     */
    private void initialSetup() {
        if (mVSData != null) {

            // The tutorial opens automatically only the first time, as recorded by the session
            // flag.
            if (!SessionHandler.getInstance(mContext).isVSTutorialShown()) {
                mCommunicator.showTutorial(true);
                SessionHandler.getInstance(mContext).setTutorialScreenShown();
            }

            // A selected background image takes precedence over the "BitmapImage" URI.
            if (mSelectedImage != null) {
                Uri uri = Uri.parse(AppUtils.checkAbsoluteUrl(mSelectedImage.getBgImageUrl()));
                mMainBg.setImageURI(uri);
            } else if (mBitmap != null) {
                mMainBg.setImageURI(Uri.parse(mBitmap));
            }
            albumName = mVSData.getKitName();
            touchPointID = mVSData.getTouchPointID();
            mTouchPointName = mVSData.getTitle();
            mTextTitle.setText(mVSData.getTitle());

            generateToolsData();


            if (mVSData != null) {
                // The tooltips are positioned on the next layout pass, because their anchor icons
                // must have screen positions first.
                addToolTip(getView(), TOOLTIP_TIPS);
                addToolTip(getView(), TOOLTIP_TOUCHPOINTS);
                mTooltip1.setVisibility(View.VISIBLE);
                mTooltip2.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.img_InfoIcon)
    void showTutorial() {
        mCommunicator.showTutorial(true);
    }

    @OnClick(R.id.img_Toolbox)
    void handleToolbox() {
        // Every toolbar handler first hides both tooltips, so no tooltip stays over a menu or
        // dialog.
        closeToolTips();
        if (isToolsMenuOpended) {
            closeToolsMenu();
        } else {
            openToolsMenu();
        }
    }

    @OnClick(R.id.img_Preview)
    void showPreview() {
        closeToolTips();
        // The selected layer leaves edit mode before the drag area is rendered into the preview
        // bitmap.
        removeSelection();
        VSPreviewFragment resultFragment = new VSPreviewFragment();
        Bitmap bitmap = getBitmapFromLayout();
        if (bitmap != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("BitmapImage", bitmap);
            resultFragment.setArguments(bundle);
            // The child fragment manager is fetched once and shared by the preview, the share
            // dialog and the bottom menus. closeMenu relies on it already being set.
            if (mManager == null) {
                mManager = getChildFragmentManager();
            }

            resultFragment.show(mManager, "ResultFragment");

        }
    }

    @OnClick(R.id.imgDelete)
    void deleteLayer() {
        // Deletes only while mDragLayout has more than one child, and removes mCurrentView from
        // both the layout and mViews. It relies on a layer being selected; the delete button is
        // visible only while mCurrentView is set.
        if (mDragLayout.getChildCount() > 1) {
            toggleDeleteButton(false);
            mDragLayout.removeView(mCurrentView);
            mViews.remove(mCurrentView);
            // A layer's view id is the tool index it was created with in addSalonView. For
            // example, a layer dropped from tag "3" has id 3, which maps back to
            // getListTools().get(3) so its count can be reduced.
            int id = mCurrentView.getId();
            DeleteToolFromList(mVSData.getListTools().get(id));
        }
    }

    @OnClick(R.id.img_Socialshare)
    void openSocialShareDialog() {
        closeToolTips();
        removeSelection();
        // When there are unsaved changes, the share dialog opens only after the upload and post
        // succeed, through doSaveAction with SAVE_TYPE_SOCIAL.
        if (hasModification) {
            saveTouchPoint(SAVE_TYPE_SOCIAL);
        } else {
            showSocialShareDialog();
        }
    }

    @OnClick(R.id.img_Exit)
    void exitDesign() {
        closeToolTips();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.looks_great));
        builder.setMessage(getString(R.string.move_next_step));
        builder.setPositiveButton(getString(R.string.gallery_dialog_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Pressing Yes with unsaved changes uploads before moving to step 3. Without
                // changes it goes straight to doSaveAction using the existing currentImage.
                if (hasModification) {
                    saveTouchPoint(SAVE_TYPE_EXIT);
                } else {
                    currentSaveType = SAVE_TYPE_EXIT;
                    doSaveAction();
                }
            }
        });

        builder.setNegativeButton(getString(R.string.gallery_dialog_no), null);
        builder.show();
    }

    @OnClick(R.id.img_SaveImage)
    void saveImage() {
        closeToolTips();
        removeSelection();
        // An explicit save always uploads, even when hasModification is false.
        saveTouchPoint(SAVE_TYPE_NORMAL);
    }

    @OnClick(R.id.drag_container)
    void draggerClickHandler() {
        closeToolTips();
        closeToolsMenu();
    }

    @OnClick(R.id.button_Home)
    void gotoHome() {
        closeToolTips();
        mCommunicator.exitToHome();
    }

    @OnClick({R.id.imgTips, R.id.tooltip1})
    void openTabasTips() {
        closeToolTips();
        closeToolsMenu();
        // The video list toggles. Opening it hides the main container, and closeMenu shows the
        // container again.
        if (!isYoutubeMenuOpened) {
            openBottomMenu(MENU_YOUTUBE);
            setBackgroundVisibility(false);
        } else {
            closeMenu();
        }

    }

    @OnClick(R.id.button_Kits)
    void openKits() {
        closeToolTips();
        closeToolsMenu();
        if (!isKitsMenuOpened) {

            openBottomMenu(MENU_KIT);

        } else {
            closeMenu();
        }
    }

    @OnClick(R.id.button_Touchpoints)
    void openTouchpoints() {
        closeToolTips();
        closeToolsMenu();
        if (!isTouchpointMenuOpened) {
            openBottomMenu(MENU_TOUCHPOINT);
        } else {
            closeMenu();
        }
    }

    @OnClick(R.id.button_WishList)
    void openWishlists() {
        closeToolTips();
        closeToolsMenu();
        if (!isWishlistMenuOpened) {

            openBottomMenu(MENU_WISHLIST);
        } else {
            closeMenu();
        }
    }

    /**
     * The type is stored before any permission prompt, because the later event handler and
     * doSaveAction read currentSaveType once the upload finishes.
     */
    private void saveTouchPoint(int type) {
        currentSaveType = type;

        // If the permission is missing on API 23 or later, a request is made and the upload
        // continues in onRequestPermissionsResult. Below API 23 permissions are granted at install
        // time, so the upload goes ahead.
        if (AppUtils.checkPermissionGranted(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            uploadImage();
        } else {

            if (Build.VERSION.SDK_INT >= 23)
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
            else {
                uploadImage();
            }

        }

    }

    /**
     * Clears the selection and hides the delete button. Nothing happens when no layer is selected.
     */
    private void removeSelection() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
            toggleDeleteButton(false);
            mCurrentView = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked because only one permission is requested. If the
        // permission is denied, nothing is saved and no message is shown.
        if (requestCode == REQUEST_PERMISSION_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            uploadImage();
        }
    }

    /**
     * The progress dialog shown here is hidden when an ErrorType or ImageDataResponse event
     * arrives.
     */
    private void uploadImage() {
        closeToolTips();
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        Bitmap bmp = getBitmapFromLayout();
        AppUtils.showProgressDialog(mContext);
        // The album id may be null, for example after a kit change clears it in
        // showConfirmProceed.
        String id = mCommunicator.getAlbumId();
        mPresenter.uploadImage(bmp, id, albumName, touchPointID, mTouchPointName);
    }

    /**
     * viewcheck is the icon the tooltip points at. Its position is read after layout, and the
     * listener removes itself, so it fires once.
     */
    private void addToolTip(final View view, final int type) {
        final View viewcheck = type == TOOLTIP_TIPS ? mImageTips : mImageTouchpoints;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                viewcheck.getLocationOnScreen(location);
                int x = location[0];
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // x is the anchor's horizontal centre on screen. For example, an icon at left 600
                // with width 80 gives x = 640.
                x += viewcheck.getWidth() / 2;
                createToolTip(type, x);
            }
        });
    }

    /**
     * The parameter type is Object, so the default bus delivers every posted event to this method
     * while the fragment is registered, between onResume and onPause. With no threadMode set, it
     * runs on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        AppLogger.getInstance(getClass()).Log("onEventMainThread()");
        if (event != null) {
            // Only the NO_INTERNET and INTERNET_CONNECTED cases show a dialog, but the progress
            // dialog is hidden for every ErrorType.
            if (event instanceof ErrorType) {
                ErrorType type = (ErrorType) event;
                switch (type) {
                    case NO_INTERNET:
                        AppUtils.showDialog(getActivity(), R.string.internet_error);
                        break;
                    case INTERNET_CONNECTED:
                        AppUtils.showDialog(getActivity(), R.string.internet_connected);
                        break;
                }
                AppUtils.hideProgressDialog();
            } else if (event instanceof VSUploadResponse) {
                VSUploadResponse data = (VSUploadResponse) event;
                data.setListTools(mWishItems);
                mPresenter.postImage(data);
                tempAlbumID = data.getAlbumID();
                currentImage = data.getFullPath();
            } else if (event instanceof ImageDataResponse) {
                AppUtils.hideProgressDialog();
                ImageDataResponse data = (ImageDataResponse) event;
                if (data.isSuccess()) {
                    mCommunicator.setAlbumId(tempAlbumID);
                    doSaveAction();
                }
            }
        }
    }

    /**
     * Clears the modification flag, then acts on the pending save type.
     */
    private void doSaveAction() {
        hasModification = false;
        switch (currentSaveType) {
            case SAVE_TYPE_NORMAL:
                // isExit is false here, so saveSuccess only plays the tick animation and does not
                // navigate.
                saveSuccess(false, 0, false);
                break;
            case SAVE_TYPE_SOCIAL:
                showSocialShareDialog();
                break;
            // Step 3 receives the wish items, a fresh render of the layout, the title, and
            // currentImage under both "desc" and "link".
            case SAVE_TYPE_EXIT:
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("wishList", mWishItems);
                bundle.putParcelable("bitmap", getBitmapFromLayout());
                bundle.putString("title", mTouchPointName);
                bundle.putString("desc", currentImage);
                bundle.putString("link", currentImage);
                mCommunicator.gotoNextStep(bundle, VSDesignActivity.STEP3, false);

                break;

        }
    }

    /**
     * image_url is null if no upload has succeeded in this fragment yet.
     */
    private void showSocialShareDialog() {
        SocialShareDialog resultFragment = new SocialShareDialog();
        Bitmap bitmap = getBitmapFromLayout();
        if (bitmap != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("BitmapImage", bitmap);
            // currentImage is passed as the share URL.
            bundle.putString("image_url", currentImage);
            bundle.putString("title", mTouchPointName);
            resultFragment.setArguments(bundle);
            if (mManager == null) {
                mManager = getChildFragmentManager();
            }

            resultFragment.show(mManager, "ResultFragment");

        }
    }

    /**
     * The tooltip is centred under the anchor and shifted by half the margin dimension. For
     * example, x = 640, tooltip width 300 and a dimension of 40 give a margin start of 640 - 150 +
     * 20 = 510.
     */
    private void createToolTip(final int type, final int x) {
        // The cast applies to the dimension before the division, so the halving is integer
        // division.
        int margin = (int) mContext.getResources().getDimension(R.dimen.tooltip_margin_end) / 2;
        if (type == TOOLTIP_TIPS) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTooltip1.getLayoutParams();
            params.setMarginStart(x - mTooltip1.getWidth() / 2+margin);
            mTooltip1.setLayoutParams(params);
            SimpleDraweeView imageView = (SimpleDraweeView) mTooltip1.findViewById(R.id.tipImage);
            TextView textView = (TextView) mTooltip1.findViewById(R.id.text_ToolTipTitle);
           textView.setText(Html.fromHtml(mVSData.getTabatasText()));
            imageView.setBackgroundColor(Color.BLACK);
            mTooltip1.findViewById(R.id.tooltipclose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTooltip1.setVisibility(View.GONE);
                }
            });

        } else {
            // When the current touch point is not in the list (-1), tooltip2 is left as
            // initialSetup set it.
            final int position = getTouchPointPosition();
            if (position != -1) {
                // The tooltip advertises the next touch point. On the last one it is hidden
                // instead.
                if (hasNext(position)) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTooltip2.getLayoutParams();
                    params.setMarginStart(x - mTooltip2.getWidth() / 2+margin);
                    mTooltip2.setLayoutParams(params);
                    ArrayList<TouchPoint> list = mVSData.getListTouchPoints();
                    String url = AppUtils.checkAbsoluteUrl(list.get(position + 1).getThumbnail());
                    SimpleDraweeView imageView = (SimpleDraweeView) mTooltip2.findViewById(R.id.tipImage);
                    TextView textView = (TextView) mTooltip2.findViewById(R.id.text_ToolTipTitle);
                    imageView.setImageURI(Uri.parse(url));
                    textView.setText(mContext.getString(R.string.try_data) +mVSData.getListTouchPoints().get(position + 1).getTitle() +mContext.getString(R.string.vs_next));
                    // Tapping the tooltip makes the next touch point current and sends the host to
                    // the upload step with selected type 1.
                    mTooltip2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = mVSData.getListTouchPoints().get(position + 1).getId();
                            SessionHandler.getInstance(mContext).setCurrentTouchPoint(id);
                            mCommunicator.setSelectedType(1);
                            mCommunicator.gotoNextStep(new Bundle(), VSDesignActivity.STEP_UPLOAD, false);
                        }
                    });
                    mTooltip2.findViewById(R.id.tooltipclose).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTooltip2.setVisibility(View.GONE);
                        }
                    });

                } else {
                    mTooltip2.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Linear search for the first touch point whose id matches. It returns -1 if none matches.
     * mVSData's touch point id must be non-null, because equals is called on it.
     */
    private int getTouchPointPosition() {
        String id = mVSData.getTouchPointID();
        for (int i = 0; i < mVSData.getListTouchPoints().size(); i++) {
            if (id.equals(mVSData.getListTouchPoints().get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    private void closeToolTips() {
        mTooltip1.setVisibility(View.GONE);
        mTooltip2.setVisibility(View.GONE);
    }

    /**
     * For example, with 4 touch points, position 2 has a next one (2 < 3) and position 3 does not.
     */
    private boolean hasNext(int position) {
        return position < mVSData.getListTouchPoints().size() - 1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SalonDesignCommunicator, otherwise this cast throws
        // ClassCastException.
        mCommunicator = (SalonDesignCommunicator) context;
        mContext = context;
    }

    private void generateToolsData() {
        List<ToolsItem> toolsdata = mVSData.getListTools();
        ToolsAdapter adapter = new ToolsAdapter(toolsdata, mContext, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerTools.setLayoutManager(linearLayoutManager);
        mRecyclerTools.setItemAnimator(new DefaultItemAnimator());
        mRecyclerTools.setAdapter(adapter);
        mRecyclerTools.setAdapter(adapter);
        // The drop listener goes on the drag area only once the tool list exists, so drops are
        // handled after initialSetup.
        mDragLayout.setOnDragListener(DropListener);

    }

    @Override
    public void onTouch(View v) {
        // The row's imgDragItem tag must be the tool's index as text. addSalonView parses it to an
        // int and uses it to index the tool list.
        ImageView imageView = (ImageView) v.findViewById(R.id.imgDragItem);
        ClipData.Item item = new ClipData.Item(imageView.getTag().toString());
        String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        ClipData dragData = new ClipData(imageView.getTag().toString(), clipDescription, item);
        View.DragShadowBuilder dragshadowBuilder = new View.DragShadowBuilder(imageView);
        // The ImageView is passed as local state so the drop handler can reuse its bitmap. The tag
        // is sent as the clip text.
        v.startDrag(dragData, dragshadowBuilder, imageView, 0);
        // The dragged row also gets DropListener, so it receives the same drag events as the drag
        // area.
        v.setOnDragListener(DropListener);
    }

    @Override
    public void closeMenu(int type) {
        // The menu type is ignored; the top back stack entry is popped whatever it is.
        closeMenu();
    }

    @Override
    public void showConfirmProceed(final int currenttype, final String id, String title, String message) {
        // The menu is closed first. When the back stack had an entry this clears the menu flags,
        // so showConfirmation shows the dialog instead of only closing a menu.
        closeMenu();
        ConfirmationListener confirmationListener = new ConfirmationListener() {
            @Override
            public void pressedYes() {
                mCommunicator.setSelectedType(currenttype);
                // Type 2 switches kits and clears the album id so the next upload starts without
                // one. Any other type switches the touch point.
                if (currenttype == 2) {
                    SessionHandler.getInstance(mContext).setCurrentKit(id);
                    mCommunicator.setAlbumId(null);
                } else {
                    SessionHandler.getInstance(mContext).setCurrentTouchPoint(id);
                }
                mCommunicator.gotoNextStep(new Bundle(), VSDesignActivity.STEP_UPLOAD, false);
            }

            @Override
            public void pressedNo() {

            }
        };

        // If a menu flag is still set, showConfirmation only closes the menu, and neither listener
        // method runs.
        showConfirmation(confirmationListener, title, message);
    }

    @Override
    public void gotoStepChooser(int type) {
        mCommunicator.setSelectedType(type);
        // Unlike the other navigation calls here, this one passes true for the last argument.
        mCommunicator.gotoNextStep(new Bundle(), VSDesignActivity.STEP_UPLOAD, true);
    }

    @Override
    public String getAlbumID() {
        // Returns the id from the latest upload response, even if the post that follows has not
        // yet succeeded.
        return tempAlbumID;
    }

    /**
     * Renders the whole drag area, background and every layer, into a bitmap through the drawing
     * cache. The result is used for preview, sharing, uploading and step 3.
     */
    private Bitmap getBitmapFromLayout() {
        mDragLayout.setDrawingCacheEnabled(true);
        mDragLayout.buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(mDragLayout.getDrawingCache());
        mDragLayout.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Shared by the drag area and every dragged row. Returning true for every action keeps the
     * views receiving events until the drag ends.
     */
    private final View.OnDragListener DropListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            switch (action) {
                // Starting a drag closes the tools list so the drop area is uncovered.
                case DragEvent.ACTION_DRAG_STARTED:
                    closeToolsMenu();
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:

                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:
                    // The local state is the source ImageView from onTouch. Its drawable must be a
                    // BitmapDrawable.
                    View state = (View) event.getLocalState();
                    float x = event.getX();
                    float y = event.getY();
                    ImageView temp = (ImageView) state;
                    CharSequence tokenId;
                    ClipData tokenClipData = event.getClipData();
                    ClipData.Item tokenItem = tokenClipData.getItemAt(0);
                    // The clip text is the tool index set in onTouch.
                    tokenId = tokenItem.getText();
                    // x and y are relative to the view that received the drop, and they become the
                    // layer's starting position.
                    addSalonView(((BitmapDrawable) temp.getDrawable()).getBitmap(), tokenId.toString(), x, y);
                    v.invalidate();
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    break;
            }
            return true;
        }
    };

    /**
     * id must parse as an int and be a valid index into mVSData's tool list. It becomes both the
     * view id and the list index.
     */
    private void addSalonView(Bitmap bitmap, String id, float x, float y) {
        int toolid = Integer.parseInt(id);
        // Each layer gets the drag area size, which is 0 if no layout has been measured yet.
        SalonImageView imageView = new SalonImageView(mContext, id, null, drawWidth, drawHeight);
        imageView.setImageBitmap(bitmap);
        // The ImageActions stored as the tag handles this layer's gestures. onAction forwards
        // touch events to it.
        imageView.setTag(new ImageActions(mContext, imageView, bitmap, x, y, drawHeight, drawWidth));
        imageView.setId(toolid);
        imageView.setOperationListener(new SalonImageView.OperationListener() {
            // Called when a touch misses v's bitmap. The layers are scanned top-down and the first
            // whose bitmap contains the touch is selected, whether or not it is v; every other
            // layer leaves edit mode. If none is hit, nothing is selected and the delete button
            // stays hidden.
            @Override
            public void onOutOfBitmap(SalonImageView v, MotionEvent event) {
                mCurrentView = null;
                v.setInEdit(false);
                toggleDeleteButton(false);
                // Select the topmost view under the touch, clear the edit state of the rest
                boolean foundDelete = false;
                for (int i = mViews.size() - 1; i >= 0; i--) {
                    SalonImageView salonImage = ((SalonImageView) mViews.get(i));
                    if (v == salonImage && salonImage.isInBitmap(event) && !foundDelete) {
                        mCurrentView = salonImage;

                        mCurrentView.setInEdit(true);
                        toggleDeleteButton(true);
                        foundDelete = true;

                    } else if (v != salonImage && salonImage.isInBitmap(event) && !foundDelete) {
                        mCurrentView = salonImage;

                        mCurrentView.setInEdit(true);
                        toggleDeleteButton(true);
                        foundDelete = true;
                    } else
                        salonImage.setInEdit(false);
                }
            }

            // Tapping the selected layer deselects it. Tapping another layer moves the selection
            // to that layer.
            @Override
            public void onTouch(SalonImageView v, MotionEvent event) {
                if (mCurrentView != null) {
                    if (mCurrentView == v) {
                        mCurrentView.setInEdit(false);
                        toggleDeleteButton(false);
                        mCurrentView = null;
                        return;
                    } else
                        mCurrentView.setInEdit(false);
                }
                mCurrentView = v;
                mCurrentView.setInEdit(true);
                toggleDeleteButton(true);
            }

            // Gestures go only to the selected layer's ImageActions. When nothing is selected,
            // only the tools list closes.
            @Override
            public void onAction(MotionEvent event) {
                closeToolsMenu();
                if (mCurrentView != null)
                    ((ImageActions) mCurrentView.getTag()).onTouch(mCurrentView, event);
            }

            // Expects a layer to be selected, because mCurrentView is used without a null check.
            @Override
            public void onHideDelete() {
                mCurrentView.setInEdit(false);
                toggleDeleteButton(false);
                mCurrentView = null;
            }
        });

        // The layer fills the whole drag area, so it receives touches anywhere. Hits are decided
        // by isInBitmap.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mDragLayout.addView(imageView, layoutParams);
        // The layer is appended last, which makes it the topmost entry for onOutOfBitmap's scan.
        mViews.add(imageView);
        // Each placement adds one to the tool's count, and the new layer becomes the selection.
        addToolToList(mVSData.getListTools().get(toolid));
        setCurrentEdit(imageView);
        hasModification = true;
    }

    /**
     * Counts by tool id. For example, dropping the same tool three times leaves one entry with
     * quantity 3. The first drop stores the tool list's own item with its quantity set to 1.
     */
    private void addToolToList(ToolsItem item) {
        boolean found = false;
        for (ToolsItem temp : mWishItems) {
            if (temp.getId().equals(item.getId())) {
                temp.setQuantity(temp.getQuantity() + 1);
                found = true;
                break;
            }
        }
        // Without a match, the item's own quantity is reset to 1 before it is added.
        if (!found) {
            item.setQuantity(1);
            mWishItems.add(item);
        }
    }

    /**
     * Lowers the matching tool's count, and removes the entry when its quantity is 1 or less.
     * hasModification is set even when no entry matches.
     */
    private void DeleteToolFromList(ToolsItem item) {

        for (ToolsItem temp : mWishItems) {
            if (temp.getId().equals(item.getId())) {
                int qty = temp.getQuantity();
                if (qty > 1) {
                    qty--;
                    temp.setQuantity(qty);
                } else
                    mWishItems.remove(item);

                // The loop stops at the first match, so the for-each does not continue over the
                // list it may have just changed.
                break;
            }
        }
        hasModification = true;
    }

    /**
     * Moves edit mode from the previous layer to this one and shows the delete button.
     */
    private void setCurrentEdit(SalonImageView view) {
        if (mCurrentView != null)
            mCurrentView.setInEdit(false);
        mCurrentView = view;
        mCurrentView.setInEdit(true);
        toggleDeleteButton(true);
    }

    /**
     * The flag keeps repeated calls from restarting the slide animation.
     */
    private void openToolsMenu() {
        if (!isToolsMenuOpended) {
            mRecyclerTools.setVisibility(View.VISIBLE);
            Animation slide = AnimationUtils.loadAnimation(mContext, R.anim.tools_slide_in_from_left);
            mRecyclerTools.startAnimation(slide);
            isToolsMenuOpended = true;
        }
    }

    /**
     * This is called from many handlers and on every drag start and gesture; the flag makes it do
     * nothing when the list is already hidden.
     */
    private void closeToolsMenu() {
        if (isToolsMenuOpended) {
            Animation slide = AnimationUtils.loadAnimation(mContext, R.anim.exit_to_left_tools);
            mRecyclerTools.startAnimation(slide);
            mRecyclerTools.setVisibility(View.GONE);
            isToolsMenuOpended = false;
        }
    }

    /**
     * This is the only place initialSetup is called from.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // With no animation id, super is returned and no listener is attached, so initialSetup
        // does not run.
        if (nextAnim == 0)
            return super.onCreateAnimation(transit, enter, nextAnim);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Setup waits until the enter animation ends and requires mVSData.
                if (enter && mVSData != null) {
                    initialSetup();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    /**
     * Any open menu is closed first, which pops it and clears the flags, then the requested menu
     * is pushed with slide animations.
     */
    private void openBottomMenu(int type) {
        Fragment fragment = null;
        String tag = null;
        if (mManager == null) {
            mManager = getChildFragmentManager();
        }
        // 1 when the video list goes to the tips container instead of the bottom menu container
        int caseopened = 0;
        // closeMenu shows the back button when it pops a menu, so the back button is hidden here
        // after that call.
        closeMenu();
        mCommunicator.showBackButton(false);
        FragmentTransaction transaction = mManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_bottom, R.anim.exit_to_down, R.anim.enter_from_bottom, R.anim.exit_to_down);
        switch (type) {
            case MENU_KIT:
                // The flags are normally false here after closeMenu. If a flag is still set, no
                // fragment is created for that case.
                if (!isKitsMenuOpened) {
                    fragment = new KitListFragment();
                    Bundle kitBundle = new Bundle();
                    kitBundle.putParcelableArrayList("kitlist", mVSData.getListOtherKits());
                    fragment.setArguments(kitBundle);

                    isKitsMenuOpened = true;
                    tag = BACK_FRAG_KIT;
                }
                break;
            case MENU_WISHLIST:
                if (!isWishlistMenuOpened) {
                    mCommunicator.setStepIndicatorVisibility(true);
                    fragment = new WishListFragment();
                    Bundle wishListBundle = new Bundle();
                    wishListBundle.putParcelableArrayList("wishlist", mWishItems);
                    fragment.setArguments(wishListBundle);
                    isWishlistMenuOpened = true;
                    tag = BACK_FRAG_WISHLIST;
                }
                break;
            case MENU_TOUCHPOINT:
                if (!isTouchpointMenuOpened) {
                    fragment = new TouchPointListFragment();
                    Bundle touchPointBundle = new Bundle();
                    touchPointBundle.putParcelableArrayList("touchpointlist", mVSData.getListTouchPoints());
                    fragment.setArguments(touchPointBundle);
                    isTouchpointMenuOpened = true;
                    tag = BACK_FRAG_TOUCHPOINT;
                }
                break;
            case MENU_YOUTUBE:
                if (!isYoutubeMenuOpened) {
                    fragment = new YoutubeListFragment();
                    Bundle videoBundle = new Bundle();
                    videoBundle.putParcelableArrayList("videolist", mVSData.getListVideoList());
                    fragment.setArguments(videoBundle);
                    isYoutubeMenuOpened = true;
                    tag = BACK_FRAG_YOUTUBE;

                }
                // Set even when no video fragment was created.
                caseopened = 1;
                break;
        }
        // Kits, wishlist and touch points replace the bottom menu container. The video list
        // replaces tips_container and hides the step indicator.
        if (caseopened != 1) {

            transaction.replace(R.id.container_bottom_menus, fragment);
        } else {
            mCommunicator.setStepIndicatorVisibility(false);
            transaction.replace(R.id.tips_container, fragment);
        }
        // Each menu is added under its tag on the child back stack, so closeMenu can pop it.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * The container is shown only if it is not already visible. Hiding it always applies.
     */
    private void setBackgroundVisibility(boolean visibility) {
        if (visibility) {
            if (mMainContainer.getVisibility() != View.VISIBLE)
                mMainContainer.setVisibility(View.VISIBLE);

        } else {
            mMainContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the child back stack has an entry. It clears all four menu flags, restores
     * the step indicator, back button and main container, and pops one entry.
     */
    private void closeMenu() {
        int count = mManager.getBackStackEntryCount();
        // With an empty back stack nothing is changed, including the flags.
        if (count > 0) {
            mCommunicator.setStepIndicatorVisibility(true);
            mCommunicator.showBackButton(true);
            setBackgroundVisibility(true);
            isTouchpointMenuOpened = false;
            isKitsMenuOpened = false;
            isWishlistMenuOpened = false;
            isYoutubeMenuOpened = false;
            mManager.popBackStack();
        }
    }

    /**
     * Unbinding clears the view fields, so callbacks that run after this point find those fields
     * null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mPresenter.onDestroy();
        AnalyticsTracker.getInstance().trackEvent("VirtualSalon", "VirtualSalonExit", "");
    }

    /**
     * doSaveAction passes isExit false, so only the tick animation plays.
     */
    private void saveSuccess(final boolean isExit, final int step, final boolean isback) {
        mImgTick.setVisibility(View.VISIBLE);
        Animation fadeinout = AnimationUtils.loadAnimation(mContext, R.anim.fade_in_out);
        mImgTick.startAnimation(fadeinout);
        fadeinout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Guards against the views having been unbound before the animation ends.
                if (mImgTick != null)
                    mImgTick.setVisibility(View.GONE);
                if (isExit) {
                    mCommunicator.gotoNextStep(new Bundle(), step, isback);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Callback for the two buttons of the dialog built by showConfirmation.
     */
    interface ConfirmationListener {
        void pressedYes();

        void pressedNo();
    }

    /**
     * When any bottom menu flag is set, this only closes that menu and shows no dialog, so neither
     * listener method runs.
     */
    public void showConfirmation(final ConfirmationListener mlistener, String title, String message) {
        if (isTouchpointMenuOpened || isKitsMenuOpened || isWishlistMenuOpened || isYoutubeMenuOpened)
            closeMenu();
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getString(R.string.gallery_dialog_yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    mlistener.pressedYes();
                }
            });

            builder.setNegativeButton(getString(R.string.gallery_dialog_no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    mlistener.pressedNo();
                }
            });
            builder.show();
        }
    }

    /**
     * INVISIBLE, not GONE, so the button keeps its space in the layout.
     */
    private void toggleDeleteButton(boolean visibility) {
        if (!visibility)
            mImgDelete.setVisibility(View.INVISIBLE);
        else
            mImgDelete.setVisibility(View.VISIBLE);
    }

    /**
     * Events are received only while the fragment is resumed. An upload response that arrives
     * while paused is not handled.
     */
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

    /**
     * Unregisters and destroys the presenter again after onPause and onDestroyView, then drops the
     * host reference.
     */
    @Override
    public void onDestroy() {
        mEventBus.unregister(this);
        mPresenter.onDestroy();
        mCommunicator = null;
        super.onDestroy();
    }
}
