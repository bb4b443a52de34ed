/*
 * Shows a list of kits as rows with a thumbnail, an HTML title, a tick mark and a delete button.
 * onCreateViewHolder inflates a row, fades it in and wraps it in an ItemHolder whose views
 * ButterKnife fills. onBindViewHolder then styles the row by the kit's tick flag and by whether an
 * album id was given. Tapping delete opens a confirmation dialog, and only its positive button
 * reaches the deletion listener.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.Kit;
import com.brisavel.MyMatrixFamily.interfaces.ItemDeletionListener;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

import java.util.List;

/**
 * items is kept as the caller's own list, so changes to it show up once the adapter is notified.
 */
public class KitAdapter extends RecyclerView.Adapter<KitAdapter.ItemHolder> {
    private final List<Kit> items;
    private final Context mContext;
    private final ItemDeletionListener mDeleteListener;
    /**
     * A null album id hides the delete button on every row, ticked or not.
     */
    private String mAlbumID;

    public KitAdapter(List<Kit> _items, Context context, ItemDeletionListener deleteListener,String albumID) {
        items = _items;
        mContext = context;
        mDeleteListener = deleteListener;
        mAlbumID = albumID;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.kittouchpoint_item, parent, false);
        // The 300 ms fade runs only when a row is created, so rows reused by the RecyclerView
        // appear without it.
        setFadeAnimation(itemView);

        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final Kit kit = items.get(position);

        // Ticked kits get full image opacity (255). Unticked ones are drawn at 150 of 255, about
        // 59 percent, with both tick and delete hidden.
        if(kit.isHasTick()) {
            holder.imgTick.setVisibility(View.VISIBLE);
            holder.img.setImageAlpha(255);
            if(mAlbumID != null){
                holder.mImgDelete.setVisibility(View.VISIBLE);
            } else {
                holder.mImgDelete.setVisibility(View.GONE);
            }
        } else {
            holder.imgTick.setVisibility(View.GONE);
            holder.mImgDelete.setVisibility(View.GONE);
            holder.img.setImageAlpha(150);
        }

        // The thumbnail path goes through AppUtils.checkAbsoluteUrl before parsing, and the
        // SimpleDraweeView loads the resulting URI.
        Uri uri = Uri.parse(AppUtils.checkAbsoluteUrl(kit.getThumbnail()));

        holder.img.setImageURI(uri);
        holder.itemName.setText(Html.fromHtml(kit.getTitle()));
        // A new listener is set on each bind, so a recycled row never keeps the click handler of
        // the kit it showed before.
        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(mContext.getString(R.string.delete_dialog_title));
                builder.setMessage(mContext.getString(R.string.delete_dialog_message_kit));

                builder.setPositiveButton(mContext.getString(R.string.gallery_dialog_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming only calls the listener; the adapter itself neither removes
                        // the kit from items nor notifies a change.
                        mDeleteListener.deleteItem();
                    }
                });
                // The negative button just closes the dialog, since AlertDialog buttons dismiss it
                // by default.
                builder.setNegativeButton(mContext.getString(R.string.gallery_dialog_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });
    }

    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner holder whose four annotated fields ButterKnife.bind fills from the row view through
     * KitAdapter$ItemHolder$$ViewBinder.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_title)
        TextView itemName;

        @Bind(R.id.img_Touchpoint)
        SimpleDraweeView img;

        @Bind(R.id.img_Tick)
        ImageView imgTick;

        @Bind(R.id.img_Delete)
        ImageView mImgDelete;

        public ItemHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

    }
}
