/*
 * Lists formula results from a FormulationResultResponse handed in through
 * FormulaResultFragmentFragment, and prepares a FormulateSaveModel from the user's inputs. The
 * adapter calls back through ExpandListener. Saving re-parses the raw JSON text mData at the
 * item's position, stores the filled model in FormulationRunData and opens FormulateSaveFragment.
 * Sharing goes in three steps: shareItem opens the menu and records the item; a menu tap records
 * the button id and asks the presenter for the image; a ShareData event, received only between
 * onResume and onPause, then runs processShare. Restart and back are passed to the host activity
 * through OnFormulaResultFragmentClickListener.
 */
package com.brisavel.MyMatrixFamily.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ColorModel;
import com.brisavel.MyMatrixFamily.data.FormulateSaveModel;
import com.brisavel.MyMatrixFamily.data.FormulationResultResponse;
import com.brisavel.MyMatrixFamily.data.FormulationRunData;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.ShareData;
import com.brisavel.MyMatrixFamily.presenter.FormulatePresenter;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.RecyclerOnItemClickListner;
import com.brisavel.MyMatrixFamily.view.adapter.FormulaResultExpandAdapter;
import com.brisavel.MyMatrixFamily.view.sharehelper.FloatingActionMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormulaResultFragment extends Fragment implements FormulaResultExpandAdapter.ExpandListener {

    @Bind(R.id.recyclerView)
    RecyclerView resultList;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.menu_share)
    FloatingActionMenu mMenuShare;
    /**
     * Replaced in onCreateView by the list given to the adapter; results reach the adapter through
     * setData.
     */
    private List<ColorModel> mlListColorModel;
    private String userInputs;
    private int prevPosition = -1;
    /**
     * Built in onCreateView from the user's choices, then completed per item by saveItem.
     */
    private FormulateSaveModel saveModel;
    private FormulaResultExpandAdapter expandAdapter;
    private ColorModel mModel;
    private FormulatePresenter mPresenter;
    /**
     * View id of the last share button tapped, which initializeShareHelper maps to a share index.
     * It is 0 until a button is tapped.
     */
    private int currentItemClicked;
    /**
     * Set true only in processShare, right before initializeShareHelper, and never reset.
     */
    private boolean mImageLoaded;
    private final EventBus mEventBus = EventBus.getDefault();
    /**
     * Empty until onCreateView reads it from RuntimeData.
     */
    private String mShareUrl = "";
    private  HashSet<Integer> mExpandedPositionSet = new HashSet<>();
    /**
     * Holds the reference passed in, so the ShowAllResult entry that onCreateView adds also lands
     * in the caller's map.
     */
    HashMap<String, String> selectedUserInputParams= new HashMap<>();
    FormulationResultResponse dataObject;
    private String mData;

    public FormulaResultFragment() {
    }

    /**
     * Sets no arguments; FormulaResultFragmentFragment must be called on the result before the
     * view is created.
     */
    public static FormulaResultFragment newInstance() {
        FormulaResultFragment fragment = new FormulaResultFragment();
        return fragment;
    }

    /**
     * Must run before onCreateView, which reads selectedUserInputParams and dereferences
     * dataObject. saveItem parses mData later. These values live in fields, not in the arguments
     * bundle; onSaveInstanceState keeps them for the fragment the system recreates.
     */
    public void FormulaResultFragmentFragment(HashMap<String, String> selectedUserInputParams,String mData,FormulationResultResponse dataObject)
    {
        this.selectedUserInputParams = selectedUserInputParams ;
        this.mData = mData ;
        this.dataObject = dataObject ;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new FormulatePresenter(getActivity());
        mlListColorModel = new ArrayList<>();
        // Non-null only when the fragment is recreated. The three values then come from the bundle
        // written by onSaveInstanceState, because the setter was never called on the new instance.
        if (savedInstanceState != null) {
            selectedUserInputParams = (HashMap<String, String>) savedInstanceState.getSerializable("selectedUserInputParams");
            mData = savedInstanceState.getString("mData");
            dataObject = (FormulationResultResponse) savedInstanceState.getSerializable("dataObject");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable takes Serializable, so both the map and the response type must be
        // serializable for this to compile and restore.
        outState.putSerializable("selectedUserInputParams", selectedUserInputParams);
        outState.putString("mData", mData);
        outState.putSerializable("dataObject", dataObject);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener. Otherwise the exception is printed, the
        // field stays null, and restart and backButton dereference it.
        try {
            onFormulaResultFragmentClickListener = (OnFormulaResultFragmentClickListener) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so ShareData events are handled only while the
        // fragment is resumed.
        mEventBus.register(this);
    }

    @Override
    public void onPause() {
        mEventBus.unregister(this);
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_formula_result, container, false);
        ButterKnife.bind(this, view);
        saveModel = new FormulateSaveModel();
        saveModel.setBrandSelect(selectedUserInputParams.get("BrandSelected"));
        saveModel.setStartingLevel(selectedUserInputParams.get("StartingLevel"));
        saveModel.setGreyPercentage(selectedUserInputParams.get("GreyPercentage"));
        saveModel.setDesiredLevel(selectedUserInputParams.get("DesiredLevel"));
        mShareUrl = RuntimeData.getFormulateShareUrl();

        // The JSON in the user_input argument takes precedence over the map. If parsing fails at
        // the first line, the map-based model stays in place. If a later getString fails, the new
        // model stays partly filled: for example, with DesiredLevel missing, the three earlier
        // fields are set and DesiredLevel is not.
        if (getArguments() != null && getArguments().containsKey("user_input"))
        {
            userInputs = getArguments().getString("user_input");

            try {
                JSONObject userObj = new JSONObject(userInputs);
                saveModel = new FormulateSaveModel();
                saveModel.setBrandSelect(userObj.getString("BrandSelected"));
                saveModel.setStartingLevel(userObj.getString("StartingLevel"));
                saveModel.setGreyPercentage(userObj.getString("GreyPercentage"));
                saveModel.setDesiredLevel(userObj.getString("DesiredLevel"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        resultList.setLayoutManager(layoutManager);
        mlListColorModel=new ArrayList<>();
        expandAdapter = new FormulaResultExpandAdapter(getActivity(), this, mlListColorModel);
        resultList.setAdapter(expandAdapter);
        // Records the last tapped row in prevPosition.
        resultList.addOnItemTouchListener(new RecyclerOnItemClickListner.RecyclerTouchListener(getActivity(), resultList, new RecyclerOnItemClickListner.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                prevPosition = position;
            }
        }));

        // Added after the model is built, so it does not affect saveModel. It does go into the
        // saved state.
        selectedUserInputParams.put("ShowAllResult", "true");
        FormulationResultResponse mResponse = dataObject;
        // dataObject must be non-null here. With three colors, the title reads "3 Results". If the
        // status is false or the list is empty, the title is left unchanged and the adapter keeps
        // its empty list.
        if(mResponse.isStatus()) {

            ArrayList<ColorModel> colorModelArrayList = (ArrayList<ColorModel>) mResponse.getListColors();
            if (colorModelArrayList != null && colorModelArrayList.size() > 0) {
                tvTitle.setText(colorModelArrayList.size() + " Results");
                expandAdapter.setData(colorModelArrayList);
            }
        }

        // A touch outside the open share menu closes it.
        mMenuShare.setClosedOnTouchOutside(true);
        return view;
    }


    @OnClick({R.id.img_restart, R.id.tvRestart})
    public void restart() {
        onFormulaResultFragmentClickListener.onRestartButtonClick();
    }

    @OnClick({R.id.img_back, R.id.back})
    public void backButton() {
        onFormulaResultFragmentClickListener.onBackButtonClick();
    }

    @Subscribe
    public void onEventMainThread(Object object) {
        if (object == null) {
            return;
        }

        // Only ShareData acts here; other event types posted to the bus are ignored.
        if (object instanceof ShareData) {
            processShare();
        }
    }

    @Override
    public void saveItem(final ColorModel mModel, int position) {
        saveModel.setShareUrl(mShareUrl);
        saveModel.setCoverImage(mModel.getImageIcon());
        List<Pair<String,String>> pairList = new ArrayList<>();
        try {
            JSONObject mResponse = new JSONObject(mData);
            JSONObject data=mResponse.getJSONObject("Data");
            JSONArray formulateArray =data.getJSONArray("ResultantFormula");
            JSONObject highlightObj=formulateArray.getJSONObject(position);
            JSONObject highlightFormulaObj=highlightObj.getJSONObject("Shades");

            for (Iterator<String> iter = highlightFormulaObj.keys(); iter.hasNext(); ) {
                String key = iter.next();
                Object obj=highlightFormulaObj.get(key);
                String value=obj.toString();
                // Each Shades entry becomes a pair with the value first. For example, {"A": 2}
                // gives the pair ("2", "A").
                pairList.add(new Pair<>(value, key));

            }
            saveModel.setDeveloperIngredient(highlightObj.getString("DeveloperIngredient"));
            // The upper-cased FormulaName is used both as the formula name and as the highlight
            // formula.
            String highlightFormula = highlightObj.getString("FormulaName").toUpperCase();
            saveModel.setFormulaName(highlightFormula);
            saveModel.setHighlightFormula(highlightFormula);
            saveModel.setShades(pairList);
            saveModel.setDeveloperAmount(highlightObj.getString("DeveloperAmount"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The model is passed to the dialog through the static FormulationRunData store rather
        // than through arguments, and it is set before show.
        FormulationRunData.setSaveData(this.saveModel);
        FormulateSaveFragment formulateSaveFragment = new FormulateSaveFragment();
        formulateSaveFragment.show(getFragmentManager(), "Formulate Save fragment");

    }

    @Override
    public void removeOtherCells(int position) {

    }


    @Override
    public void shareItem(ColorModel mModel) {
        mMenuShare.open(true);
        this.mModel = mModel;
    }

    @Override
    public void passModelData(ColorModel mModel) {
        this.mModel = mModel;
    }

    @Override
    public void passOpenPosition(HashSet<Integer> expandedPositionSet) {
        this.mExpandedPositionSet = expandedPositionSet;
    }

    @OnClick({R.id.share_facebook, R.id.share_google_plus, R.id.share_twitter, R.id.share_pinterest})
    public void onClick(View v) {
        currentItemClicked = v.getId();

        if (mModel != null) {
            mPresenter.getImage(AppUtils.encodeUrl(mModel.getImageIcon()));
        }
    }

    void processShare() {
        // The menu closes on every ShareData event, even when there is nothing to share.
        ShareData shareData = RuntimeData.getShareData();
        mMenuShare.close(true);

        if (shareData != null && mModel != null) {
            // Because this flag is set just before, initializeShareHelper takes its first branch
            // on every call from this method.
            mImageLoaded = true;

            shareData.setDescription(mModel.getTitle());
            // The image link joins a fixed host with the item's icon path; the page link is the
            // formula share URL.
            shareData.setImageUrl("https://www.colorbrand.example/" + mModel.getImageIcon());
            shareData.setImageLink(mShareUrl);
            // From API 23 on, write access to storage is a runtime permission. Without it, the
            // share index is still stored and the request goes out with code 10; with it, the
            // presenter starts the share.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    if (initializeShareHelper(currentItemClicked)) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                    }
                } else {
                    if (initializeShareHelper(currentItemClicked)) {
                        mPresenter.startIntent();
                    }
                }
            } else {
                if (initializeShareHelper(currentItemClicked)) {
                    mPresenter.startIntent();
                }
            }

            // Tracked whenever both the share data and the item are present, including when only
            // the permission was requested.
            AnalyticsTracker.getInstance().trackEvent("Formulation", "FormulationShares", "");
        }
    }

    /**
     * Maps the four share buttons to indices 0 to 3 in RuntimeData; any other id, such as the
     * initial 0, gives -1. Returns false and shows a Snackbar only when mImageLoaded is false.
     */
    public boolean initializeShareHelper(int id) {
        if (mImageLoaded) {
            int shareId;
            switch (id) {
                case R.id.share_facebook:
                    shareId = 0;
                    break;

                case R.id.share_google_plus:
                    shareId = 1;
                    break;

                case R.id.share_twitter:
                    shareId = 2;
                    break;

                case R.id.share_pinterest:
                    shareId = 3;
                    break;

                default:
                    shareId = -1;
            }
            RuntimeData.setShare(shareId);
            return true;
        } else {
            Snackbar.make(mMenuShare, getResources().getString(R.string.share_error_loading), Snackbar.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Must be implemented by the host activity; onAttach casts it to this type.
     */
    interface OnFormulaResultFragmentClickListener {
        public void onRestartButtonClick();

        public void onBackButtonClick();
    }

    private OnFormulaResultFragmentClickListener onFormulaResultFragmentClickListener;
}
