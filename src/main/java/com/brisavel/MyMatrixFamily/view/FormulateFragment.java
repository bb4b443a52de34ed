/*
 * Drives the first step of the formulation tool: it asks the presenter for formulation data, then
 * shows the brands in a list with a banner image and two descriptions. Results come back as bus
 * events while the fragment is resumed, and onEventMainThread sorts them by type. Depending on the
 * type, it fills the list, stores a share URL, requests a list, or opens the not-recommended or
 * result dialog. A brand tap hands the host activity the other option lists and a map holding the
 * brand id. Detaching and view destruction clear the static run data and the stored share file.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.material.snackbar.Snackbar;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ColorModel;
import com.brisavel.MyMatrixFamily.data.FormulateDataModel;
import com.brisavel.MyMatrixFamily.data.FormulateResponse;
import com.brisavel.MyMatrixFamily.data.FormulationResultResponse;
import com.brisavel.MyMatrixFamily.data.FormulationRunData;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.interfaces.FormulationCommunicator;
import com.brisavel.MyMatrixFamily.presenter.FormulatePresenter;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.RecyclerOnItemClickListner;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;
import com.brisavel.MyMatrixFamily.view.adapter.FormulateListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class FormulateFragment extends Fragment implements FormulationCommunicator {

    private static final int PAGE_SIZE = 3;

    /**
     * Views
     **/
    @Bind(R.id.brand_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.brand_layout)
    RelativeLayout BrandLayout;
    @Bind(R.id.formulate_container)
    RelativeLayout mainContainer;
    @Bind(R.id.img_view_formulation)
    ImageView bannerImage;
    @Bind(R.id.title)
    TextView shortDesc;
    @Bind(R.id.text_Subtitle)
    TextView longDesc;

    private List<String> groupHeaderList;
    /**
     * One flag per group; only the first starts enabled, and setOthersGroupsInactive keeps true
     * only the flags up to the last picked group.
     */
    private final boolean[] arrayStateEnabler = {true, false, false, false, false};
    private FormulatePresenter mPresenter;
    /**
     * params holds the ids sent with the formula request; saveParams holds the matching display
     * values, which become the user_input JSON of the result bundle.
     */
    private HashMap<String, String> params, saveParams;
    /**
     * Holds at most one dialog; a visible one is dismissed before a new not-recommended or result
     * dialog takes its place.
     */
    private DialogFragment dialogFragment;
    private final EventBus mEventBus = EventBus.getDefault();
    /**
     * Set by any String event; the result dialog gets whatever value it holds when the result
     * arrives.
     */
    private String mShareUrl = "";
    OnBrandClickListener onBrandClickListener;



    public interface OnBrandClickListener {

        /**
         * Receives the start level, grey percentage and desired level lists in that order, plus a
         * new map holding the tapped brand's id under BrandSelected.
         */
        void onBrandClick(List<ColorModel> list,List<ColorModel> listGreyPercentage,List<ColorModel> listDesiredLevel
                ,HashMap<String,String> selectedUserInputParams);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A failed cast is only printed, leaving the listener null.
            onBrandClickListener = (OnBrandClickListener) getActivity();
        } catch (ClassCastException classCastException) {
            classCastException.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new FormulatePresenter(getActivity());
        params = new HashMap<>();
        saveParams = new HashMap<>();
        AnalyticsTracker.getInstance().trackEvent("Formulation", "FormulationToolOpen", "");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means events posted while the
        // fragment is paused never reach it.
        mEventBus.register(this);
    }

    @Override
    public void onPause() {
        mEventBus.unregister(this);
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.formulation_main, container, false);
        // Views must be bound before mainContainer is used below and before any event reaches
        // populateList.
        ButterKnife.bind(this, view);
        initialSetup();
        //fragements close on downswipe
        AppUtils.minimizeFragmentOnSwipeDown(getActivity(), mainContainer);
        return view;

    }

    private void initialSetup() {
        groupHeaderList = Arrays.asList(getResources().getStringArray(R.array.array_formulation_titles));
        AppUtils.showProgressDialog(getActivity());
        // The progress dialog shown here is hidden by the next event of any type that arrives in
        // onEventMainThread.
        mPresenter.getFormulationData();
    }


    @Subscribe
    public void onEventMainThread(Object data) {
        AppLogger.getInstance(getClass()).Log("onEventMainThread()");
        AppUtils.hideProgressDialog();

        if (data instanceof String) {
            mShareUrl =(String) data;
        } else if (data instanceof FormulateDataModel) {
            FormulateDataModel formulateDataModel=(FormulateDataModel)data;
            populateList(formulateDataModel,formulateDataModel.getListBrands(),formulateDataModel.getmListStartLevel(),formulateDataModel.getListGreyPercentage(),formulateDataModel.getListDesiredLevel());
        } else if (data instanceof FormulateResponse){
            FormulateResponse response = (FormulateResponse) data;
            // If both flags are true, the list named by the message is fetched. If statusSuccess
            // is true but success is false, the message goes to the not-recommended dialog. If
            // statusSuccess is false, nothing more happens.
            if (response.isStatusSuccess()) {
                    if (response.isSuccess()){
                        mPresenter.getList(response.getMessage());
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("data", response.getMessage());
                        if (dialogFragment != null && dialogFragment.isVisible()) {
                            dialogFragment.dismiss();
                            dialogFragment = null;
                        }
                        dialogFragment = new FormulateNotRecommend();
                        dialogFragment.setArguments(bundle);
                        dialogFragment.show(getFragmentManager(), "Fragment_No_Recommend");
                    }
            }
        } else if (data instanceof FormulationResultResponse) {
            FormulationResultResponse response = (FormulationResultResponse) data;
            if (response.isStatus()) {
                // These casts require both response lists to be ArrayLists; the lists are stored
                // in the static FormulationRunData.
                ArrayList<ColorModel> colors = (ArrayList<ColorModel>) response.getListColors();
                ArrayList<ColorModel> previews = (ArrayList<ColorModel>) response.getListPreviews();
                FormulationRunData.setColorList(colors);
                FormulationRunData.setColorTempList(previews);
                Bundle bundle = new Bundle();
                bundle.putString("data", response.getMessage());
                // saveParams is turned into JSON text, so the dialog gets display values rather
                // than ids.
                JSONObject jsonObject = new JSONObject(saveParams);
                bundle.putString("user_input", jsonObject.toString());
                bundle.putString("shareUrl", mShareUrl);
                if (dialogFragment != null && dialogFragment.isVisible()) {
                    dialogFragment.dismiss();
                    dialogFragment = null;
                }
                // A null or empty color list shows a generic error snackbar instead of the result
                // dialog.
                if (FormulationRunData.getsColorList() != null && FormulationRunData.getsColorList().size() > 0) {
                    dialogFragment = new FormulateResultDialog();
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getFragmentManager(), "ResultFragment");
                } else {
                    Snackbar.make(mainContainer, getContext().getString(R.string.something_wrong), Snackbar.LENGTH_SHORT).show();
                }
            } else {
                Snackbar.make(mainContainer, response.getMessage(), Snackbar.LENGTH_SHORT).show();
            }
        }
    }


    private void populateList(FormulateDataModel formulateDataModel,final List<ColorModel> listColorModel, final List<ColorModel> listStartLevel, final List<ColorModel> listGreyPercentage, final List<ColorModel> listDesiredLevel){
        if (formulateDataModel!=null){
            // Replaces the HTML apostrophe entity with a spaced apostrophe; getShortDesc must not
            // return null here.
            String shortDescription= formulateDataModel.getShortDesc().replaceAll("&#39;", " ' ");
            shortDesc.setText(shortDescription);
            longDesc.setText(formulateDataModel.getLongDesc());
            VolleySingleton.getInstance(getActivity()).getImageLoader().get(formulateDataModel.getBannerImage(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                    // Volley may call back at once with a null bitmap when the banner is not
                    // cached; the null check skips that call.
                    if (imageContainer.getBitmap() != null) {
                        bannerImage.setImageBitmap(imageContainer.getBitmap());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
        }

        FormulateListAdapter formulateListAdapter = new FormulateListAdapter(getActivity(), listColorModel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(formulateListAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerOnItemClickListner.RecyclerTouchListener(getActivity(), recyclerView, new RecyclerOnItemClickListner.ClickListener() {

            @Override
            public void onClick(View view, int position) {
                HashMap<String,String> selectedUserInputParams= new HashMap<>();
                selectedUserInputParams.put("BrandSelected", listColorModel.get(position).getId());
                onBrandClickListener.onBrandClick(listStartLevel, listGreyPercentage, listDesiredLevel,selectedUserInputParams );
            }
        }));
    }

    @Override
    public void childClicked(int groupPosition, String id, String displayValue) {
        switch (groupPosition) {
            case 0:
                params.put("BrandSelected", id);
                saveParams.put("BrandSelected", displayValue);
                break;
            case 1:
                params.put("StartingLevel", id);
                saveParams.put("StartingLevel", displayValue);
                break;
            case 2:
                params.put("GreyPercentage", id);
                saveParams.put("GreyPercentage", displayValue);
                break;
            case 3:
                params.put("DesiredLevel", id);
                saveParams.put("DesiredLevel", displayValue);
                break;
        }
        // the desired level is the last group; selecting it requests the formula
        if (groupPosition != 3) {
            setOthersGroupsInactive(groupPosition);
        } else {
            AppUtils.showProgressDialog(getActivity());
            // Sends only the ids collected so far; groups that were never picked are missing from
            // the map.
            mPresenter.getFormula(params);
        }
    }

    @Override
    public void setGroupActiveState(int groupPosition, boolean newState) {
        // groupPosition must be 0 to 4, or the array write throws ArrayIndexOutOfBoundsException.
        arrayStateEnabler[groupPosition] = newState;
    }

    public void onDetach() {
        super.onDetach();
        // Releases the presenter, then clears the static run data, so later readers of
        // FormulationRunData find null colors, previews and saved data.
        mPresenter.onDestroy();
        FormulationRunData.setColorTempList(null);
        FormulationRunData.setColorList(null);
        FormulationRunData.setSaveData(null);
    }

    public void onDestroyView() {
        // Deletes the content behind the stored share URI, if there is one, and clears the stored
        // URI.
        if (RuntimeData.getUri() != null) {
            Uri mUri = RuntimeData.getUri();
            getActivity().getContentResolver().delete(mUri, null, null);
            RuntimeData.setUri(null);
        }
        RuntimeData.setShareData(null);
        super.onDestroyView();
        // The completion event is tracked every time the view is destroyed, whether or not a
        // formula was produced.
        AnalyticsTracker.getInstance().trackEvent("Formulation", "FormulationCompletion", "");
    }

    private void setOthersGroupsInactive(int groupPosition) {

        for (int childPosition = 0; childPosition < arrayStateEnabler.length; childPosition++) {
            // Flags up to and including groupPosition become true and the rest false; a pick in
            // group 1 gives true, true, false, false, false.
            arrayStateEnabler[childPosition] = childPosition <= groupPosition;
        }
    }

}
