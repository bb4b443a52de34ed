/*
 * Builds the pages of a ViewPager, one per menu item, each showing that item's background image
 * through Fresco. For every page it inflates a new view, rebinds the adapter's single image field
 * to that view with ButterKnife, and loads the full URL. It also records the URL in the shared
 * list from RuntimeData. The page view itself is the object returned to the pager, which later
 * removes it from the container.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.MenuItem;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.utils.imageutils.ImageLoader;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter{

    /**
     * One field for the whole adapter. Each instantiateItem rebinds it to the page being built, so
     * afterwards it points at the most recently built page.
     */
    @Bind(R.id.img_landing_images)
    SimpleDraweeView mImageView;
    private Context mContext;
    private ArrayList<MenuItem> mMenuItems;

    private final ImageLoader imgLoader;

    public ImagePagerAdapter(Context context, ArrayList<MenuItem> menuItems){
        this.mContext = context;
        this.mMenuItems = menuItems;
        imgLoader = new ImageLoader(mContext);

    }
    @Override
    public int getCount() {
        return mMenuItems.size();
    }

    /**
     * Returns the position itself, not the menu item.
     */
    public Object getItem(int position) {
        return position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        final MenuItem item = mMenuItems.get(position);



        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = View.inflate(mContext, R.layout.item_landing, null);
        // Must run before mImageView is used below, so that the field points at this page's view
        // and not an earlier page's.
        ButterKnife.bind(this, view);
        String imageUrl = item.getBgImage();
        // Pages whose item has no background image, or the literal text "null", are left without
        // an image and get no progress drawable.
        if(imageUrl != null && !imageUrl.equals("") && !imageUrl.equals("null")){
            Drawable drawable =
                    new IndeterminateProgressDrawable(mContext);

            mImageView.getHierarchy().setProgressBarImage(drawable);

            Uri uri = Uri.parse("https://www.salon-app.example/"+imageUrl);
            // Every time a page is built its full URI is added to the shared list from
            // RuntimeData.getImageUris(), including when the pager builds the same page again.
            RuntimeData.getImageUris().add(uri.toString());
            mImageView.setImageURI(uri);
        }


        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "MESSAGE" , Toast.LENGTH_SHORT).show();
            }
        });

        // The page is inserted at index 0 of the container; the pager positions pages itself.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object objectcontainer) {
        // objectcontainer is the view returned by instantiateItem, so the root of item_landing
        // must be a ViewGroup for this cast to succeed.
        container.removeView((ViewGroup) objectcontainer);
    }

    public long getItemId(int position) {
        return position;
    }


}
