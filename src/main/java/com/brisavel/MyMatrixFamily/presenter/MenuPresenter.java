/*
 * Turns menu taps, background-image taps and deeplinks into activity launches, and asks models to
 * load menu items and timestamps. navigateToNextScreen sends items that have cards to
 * MainCardActivity and hands the rest to directChildNavigation, which picks a target activity by
 * feature type. launchDeepLink reaches that same method by matching function ids in
 * HomeRuntimeData. Colour lounge goes through a GDPR dialog that calls back into gdprAgreed or
 * gdprcanceled. The hosting activity is kept as mContext, and it is also used as the HomeHandler
 * when it implements that interface.
 */
package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brisavel.MyMatrixFamily.data.BgImage;
import com.brisavel.MyMatrixFamily.data.Card;
import com.brisavel.MyMatrixFamily.data.CardType;
import com.brisavel.MyMatrixFamily.data.FeatureType;
import com.brisavel.MyMatrixFamily.data.HomeRuntimeData;
import com.brisavel.MyMatrixFamily.data.InstructionType;
import com.brisavel.MyMatrixFamily.data.MenuItem;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.interfaces.MainInterface;
import com.brisavel.MyMatrixFamily.model.MenuModel;
import com.brisavel.MyMatrixFamily.model.TimeStampModel;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.view.BaseActivity;
import com.brisavel.MyMatrixFamily.view.CardActivity;
import com.brisavel.MyMatrixFamily.view.ExternalLinksActivity;
import com.brisavel.MyMatrixFamily.view.LoginActivity;
import com.brisavel.MyMatrixFamily.view.MainCardActivity;
import com.brisavel.MyMatrixFamily.view.MatrixHairActivity;
import com.brisavel.MyMatrixFamily.view.ProfileActivity;
import com.brisavel.MyMatrixFamily.view.QRScannerActivity;
import com.brisavel.MyMatrixFamily.view.RecognitionActivity;
import com.brisavel.MyMatrixFamily.view.SearchActivity;
import com.brisavel.MyMatrixFamily.view.SettingsActivity;
import com.brisavel.MyMatrixFamily.view.TechniquesActivity;
import com.brisavel.MyMatrixFamily.view.VirtualSalonHomeActivity;
import com.brisavel.MyMatrixFamily.view.adapter.CardAdapter;
import com.brisavel.MyMatrixFamily.view.selverel.SelverelActivity;

/**
 * Presenter for Menu screen
 */
public class MenuPresenter implements MainInterface {

    private Activity mContext;
    /**
     * Null unless the activity implements HomeHandler; while it is null, image-recognition
     * deeplinks do nothing.
     */
    private HomeHandler handler;

    public MenuPresenter(Activity context){
        this.mContext = context;
        if(context instanceof  HomeHandler) {
            this.handler = (HomeHandler)context;
        }
    }

    /**
     * Callback the hosting activity implements to handle the image-recognition deeplink itself.
     */
    public interface HomeHandler{
        void imageRecongnitionClicked();
    }

    public void getMenuItems(){
        // A fresh model is built for each call, and the presenter keeps no reference to it.
        MenuModel model= new MenuModel(mContext);
        model.getMenuItems();
    }

    public void navigateToNextScreen(MenuItem item){
        // An item with at least one card opens the card list; an item with an empty card list
        // points straight at a feature.
        if(item.getCards().size()>0){
            sendGdEvent(item);
            Intent intent = new Intent(mContext,MainCardActivity.class);
            // CLEAR_TOP finishes any activities above an existing MainCardActivity in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("menuItem",item);
            mContext.startActivity(intent);
        }else {
            directChildNavigation(item);
        }
    }

    /**
     * Only the PRODUCTS and SALONCENTRIC function ids are tracked; any other id sends no event.
     */
    private void sendGdEvent(MenuItem item) {
            if(item.getFunctionId().equals("PRODUCTS")){
                AnalyticsTracker.getInstance().trackEvent("Products", "ProductsOpen", "");
            }else if(item.getFunctionId().equals("SALONCENTRIC")){
                AnalyticsTracker.getInstance().trackEvent("SalonCentric", "SalonCentricOpen", "");
            }
    }

