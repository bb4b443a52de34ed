/*
 * Runs the account registration screen: the user picks one of five user types, fills in email,
 * password and type-specific extra fields, and submits a RegisterRequest through
 * RegisterPresenter. Choosing a type, through its radio button or its label, rebuilds the
 * mLnrLytCustomInfo container with a text field, a school-name-plus-graduation-date pair, or a
 * spinner whose items the presenter fetches. Results come back asynchronously on the default
 * EventBus, and the activity is subscribed only between onResume and onPause. The handlers hide
 * the progress dialog, put field errors on the matching input, show other errors in a snack bar
 * and navigate on success. onActivityResult passes social sign-in results to GigyaPresenter or to
 * the Twitter button.
 */
package com.brisavel.MyMatrixFamily.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.LoginResponse;
import com.brisavel.MyMatrixFamily.data.RegisterRequest;
import com.brisavel.MyMatrixFamily.data.RegisterResponse;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.SpinnerDataResponse;
import com.brisavel.MyMatrixFamily.data.UserType;
import com.brisavel.MyMatrixFamily.model.GigyaModel;
import com.brisavel.MyMatrixFamily.presenter.GigyaPresenter;
import com.brisavel.MyMatrixFamily.presenter.RegisterPresenter;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.adapter.SimpleTextListAdapter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener,
		View.OnFocusChangeListener, View.OnClickListener {

	@Bind(R.id.edtx_email)
	EditText mEdtEmail;

	@Bind(R.id.edtx_password)
	EditText mEdtPassword;

	@Bind(R.id.edtx_ConfirmPassword)
	EditText mEdtConfirmPassword;

	@Bind(R.id.checkRegistration)
	CheckBox mCheckBoxRegistration;

	@Bind(R.id.checkEmail)
	CheckBox mCheckBoxEmail;

	/**
	 * Its callback is set in onCreate. It also receives every activity result that does not match
	 * the two other request codes in onActivityResult.
	 */
	@Bind(R.id.login_button)
	TwitterLoginButton loginButton;

	@Bind(R.id.layout_custominfo)
	LinearLayout mLnrLytCustomInfo;

	/**
	 * Created once in onCreate and reused on every press of the register button.
	 */
	private RegisterRequest registerRequest;

	/**
	 * The process-wide default bus. Subscription is tied to onResume and onPause.
	 */
	private final EventBus mEventBus = EventBus.getDefault();

	/**
	 * Stays NONE until a radio button is checked. register sends whatever value is current, and a
	 * USER_TYPE_EMPTY response is shown in a snack bar.
	 */
	private UserType mCurrentUserType = UserType.NONE;

	private RegisterPresenter mRegisterPresenter;
	private GigyaPresenter mGigyaPresenter;

	/**
	 * Assigned only by addCustomEditText, which runs for the stylist, salon owner and student
	 * types. register and the error handler both read it.
	 */
	private AppCompatEditText mEdtCustomField;

	@Bind(R.id.text_Stylist)
	TextView mTextStylist;

	@Bind(R.id.text_Student)
	TextView mTextStudent;

	@Bind(R.id.radio_stylist)
	RadioButton radio_stylist;

	@Bind(R.id.radio_educator)
	RadioButton radio_educator;

	@Bind(R.id.radio_salonOwner)
	RadioButton radio_salonOwner;

	@Bind(R.id.radio_student)
	RadioButton radio_student;

	@Bind(R.id.radio_distPartner)
	RadioButton radio_partner;

	@Bind(R.id.text_Educator)
	TextView mTextEducator;

	@Bind(R.id.text_SalonOwner)
	TextView mTextSalonOwner;

	@Bind(R.id.text_DistPartner)
	TextView mTextDistPartner;

	/**
	 * Integer key of the chosen spinner item, kept as a string. It is reset to null each time a
	 * spinner layout is built.
	 */
	private String selected;

	/**
	 * Created only when the student type is checked.
	 */
	private AppCompatEditText mEdtGraduationDate;

	@Bind(R.id.text_Register)
	TextView mTermsTextview;

	@Bind(R.id.registerPolicy)
	TextView mRegisterPolicy;

	/**
	 * The five type labels that setTextSelected iterates over to recolor. The array is built in
	 * initialize.
	 */
	private TextView[] textViweArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register);
		// Must come after setContentView so the views exist. Every @Bind field is null until this
		// call.
		ButterKnife.bind(this);

		mRegisterPresenter = new RegisterPresenter(this);
		mGigyaPresenter = new GigyaPresenter(this);

		registerRequest = new RegisterRequest();

		// Both callbacks are empty, so a Twitter sign-in outcome triggers no action in this
		// activity.
		loginButton.setCallback(new Callback<TwitterSession>() {
			@Override
			public void success(Result<TwitterSession> result) {
			}

			@Override
			public void failure(TwitterException exception) {
			}
		});

		// initializeUserTypeView only attaches listeners and backgrounds. initialize then builds
		// the label array, the two legal texts and the label tap handlers.
		initializeUserTypeView();

		initialize();
	}

	/**
	 * Builds two legal texts. mTermsTextview gets clickable spans that open the terms and privacy
	 * pages through the presenter. mRegisterPolicy gets HTML anchor links.
	 */
	private void initialize() {
		textViweArray = new TextView[]{mTextStylist, mTextStudent, mTextEducator,
				mTextSalonOwner, mTextDistPartner};

		mEdtPassword.setOnFocusChangeListener(this);

		// Each span range is taken as the last N characters of the builder, right after the linked
		// phrase is appended, so a span must be set before anything else is appended. Example: a
		// 30-character statement, one space and a 12-character terms phrase give length 43, so the
		// span runs from 31 to 43.
		SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.check_box_statement_registration));
		builder.append(" ");
		builder.append(getString(R.string.check_box_terms));
		builder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View v) {
				mRegisterPresenter.openWebPage(RuntimeData.getUrlFor("TermsOfUse"));
			}
		}, builder.length() - getString(R.string.check_box_terms).length(), builder.length(), 0);

		// Uses the same range as the clickable span, so exactly the linked phrase is drawn in
		// blue.
		builder.setSpan(new ForegroundColorSpan(Color.BLUE),
				builder.length() - getString(R.string.check_box_terms).length(), builder.length(), 0);

		builder.append(" ");
		builder.append(getString(R.string.check_box_and));
		builder.append(" ");
		builder.append(getString(R.string.check_box_policy));
		builder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View v) {
				mRegisterPresenter.openWebPage(RuntimeData.getUrlFor("PrivacyPolicy"));
			}
		}, builder.length() - getString(R.string.check_box_policy).length(), builder.length(), 0);
		builder.setSpan(new ForegroundColorSpan(Color.BLUE),
				builder.length() - getString(R.string.check_box_policy).length(), builder.length(), 0);


		//Register Policy
		mTermsTextview.setMovementMethod(LinkMovementMethod.getInstance());
		// The LinkMovementMethod set just above is what delivers taps to the ClickableSpan
		// handlers. Without it the spans are drawn but do nothing.
		mTermsTextview.setText(builder, TextView.BufferType.SPANNABLE);
		// A tap on this text toggles the consent checkbox, so the sentence behaves like the
		// checkbox's label.
		mTermsTextview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mCheckBoxRegistration.isChecked()){
					mCheckBoxRegistration.setChecked(false);
				}else {
					mCheckBoxRegistration.setChecked(true);
				}
			}
		});


		// This view gets plain HTML anchors instead of ClickableSpans. The movement method opens
		// their URLs through the platform's link handling, not through the presenter.
		mRegisterPolicy.setMovementMethod(LinkMovementMethod.getInstance());
		mRegisterPolicy.setLinkTextColor(Color.BLUE);
		mRegisterPolicy.append(getString(R.string.register_policy));

		String privacyPolicyUrl = RuntimeData.getUrlFor("PrivacyPolicy");
		String termsUrl = RuntimeData.getUrlFor("TermsOfUse");

		//strip back slashes from the urls
		privacyPolicyUrl = privacyPolicyUrl.replaceAll("\\\\", "");
		termsUrl = termsUrl.replaceAll("\\\\", "");

		// fromHtml turns each anchor into a link span. The visible text is a fixed English phrase,
		// not a string resource.
		Spanned sp =   Html.fromHtml( "<a href='"+privacyPolicyUrl +"'>privacy policy</a>");
		Spanned sp1 = Html.fromHtml("<a href='"+termsUrl +"'>terms of use</a>");
		mRegisterPolicy.append(" ");
		mRegisterPolicy.append(sp);
		mRegisterPolicy.append(" ");
		mRegisterPolicy.append("and");
		mRegisterPolicy.append(" ");
		mRegisterPolicy.append(sp1);

		// Label taps go to this activity's onClick, which checks the matching radio button and
		// unchecks the other four.
		mTextStylist.setOnClickListener(this);
		mTextStudent.setOnClickListener(this);
		mTextDistPartner.setOnClickListener(this);
		mTextSalonOwner.setOnClickListener(this);
		mTextEducator.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because registration happens here and unregistration in onPause, events posted while the
		// activity is paused are not delivered to it.
		mEventBus.register(this);
	}

	/**
	 * Each radio button gets this activity as its check listener and a state-list background that
	 * switches between the plain image and the red image.
	 */
	private void initializeUserTypeView() {
		radio_stylist.setOnCheckedChangeListener(this);
		radio_educator.setOnCheckedChangeListener(this);
		radio_salonOwner.setOnCheckedChangeListener(this);
		radio_student.setOnCheckedChangeListener(this);
		radio_partner.setOnCheckedChangeListener(this);

		setDrawable(radio_stylist, R.drawable.stylist, R.drawable.stylist_red);
		setDrawable(radio_educator, R.drawable.educator, R.drawable.educator_red);
		setDrawable(radio_salonOwner, R.drawable.salon_owner, R.drawable.salon_owner_red);
		setDrawable(radio_student, R.drawable.student, R.drawable.student_red);
		setDrawable(radio_partner, R.drawable.distributor_partner, R.drawable.distributor_partner_red);
	}

	/**
	 * Copies the form into registerRequest and passes it to the presenter together with the
	 * consent checkbox state. The result arrives later as a RegisterResponse event.
	 */
	@OnClick(R.id.btn_register)
	void register() {

		// When the session handler reports an earlier login, the finished-tutorials flag is set to
		// false before the request is sent.
		if (SessionHandler.getInstance(getApplicationContext()).hasUserLoggedInBefore()) {
			SessionHandler.getInstance(getApplicationContext()).updateUserFinishedTutorials(false);
		}

		registerRequest.setUserType(mCurrentUserType);
		registerRequest.setEmailId(mEdtEmail.getText().toString());
		registerRequest.setPassword(mEdtPassword.getText().toString());
		registerRequest.setConfirmPassword(mEdtConfirmPassword.getText().toString());

		// Extra fields depend on the chosen type. Text-field types read mEdtCustomField, and
		// spinner types read selected, which is still null if no item after position 0 was picked.
		switch (mCurrentUserType) {
			case STYLIST:
				registerRequest.setBarberLicense(mEdtCustomField.getText().toString());

			case HAIR_COLORIST:
				registerRequest.setBarberLicense(mEdtCustomField.getText().toString());
				registerRequest.setHairColorist(mEdtCustomField.getText().toString());
				break;

			case STUDENT:
				registerRequest.setSchoolName(mEdtCustomField.getText().toString());
				registerRequest.setBeautySchoolGradDate(mEdtGraduationDate.getText().toString());
				break;

			case EDUCATOR:
				registerRequest.setEducatorRole(selected);
				break;

			case SALON_OWNER:
				registerRequest.setSalonName(mEdtCustomField.getText().toString());
				break;

			case DISTRIB_PARTNER:
				registerRequest.setDistributor(selected);
				break;
			default:

		}
		// The progress dialog is hidden by whichever event handler receives the response, and also
		// in onPause.
		AppUtils.showProgressDialog(this);
		registerRequest.setSignUpForEmail(mCheckBoxEmail.isChecked());
		mRegisterPresenter.register(registerRequest, mCheckBoxRegistration.isChecked());
	}

	@OnClick(R.id.btn_Cancel)
	public void onCancel() {
		finish();
	}

	/**
	 * Accepts events of any class and dispatches on the runtime type to registration, login and
	 * spinner results. Any other object only hides the progress dialog.
	 */
	@Subscribe
	public void onEventMainThread(Object event) {
		AppLogger.getInstance(getClass()).Log("onEventMainThread()");

		AppUtils.hideProgressDialog();

		if (event instanceof RegisterResponse) {
			RegisterResponse response = (RegisterResponse) event;

			// On success the general completion event is tracked, followed by one per-type event.
			// STYLIST and NONE reach the default branch and track no second event.
			if (response.isStatus()) {
				AnalyticsTracker.getInstance().trackEvent("Registration", "RegistrationCompletes"
						, "");
				switch (mCurrentUserType) {
					case HAIR_COLORIST:
						AnalyticsTracker.getInstance().trackEvent("Registration",
								"RegistrationAsHairDresser", "");
						break;
					case STUDENT:
						AnalyticsTracker.getInstance().trackEvent("Registration", "RegistrationAsStudent", "");
						break;
					case EDUCATOR:
						AnalyticsTracker.getInstance().trackEvent("Registration", "RegistrationAsMatrixEducator", "");
						break;
					case SALON_OWNER:
						AnalyticsTracker.getInstance().trackEvent("Registration", "RegistrationAsSalonOwner", "");
						break;
					case DISTRIB_PARTNER:
						AnalyticsTracker.getInstance().trackEvent("Registration", "RegistrationAsDistributorPartner", "");
						break;
					default:
						break;
				}
				// Passes false here. The LoginResponse path passes the response's isFromGigya flag
				// instead.
				mRegisterPresenter.moveToHomeScreen(false);
			} else {

				String errorMsg = response.getErrorMessage();

				// Field-level errors focus the input concerned and show the message on it. Errors
				// that belong to no single field are shown in a snack bar.
				switch (response.getErrorType()) {
					case EMAIL_ID_EMPTY:
					case EMAIL_ID_INVALID:
						mEdtEmail.requestFocus();
						mEdtEmail.setError(errorMsg);
						break;

					case PASSWORD_EMPTY:
					case PASSWORD_INVALID:
						mEdtPassword.requestFocus();
						mEdtPassword.setError(errorMsg);
						break;

					case CONFIRM_PASSWORD_INVALID:
						mEdtConfirmPassword.requestFocus();
						mEdtConfirmPassword.setError(errorMsg);
						break;

					// The license, school and salon errors all use mEdtCustomField, because the
					// current type's layout holds only one such text field.
					case LICENSE_NO_EMPTY:
						mEdtCustomField.requestFocus();
						mEdtCustomField.setError(errorMsg);
						break;

					case SCHOOL_NAME_EMPTY:
						mEdtCustomField.requestFocus();
						mEdtCustomField.setError(errorMsg);
						break;

					// The date field opens a picker when clicked and is not given focus. It gets
					// the error marker, and the snack bar shows a fixed resource message instead
					// of errorMsg.
					case GRADUATION_DATE_EMPTY:
						mEdtGraduationDate.setError(errorMsg);
						showSnackBar(getString(R.string.error_graduation_date));
						break;

					case SALON_NAME_EMPTY:
						mEdtCustomField.requestFocus();
						mEdtCustomField.setError(errorMsg);
						break;

					case EDUCATOR_EMPTY:
					case DISTRIBUTOR_EMPTY:
					case TERMS_NOT_CHECKED:
					case USER_TYPE_EMPTY:
					case DUPLICATE_USER:
					case SERVER_ERROR:
						showSnackBar(errorMsg);
						break;
					// The email passed on is read from the field at this moment, not taken from
					// the request that was sent.
					case ACTIVATION_PENDING:
						mRegisterPresenter.moveToActivationScreen(mEdtEmail.getText().toString());
						break;
					default:
						break;
				}
			}

		} else if (event instanceof LoginResponse) {
			// A successful login navigates home through a newly created RegisterPresenter. A
			// failed one shows the response message.
			LoginResponse loginResponse = ((LoginResponse) event);
			if (loginResponse.isStatusSuccess()) {
				new RegisterPresenter(this).moveToHomeScreen(loginResponse.isFromGigya());
				return;
			}
			showSnackBar(loginResponse.getMessage());
		} else if (event instanceof SpinnerDataResponse) {
			AppUtils.hideProgressDialog();
			SpinnerDataResponse response = (SpinnerDataResponse) event;

			if (response.isStatusSuccess()) {
				final List<Pair<Integer, String>> pairList = response.getPairList();
				createSpinnerLayout(response.getType(), pairList);
			} else {
				showSnackBar(response.getMessage());
			}
		}

	}

	/**
	 * Handles connectivity ErrorType values with a dialog. Other ErrorType values only hide the
	 * progress dialog.
	 */
	@Subscribe
	public void onEventMainThread(ErrorType eventType) {
		AppUtils.hideProgressDialog();
		if (eventType == ErrorType.NO_INTERNET) {
			AppUtils.showDialog(this, R.string.internet_error);
		} else if (eventType == ErrorType.INTERNET_CONNECTED) {
			AppUtils.showDialog(this, R.string.internet_connected);
		}
	}

	@Override
	protected void onPause() {
		// Unregisters first, so no event reaches the activity after this point. The dialog is
		// hidden because a pending response will no longer be delivered here.
		mEventBus.unregister(this);
		AppUtils.hideProgressDialog();
		super.onPause();
	}

	/**
	 * Each time the password field gains focus, its error slot shows the password rules, replacing
	 * any earlier error message.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			switch (v.getId()) {
				case R.id.edtx_password:
					mEdtPassword.setError(getResources().getString(R.string.password_validation));
					break;
				default:
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The order of addState matters because the first matching state set wins. Pressed and checked
	 * show the red image, and the empty set at the end catches every other state. Example: a
	 * button that is both checked and focused matches state_checked first and stays red.
	 */
	private void setDrawable(RadioButton button, int drawable, int checkDrawable) {
		Drawable uncheckedDrawable = getImageDrwable(drawable);
		Drawable checkedDrawable = getImageDrwable(checkDrawable);

		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, checkedDrawable);
		stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
		stateListDrawable.addState(new int[]{android.R.attr.state_focused}, uncheckedDrawable);
		stateListDrawable.addState(new int[]{}, uncheckedDrawable);
		button.setBackground(stateListDrawable);
	}

	private Drawable getImageDrwable(int drawable) {
		return ContextCompat.getDrawable(this, drawable);
	}

	/**
	 * Only the newly checked button is handled, and uncheck callbacks are ignored. Each new
	 * selection clears mLnrLytCustomInfo and adds the controls for that type.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			int id = buttonView.getId();

			mLnrLytCustomInfo.removeAllViews();

			switch (id) {
				case R.id.radio_stylist:
					mCurrentUserType = UserType.STYLIST;
					setTextSelected(mTextStylist);
					addCustomEditText(getString(R.string.cosm_barber_license));
					break;

				case R.id.radio_educator:
					mCurrentUserType = UserType.EDUCATOR;
					setTextSelected(mTextEducator);
					// Spinner types only start a fetch here. The spinner is added later, when the
					// SpinnerDataResponse event arrives.
					createSpinner(UserType.EDUCATOR);
					break;

				case R.id.radio_salonOwner:
					mCurrentUserType = UserType.SALON_OWNER;
					setTextSelected(mTextSalonOwner);
					addCustomEditText(getString(R.string.salon_name));
					break;

				// Students get two inputs: the school name field from addCustomEditText and an
				// inflated date field that opens a date picker when clicked.
				case R.id.radio_student:
					mCurrentUserType = UserType.STUDENT;
					setTextSelected(mTextStudent);
					addCustomEditText(getString(R.string.school_name));

					LinearLayout studentLayout = (LinearLayout) View.inflate(this, R.layout.student_input_layout, null);
					TextInputLayout inputStudentLayout = (TextInputLayout) studentLayout.findViewById(R.id.input_StudentLayout);
					mEdtGraduationDate = (AppCompatEditText) studentLayout.findViewById(R.id.edtx_customDateEdtx);
					mEdtGraduationDate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showCalendar();

							// Hides the soft keyboard that tapping the edit text may have raised,
							// so it does not cover the picker.
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(mEdtGraduationDate.getApplicationWindowToken(),0);
						}
					});

					inputStudentLayout.setHint(getString(R.string.beautySchoolGradDate));
					mEdtGraduationDate.setHintTextColor(ContextCompat.getColor(this, R.color.text_email_hint));
					mLnrLytCustomInfo.addView(studentLayout);
					break;

				case R.id.radio_distPartner:
					mCurrentUserType = UserType.DISTRIB_PARTNER;
					setTextSelected(mTextDistPartner);
					createSpinner(UserType.DISTRIB_PARTNER);
					break;
				default:
			}
		}
	}

	/**
	 * Shows the progress dialog before the fetch. The event handler that receives the list hides
	 * it again.
	 */
	private void createSpinner(UserType type) {
		AppUtils.showProgressDialog(this);
		switch (type) {
			case EDUCATOR:
				mRegisterPresenter.getEducatorList();
				break;
			case DISTRIB_PARTNER:
				mRegisterPresenter.getDistributorList();
				break;
			default:
		}

	}

	/**
	 * Opens a date picker set to today. The chosen date is written back as month-day-year, and the
	 * field's error is cleared.
	 */
	private void showCalendar() {
		// Use the current date as the default date in the picker
		final Calendar c = Calendar.getInstance();
		DatePickerDialog mDatePickerDialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(
							DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						Calendar myCalendar = Calendar.getInstance();
						// The picker's monthOfYear and Calendar months are both zero-based, so the
						// value is passed through unchanged. For example, month index 2 is
						// formatted as 03.
						myCalendar.set(year, monthOfYear, dayOfMonth);
						String myFormat = "MM-dd-yyyy";
						SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
						String strDob = sdf.format(myCalendar.getTime());
						mEdtGraduationDate.setText(strDob);
						mEdtGraduationDate.setError(null);
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

		// Asks the picker not to show its calendar view.
		mDatePickerDialog.getDatePicker().setCalendarViewShown(false);
		mDatePickerDialog.show();
	}

	private void createSpinnerLayout(UserType type, final List<Pair<Integer, String>> pairList) {

		// Cleared first, so a choice made in an earlier list cannot be sent with the new one.
		selected = null;
		String string = "";
		switch (type) {
			case EDUCATOR:
				string = getString(R.string.role);
				break;
			case DISTRIB_PARTNER:
				string = getString(R.string.distributor);
				break;
			default:
				break;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Both margins come from dimension resources in pixels. The cast to int drops any
		// fractional part.
		float topMargin = getResources().getDimension(R.dimen.profile_spinner_margins_vertical);
		int sideMargin = (int) getResources().getDimension(R.dimen.profile_spinner_margins_horz);
		params.setMargins(sideMargin, (int) topMargin, sideMargin, (int) topMargin);

		RelativeLayout layout = (RelativeLayout) View.inflate(this, R.layout.spinner_layout, null);
		layout.setLayoutParams(params);

		Spinner spinner = (Spinner) layout.findViewById(R.id.spinner);
		TextView title = (TextView) layout.findViewById(R.id.spinner_tile);
		title.setText(string);

		spinner.setAdapter(new SimpleTextListAdapter(this, pairList));

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

				// Position 0 is never stored, so selected stays null after a rebuild until another
				// item is chosen. The value stored is the pair's integer key, not its label.
				// Example: choosing the pair (7, label) stores "7".
				if (position != 0) {
					Pair<Integer, String> pair = pairList.get(position);
					selected = pair.first.toString();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		mLnrLytCustomInfo.addView(layout);
	}

	/**
	 * Inflates the shared text-field layout, points mEdtCustomField at its edit text and uses the
	 * hint both as tag and as floating hint. Callers have already emptied the container.
	 */
	private void addCustomEditText(String hint) {
		mEdtCustomField = null;
		TextInputLayout customLayout = (TextInputLayout) View.inflate(this, R.layout.custom_edittext, null);
		mEdtCustomField = (AppCompatEditText) customLayout.findViewById(R.id.edtx_customEdtx);
		mEdtCustomField.setTag(hint);
		customLayout.setHint(hint);

		mLnrLytCustomInfo.addView(customLayout);
	}

	/**
	 * Colors the given label red and resets the others to the normal input color. If itemView is
	 * not in textViweArray, no label turns red.
	 */
	private void setTextSelected(TextView itemView) {
		for (TextView v : textViweArray) {
			if (itemView.equals(v)) {
				itemView.setTextColor(Color.RED);
			} else {
				v.setTextColor(ContextCompat.getColor(this, R.color.user_input_text));
			}
		}
	}

	/**
	 * Anchoring on the email field lets Snackbar find a parent layout. Up to five lines are
	 * allowed so long server messages are not cut short.
	 */
	private void showSnackBar(String message) {
		Snackbar snackbar = Snackbar
				.make(mEdtEmail, message, Snackbar.LENGTH_LONG);

		View view = snackbar.getView();
		TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
		textView.setMaxLines(5);

		snackbar.show();
	}

	/**
	 * Routes results by request code: GigyaModel.RC_SIGN_IN goes to googleLoginSucess, 64206 goes
	 * to facebookLoginStatus, and every other code goes to the Twitter button.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == GigyaModel.RC_SIGN_IN) {
			mGigyaPresenter.googleLoginSucess(data);
		} else if (requestCode == 64206) {
			mGigyaPresenter.facebookLoginStatus(requestCode, resultCode, data);
		} else {
			loginButton.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Makes each label act like its radio button. Checking the chosen one fires onCheckedChanged,
	 * and the other four are unchecked here, so at most one type stays checked after a label tap.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.text_Stylist:
				radio_stylist.setChecked(true);
				radio_partner.setChecked(false);
				radio_student.setChecked(false);
				radio_salonOwner.setChecked(false);
				radio_educator.setChecked(false);
				break;
			case R.id.text_Student:
				radio_student.setChecked(true);
				radio_partner.setChecked(false);
				radio_stylist.setChecked(false);
				radio_salonOwner.setChecked(false);
				radio_educator.setChecked(false);
				break;
			case R.id.text_Educator:
				radio_educator.setChecked(true);
				radio_salonOwner.setChecked(false);
				radio_stylist.setChecked(false);
				radio_student.setChecked(false);
				radio_partner.setChecked(false);
				break;
			case R.id.text_DistPartner:
				radio_partner.setChecked(true);
				radio_salonOwner.setChecked(false);
				radio_stylist.setChecked(false);
				radio_student.setChecked(false);
				radio_educator.setChecked(false);
				break;
			case R.id.text_SalonOwner:
				radio_salonOwner.setChecked(true);
				radio_partner.setChecked(false);
				radio_stylist.setChecked(false);
				radio_student.setChecked(false);
				radio_educator.setChecked(false);
				break;
			default:
				break;
		}
	}
}
