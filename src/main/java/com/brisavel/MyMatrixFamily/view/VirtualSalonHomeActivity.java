/*
 * Shows the virtual salon home screen. It binds its views, starts a presenter request for the
 * salon details under a progress dialog, and then handles events from the default event bus. An
 * ErrorType event shows a dialog and the no-data layout. A VirtualSalonData event fills the
 * titles, banner and up to two container cards, then sizes the expandable description once layout
 * has measured it. setContainerData chooses which card shows which item, setContainerClickListener
 * attaches a design-window or link handler, and loadImage fetches each picture through Fresco from
 * a fixed site prefix.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.VirtualSalon;
import com.brisavel.MyMatrixFamily.data.VirtualSalonData;
import com.brisavel.MyMatrixFamily.data.VrBanner;
import com.brisavel.MyMatrixFamily.data.VrContainerItem;
import com.brisavel.MyMatrixFamily.data.VrContainerItems;
import com.brisavel.MyMatrixFamily.presenter.VirtualSalonHomePresenter;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VirtualSalonHomeActivity extends ProtocolHandleActivity implements ExpandableLinearLayout.OnExpandListener {

    /**
     * The identifier and the two type codes are final and set here. The type values 1 and 2 must
     * match the literal case labels in setContainerClickListener.
     */
    public VirtualSalonHomeActivity() {
        DESIGN_WINDOW_IDENTIFIER = "designwindow";
        CONTAINER_ITEM_TYPE_DESIGN_WINDOW = 1;
        CONTAINER_ITEM_TYPE_URL = 2;
    }

    @Bind(R.id.rl_home_salon_no_data)
    RelativeLayout mRlHomeSalonNoData;

    @Bind(R.id.rl_home_salon)
    RelativeLayout mRlHomeSalon;

    @Bind(R.id.ll_save_album)
    LinearLayout mLlSaveAlbum;

    @Bind(R.id.img_salon_home_banner)
    SimpleDraweeView mImgBanner;

    @Bind(R.id.expandable_layout)
    ExpandableLinearLayout mExpandablePanel;

    @Bind(R.id.tv_salon_title)
    TextView mTvSalonTitle;

    @Bind(R.id.tv_salon_desc)
    TextView mTvSalonDesc;

    @Bind(R.id.btn_learn_more)
    Button mBtnLearnMore;

    @Bind(R.id.img_container_item_1)
    SimpleDraweeView mImgContainer1;

    @Bind(R.id.img_container_item_2)
    SimpleDraweeView mImgContainer2;

    @Bind(R.id.tv_footer_title)
    TextView mTvFooterTitle;

    @Bind(R.id.tv_footer_desc)
    TextView mTvFooterDesc;

    @Bind(R.id.tv_container_item_title_1)
    TextView mTvContainerItemTitle1;

    @Bind(R.id.tv_container_item_desc_1)
    TextView mTvContainerItemDesc1;

    @Bind(R.id.tv_container_item_title_2)
    TextView mTvContainerItemTitle2;

    @Bind(R.id.tv_container_item_desc_2)
    TextView mTvContainerItemDesc2;

    @Bind(R.id.rl_container_item_1)
    RelativeLayout mRlContainerItem1;

    @Bind(R.id.rl_container_item_2)
    RelativeLayout mRlContainerItem2;

    @Bind(R.id.cv_container_item_1)
    CardView mCardViewContainer1;

    @Bind(R.id.cv_container_item_2)
    CardView mCardViewContainer2;

    @Bind(R.id.nested_scroll_salon_desc)
    CustomNestedScrollView mNScrollViewSalonDesc;

    @Bind(R.id.scrollContainer)
    ScrollView mScrollContainer;

    /**
     * Number of description lines visible while the expandable panel is collapsed.
     */
    private static final int DESC_VISIBLE_LINES = 3;

    /**
     * Set at the end of onCreate and read by the click handlers to build intents; those handlers
     * only run after onCreate has returned.
     */
    private Context mContext;

    private final EventBus mEventBus = EventBus.getDefault();
    private final String DESIGN_WINDOW_IDENTIFIER;
    private final int CONTAINER_ITEM_TYPE_DESIGN_WINDOW;
    private final int CONTAINER_ITEM_TYPE_URL ;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_virtual_salon);
        // Binding must follow setContentView so the required ids exist, and it must precede
        // initView, which uses the bound fields.
        ButterKnife.bind(this);
        // Registration happens before the request starts, so events sent after it can reach this
        // activity.
        mEventBus.register(this);

        AppUtils.initFrescoStage(this);

        initView();

        // onEventMainThread hides this dialog on both the error path and the data path.
        AppUtils.showProgressDialog(this);
        VirtualSalonHomePresenter mPresenter = new VirtualSalonHomePresenter(this);
        // The presenter is a local and is not kept after this call.
        mPresenter.getVirtualSalonHomeDetails();

        mContext = this;

        AppUtils.minimizeFragmentOnSwipeDown(this, mScrollContainer);
    }

    @Override
    protected void onResume() {
        // The first onResume finds the activity already registered from onCreate and skips this
        // step; after onPause it registers again. EventBus throws if the same subscriber registers
        // twice.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // While the activity is paused, posted events are not delivered to it.
        mEventBus.unregister(this);
        super.onPause();
    }

    /**
     * Initializes UI Components
     */
    private void initView(){
        // The activity itself receives the panel's expand and collapse callbacks.
        mExpandablePanel.setOnExpandListener(VirtualSalonHomeActivity.this);
        mLlSaveAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(VirtualSalonHomeActivity.this.mContext, VirtualSalonSavedAlbumActivity.class);
                startActivity(i);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        AppLogger.getInstance(getClass()).Log("onEventMainThread()");
        if (event == null) {
            return;
        }

        if (event instanceof ErrorType) {
            ErrorType errorType = (ErrorType) event;
            switch (errorType) {
                case NO_INTERNET:
                    AppUtils.showDialog(this, R.string.internet_error);
                    break;
                case INTERNET_CONNECTED:
                    AppUtils.showDialog(this, R.string.internet_connected);
                    break;
                default:
                    break;
            }

            // For every ErrorType, including values that show no dialog, the progress is hidden
            // and the no-data layout replaces the salon layout.
            AppUtils.hideProgressDialog();
            mRlHomeSalon.setVisibility(View.INVISIBLE);
            mRlHomeSalonNoData.setVisibility(View.VISIBLE);

        } else if (event instanceof VirtualSalonData) {
            VirtualSalonData data = (VirtualSalonData) event;
            VirtualSalon vr = data.getVirtualSalon();
            VrContainerItems item = data.getContainerItem();
            VrBanner banner = data.getBanner();

            mTvSalonTitle.setText(Html.fromHtml(vr.getTitle()));
            mTvSalonDesc.setText(Html.fromHtml(vr.getDescription()));
            mTvFooterTitle.setText(Html.fromHtml(vr.getFooterTitle()));
            mTvFooterDesc.setText(Html.fromHtml(vr.getFooterDescription()));

            loadImage(banner.getImage(), mImgBanner);
            setContainerData(item);

            // Line height and line count are only known after layout, so the panel heights are
            // computed in a layout listener rather than right after setText.
            mTvSalonDesc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // The listener removes itself first, so later layout passes do not reset the
                    // heights; the sizing runs once.
                    mTvSalonDesc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    float lineHeight = mTvSalonDesc.getLineHeight();
                    int lineCount = mTvSalonDesc.getLineCount();

                    // Example: a line height of 40 px gives 40 × 3 + 0.5 = 120.5, which is
                    // truncated to a collapsed height of 120.
                    mExpandablePanel.setCollapsedHeight((int) (lineHeight * DESC_VISIBLE_LINES + 0.5));

                    // The expanded height is the full text height, capped at the room below the
                    // Learn more button. For example, 10 lines at 40 px give 400; that is kept
                    // when h is 420 and cut to 300 when h is 300.
                    int h = getExpandableHeight();
                    int expandedHeight = (int) (lineCount * lineHeight + 0.5);

                    if(expandedHeight == -1 || expandedHeight >= h){
                        expandedHeight = h;
                    }
                    mExpandablePanel.setExpandedHeight(expandedHeight);
                    // Scrolling inside the description stays off until onExpand turns it on.
                    mNScrollViewSalonDesc.setScrollVertically(false);
                }
            });

            AppUtils.hideProgressDialog();
        }
    }

    /**
     * Only the first two items are used. A null or empty list returns early and leaves both cards
     * as the layout defines them.
     */
    private void setContainerData(VrContainerItems vrContainerItems){
        ArrayList<VrContainerItem> list = vrContainerItems.getContainer();
        if(list == null || list.size() == 0){
            return;
        }

        int size = list.size();

        if(size == 1){
            //Display a single container item at full width: the design window in the 1st position, anything else in the 2nd
            VrContainerItem item = list.get(0);
            String identifier = item.getIdentifier();
            // Defaults to the second card and switches to the first only for the design-window
            // item.
            CardView mCardView = mCardViewContainer2;

            // A null identifier is treated as a link item and goes to the else branch.
            if(identifier != null && identifier.equals(DESIGN_WINDOW_IDENTIFIER)) {
                mCardView = mCardViewContainer1;
                loadImage(item.getImage(), mImgContainer1);
                mTvContainerItemTitle1.setText(Html.fromHtml(item.getTitle()));
                mTvContainerItemDesc1.setText(Html.fromHtml(item.getShortDescription()));
                setContainerClickListener(mCardView, CONTAINER_ITEM_TYPE_DESIGN_WINDOW, null);
            } else {
                loadImage(item.getImage(), mImgContainer2);
                mTvContainerItemTitle2.setText(Html.fromHtml(item.getTitle()));
                mTvContainerItemDesc2.setText(Html.fromHtml(item.getShortDescription()));
                setContainerClickListener(mCardView, CONTAINER_ITEM_TYPE_URL, item.getItemLink());
            }

            /*Changing layout ratio in order to make a container work to full width*/
            ViewGroup.LayoutParams params = mCardView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mCardView.setLayoutParams(params);

        } else if(size >= 2){

            // Both cards get their image and texts whatever their identifiers are; only the click
            // handlers depend on the identifier.
            VrContainerItem item1 = list.get(0);
            VrContainerItem item2 = list.get(1);
            String identifier1 = item1.getIdentifier();
            String identifier2 = item2.getIdentifier();

            loadImage(item1.getImage(), mImgContainer1);
            loadImage(item2.getImage(), mImgContainer2);

            mTvContainerItemTitle1.setText(Html.fromHtml(item1.getTitle()));
            mTvContainerItemDesc1.setText(Html.fromHtml(item1.getShortDescription()));

            mTvContainerItemTitle2.setText(Html.fromHtml(item2.getTitle()));
            mTvContainerItemDesc2.setText(Html.fromHtml(item2.getShortDescription()));

            // Each card gets a design-window handler when its identifier matches, a link handler
            // when its identifier is non-null and differs, and no handler when its identifier is
            // null.
            if(identifier1 != null && identifier1.equals(DESIGN_WINDOW_IDENTIFIER)) {
                setContainerClickListener(mCardViewContainer1, CONTAINER_ITEM_TYPE_DESIGN_WINDOW, null);
            }

            if(identifier2 != null && identifier2.equals(DESIGN_WINDOW_IDENTIFIER)) {
                setContainerClickListener(mCardViewContainer2, CONTAINER_ITEM_TYPE_DESIGN_WINDOW, null);
            }

            if(identifier1 != null && !identifier1.equals(DESIGN_WINDOW_IDENTIFIER)) {
                setContainerClickListener(mCardViewContainer1, CONTAINER_ITEM_TYPE_URL, item1.getItemLink());
            }

            if(identifier2 != null && !identifier2.equals(DESIGN_WINDOW_IDENTIFIER)) {
                setContainerClickListener(mCardViewContainer2, CONTAINER_ITEM_TYPE_URL, item2.getItemLink());
            }
        }
    }

    /**
     * type is compared with the literals 1 and 2; any other value sets no listener. url is
     * captured by the link handler and checked only when the card is clicked.
     */
    private void setContainerClickListener(View v, int type, final String url){
        switch(type){
            case 1: // design window
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent vs = new Intent(mContext, VSDesignActivity.class);
                        startActivity(vs);
                    }
                });
            break;
            case 2: // url
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null, empty or literal "null" link does nothing. Otherwise the link is
                        // appended to the fixed site prefix and passed in the "address" extra.
                        if(url != null && !url.isEmpty() && !url.equals("null")){
                            Intent i = new Intent(mContext, ExternalLinksActivity.class);
                            i.putExtra("address", "https://www.matrixprofessional.com/" + url);
                            startActivity(i);
                        }
                    }
                });
            break;
        }
    }

    @OnClick(R.id.img_back)
    void gotoBack(){
        finish();
    }

    /**
     * Returns the screen height in pixels minus the button's top in window coordinates, for
     * example 1920 − 1500 = 420. The result is only meaningful after layout, which is why it is
     * called from the layout listener.
     */
    private int getExpandableHeight(){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int deviceScreenHeight = metrics.heightPixels;

        Rect rect = new Rect();
        int[] location = new int[2];
        mBtnLearnMore.getLocalVisibleRect(rect);
        mBtnLearnMore.getLocationInWindow(location);

        int expandableHeight = deviceScreenHeight - location[1];
        return expandableHeight;
    }

    /**
     * Called when the expandable panel expands
     * @param button the toggle button
     * @param container the expanded container
     */
    @Override
    public void onExpand(View button, View container) {
        // The panel must pass a Button as its toggle view, because it is cast here.
        Button btn = ((Button) button);
        btn.setText(getString(R.string.close));

        mNScrollViewSalonDesc.setScrollVertically(true);
    }

    /**
     * Called when the expandable panel collapses
     * @param button the toggle button
     * @param container the collapsed container
     */
    @Override
    public void onCollapse(View button, View container) {
        Button btn = ((Button) button);
        btn.setText(getString(R.string.learn_more));

        // Scrolls the description back to its top before scrolling is disabled, so the collapsed
        // panel shows the first lines.
        mNScrollViewSalonDesc.scrollTo(0, 0);
        mNScrollViewSalonDesc.setScrollVertically(false);
    }

    /**
     * A null, empty or literal "null" path is skipped and the view keeps whatever it already
     * shows. Otherwise url is treated as a path under the fixed site prefix.
     */
    private void loadImage(String url, final SimpleDraweeView drawee) {
        if (url == null || url.equals("") || url.equals("null")) {
            return;
        }

        IndeterminateProgressDrawable progressDrawable =
                new IndeterminateProgressDrawable(VirtualSalonHomeActivity.this);

        // A fresh progress drawable is shown in the view while the image loads.
        drawee.getHierarchy().setProgressBarImage(progressDrawable);

        Uri uri = Uri.parse("https://www.matrixprofessional.com/" + url);

        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }

                // Sets an aspect ratio of twice the image's own width-to-height ratio; for
                // example, an 800×400 image gives 2 / 0.5 = 4.
                float ratio = ((float) imageInfo.getWidth() / (float) imageInfo.getHeight()) / 0.5f;
                drawee.setAspectRatio(ratio);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                if (imageInfo == null) {
                    return;
                }

                float ratio = ((float) imageInfo.getWidth() / (float) imageInfo.getHeight()) / 0.5f;
                drawee.setAspectRatio(ratio);
            }

            @Override
            public void onFailure(String id, @Nullable Throwable throwable) {
            }
        };

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(uri)
                .build();

        // Setting the controller starts the fetch; the listener above then resizes the view as
        // images arrive.
        drawee.setController(controller);
    }
}
