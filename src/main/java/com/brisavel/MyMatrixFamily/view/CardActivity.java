/*
 * Shows one chosen instruction, picked by the instruction_type, component_id and related intent
 * extras. For the listed types, DisplayCardsPresenter.getFragmentIfInflate returns the fragment
 * directly. Every other type goes through executeInstruction, whose InstructionPackage arrives
 * over EventBus and becomes a ProductListFragment or a DisplayCardsFragment. The activity
 * registers for events in onCreate and onResume and unregisters in onPause. onResume copies the
 * last package's cards back into RuntimeData.cards. The activity also opens YouTube videos from
 * adapter clicks, sends back presses by the fragment on top of fragmentHolder, and passes
 * permission results to every fragment.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.InstructionPackage;
import com.brisavel.MyMatrixFamily.data.InstructionType;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.ScreenType;
import com.brisavel.MyMatrixFamily.data.YoutubeData;
import com.brisavel.MyMatrixFamily.presenter.DisplayCardsPresenter;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.view.adapter.ProductMediaAdapter;

import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Display selected screen data in child activity
 */
public class CardActivity extends BaseActivity  implements ProductMediaAdapter.IVideoListener , FillColorFragment.OnBackPressedHandle{

    private DisplayCardsPresenter mPresenter;

    private InstructionType mInstructionType;
    private String mId;
    private String mMainScreenImageUrl;
    private String mTitle;
    private String mLongDesc;
    /**
     * The last package EventBus delivered. It is kept so onResume can restore its cards into the
     * shared RuntimeData.cards.
     */
    private InstructionPackage mCurrentInstructionPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super receives null rather than savedInstanceState, so saved state is not passed to the
        // base class.
        super.onCreate(null);
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);
        // Registers before executeInstruction runs, so a package it posts can be received here.
        EventBus.getDefault().register(this);
        // The extras are not null-checked, so the launching intent must always supply them.
        Bundle bundle=getIntent().getExtras();
        mInstructionType= (InstructionType) bundle.get("instruction_type");
        mId= (String) bundle.get("component_id");
        mMainScreenImageUrl = (String) bundle.get("main_screen_image_url");
        mTitle = bundle.getString("title");
        mLongDesc=bundle.getString("longDesc");
        mPresenter= new DisplayCardsPresenter(this);

        Fragment fragment;
        // The dialog is hidden either when an inflated fragment is added below or when
        // onEventMainThread receives a package.
        AppUtils.showProgressDialog(CardActivity.this);
        // These types are inflated directly; all others are loaded through the presenter
            if (mInstructionType == InstructionType.PRODUCT_LIST
                    ||mInstructionType==InstructionType.CUT
                    ||mInstructionType==InstructionType.COLOR
                    ||mInstructionType==InstructionType.STYLE
                    ||mInstructionType==InstructionType.FORMULA
                    ||mInstructionType==InstructionType.INFO_CARD
                    ||mInstructionType==InstructionType.ADD_CUT
                    ||mInstructionType==InstructionType.ADD_COLOR
                    ||mInstructionType==InstructionType.ADD_STYLE
                    ||mInstructionType==InstructionType.PRODUCT){

                fragment= mPresenter.getFragmentIfInflate(new Fragment(),mTitle,mInstructionType,mId,mLongDesc,mMainScreenImageUrl);
                if(fragment!=null) {
                    replaceFragment(fragment);
                    AppUtils.hideProgressDialog();
                }

            } else {
                mPresenter.executeInstruction(mInstructionType, mId);
            }

        setMenu(CardActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has already registered. This check keeps the first resume from registering
        // twice, and registers again after onPause.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Restores the shared card list, which other screens may have changed while this one was
        // in the background.
        if (mCurrentInstructionPackage != null){
            RuntimeData.cards = mCurrentInstructionPackage.getDataList();
        }
        selectedScreen= ScreenType.SCREEN_TYPE_NONE;
        setNavigationTabState();
    }

    @Override
    protected void onPause() {
        // While paused, the activity is not registered, so packages posted during that time do not
        // reach this activity.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe
    public void onEventMainThread(InstructionPackage instructionPackage){
        AppUtils.hideProgressDialog();
        mCurrentInstructionPackage = instructionPackage;
        // A null package or an empty data list shows the no-products toast and adds no fragment.
        // The package is still stored in mCurrentInstructionPackage.
        if (instructionPackage!=null&&instructionPackage.getDataList()!=null&&instructionPackage.getDataList().size()>0) {
            RuntimeData.cards = instructionPackage.getDataList();
            Fragment fragment;
            // PRODUCT_LIST gets the component id, the long description and the brand image. Every
            // other type gets the image, title and description from the package.
            if (instructionPackage.getType().equals(InstructionType.PRODUCT_LIST)) {
                fragment= new ProductListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("component_id", mId);
                bundle.putString("desc",mLongDesc);
                bundle.putString("BrandImage",instructionPackage.getMainScreenImage());
                fragment.setArguments(bundle);
            } else {
                fragment = new DisplayCardsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("main_screen_image_url",instructionPackage.getMainScreenImage());
                bundle.putString("title",instructionPackage.getTitle());
                bundle.putString("desc",instructionPackage.getDesc());
                fragment.setArguments(bundle);
            }
            replaceFragment(fragment);
        } else {
            Toast.makeText(CardActivity.this,getString(R.string.no_products_found),Toast.LENGTH_SHORT).show();
    }
    }

    private void replaceFragment(Fragment fragment){
        // Adds the fragment on top of any already in fragmentHolder instead of replacing it, tags
        // it with the anim_card string, and does not put it on the back stack. findFragmentById
        // then returns the most recently added one.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentHolder, fragment, getString(R.string.anim_card)).commit();
    }

    @Override
    public void onVideoClick(YoutubeData youtubeData) {
        if (youtubeData!=null) {
        // When only a URL is known, the id is its last path segment before any query. For example,
        // .../embed/abc123?x=1 splits on a quoted "?" (split takes a regex) to give
        // .../embed/abc123, and splitting that on "/" gives abc123.
        if (youtubeData.getYoutubeId()==null) {
            String[] extractData = youtubeData.getVideoUrl().split(Pattern.quote("?"));
            if (extractData != null && extractData.length > 0) {
                String array[] = TextUtils.split(extractData[0], "/");
                if (array!=null&&array.length >0) {
                    youtubeData.setYoutubeId(array[array.length - 1]);
                }
            }
        }
            // If no id can be found, nothing is opened.
            if (youtubeData.getYoutubeId()!=null){
                Intent intent = new Intent(CardActivity.this, YouTubeActivity.class);
                intent.putExtra("id", youtubeData.getYoutubeId());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Closing an open menu only resets the tab state. The back press then goes on to the
        // fragment checks below.
        if(isMenuOpen()){
            selectedScreen= ScreenType.SCREEN_TYPE_NONE;
            setNavigationTabState();
        }
        Fragment fragment=getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        // FillColorFragment handles back itself and can call pressBack to finish with the default
        // behavior.
        if(fragment instanceof FillColorFragment){
           ((FillColorFragment)fragment).backButtonHandler();
        }
        else if(fragment instanceof  ProductDetailsFragment){
            ProductDetailsFragment productDetailsFragment = (ProductDetailsFragment)fragment;
            // Result code 1001 with Favourite=false is set only when the product is not a
            // favourite. Otherwise no result is set before finishing.
            if (!productDetailsFragment.isFavourite()){
                Intent intent=new Intent();
                intent.putExtra("Favourite",productDetailsFragment.isFavourite());
                setResult(1001,intent);
            }
            super.onBackPressed();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void pressBack() {
        // Calls the base back handling directly, skipping this class's routing, so
        // FillColorFragment's handler does not run again.
        super.onBackPressed();
    }
    @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every fragment in the manager receives every result, so each one must check requestCode
        // itself.
        List<Fragment> fragmentList=getSupportFragmentManager().getFragments();
        if(fragmentList!=null){
            for(Fragment fragment:fragmentList){
              fragment.onRequestPermissionsResult(requestCode,permissions,grantResults);
            }
        }
    }
}
