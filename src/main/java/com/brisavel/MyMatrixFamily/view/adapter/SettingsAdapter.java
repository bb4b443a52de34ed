/*
 * Shows settings as rows of a title and a switch, built from a list of pairs. The first value of
 * each pair tags the title view and the second is the displayed text. Every switch reads and
 * writes the same stored logged-on flag in SessionHandler, but only the last row's switch is
 * enabled.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.SettingsFragment;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.Holder> {

    private List<Pair<SettingsFragment.SettingsItems, String>> mSettingList;
    private Context mContext;

    /**
     * The list is stored as passed, so later changes to it show only after the caller notifies the
     * adapter.
     */
    public SettingsAdapter(Activity context, List<Pair<SettingsFragment.SettingsItems, String>> settingList) {
        mContext = context;
        mSettingList = settingList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_setting, parent, false);
        Holder vh = new Holder(v);
        return vh;
    }

    public class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_title)
        TextView txtTitle;
        @Bind(R.id.switch_button)
        Switch btSwitch;

        public Holder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.txtTitle.setText(mSettingList.get(position).second);
        // The SettingsItems value is kept as the title view's tag.
        holder.txtTitle.setTag(mSettingList.get(position).first);

        // With four settings, only position 3 gets a visible, enabled switch, and positions 0 to 2
        // are disabled.
        if (position == getItemCount() - 1) {
            holder.btSwitch.setVisibility(View.VISIBLE);
            holder.btSwitch.setEnabled(true);
        } else {
            holder.btSwitch.setEnabled(false);
        }
        // The checked state is set before this bind's listener is attached. A listener left from
        // an earlier bind would only write back the value just read from SessionHandler.
        if (SessionHandler.getInstance(mContext).getLoggedOnStatus()) {
            holder.btSwitch.setChecked(true);
        } else {
            holder.btSwitch.setChecked(false);
        }
        // Replaces any listener from a previous bind of this holder. Toggling stores the new state
        // straight into SessionHandler.
        holder.btSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SessionHandler.getInstance(mContext).setLoggedOnStatus(true);
                } else {
                    SessionHandler.getInstance(mContext).setLoggedOnStatus(false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSettingList.size();
    }
}
