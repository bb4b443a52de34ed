/*
 * Drives a form for creating, viewing and editing one blackbook item whose instruction type, item
 * and family flag come from the fragment arguments. onCreateView binds the views and hides or
 * locks fields for that type, then either shows an existing item read-only or starts a new empty
 * one. The presenter's formulation lists reach the fragment as a FormulateDataModel event, which
 * fills the three expandable level pickers. Saving runs in a fixed chain: done button, camera
 * permission, cover image upload, addData checks and copies the fields, each step image is
 * uploaded in turn, then the presenter stores the item. A Boolean EventBus event closes the
 * screen, and an Error event shows a dialog, so the EventBus registration in onCreateView and the
 * unregistration in onDestroyView must stay paired.
 */
package com.brisavel.MyMatrixFamily.view;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.material.snackbar.Snackbar;
import com.brisavel.MyMatrixFamily.AppConstants;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.BlackBookInstruction;
import com.brisavel.MyMatrixFamily.data.BlackBookItem;
import com.brisavel.MyMatrixFamily.data.ColorModel;
import com.brisavel.MyMatrixFamily.data.FormulateDataModel;
import com.brisavel.MyMatrixFamily.data.InstructionType;
import com.brisavel.MyMatrixFamily.model.FillColorModel;
import com.brisavel.MyMatrixFamily.model.FormulaShades;
import com.brisavel.MyMatrixFamily.presenter.FillColorPresenter;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;
import com.brisavel.MyMatrixFamily.view.adapter.FormulationLevelsAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host must be a CardActivity because onAttach casts the context to it. Events are received
 * only between onCreateView and onDestroyView, while the fragment is registered with EventBus.
 */
public class FillColorFragment extends Fragment {

    /* Button to delete the blackbook */
    @Bind(R.id.img_delete)
    ImageView imgDeleteButton;

    /* layout to show color formula */
    @Bind(R.id.ddColorFormula)
    LinearLayout llColorFormula;

    /**
     * Container of the type picker. It is hidden for FORMULA and style items, where no type can be
     * chosen.
     */
    @Bind(R.id.colorFormulaLayout)
    LinearLayout llColorFormulaLayout;

    /* Button to select the starting level */
    @Bind(R.id.llStartingLevel)
    LinearLayout llStartingLevel;

    /**
     * Row holding the starting level selector. It is hidden when a stored item has no starting
     * level and for cut and style items; setValuesOnClickEdit shows it again.
     */
    @Bind(R.id.startingLevelLayout)
    LinearLayout llStartingLevelLayout;

    /* Button to select gray percentage */
    @Bind(R.id.llSelectGrey)
    LinearLayout llSelectGrey;

 /* layout holding the gray percentage selection */
    @Bind(R.id.pctgGreyLayout)
    LinearLayout llGreyLayout;


    /**
     * Expandable container that onEventMainThread fills with desired level rows. Its boundary view
     * is passed to every expand and collapse call.
     */
    @Bind(R.id.llDesiredLevel)
    LinearLayout llDesiredLevel;

    /* layout holding the desired level selection */
    @Bind(R.id.desiredLevelLayout)
    LinearLayout llDesiredLevelLayout;

    /* Button to add more instruction steps */
    @Bind(R.id.llAddMore)
    LinearLayout llAddMore;

    /* parent layout to add instructions */
    @Bind(R.id.instructionsHolder)
    LinearLayout llInstructionsHolder;

    /**
     * Root of the form. It anchors every Snackbar, receives the formula shade rows, gets focus in
     * onResume and is scanned by isEdited for direct EditText children.
     */
    @Bind(R.id.completeLayout)
    LinearLayout llParentLayout;

    /* edit text to add technique name */
    @Bind(R.id.etTcnqName)
    EditText edtTechniqueName;

    /* textView to add color formulat */
    @Bind(R.id.ddColorFormulaHolder)
    TextView txtColorFormulaHolder;

    /* textView to select starting level */
    @Bind(R.id.txtStartingLevel)
    TextView txtStartingLevel;

    /* textView to select desired level */
    @Bind(R.id.txtSelectDesiredLevel)
    TextView txtDesiredLevel;

    /* textView to select Grey percentage */
    @Bind(R.id.txtSelectGrey)
    TextView txtSelectGrey;

    /* textView select color formula header */
    @Bind(R.id.selectColorFormulaLabel)
    TextView txtSelectColorFormulaLabel;

    /* rating bar to select rating  for blackbook*/
    @Bind(R.id.rb_blackbook)
    RatingBar rbBlackbook;

    /* ImageView to select colorName */
    @Bind(R.id.img_select_color)
    ImageView imgSelectColor;

    /* ImageView to select starting level */
    @Bind(R.id.img_select_starting_level)
    ImageView imgSelectStartingLevel;

    /* ImageView to select ImgSelectGrey */
    @Bind(R.id.img_select_grey)
    ImageView imgSelectGrey;

    /* ImageView to select desired level */
    @Bind(R.id.img_select_desired_level)
    ImageView imgSelectDesiredLevel;

    /**
     * Divider under the type picker, hidden together with the picker for FORMULA and style items.
     */
    @Bind(R.id.colorFormulaView)
    View viewColorFormula;

    /**
     * The starting level has two underline states. Before a choice, or while editing, this view is
     * hidden and the boundary view below is shown. Selecting a level swaps them.
     */
    @Bind(R.id.startingLevelView)
    View viewStartingLevel;

    /**
     * Also passed to AppUtils.LayoutExpansionHandler with llStartingLevel, so expanding and
     * collapsing the list moves this boundary with it.
     */
    @Bind(R.id.strtingLevelBoundaryView)
    View viewStartingLevelBoundary;

    /**
     * Grey percentage counterpart of viewStartingLevel. It is shown only after a grey value is
     * picked, and viewGreyBoundary is hidden at the same time.
     */
    @Bind(R.id.pctgGreyView)
    View viewGreyView;

    @Bind(R.id.pctgGreyBoundaryView)
    View viewGreyBoundary;

    /**
     * Desired level counterpart of viewStartingLevel. The selection listener shows it and hides
     * viewDesiredLevelBoundary.
     */
    @Bind(R.id.desiredLevelView)
    View viewDesiredLevel;

    @Bind(R.id.desiredLevelBoundaryView)
    View viewDesiredLevelBoundary;

    /**
     * Bottom view that is hidden only for FORMULA items.
     */
    @Bind(R.id.view_bottom)
    View viewBottom;

    /**
     * Divider under the base formula field. setValues hides it with the field when the stored
     * value is null, and setValuesOnClickEdit shows it again.
     */
    @Bind(R.id.baseFormulaView)
    View viewBaseFormula;

    @Bind(R.id.refreshFormulaView)
    View viewRefreshFormula;

    @Bind(R.id.highlightFormulaView)
    View viewHighlightFormula;

    /**
     * Divider of the gazing formula field. This field stores the toner formula and, for cut types,
     * the cut instruction.
     */
    @Bind(R.id.GazingFormulaView)
    View viewGazingFormula;

    /* button to capture image */
    @Bind(R.id.img_Camera)
    ImageView imgCaptureImage;

    /* label of the add step button */
    @Bind(R.id.txt_add_step)
    TextView txtAddStep;

    /* CircleImageView to set cover page image for blackbook*/
    @Bind(R.id.coverImage)
    CircleImageView imgCoverPage;

    /* ImageLoader from the Volley singleton; instruction images are loaded only when it is available */
    private ImageLoader imageLoader;

    @Bind(R.id.clientNameLabel)
    TextView txtClientNameLabel;

    @Bind(R.id.clientNotesLabel)
    TextView txtClientNotesLabel;

    @Bind(R.id.baseFormulaLabel)
    TextView txtBaseFormulaLabel;

    @Bind(R.id.refreshFormulaLabel)
    TextView txtRefreshFormulaLabel;

    @Bind(R.id.highlightFormulaLabel)
    TextView txtHighlightFormulaLabel;

    @Bind(R.id.gazingFormulaLabel)
    TextView txtGazingFormulaLabel;

    @Bind(R.id.startingLevelLabel)
    TextView txtStartingLevelLabel;

    @Bind(R.id.pctgGreyLabel)
    TextView txtGreyLabel;

    @Bind(R.id.desiredLevelLabel)
    TextView txtDesiredLevelLabel;

    @Bind(R.id.etClientName)
    EditText edtClientName;

    @Bind(R.id.etClientNotes)
    EditText edtClientNotes;

    @Bind(R.id.etBaseFormula)
    EditText edtBaseFormula;

    @Bind(R.id.refreshFormula)
    EditText edtRefreshFormula;

    @Bind(R.id.highlightFormula)
    EditText edtHighlightFormula;

    /**
     * Holds the toner formula. For CUT and ADD_CUT its hint and label become the cut instruction,
     * and for ADD_CUT addData also copies its text into the sectioning instruction.
     */
    @Bind(R.id.gazingFormula)
    EditText edtGazingFormula;

    @Bind(R.id.divider_clientName)
    View viewDividerClientName;

    @Bind(R.id.divider_clientNotes)
    View viewDividerClientNotes;

    /**
     * Visible in view mode. Tapping it swaps in imgDoneBtn and unlocks the fields.
     */
    @Bind(R.id.img_edit)
    ImageView imgEditBtn;

    /**
     * Save button. backButtonHandler treats "done is visible" as being in editing mode, so its
     * visibility decides whether leaving asks to save.
     */
    @Bind(R.id.img_done)
    ImageView imgDoneBtn;

