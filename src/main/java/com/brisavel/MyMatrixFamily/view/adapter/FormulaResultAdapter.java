/*
 * Shows ResultItemModel entries as title and value rows in a ListView. Each row view is inflated
 * once and then reused through a ViewHolder stored in its tag.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ResultItemModel;

import java.util.Collections;
import java.util.List;

/**
 * This is an Adapter which adapts Formula Technique results to list View,
 * showing the results in reversed order.
 */
@SuppressWarnings("CanBeFinal")
public class FormulaResultAdapter extends BaseAdapter {

    private List<ResultItemModel> mListResults;
    private Context mContext;

    public FormulaResultAdapter(Context context, List<ResultItemModel> mListResults) {
        this.mListResults = mListResults;
        // Collections.reverse reorders the caller's list in place, so the caller sees the reversed
        // order too.
        Collections.reverse(this.mListResults);
        this.mContext = context;
    }

    /**
     * Replaces the list without reversing it, so these results appear in the order given.
     */
    public void updateResults(List<ResultItemModel> listResults) {
        this.mListResults = listResults;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows zero rows instead of throwing.
        return null == mListResults ? 0 : mListResults.size();
    }

    @Override
    public ResultItemModel getItem(int position) {
        return mListResults.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultItemModel resultItemModel = getItem(position);
        ViewHolder mViewHolder;
        // A new row is inflated only when there is no view to recycle. A recycled view already
        // carries its holder, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = View.inflate(mContext,
                    R.layout.single_result_expand_item, null);
            mViewHolder = new ViewHolder();

            mViewHolder.txtTitle = convertView.findViewById(R.id.tvTitle);
            mViewHolder.txtValue = convertView.findViewById(R.id.tvValue);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        Log.d("data", resultItemModel.getTitle());

        mViewHolder.txtTitle.setText(resultItemModel.getTitle());
        mViewHolder.txtValue.setText(resultItemModel.getValue());

        return convertView;
    }

    private class ViewHolder {
        TextView txtTitle;
        TextView txtValue;

    }

}
