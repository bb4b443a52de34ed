/*
 * Supplies spinner rows from a list of integer–string pairs and shows each pair's string. The
 * first entry acts as a hint: it cannot be selected and is drawn gray in the drop-down, while
 * every other entry is black.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisavel.MyMatrixFamily.R;

import java.util.List;

public class SimpleTextListAdapter extends BaseAdapter {

    /**
     * Stored as passed. Only the string half of each pair is shown.
     */
    private final List<Pair<Integer, String>> myList;
    private final Context context;
    private final LayoutInflater inflater;

    public SimpleTextListAdapter(Context context, List<Pair<Integer, String>> list) {
        this.myList = list;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public Pair<Integer, String> getItem(int position) {
        return myList.get(position);
    }

   @Override
    public View getDropDownView(int position, View view, ViewGroup parent)
    {
        // BaseAdapter's getDropDownView returns getView, so the row is the inflated
        // simple_spinner_item. The cast needs that layout's root to be a TextView.
        View row = super.getDropDownView(position, view, parent);

        TextView tv = (TextView) row;
        // Both colours are set because drop-down rows are reused, and a reused hint row must not
        // stay gray.
        if(position == 0) {
            tv.setTextColor(Color.GRAY);
        } else {
            tv.setTextColor(Color.BLACK);
        }
        return row;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports ID 0.
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false keeps the hint entry from being selected.
        if (position == 0) {
            // Disable the first item from Spinner
            // First item will be use for hint
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;
        // A new row is inflated only when there is none to reuse, and its holder is kept in the
        // tag so findViewById runs once per row.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.simple_spinner_item, parent, false);
            myViewHolder = new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        Pair pair = getItem(position);
        // The pair is used as a raw type, so its second value is cast back to String.
        String title = (String) pair.second;

        myViewHolder.tvTitle.setText(title);
        return convertView;
    }

    private class MyViewHolder {

        final TextView tvTitle;

        public MyViewHolder(View item) {

            tvTitle = (TextView) item.findViewById(R.id.text_spinnerText);
        }
    }
}
