/*
 * Hosts the technique screens in the fragment_technique container and switches between them in
 * response to callbacks from its fragments. onCreate picks the first fragment from the intent:
 * technique details when opened from search, otherwise a formulation flow or a TechniqueFragment,
 * depending on the selected card's type. The listener methods push the later screens. Details are
 * added on top, while the grid and the four formulation steps replace the current fragment, each
 * as a named back-stack entry that onBackPressed pops one at a time. Technique pages requested
 * through getTechniques come back as TechniquesResponse events and are forwarded to the grid
 * fragment.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.Card;
import com.brisavel.MyMatrixFamily.data.CardType;
import com.brisavel.MyMatrixFamily.data.ColorModel;
import com.brisavel.MyMatrixFamily.data.FormulationResultResponse;
import com.brisavel.MyMatrixFamily.data.ImageDataModel;
import com.brisavel.MyMatrixFamily.data.ScreenType;
import com.brisavel.MyMatrixFamily.data.TechniquesResponse;
import com.brisavel.MyMatrixFamily.interfaces.TechniquesListener;
import com.brisavel.MyMatrixFamily.presenter.TechniquesPresenter;
import com.brisavel.MyMatrixFamily.view.adapter.CardAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** Activity class to handle techniques view **/
public class TechniquesActivity extends BaseActivity implements TechniquesListener, FormulateFragment.OnBrandClickListener, FormulaStepOneFragment.OnStepOneClickListener, FormulaStepTwoFragment.OnStepTwoClickListener, FormulaStepThreeFragment.OnStepThreeClickListener, FormulaResultFragment.OnFormulaResultFragmentClickListener {

    private FragmentManager mFragmentManager;
    private String mTechniqueId, mTechniquePath, mType;
    /**
     * Refers to the process-wide default EventBus, the same one TechniqueFragment subscribes on.
     */
    private EventBus mEventBus = new EventBus().getDefault();