    private void directChildNavigation(MenuItem item) {
        Intent intent = null;

        // Colour lounge waits for GDPR consent. gdprAgreed later opens SelverelActivity, and the
        // return skips the startActivity below. mContext must be a BaseActivity.
        if(item.getFeatureType() == FeatureType.COLORLOUNGE){
            ((BaseActivity)mContext).showGDPRAgreeDialog(this);
            return;

        }else if(item.getFeatureType() == FeatureType.VIRTUALSALON){
              intent = new Intent(mContext,VirtualSalonHomeActivity.class);
        }else if (item.getFeatureType() == FeatureType.BLACKBOOK){
            intent = new Intent(mContext,CardActivity.class);
            intent.putExtra("instruction_type", InstructionType.BLACK_BOOK);
            intent.putExtra("component_id",item.getId());
            intent.putExtra("title",item.getTitle());

        }
        else if(item.getFeatureType() == FeatureType.FORMULATION){
            intent = new Intent(mContext,TechniquesActivity.class);
            Card card = new Card();
            card.setCardType(CardType.FORMULATE);
            intent.putExtra("card",card);
            // Here the instruction type is the adapter's simple class name, not an InstructionType
            // value as in the Black Book branch.
            intent.putExtra("instruction_type",CardAdapter.class.getSimpleName());

        }else if(item.getFeatureType() == FeatureType.TECHNIQUE){
            AnalyticsTracker.getInstance().trackEvent("Technique", "TechniqueOpen", "");
            intent = new Intent(mContext,MainCardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("menuItem",item);

        }else if (item.getFeatureType() == FeatureType.VIDEOS) {
            intent = new Intent(mContext,MatrixHairActivity.class);
            intent.putExtra(MatrixHairPresenter.CARD_TYPE, CardType.VIDEO);
            // "Title" is the same string as MatrixHairPresenter.TITLE.
            intent.putExtra("Title",item.getTitle());

        }else if (item.getFeatureType() == FeatureType.PROFILE){
            AnalyticsTracker.getInstance().trackEvent("Profile", "ProfileView", "");
            intent = new Intent(mContext,ProfileActivity.class);
            intent.putExtra("Newuser",false);
            // REORDER_TO_FRONT brings an existing ProfileActivity forward instead of stacking a
            // second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        }else if (item.getFeatureType() == FeatureType.SETTINGS){
            AnalyticsTracker.getInstance().trackEvent("Settings", "SettingsOpen", "");
            intent = new Intent(mContext,SettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }else if (item.getFeatureType() == FeatureType.EXTERNAL_URL){
            AnalyticsTracker.getInstance().trackEvent("ExternalUrl",
                    "ExternalUrlOpened",item.getExternalUrl());
            // External URLs open inside ExternalLinksActivity, which receives the URL in the
            // address extra.
            intent = launchExternal(item.getExternalUrl());
        } else if (item.getFeatureType() == FeatureType.INTERNALAPP){
            AnalyticsTracker.getInstance().trackEvent("InternalUrl",
                    "ExternalAppOpened",item.getDeeplink());
            // In this branch the deeplink field holds a package name, so launchApp opens that app
            // or its store page.
            intent = launchApp(item.getDeeplink());
        }
        mContext.startActivity(intent);
    }

    public void navigateToQRScreen(){
        Intent intent = new Intent(mContext,QRScannerActivity.class);
        mContext.startActivity(intent);
    }

    public void navigateToImageRecWindow(){
        Intent intent = new Intent(mContext,RecognitionActivity.class);
        mContext.startActivity(intent);
    }

    public void navigateToFindDistributor(){
            Intent intent = new Intent(mContext,ExternalLinksActivity.class);
            intent.putExtra("address",RuntimeData.getUrlFor("FindDistributor").replaceAll("\\\\", ""));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
    }

    public void navigateToSearchScreen(int toScreen) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // toScreen is passed through unchanged for SearchActivity to read.
        intent.putExtra("toScreen",toScreen);
        mContext.startActivity(intent);
    }

    public void navigateToSettingsScreen() {
        Intent intent = new Intent(mContext, SettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    public void navigateToProfileScreen() {
        Intent intent = new Intent(mContext, ProfileActivity.class);
        intent.putExtra("Newuser",false);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 1; the profile result comes back to the hosting activity's
        // onActivityResult.
        mContext.startActivityForResult(intent,1);
    }

    public void getTimeStampValues(){
        TimeStampModel model = new TimeStampModel(mContext);
        model.getTimeStampValues();
    }

    public void navigateToLoginScreen() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    /**
     * Builds the intent but does not start it; each caller decides when to launch.
     */
    private Intent launchExternal(String url){
        Intent intent = new Intent(mContext, ExternalLinksActivity.class);
        intent.putExtra("address",url);
        return  intent;
    }

    private Intent launchApp(String deeplink) {
        Intent appIntent;
        // Treats the deeplink as a package name. If that package is installed, the package
        // manager's launch intent opens it; otherwise an ACTION_VIEW intent opens its Play Store
        // details page, with the name as the id parameter.
        if (AppUtils.isAppInstalled(mContext, deeplink)) {
            appIntent = mContext.getPackageManager().getLaunchIntentForPackage(deeplink);
        } else {
            appIntent = new Intent(Intent.ACTION_VIEW);
            appIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + deeplink));
        }
        return  appIntent;
    }

    public void bgImageNavigate(BgImage image){
        // A URL takes priority over a deeplink, and an image with both empty does nothing.
        if(!TextUtils.isEmpty(image.getUrl())){
            mContext.startActivity(launchExternal(image.getUrl()));
        }
        else if(!TextUtils.isEmpty(image.getDeeplink())) {
            launchDeepLink(image.getDeeplink());
        }
    }

    private void launchDeepLink(String deeplink) {
          // This is a substring match, so any deeplink containing imagerecognition goes to the
          // handler rather than to a menu item.
          if(deeplink.contains("imagerecognition")){
              if(handler!=null){
                  handler.imageRecongnitionClicked();
              }
          }else{
              if(HomeRuntimeData.getMenuData()!=null) {
                  // Walks the cached menu in order and navigates to the first item whose function
                  // id occurs inside the deeplink; for example, a deeplink containing PRODUCTS
                  // opens the PRODUCTS item. It calls directChildNavigation directly, so that
                  // item's cards are skipped even if it has some, and null menu data means nothing
                  // happens.
                  for (int i = 0; i < HomeRuntimeData.getMenuData().size(); i++) {
                      MenuItem item = HomeRuntimeData.getMenuData().get(i);
                      if (deeplink.contains(item.getFunctionId())) {
                          directChildNavigation(item);
                          break;
                      }
                  }
              }
          }
    }

    @Override
    public void gdprAgreed() {
        // Reached from the GDPR dialog that directChildNavigation opens for colour lounge.
        mContext.startActivity(new Intent(mContext, SelverelActivity.class) );
    }

    @Override
    public void gdprcanceled() {

    }
}
