/*
 * Shows title and value pairs in a list, one row per ResultItemModel, recycling rows through a
 * ViewHolder kept in each row's tag. The whole list can be replaced with updateResults, which
 * makes the list redraw.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ResultItemModel;

import java.util.List;

public class FormulateResultAdapter extends BaseAdapter {

    private List<ResultItemModel> mListResults;
    private Context mContext;

    public FormulateResultAdapter(Context mContext, List<ResultItemModel> listResults) {
        this.mListResults = listResults;
        this.mContext = mContext;
    }

    /**
     * Swaps in a new list by reference and redraws; a null list shows as empty.
     */
    public void updateResults(List<ResultItemModel> listResults) {
        this.mListResults = listResults;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view requests no items.
        return mListResults == null ? 0 : mListResults.size();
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
        ResultItemModel resultItem = getItem(position);
        ViewHolder holder;
        // New rows store their holder in the tag and reused rows read it back, so the two text
        // views are looked up once per row.
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.single_result_item, null);
            holder = new ViewHolder();
            holder.txtTitle = convertView.findViewById(R.id.tvTitle);
            holder.txtValue = convertView.findViewById(R.id.tvValue);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // set all the values
        holder.txtTitle.setText(resultItem.getTitle());
        holder.txtValue.setText(resultItem.getValue());

        return convertView;
    }

    private class ViewHolder {

        TextView txtTitle;
        TextView txtValue;
    }
}
