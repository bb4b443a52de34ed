/*
 * Shows a dialog in which the user rates a product and enters a nickname, title and comment. The
 * values go to SubmitReviewPresenter for the product id taken from the arguments. The presenter's
 * boolean result gives an immediate accept or reject. The server outcome arrives later on the
 * default EventBus, as either an Error or a SubmitReviewData. The dialog registers on the bus when
 * its view is created and unregisters when the view is destroyed, and every dismissal is reported
 * to the optional CollectReviewDialogInterface.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.SubmitReviewData;
import com.brisavel.MyMatrixFamily.interfaces.CollectReviewDialogInterface;
import com.brisavel.MyMatrixFamily.persistence.SubmitReviewPresenter;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectReviewFragment extends DialogFragment {


    @Bind(R.id.tvDialogTitle)
    TextView heading;
    @Bind(R.id.rbRatings)
    RatingBar ratingBar;
    @Bind(R.id.etComments)
    EditText comments;
    @Bind(R.id.errorInfo)
    TextView errorInfo;
    @Bind(R.id.etNickName)
    EditText nickName;
    @Bind(R.id.etCommentTitle)
    EditText commentTitle;

    /**
     * Optional; set it before the dialog is shown to be told when it goes away. If it is not set,
     * dismissal happens silently.
     */
    private CollectReviewDialogInterface dialogInterface;
    private SubmitReviewPresenter mPresenter;
    private String productId;

    public void setDialogInterfaceListener(CollectReviewDialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Taps outside do not close the dialog. Only the buttons, the back key or a successful
        // submit end it.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_submit_ratings, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        AppUtils.setRatingBarColor(ratingBar, getActivity());
        Bundle mBundle = getArguments();
        // getArguments() must be non-null. A missing "ProductId" key gives null, which is passed
        // to the presenter as is.
        productId = mBundle.getString("ProductId", null);
        mPresenter = new SubmitReviewPresenter(getActivity(), productId);
        return view;
    }

    @Subscribe
    public void onEvent(Error mError) {
        AppUtils.hideProgressDialog();
        if (mError != null) {
            errorInfo.setVisibility(View.VISIBLE);
            errorInfo.setText(mError.getMessage());
        }
    }

    @Subscribe
    public void onEvent(SubmitReviewData mDataModel) {
        AppUtils.hideProgressDialog();
        if (mDataModel != null) {
            // The message is toasted in both cases. Only a result without an error closes the
            // dialog; otherwise the form stays filled so the user can try again.
            if (!mDataModel.hasError()) {
                Toast.makeText(getActivity(), mDataModel.getMessage(), Toast.LENGTH_LONG).show();
                dismiss();
            } else {
                Toast.makeText(getActivity(), mDataModel.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.btnSubmission)
    public void onClickSubmission() {
        // The rating is truncated to an int, so 3.5 stars is sent as 3.
        boolean status = mPresenter.submitReview((int) (ratingBar.getRating()),
                nickName.getText().toString(), commentTitle.getText().toString(), comments.getText().toString());
        if (!status) {
            // The rejection reason is chosen from the nickname length. "Bob" (3 characters) shows
            // the nickname message, while "Robert" shows the general invalid-submission message.
            if (nickName.getText().toString().length() < 4) {
                Toast.makeText(getActivity(), R.string.nick_name_error, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), R.string.invalid_review_submission,
                        Toast.LENGTH_LONG).show();
            }
        } else {
            // Shown only for an accepted submission; one of the two onEvent handlers hides it.
            AppUtils.showProgressDialog(getActivity());
        }

    }

    @OnClick(R.id.btnCancel)
    public void onClickCancel() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dialogInterface != null) {
            dialogInterface.onDialogDismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int margin = 60;
        // The dialog is 60 pixels narrower than the screen, so a 1080-pixel-wide screen gives
        // 1020, and its height follows the content.
        int width = metrics.widthPixels - margin;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;


        window.setLayout(width, height);
        // Don't dim the screen behind the dialog
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A transparent window background lets the layout's own background define how the dialog
        // looks.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //Apply animation
        getDialog().getWindow().getAttributes().windowAnimations = R.style
                .DialogAnimation;

    }
}