    /**
     * Set only by onShowMoreTechniques; technique responses are dropped while it is null.
     */
    private GridViewFragment fragmentGridView;
    private Card mCardSelected;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_techniques);
        ButterKnife.bind(this);


        mEventBus.register(this);
        // After recreation the FragmentManager restores the existing fragments, so none are added
        // here; the methods that use mFragmentManager set it themselves before use.
        if (savedInstanceState != null) {
            mCardSelected = (Card) getIntent().getSerializableExtra("card");
            setMenu(this);
            return;
        }

        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        Bundle data = getIntent().getExtras();
        // The extras must be present and carry instruction_type, which is matched against the
        // simple class names of SearchActivity and CardAdapter; any other value leaves the
        // container empty.
        mType = data.getString("instruction_type");
        mTechniqueId = (String) data.get("component_id");
        mTechniquePath = (String) data.get("Url");
        if (mType.equals(SearchActivity.class.getSimpleName())) {
            TechniqueDetailsFragment fragment = new TechniqueDetailsFragment();
            Bundle b = new Bundle();
            b.putString("techniqueId", mTechniqueId);
            b.putString("Url", mTechniquePath);
            fragment.setArguments(b);
            fragmentTransaction.add(R.id.fragment_technique, fragment)
                    .commit();
        } else if (mType.equals(CardAdapter.class.getSimpleName())) {

            // The card is read on this path and on recreation, so getTechniques below works only
            // when the activity was opened from CardAdapter.
            mCardSelected = (Card)getIntent().getSerializableExtra("card");
            if (mCardSelected != null) {
                CardType cardType = mCardSelected.getCardType();
                if (cardType != null) {
                    // A FORMULATE card starts the formulation flow, which continues in
                    // onBrandClick and the step callbacks below.
                    if (cardType == CardType.FORMULATE) {
                        FormulateFragment formulateFragment = new FormulateFragment();
                        fragmentTransaction.add(R.id.fragment_technique, formulateFragment, "Formulate");
                    } else if (cardType == CardType.BLACK_BOOK) {

                    }
                } else {
                    // A card with no type is treated as a technique category: its key, title and
                    // description become the TechniqueFragment arguments Tech_Key, tagId and data.
                    Bundle bData = new Bundle();

                    bData.putString("Tech_Key", mCardSelected.getKey());
                    bData.putString("tagId", mCardSelected.getTitle());
                    bData.putString("data", mCardSelected.getDesc());
                    TechniqueFragment techniqueFragment = new TechniqueFragment();
                    techniqueFragment.setArguments(bData);
                    fragmentTransaction.add(R.id.fragment_technique, techniqueFragment, "Technique");
                }
                // Nothing on this path goes on the back stack, so pressing back from the first
                // screen ends the activity.
                fragmentTransaction.commit();
            }
        }

        setMenu(this);
    }

    @Override
    public void onTechniqueSelected(String id, String url) {
        // Called by TechniqueFragment on a tap; the details fragment is added over the list rather
        // than replacing it, so the list and its loaded pages stay beneath it and reappear on
        // back.
        Bundle bundle = new Bundle();
        bundle.putString("techniqueId", id);
        bundle.putString("Url", url);
        TechniqueDetailsFragment fragment = new TechniqueDetailsFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // The last two animations play when this entry is popped.
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        fragmentTransaction.add(R.id.fragment_technique, fragment);
        fragmentTransaction.addToBackStack("TechniqueDetails");
        fragmentTransaction.commit();
    }

    @Override
    public void onShowMoreTechniques(String key, ArrayList<ImageDataModel> techniques, int itemsPerPage) {
        Bundle bundle = new Bundle();
        // The key is sent as Name and the page size as a string, so 20 becomes "20".
        bundle.putString("Name", key);
        bundle.putString("ItemsPerPage", Integer.toString(itemsPerPage));

        fragmentGridView = new GridViewFragment();
        fragmentGridView.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // replace removes the current fragment from the container, unlike the add in
        // onTechniqueSelected.
        fragmentTransaction.replace(R.id.fragment_technique, fragmentGridView);
        fragmentTransaction.addToBackStack("TechniqueGridView");
        fragmentTransaction.commit();

    }

    @Override
    public void onBackPressed() {
        mFragmentManager = getSupportFragmentManager();
        Fragment fragment =  mFragmentManager.findFragmentById(R.id.fragment_technique);
        // Leaving the details of a technique that is not a favourite reports result code 1001 with
        // Favourite=false to the caller; nothing is set when it is a favourite.
        if (fragment instanceof TechniqueDetailsFragment) {
            TechniqueDetailsFragment techniqueDetailsFragment = (TechniqueDetailsFragment)fragment;
            if (!techniqueDetailsFragment.isFavourite()) {
                Intent intent = new Intent();
                intent.putExtra("Favourite", techniqueDetailsFragment.isFavourite());
                setResult(1001, intent);
            }
        }

        // An open menu resets the selected screen before the back step is taken.
        if (isMenuOpen()) {
            selectedScreen = ScreenType.SCREEN_TYPE_NONE;
            setNavigationTabState();
        }

        // Each call pops one entry, for example from the result screen back to step three; with an
        // empty back stack the default handling finishes the activity.
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            mFragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }


    /** Interface {@link TechniquesListener} method implementation, getTechniques() **/
    @Override
    public void getTechniques(int currentPage, int itemsPerPage) {
        // The list is requested by the card's title, and the result arrives through
        // onEventMainThread below.
        TechniquesPresenter techniquesPresenter = new TechniquesPresenter(this);
        techniquesPresenter.getTechniquesList(mCardSelected.getTitle(), currentPage, itemsPerPage);

    }


    @Subscribe
    public void onEventMainThread(TechniquesResponse response) {
        if (response != null) {
            if (fragmentGridView != null) {
                if (response.getTechniques() != null) {
                    fragmentGridView.updateGridViewData(response.getTechniques());
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onCreate has already registered on first start, so the check keeps the activity from
        // being registered twice, which EventBus rejects.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
        // Each return to the front clears the selected navigation screen and refreshes the tab
        // state from it.
        selectedScreen = ScreenType.SCREEN_TYPE_NONE;
        setNavigationTabState();
    }

    @Override
    protected void onPause() {
        mEventBus.unregister(this);

        super.onPause();
    }

    @Override
    public void onBrandClick(List<ColorModel> coloursData, List<ColorModel> primaryMineralOils, List<ColorModel> mineralOils, HashMap<String, String> destination) {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        FormulaStepOneFragment fragment = new FormulaStepOneFragment();
        // The step data is handed over through these setter-style methods rather than through
        // fragment arguments.
        fragment.StepOneFragment( coloursData,  primaryMineralOils,  mineralOils,  destination);
        fragmentTransaction.replace(R.id.fragment_technique, fragment, "StepOne");
        fragmentTransaction.addToBackStack("StepOne");
        fragmentTransaction.commit();
    }

    @Override
    public void onStepOneRowClickListener( HashMap<String, String> BrandTypeData, List<ColorModel> coloursData,  List<ColorModel> mineralOils) {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        FormulaStepTwoFragment fragment = new FormulaStepTwoFragment();
        fragment.StepTwoFragment( BrandTypeData,  coloursData,  mineralOils);
        fragmentTransaction.replace(R.id.fragment_technique, fragment, "StepTwo");
        fragmentTransaction.addToBackStack("StepTwo");
        fragmentTransaction.commit();
    }

    @Override
    public void onStepTwoRowClickListener(HashMap<String, String> StepTwoData) {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        FormulaStepThreeFragment fragment = new FormulaStepThreeFragment();
        fragment.StepThreeFragment(StepTwoData);
        fragmentTransaction.replace(R.id.fragment_technique, fragment, "StepThree");
        fragmentTransaction.addToBackStack("StepThree");
        fragmentTransaction.commit();
    }

    @Override
    public void onStepThreeRowClickListener(HashMap<String, String> modelData, String calculationResult, FormulationResultResponse resultResponse) {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        FormulaResultFragment fragment = new FormulaResultFragment();
        fragment.FormulaResultFragmentFragment(modelData, calculationResult, resultResponse);
        fragmentTransaction.replace(R.id.fragment_technique, fragment, "resultFragment");
        fragmentTransaction.addToBackStack("resultFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void goBackToLevelOne() {
        onBackPressed();
    }

    @Override
    public void goBackToLevelTwo() {
        onBackPressed();

    }

    @Override
    public void goBackToLevelOneFromThirdLevel() {
        // Two back steps, so from step three the user returns to step one.
        onBackPressed();
        onBackPressed();
    }

    @Override
    public void onBackButtonClick() {
        onBackPressed();
    }

    @Override
    public void onRestartButtonClick() {
        // From the result screen, four back steps undo the result, step three, step two and step
        // one, returning to the FormulateFragment added in onCreate.
        onBackPressed();
        onBackPressed();
        onBackPressed();
        onBackPressed();
    }
}
