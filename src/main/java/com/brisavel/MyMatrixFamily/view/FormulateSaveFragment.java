/*
 * Shows a bottom-anchored dialog where the user picks a date, enters a client name and a comment,
 * and sets a rating, then passes them to FormulatePresenter to save. onCreate builds the
 * presenter, onCreateView inflates and binds the views and pre-fills today's date, and
 * onActivityCreated styles the window once the dialog exists. The save button sends the field
 * values along with this fragment as the FormulateSaveCommunicator, and the presenter answers
 * through setCommentError, saveSuccess or saveFailure.
 */
package com.brisavel.MyMatrixFamily.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.interfaces.FormulateSaveCommunicator;
import com.brisavel.MyMatrixFamily.presenter.FormulatePresenter;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FormulateSaveFragment extends DialogFragment implements FormulateSaveCommunicator {
    @Bind(R.id.edit_Date)
    EditText mEditDate;
    @Bind(R.id.edit_ClientName)
    EditText mEditClientName;
    @Bind(R.id.edit_Comment)
    EditText mEditComment;
    @Bind(R.id.ratingBar)
    RatingBar mRatingBar;
    /**
     * Set in onAttach and used as the Toast context in saveSuccess and saveFailure.
     */
    private Activity mContext;
    private FormulatePresenter mPresenter;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before onCreateView, so it already exists by the time the save button can be
        // clicked.
        mPresenter = new FormulatePresenter(getActivity());

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content view is set, which is why it comes
        // here, before the layout is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        final View view = inflater.inflate(R.layout.saveformula, container, false);
        ButterKnife.bind(this, view);
        // With no key listener the field can't be typed into, so the date changes only through the
        // picker opened by the click listener below.
        mEditDate.setKeyListener(null);
        // Uses the same month-day-four-digit-year pattern as onDateSet, so the pre-filled date and
        // a picked date look alike.
        DateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        mEditDate.setText(dateFormat.format(calendar.getTime()));
        mEditDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendar(mEditDate);
                // Applied on each click, so once the field has been clicked, focusing it no longer
                // raises the soft keyboard.
                mEditDate.setShowSoftInputOnFocus(false);
            }
        });
        AppUtils.setRatingBarColor(mRatingBar, getActivity());
        return view;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @OnClick(R.id.buttonSave)
    void saveFormula() {
        // The rating is the RatingBar's float value, and this fragment is passed as the callback
        // that later receives setCommentError, saveSuccess or saveFailure.
        mPresenter.saveData(mEditClientName.getText().toString(),
                mEditComment.getText().toString(),
                mEditDate.getText().toString(), mRatingBar.getRating(), this);
    }

    @OnClick(R.id.buttonCancel)
    void closeDialoag() {
        dismiss();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // The transparent background lets the layout's own shape show, and full width, wrapped
        // height and bottom gravity make the dialog a full-width panel at the bottom of the
        // screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Sets the enter and exit animations through the window attributes.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // A plain Dialog using the fragment's theme; the empty anonymous subclass adds no
        // behaviour.
        return new Dialog(getActivity(), getTheme()) {
        };


    }

    private void showCalendar(final EditText editDate) {
        final Calendar calendar = Calendar.getInstance();
        // The picker opens on today's year, month and day.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(final DatePicker view, final int year,
                                  final int monthOfYear, final int dayOfMonth) {
                final Calendar myCalendar = Calendar.getInstance();
                // monthOfYear is zero-based, as Calendar.set expects, so it passes through
                // unchanged; picking month index 2 writes 03 into the text.
                myCalendar.set(year, monthOfYear, dayOfMonth);
                DateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
                String myFormat = dateFormat.format(myCalendar.getTime());
                editDate.setText(myFormat);
                // Clears any error shown earlier on the date field now that a date has been
                // chosen.
                editDate.setError(null);
            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        // Setting the maximum date to now blocks future dates in the picker.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        if (!datePickerDialog.isShowing()) {
            datePickerDialog.show();
        }
    }

    @Override
    public void setCommentError(final String error) {
        // Focus moves to the comment field first so that its error popup is visible.
        mEditComment.requestFocus();
        mEditComment.setError(error);
    }

    @Override
    public void saveSuccess() {
        Toast.makeText(mContext,R.string.formula_save_success,Toast.LENGTH_SHORT).show();
        // The dialog closes only on success; the analytics event is sent after dismissal.
        dismiss();
        AnalyticsTracker.getInstance().trackEvent("Formulation","FormulationSaves","");
    }

    @Override
    public void saveFailure() {
        // The dialog stays open so the user can edit the fields and save again.
        Toast.makeText(mContext,R.string.formula_save_failed,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields once the fragment's view is gone.
        ButterKnife.unbind(this);
    }
}
