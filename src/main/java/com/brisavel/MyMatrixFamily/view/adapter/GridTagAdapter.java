/*
 * Shows a list of tags as text rows, reusing each row through a ButterKnife-bound ViewHolder in
 * the view's tag. The tag whose key is "all" is drawn in the red accent colour. Every other tag
 * goes back to the text colours the row had when it was inflated. setData refills the list in
 * place and then notifies the view.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.Tag;

import java.util.ArrayList;

public class GridTagAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;

    private Activity mContext;
    private ArrayList<Tag> mLstTag;

    public GridTagAdapter(Activity context, ArrayList<Tag> lstTag) {
        this.mContext = context;
        this.mLstTag = lstTag;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mLstTag.size();
    }

    @Override
    public Tag getItem(int position) {
        return mLstTag.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Copies into the existing list instead of replacing it. Passing the adapter's own list
     * therefore leaves it empty, because clear runs before addAll.
     */
    public void setData(ArrayList<Tag> lstTag){
        mLstTag.clear();
        mLstTag.addAll(lstTag);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Tag tag = mLstTag.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_tag, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtTitle.setText(tag.getTitle());
        // A reused row may still carry the red colour, so non-"all" tags get the saved default
        // colours back. A null tag key throws here.
        if(tag.getTagKey().equals("all")){
            holder.txtTitle.setTextColor(ContextCompat.getColor(mContext, R.color.matrix_red));
        } else {
            holder.txtTitle.setTextColor(holder.defaultColors);
        }

        return convertView;
    }
    class ViewHolder{
        @Bind(R.id.title)
        TextView txtTitle;
        ColorStateList defaultColors;
        ViewHolder(View view){
            ButterKnife.bind(this, view);
            // The colours are read before any recolouring, so they are the layout's own defaults.
            defaultColors = txtTitle.getTextColors();
        }
    }
}
