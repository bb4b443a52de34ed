/*
 * Shows gallery items in a RecyclerView, one row per item with an image and a title. Fresco loads
 * the image from the item's URL and shows a progress drawable while it loads. Tapping an image
 * opens GalleryShowActivity for a result, passing the item's URL, texts, key and subtype as
 * extras. Rows are reused for other items, so every bind sets or resets the text, background and
 * image.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.GalleryItem;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;
import com.brisavel.MyMatrixFamily.view.GalleryActivity;
import com.brisavel.MyMatrixFamily.view.GalleryShowActivity;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryHolder> {

  /**
   * Kept as an Activity rather than a plain Context because the click handler calls
   * startActivityForResult on it.
   */
  private final Activity mContext;
  private List<GalleryItem> mData;
  private final ImageLoader mImageLoader;

  public GalleryAdapter(Activity context, List<GalleryItem> data) {
    this.mContext = context;
    this.mData = data;
    mImageLoader = VolleySingleton.getInstance(mContext).getImageLoader();
  }

  @Override public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_list_single_item, parent, false);
    return new GalleryHolder(view);
  }

  @Override public void onBindViewHolder(final GalleryHolder holder, int position) {

    // Sets the raw title first; the check below either replaces it with styled text or clears it.
    holder.mGalleryTitle.setText( mData.get(position).getTitle());
    String title = mData.get(position).getTitle();

    // A null or empty title, or the literal text "null", gets the else branch, so no placeholder
    // text is shown.
    if (title != null && !title.equals("") && !title.equals("null")) {
      if (!title.equals("")){
        holder.mGalleryTitle.setText(AppUtils.getSpannedText(title));
        holder.mGalleryTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.title_background));
      }
    } else {
      // A reused row may still hold the previous item's title and coloured background, so both are
      // reset here.
      holder.mGalleryTitle.setText("");
      holder.mGalleryTitle.setBackgroundColor(android.graphics.Color.TRANSPARENT);
    }

    String imageUrl = mData.get(position).getImageUrl();
    // A missing or empty URL or the literal text "null" skips loading and clears the image view.
    if (imageUrl != null && !imageUrl.equals("")&& !imageUrl.equals("null")) {

      // Fresco shows this drawable over the view until the image at the URI arrives.
      Drawable drawable =
          new IndeterminateProgressDrawable(mContext);
        holder.mGalleryImage.getHierarchy().setProgressBarImage(drawable);
      Uri uri = Uri.parse(imageUrl);
        holder.mGalleryImage.setImageURI(uri);
    } else {
      // Clearing the URI stops a reused row from showing the previous item's image.
      holder.mGalleryImage.setImageURI((Uri) null);
    }

    holder.mGalleryImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The holder has no position when its item was removed or the layout is pending, and
        // mData.get would then fail or pick the wrong item.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
          return;
        }

        Intent intent = new Intent(mContext, GalleryShowActivity.class);
        // imageUrl is captured when the row is bound. The other extras are read at the click's
        // current adapter position.
        intent.putExtra("image_url", imageUrl);
        intent.putExtra("image_description",
            mData.get(holder.getAdapterPosition()).getDescription());
        intent.putExtra("image_title",
            mData.get(holder.getAdapterPosition()).getTitle());
        intent.putExtra("id",
            mData.get(holder.getAdapterPosition()).getKey());
        intent.putExtra("image_commentSubType",
                mData.get(holder.getAdapterPosition()).getSubType());
        intent.putExtra("image_description2",
                mData.get(holder.getAdapterPosition()).getNonEditDesc());
        // The result comes back to the activity's onActivityResult under
        // GalleryActivity.REQUEST_GALLERY.
        mContext.startActivityForResult(intent,GalleryActivity.REQUEST_GALLERY);
      }
    });
  }

  @Override public int getItemCount() {
    return mData.size();
  }

  /**
   * Only swaps the list reference and sends no change notification, so the caller must refresh the
   * adapter for the RecyclerView to show the new items.
   */
  public void setData(List<GalleryItem> data) {
    this.mData = data;
}

  public class GalleryHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.image_GalleryImage) SimpleDraweeView mGalleryImage;
    @Bind(R.id.text_GalleryText) TextView mGalleryTitle;

    public GalleryHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
