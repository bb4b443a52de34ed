/*
 * Lists menu entries so that together they fill the parent's height, with each row showing a
 * title, an optional remote icon and a divider. Row size is fixed when a holder is created, while
 * the icon, the title and the divider's visibility are set on each bind.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.MenuItem;
import com.brisavel.MyMatrixFamily.utils.imageutils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.Holder> {

    private List<MenuItem> mListMenu;
    private final ImageLoader mImgLoader;

    public MenuAdapter(ArrayList<MenuItem> listMenu, Context cxt) {

        mListMenu = listMenu;
        // Icons load through this ImageLoader, which is built once per adapter.
        mImgLoader = new ImageLoader(cxt);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_menu, parent, false);

        final int itemCount = mListMenu.size();
        final int parentHeight = parent.getMeasuredHeight();
        final int parentWidth = parent.getMeasuredWidth();

        // Integer division shares the parent's measured height evenly: 1203 px over 5 items gives
        // 240 px rows and leaves 3 px unused. If the parent has not been measured yet, its height
        // is 0 and so is every row.
        int childHeight = parentHeight / itemCount;

        // Rows take the parent's full measured width.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(parentWidth, childHeight);
        itemView.setLayoutParams(layoutParams);

        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Only the last row hides its divider; every other row resets it to visible, since holders
        // are reused across positions.
        if (position == mListMenu.size()-1) {
            holder.mDivider.setVisibility(View.GONE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }
        String icon = mListMenu.get(position).getMenuIcon();
        // A null, empty or literally "null" icon counts as no icon.
        if(icon != null && !icon.equals("") && !icon.equals("null")) {
            // Icon paths are relative and are appended to the site root.
            mImgLoader.displayImage("https://www.hairbrand.example/" + icon, holder.imgMenuIcon);
        } else {
            // Clearing the drawable keeps a reused row from showing the icon of its previous
            // entry.
            holder.imgMenuIcon.setImageDrawable(null);
        }

        holder.txtTitle.setText(mListMenu.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return mListMenu.size();
    }


    public class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_title) TextView txtTitle;
        @Bind(R.id.img_menu_icon) ImageView imgMenuIcon;
        @Bind(R.id.menu_divider) View mDivider;

        public Holder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

    }
}
