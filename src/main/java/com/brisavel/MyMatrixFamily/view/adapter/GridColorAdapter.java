/*
 * Fills a grid of colour tiles, each with a title and a network icon, for one group in a larger
 * list. Titles containing "+" become a blank dark tile with no image. Every tile reports clicks to
 * the GridItemClickListener with the group position, the icon path, the id as text and the title
 * shown on the tile.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ColorModel;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;

import java.util.List;

/**
 * Visible only inside the adapter package.
 */
class GridColorAdapter extends BaseAdapter {

    private final Context mContext;
    private final int groupPosition;
    private final GridColorAdapter.GridItemClickListener communicator;
    private final List<ColorModel> mListStartLevel;

    /**
     * Receives tile clicks. The first argument is the group position given to the constructor, not
     * the tile's position in the grid.
     */
    public interface GridItemClickListener{
        void onGridItemClick(int position, String imagePath, String startLevelId, String startLevelTitle);
    }
    public  GridColorAdapter(Context context, List<ColorModel> startLevelList, int groupPosition, GridColorAdapter.GridItemClickListener communicator){
        this.mContext = context;
        this.communicator  = communicator;
        this.mListStartLevel = startLevelList;
        this.groupPosition = groupPosition;
    }
    @Override
    public int getCount() {
        return mListStartLevel.size();
    }

    @Override
    public Object getItem(int i) {
        return mListStartLevel.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell tiles apart.
        return 0;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {

        ViewHolder holder;
        if (row == null) {

            // mContext is cast to Activity here, so a context that is not an Activity throws
            // ClassCastException when the first row is inflated.
            row = ((Activity) mContext).getLayoutInflater().inflate(R.layout.grid_squre_item, parent, false);
            holder = new ViewHolder();
            holder.imageTitle = (TextView) row.findViewById(R.id.bookItem_title);
            holder.image = (NetworkImageView) row.findViewById(R.id.imageColorIcon);
            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }
        final ColorModel model = mListStartLevel.get(position);

        // A title containing "+" has no icon. The tile's text and image are cleared, and a dark
        // overlay colour is set instead.
        if(!model.getTitle().contains("+")){
            holder.imageTitle.setText(model.getTitle());
            ImageLoader imageLoader = VolleySingleton.getInstance(mContext).getImageLoader();
            String url = AppUtils.encodeUrl("https://www.salon-app.example//"+ model.getImageIcon());

            imageLoader.get(url, ImageLoader.getImageListener(holder.image, R.drawable.loader_grid, R.drawable.no_image_grid));

            holder.image.setImageUrl(url, imageLoader);
        }else{
            holder.imageTitle.setText("");
            holder.image.setImageUrl(null, VolleySingleton.getInstance(mContext).getImageLoader());
            holder.image.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_overlay));

        }



        // A new listener is set on each bind, so it captures the model for the current position
        // rather than one left from the row's previous use.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageView image = (ImageView) v.findViewById(R.id.imageColorIcon);
                TextView imageTitle = (TextView)v.findViewById(R.id.bookItem_title);
                // The title comes from the tile's TextView, so a "+" tile reports an empty title.
                // Appending "" turns the id into a string.
                GridColorAdapter.this.communicator.onGridItemClick(groupPosition, model.getImageIcon(), model.getId()+"", imageTitle.getText().toString());
            }
        });


        return row;
    }

    static class ViewHolder
    {
        TextView imageTitle;
        NetworkImageView image;
    }
}
