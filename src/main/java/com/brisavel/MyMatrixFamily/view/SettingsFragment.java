/*
 * Builds the settings list: each string in the settings_data array is paired with the
 * SettingsItems constant of the same index, the change-password row is dropped for social-login
 * sessions, and taps are dispatched by the SettingsItems stored as a tag on the row's title view.
 * The toolbar becomes the activity's action bar with a white title.
 */
package com.brisavel.MyMatrixFamily.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.presenter.SettingsPresenter;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.RecyclerOnItemClickListner;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.adapter.SettingsAdapter;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends Fragment {

    Activity mContext;
    @Bind(R.id.toolbar_settings)
    Toolbar mToolbarSettings;
    @Bind(R.id.rv_settings)
    RecyclerView mRvSettings;
    private SettingsAdapter mSettingAdapter;
    private String[] mSettingsData;
    private SettingsPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);

        mContext = this.getActivity();
        mContext.setActionBar(mToolbarSettings);
        mToolbarSettings.setTitleTextColor(Color.WHITE);
        mPresenter = new SettingsPresenter(mContext);
        mSettingsData = getResources().getStringArray(R.array.settings_data);
        List<Pair<SettingsItems, String>> entityList = new ArrayList<>();

        // settings_data may hold at most three entries, since getItem throws
        // IllegalArgumentException for index 3 or above.
        for (int i = 0; i < mSettingsData.length; i++)
            entityList.add(new Pair<>(SettingsItems.getItem(i), mSettingsData[i]));
        SessionHandler sessionHandler = SessionHandler.getInstance(mContext);
        // Removes the entry whose index equals CHANGE_PASSWORD's value 1; with three entries the
        // list becomes CONTACT_US and EXTRA, and since index 1 is visited once only one row is
        // removed.
        if (sessionHandler.isSocialLogin()) {
            for (int index = 0; index < entityList.size(); index++) {
                if (index == SettingsItems.CHANGE_PASSWORD.getValue()) {
                    entityList.remove(index);
                }
            }
        }
        mSettingAdapter = new SettingsAdapter(mContext, entityList);
        mRvSettings.setLayoutManager(new LinearLayoutManager(mContext));
        mRvSettings.setItemAnimator(new DefaultItemAnimator());
        mRvSettings.addOnItemTouchListener(new RecyclerOnItemClickListner.RecyclerTouchListener(mContext, mRvSettings,
                new RecyclerOnItemClickListner.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Position alone would be wrong after the social-login removal, where position 1
                // holds EXTRA; the tag on the title view carries the item instead.
                TextView textView = (TextView) view.findViewById(R.id.txt_title);
                SettingsItems settingsItem = (SettingsItems) textView.getTag();
                switch (settingsItem) {

                    case CONTACT_US:
                        AppUtils.showContactDialog(mContext);
                        break;

                    case CHANGE_PASSWORD:
                        mPresenter.navigateToChangePasswordFragment();
                        break;
                    // EXTRA rows do nothing when tapped.
                    case EXTRA:
                        break;

                    default:
                        break;
                }
            }
        }));
        mRvSettings.setAdapter(mSettingAdapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Target of the binder's toolbar click listener; it has no body, so toolbar taps have no
     * effect.
     */
    @OnClick(R.id.toolbar_settings)
    public void onClick() {
    }


    public enum SettingsItems {
        CONTACT_US(0),
        CHANGE_PASSWORD(1),
        EXTRA(2);
        /**
         * Holds the item's index in settings_data; getValue and getItem both use it.
         */
        private int userId;

        SettingsItems(int userId) {
            this.userId = userId;
        }

        public int getValue() {
            return userId;
        }

        /**
         * Linear search over the three constants; for example getItem(2) returns EXTRA, and any
         * unmatched value throws IllegalArgumentException.
         */
        public static SettingsItems getItem(int value) {
            for (SettingsItems item : values()) {
                if (item.userId == value) return item;
            }
            throw new IllegalArgumentException("Settings item Not found");
        }

    }
}
