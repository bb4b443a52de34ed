/*
 * Shows an about-us page with a title from the arguments, an optional header image and an HTML
 * description from a presenter. onCreateView binds the views, sets the title and registers with
 * the default EventBus. It then shows a progress dialog and asks the presenter for data by content
 * id; the answer comes back as an event. Registration is dropped in onPause and restored in
 * onResume.
 */
package com.brisavel.MyMatrixFamily.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.AboutUsResponse;
import com.brisavel.MyMatrixFamily.presenter.AboutUsPresenter;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AboutUsFragment extends Fragment {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.img)
    SimpleDraweeView mImage;
    @Bind(R.id.wdesc)
    WebView mDesc;
    private EventBus mEventBus = EventBus.getDefault();
    private AboutUsPresenter mPresenter;
    private String title;
    @Bind(R.id.ll_aboutus)
    LinearLayout llAboutUs;
    @Bind(R.id.sc_aboutus)
    ScrollView scAboutUs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // Requires the arguments bundle that AboutUsActivity supplies; a missing title leaves the
        // layout's own text in place.
        title = bundle.getString("title_name");
        String cdid = bundle.getString("conID");
        if (title != null) {
            mTitle.setText(title);
        }
        mPresenter = new AboutUsPresenter(getActivity());
        // Registration comes before the request, so a reply posted from within the call still
        // reaches this fragment.
        mEventBus.register(this);
        AppUtils.showProgressDialog(getActivity());
        mPresenter.getAboutUsData(cdid);
        AppUtils.minimizeFragmentOnSwipeDown(getActivity(),llAboutUs);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first show onCreateView has already registered, and EventBus rejects a second
        // registration of the same subscriber, hence the check.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
    }

    @Override
    public void onPause() {
        mEventBus.unregister(this);
        super.onPause();
    }

    @Subscribe
    public void onEventMainThread(Object aboutUsResponse) {
        AppUtils.hideProgressDialog();
        if (aboutUsResponse instanceof AboutUsResponse) {
            AboutUsResponse response = (AboutUsResponse) aboutUsResponse;
            if (response.isStatus()) {
                String desc = response.getDescription();
                String imgUrl = AppUtils.encodeUrl(response.getImageUrl());
                // A null or empty encoded path hides the image view instead of loading anything.
                if (imgUrl != null && imgUrl.length() > 0) {
                    mImage.getHierarchy().setProgressBarImage(new IndeterminateProgressDrawable(getActivity()));
                    mImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    Uri uri = Uri.parse("https://www.salon-portal.example/" + imgUrl);
                    mImage.setImageURI(uri);
                } else {
                    mImage.setVisibility(View.GONE);
                }
                mDesc.getSettings().setJavaScriptEnabled(true);
                // The description string is rendered as UTF-8 HTML with an empty base URL.
                mDesc.loadDataWithBaseURL("", desc, "text/html", "UTF-8", "");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }
}