    /**
     * Free text subcategory used only for style items. disableForStyle shows it, and addData reads
     * the subcategory from it instead of the type holder.
     */
    @Bind(R.id.txt_style_type)
    EditText txtStyleType;
    @Bind(R.id.txt_style_type_label)
    TextView txtStyleTypeLabel;
    @Bind(R.id.divider_style_type)
    View viewDividerStyleType;

    /**
     * Read from the "instruction_type" argument. It chooses which fields are shown, the labels,
     * the picker contents and which branch addData takes for the subcategory.
     */
    private InstructionType mInstructionType;

    File bitmapFile;

    /**
     * One flag per client field: index 0 is the client name and index 1 is the client notes.
     * "Don't show again" clears only that field's flag, and the flags last only as long as this
     * fragment instance.
     */
    private boolean[] showPrivacyDialogAgain = {true, true};

    /**
     * Read from the "is_family" argument and false by default. When true, onCreateView runs
     * handleForFamily and hides the delete, done and edit buttons, and backButtonHandler never
     * offers to save.
     */
    boolean isFamily = false;

    /**
     * Set when a stored cover URL is loaded or when a new cover bitmap is picked. addBlackBookData
     * uploads the cover drawable only when this is true.
     */
    boolean hasCoverImageSet = false;

    /**
     * Created near the end of onCreateView. It fetches the formulation data and handles image
     * upload, saving and deleting.
     */
    private FillColorPresenter mFillColorPresenter;

    private List<ColorModel> mDesiredLevel;

    private List<ColorModel> mStartingLevel;

    /**
     * Either the "blackbookItem" argument or a new BlackBookItem. Picker selections are written
     * into it at once, while the text fields are copied in only by addData.
     */
    private BlackBookItem mBlackBookItem;

    /**
     * True means the type list is collapsed. The holder text and the arrow image share this flag,
     * so either one toggles the same state, and a type selection resets it to true.
     */
    private boolean mColorFormulaCollapse = true;

    /**
     * Same collapse flag for the starting level list. The selection listener sets it back to true,
     * so the next tap expands the list again.
     */
    private boolean mStartingLevelCollapse = true;

    /**
     * Collapse flag for the grey percentage list, shared by txtSelectGrey and imgSelectGrey.
     */
    private boolean mSelectGreyCollapse = true;

    /**
     * Collapse flag for the desired level list, shared by txtDesiredLevel and
     * imgSelectDesiredLevel.
     */
    private boolean mDesiredLevelCollapse = true;

    /**
     * Temporary JPEG created by requestImage as the camera's output target. onActivityResult
     * decodes it when the result carries no content URI.
     */
    private File mMediaFile;

    /**
     * Holder text captured for new items. onActivityCreated checks whether it still contains the
     * select key, meaning no type has been chosen yet.
     */
    private String mTypeValue;

    /* Request Id of permission */
    private int mPermissionIdFor;

    /**
     * Receives the picked bitmap. requestImage stores it and onActivityResult calls it and then
     * clears it, so only one pick, for either the cover or a step, is pending at a time.
     */
    private CameraResultListner cameraDataListner = null;

