/*
 * Shows TouchPoint items as rows with a thumbnail, an HTML title, and add or delete icons that
 * depend on whether the item has a tick. Each newly created row fades in; ticked items appear at
 * full opacity and unticked ones dimmed. The delete icon appears only for ticked items, and only
 * when an album id was given. Tapping delete opens a confirm dialog whose yes button calls the
 * ItemDeletionListener. All fields are fixed at construction.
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
import com.brisavel.MyMatrixFamily.data.TouchPoint;
import com.brisavel.MyMatrixFamily.interfaces.ItemDeletionListener;
import com.brisavel.MyMatrixFamily.utils.AppUtils;

import java.util.List;

public class TouchPointAdapter extends RecyclerView.Adapter<TouchPointAdapter.ItemHolder> {
    private final List<TouchPoint> items;
    private final Context mContext;
    private final ItemDeletionListener mDeleteListener;
    /**
     * A null value means no album, which hides the delete icon on every row.
     */
    private final String mAlbumID;

    public TouchPointAdapter(List<TouchPoint> items, Context context, ItemDeletionListener listener,String albumID) {
        super();
        this.items = items;
        this.mContext = context;
        this.mDeleteListener = listener;
        this.mAlbumID=albumID;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kittouchpoint_item, parent, false);
        // Runs only when a row is created, not when a recycled row is rebound.
        setFadeAnimation(view);
        return new ItemHolder(view);
    }

    private void setFadeAnimation(View view) {
        // Fades the row from fully transparent to opaque over 300 ms.
        AlphaAnimation anim = new AlphaAnimation(0.0F, 1.0F);
        anim.setDuration(300L);
        view.startAnimation(anim);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        TouchPoint touchPoint = items.get(position);
        // Both branches set every icon's visibility and the image alpha, so a recycled row keeps
        // no state from its previous item.
        if (touchPoint.hasTick()) {
            holder.mImgAdd.setVisibility(View.GONE);
            // 255 is full opacity; unticked items use 160, about 63 percent.
            holder.img.setImageAlpha(255);
            if(mAlbumID != null) {
                holder.mImgDelete.setVisibility(View.VISIBLE);
            } else {
                holder.mImgDelete.setVisibility(View.GONE);
            }
        } else {
            holder.mImgDelete.setVisibility(View.GONE);
            holder.mImgAdd.setVisibility(View.VISIBLE);
            holder.img.setImageAlpha(160);
        }
        Uri uri = Uri.parse(AppUtils.checkAbsoluteUrl(touchPoint.getThumbnail()));
        holder.img.setImageURI(uri);
        holder.itemName.setText(Html.fromHtml(touchPoint.getTitle()));
        // Each bind replaces the previous listener on this icon.
        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(mContext.getString(R.string.delete_dialog_title));
                builder.setMessage(mContext.getString(R.string.delete_dialog_message_touchpoint));
                builder.setPositiveButton(mContext.getString(R.string.gallery_dialog_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // deleteItem takes no arguments, so neither the row's position nor its
                        // item is passed to it.
                        mDeleteListener.deleteItem();

                    }
                });
                // The no button does nothing beyond the dialog closing.
                builder.setNegativeButton(mContext.getString(R.string.gallery_dialog_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_Touchpoint)
        SimpleDraweeView img;
        @Bind(R.id.img_Tick)
        ImageView imgTick;
        @Bind(R.id.txt_title)
        TextView itemName;

        @Bind(R.id.img_Delete)
        ImageView mImgDelete;
        @Bind(R.id.img_Add)
        ImageView mImgAdd;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
