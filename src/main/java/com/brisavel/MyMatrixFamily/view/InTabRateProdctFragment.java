/*
 * Shows a form for rating a product and writing a titled comment under a nickname. It passes the
 * form to a SubmitReviewPresenter built for the product id from the arguments, and shows a
 * progress dialog when the presenter accepts it. The answer arrives on the EventBus as an Error or
 * a SubmitReviewData; either one hides the dialog and shows its message, and a successful
 * submission pops the fragment off the back stack, as cancel does. EventBus registration lasts
 * from onCreateView to onDestroyView.
 */
package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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

public class InTabRateProdctFragment extends Fragment {
    @Bind(R.id.rbRatings)
    RatingBar ratingBar;
    @Bind(R.id.etComments)
    EditText comments;
    @Bind(R.id.etNickName)
    EditText nickName;
    @Bind(R.id.etCommentTitle)
    EditText commentTitle;
    private SubmitReviewPresenter mPresenter;
    private CollectReviewDialogInterface dialogInterface;
    private String productId;


    public void setDialogInterfaceListener(CollectReviewDialogInterface dialogInterListener) {
        dialogInterface = dialogInterListener;
    }

    public InTabRateProdctFragment() {

    }

    /**
     * Stores the product id in the arguments bundle, which onCreateView reads back under the same
     * key.
     */
    public static InTabRateProdctFragment newInstance(String productId) {
        Bundle args = new Bundle();
        args.putString("ProductId", productId);
        InTabRateProdctFragment fragment = new InTabRateProdctFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_submit_ratings_intab, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        AppUtils.setRatingBarColor(ratingBar, getActivity());
        // Arguments must be set, as newInstance does; a bundle without the key gives a null id.
        productId = getArguments().getString("ProductId", null);


        mPresenter = new SubmitReviewPresenter(getActivity(), productId);

        return view;
    }


    @Subscribe
    public void onEvent(Error error) {
        // Error here is java.lang.Error as posted on the bus, and the dialog is hidden even when
        // it is null.
        AppUtils.hideProgressDialog();
        if (null != error) {
            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe
    public void onEvent(SubmitReviewData submitReviewModel) {
        AppUtils.hideProgressDialog();
        if (null != submitReviewModel) {
            // Both outcomes show the returned message; only success leaves the form.
            if (submitReviewModel.hasError()) {
                Toast.makeText(getActivity(), submitReviewModel.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), submitReviewModel.getMessage(), Toast.LENGTH_LONG).show();
                hopBackToCommentsList();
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
        // The rating is truncated to an int, so 3.5 stars is sent as 3. A false result means the
        // presenter rejected the input, and no progress dialog is shown.
        boolean status = mPresenter.submitReview((int) ratingBar.getRating(), nickName.getText().toString(), commentTitle.getText().toString(), comments.getText().toString());
        if (status) {
            AppUtils.showProgressDialog(getActivity());
        } else {
            // A nickname under four characters, such as "Ann", gets its own message; any other
            // rejection gets the generic one.
            if (nickName.getText().toString().length() < 4) {
                Toast.makeText(getActivity(), R.string.nick_name_error, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), R.string.invalid_review_submission, Toast.LENGTH_LONG).show();
            }
        }
    }

    @OnClick(R.id.btnCancel)
    public void onClickCancel(View view) {
        hopBackToCommentsList();
    }

    /**
     * Pops the fragment manager's top back stack entry to return to the previous screen.
     */
    private void hopBackToCommentsList() {
        getFragmentManager().popBackStack();
    }
}