    /**
     * Set in onAttach. Used for Picasso loads and for pressBack when there is no back stack entry
     * to pop.
     */
    private CardActivity mCardActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fill_blackbook, container, false);
        ButterKnife.bind(this, v);
        // Must happen before the presenter fetch at the end of this method so that the
        // formulation, Error and Boolean events can be delivered. onDestroyView removes it.
        EventBus.getDefault().register(this);
        Log.w(FillColorFragment.class.getSimpleName(), "Inside onCreateView");
        Bundle bundle = getArguments();
        // Without arguments the type stays null, the item stays null and is created below, and
        // isFamily stays false.
        if (bundle != null) {
            mInstructionType = (InstructionType) bundle.getSerializable("instruction_type");
            mBlackBookItem = (BlackBookItem) bundle.getSerializable("blackbookItem");
            isFamily = bundle.getBoolean("is_family", false);
        }


        // Order matters: initUi collapses the pickers and attaches listeners first,
        // handleInstruction then hides fields for ADD_STYLE or ADD_CUT, and initUiTexts fills the
        // type list and labels.
        initUi();
        handleInstruction(mInstructionType, mBlackBookItem);
        initUiTexts(mInstructionType);

        // Fetched before setValues runs below, because setValues loads step images only when this
        // loader is non-null.
        imageLoader = VolleySingleton.getInstance(getActivity()).getImageLoader();

        if (mBlackBookItem != null) {

            // Runs for every existing item, not only for family users, to lock all inputs. The
            // lines that follow show the delete and edit buttons and the client fields again, so
            // they must stay after this call.
            handleForFamily();

            imgDeleteButton.setVisibility(View.VISIBLE);
            imgEditBtn.setVisibility(View.VISIBLE);
            imgDoneBtn.setVisibility(View.GONE);

            edtClientName.setVisibility(View.VISIBLE);
            edtClientNotes.setVisibility(View.VISIBLE);
            txtClientNameLabel.setVisibility(View.VISIBLE);
            txtClientNotesLabel.setVisibility(View.VISIBLE);
            viewDividerClientName.setVisibility(View.VISIBLE);
            viewDividerClientNotes.setVisibility(View.VISIBLE);
            edtClientName.setEnabled(false);
            edtClientNotes.setEnabled(false);
            // setValues may hide again any client field whose stored value is null, overriding the
            // visibility set just above.
            setValues(mBlackBookItem);
            // Must come after setValues, because addInstructionsLayout, which setValues calls for
            // each stored step, makes the add step button visible again for up to seven rows.
            llAddMore.setVisibility(View.GONE);
        } else {
            // here we create new blackbook item
            mBlackBookItem = new BlackBookItem();
            imgDeleteButton.setVisibility(View.GONE);
            imgDeleteButton.setEnabled(false);
            // A new item starts with every input and the done button locked. Tapping a type entry
            // built by fillColorFormula or fillCutFormula calls enableForColorFormula and unlocks
            // them.
            disableForColorFormula();
            mTypeValue = txtColorFormulaHolder.getText().toString();
        }
        // Runs after both branches so the family lock overrides the delete and edit buttons that
        // the existing-item branch just made visible.
        if (isFamily) {
            handleForFamily();
            imgDeleteButton.setVisibility(View.GONE);
            imgDeleteButton.setEnabled(false);
            imgDoneBtn.setVisibility(View.GONE);
            imgDoneBtn.setEnabled(false);
            imgEditBtn.setVisibility(View.GONE);
        }

        // FORMULA items are shown read-only with a rating bar and the shade list, and with no type
        // picker. Only non-family users get the edit button, which then unlocks just the client
        // fields and the rating.
        if (mInstructionType == InstructionType.FORMULA) {
            imgEditBtn.setVisibility(isFamily ? View.GONE : View.VISIBLE);
            rbBlackbook.setVisibility(View.VISIBLE);
            edtClientName.setEnabled(false);
            edtClientNotes.setEnabled(false);
            rbBlackbook.setEnabled(false);
            txtSelectColorFormulaLabel.setVisibility(View.GONE);
            llColorFormulaLayout.setVisibility(View.GONE);
            viewColorFormula.setVisibility(View.GONE);
            AppUtils.setRatingBarColor(rbBlackbook, getActivity());
            viewBottom.setVisibility(View.GONE);
            displayFormulaShades();
        }

        // Style items have no type picker, because disableForStyle hides it, so their fields are
        // unlocked at once instead of waiting for a type selection.
        if(mInstructionType == InstructionType.ADD_STYLE){
            enableForColorFormula();
        }
        // Runs after the blocks above. For CUT it also rebuilds the type list with cut entries,
        // and for STYLE it runs disableForStyle, which hides the formula fields and shows the
        // style field.
        setTextCFLabel();

        mFillColorPresenter = new FillColorPresenter(getActivity());
        // Called last, after every view is bound and the EventBus registration exists, so the
        // FormulateDataModel event handled in onEventMainThread finds the picker containers ready.
        mFillColorPresenter.fetchFormulationData();

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Prompts only for an item without a user technique id whose captured holder text still
        // contains the select key, and never for ADD_STYLE. Existing items never set mTypeValue,
        // so the prompt does not appear for them.
        if ((mBlackBookItem != null && mBlackBookItem.getUserTechniquesId() == null) && (mTypeValue != null && mTypeValue.contains(getString(R.string.key_select))) && mInstructionType != InstructionType.ADD_STYLE) {
            // The action listener is empty. Tapping the action only dismisses the Snackbar, which
            // it does on its own after any action click.
            Snackbar sk = Snackbar.make(llParentLayout, getString(R.string.txt_select_type), Snackbar.LENGTH_LONG).setAction(getString(R.string.txt_close), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            sk.show();

        }
    }

    /**
     * display the formulationShades for generated blackbook
     */
    private void displayFormulaShades() {
        // used to set to from layout params to text view
        LinearLayout.LayoutParams txtLparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in raw pixels, giving each shade row a 5 px top gap. The same params object
        // is reused for the header and every shade row.
        txtLparams.setMargins(0, 5, 0, 0);

        // The header view is added before the null check. When the item has no shade list it stays
        // in the layout without text.
        TextView txtShade = new TextView(getActivity());
        txtShade.setLayoutParams(txtLparams);
        llParentLayout.addView(txtShade);
        if (mBlackBookItem != null) {
            List<FormulaShades> formulaShadesList = mBlackBookItem.getFormulaShades();
            if (formulaShadesList != null) {
                txtShade.setText(getString(R.string.txt_shades));
                txtShade.setTextColor(ContextCompat.getColor(getActivity(), R.color.user_input_text));
                txtShade.setTextSize(12);
                for (FormulaShades formulaShades : formulaShadesList) {
                    TextView txtFormulaShade = new TextView(getActivity());
                    // Each shade becomes one row built as amount + " of " + ingredient; for
                    // example amount "30g" and ingredient "Developer" give "30g of Developer".
                    txtFormulaShade.setText(formulaShades.getShadeAmount() + " of " + formulaShades.getShadeIngredient());
                    txtFormulaShade.setTextColor(ContextCompat.getColor(getActivity(), R.color.user_input_text));
                    txtFormulaShade.setTextSize(15);
                    txtFormulaShade.setLayoutParams(txtLparams);
                    llParentLayout.addView(txtFormulaShade);
                }
            }
        }
    }

    /**
     * To set the passed blackbook item's details
     *
     * @param blackbookItem: item whose details are shown
     */
    private void setValues(BlackBookItem blackbookItem) {
        // Every value is read once up front. A null value hides its input together with its label
        // and divider views, so the read-only view shows only what was recorded.
        String name = blackbookItem.getName();
        String type = blackbookItem.getSubcategory();
        String clientName = blackbookItem.getClientName();
        String clientNotes = blackbookItem.getClientNotes();
        String startingLevel = blackbookItem.getStartingLevel();
        String desiredLevel = blackbookItem.getDesiredLevel();
        String grayPercentage = blackbookItem.getGreyPercentage();
        String baseFormula = blackbookItem.getBaseFormula();
        String refreshFormula = blackbookItem.getRefreshFormula();
        String highlightFormula = blackbookItem.getHighlightFormula();
        String tonerFormula = blackbookItem.getTonerFormula();
        String rating = blackbookItem.getRating();

        edtTechniqueName.setText(name);


        // The subcategory is shown both in the type holder and in the style type field. The style
        // field is locked until the item is saved again.
        txtColorFormulaHolder.setText(type);
        txtStyleType.setText(type);
        txtStyleType.setEnabled(false);
        if (clientName == null) {
            edtClientName.setVisibility(View.GONE);
            txtClientNameLabel.setVisibility(View.GONE);
            viewDividerClientName.setVisibility(View.GONE);
        } else {
            edtClientName.setText(clientName);
        }

        if (clientNotes == null) {
            edtClientNotes.setVisibility(View.GONE);
            txtClientNotesLabel.setVisibility(View.GONE);
            viewDividerClientNotes.setVisibility(View.GONE);
        } else {
            edtClientNotes.setText(clientNotes);
        }

        // For a null starting level, the selector row and both underline views are hidden here,
        // and the label is hidden in the check below.
        if (startingLevel == null) {
            txtStartingLevel.setVisibility(View.GONE);
            llStartingLevelLayout.setVisibility(View.GONE);
            viewStartingLevel.setVisibility(View.GONE);
            viewStartingLevelBoundary.setVisibility(View.GONE);
        } else {
            txtStartingLevel.setText(startingLevel);
        }

        if (startingLevel == null) {
            txtStartingLevelLabel.setVisibility(View.GONE);
        } else {
            txtStartingLevel.setText(startingLevel);
        }

        if (desiredLevel == null) {
            txtDesiredLevel.setVisibility(View.GONE);
            llDesiredLevelLayout.setVisibility(View.GONE);
            txtDesiredLevelLabel.setVisibility(View.GONE);
            viewDesiredLevel.setVisibility(View.GONE);
            viewDesiredLevelBoundary.setVisibility(View.GONE);
        } else {
            txtDesiredLevel.setText(desiredLevel);
        }

        if (grayPercentage == null) {
            txtSelectGrey.setVisibility(View.GONE);
            llGreyLayout.setVisibility(View.GONE);
            txtGreyLabel.setVisibility(View.GONE);
            viewGreyView.setVisibility(View.GONE);
            viewGreyBoundary.setVisibility(View.GONE);

        } else {
            txtSelectGrey.setText(grayPercentage);
        }

        if (baseFormula == null) {
            edtBaseFormula.setVisibility(View.GONE);
            txtBaseFormulaLabel.setVisibility(View.GONE);
            viewBaseFormula.setVisibility(View.GONE);
        } else {
            edtBaseFormula.setText(baseFormula);
        }

        if (refreshFormula == null) {
            edtRefreshFormula.setVisibility(View.GONE);
            txtRefreshFormulaLabel.setVisibility(View.GONE);
            viewRefreshFormula.setVisibility(View.GONE);
        } else {
            edtRefreshFormula.setText(refreshFormula);
        }

        if (highlightFormula == null) {
            edtHighlightFormula.setVisibility(View.GONE);
            txtHighlightFormulaLabel.setVisibility(View.GONE);
            viewHighlightFormula.setVisibility(View.GONE);
        } else {
            edtHighlightFormula.setText(highlightFormula);
        }

        if (tonerFormula == null) {
            edtGazingFormula.setVisibility(View.GONE);
            txtGazingFormulaLabel.setVisibility(View.GONE);
            viewGazingFormula.setVisibility(View.GONE);
        } else {
            edtGazingFormula.setText(tonerFormula);
        }

        // The stored rating must be a float string. addData writes it with String.valueOf(float),
        // so a stored "3.5" shows as three and a half stars.
        if (rating != null) {
            rbBlackbook.setRating(Float.parseFloat(rating));
        }

        // A cover counts only when it is non-null, is not the text "null" in any case, and is not
        // empty. Marking it as set makes a later save upload the displayed bitmap again.
        if (!(blackbookItem.getCoverImage() == null)
                && !blackbookItem.getCoverImage().equalsIgnoreCase("null")
                && !blackbookItem.getCoverImage().equals("")) {
            if (imgCoverPage != null) {
                Picasso.with(mCardActivity)
                        .load(AppUtils.encodeUrl(blackbookItem.getCoverImage()))
                        .resize(200, 200)
                        .into(imgCoverPage);
            }
            hasCoverImageSet = true;
        }

        // Picasso loads the cover asynchronously, so the drawable can still be empty at this
        // point. The profile image fills that gap until the download replaces it.
        if (imgCoverPage.getDrawable() == null) {
            imgCoverPage.setImageResource(R.drawable.profile);
        }

        // Each stored step with text is rebuilt through addInstructionsLayout, so it gets the same
        // numbering, tags and listeners as a newly added row. Steps with empty text are skipped,
        // which keeps the numbers contiguous.
        List<BlackBookInstruction> instructionList = blackbookItem.getInstructions();
        for (BlackBookInstruction instruction : instructionList) {
            if (instruction.getInstruction().length() > 0) {
                RelativeLayout relativeLayout = (RelativeLayout) addInstructionsLayout();
                EditText textInstruction = (EditText) relativeLayout.findViewById(R.id.etInstruction);
                CircleImageView circleImageView = (CircleImageView) relativeLayout.findViewById(R.id.IntCoverImage);
                ImageView img_Camera = (ImageView) relativeLayout.findViewById(R.id.img_Camera);
                TextView instructionHint = (TextView) relativeLayout.findViewById(R.id.instruction);
                ImageView img_remove = (ImageView) relativeLayout.findViewById(R.id.img_remove);
                View step_view = relativeLayout.findViewById(R.id.step_divider);
                textInstruction.setText(instruction.getInstruction());
                String imageUrl = null;
                if (instruction.getImageUrl() != null) {
                    // Every "~" is removed before AppUtils.checkAbsoluteUrl resolves the URL, so
                    // "~/images/a.jpg" is passed on as "/images/a.jpg".
                    imageUrl = instruction.getImageUrl().replaceAll("~", "");
                }
                if (imageUrl != null) {
                    if (imageLoader != null) {
                        Picasso.with(mCardActivity)
                                .load(AppUtils.checkAbsoluteUrl(imageUrl))
                                .resize(200, 200)
                                .into(circleImageView);
                    }
                }

                if (circleImageView.getDrawable() == null) {
                    circleImageView.setImageResource(R.drawable.profile);
                }

                // Stored steps are read-only until edit is tapped. enableInstructions later shows
                // the camera and remove icons again and unlocks the text.
                img_Camera.setVisibility(View.GONE);
                img_remove.setVisibility(View.GONE);
                textInstruction.setEnabled(false);
                if (textInstruction.getText().length() == 0) {
                    textInstruction.setVisibility(View.GONE);
                    instructionHint.setVisibility(View.GONE);
                    step_view.setVisibility(View.GONE);
                }

                if (isFamily) {
                    relativeLayout.setEnabled(false);
                }
            }
        }
        // For viewing CUT items, the toner field is relabelled as the cut instruction, matching
        // what initUiTexts does for ADD_CUT.
        if (mInstructionType == InstructionType.CUT) {
            edtGazingFormula.setHint(getResources().getText(R.string.bb_cut_instruction));
            txtGazingFormulaLabel.setText(getResources().getText(R.string.bb_cut_instruction));
        }
    }

    /**
     * when clicked on the edit button, shows and enables the fields for editing the blackbook
     */
    private void setValuesOnClickEdit() {
        // Shows every field, even those that setValues hid for null values, and unlocks them for
        // editing. The name and type stay locked. For STYLE and CUT the edit handler calls this
        // first and then re-hides the fields those types do not use.
        edtClientName.setVisibility(View.VISIBLE);
        txtClientNameLabel.setVisibility(View.VISIBLE);
        viewDividerClientName.setVisibility(View.VISIBLE);
        edtClientNotes.setVisibility(View.VISIBLE);
        txtClientNotesLabel.setVisibility(View.VISIBLE);
        viewDividerClientNotes.setVisibility(View.VISIBLE);
        txtStartingLevel.setVisibility(View.VISIBLE);
        llStartingLevelLayout.setVisibility(View.VISIBLE);
        // The level underlines return to their unselected state: the boundary view is shown and
        // the selection view is hidden, as before any pick.
        viewStartingLevel.setVisibility(View.GONE);
        viewStartingLevelBoundary.setVisibility(View.VISIBLE);
        txtSelectGrey.setVisibility(View.VISIBLE);
        llGreyLayout.setVisibility(View.VISIBLE);
        txtStartingLevelLabel.setVisibility(View.VISIBLE);
        txtDesiredLevel.setVisibility(View.VISIBLE);
        llDesiredLevelLayout.setVisibility(View.VISIBLE);
        txtDesiredLevelLabel.setVisibility(View.VISIBLE);
        viewDesiredLevel.setVisibility(View.GONE);
        viewDesiredLevelBoundary.setVisibility(View.VISIBLE);
        txtSelectGrey.setVisibility(View.VISIBLE);
        llGreyLayout.setVisibility(View.VISIBLE);
        txtGreyLabel.setVisibility(View.VISIBLE);
        viewGreyView.setVisibility(View.GONE);
        viewGreyBoundary.setVisibility(View.VISIBLE);
        edtBaseFormula.setVisibility(View.VISIBLE);
        txtBaseFormulaLabel.setVisibility(View.VISIBLE);
        viewBaseFormula.setVisibility(View.VISIBLE);
        edtRefreshFormula.setVisibility(View.VISIBLE);
        txtRefreshFormulaLabel.setVisibility(View.VISIBLE);
        viewRefreshFormula.setVisibility(View.VISIBLE);
        edtHighlightFormula.setVisibility(View.VISIBLE);
        txtHighlightFormulaLabel.setVisibility(View.VISIBLE);
        viewHighlightFormula.setVisibility(View.VISIBLE);
        edtGazingFormula.setVisibility(View.VISIBLE);
        txtGazingFormulaLabel.setVisibility(View.VISIBLE);
        viewGazingFormula.setVisibility(View.VISIBLE);

        edtTechniqueName.setEnabled(false);

        txtColorFormulaHolder.setEnabled(false);
        imgSelectColor.setEnabled(false);

        edtClientName.setEnabled(true);
        edtClientNotes.setEnabled(true);
        txtStartingLevel.setEnabled(true);
        llStartingLevel.setEnabled(true);
        txtSelectGrey.setEnabled(true);
        llSelectGrey.setEnabled(true);
        txtDesiredLevel.setEnabled(true);
        llDesiredLevel.setEnabled(true);
        edtBaseFormula.setEnabled(true);
        edtRefreshFormula.setEnabled(true);
        edtHighlightFormula.setEnabled(true);
        edtGazingFormula.setEnabled(true);
        llColorFormula.setEnabled(true);
        imgSelectGrey.setEnabled(true);
        imgSelectStartingLevel.setEnabled(true);
        imgSelectDesiredLevel.setEnabled(true);
    }

    private void enableInstructions() {
        if (llInstructionsHolder != null) {
            // Each child is expected to be a row inflated from row_step_instruction with the same
            // child ids. This undoes the locking that setValues applies to stored steps.
            int childCount = llInstructionsHolder.getChildCount();
            for (int i = 0; i < childCount; i++) {
                RelativeLayout relativeLayout = (RelativeLayout) llInstructionsHolder.getChildAt(i);
                EditText textInstruction = (EditText) relativeLayout.findViewById(R.id.etInstruction);
                ImageView img_Camera = (ImageView) relativeLayout.findViewById(R.id.img_Camera);
                View step_view = relativeLayout.findViewById(R.id.step_divider);
                ImageView img_remove = (ImageView) relativeLayout.findViewById(R.id.img_remove);
                img_Camera.setVisibility(View.VISIBLE);
                textInstruction.setEnabled(true);
                textInstruction.setVisibility(View.VISIBLE);
                step_view.setVisibility(View.VISIBLE);
                img_remove.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * it add data to mBlackBookitem
     */
    private void addData() {

        // All values are read from the views at call time. The progress dialog opened by the
        // caller is closed on each early return, and otherwise after the outcome event arrives.
        String techniqueName = edtTechniqueName.getText().toString();
        String colorFormula = txtColorFormulaHolder.getText().toString();

        String clientName = edtClientName.getText().toString();
        String clientNotes = edtClientNotes.getText().toString();
        String baseFormula = edtBaseFormula.getText().toString();
        String refreshFormula = edtRefreshFormula.getText().toString();
        String highlightFormula = edtHighlightFormula.getText().toString();
        String gazingFormula = edtGazingFormula.getText().toString();
        float rating = rbBlackbook.getRating();
        // A technique name is required. Without one, nothing is copied into the item and the flow
        // stops with an error Snackbar.
        if (techniqueName.length() != 0) {

            mBlackBookItem.setName(techniqueName);
            mBlackBookItem.setType(AppUtils.getTechniqueType(mInstructionType.name()));

            // Non-style types take the subcategory from the type holder and refuse to save while
            // it still shows the select prompt. Style types take it from the free text style
            // field.
            if (!(AppUtils.getTechniqueType(mInstructionType.name()).equals(getString(R.string.key_style)))) {
                if (colorFormula.contains(getString(R.string.key_select))) {
                    AppUtils.hideProgressDialog();
                    // Built from the item's type, for example "Please select the X type" when the
                    // type is X.
                    Snackbar.make(llParentLayout, "Please select the " + mBlackBookItem.getType() + " type", Snackbar.LENGTH_SHORT).show();
                    return;
                } else {
                    mBlackBookItem.setSubcategory(colorFormula);
                }
            } else {
                mBlackBookItem.setSubcategory(txtStyleType.getText().toString());
            }

            mBlackBookItem.setClientName(clientName);
            mBlackBookItem.setClientNotes(clientNotes);
            mBlackBookItem.setBaseFormula(baseFormula);
            mBlackBookItem.setRefreshFormula(refreshFormula);
            mBlackBookItem.setHighlightFormula(highlightFormula);
            mBlackBookItem.setTonerFormula(gazingFormula);
            // The rating is stored as text, for example 4.0f becomes "4.0", and setValues parses
            // it back with Float.parseFloat.
            mBlackBookItem.setRating(String.valueOf(rating));

            // For ADD_CUT the toner field holds the cut instruction, so its text is also stored as
            // the sectioning instruction.
            if(mInstructionType!=null && mInstructionType==InstructionType.ADD_CUT){
                String cutFormula = edtGazingFormula.getText().toString();
                mBlackBookItem.setSectioningInstruction(cutFormula);
            }

            // With step rows present, saving is handed to the prepareInstruction chain, which
            // submits the item after the last row. Without steps, the item is submitted at once.
            if (llInstructionsHolder.getChildCount() > 0) {
                prepareInstruction(0, mBlackBookItem);
            } else {
                mFillColorPresenter.addUserTechnique(mBlackBookItem);
            }
        } else {
            AppUtils.hideProgressDialog();
            Snackbar.make(llParentLayout, getActivity().getResources().getString(R.string.error_blackbook_no_name), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Uploads the step images one after another, in recursive order. Row 0 is uploaded, and its
     * callback adds that instruction and moves to row 1; with three rows the order is 0, 1, 2 and
     * then addUserTechnique. This keeps the instruction order the same as the row order.
     */
    private void prepareInstruction(final int position, final BlackBookItem item) {
        View instView = llInstructionsHolder.getChildAt(position);
        RelativeLayout relativeLayout = (RelativeLayout) instView;
        EditText textInstruction = (EditText) relativeLayout.findViewById(R.id.etInstruction);
        CircleImageView circleImageView = (CircleImageView) relativeLayout.findViewById(R.id.IntCoverImage);
        final BlackBookInstruction inst = new BlackBookInstruction();
        inst.setInstruction(textInstruction.getText().toString());

        if (textInstruction.getText().length() != 0) {
            // EDIT TEXT IS NOT EMPTY
            mFillColorPresenter.uploadImage(((BitmapDrawable) circleImageView.getDrawable()).getBitmap(), new FillColorModel.UploadImageListener() {
                @Override
                public void onImageUploaded(String path) {
                    Log.i("ImagePath2", path);
                    inst.setImageUrl(path);
                    item.addInstruction(inst);
                    // Stops recursing after the last row index and submits the whole item from
                    // inside the final upload callback.
                    if (position + 1 != llInstructionsHolder.getChildCount()) {
                        prepareInstruction(position + 1, item);
                    } else {
                        mFillColorPresenter.addUserTechnique(item);
                    }
                }

                @Override
                public void onImageUploadedError(String msg) {
                    // A failed upload ends the chain. The Error event is handled by
                    // onEventMainThread(Error), which hides the progress dialog and shows the
                    // server error dialog.
                    EventBus.getDefault().post(new Error("Error in uploading Image"));
                }
            });
        } else {
            // EDIT TEXT IS EMPTY
            AppUtils.hideProgressDialog();
            Snackbar.make(llParentLayout, getString(R.string.fill_instruction), Snackbar.LENGTH_SHORT).show();
        }
    }


    /**
     * it initialize ui with hints according to color formula
     *
     * @param instructionType:InstructionType
     */
    private void initUiTexts(InstructionType instructionType) {
        // Only the ADD_ types are handled here. ADD_COLOR fills the type list with colour
        // formulas, ADD_CUT relabels the picker and toner field and fills it with cuts, and
        // ADD_STYLE needs nothing because its picker is hidden.
        if (instructionType == InstructionType.ADD_COLOR) {
            fillColorFormula();
        } else if (instructionType == InstructionType.ADD_CUT) {
            txtColorFormulaHolder.setText(getResources().getText(R.string.bb_cut_formula_header));
            txtSelectColorFormulaLabel.setText(getResources().getText(R.string.bb_cut_formula_header));
            edtGazingFormula.setHint(getResources().getText(R.string.bb_cut_instruction));
            txtGazingFormulaLabel.setText(getResources().getText(R.string.bb_cut_instruction));
            fillCutFormula();
        } else if (instructionType == InstructionType.ADD_STYLE) {

        }
    }

    /**
     * Handles the view-mode types. The CUT branch also refills the type list with cut entries, and
     * the STYLE branch hides the formula fields.
     */
    private void setTextCFLabel() {
        if (mInstructionType == InstructionType.COLOR) {
            txtSelectColorFormulaLabel.setText(getResources().getText(R.string.select_color_formula));
        } else if (mInstructionType == InstructionType.CUT) {
            txtSelectColorFormulaLabel.setText(getResources().getText(R.string.bb_cut_formula_header));
            fillCutFormula();
        } else if (mInstructionType == InstructionType.FORMULA) {
            txtSelectColorFormulaLabel.setText(getResources().getText(R.string.bb_formula_formula_header));
        } else if (mInstructionType == InstructionType.STYLE) {
            disableForStyle();

        }
    }

    /**
     * handle according to ADD_STYLE or ADD_CUT Instructions
     * if style hide the fields not used for style
     * if cut hide the fields not used for cut
     *
     * @param instructionType:InstructionType
     */
    private void handleInstruction(InstructionType instructionType, BlackBookItem blackBookItem) {
        // Only ADD_STYLE and ADD_CUT change the layout here. The view-mode types STYLE and CUT are
        // handled later by setTextCFLabel and the edit handler.
        if (instructionType == InstructionType.ADD_STYLE) {
            disableForStyle();

        } else if (instructionType == InstructionType.ADD_CUT) {
            disableForCut();
        }
    }

    /**
     * if accessed user is family disable all ui for modifying data
     */

    private void handleForFamily() {


        // Locks every input and hides the client name and notes, the delete button, the camera
        // button and the add step button. onCreateView reuses this for every existing item and
        // then shows the client fields and buttons again where needed.
        imgCoverPage.setEnabled(false);
        imgDeleteButton.setVisibility(View.GONE);
        imgCaptureImage.setVisibility(View.GONE);
        edtTechniqueName.setEnabled(false);
        txtColorFormulaHolder.setEnabled(false);
        llColorFormula.setEnabled(false);

        edtClientName.setVisibility(View.GONE);
        edtClientNotes.setVisibility(View.GONE);
        txtClientNameLabel.setVisibility(View.GONE);
        txtClientNotesLabel.setVisibility(View.GONE);
        viewDividerClientName.setVisibility(View.GONE);
        viewDividerClientNotes.setVisibility(View.GONE);

        txtStartingLevel.setEnabled(false);
        llStartingLevel.setEnabled(false);
        txtSelectGrey.setEnabled(false);
        llSelectGrey.setEnabled(false);
        txtDesiredLevel.setEnabled(false);
        llDesiredLevel.setEnabled(false);

        edtBaseFormula.setEnabled(false);
        edtRefreshFormula.setEnabled(false);
        edtHighlightFormula.setEnabled(false);
        edtGazingFormula.setEnabled(false);
        llAddMore.setVisibility(View.GONE);

        imgSelectGrey.setEnabled(false);
        imgSelectStartingLevel.setEnabled(false);
        imgSelectDesiredLevel.setEnabled(false);
        imgSelectColor.setEnabled(false);

    }

    /**
     * Used for new items until a type is picked. The camera and done buttons are locked too, so
     * nothing can be saved before a type is chosen.
     */
    private void disableForColorFormula(){
        edtTechniqueName.setEnabled(false);
        llColorFormula.setEnabled(false);

        edtClientName.setEnabled(false);
        edtClientNotes.setEnabled(false);
        txtStartingLevel.setEnabled(false);
        llStartingLevel.setEnabled(false);
        txtSelectGrey.setEnabled(false);
        llSelectGrey.setEnabled(false);
        txtDesiredLevel.setEnabled(false);
        llDesiredLevel.setEnabled(false);

        edtBaseFormula.setEnabled(false);
        edtRefreshFormula.setEnabled(false);
        edtHighlightFormula.setEnabled(false);
        edtGazingFormula.setEnabled(false);
        llAddMore.setVisibility(View.GONE);
        imgSelectGrey.setEnabled(false);
        imgSelectStartingLevel.setEnabled(false);
        imgSelectDesiredLevel.setEnabled(false);

        imgCaptureImage.setEnabled(false);
        imgDoneBtn.setEnabled(false);
    }

    /**
     * Mirror of disableForColorFormula. It is called from the type list entries and directly for
     * ADD_STYLE, and it makes the add step button visible.
     */
    private void enableForColorFormula(){
        edtTechniqueName.setEnabled(true);
        llColorFormula.setEnabled(true);

        edtClientName.setEnabled(true);
        edtClientNotes.setEnabled(true);
        txtStartingLevel.setEnabled(true);
        llStartingLevel.setEnabled(true);
        txtSelectGrey.setEnabled(true);
        llSelectGrey.setEnabled(true);
        txtDesiredLevel.setEnabled(true);
        llDesiredLevel.setEnabled(true);

        edtBaseFormula.setEnabled(true);
        edtRefreshFormula.setEnabled(true);
        edtHighlightFormula.setEnabled(true);
        edtGazingFormula.setEnabled(true);
        llAddMore.setVisibility(View.VISIBLE);
        imgSelectGrey.setEnabled(true);
        imgSelectStartingLevel.setEnabled(true);
        imgSelectDesiredLevel.setEnabled(true);

        imgCaptureImage.setEnabled(true);
        imgDoneBtn.setEnabled(true);
    }
    /**
     * used to disable ui elements for cut
     */
    private void disableForCut() {
        // Hides the starting level, grey and desired level selectors and the base, refresh and
        // highlight formulas. The toner field stays visible because cut types use it for the cut
        // instruction.
        txtStartingLevel.setVisibility(View.GONE);
        llStartingLevel.setVisibility(View.GONE);
        txtSelectGrey.setVisibility(View.GONE);
        llSelectGrey.setVisibility(View.GONE);
        txtDesiredLevel.setVisibility(View.GONE);
        llDesiredLevel.setVisibility(View.GONE);
        edtBaseFormula.setVisibility(View.GONE);
        edtRefreshFormula.setVisibility(View.GONE);
        edtHighlightFormula.setVisibility(View.GONE);

        txtStartingLevelLabel.setVisibility(View.GONE);
        txtGreyLabel.setVisibility(View.GONE);
        txtDesiredLevelLabel.setVisibility(View.GONE);
        txtBaseFormulaLabel.setVisibility(View.GONE);
        txtRefreshFormulaLabel.setVisibility(View.GONE);
        txtHighlightFormulaLabel.setVisibility(View.GONE);

        llStartingLevelLayout.setVisibility(View.GONE);
        viewStartingLevel.setVisibility(View.GONE);
        viewStartingLevelBoundary.setVisibility(View.GONE);

        llGreyLayout.setVisibility(View.GONE);
        viewGreyView.setVisibility(View.GONE);
        viewGreyBoundary.setVisibility(View.GONE);

        llDesiredLevelLayout.setVisibility(View.GONE);
        viewDesiredLevel.setVisibility(View.GONE);
        viewDesiredLevelBoundary.setVisibility(View.GONE);

        viewBaseFormula.setVisibility(View.GONE);
        viewRefreshFormula.setVisibility(View.GONE);
        viewHighlightFormula.setVisibility(View.GONE);
    }

    /**
     * used to disable fields for style
     */
    private void disableForStyle() {

        // Hides the type picker and every formula and level field, including the toner field, and
        // shows the free text style type field that addData reads for style items.
        txtColorFormulaHolder.setVisibility(View.GONE);
        llColorFormula.setVisibility(View.GONE);

        txtStartingLevel.setVisibility(View.GONE);
        llStartingLevel.setVisibility(View.GONE);
        txtSelectGrey.setVisibility(View.GONE);
        llSelectGrey.setVisibility(View.GONE);
        txtDesiredLevel.setVisibility(View.GONE);
        llDesiredLevel.setVisibility(View.GONE);

        edtBaseFormula.setVisibility(View.GONE);
        edtRefreshFormula.setVisibility(View.GONE);
        edtHighlightFormula.setVisibility(View.GONE);
        edtGazingFormula.setVisibility(View.GONE);

        txtSelectColorFormulaLabel.setVisibility(View.GONE);
        txtStartingLevelLabel.setVisibility(View.GONE);
        txtGreyLabel.setVisibility(View.GONE);
        txtDesiredLevelLabel.setVisibility(View.GONE);
        txtBaseFormulaLabel.setVisibility(View.GONE);
        txtRefreshFormulaLabel.setVisibility(View.GONE);
        txtHighlightFormulaLabel.setVisibility(View.GONE);
        txtGazingFormulaLabel.setVisibility(View.GONE);

        llColorFormulaLayout.setVisibility(View.GONE);
        viewColorFormula.setVisibility(View.GONE);

        llStartingLevelLayout.setVisibility(View.GONE);
        viewStartingLevel.setVisibility(View.GONE);
        viewStartingLevelBoundary.setVisibility(View.GONE);

        llGreyLayout.setVisibility(View.GONE);
        viewGreyView.setVisibility(View.GONE);
        viewGreyBoundary.setVisibility(View.GONE);

        llDesiredLevelLayout.setVisibility(View.GONE);
        viewDesiredLevel.setVisibility(View.GONE);
        viewDesiredLevelBoundary.setVisibility(View.GONE);

        viewBaseFormula.setVisibility(View.GONE);
        viewRefreshFormula.setVisibility(View.GONE);
        viewHighlightFormula.setVisibility(View.GONE);
        viewGazingFormula.setVisibility(View.GONE);

        txtStyleTypeLabel.setVisibility(View.VISIBLE);
        txtStyleType.setVisibility(View.VISIBLE);
        viewDividerStyleType.setVisibility(View.VISIBLE);
    }

    /**
     * after use event bus to get data from server and handle select type on clicking
     *
     * @param model
     */
    @Subscribe
    public void onEventMainThread(FormulateDataModel model) {
        if (model != null) {

            // One list is built per level set, all with row_color_level rows. Each selection
            // writes the title into the item and the holder text, swaps the boundary view for the
            // selected underline, and marks the list collapsed.
            FormulationLevelsAdapter.prepareView(llStartingLevel, R.layout.row_color_level, model.getmListStartLevel(), new FormulationLevelsAdapter.FormulationDataSelectionListener() {
                @Override
                public void OnFormulationDataSelected(ColorModel colorModel) {
                    mBlackBookItem.setStartingLevel(colorModel.getTitle());
                    txtStartingLevel.setText(colorModel.getTitle());

                    viewStartingLevelBoundary.setVisibility(View.GONE);
                    viewStartingLevel.setVisibility(View.VISIBLE);

                    mStartingLevelCollapse = true;
                }
            });

            FormulationLevelsAdapter.prepareView(llSelectGrey, R.layout.row_color_level, model.getListGreyPercentage(), new FormulationLevelsAdapter.FormulationDataSelectionListener() {
                @Override
                public void OnFormulationDataSelected(ColorModel colorModel) {
                    mBlackBookItem.setGreyPercentage(colorModel.getTitle());
                    txtSelectGrey.setText(colorModel.getTitle());
                    viewGreyBoundary.setVisibility(View.GONE);
                    viewGreyView.setVisibility(View.VISIBLE);
                    mSelectGreyCollapse = true;
                }
            });

            FormulationLevelsAdapter.prepareView(llDesiredLevel, R.layout.row_color_level, model.getListDesiredLevel(), new FormulationLevelsAdapter.FormulationDataSelectionListener() {
                @Override
                public void OnFormulationDataSelected(ColorModel colorModel) {
                    txtDesiredLevel.setText(colorModel.getTitle());
                    mBlackBookItem.setDesiredLevel(colorModel.getTitle());
                    viewDesiredLevelBoundary.setVisibility(View.GONE);
                    viewDesiredLevel.setVisibility(View.VISIBLE);
                    mDesiredLevelCollapse = true;
                }
            });


        }
    }

    /**
     * to get error from server
     *
     * @param error
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Error error) {
        // The progress dialog is closed even when the event is null. The dialog text is fixed, so
        // the Error's own message never appears.
        AppUtils.hideProgressDialog();
        if (error != null) {
            error.getMessage();
            new AlertDialog.Builder(getActivity())
                    .setTitle("Error")
                    .setMessage("Error in communicating to server")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Subscribe
    public void onEventMainThread(Boolean flag) {
        AppUtils.hideProgressDialog();
        // True closes the form: the back stack is popped when it has entries, otherwise the host's
        // pressBack is used. False only closes the progress dialog and leaves the form open.
        if (flag) {
            //pop up stack after adding blackbook
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else
                mCardActivity.pressBack();
        }
    }

    /**
     * initialize the ui listeners
     */

    private void initUi() {

        // Starting collapsed matches the initial true value of all four collapse flags, so the
        // first tap on any picker expands it.
        AppUtils.LayoutExpansionHandler.collapse(llColorFormula, null);
        AppUtils.LayoutExpansionHandler.collapse(llStartingLevel, viewStartingLevelBoundary);
        AppUtils.LayoutExpansionHandler.collapse(llSelectGrey, viewGreyBoundary);
        AppUtils.LayoutExpansionHandler.collapse(llDesiredLevel, viewDesiredLevelBoundary);

        txtColorFormulaHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding also hides the soft keyboard so it does not cover the list. The flag
                // is flipped after every tap, whichever branch ran.
                if (mColorFormulaCollapse) {
                    AppUtils.LayoutExpansionHandler.expand(llColorFormula, null);
                    AppUtils.hideVirtualKeyboard(getActivity(), txtColorFormulaHolder);
                } else {
                    AppUtils.LayoutExpansionHandler.collapse(llColorFormula, null);
                }
                mColorFormulaCollapse = !mColorFormulaCollapse;

            }
        });

        imgSelectColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mColorFormulaCollapse) {
                    AppUtils.LayoutExpansionHandler.expand(llColorFormula, null);
                    AppUtils.hideVirtualKeyboard(getActivity(), imgSelectColor);
                } else {
                    AppUtils.LayoutExpansionHandler.collapse(llColorFormula, null);
                }
                mColorFormulaCollapse = !mColorFormulaCollapse;
            }
        });

        txtStartingLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mStartingLevelCollapse) {
                    AppUtils.LayoutExpansionHandler.expand(llStartingLevel, viewStartingLevelBoundary);
                    AppUtils.hideVirtualKeyboard(getActivity(), txtStartingLevel);
                } else {
                    AppUtils.LayoutExpansionHandler.collapse(llStartingLevel, viewStartingLevelBoundary);
                }
                mStartingLevelCollapse = !mStartingLevelCollapse;

            }
        });

        imgSelectStartingLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStartingLevelCollapse) {
                    AppUtils.LayoutExpansionHandler.expand(llStartingLevel, viewStartingLevelBoundary);
                    AppUtils.hideVirtualKeyboard(getActivity(), imgSelectStartingLevel);
                } else {
                    AppUtils.LayoutExpansionHandler.collapse(llStartingLevel, viewStartingLevelBoundary);
                }
                mStartingLevelCollapse = !mStartingLevelCollapse;
            }
        });

        txtSelectGrey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectGreyCollapse) {
                    AppUtils.LayoutExpansionHandler.expand(llSelectGrey, viewGreyBoundary);
                    AppUtils.hideVirtualKeyboard(getActivity(), txtSelectGrey);
                } else {
                    AppUtils.LayoutExpansionHandler.collapse(llSelectGrey, viewGreyBoundary);
                }
                mSelectGreyCollapse = !mSelectGreyCollapse;
            }
        });

        imgSelectGrey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectGreyCollapse) {
                    AppUtils.LayoutExpansionHandler.expand(llSelectGrey, viewGreyBoundary);
                    AppUtils.hideVirtualKeyboard(getActivity(), imgSelectGrey);
                } else {
                    AppUtils.LayoutExpansionHandler.collapse(llSelectGrey, viewGreyBoundary);
                }
                mSelectGreyCollapse = !mSelectGreyCollapse;
            }
        });

        txtDesiredLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDesiredLevelCollapse) {
                    AppUtils.LayoutExpansionHandler.expand(llDesiredLevel, viewDesiredLevelBoundary);
                    AppUtils.hideVirtualKeyboard(getActivity(), txtDesiredLevel);
                } else {
                    AppUtils.LayoutExpansionHandler.collapse(llDesiredLevel, viewDesiredLevelBoundary);
                }
                mDesiredLevelCollapse = !mDesiredLevelCollapse;
            }
        });

        imgSelectDesiredLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDesiredLevelCollapse) {
                    AppUtils.LayoutExpansionHandler.expand(llDesiredLevel, viewDesiredLevelBoundary);
                    AppUtils.hideVirtualKeyboard(getActivity(), imgSelectDesiredLevel);
                } else {
                    AppUtils.LayoutExpansionHandler.collapse(llDesiredLevel, viewDesiredLevelBoundary);
                }
                mDesiredLevelCollapse = !mDesiredLevelCollapse;
            }
        });

        llAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int instructionCount = llInstructionsHolder.getChildCount();
                // A new row is added only when there are no rows yet or every existing row has
                // text. When a row is empty, isTextInstructionEmpty shows the fill instruction
                // Snackbar instead.
                if (!isTextInstructionEmpty() || instructionCount <= 0) {
                    addInstructionsLayout();
                }
            }
        });
        imgDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideVirtualKeyboard(getActivity(), imgDoneBtn);
                // The progress dialog is shown before any permission prompt. Every path after this
                // point, whether saving, the Error event or a denied permission, closes it.
                AppUtils.showProgressDialog(getActivity());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int readCamera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    if (readCamera != PackageManager.PERMISSION_GRANTED) {
                        // Camera and storage are requested together with code 0, and
                        // mPermissionIdFor = 2 tells onRequestPermissionsResult to resume saving
                        // after the grant.
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        mPermissionIdFor = 2;
                    } else {
                        addBlackBookData();
                    }
                }else{
                    addBlackBookData();
                }
            }
        });

        imgEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgDoneBtn.setVisibility(View.VISIBLE);
                imgEditBtn.setVisibility(View.GONE);
                // FORMULA items unlock only the client name, the client notes and the rating.
                if (mInstructionType == InstructionType.FORMULA) {
                    edtClientName.setVisibility(View.VISIBLE);
                    txtClientNameLabel.setVisibility(View.VISIBLE);
                    viewDividerClientName.setVisibility(View.VISIBLE);
                    edtClientNotes.setVisibility(View.VISIBLE);
                    txtClientNotesLabel.setVisibility(View.VISIBLE);
                    viewDividerClientNotes.setVisibility(View.VISIBLE);
                    edtClientName.setEnabled(true);
                    edtClientNotes.setEnabled(true);
                    rbBlackbook.setEnabled(true);
                } else {
                    // Other types show and unlock all fields, re-hide what STYLE or CUT do not
                    // use, and unlock the step rows.
                    setValuesOnClickEdit();
                    if (mInstructionType == InstructionType.STYLE)
                        disableForStyle();
                    else if (mInstructionType == InstructionType.CUT)
                        disableForCut();
                    enableInstructions();
                    // The stored instruction list is dropped because saving rebuilds it from the
                    // visible rows through prepareInstruction.
                    mBlackBookItem.setInstructions(null); //remove the existing instructions
                    imgDeleteButton.setVisibility(View.VISIBLE);
                    imgCaptureImage.setVisibility(View.VISIBLE);
                    llAddMore.setVisibility(View.VISIBLE);
                }
            }
        });

        imgDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteBlackBookDialog(v);
            }
        });

        imgCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int readCamera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    if (readCamera != PackageManager.PERMISSION_GRANTED) {
                        // Same request code as the done button, but mPermissionIdFor = 1 makes a
                        // grant continue with getImage.
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        mPermissionIdFor = 1;
                    } else {
                        getImage();
                    }
                } else {
                    getImage();
                }
            }
        });

        edtClientName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Index 0 selects the client name's dismiss flag in showPrivacyDialogAgain.
                    // The notes field below uses index 1.
                    final int index = 0;
                    showPrivacyDialog(index);
                }
            }
        });

        edtClientNotes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    final int index = 1;
                    showPrivacyDialog(index);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting focus on the parent layout keeps the client fields from holding focus on
        // resume, because their focus listeners open the privacy dialog. This works only if the
        // layout accepts focus.
        llParentLayout.requestFocus();
    }

    /* using Camera Intent to get Image */
    private void getImage() {
        // Cover image pick. A non-null result also sets hasCoverImageSet, so addBlackBookData
        // uploads it on save.
        requestImage(new CameraResultListner() {
            @Override
            public void onCameraResult(Bitmap bitmap) {
                if (bitmap != null) {
                    hasCoverImageSet = true;
                    imgCoverPage.setImageBitmap(bitmap);
                }

            }
        });
    }

    /**
     * it checks whether any instruction text is empty or not
     *
     * @return true : if empty
     * false  : if not empty
     */
    private boolean isTextInstructionEmpty() {
        // Stops at the first empty row and shows the fill instruction Snackbar as a side effect.
        // With zero rows it returns false.
        int count = llInstructionsHolder.getChildCount();
        for (int i = 0; i < count; i++) {
            View instView = llInstructionsHolder.getChildAt(i);
            RelativeLayout relativeLayout = (RelativeLayout) instView;
            EditText textInstruction = (EditText) relativeLayout.findViewById(R.id.etInstruction);
            if (textInstruction.getText().length() == 0) {// EDIT TEXT IS EMPTY
                Snackbar.make(llParentLayout, getString(R.string.fill_instruction), Snackbar.LENGTH_SHORT).show();
                return true;
            } else {
                // EDIT TEXT IS NOT EMPTY
                continue;
            }
        }
        // EDIT TEXT IS NOT EMPTY
        return false;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both flows use request code 0, so mPermissionIdFor decides what to resume. Both
        // permissions must be granted; otherwise only the progress dialog is closed.
        switch (requestCode) {
            case 0:
                if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    if (mPermissionIdFor == 1) {
                        getImage();
                    } else if (mPermissionIdFor == 2) {
                        addBlackBookData();
                    }

                } else
                    AppUtils.hideProgressDialog();
                break;
        }
    }

    /**
     * add the data to MyBlacbook Item
     */
    private void addBlackBookData() {
        // The cover is uploaded first and addData runs in its callback. A failed upload still
        // saves the data, and the item keeps whatever cover path it already had.
        if (hasCoverImageSet) {
            mFillColorPresenter.uploadImage(((BitmapDrawable) imgCoverPage.getDrawable()).getBitmap(),
                    new FillColorModel.UploadImageListener() {
                        @Override
                        public void onImageUploaded(String path) {
                            Log.i("ImagePath", path);
                            mBlackBookItem.setCoverImage(path);
                            addData();

                        }

                        @Override
                        public void onImageUploadedError(String msg) {
                            Log.i("ImagePath", "Error in Image uploading!! Only data being sent.");
                            Snackbar.make(llParentLayout, getActivity().getString(R.string.imageUploadError), Snackbar.LENGTH_SHORT).show();
                            addData();
                        }
                    });
        } else {
            addData();
        }
    }

    private View addInstructionsLayout() {
        // Inflated with the holder as parent so the row gets its layout params, but attached by
        // addView so that the child count includes the new row.
        final View addInstructionsView = getActivity().getLayoutInflater().inflate(R.layout.row_step_instruction, llInstructionsHolder, false);

        llInstructionsHolder.addView(addInstructionsView);

        TextView txtStep = (TextView) addInstructionsView.findViewById(R.id.txt_step);
        // The count after adding is the new row's 1-based step number: with two rows already
        // present, this row becomes step 3.
        final int count = llInstructionsHolder.getChildCount();
        txtStep.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        txtStep.setText(String.format(getString(R.string.txt_step) + count));
        // The row and its remove icon get the same tag, step label + count. findViewWithTag checks
        // each row before its children, so removing by the icon's tag returns the row itself.
        addInstructionsView.setTag(getString(R.string.txt_step) + count);
        ImageView imgRemove;
        imgRemove = (ImageView) addInstructionsView.findViewById(R.id.img_remove);
        imgRemove.setTag(getString(R.string.txt_step) + count);
        EditText editText = (EditText) addInstructionsView.findViewById(R.id.etInstruction);
        ImageView img_camera = (ImageView) addInstructionsView.findViewById(R.id.img_Camera);
        img_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row has its own callback that writes the picked bitmap into that row's
                // round image. prepareInstruction later uploads that image.
                requestImage(new CameraResultListner() {
                    @Override
                    public void onCameraResult(Bitmap bitmap) {
                        if (bitmap != null) {
                            CircleImageView imgCameraCover = (CircleImageView) addInstructionsView.findViewById(R.id.IntCoverImage);
                            imgCameraCover.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });

        imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count captured when the row was created goes to removeStepDialog, which uses
                // it to decide whether the add step button stays visible.
                removeStepDialog(v, count);
            }
        });

        // The add step label names the next step number, so after step 3 it shows the step 4
        // label.
        txtAddStep.setText(String.format(getString(R.string.txt_add_step) + (count + 1)));

        // Rows up to the seventh keep the add step button visible. Adding the eighth hides it,
        // which caps the list at eight rows.
        if (count <= 7) {
            llAddMore.setVisibility(View.VISIBLE);
        } else {
            llAddMore.setVisibility(View.GONE);
        }

        // Tapping a step's text collapses all four pickers so an open list does not stay on screen
        // while the user types.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.LayoutExpansionHandler.collapse(llColorFormula, null);
                AppUtils.LayoutExpansionHandler.collapse(llStartingLevel, viewStartingLevelBoundary);
                AppUtils.LayoutExpansionHandler.collapse(llSelectGrey, viewGreyBoundary);
                AppUtils.LayoutExpansionHandler.collapse(llDesiredLevel, viewDesiredLevelBoundary);

            }
        });

        return addInstructionsView;
    }

    private void removeStepDialog(final View v, final int count) {
        new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                .setIcon(R.mipmap.matrix_icon)
                .setTitle(getActivity().getString(R.string.text_warning))
                .setMessage(getActivity().getResources().getString(R.string.remove_step_msg))
                .setPositiveButton(getActivity().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the row whose tag matches the tapped icon. The remaining rows
                        // are then renumbered 1..n in their labels and tags so the next removal
                        // finds the right row.
                        View viewToRemove = llInstructionsHolder.findViewWithTag(v.getTag());
                        llInstructionsHolder.removeView(viewToRemove);
                        int count1 = llInstructionsHolder.getChildCount();
                        for (int i = 0; i < count1; i++) {
                            View instClientView = llInstructionsHolder.getChildAt(i);
                            RelativeLayout relativeLayout1 = (RelativeLayout) instClientView;
                            TextView txtStep = (TextView) relativeLayout1.findViewById(R.id.txt_step);
                            txtStep.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                            txtStep.setText(String.format(getString(R.string.txt_step) + (i + 1)));
                            // keep tags in step with the new numbering so later removals find the right row
                            String stepTag = getString(R.string.txt_step) + (i + 1);
                            relativeLayout1.setTag(stepTag);
                            relativeLayout1.findViewById(R.id.img_remove).setTag(stepTag);
                        }
                        // After renumbering, the add step label again shows the next free number,
                        // n + 1.
                        txtAddStep.setText(String.format(getString(R.string.txt_add_step) + (count1 + 1)));

                        // Visibility of the add step button here is decided by the count captured
                        // when the removed row was created, not by the new row count.
                        if (count <= 8) {
                            llAddMore.setVisibility(View.VISIBLE);
                        } else {
                            llAddMore.setVisibility(View.GONE);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getActivity().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void deleteBlackBookDialog(final View v) {
        new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                .setIcon(R.mipmap.matrix_icon)
                .setTitle(getActivity().getString(R.string.text_warning))
                .setMessage(getActivity().getResources().getString(R.string.remove_blackbook_msg))
                .setPositiveButton(getActivity().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Deletes by the item's user technique id. This button is shown only for
                        // existing items, which have that id set.
                        mFillColorPresenter.deleteUserTechnique(mBlackBookItem.getUserTechniquesId());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getActivity().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here keeps EventBus from delivering events to views that ButterKnife is
        // about to unbind.
        EventBus.getDefault().unregister(this);
        butterknife.ButterKnife.unbind(this);
    }

    private void fillColorFormula() {
        // Rebuilds the type list from the colour formula string array, one TextView per entry,
        // each sized in pixels from the dimen resource.
        final String[] array = getResources().getStringArray(R.array.color_formula);
        llColorFormula.removeAllViews();

        for (int i = 0; i < array.length; i++) {
            final String color = array[i];

            TextView txtColor = new TextView(getActivity());
            txtColor.setText(color);
            txtColor.setPadding(2, 2, 2, 2);
            txtColor.setTextColor(getResources().getColor(R.color.user_input_text));
            txtColor.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_34));
            llColorFormula.addView(txtColor);

            txtColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a colour collapses the list, records the choice on the item and in
                    // the holder, resets the collapse flag and unlocks the rest of the form.
                    AppUtils.LayoutExpansionHandler.collapse(llColorFormula, null);
                    mBlackBookItem.setColorFormula(color);
                    txtColorFormulaHolder.setText(color);
                    mColorFormulaCollapse = true;
                    enableForColorFormula();
                }
            });
        }
    }

    private void fillCutFormula() {
        // Same construction as fillColorFormula but from the cut array. The chosen cut is also
        // stored through setColorFormula.
        final String[] array = getResources().getStringArray(R.array.cuts_formula);
        llColorFormula.removeAllViews();

        for (int i = 0; i < array.length; i++) {
            final String cut = array[i];

            TextView txtCut = new TextView(getActivity());
            txtCut.setText(cut);
            txtCut.setPadding(2, 2, 2, 2);
            txtCut.setTextColor(getResources().getColor(R.color.user_input_text));
            txtCut.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_34));
            llColorFormula.addView(txtCut);

            txtCut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.LayoutExpansionHandler.collapse(llColorFormula, null);
                    mBlackBookItem.setColorFormula(cut);
                    txtColorFormulaHolder.setText(cut);
                    mColorFormulaCollapse = true;
                    enableForColorFormula();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes only from requestImage. A gallery pick returns a content URI in the
        // data, while the camera writes to mMediaFile and returns no URI.
        if (requestCode == 0) {

            if (resultCode == Activity.RESULT_OK) {
                Uri selectedImage = null;
                Bitmap bmp = null;
                if (data != null && data.getData() != null) {
                    selectedImage = data.getData();
                } else if (mMediaFile != null) {
                    bmp = BitmapFactory.decodeFile(mMediaFile.getPath());
                }

                if (selectedImage != null) {


                    try {
                        bmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // AppUtils.rotateBitmap receives both the file and the URI so it can correct
                // orientation for either source.
                bmp = AppUtils.rotateBitmap(getActivity(), bmp, mMediaFile, selectedImage);
                if (cameraDataListner != null && bmp != null) {
                    // Scaled to a width of 512 px while keeping the aspect ratio. A 4000x3000
                    // photo becomes 512 x (3000 * 512 / 4000) = 512x384.
                    bmp = Bitmap.createScaledBitmap(bmp, 512, (int) (bmp.getHeight() * (512.0 / bmp.getWidth())), true);
                    cameraDataListner.onCameraResult(bmp);
                }

            }
            // The listener is cleared for every result, including a cancel, so a later pick never
            // reaches a stale row or cover.
            cameraDataListner = null;
        }
    }

    private void requestImage(CameraResultListner cameraDataListner) {
        final List<Intent> cameraIntents = new ArrayList<>();
        // Camera output goes to a "MyMatrix" folder in external storage, which is created on first
        // use.
        File directory = new File(Environment.getExternalStorageDirectory()
                + File.separator + "MyMatrix");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String pattern = "yyyyMMdd_HHmmss";
        String simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
        try {
            // File.createTempFile adds generated digits between the "IMG_" + timestamp prefix and
            // ".jpg", so two captures in the same second still get different files.
            mMediaFile = File.createTempFile("IMG_" + simpleDateFormat, ".jpg", directory);
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            final PackageManager packageManager = getActivity().getPackageManager();
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            // One explicit capture intent is built per camera activity, each writing to the
            // temporary file through the FileProvider URI. If the file cannot be created, only the
            // gallery option is offered.
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(getActivity(), AppConstants.FILE_PROVIDER_AUTHORITY, mMediaFile));
                cameraIntents.add(intent);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Filesystem.
        final Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Upload Image from");

        // Add the camera options.
        Parcelable[] paracelable = cameraIntents.toArray(new Parcelable[cameraIntents.size()]);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, paracelable);

        startActivityForResult(chooserIntent, 0);
        // The listener is stored right after starting the chooser. The result arrives later, in
        // onActivityResult, which reads this field.
        this.cameraDataListner = cameraDataListner;
    }

    /**
     * it shows the Information dialog
     *
     * @param index: index of the field whose dialog can be suppressed with don't show again
     */

    public void showPrivacyDialog(final int index) {
        // The dialog appears on every focus of a field until "don't show again" is tapped for that
        // field's index.
        if (showPrivacyDialogAgain[index]) {
            new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                    .setTitle(getActivity().getString(R.string.information))
                    .setMessage(getActivity().getResources().getString(R.string.privacy_msg))
                    .setPositiveButton(getActivity().getString(R.string.gen_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getActivity().getString(R.string.dont_show_again), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showPrivacyDialogAgain[index] = false;
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * One-method callback receiving the rotated and scaled bitmap from onActivityResult. It is
     * called only with a non-null bitmap.
     */
    private interface CameraResultListner {
        void onCameraResult(Bitmap bitmap);
    }

    public void backButtonHandler() {
        // Asks before leaving only when something was entered, the user is not family, and the
        // form is in editing mode. Yes saves, and the success event then closes the form; No
        // leaves without saving; Cancel stays on the form.
        if (isEdited() && !isFamily && imgDoneBtn.getVisibility() == View.VISIBLE) {
            AlertDialog.Builder altDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
            altDialog.setTitle(getString(R.string.text_warning));
            altDialog.setMessage(getString(R.string.msg_exit_bb));
            altDialog.setIcon(R.mipmap.matrix_icon);
            altDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtils.showProgressDialog(getActivity());
                    addBlackBookData();
                }
            });
            altDialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mCardActivity.pressBack();
                }
            });
            altDialog.setNeutralButton(getString(R.string.qr_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel(); //this will in-turn stop the dialog
                }
            });
            altDialog.show();
        } else {
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                mCardActivity.pressBack();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host activity is not a CardActivity.
        mCardActivity = (CardActivity) context;
    }

    private boolean isEdited() {
        // Only direct EditText children of the parent layout are checked here. Fields nested
        // inside rows are covered only through the holder texts and step rows checked below.
        for (int i = 0; i < llParentLayout.getChildCount(); i++) {
            View view = llParentLayout.getChildAt(i);
            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                if (editText.getText().length() > 0)
                    return true;
            }
        }
        // A visible holder whose text no longer contains the select key counts as an edit. Holders
        // hidden with GONE, such as the level selectors for cut items, are skipped.
        if (txtColorFormulaHolder.getVisibility() == View.VISIBLE && !txtColorFormulaHolder.getText().toString().contains(getString(R.string.key_select))) {
            return true;
        }

        if (txtStartingLevel.getVisibility() == View.VISIBLE && !txtStartingLevel.getText().toString().contains(getString(R.string.key_select))) {
            return true;
        }

        if (txtSelectGrey.getVisibility() == View.VISIBLE && !txtSelectGrey.getText().toString().contains(getString(R.string.key_select))) {
            return true;
        }
        if (txtDesiredLevel.getVisibility() == View.VISIBLE && !txtDesiredLevel.getText().toString().contains(getString(R.string.key_select))) {
            return true;
        }
        // Any step with text also counts as an edit, so a form with only one filled step still
        // triggers the save prompt.
        if (llInstructionsHolder != null) {
            int count = llInstructionsHolder.getChildCount();
            for (int i = 0; i < count; i++) {
                RelativeLayout relativeLayout = (RelativeLayout) llInstructionsHolder.getChildAt(i);
                EditText textInstruction = (EditText) relativeLayout.findViewById(R.id.etInstruction);
                if (textInstruction.getText().length() > 0)
                    return true;
            }
        }
        return false;
    }

    private void collapseExpandedView() {
        for (int i = 0; i < llParentLayout.getChildCount(); i++) {

            View v = llParentLayout.getChildAt(i);
            if (v instanceof EditText) {
                EditText editText = (EditText) v;
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.LayoutExpansionHandler.collapse(llColorFormula, null);
                        AppUtils.LayoutExpansionHandler.collapse(llStartingLevel, viewStartingLevelBoundary);
                        AppUtils.LayoutExpansionHandler.collapse(llSelectGrey, viewGreyBoundary);
                        AppUtils.LayoutExpansionHandler.collapse(llDesiredLevel, viewDesiredLevelBoundary);
                    }
                });
            }
        }
    }

    public interface OnBackPressedHandle {

        void pressBack();
    }
}
