/*
 * Shows a background image, an optional title and description taken from the argument bundle, and
 * a pager of cards copied from the shared RuntimeData.cards list. All setup happens in
 * onCreateView. It binds the fields, reads the arguments, hides each text view whose value is
 * missing, and builds the pager adapter over the copied cards. onResume resets the adapter's touch
 * flag, so it relies on onCreateView having created the adapter first.
 */
package com.brisavel.MyMatrixFamily.view;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;
import com.brisavel.MyMatrixFamily.view.adapter.DisplayCardsAdapter;

import java.util.ArrayList;

public class DisplayCardsFragment extends Fragment {
    @Bind(R.id.viewpager_cards)
    CustomViewPager mViewPager;
    @Bind(R.id.background)
    SimpleDraweeView backgroundImage;
    @Bind(R.id.txt_title)
    TextView mTitle;
    @Bind(R.id.txt_description)
    TextView mDesc;
    private DisplayCardsAdapter adaptor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_cards, container, false);
        ButterKnife.bind(this, view);
        // All three stay null when no arguments bundle is supplied, which hides both text views
        // and skips the image load below.
        String mainImgUrl = null, title = null, desc = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mainImgUrl = bundle.getString("main_screen_image_url");
            title = bundle.getString("title");
            desc = bundle.getString("desc");
        }
        // The literal string "null" counts as absent, just like null or empty, so an image loads
        // only for a real path. That path is appended to the fixed host prefix to form the full
        // URI.
        if (mainImgUrl != null && !mainImgUrl.equals("") && !mainImgUrl.equals("null")) {
            backgroundImage.getHierarchy().setProgressBarImage(new IndeterminateProgressDrawable(getActivity()));
            Uri imageUri = Uri.parse("https://www.cards-host.example/" + mainImgUrl);
            backgroundImage.setImageURI(imageUri);
        }
        // Title text is parsed as HTML. An absent title sets the view to GONE, so it takes no
        // space instead of leaving an empty coloured bar.
        if (title != null && !title.equals("") && !title.equals("null") && !title.equals("")) {
            mTitle.setText(Html.fromHtml(title));
            mTitle.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.title_background));
        } else {
            mTitle.setVisibility(View.GONE);
        }
        if (desc != null && !desc.equals("") && !desc.equals("null")) {
            mDesc.setText(Html.fromHtml(desc));
        } else {
            mDesc.setVisibility(View.GONE);
        }
        mViewPager.setPageMargin(15);
        // The adapter receives its own copy of the shared list, so later changes to
        // RuntimeData.cards do not reach it; a null list yields an empty pager.
        adaptor = new DisplayCardsAdapter(RuntimeData.cards == null ? new ArrayList<>() : new ArrayList<>(RuntimeData.cards), getActivity());
        // Paging is disabled for two cards or fewer, so a count of 2 disables it and a count of 3
        // enables it.
        if (adaptor.getCount() <= 2) {
            mViewPager.setPagingEnabled(false);
        } else {
            mViewPager.setPagingEnabled(true);
        }
        mViewPager.setAdapter(adaptor);
        AppUtils.minimizeFragmentOnSwipeDown(getActivity(), backgroundImage);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // adaptor is only assigned in onCreateView, which the fragment lifecycle runs before
        // onResume.
        adaptor.setTouchFlag(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
