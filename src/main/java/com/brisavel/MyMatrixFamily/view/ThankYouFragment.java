/*
 * Shows a closing page with an optional message taken from the arguments and records an analytics
 * event. It offers buttons to leave for a new design or to open the profile gallery.
 */
package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.presenter.ProfilePresenter;
import com.brisavel.MyMatrixFamily.presenter.ThankYouPresenter;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

public class ThankYouFragment extends Fragment
{
    @Bind(R.id.txt_thank_you)
    TextView mThankYouTextView;

    private ThankYouPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_salon_thank_you,container,false);
        ButterKnife.bind(this,view);

        final Bundle b = getArguments();

        if (b != null) {

            // If present, the "ThankyouPage" argument must be a String, because the cast fails on
            // any other type. A null or empty value leaves the layout's own text in place.
            final String s = (String) b.get("ThankyouPage");
            if(!TextUtils.isEmpty(s))
                mThankYouTextView.setText(AppUtils.getSpannedText(s));

        }
        mPresenter = new ThankYouPresenter(getActivity());
        // The event is logged on every view creation, so each time the view is recreated, for
        // example after a rotation, it is recorded again.
        AnalyticsTracker.getInstance().trackEvent("VirtualSalon", "VirtualSalonThankYouPage", "");

        return view;
    }


    @OnClick({R.id.img_design_themes, R.id.txt_design_themes})
    public void onNewDesign() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @OnClick({R.id.img_pinterest_share, R.id.txt_pinterest_share})
    public void onPinterestShare() {
    }

    @OnClick({R.id.img_gallery, R.id.txt_gallery})
    public void onProfileGallery() {
        // A fresh ProfilePresenter is built on each tap, and its moveToGallery does the
        // navigation.
        ProfilePresenter presenter = new ProfilePresenter(getActivity());
        presenter.moveToGallery();
    }
}
