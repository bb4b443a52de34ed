/*
 * Shows the recommended formula results in a bottom dialog and lets the user save or share them.
 * onCreate reads the ResultantFormula array and the user's inputs from the arguments and seeds a
 * FormulateSaveModel. onCreateView fills a grid of colour swatches and a list of result rows.
 * Tapping a swatch calls fillResultList with that position, which rebuilds the rows from the
 * matching formula and copies its name, shades and developer into saveModel, so saveModel follows
 * the last selection. Save hands saveModel to FormulateSaveFragment through FormulationRunData,
 * and the share buttons fill RuntimeData's ShareData and share type before FormulatePresenter
 * starts the share intent.
 */
package com.brisavel.MyMatrixFamily.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ColorModel;
import com.brisavel.MyMatrixFamily.data.FormulateSaveModel;
import com.brisavel.MyMatrixFamily.data.FormulationRunData;
import com.brisavel.MyMatrixFamily.data.ResultItemModel;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.ShareData;
import com.brisavel.MyMatrixFamily.presenter.FormulatePresenter;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.view.adapter.FormulateResultAdapter;
import com.brisavel.MyMatrixFamily.view.adapter.HorzRecyclerAdapter;
import com.brisavel.MyMatrixFamily.view.sharehelper.FloatingActionMenu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormulateResultDialog extends DialogFragment{
    private FormulateResultAdapter adapter;
    /**
     * Shared state written by onCreate, fillResultList, swatch taps and the Save button, and read
     * when sharing.
     */
    private FormulateSaveModel saveModel;
    private JSONObject mUserInputObject;
    private FormulatePresenter mPresenter;
    /**
     * A tapped grid position indexes both this array and mColorList, so the two must be in the
     * same order.
     */
    private JSONArray mMainDataArray;
    private TextView mtvFormulaName;
    /**
     * Backs the list adapter directly; fillResultList clears and refills it in place so the
     * adapter keeps the same list.
     */
    private List<ResultItemModel> mListItemModels;
    private RecyclerView recyclerView;
    private HorzRecyclerAdapter mAdapter;
    /**
     * The grid starts with mColorListPreview; tapping a tile whose title contains "+" swaps in
     * this full list.
     */
    private ArrayList<ColorModel> mColorList;
    private ArrayList<ColorModel> mColorListPreview;
    private String mShareUrl;
    /**
     * Set true in onClick once ShareData exists; initializeShareHelper refuses to share while it
     * is false.
     */
    private boolean mImageLoaded = false;

    @Bind(R.id.menu_share)
    FloatingActionMenu mMenuShare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mColorList  =   FormulationRunData.getsColorList();
        mColorListPreview   =   FormulationRunData.getsColorTempList();
        mPresenter  =   new FormulatePresenter(getActivity());
        try {
            JSONObject object = new JSONObject(getArguments().getString("data"));
            mMainDataArray = object.getJSONObject("Data").getJSONArray("ResultantFormula");
            // Three arguments are read: "data", "user_input" and "shareUrl".
            String strUserInput = getArguments().getString("user_input");
            mShareUrl   = getArguments().getString("shareUrl");
            mUserInputObject    =   new JSONObject(strUserInput);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mListItemModels = new ArrayList<>();
        saveModel   =   new FormulateSaveModel();
        try {
            // The four user choices are copied once; per-formula fields are set later by
            // fillResultList.
            saveModel.setBrandSelect(mUserInputObject.getString("BrandSelected"));
            saveModel.setStartingLevel(mUserInputObject.getString("StartingLevel"));
            saveModel.setGreyPercentage(mUserInputObject.getString("GreyPercentage"));
            saveModel.setDesiredLevel(mUserInputObject.getString("DesiredLevel"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View root = inflater.inflate(R.layout.recommentresult, container, false);
        root.findViewById(R.id.buttonSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share URL is attached at click time, and saveModel is passed through
                // FormulationRunData rather than fragment arguments.
                saveModel.setShareUrl(mShareUrl);
                FormulationRunData.setSaveData(saveModel);
                FormulateSaveFragment formulateSaveFragment = new FormulateSaveFragment();
                formulateSaveFragment.show(getFragmentManager(), "Formulate Save fragment");
            }
        });

        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        GrowingListview listview = (GrowingListview) root.findViewById(R.id.listFormulate);
        mtvFormulaName  =   (TextView) root.findViewById(R.id.tvFormulaName);

        // Because the adapter wraps mListItemModels itself, fillResultList only needs
        // notifyDataSetChanged after changing the list.
        adapter =   new FormulateResultAdapter(getActivity(), mListItemModels);
        listview.setAdapter(adapter);
        try {
            // populateList runs before ButterKnife.bind and uses recyclerView and mtvFormulaName,
            // so those findViewById lookups must come first.
            populateList(mColorList, mColorListPreview);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ButterKnife.bind(this, root);
        // Tapping outside the open share menu closes it.
        mMenuShare.setClosedOnTouchOutside(true);
        return root;
    }

    @OnClick(R.id.buttonCancel)void closeDialog(){
        dismiss();
    }

    @OnClick(R.id.buttonShare)void openShare(){
        mMenuShare.open(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back first closes an open share menu, and a second back dismisses the dialog.
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                if(mMenuShare.isOpened()){
                    mMenuShare.close(true);
                }else{
                    dismiss();
                }
            }
        };
    }

    private void populateList(final List<ColorModel> mListModels, List mListModelsPreview) throws JSONException {
        mAdapter    =   new HorzRecyclerAdapter(mListModelsPreview, getActivity());
        // Five swatches per row; the first formula is shown and its colour becomes the cover image
        // until a tap changes it.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 5);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        fillResultList(0);
        if(mColorList!=null) {
            saveModel.setCoverImage(mColorList.get(0).getImageIcon());
        }

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                new ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        TextView t = (TextView) view.findViewById(R.id.bookItem_title);
                        // A "+" tile expands the grid to the full colour list instead of selecting
                        // a formula.
                        if (t.getText().toString().contains("+")) {
                            HorzRecyclerAdapter surveyAdapter = new HorzRecyclerAdapter(mListModels, getActivity());
                            recyclerView.swapAdapter(surveyAdapter, true);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            try {
                                if (mColorList != null) {
                                    // Other tiles switch the cover image and result rows to the
                                    // tapped position.
                                    saveModel.setCoverImage(mColorList.get(position).getImageIcon());
                                }
                                fillResultList(position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));

    }

    /**
     * Rebuilds the rows as the developer first, then one row per shade key in JSON key order. For
     * example, Shades {"7N":"30g","8A":"20g"} with DeveloperAmount "60ml" gives the rows
     * developer/60ml, 7N/30g and 8A/20g. mShadeList holds the same data as (amount, name) pairs,
     * with the developer last.
     */
    private void fillResultList(final int position) throws JSONException {
        mListItemModels.clear();
        List mShadeList = new ArrayList();
        JSONObject formulateResult = mMainDataArray.getJSONObject(position);
        JSONObject shadearray = formulateResult.getJSONObject("Shades");
        ResultItemModel developerModel = new ResultItemModel();
        String developerAmount = formulateResult.getString("DeveloperAmount");
        String developerIngrent = formulateResult.getString("DeveloperIngredient");

        // When DeveloperAmount is the text "null" it is blanked. DeveloperIngredient is blanked
        // the same way.
        if (developerAmount != null && developerAmount.equals("null")) {
            developerAmount = "";
        }
        if (developerIngrent != null && developerIngrent.equals("null")) {
            developerIngrent = "";
        }

        developerModel.setValue(developerAmount);
        developerModel.setTitle(developerIngrent);
        mListItemModels.add(developerModel);
        Iterator<?> formulateItems = shadearray.keys();
        while (formulateItems.hasNext()) {
            String key = (String) formulateItems.next();
            ResultItemModel resultItemModel = new ResultItemModel();
            resultItemModel.setTitle(key);
            Object value = shadearray.get(key);
            resultItemModel.setValue(value.toString());
            mListItemModels.add(resultItemModel);
            mShadeList.add(new Pair<>(value.toString(), key));
        }
        mShadeList.add(new Pair<>(developerAmount, developerIngrent));
        // saveModel receives the raw DeveloperIngredient here and the raw DeveloperAmount below,
        // so a "null" text is kept there, unlike in the rows.
        saveModel.setDeveloperIngredient(formulateResult.getString("DeveloperIngredient"));

        // Uppercased once; the same string is used for the title, FormulaName and
        // HighlightFormula.
        String mFormulaNameForTitle = formulateResult.getString("FormulaName").toUpperCase();
        mtvFormulaName.setText(mFormulaNameForTitle);
        adapter.notifyDataSetChanged();
        saveModel.setFormulaName(mFormulaNameForTitle);
        saveModel.setHighlightFormula(mFormulaNameForTitle);
        saveModel.setShades(mShadeList);
        saveModel.setDeveloperAmount(formulateResult.getString("DeveloperAmount"));
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Unlike the not-recommended dialog, this one sits at the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }


    @OnClick({R.id.share_facebook, R.id.share_google_plus, R.id.share_twitter, R.id.share_pinterest})
    public void onClick(View v) {
        mPresenter.getImage(AppUtils.encodeUrl(saveModel.getCoverImage()));
        ShareData sharedata =   RuntimeData.getShareData();
        mMenuShare.close(true);
        if (sharedata != null) {
            mImageLoaded = true;
            sharedata.setDescription(saveModel.getFormulaName());
            // The image URL is a fixed base address plus the cover image path; the link is the
            // formula's share URL.
            sharedata.setImageUrl("https://www.brand-site.example/"  + saveModel.getCoverImage());
            sharedata.setImageLink(mShareUrl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if(initializeShareHelper(v.getId())){
                        // The share type is recorded first; onRequestPermissionsResult starts the
                        // intent when request 10 is granted.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                    }
                }else{
                    if(initializeShareHelper(v.getId()))
                        mPresenter.startIntent();
                }
            }else{
                if(initializeShareHelper(v.getId()))
                    mPresenter.startIntent();
            }
            // Logged whenever ShareData exists, even while the permission answer is still pending.
            AnalyticsTracker.getInstance().trackEvent("Formulation","FormulationShares","");
        }
    }

    /**
     * Maps the button id to a share type, for example share_twitter to 2 and an unknown id to -1,
     * stores it in RuntimeData and returns true. Before the image is ready, it shows a short
     * snackbar (-1 is LENGTH_SHORT) and returns false.
     */
    public boolean initializeShareHelper(int id){
        if(mImageLoaded) {
            int shareType;
            switch (id){
                case R.id.share_facebook:
                    shareType   =   0;
                    break;
                case R.id.share_google_plus:
                    shareType   =   1;
                    break;
                case R.id.share_twitter:
                    shareType   =   2;
                    break;
                case R.id.share_pinterest:
                    shareType   =   3;
                    break;
                default:
                    shareType   =   -1;
            }
            RuntimeData.setShare(shareType);
            return true;
        }else{
            Snackbar.make(mMenuShare, getResources().getString(R.string.share_error_loading), -1).show();
            return false;
        }
    }

    /**
     * Turns single taps on grid children into ClickListener.onClick(child, adapterPosition). The
     * detector returns true only on a single tap-up, so downs, moves and flings never fire the
     * callback.
     */
    public static  class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Never intercepts, so scrolling and the children's own touch handling continue as
            // usual.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Receives the tapped child view and its adapter position from RecyclerTouchListener.
     */
    public interface ClickListener {
        void onClick(View view, int position);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 10 is the storage request code used in onClick; the share type is already stored by
        // then.
        if(requestCode == 10){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter.startIntent();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mMenuShare once the view is gone, so the back handler and share code must not run
        // after this.
        ButterKnife.unbind(this);
    }
}
