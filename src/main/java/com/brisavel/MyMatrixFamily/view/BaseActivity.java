package com.brisavel.MyMatrixFamily.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.HomeRuntimeData;
import com.brisavel.MyMatrixFamily.data.MenuItem;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.ScreenType;
import com.brisavel.MyMatrixFamily.data.SearchData;
import com.brisavel.MyMatrixFamily.interfaces.MainInterface;
import com.brisavel.MyMatrixFamily.interfaces.MenuFeedbackListener;
import com.brisavel.MyMatrixFamily.presenter.LogoutPresenter;
import com.brisavel.MyMatrixFamily.presenter.MenuPresenter;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.ConfigUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Chrome of the main screens: a toolbar (back, QR code, image scan, find distributor), the
 * subclass's own layout, bottom tabs (home, search, favourites, more) and the side menu that the
 * "more" tab opens with MenuFragment. Subclasses set selectedScreen and call
 * setNavigationTabState to mark their tab. The views are bound by BaseActivity$$ViewBinder when
 * the subclass calls ButterKnife.bind(this) after setContentView.
 */
public class BaseActivity extends AppCompatActivity implements MenuFeedbackListener, MenuPresenter.HomeHandler {

    @Bind(R.id.txt_back)
    TextView mTextBack;
    @Bind(R.id.txt_qr_code)
    TextView mTextQrCode;
    @Bind(R.id.txt_image_scan)
    TextView mTextImageScan;
    @Bind(R.id.txt_find_distributor)
    TextView mTextFindDistributor;
    @Bind(R.id.layout_menu_panel)
    View mMenuPanel;
    @Bind(R.id.tab_home)
    TextView mTabHome;
    @Bind(R.id.tab_search)
    TextView mTabSearch;
    @Bind(R.id.tab_favourites)
    TextView mTabFavourites;
    @Bind(R.id.tab_more)
    TextView mTabMore;

