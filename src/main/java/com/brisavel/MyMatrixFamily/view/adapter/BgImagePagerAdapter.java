/*
 * A ViewPager adapter that builds one page per BgImage, each showing that image through a Fresco
 * drawee. Each loaded URI is recorded in RuntimeData. A click on a page passes the page's BgImage
 * to the hosting context, which must implement BgImageClickListener. The page view returned by
 * instantiateItem is also the key that isViewFromObject compares and destroyItem removes.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.BgImage;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.utils.imageutils.ImageLoader;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;

import java.util.ArrayList;

public class BgImagePagerAdapter extends PagerAdapter {

	private ArrayList<BgImage> mMenuItems;
	private Context mContext;
	private final ImageLoader imgLoader;
	BgImageClickListener listener;
	/**
	 * This field is shared by all pages and is rebound on every instantiateItem, so it always
	 * points to the image of the page created most recently.
	 */
	@Bind(R.id.img_landing_images)
	SimpleDraweeView mImageView;

	public BgImagePagerAdapter(Context context, ArrayList<BgImage> menuItems) {
		mContext = context;
		// The context must implement BgImageClickListener, or this cast throws ClassCastException
		// when the adapter is constructed.
		listener = (BgImageClickListener) context;
		mMenuItems = menuItems;
		imgLoader = new ImageLoader(mContext);
	}

	@Override
	public int getCount() {
		return mMenuItems.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page layout itself as its key object, so an identity
		// comparison is enough here.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		BgImage image = mMenuItems.get(position);
		LayoutInflater inflater = (LayoutInflater) container.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = View.inflate(mContext, R.layout.item_landing, null);

		// Binding to this adapter points mImageView at the new page's image view, which the
		// following lines then set up.
		ButterKnife.bind(this, layout);

		String imgUrl = image.getBgImageUrl();

		// When the path is null, empty or the text "null", no image is loaded and no tag is set. A
		// click on that freshly inflated page then passes a null BgImage to the listener.
		if (imgUrl != null
				&& !imgUrl.equals("")
				&& !imgUrl.equals("null")) {
			mImageView.getHierarchy()
					.setProgressBarImage(
							new IndeterminateProgressDrawable(
									mContext));
			Uri imageUri = Uri.parse("https://www.salon-media.example/"+imgUrl);

			// The URI is recorded each time a page is created, including when ViewPager recreates
			// a page it had destroyed earlier.
			RuntimeData.getImageUris().add(imageUri.toString());
			mImageView.setImageURI(imageUri);
			mImageView.setTag(image);
		}

		mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The BgImage is read back from the clicked view's tag, not from the shared
				// mImageView field, so each page reports its own item.
				listener.onClick((BgImage)v.getTag());
			}
		});

		container.addView(layout, 0);

		return layout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the page layout returned by instantiateItem, so the root of item_landing
		// has to be a ViewGroup for this cast to succeed.
		container.removeView((ViewGroup) object);
	}


	public interface BgImageClickListener{
		void onClick(BgImage image);
	}

}
