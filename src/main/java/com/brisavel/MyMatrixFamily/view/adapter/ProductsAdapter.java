/*
 * Shows a list of products in a RecyclerView, one row_product row per product with its title,
 * image, rating bar and rating text. onCreateViewHolder inflates the row, and Holder binds its
 * four views through ButterKnife; onBindViewHolder then fills them from the product at that
 * position. The image is fetched with Fresco from a fixed base address plus the product's image
 * value, and a controller listener resizes the view once the image size is known. The product list
 * is shared with the caller by reference, so setData, clearData and getProducts all work on that
 * same list object.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.Product;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;

import java.util.ArrayList;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.Holder> {
    /**
     * Held by reference and never copied; it may be null, which getItemCount treats as an empty
     * list.
     */
    private ArrayList<Product> mLstProducts;
    private Context mContext;

    public ProductsAdapter(ArrayList<Product> lstHashTags, Context context) {
        this.mLstProducts = lstHashTags;
        this.mContext = context;
    }

    @Override
    public ProductsAdapter.Holder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product, parent, false);
        Holder mViewHolder = new Holder(rootView);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final ProductsAdapter.Holder holder, int position) {

        final Product product = mLstProducts.get(position);
        if (null != product) {
            if (!product.equals("null"))
                holder.mTxtProductName.setText(product.getTitle());
        }
        String productImageUrl = product.getProductImageUrl();
        // The rating bar colour and the rating details are filled in by AppUtils for this product
        // id, directly on the holder's rating bar and rating text views.
        AppUtils.setRatingBarColor(holder.mRbProduct, mContext);
        AppUtils.getRatingsDetails(product.getProductId(), holder.mRbProduct, holder.mTvProductRatings);

        // Null, empty and the literal "null" all mean "no image". In that case the previous
        // controller is cleared, so no image is shown.
        holder.mImgProduct.setController(null);
        if (null != productImageUrl) {
            if (!(productImageUrl.equals("")) && !(productImageUrl.equals("null"))) {
                holder.mImgProduct.getHierarchy().setProgressBarImage(
                        new IndeterminateProgressDrawable(mContext));

                // The product's image value is appended to a fixed base address to form the URL
                // that Fresco loads.
                Uri uri = Uri.parse("https://www.product-images.example/" + productImageUrl);

                BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        if (imageInfo == null) {
                            return;
                        }
                        // The width takes the image's pixel width and the height wraps, so the
                        // aspect ratio decides the height. The ratio is also divided by 0.5: a
                        // 400x200 image gives 400/200/0.5 = 4, so the view is laid out four times
                        // as wide as it is tall.
                        holder.mImgProduct.getLayoutParams().width = imageInfo.getWidth();
                        holder.mImgProduct.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.mImgProduct.setAspectRatio(((float) imageInfo.getWidth()) / imageInfo.getHeight() / 0.5f);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                        // Applies the same sizing as for the final image to each intermediate
                        // image Fresco reports, when that image carries size info.
                        if (null != imageInfo) {
                            holder.mImgProduct.getLayoutParams().width = imageInfo.getWidth();
                            holder.mImgProduct.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            holder.mImgProduct.setAspectRatio(((float) imageInfo.getWidth()) / imageInfo.getHeight() / 0.5f);
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                    }
                };

                // The listener must be attached before build(), because the built controller is
                // what reports image events to it.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(controllerListener).
                                setUri(uri).build();
                holder.mImgProduct.setController(controller);
            }
        }
    }

    /* *
     * Returns the size of the list items
     * */
    @Override
    public int getItemCount() {
        return null != mLstProducts ? mLstProducts.size() : 0;
    }

    /**
     * Returns the live list, so changes made through it show only after the adapter is notified.
     */
    public ArrayList<Product> getProducts() {
        return mLstProducts;
    }

    /**
     * Set the data object to the adapter items
     *
     * @param lstProducts Data to be set
     */
    public void setData(ArrayList<Product> lstProducts) {
        //Assigning the data object to the local array item
        this.mLstProducts = lstProducts;
        // Redraws every row, since the new list may differ in both size and content.
        notifyDataSetChanged();
    }

    /**
     * Clears the data from the adapter items
     */
    public void clearData() {
        // Clears the list in place, so the list passed to the constructor or to setData is emptied
        // for its owner too. A null list has nothing to clear, but the rows are still refreshed.
        if (mLstProducts != null) {
            mLstProducts.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Its four fields are package-visible so the ButterKnife binder can assign them, and they are
     * set once, in the constructor.
     */
    public class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_productname)
        TextView mTxtProductName;
        @Bind(R.id.img_product)
        SimpleDraweeView mImgProduct;
        @Bind(R.id.rb_product)
        RatingBar mRbProduct;
        @Bind(R.id.tv_productRatings)
        TextView mTvProductRatings;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
