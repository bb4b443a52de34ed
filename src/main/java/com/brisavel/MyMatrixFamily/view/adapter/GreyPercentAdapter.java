/*
 * Lists grey-percentage colour entries, each row showing a title and a network icon. Rows are
 * reused through a ViewHolder stored in the view's tag. Each bind builds the icon URL from the
 * site prefix and the model's icon path, then loads it with the shared Volley image loader.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ColorModel;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;

import java.util.List;

public class GreyPercentAdapter extends BaseAdapter {

    private final List<ColorModel> mListGrey;
    private final Context mContext;

    public GreyPercentAdapter(Context context, List<ColorModel> listGrey) {
        this.mListGrey = listGrey;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return mListGrey == null ? 0 : mListGrey.size();
    }

    @Override
    public ColorModel getItem(int position) {
        return mListGrey.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {

        ViewHolder holder;
        ColorModel grayPercent = getItem(position);

        // Only a fresh row is inflated and has its child views looked up. A reused row gets its
        // holder back from the tag.
        if (itemView == null) {
            itemView = View.inflate(mContext, R.layout.graypercentitem, null);

            holder = new ViewHolder();
            holder.txtTitle = (TextView) itemView.findViewById(R.id.tvgrayvalue);
            holder.imageView = (NetworkImageView) itemView.findViewById(R.id.imageGreyColor);
            itemView.setTag(holder);

        } else {
            holder = (ViewHolder) itemView.getTag();
        }


        holder.txtTitle.setText(grayPercent.getTitle());


        ImageLoader imageLoader = VolleySingleton.getInstance(mContext).getImageLoader();

        // The prefix and icon path are joined before encodeUrl runs, so the whole URL goes through
        // encoding.
        String url = AppUtils.encodeUrl("https://www.salon-app.example//" + grayPercent.getImageIcon());

        // The listener shows loader_grid while the request runs and no_image_grid if it fails.
        // setImageUrl then ties the view to the same URL.
        imageLoader.get(url, ImageLoader.getImageListener(holder.imageView, R.drawable.loader_grid, R.drawable.no_image_grid));

        holder.imageView.setImageUrl(url, imageLoader);


        return itemView;
    }

    private class ViewHolder {
        TextView txtTitle;
        NetworkImageView imageView;
    }
}
