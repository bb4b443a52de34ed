/*
 * Shows palettes in a RecyclerView, each row with a Picasso-loaded image, a name label and a
 * selection circle. Tapping a row's image reports the position to the listener, marks that palette
 * selected, clears the flag on the others and redraws the whole list. Tapping the row container
 * instead scrolls the parent RecyclerView to that row, which needs onAttachedToRecyclerView to
 * have stored the parent first. Selection lives in the ModiPallete objects themselves, so it is
 * shared with whoever else holds the same list.
 */
package com.brisavel.MyMatrixFamily.view.selverel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ModiPallete;
import com.brisavel.MyMatrixFamily.data.ModiSwatches;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;
import com.brisavel.MyMatrixFamily.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for palette list.
 */
public class PalletteAdapter extends RecyclerView.Adapter<PalletteAdapter.Holder> {

    private List<ModiPallete>  mImageList;
    private Context            mContext;
    private ImageLoader        mImageLoader;


    private final OnPaletteSelectedListener listener;
    /**
     * Set when the adapter is attached and read by Holder clicks to scroll; it is null before
     * attachment.
     */
    private        RecyclerView              parentRecycler;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    public PalletteAdapter(Context context, List<ModiPallete> myDataset, OnPaletteSelectedListener listener) {
        mContext = context;
        mImageList = myDataset;
        mImageLoader = VolleySingleton.getInstance(mContext).getImageLoader();
        this.listener = listener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.palette_item, parent, false);
        return new Holder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final ModiPallete item = mImageList.get(position);
        Picasso
                .with(mContext)
                .load(item.getPaletteImage())
                .into(holder.image);


        // INVISIBLE rather than GONE keeps the row the same size whether selected or not.
        if (item.isSelected()) {
            holder.imageCircle.setVisibility(View.VISIBLE);
        } else {
            holder.imageCircle.setVisibility(View.INVISIBLE);
        }


        holder.textLabel.setVisibility(View.VISIBLE);
        holder.textLabel.setText(item.getPaletteName());


        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPaletteSelected(position);
                item.setSelected(true);
                // setAllDefault skips the tapped index, so tapping position 2 in a list of 4
                // clears the flags of 0, 1 and 3. notifyDataSetChanged then rebinds every row so
                // each circle shows its new flag.
                setAllDefault(position);
                notifyDataSetChanged();

            }
        });


    }

    /**
     * Clears the selected flag on every item except the given index; an index outside the list
     * clears them all.
     */
    private void setAllDefault(int position) {
        for (int i = 0; i < mImageList.size(); i++) {
            if (position != i) {
                ModiPallete pallete = mImageList.get(i);
                pallete.setSelected(false);
            }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mImageList.size();
    }


    /**
     * To set Data to adapter list.
     *
     * @param mImageList
     */
    public void setData(ArrayList<ModiPallete> mImageList) {
        // Replaces the list without notifying the RecyclerView, so rows change only on the next
        // rebind.
        this.mImageList = mImageList;
    }


    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.img_palette_image)
        CircleImageView image;
        @Bind(R.id.img_select_item_circle)
        ImageView       imageCircle;

        @Bind(R.id.textPalleteLabel)
        TextView textLabel;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Clicks on colorcontainer go to onClick below, separately from the image click set in
            // onBindViewHolder.
            itemView.findViewById(R.id.colorcontainer).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current place, which can differ from the position
            // it was bound with.
            parentRecycler.smoothScrollToPosition(getAdapterPosition());
        }
    }

    /**
     * onPaletteSelected is called by this adapter with a tapped row index. colorSelected is called
     * by SwatchAdapter with the tapped swatch and its index.
     */
    public interface OnPaletteSelectedListener {
        void onPaletteSelected(int position);

        void colorSelected(ModiSwatches item, int position);
    }
}
