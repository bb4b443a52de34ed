/*
 * Shows and edits a user's profile as a form of fixed fields plus four expandable sections (work,
 * education, about you, public info), then validates and submits it. Every editable view carries a
 * tag that doubles as a key in one submit map; the map is seeded from the stored profile in
 * onCreate, updated when a field loses focus or a spinner, radio button or date picker changes,
 * and refilled into fields when a section is rebuilt. Section bodies exist only while open:
 * opening one inflates it from the model and the map, and empties every other section. Lists of
 * states, interests, specialties, products and distributor or educator choices arrive as EventBus
 * events, received only between onResume and onPause. submitClicked flushes the focused field,
 * checks the rules for the chosen user type plus the phone and zip formats, and passes the map and
 * the three selection maps to the presenter.
 */
package com.brisavel.MyMatrixFamily.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ProfileDataModel;
import com.brisavel.MyMatrixFamily.data.ProfileListResponse;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.SpinnerDataResponse;
import com.brisavel.MyMatrixFamily.data.StateViewModel;
import com.brisavel.MyMatrixFamily.data.UserType;
import com.brisavel.MyMatrixFamily.presenter.ProfilePresenter;
import com.brisavel.MyMatrixFamily.presenter.RegisterPresenter;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.adapter.SimpleTextListAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfileEditFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener {

    /**
     * Only TEXT and NUM have a case in addCustomEditText; any other value keeps the input type the
     * custom layout was inflated with.
     */
    private static final int INPUT_TYPE_TEXT = 0;
    private static final int INPUT_TYPE_NUM = 1;
    private static final int INPUT_TYPE_MOBILE_NUM = 2;
    /**
     * Bound views are assigned by ButterKnife.bind in onCreateView and set to null in
     * onDestroyView, so they are valid only while the fragment has a view.
     */
    @Bind(R.id.header_work_experience)
    RelativeLayout mHeaderWork;
    @Bind(R.id.header_education)
    RelativeLayout mHeaderEducation;
    @Bind(R.id.header_about_u)
    RelativeLayout mHeaderAboutU;
    @Bind(R.id.header_public_profile)
    RelativeLayout mHeaderPublicInfo;
    @Bind(R.id.lnr_userInfoContainer)
    LinearLayout mProfileInfoContainer;
    @Bind(R.id.child_work_experience)
    FrameLayout mChildWork;
    @Bind(R.id.child_education)
    FrameLayout mChildEducation;
    @Bind(R.id.child_about_u)
    FrameLayout mChildAboutYou;
    @Bind(R.id.child_public_profile)
    FrameLayout mChildPublicInfo;
    @Bind(R.id.child_badges)
    FrameLayout mChildBadges;
    @Bind(R.id.child_salon_acc_info)
    FrameLayout mChildSalonAcc;
    @Bind(R.id.edit_Firstname)
    EditText mEditFirstname;
    @Bind(R.id.edit_Lastname)
    EditText mEditLastname;
    @Bind(R.id.edit_Website)
    EditText mEditWebsite;
    @Bind(R.id.edit_Email)
    EditText mEditEmail;
    @Bind(R.id.edit_Mobile)
    EditText mEditMobile;
    @Bind(R.id.edit_City)
    EditText mEditCity;
    @Bind(R.id.spinner_States)
    Spinner spinner_States;
    @Bind(R.id.edit_Date)
    EditText mEditDate;
    @Bind(R.id.edit_Bio)
    EditText mEditBio;
    /**
     * Holds the id string last picked in the distributor or educator spinner; createSpinnerLayout
     * resets it each time it builds a new spinner.
     */
    private String mSpinnerSelectedItem;
    /**
     * Declared as a HashMap but created as a LinkedHashMap in onCreate, so keys iterate in the
     * order they were first put. Its keys are the same strings used as view tags, which is how
     * focus, spinner and refill code find a field's entry.
     */
    private HashMap<String, Object> mDataSubmitMap;
    /**
     * Profile snapshot read from RuntimeData in onCreate; fields are filled from it first, then
     * overridden by any value already in the submit map.
     */
    private ProfileDataModel mDataModel;
    private Activity mContext;
    /**
     * Starts from the model's user type in initialize and changes with the user-type radio group;
     * submitClicked writes its value as ProfileTypeId and uses it to choose the required field.
     */
    private UserType mUserSelected;
    /**
     * Assigned only in fillAboutU; createStudentLayout, addCustomEditText and createSpinnerLayout
     * all add to it, so the about-you section must have been built before any of them run.
     */
    private LinearLayout mCustomTypeContainer;
    /**
     * Keyed by item key; insertion order keeps the server's order, which is the order the
     * checkboxes appear in. The selected flag lives on each StateViewModel and is what gets
     * submitted.
     */
    private LinkedHashMap<String, StateViewModel> mInterestsMap;
    private LinkedHashMap<String, StateViewModel> mSpecializeMap;
    private LinkedHashMap<String, StateViewModel> mProductsCarriedMap;
    /**
     * Graduation date field of the student layout, kept as a field so its click listener can open
     * the date picker on it.
     */
    private AppCompatEditText mEdtGraduationDate;
    private ProfilePresenter mProfilePresenter;
    /**
     * Ids of the six section frames and the four headers, filled in initialize and read by
     * collapseOtherParents.
     */
    private int[] mViewArray;
    private int[] mParentArray;
    /**
     * Pairs of id and state name from the SpinnerDataResponse of type NONE; null until that
     * response arrives. Every state spinner matches and stores the name (second), not the id.
     */
    private List<Pair<Integer, String>> stateList;
    /**
     * Last state chosen in the work, public-info and main spinners; because sections are rebuilt
     * on each opening, these restore the user's choice instead of the model's value.
     */
    String stateWork,stateProfessional,stateMain;

    private final EventBus mEventBus = EventBus.getDefault();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataModel = RuntimeData.getsProfileData();
        // getActivity is read once here; later lookups such as getChildCount and collapseParent
        // search the activity's views through this reference.
        mContext = getActivity();
        mProfilePresenter = new ProfilePresenter(mContext);
        mInterestsMap = new LinkedHashMap<>();
        mSpecializeMap = new LinkedHashMap<>();
        mProductsCarriedMap = new LinkedHashMap<>();
        mDataSubmitMap = new LinkedHashMap<>();
        // Seeding before any view exists means the listeners only ever overwrite keys; fields the
        // user never touches are still submitted with their stored values.
        initializeDataMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_edit_layout, container, false);
        ButterKnife.bind(this, view);
        initialize();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so events posted while paused are not delivered to this
        // fragment; onPause undoes it before calling super.
        mEventBus.register(this);
    }

    @Override
    public void onPause() {
        mEventBus.unregister(this);
        super.onPause();
    }

    @Subscribe
    public void onEventMainThread(Object object) {
        if (object instanceof ProfileListResponse) {
            AppUtils.hideProgressDialog();
            ProfileListResponse profileListResponse = (ProfileListResponse) object;
            // The three lists from the response fill the maps first, giving every available option
            // a checkbox entry.
            List<StateViewModel> interests = profileListResponse.getListInterests();
            List<StateViewModel> specialized = profileListResponse.getListSpecialized();
            List<StateViewModel> productsCarried = profileListResponse.getMatrixProducstsCarried();

            for (StateViewModel stateInterest : interests) {
                mInterestsMap.put(stateInterest.getKey(), stateInterest);
            }
            for (StateViewModel stateSpecial : specialized) {
                mSpecializeMap.put(stateSpecial.getKey(), stateSpecial);
            }
            for (StateViewModel stateProd : productsCarried) {
                mProductsCarriedMap.put(stateProd.getKey(), stateProd);
            }
            //Setting selected data
            if (mDataModel.getListInterests() != null) {
                for (StateViewModel stateInterest : mDataModel.getListInterests()) {
                    mInterestsMap.put(stateInterest.getKey(), stateInterest);
                }
            }
            if (mDataModel.getListSpecialized() != null) {
                for (StateViewModel stateSpecial : mDataModel.getListSpecialized()) {
                    mSpecializeMap.put(stateSpecial.getKey(), stateSpecial);
                }
            }
            if (mDataModel.getMatrixProducstsCarried() != null) {
                for (StateViewModel stateProd : mDataModel.getMatrixProducstsCarried()) {
                    mProductsCarriedMap.put(stateProd.getKey(), stateProd);
                }
            }
        } else if (object instanceof SpinnerDataResponse) {
            AppUtils.hideProgressDialog();
            SpinnerDataResponse spinnerDataResponse = (SpinnerDataResponse) object;
            if (spinnerDataResponse.isStatusSuccess()) {
                // A response of type NONE carries the state list; the main spinner gets its
                // adapter only if it has none yet, so a repeated response does not reset it.
                if (spinnerDataResponse.getType() == UserType.NONE) {
                    stateList = spinnerDataResponse.getPairList();
                    if (spinner_States.getAdapter() == null) {
                        setInitialStates();
                    }
                } else {
                    // Any other type is the distributor or educator list and becomes a spinner
                    // inside the about-you section.
                    createSpinnerLayout(spinnerDataResponse.getType(), spinnerDataResponse.getPairList());
                }

            }
        }

    }

    /**
     * With a state list the main spinner gets its adapter; without one it keeps no adapter and
     * only gets its margins. Tag and listener are set in both cases, then the selection is
     * restored.
     */
    private void setInitialStates() {
        if(stateList != null) {
            SimpleTextListAdapter adapter = new SimpleTextListAdapter(mContext, stateList);
            spinner_States.setAdapter(adapter);
        }
        else{
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            float margvert = getResources().getDimension(R.dimen.profile_spinner_states_margins_vertical);
            int marghrz = (int)getResources().getDimension(R.dimen.profile_spinner_margins_horz);
            int margvertf = (int)margvert;
            lp.setMargins(marghrz,margvertf,marghrz,margvertf);
            spinner_States.setLayoutParams(lp);
        }
        spinner_States.setTag("State");
        spinner_States.setOnItemSelectedListener(this);
        // On the first fill the model's state is used and remembered in stateMain; afterwards
        // stateMain, set by onItemSelected, takes over.
        if (stateMain == null) {
            String state = mDataModel.getState();
            if (state != null && !state.equals("")) {
                setSpinnerDefault(state, spinner_States);
                stateMain = state;
            }
        }
        else{
            // The loop does not stop at a match, so if two entries share a name the last one ends
            // up selected.
            for (int i = 0; i < stateList.size(); i++) {
                if (stateList.get(i).second.equals(stateMain)) {
                    spinner_States.setSelection(i);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_work_experience:
                if (getChildCount(R.id.child_work_experience) > 0) {
                    collapseParent(R.id.child_work_experience, R.id.header_work_experience);
                } else {
                    fillWorkData();
                    collapseOtherParents(R.id.child_work_experience, R.id.header_work_experience);
                }
                break;
            case R.id.header_education:
                if (getChildCount(R.id.child_education) > 0) {
                    collapseParent(R.id.child_education, R.id.header_education);
                } else {
                    fillEducationData();
                    collapseOtherParents(R.id.child_education, R.id.header_education);
                }
                break;
            case R.id.header_about_u:
                if (getChildCount(R.id.child_about_u) > 0) {
                    collapseParent(R.id.child_about_u, R.id.header_about_u);
                } else {
                    fillAboutU();
                    collapseOtherParents(R.id.child_about_u, R.id.header_about_u);
                }
                break;
            case R.id.header_public_profile:
                if (getChildCount(R.id.child_public_profile) > 0) {
                    collapseParent(R.id.child_public_profile, R.id.header_public_profile);
                } else {
                    fillPublicUserInfo();
                    collapseOtherParents(R.id.child_public_profile, R.id.header_public_profile);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Recurses through containers and attaches the listener only to EditText leaves; spinners,
     * checkboxes and other views are left untouched. A null view is ignored.
     */
    private static void applyListener(final View v, View.OnFocusChangeListener listener) {
        if (v == null) {
            return;
        }
        if (v instanceof ViewGroup) {
            applyListener((ViewGroup) v, listener);
        } else if (v instanceof EditText) {
            v.setOnFocusChangeListener(listener);
        }
    }

    /**
     * Passes each direct child to the matching overload, so the whole subtree is visited depth
     * first.
     */
    private static void applyListener(final ViewGroup v, View.OnFocusChangeListener listener) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyListener((ViewGroup) child, listener);
            } else {
                applyListener(child, listener);
            }
        }
    }

    /**
     * Looked up through the activity, so the fragment's view must be attached; an open section has
     * children and a closed one has none, because collapsing removes them all.
     */
    private int getChildCount(int resId) {
        ViewGroup viewGroup = (ViewGroup) mContext.findViewById(resId);
        return viewGroup.getChildCount();
    }

    /**
     * Sets every ImageView directly inside the header to the plus icon, then removes the section
     * body's views, which also marks the section as closed for getChildCount.
     */
    private void collapseParent(int child, int parent) {
        ViewGroup viewGroup = (ViewGroup) mContext.findViewById(parent);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof ImageView) {
                ImageView obj = (ImageView) viewGroup.getChildAt(i);
                obj.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.plus));
            }
        }
        ViewGroup viewGroup1 = (ViewGroup) mContext.findViewById(child);
        viewGroup1.removeAllViews();
    }

    /**
     * Empties every frame in mViewArray except the one being opened, including the badges and
     * salon account frames, which have no header of their own.
     */
    private void collapseOtherParents(int child, int parent) {

        for (int aViewArray : mViewArray) {
            if (aViewArray != child) {
                ViewGroup viewGroup = (ViewGroup) mContext.findViewById(aViewArray);
                viewGroup.removeAllViews();
            }
        }

        // Every other header's icons are set to plus, while the opened header's icons become the
        // collapse drawable; only ImageView children directly under each header are changed.
        for (int mParentArray1 : mParentArray) {
            if (parent != mParentArray1) {
                int count = ((ViewGroup) mContext.findViewById(mParentArray1)).getChildCount();
                for (int j = 0; j < count; j++) {
                    if (((ViewGroup) mContext.findViewById(mParentArray1)).getChildAt(j) instanceof ImageView) {
                        ImageView obj = (ImageView) ((ViewGroup) mContext.findViewById(mParentArray1)).getChildAt(j);
                        obj.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.plus));
                    }
                }
            } else {
                int count = ((ViewGroup) mContext.findViewById(parent)).getChildCount();
                for (int j = 0; j < count; j++) {
                    if (((ViewGroup) mContext.findViewById(parent)).getChildAt(j) instanceof ImageView) {
                        ImageView obj = (ImageView) ((ViewGroup) mContext.findViewById(parent)).getChildAt(j);
                        obj.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.collapse));
                    }
                }
            }
        }
    }

    /**
     * Shows the progress dialog and starts both requests; their answers come back as events that
     * close the dialog and fill the state spinner and the checkbox maps.
     */
    private void initialize() {
        AppUtils.showProgressDialog(mContext);
        mProfilePresenter.getDynamicFormData();
        mProfilePresenter.getStates();

        // Without a key listener and soft keyboard the email field cannot be edited, though it
        // still shows the stored address.
        mEditEmail.setKeyListener(null);
        mEditEmail.setShowSoftInputOnFocus(false);

        mEditFirstname.setText(mDataModel.getFirstName());
        mEditLastname.setText(mDataModel.getLastName());
        mEditWebsite.setText(mDataModel.getWebsite());
        mEditEmail.setText(mDataModel.getEmailId());
        mEditMobile.setText(mDataModel.getMobileNumber());
        mEditCity.setText(mDataModel.getCity());
        String birthDate = mDataModel.getBirthDay();
        // The literal 01-01-0001 is treated as no date and leaves the birthday field empty.
        if (!birthDate.equals("01-01-0001")) {
            mEditDate.setText(birthDate);
        }
        mEditBio.setText(mDataModel.getDesc());

        // Each tag equals the key seeded in initializeDataMap, so focus loss and submit write
        // straight back to the matching entry.
        mEditFirstname.setTag("FirstName");
        mEditLastname.setTag("LastName");
        mEditWebsite.setTag("Website");
        mEditEmail.setTag("Email");
        mEditMobile.setTag("MobileNumber");
        mEditCity.setTag("City");
        mEditDate.setTag("Birthday");
        spinner_States.setTag("State");
        spinner_States.setOnItemSelectedListener(this);
        spinner_States.setOnTouchListener(this);
        mEditBio.setTag("Bio");
        // Typing is disabled, so the birthday can only change through the picker opened on click.
        mEditDate.setKeyListener(null);

        mEditDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendar(mEditDate, "Birthday");
                mEditDate.setShowSoftInputOnFocus(false);
            }
        });


        mHeaderWork.setOnClickListener(this);
        mHeaderEducation.setOnClickListener(this);
        mHeaderAboutU.setOnClickListener(this);
        mHeaderPublicInfo.setOnClickListener(this);

        // Adds focus listeners to every EditText already in the fixed form; section bodies
        // inflated later get theirs when they are built.
        applyListener(mProfileInfoContainer, this);

        // The ids are read only after binding, when the frames and headers exist.
        mViewArray = new int[]{mChildWork.getId(), mChildEducation.getId(), mChildAboutYou.getId(), mChildPublicInfo.getId(), mChildBadges.getId(), mChildSalonAcc.getId()};
        mParentArray = new int[]{mHeaderWork.getId(), mHeaderEducation.getId(), mHeaderAboutU.getId(), mHeaderPublicInfo.getId()};
        mUserSelected = UserType.getUser(mDataModel.getUserType());
    }

    /**
     * The picker opens on today and cannot go past it. The OnDateSetListener does nothing; the
     * date is taken only from the custom positive button.
     */
    private void showCalendar(final EditText textView, final String tag) {
        final Calendar calendar = Calendar.getInstance();

        final DatePickerDialog dialogDatePicker = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialogDatePicker.getDatePicker().setCalendarViewShown(false);

        dialogDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialogDatePicker.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getString(R.string.profile_date_choose), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DatePicker months are zero-based and Calendar.set expects the same, so picking 5
                // March 1990 gives month 2 and formats as 03-05-1990 in MM-dd-yyyy.
                final int day = dialogDatePicker.getDatePicker().getDayOfMonth();
                final int month = dialogDatePicker.getDatePicker().getMonth();
                final int year = dialogDatePicker.getDatePicker().getYear();
                final Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);

                String value = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault()).format(calendar.getTime());
                textView.setText(value);
                textView.setError(null);
                // The value is put into the map directly, so it counts even when the field never
                // gains and loses focus.
                mDataSubmitMap.put(tag, value);
            }
        });
        if (!dialogDatePicker.isShowing()) {
            dialogDatePicker.show();
        }
    }

    /**
     * Rebuilds the work section from scratch each time it opens. The local spinner_States here is
     * the work section's own spinner, not the bound field of the same name.
     */
    private void fillWorkData() {

        mChildWork.removeAllViews();
        LinearLayout salonWork = (LinearLayout) View.inflate(mContext, R.layout.profile_workitem_layout, null);
        EditText mEditSalonNmae = (EditText) salonWork.findViewById(R.id.edit_SalonName);
        EditText mEditSalonAdd1 = (EditText) salonWork.findViewById(R.id.edit_SalonAddress1);
        EditText mEditSalonAdd2 = (EditText) salonWork.findViewById(R.id.edit_SalonAddress2);
        EditText mEditSalonCity = (EditText) salonWork.findViewById(R.id.edit_SalonCity);
        Spinner spinner_States = (Spinner) salonWork.findViewById(R.id.spinner_States);
        EditText mEditSalonZip = (EditText) salonWork.findViewById(R.id.edit_SalonZip);

        // Before the state list has arrived this spinner gets no adapter, only its margins.
        if(stateList!=null) {
            SimpleTextListAdapter adapter = new SimpleTextListAdapter(mContext, stateList);
            spinner_States.setAdapter(adapter);
        }
        else{
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            float margvert = getResources().getDimension(R.dimen.profile_spinner_states_margins_vertical);
            int marghrz = (int)getResources().getDimension(R.dimen.profile_spinner_margins_horz);
            int margvertf = (int)margvert;
            lp.setMargins(marghrz,margvertf,marghrz,margvertf);
            spinner_States.setLayoutParams(lp);
        }

        mEditSalonNmae.setTag("SalonName");
        mEditSalonAdd1.setTag("Address1");
        mEditSalonAdd2.setTag("Address2");
        mEditSalonCity.setTag("SalonCity");
        mEditSalonZip.setTag("Zip");
        spinner_States.setTag("SalonState");
        spinner_States.setOnItemSelectedListener(this);
        spinner_States.setOnTouchListener(this);

        // Model values go in first; setTextToView then replaces them with map values, so edits
        // made before the section was last closed are shown again.
        mEditSalonNmae.setText(mDataModel.getSalonName());
        mEditSalonAdd1.setText(mDataModel.getAddress1());
        mEditSalonAdd2.setText(mDataModel.getAddress2());
        mEditSalonCity.setText(mDataModel.getSalonCity());
        mEditSalonZip.setText(mDataModel.getZip());

        //Setting selected spinner value
        if (stateWork == null) {
            String salonState = mDataModel.getSalonState();
            if (salonState != null && !salonState.equals("") && stateList != null) {
                setSpinnerDefault(salonState, spinner_States);
                stateWork = salonState;
            }
        }
        else{
            for (int i = 0; i < stateList.size(); i++) {
                if (stateList.get(i).second.equals(stateWork)) {
                    spinner_States.setSelection(i);
                }
            }
        }

        if (mDataSubmitMap != null) {
            setTextToView(salonWork);
        }
        // hideKeyboard moves focus to the work header and closes the soft keyboard; focus
        // listeners are added last, once the views are in place.
        mChildWork.addView(salonWork);
        mEditSalonNmae.requestFocus();
        hideKeyboard();
        applyListener(salonWork, this);
    }

    /**
     * Rebuilds the education section; its two fields use the same keys as the student fields in
     * the about-you section, so both places read and write the same entries.
     */
    private void fillEducationData() {
        mChildEducation.removeAllViews();
        LinearLayout educationLayout = (LinearLayout) View.inflate(mContext, R.layout.profile_education_layout, null);
        final EditText mEditSchoolName = (EditText) educationLayout.findViewById(R.id.edit_SchoolName);
        final EditText mEditGraduated = (EditText) educationLayout.findViewById(R.id.edit_Graduated);

        mEditSchoolName.setTag("BeautySchool");
        mEditGraduated.setTag("BeautySchoolGraduationDate");

        mEditSchoolName.setText(mDataModel.getBeautySchoolName());
        String beautySchoolDate = mDataModel.getBeautySchoolGradDate();

        // The 01-01-0001 placeholder date leaves the graduation field empty.
        if (!beautySchoolDate.equals("01-01-0001")) {
            mEditGraduated.setText(beautySchoolDate);
        }
        // The graduation date can only be set through the picker, which writes the map entry
        // itself.
        mEditGraduated.setKeyListener(null);
        mEditGraduated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendar(mEditGraduated, "BeautySchoolGraduationDate");
                mEditGraduated.setShowSoftInputOnFocus(false);
            }
        });

        if (mDataSubmitMap != null) {
            setTextToView(educationLayout);
        }
        mChildEducation.addView(educationLayout);
        mEditSchoolName.requestFocus();
        hideKeyboard();
        applyListener(mChildEducation, this);
    }

    /**
     * Rebuilds the about-you section: checkboxes for interests and specialties, the gender radios,
     * and the user-type radios with their extra fields below.
     */
    private void fillAboutU() {
        mChildAboutYou.removeAllViews();
        final RelativeLayout aboutU_Layout = (RelativeLayout) View.inflate(mContext, R.layout.profile_aboutu_layout, null);

        RadioGroup userTypeGroup = (RadioGroup) aboutU_Layout.findViewById(R.id.rgroup_UserType);
        RadioGroup genderGroup = (RadioGroup) aboutU_Layout.findViewById(R.id.radioGroup_gender_profile);
        LinearLayout interestsContainer = (LinearLayout) aboutU_Layout.findViewById(R.id.lnr_IntrestsContainer);
        LinearLayout specializeContainer = (LinearLayout) aboutU_Layout.findViewById(R.id.lnr_specializeContainer);

        mCustomTypeContainer = (LinearLayout) aboutU_Layout.findViewById(R.id.custom_user_type_container);

        for (final String key1 : mInterestsMap.keySet()) {
            CheckBox checkBox = (CheckBox) View.inflate(mContext, R.layout.singlecheckboxitem, null);
            checkBox.setText(mInterestsMap.get(key1).getText());
            checkBox.setTag(key1);
            // Each checkbox shows the selected flag held in the map, so choices survive closing
            // and reopening the section.
            if (mInterestsMap.get(key1).isSelected()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            interestsContainer.addView(checkBox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mInterestsMap.get(key1).setSelected(true);
                    } else {
                        mInterestsMap.get(key1).setSelected(false);
                    }
                    // The flag is changed on the stored object itself; putting the same object
                    // back under its key changes neither the map's contents nor its order.
                    mInterestsMap.put(key1, mInterestsMap.get(key1));
                }
            });
        }

        for (final String key1 : mSpecializeMap.keySet()) {
            CheckBox checkBox = (CheckBox) View.inflate(mContext, R.layout.singlecheckboxitem, null);
            checkBox.setText(mSpecializeMap.get(key1).getText());
            checkBox.setTag(key1);
            if (mSpecializeMap.get(key1).isSelected()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            specializeContainer.addView(checkBox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mSpecializeMap.get(key1).setSelected(true);
                    } else {
                        mSpecializeMap.get(key1).setSelected(false);
                    }
                    mSpecializeMap.put(key1, mSpecializeMap.get(key1));
                }
            });
        }
        // The model's gender is checked before the listener is set, so this first check does not
        // touch the map.
        if (mDataModel.getGender().equals("m")) {
            genderGroup.check(R.id.radio_Male_profile);
        } else if (mDataModel.getGender().equals("f")) {
            genderGroup.check(R.id.radio_Female_profile);
        }

        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.w(ProfileEditFragment.class.getSimpleName(), "Gender checked");
                switch (checkedId) {
                    case R.id.radio_Male_profile:
                        mDataSubmitMap.put("Gender", "m");
                        break;
                    case R.id.radio_Female_profile:
                        mDataSubmitMap.put("Gender", "f");
                        break;
                    default:
                        break;
                }
            }
        });
        // The map's gender, seeded in initializeDataMap and updated by the listener, is applied
        // last so a choice made in an earlier opening wins over the model's value.
        String gender = mDataSubmitMap.get("Gender").toString();
        switch (gender) {
            case "m":
                genderGroup.check(R.id.radio_Male_profile);
                break;
            case "f":
                genderGroup.check(R.id.radio_Female_profile);
                break;
            default:
                break;
        }

        UserType type = UserType.getUser(mDataModel.getUserType());


        // A stored user type of 0 checks no radio and adds no extra fields; otherwise the radio is
        // checked and that type's extra field is built, before the listener below is attached.
        if (mDataModel.getUserType() != 0) {
            switch (type) {
                case STYLIST:
                    userTypeGroup.check(R.id.radio_Stylist_profile);
                    addCustomEditText(getString(R.string.barber_license), "BarberLicense", INPUT_TYPE_NUM);
                    break;
                case SALON_OWNER:
                    addCustomEditText(getString(R.string.salon_name), "SalonName", INPUT_TYPE_TEXT);
                    userTypeGroup.check(R.id.radio_SalonOwner_profile);
                    break;
                case STUDENT:
                    userTypeGroup.check(R.id.radio_Student_profile);
                    createStudentLayout();
                    break;
                case DISTRIB_PARTNER:
                    userTypeGroup.check(R.id.radio_DistPartner_profile);
                    createSpinner(UserType.DISTRIB_PARTNER);
                    break;
                case EDUCATOR:
                    userTypeGroup.check(R.id.radio_Educator_profile);
                    createSpinner(UserType.EDUCATOR);
                    break;
                default:
                    break;
            }
        }
        // Because this listener is set after the initial check, the stored type neither clears the
        // container nor writes ProfileTypeId. Each later change clears the extra fields and builds
        // those of the new type.
        userTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mCustomTypeContainer.removeAllViews();
                switch (checkedId) {
                    case R.id.radio_Stylist_profile:
                        mUserSelected = UserType.STYLIST;
                        addCustomEditText(getString(R.string.barber_license), "BarberLicense", INPUT_TYPE_NUM);
                        mDataSubmitMap.put("ProfileTypeId", UserType.STYLIST.getValue());
                        break;
                    case R.id.radio_SalonOwner_profile:
                        mUserSelected = UserType.SALON_OWNER;
                        addCustomEditText(getString(R.string.salon_name), "SalonName", INPUT_TYPE_TEXT);
                        mDataSubmitMap.put("ProfileTypeId", UserType.SALON_OWNER.getValue());
                        break;
                    case R.id.radio_Student_profile:
                        mUserSelected = UserType.STUDENT;
                        createStudentLayout();
                        mDataSubmitMap.put("ProfileTypeId", UserType.STUDENT.getValue());
                        break;
                    case R.id.radio_DistPartner_profile:
                        mUserSelected = UserType.DISTRIB_PARTNER;
                        createSpinner(UserType.DISTRIB_PARTNER);
                        mDataSubmitMap.put("ProfileTypeId", UserType.DISTRIB_PARTNER.getValue());
                        break;
                    case R.id.radio_Educator_profile:
                        mUserSelected = UserType.EDUCATOR;
                        createSpinner(UserType.EDUCATOR);
                        mDataSubmitMap.put("ProfileTypeId", UserType.EDUCATOR.getValue());
                        break;
                    default:
                        mUserSelected = UserType.NONE;
                        mDataSubmitMap.put("ProfileTypeId", UserType.NONE.getValue());
                        break;
                }
            }
        });
        interestsContainer.requestFocus();
        mChildAboutYou.addView(aboutU_Layout);
    }

    /**
     * Adds a school-name field and a graduation date field to the custom container. The tag check
     * always passes right after setTag; the map value replaces the model's date unless it is
     * 01-01-0001.
     */
    private void createStudentLayout() {
        addCustomEditText(getString(R.string.school_name), "BeautySchool", INPUT_TYPE_TEXT);
        LinearLayout lnrStudent = (LinearLayout) View.inflate(mContext, R.layout.student_input_layout, null);
        TextInputLayout inputLayout = (TextInputLayout) lnrStudent.findViewById(R.id.input_StudentLayout);
        mEdtGraduationDate = (AppCompatEditText) lnrStudent.findViewById(R.id.edtx_customDateEdtx);
        mEdtGraduationDate.setTag("BeautySchoolGraduationDate");
        if (mEdtGraduationDate.getTag().toString().equals("BeautySchoolGraduationDate")) {
            String value = mDataModel.getBeautySchoolGradDate();
            if (!value.equals("01-01-0001")) {
                mEdtGraduationDate.setText(value);
            }
            inputLayout.setHint(getString(R.string.beautySchoolGradDate));
            mEdtGraduationDate.setHintTextColor(ContextCompat.getColor(mContext, R.color.text_email_hint));
            for (String keys : mDataSubmitMap.keySet()) {
                if (keys.equals("BeautySchoolGraduationDate") && !mDataSubmitMap.get(keys).toString().equals("01-01-0001")) {
                    mEdtGraduationDate.setText(mDataSubmitMap.get(keys).toString());
                }
            }
        }
        // Typing is disabled, so the date can only come from the picker, which writes
        // BeautySchoolGraduationDate into the map.
        mEdtGraduationDate.setKeyListener(null);
        mEdtGraduationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendar(mEdtGraduationDate, "BeautySchoolGraduationDate");
                mEditDate.setShowSoftInputOnFocus(false);
            }
        });
        // The date field is an EditText, so it also gets the focus listener and writes its text
        // back on focus loss.
        applyListener(mEdtGraduationDate, this);
        mCustomTypeContainer.addView(lnrStudent);
    }

    /**
     * Builds one labelled input whose tag is its map key. The model sets a first value, then any
     * map entry with the same key replaces it; for example, a license typed, then a switch to
     * salon owner and back refills the license from the map.
     */
    private void addCustomEditText(final String s, final String typeTag, final int mInputType) {
        final TextInputLayout inputLayout = (TextInputLayout) View.inflate(mContext, R.layout.custom_edittext, null);
        final AppCompatEditText mEdtxCustomTxt = (AppCompatEditText) inputLayout.findViewById(R.id.edtx_customEdtx);
        mEdtxCustomTxt.setTag(typeTag);
        switch (typeTag) {
            // The stylist field is tagged BarberLicense, which has no case in this switch; its
            // text comes from the map loop below, seeded from getBarberLicense.
            case "BeautySchool":
                mEdtxCustomTxt.setText(mDataModel.getBeautySchoolName());
                break;
            case "SalonName":
                mEdtxCustomTxt.setText(mDataModel.getSalon());
                break;
            case "LicenseNumber":
                mEdtxCustomTxt.setText(mDataModel.getBarberLicense());
                break;
            default:
                break;
        }
        switch (mInputType) {
            case INPUT_TYPE_TEXT:
                mEdtxCustomTxt.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case INPUT_TYPE_NUM:
                mEdtxCustomTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                break;
        }
        for (String keys : mDataSubmitMap.keySet()) {
            if (keys.equals(typeTag)) {
                mEdtxCustomTxt.setText(mDataSubmitMap.get(keys).toString());
            }
        }
        inputLayout.setHint(s);
        applyListener(mEdtxCustomTxt, this);
        mCustomTypeContainer.addView(inputLayout);
    }

    /**
     * Shows the progress dialog and asks for the distributor or educator list; the reply comes
     * back as a SpinnerDataResponse of that type and is turned into a spinner by
     * createSpinnerLayout.
     */
    private void createSpinner(UserType type) {
        AppUtils.showProgressDialog(mContext);
        RegisterPresenter registerPresenter = new RegisterPresenter(mContext);
        switch (type) {
            case DISTRIB_PARTNER:
                registerPresenter.getDistributorList();
                break;
            case EDUCATOR:
                registerPresenter.getEducatorList();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a titled spinner in the custom container for the distributor or educator list. The
     * stored id is preselected, and later choices are written to the map as id strings under
     * Distributor or EducatorRole.
     */
    private void createSpinnerLayout(UserType type, final List<Pair<Integer, String>> mStringList) {
        String tag = "";
        String typeId = null;
        mSpinnerSelectedItem = null;
        switch (type) {
            case DISTRIB_PARTNER:
                tag = "Distributor";
                break;
            case EDUCATOR:
                tag = "EducatorRole";
                break;
            default:
                break;
        }
        final String finalTag = tag;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        float margvert = getResources().getDimension(R.dimen.profile_spinner_margins_vertical);
        int marghrz = (int) getResources().getDimension(R.dimen.profile_spinner_margins_horz);
        int margvertf = (int) margvert;
        lp.setMargins(marghrz, margvertf, marghrz, margvertf);
        RelativeLayout relativeLayout = (RelativeLayout) View.inflate(mContext, R.layout.spinner_layout, null);
        relativeLayout.setLayoutParams(lp);
        Spinner spinner = (Spinner) relativeLayout.findViewById(R.id.spinner);
        TextView textView = (TextView) relativeLayout.findViewById(R.id.spinner_tile);
        textView.setText(tag);
        SimpleTextListAdapter dataAdapter = new SimpleTextListAdapter(mContext, mStringList);
        spinner.setAdapter(dataAdapter);
        if (type == UserType.DISTRIB_PARTNER) {
            typeId = mDataModel.getDistributor();
        } else if (type == UserType.EDUCATOR) {
            typeId = mDataModel.getEducatorRole();
        }
        if (typeId != null && !typeId.equals("")) {
            for (int i = 0; i < mStringList.size(); i++) {
                // Compares the entry's Integer id to the parsed stored id after unboxing; for a
                // stored id of 12 the entry whose first is 12 is selected, and if none matches the
                // spinner stays at position 0.
                if (mStringList.get(i).first == parseInt(typeId)) {
                    spinner.setSelection(i);
                }
            }
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is never written, so picking the first entry leaves the previous map
                // value in place.
                if (position != 0) {
                    String selected = mStringList.get(position).first.toString();
                    mDataSubmitMap.put(finalTag, selected);
                    mSpinnerSelectedItem = selected;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mCustomTypeContainer.addView(relativeLayout);
    }

    /**
     * Returns 0 when the text is not a number, after printing the stack trace; null is kept out by
     * the caller's check.
     */
    private int parseInt(String typeId) {
        int id = 0;
        try {
            id = Integer.parseInt(typeId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Rebuilds the public-info section: product checkboxes in a two-column table, then the
     * how-to-find-me address fields and their state spinner.
     */
    private void fillPublicUserInfo() {
        mChildPublicInfo.removeAllViews();
        LinearLayout publicInfo = (LinearLayout) View.inflate(mContext, R.layout.profile_public_info, null);
        EditText mEditSalonName = (EditText) publicInfo.findViewById(R.id.edit_SalonName_public);
        EditText mEditSalonAdd1 = (EditText) publicInfo.findViewById(R.id.edit_SalonAddress1_public);
        EditText mEditSalonAdd2 = (EditText) publicInfo.findViewById(R.id.edit_SalonAddress_public);
        EditText mEditSalonCity = (EditText) publicInfo.findViewById(R.id.edit_SalonCity_public);
        Spinner spi_States = (Spinner) publicInfo.findViewById(R.id.spinner_States);
        EditText mEditSalonZip = (EditText) publicInfo.findViewById(R.id.edit_SalonZip_public);
        EditText mEditSalonPhone = (EditText) publicInfo.findViewById(R.id.edit_SalonPhone_public);
        EditText mEditSalonSpecial = (EditText) publicInfo.findViewById(R.id.edit_SalonSpeciality_public);
        TableLayout carriedContainer = (TableLayout) publicInfo.findViewById(R.id.table_carriedContainer);

        TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        carriedContainer.setLayoutParams(tableLayoutParams);

        // j counts cells in the current row; a row is added once it holds two. With five products
        // the rows hold 2, 2 and 1, and the last one is added after the loop.
        TableRow row = null;
        int j = 0;
        for (final String key : mProductsCarriedMap.keySet()) {
            if (j == 0) {
                row = new TableRow(mContext);
                TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(tableRowParams);
            }
            CheckBox checkBox = (CheckBox) View.inflate(mContext, R.layout.singlecheckboxitem, null);
            checkBox.setText(mProductsCarriedMap.get(key).getText());
            checkBox.setTag(key);
            if (mProductsCarriedMap.get(key).isSelected()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // Width 0 with weight 1 splits each row evenly between its checkboxes.
            checkBox.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            row.addView(checkBox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mProductsCarriedMap.get(key).setSelected(true);
                        mProductsCarriedMap.put(key, mProductsCarriedMap.get(key));
                    } else {
                        mProductsCarriedMap.get(key).setSelected(false);
                        mProductsCarriedMap.put(key, mProductsCarriedMap.get(key));
                    }
                }
            });
            j++;
            if (j == 2) {
                carriedContainer.addView(row);
                j = 0;
            }
        }
        if (j != 0) {
            carriedContainer.addView(row);
        }
        // These tags are the public-info keys, kept apart from the work section's address keys.
        mEditSalonName.setTag("HowToFindMeSalonName");
        mEditSalonAdd1.setTag("SalonAddress1");
        mEditSalonAdd2.setTag("SalonAddress2");
        mEditSalonCity.setTag("HowToFindMeCity");
        spi_States.setTag("HowToFindMeState");
        mEditSalonZip.setTag("SalonZip");
        mEditSalonPhone.setTag("SalonPhoneNumber");
        mEditSalonSpecial.setTag("SalonSpecialty");
        spi_States.setOnItemSelectedListener(this);
        spi_States.setOnTouchListener(this);

        if(stateList!=null) {
            SimpleTextListAdapter adapter = new SimpleTextListAdapter(mContext, stateList);
            spi_States.setAdapter(adapter);
        }
        else{
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            float margvert = getResources().getDimension(R.dimen.profile_spinner_states_margins_vertical);
            int marghrz = (int)getResources().getDimension(R.dimen.profile_spinner_margins_horz);
            int margvertf = (int)margvert;
            lp.setMargins(marghrz,margvertf,marghrz,margvertf);
            spi_States.setLayoutParams(lp);
        }

        mEditSalonName.setText(mDataModel.getFindSalonName());
        mEditSalonAdd1.setText(mDataModel.getSalonAddress1());
        mEditSalonAdd2.setText(mDataModel.getSalonAddress2());
        mEditSalonCity.setText(mDataModel.getmFindCity());
        mEditSalonZip.setText(mDataModel.getSalonZip());
        mEditSalonPhone.setText(mDataModel.getSalonPhoneNumber());
        mEditSalonSpecial.setText(mDataModel.getSalonSpeciality());

        //Setting data
        if (stateProfessional == null) {
            String tempState = mDataModel.getmFindState();
            if (tempState != null && !tempState.equals("") && stateList != null) {
                setSpinnerDefault(tempState, spi_States);
                stateProfessional = tempState;
            }
        }
        else{
            for (int i = 0; i < stateList.size(); i++) {
                if (stateList.get(i).second.equals(stateProfessional)) {
                    spi_States.setSelection(i);
                }
            }
        }

        mChildPublicInfo.addView(publicInfo);
        if (mDataSubmitMap != null) {
            setTextToView(publicInfo);
        }

        mEditSalonName.requestFocus();
        hideKeyboard();
        applyListener(mChildPublicInfo, this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (v instanceof EditText) {
                EditText editText = (EditText) v;
                editDataMap(editText.getTag().toString(), editText.getText().toString());
            }
        }
    }

    /**
     * Returns the live submit map itself, so callers see and share later changes.
     */
    public HashMap<String, Object> getData() {
        return mDataSubmitMap;
    }

    /**
     * Seeds the map with the stored profile under the server's keys, with empty strings for flags
     * and counters this form does not edit. Putting a key twice only overwrites it, so each key
     * appears once; values may be whatever the model returns, including null.
     */
    private void initializeDataMap() {
        mDataSubmitMap.put("ProfileId", SessionHandler.getInstance(mContext).getProfileId());
        mDataSubmitMap.put("FirstName", mDataModel.getFirstName());
        mDataSubmitMap.put("LastName", mDataModel.getLastName());
        mDataSubmitMap.put("ProfileTypeId", mDataModel.getUserType());
        mDataSubmitMap.put("Gender", mDataModel.getGender());
        mDataSubmitMap.put("Birthday", mDataModel.getBirthDay());
        mDataSubmitMap.put("BeautySchoolGraduationDate", mDataModel.getBeautySchoolGradDate());
        mDataSubmitMap.put("DatePublished", "");
        mDataSubmitMap.put("IsSignUpEmails", "");
        mDataSubmitMap.put("IsTermsOfUse", "");
        mDataSubmitMap.put("IsShowProfileImage", "");
        mDataSubmitMap.put("BusinessSavvyCount", "");
        mDataSubmitMap.put("SuperTaggerCount", "");
        mDataSubmitMap.put("MyColorLoverCount", "");
        mDataSubmitMap.put("HowToGuruCount", "");
        mDataSubmitMap.put("MatrixArtistsFanClubCount", "");
        mDataSubmitMap.put("IHeartBiolageCount", "");
        mDataSubmitMap.put("ShareCount", "");
        mDataSubmitMap.put("SocialButterflyCount", "");
        mDataSubmitMap.put("Blocked", "");
        mDataSubmitMap.put("IsSuperUser", "");
        mDataSubmitMap.put("SyncSalonCentric", "");
        mDataSubmitMap.put("SyncSalonCentric", "");
        mDataSubmitMap.put("BarberLicense", mDataModel.getBarberLicense());
        mDataSubmitMap.put("SalonName", mDataModel.getSalon());
        mDataSubmitMap.put("BeautySchool", mDataModel.getBeautySchoolName());
        mDataSubmitMap.put("Distributor", mDataModel.getDistributor());
        mDataSubmitMap.put("EducatorRole", mDataModel.getEducatorRole());
        mDataSubmitMap.put("ProfileImage", mDataModel.getProfile_pic());
        mDataSubmitMap.put("Website", mDataModel.getWebsite());
        mDataSubmitMap.put("Email", mDataModel.getEmailId());
        mDataSubmitMap.put("MobileNumber", mDataModel.getMobileNumber());
        mDataSubmitMap.put("City", mDataModel.getCity());
        mDataSubmitMap.put("Address1", mDataModel.getAddress1());
        mDataSubmitMap.put("Address2", mDataModel.getAddress2());
        mDataSubmitMap.put("State", mDataModel.getState());
        mDataSubmitMap.put("Zip", mDataModel.getZip());
        mDataSubmitMap.put("Zip", mDataModel.getZip());
        mDataSubmitMap.put("SalonAddress1", mDataModel.getSalonAddress1());
        mDataSubmitMap.put("SalonAddress2", mDataModel.getSalonAddress2());
        mDataSubmitMap.put("SalonCity", mDataModel.getSalonCity());
        mDataSubmitMap.put("SalonState", mDataModel.getSalonState());
        mDataSubmitMap.put("SalonZip", mDataModel.getSalonZip());
        mDataSubmitMap.put("SalonPhoneNumber", mDataModel.getSalonPhoneNumber());
        mDataSubmitMap.put("HowToFindMeCity", mDataModel.getmFindCity());
        mDataSubmitMap.put("HowToFindMeState", mDataModel.getmFindState());
        mDataSubmitMap.put("HowToFindMeSalonName", mDataModel.getFindSalonName());
    }

    /**
     * Lets code outside the fragment add or replace a submit entry directly.
     */
    public void addToHashMap(String key, String value) {
        mDataSubmitMap.put(key, value);
    }

    /**
     * Walks the section body depth first so every EditText is reached whatever the nesting.
     */
    private void setTextToView(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            if (v instanceof ViewGroup) {
                setTextToView((ViewGroup) v);
            } else {
                setTextToView(v);
            }
        }

    }

    /**
     * For each EditText, the map entry whose key equals its tag is written into the field, except
     * the 01-01-0001 placeholder; fields with no matching key keep their text.
     */
    private void setTextToView(View v) {
        if (v == null)
            return;
        if (v instanceof ViewGroup) {
            setTextToView((ViewGroup) v);
            return;
        } else if (v instanceof EditText) {
            EditText editText = (EditText) v;
            String viewTag = editText.getTag().toString();
            for (String key : mDataSubmitMap.keySet()) {
                if (key.equals(viewTag)) {
                    String text = mDataSubmitMap.get(key).toString();
                    if (!text.equals("01-01-0001")) {
                        editText.setText(text);
                    }
                    break;
                }
            }
        }
    }

    private void editDataMap(String key, Object value) {
        mDataSubmitMap.put(key, value);
    }

    /**
     * Returns true when validation fails. The focused field has not lost focus yet, so its text is
     * stored first, then ProfileTypeId is set from the selected user type.
     */
    public boolean submitClicked() {
        String error = "";
        boolean isError = false;
        View view = mContext.getWindow().getCurrentFocus();
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editDataMap(editText.getTag().toString(), editText.getText().toString());
        }
        mDataSubmitMap.put("ProfileTypeId", mUserSelected.getValue());
        if (mUserSelected != null) {
            switch (mUserSelected) {
                case NONE:
                    break;
                case STYLIST:
                    if (TextUtils.isEmpty((String) mDataSubmitMap.get("BarberLicense"))) {
                        isError = true;
                        error = mContext.getString(R.string.error_license);
                    }
                    break;
                case SALON_OWNER:
                    if (TextUtils.isEmpty((String) mDataSubmitMap.get("SalonName"))) {
                        isError = true;
                        error = mContext.getString(R.string.error_salon_name);
                    }
                    break;
                case STUDENT:
                    // Both student checks run; when both fail the school-name message is shown,
                    // because it is assigned last.
                    if (TextUtils.isEmpty((String) mDataSubmitMap.get("BeautySchoolGraduationDate")) || mDataSubmitMap.get("BeautySchoolGraduationDate").equals("01-01-0001")) {
                        isError = true;
                        error = mContext.getString(R.string.error_graduation_date);
                    }
                    if (TextUtils.isEmpty((String) mDataSubmitMap.get("BeautySchool"))) {
                        isError = true;
                        error = mContext.getString(R.string.error_school_name);
                    }
                    break;
                case DISTRIB_PARTNER:
                    if (TextUtils.isEmpty((String) mDataSubmitMap.get("Distributor"))) {
                        isError = true;
                        error = mContext.getString(R.string.error_distributor);
                    }
                    break;
                case EDUCATOR:
                    if (TextUtils.isEmpty((String) mDataSubmitMap.get("EducatorRole"))) {
                        isError = true;
                        error = mContext.getString(R.string.error_educator_role);
                    }
                    break;
                default:
                    break;
            }
        }
        //Start Mobile Number validation
        if (mDataSubmitMap.containsKey("MobileNumber")) {
            String mobileNumber = (String) mDataSubmitMap.get("MobileNumber");
            if (!isValidPhone(mobileNumber)) {
                isError = true;
                error = getString(R.string.error_mobile);
            }
        }
        if (mDataSubmitMap.containsKey("SalonPhoneNumber")) {
            String mobileNumber = (String) mDataSubmitMap.get("SalonPhoneNumber");
            if (!isValidPhone(mobileNumber)) {
                isError = true;
                error = getString(R.string.error_mobile);
            }
        }
        //Start ZipCode validation
        if (mDataSubmitMap.containsKey("Zip")) {
            String mobileNumber = (String) mDataSubmitMap.get("Zip");
            if (!isValidZipCode(mobileNumber)) {
                isError = true;
                error = getString(R.string.error_zip);
            }
        }
        if (mDataSubmitMap.containsKey("SalonZip")) {
            String mobileNumber = (String) mDataSubmitMap.get("SalonZip");
            if (!isValidZipCode(mobileNumber)) {
                isError = true;
                error = getString(R.string.error_zip);
            }
        }


        // With no errors the map and the three selection maps go to the presenter; otherwise the
        // keyboard is closed and the message is shown in a snackbar anchored on the work header.
        if (!isError) {
            mProfilePresenter.submitProfileData(mDataSubmitMap, mInterestsMap, mSpecializeMap, mProductsCarriedMap);
        } else {
            hideKeyboard();
            Snackbar.make(mHeaderWork, error, Snackbar.LENGTH_SHORT).show();
        }
        return isError;
    }

    /**
     * Selects the entry whose state name equals the given one; with no match the selection stays
     * where it was, and with several the last one wins.
     */
    private void setSpinnerDefault(String tempState, Spinner spinner) {

        for (int i = 0; i < stateList.size(); i++) {
            if (stateList.get(i).second.equals(tempState)) {
                spinner.setSelection(i);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != 0) {
            String selected = stateList.get(position).second;
            View view1 = (View) view.getParent();
            if (view1 instanceof Spinner) {
                String tag = ((Spinner) view1).getTag().toString();
                mDataSubmitMap.put(tag, selected);
                if(tag.equals("SalonState")){
                    stateWork = selected;
                }
                else if(tag.equals("HowToFindMeState")){
                    stateProfessional = selected;
                }
                else if(tag.equals("State")){
                    stateMain = selected;
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Focus goes to the work header so no text field keeps it, then the keyboard is closed using
     * that header's window token.
     */
    private void hideKeyboard() {
        mHeaderWork.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mHeaderWork.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Empty text passes. Otherwise it must be ten digits as three, three and four, with optional
     * parentheses around the first three and an optional dash, dot or space after each group:
     * 123-456-7890 and (123) 456 7890 match, 1234567 does not.
     */
    private boolean isValidPhone(String phone) {
        if (phone.length() == 0) {
            return true;
        }
        Pattern pattern = Pattern.compile("^\\(?([0-9]{3})\\)?[-.\\s]?([0-9]{3})[-.\\s]?([0-9]{4})$");
        return pattern.matcher(phone).matches();
    }

    /**
     * Accepts only empty text or exactly five characters, whatever they are.
     */
    private boolean isValidZipCode(String target) {

        if (target.length() == 5 || target.length() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard();
        return false;
    }
}
