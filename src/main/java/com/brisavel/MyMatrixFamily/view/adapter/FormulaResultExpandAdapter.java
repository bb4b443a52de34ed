/*
 * RecyclerView adapter that shows a list of ColorModel items as expandable rows. Each row shows
 * its 1-based position, the title, a nested list of the model's shades, and a background image
 * fetched through a shared Volley ImageLoader. Expanded rows are kept as adapter positions in one
 * set that all holders share. A row's expand listener reports the model and that set to the
 * ExpandListener and then toggles the position. Favorite and share taps are passed to the same
 * listener.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.brisavel.MyMatrixFamily.AppConstants;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ColorModel;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;
import com.brisavel.MyMatrixFamily.view.ExpandableLayout;
import com.brisavel.MyMatrixFamily.view.GrowingListview;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FormulaResultExpandAdapter
    extends RecyclerView.Adapter<FormulaResultExpandAdapter.ExpandHolder> {

    private LayoutInflater mInflater;
    private ExpandListener mListener;
    private List<ColorModel> mListData;
    private final Context mContext;
    private ImageLoader imageLoader;
    /**
     * Read in updateItem to restore a row's expanded state when it is rebound, and changed only
     * through registerExpand, addExpand and removeExpand.
     */
    private HashSet<Integer> mExpandedPositionSet = new HashSet<>();
    /**
     * Stays -1 until a row's expand listener fires, then holds the last position that fired.
     */
    private int selectedRow = -1;

    /**
     * Callbacks through which the hosting screen handles saving, sharing, collapsing other rows
     * and receiving expand state.
     */
    public interface ExpandListener {
        void saveItem(ColorModel model, int position);
        void shareItem(ColorModel model);
        void removeOtherCells(int cellPosition);
        void passModelData(ColorModel model);
        void passOpenPosition(HashSet<Integer> mExpandedPositionSet);

    }

    public FormulaResultExpandAdapter(Context context, ExpandListener listener, List<ColorModel> list) {
        mInflater = LayoutInflater.from(context);
        this.mListener = listener;
        // The list is kept by reference, so setData later clears and refills the caller's own
        // list.
        this.mListData = list;
        mContext = context;
        imageLoader = VolleySingleton.getInstance(mContext).getImageLoader();
    }

    @Override
    public FormulaResultExpandAdapter.ExpandHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false lets RecyclerView attach the row itself while the parent still supplies
        // layout params.
        View convertView = mInflater.inflate(R.layout.item_expand, viewGroup, false);
        return new ExpandHolder(convertView);
    }

    private ColorModel getItem(int position) {
        ColorModel formulateIconModel = null;
        // Returns null for a null or empty list. Otherwise the position must be in range, or
        // List.get throws.
        if(mListData != null &&  mListData.size() > 0) {
              formulateIconModel = mListData.get(position);
        }
        return formulateIconModel;
    }

    @Override
    public void onBindViewHolder(ExpandHolder holder, int position) {
        // Runs before the model lookup, so the expand listener and state are set even when there
        // is no model.
        holder.updateItem(position);
        final ColorModel model = getItem(position);
        if(model != null) {
            // Each bind builds a new nested adapter over a copy of the shades, so later changes to
            // the model's list do not reach a row that is already shown.
            FormulaResultAdapter formulaResultAdapter = new FormulaResultAdapter(mContext, new ArrayList<>(model.getListShades()));
            holder.mListData.setAdapter(formulaResultAdapter);

            //add url for background image
            String url = "https://www.cdn.example/" + AppConstants.FILE_SEPERATOR + model.getImageIcon();
            url = AppUtils.encodeUrl(url);

            // A recycled holder may still be loading the previous row's image. Cancelling it and
            // clearing the background stops an old image from appearing on this row.
            if (holder.imageRequest != null) {
                holder.imageRequest.cancelRequest();
            }
            holder.expandableLayout.setBackground(null);
            holder.imageRequest = imageLoader.get(url, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley's ImageLoader may call back right away with a null bitmap while the
                    // image is still loading, so only a real bitmap is applied.
                    if (response.getBitmap() != null) {
                        BitmapDrawable galaxyDrawable = new BitmapDrawable(mContext.getResources(), response.getBitmap());
                        holder.expandableLayout.setBackground(galaxyDrawable);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            // Shows a 1-based number: position 0 shows "1".
            holder.mTextValue.setText((position + 1) + "");
            // A null or empty title clears the view's text.
            if (!TextUtils.isEmpty(model.getTitle())) {
                holder.mTextTitle.setText(model.getTitle());
            } else {
                holder.mTextTitle.setText("");
            }

            // Both click listeners capture the model and position as they were when the row was
            // bound.
            holder.mLayoutFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.saveItem(model, position);
                }
            });

            holder.mLayoutShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.shareItem(model);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder ignores the type and inflates the same layout for both. Alternating 0
        // and 1 only keeps even and odd rows in separate recycling pools.
        return position % 2;
    }

    @Override
    public int getItemCount() {
        // Requires mListData to be non-null.
        return mListData.size();
    }

    public void setData(List<ColorModel> data) {
        this.mListData.clear();
        this.mListData.addAll(data);

        // Rebinds every row. The expanded set is kept and still refers to positions.
        notifyDataSetChanged();
    }

    class ExpandHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.expandable_layout)
        ExpandableLayout expandableLayout;
        @Bind(R.id.tv_mainvalue) TextView mTextValue;
        @Bind(R.id.tv_mainText) TextView mTextTitle;
        @Bind(R.id.listData) GrowingListview mListData;
        @Bind(R.id.formulate_share) LinearLayout mLayoutShare;
        @Bind(R.id.formulate_fovorite) LinearLayout mLayoutFavorite;
        @Bind(R.id.black_overlay)
        RelativeLayout blackOverlay;
        /**
         * Pending background request for this holder, kept so the next bind can cancel it.
         */
        ImageLoader.ImageContainer imageRequest;


        private ExpandHolder(View view) {
            super(view);
            // Fills the @Bind fields through the ViewBinder above.
            ButterKnife.bind(this,view);
        }

        /**
         * Re-registers the expand listener on every bind so that it captures the current position.
         */
        private void updateItem(final int position) {
            expandableLayout.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
                @Override
                public void onExpand(boolean expanded) {
                    selectedRow = position;
                    ColorModel listItem = getItem(position);
                    mListener.passModelData(listItem);
                    // The set is passed by reference before registerExpand runs, so the listener
                    // sees the state from before this toggle and any later changes to it.
                    mListener.passOpenPosition(mExpandedPositionSet);

                    registerExpand(position);
                }
            });
            // Restores this position's state, so a recycled view does not keep another row's
            // expansion.
            expandableLayout.setExpand(mExpandedPositionSet.contains(position));
        }


    }

    /**
     * Loads an image with Picasso and sets it as the given layout's background. Load failures and
     * placeholders are ignored.
     */
    public void loadBitmap(String imageUrl, ExpandableLayout layout) {

        final ExpandableLayout expandableLayout = layout;

        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                BitmapDrawable galaxyDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
                expandableLayout.setBackground(galaxyDrawable);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        Picasso.with(mContext)
                .load(imageUrl)
                .into(target);

    }

    /**
     * Toggles the position. For example, if position 3 is absent it is added and
     * removeOtherCells(3) is called. If it is present it is removed with no callback.
     */
    private void registerExpand(final int position) {
        if (mExpandedPositionSet.contains(position)) {
            removeExpand(position);
        } else {
            addExpand(position);
            mListener.removeOtherCells(position);
        }
    }

    public void removeExpand(int listItemPosition) {
        mExpandedPositionSet.remove(listItemPosition);
    }

    /**
     * The set ignores duplicates, so adding an expanded position again changes nothing.
     */
    public void addExpand(int listItemPosition) {
        mExpandedPositionSet.add(listItemPosition);
    }
}
