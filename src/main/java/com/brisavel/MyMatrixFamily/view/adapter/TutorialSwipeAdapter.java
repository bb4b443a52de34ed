/*
 * Supplies a ViewPager with one page per tutorial drawable, each page an inflated image layout.
 * The pager calls getCount for the page total and instantiateItem to build and attach the page at
 * a position. It matches that returned view to its page with isViewFromObject, and destroyItem
 * detaches it again. A private helper starts the home screen in a new task that replaces the
 * current one.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.HomeActivity2;

public class TutorialSwipeAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Page order follows this array, and its length is the page count, so adding a drawable here
     * adds a page.
     */
    private int[] tutorialImages = {R.drawable.tutorial1, R.drawable.tutorial2, R.drawable.tutorial3,
    R.drawable.tutorial4, R.drawable.tutorial5, R.drawable.tutorial6, R.drawable.tutorial7};

    public TutorialSwipeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return tutorialImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the page key, so comparing identities is
        // enough to match them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.item_image, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView_tutorial);

        // A PagerAdapter must add the page view to the container itself; the pager does not attach
        // the returned object.
        container.addView(itemView);

        imageView.setImageDrawable(ContextCompat.getDrawable(mContext, tutorialImages[position]));
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }

    private void navigateToHomeScreen() {
        Intent intent = new Intent(mContext, HomeActivity2.class);
        // Together these flags make the home activity the root of a new task and clear the old
        // back stack, which also lets a context that is not an activity start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }
}
