/*
 * Feeds a ListView with rows of header and body text taken from a list of TechniqueTab items,
 * rendering both strings as HTML. getView inflates a row layout only when no recycled view is
 * offered, and caches the row's two TextViews in a ViewHolder stored as the view's tag so that
 * recycled rows skip the lookups.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.TechniqueTab;

import java.util.List;

public class TechniqueDetailsTabAdapter extends BaseAdapter
{
    private List<TechniqueTab> mListResults;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public TechniqueDetailsTabAdapter(Context context, List<TechniqueTab> results) {
        mListResults = results;
        mLayoutInflater = LayoutInflater.from(context);
        mContext=context;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the list never asks getItem for a position.
        return mListResults == null ? 0 : mListResults.size();
    }

    @Override
    public TechniqueTab getItem(int position) {
        return mListResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A null convertView means the list has no row to recycle, so a new row is inflated and
        // its views are cached once.
        if (convertView == null) {
            view = View.inflate(mContext, R.layout.row_tech_tab,null);
            holder = new ViewHolder();
            holder.txtTitle=(TextView)view.findViewById(R.id.tv_header);
            holder.txtValue=(TextView)view.findViewById(R.id.tv_text);
            view.setTag(holder);

        }
        else
        {
            // Recycled rows carry the holder that was set when they were first inflated.
            holder = (ViewHolder) view.getTag();
        }
        TechniqueTab item = getItem(position);
        holder.txtTitle.setText(Html.fromHtml(item.getHeader()));
        holder.txtValue.setText(Html.fromHtml(item.getTxtValue()));
        return view;

    }

    private class ViewHolder {
        TextView txtTitle;
        TextView txtValue;
    }
}
