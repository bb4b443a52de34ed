package com.brisavel.MyMatrixFamily.view.customrecycler;

import android.view.View;

/**
 * Changes how an item of a DiscreteScrollView looks by its distance from the centre.
 */
public interface DiscreteScrollItemTransformer {

    /**
     * @param item     the item view
     * @param position its distance from the centre in item widths, from -1 (one item or more to
     *                 the left) through 0 (centred) to 1 (one item or more to the right)
     */
    void transformItem(View item, float position);
}
