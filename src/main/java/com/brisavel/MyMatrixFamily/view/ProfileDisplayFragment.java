/*
 * Builds the profile page by filling each labelled row from the profile found in RuntimeData.
 * setRow hides a row whose value is blank, so fields without data leave no empty lines. joinValues
 * merges several parts into one row, such as city and state. selectedTexts lists only the checked
 * choices of a multi-choice list. Badges are built as views at runtime, with Picasso loading their
 * images.
 */
package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ProfileDataModel;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.StateViewModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Read-only profile page shown in ProfileActivity once the profile has loaded; ProfileEditFragment
 * is its editable counterpart. It reads the profile from RuntimeData.
 */
public class ProfileDisplayFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_display, container, false);
        // Nothing is fetched here: the fragment shows only what an earlier load has already put in
        // RuntimeData.
        ProfileDataModel profile = RuntimeData.getsProfileData();
        // ProfileActivity clears the profile on destroy, so a fragment restored with a recreated
        // activity finds none until the new activity has reloaded it and replaced this fragment.
        if (profile != null) {
            showProfile(view, profile);
        }
        return view;
    }

    private void showProfile(View view, ProfileDataModel profile) {
        // Both names are trimmed before joining. First "Ann" with last " " gives "Ann ", which
        // setRow trims to "Ann". Two blank names give " ", which hides the row.
        setRow((TextView) view.findViewById(R.id.txt_profile_name),
                profile.getFirstName().trim() + " " + profile.getLastName().trim());
        setRow((TextView) view.findViewById(R.id.txt_profile_type), profile.getProfileType());

        ((ProgressBar) view.findViewById(R.id.progress_profile)).setProgress(profile.getProfileProgress());
        ((TextView) view.findViewById(R.id.txt_profile_progress)).setText(profile.getProfileProgress() + "%");

        setRow((TextView) view.findViewById(R.id.txt_profile_email), profile.getEmailId());
        setRow((TextView) view.findViewById(R.id.txt_profile_mobile), profile.getMobileNumber());
        setRow((TextView) view.findViewById(R.id.txt_profile_website), profile.getWebsite());
        setRow((TextView) view.findViewById(R.id.txt_profile_location),
                joinValues(profile.getCity(), profile.getState()));
        setRow((TextView) view.findViewById(R.id.txt_profile_bio), profile.getDesc());
        setRow((TextView) view.findViewById(R.id.txt_profile_license), profile.getBarberLicense());
        // "01-01-0001" is the server's no-date value.
        String graduated = profile.getBeautySchoolGradDate();
        // The no-date value becomes null, so joinValues drops it. "Academy" with "01-01-0001"
        // shows just "Academy".
        setRow((TextView) view.findViewById(R.id.txt_profile_school),
                joinValues(profile.getBeautySchoolName(), "01-01-0001".equals(graduated) ? null : graduated));
        setRow((TextView) view.findViewById(R.id.txt_profile_salon), profile.getSalon());
        setRow((TextView) view.findViewById(R.id.txt_profile_interests), selectedTexts(profile.getListInterests()));
        setRow((TextView) view.findViewById(R.id.txt_profile_specialized), selectedTexts(profile.getListSpecialized()));
        setRow((TextView) view.findViewById(R.id.txt_profile_products), selectedTexts(profile.getMatrixProducstsCarried()));

        showBadges((LinearLayout) view.findViewById(R.id.lnr_profile_badges), profile.getBadges_list());
    }

    /**
     * Missing profile fields read as " ", so blank values count as missing. A missing value hides
     * the row, which is the value view's parent.
     */
    private void setRow(TextView valueView, String value) {
        // A blank value hides the row but leaves whatever text the layout gave the value view.
        if (isBlank(value)) {
            ((View) valueView.getParent()).setVisibility(View.GONE);
        } else {
            valueView.setText(value.trim());
        }
    }

    private boolean isBlank(String value) {
        // A null value counts as blank, so a missing field never reaches trim() here.
        return value == null || value.trim().isEmpty();
    }

    /**
     * Joins the non-blank values with ", ", e.g. ("Austin", " ") gives "Austin".
     */
    private String joinValues(String... values) {
        // The separator is added only once something is already in the builder, so skipped values
        // leave no stray ", ". If every value is blank the result is "", which hides the row.
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            if (!isBlank(value)) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(value.trim());
            }
        }
        return builder.toString();
    }

    /**
     * A null list gives "", so the row is hidden. Items A (selected), B (not selected) and C
     * (selected) give "A, C". Selected items with blank text are skipped.
     */
    private String selectedTexts(List<StateViewModel> items) {
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            for (StateViewModel item : items) {
                if (item.isSelected() && !isBlank(item.getText())) {
                    if (builder.length() > 0) {
                        builder.append(", ");
                    }
                    builder.append(item.getText().trim());
                }
            }
        }
        return builder.toString();
    }

    /**
     * Each badge is its image (loaded by Picasso) above its name. Without badges the whole badge
     * section (the container's scroll view and its parent) is hidden.
     */
    private void showBadges(LinearLayout container, List<Pair<String, String>> badges) {
        // A null list and an empty list both hide the whole section, and no views are created.
        if (badges == null || badges.isEmpty()) {
            ((View) container.getParent().getParent()).setVisibility(View.GONE);
            return;
        }
        // A badge is 64dp square: 192 px at density 3, with a right gap of 48 px before the next
        // badge.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (Pair<String, String> badge : badges) {
            LinearLayout badgeView = new LinearLayout(getActivity());
            badgeView.setOrientation(LinearLayout.VERTICAL);
            badgeView.setPadding(0, 0, size / 4, 0);

            ImageView image = new ImageView(getActivity());
            badgeView.addView(image, new LinearLayout.LayoutParams(size, size));
            // The image comes from the pair's second value, and the first value is shown as the
            // badge's name below it.
            Picasso.with(getActivity()).load(badge.second).into(image);

            TextView name = new TextView(getActivity());
            name.setText(badge.first);
            badgeView.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            // Badges are added in list order, so repeated calls would add a second set beside the
            // first.
            container.addView(badgeView);
        }
    }
}