    protected MenuPresenter mMenuPresenter;
    /**
     * The loaded menu. HomeActivity2 replaces it when the menu list arrives.
     */
    protected ArrayList<MenuItem> mMenuItems;
    /**
     * The tab setNavigationTabState marks.
     */
    protected ScreenType selectedScreen = ScreenType.SCREEN_TYPE_NONE;
    /**
     * Set when image recognition was asked for before the recognition collection was ready;
     * HomeActivity2 opens the window once it is.
     */
    protected boolean imagerecognitionClicked;
    /**
     * The tab marked before the menu opened, marked again when the "more" tab closes it.
     */
    private ScreenType mScreenBeforeMenu = ScreenType.SCREEN_TYPE_NONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMenuPresenter = new MenuPresenter(this);
        mMenuItems = RuntimeData.getmMenuItems();
        // The menu goes on the back stack, so a back press closes it too; the panel follows.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                mMenuPanel.setVisibility(isMenuOpen() ? View.VISIBLE : View.GONE);
                if (!isMenuOpen() && selectedScreen == ScreenType.SCREEN_TYPE_MORE) {
                    selectedScreen = mScreenBeforeMenu;
                    setNavigationTabState();
                }
            }
        });
    }

    /**
     * Inflates the chrome and puts the given layout in its content frame.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.frame_base_content));
    }

    /**
     * Sets up the chrome for the given screen (the caller itself) once the menu is loaded: the
     * "more" tab shows when there are menu items, and the toolbar icons follow the menu's flags.
     */
    protected void setMenu(Activity activity) {
        AppLogger.getInstance(getClass()).Log("setMenu() " + activity.getClass().getSimpleName());
        mTabMore.setVisibility(RuntimeData.getmMenuItems().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        setToolbarMenu();
    }

    /**
     * Shows each toolbar icon that the menu's flags, stored in SessionHandler, enable.
     */
    protected void setToolbarMenu() {
        SessionHandler sessionHandler = SessionHandler.getInstance(this);
        mTextQrCode.setVisibility(sessionHandler.isQrCodeVisible() ? View.VISIBLE : View.GONE);
        mTextImageScan.setVisibility(sessionHandler.isImageScanVisible() ? View.VISIBLE : View.GONE);
        mTextFindDistributor.setVisibility(sessionHandler.isDistributorVisible() ? View.VISIBLE : View.GONE);
    }

    protected void enableBackButton() {
        mTextBack.setVisibility(View.VISIBLE);
    }

    protected void disableBackButton() {
        mTextBack.setVisibility(View.GONE);
    }

    /**
     * Marks the tab of selectedScreen; SCREEN_TYPE_NONE marks none.
     */
    public void setNavigationTabState() {
        setTabState(mTabHome, selectedScreen == ScreenType.SCREEN_TYPE_HOME);
        setTabState(mTabSearch, selectedScreen == ScreenType.SCREEN_TYPE_SEARCH);
        setTabState(mTabFavourites, selectedScreen == ScreenType.SCREEN_TYPE_FAVORITE);
        setTabState(mTabMore, selectedScreen == ScreenType.SCREEN_TYPE_MORE);
    }

    private void setTabState(TextView tab, boolean selected) {
        tab.setSelected(selected);
        tab.setTextColor(ContextCompat.getColor(this, selected ? R.color.matrix_red : R.color.black));
    }

    public boolean isMenuOpen() {
        return getSupportFragmentManager().findFragmentById(R.id.fr_MenuContainer) != null;
    }

    /**
     * Takes the menu off the back stack when it is open.
     */
    @Override
    public void closeMenu() {
        if (isMenuOpen()) {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void setScreenType(ScreenType popupScreenType) {
        selectedScreen = popupScreenType;
        setNavigationTabState();
    }

    private void openMenu() {
        mScreenBeforeMenu = selectedScreen;
        selectedScreen = ScreenType.SCREEN_TYPE_MORE;
        getSupportFragmentManager().beginTransaction().add(R.id.fr_MenuContainer, new MenuFragment())
                .addToBackStack(null).commit();
        mMenuPanel.setVisibility(View.VISIBLE);
        setNavigationTabState();
    }

    @OnClick(R.id.txt_back)
    void onBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.txt_qr_code)
    void onQrCodeClicked() {
        mMenuPresenter.navigateToQRScreen();
    }

    @OnClick(R.id.txt_image_scan)
    void onImageScanClicked() {
        imageRecongnitionClicked();
    }

    @OnClick(R.id.txt_find_distributor)
    void onFindDistributorClicked() {
        mMenuPresenter.navigateToFindDistributor();
    }

    /**
     * Returns to the home screen already in the task, closing the screens above it.
     */
    @OnClick(R.id.tab_home)
    void onHomeTabClicked() {
        closeMenu();
        selectedScreen = ScreenType.SCREEN_TYPE_HOME;
        setNavigationTabState();
        if (!(this instanceof HomeActivity2)) {
            Intent intent = new Intent(this, HomeActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * SearchActivity reads fresh, empty criteria from RuntimeData; 1 opens the search.
     */
    @OnClick(R.id.tab_search)
    void onSearchTabClicked() {
        closeMenu();
        RuntimeData.setsSearchData(new SearchData());
        mMenuPresenter.navigateToSearchScreen(1);
    }

    /**
     * 4 opens SearchActivity on the favourites.
     */
    @OnClick(R.id.tab_favourites)
    void onFavouritesTabClicked() {
        closeMenu();
        RuntimeData.setsSearchData(new SearchData());
        mMenuPresenter.navigateToSearchScreen(4);
    }

    @OnClick(R.id.tab_more)
    void onMoreTabClicked() {
        if (isMenuOpen()) {
            closeMenu();
            selectedScreen = mScreenBeforeMenu;
            setNavigationTabState();
        } else {
            openMenu();
        }
    }

    /**
     * Ends the session, opens the login screen and closes the app's other screens.
     */
    @OnClick(R.id.txt_logout)
    void onLogoutClicked() {
        LogoutPresenter logoutPresenter = new LogoutPresenter(this);
        logoutPresenter.logoutApp();
        logoutPresenter.navigateToLogin();
        finishAffinity();
    }

    protected void openImageRecognitionWindow() {
        imagerecognitionClicked = false;
        mMenuPresenter.navigateToImageRecWindow();
    }

    /**
     * Opens image recognition when its collection is ready; otherwise remembers the request.
     */
    @Override
    public void imageRecongnitionClicked() {
        if (HomeRuntimeData.getCollectionStatus() == HomeActivity2.COLLECTION_READY) {
            openImageRecognitionWindow();
        } else {
            imagerecognitionClicked = true;
        }
    }

    /**
     * Asks for consent with the configured text and a link to the privacy policy; the answer goes
     * to listener.gdprAgreed or listener.gdprcanceled.
     */
    public void showGDPRAgreeDialog(final MainInterface listener) {
        String gdprMessage = ConfigUtils.getInstance().getGDPRMessage();
        final String privacyLink = ConfigUtils.getInstance().getPrivacypolicy();
        SpannableStringBuilder message = new SpannableStringBuilder(
                TextUtils.isEmpty(gdprMessage) ? "" : AppUtils.getSpannedText(gdprMessage));
        if (!TextUtils.isEmpty(privacyLink)) {
            String linkText = "Privacy policy";
            message.append("\n\n").append(linkText);
            message.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BaseActivity.this, ExternalLinksActivity.class);
                    intent.putExtra("address", AppUtils.checkAbsoluteUrl(privacyLink));
                    startActivity(intent);
                }
            }, message.length() - linkText.length(), message.length(), 0);
            message.setSpan(new ForegroundColorSpan(Color.BLUE), message.length() - linkText.length(),
                    message.length(), 0);
        }
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.gdprAgreed();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.gdprcanceled();
                    }
                })
                .show();
        // Without LinkMovementMethod the link span receives no taps.
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Reaches subclasses that register on the bus; several override it.
     */
    @Subscribe
    public void onEventMainThread(ErrorType errorType) {
        AppUtils.hideProgressDialog();
        if (errorType == ErrorType.NO_INTERNET) {
            AppUtils.showDialog(this, R.string.internet_error);
        } else if (errorType == ErrorType.INTERNET_CONNECTED) {
            AppUtils.showDialog(this, R.string.internet_connected);
        }
    }
}
