/*
 * Callbacks for a brand chosen from a view, or a product chosen by id.
 */
package com.brisavel.MyMatrixFamily.interfaces;

import android.view.View;

public interface ProductsListener {
    void onBrandSelected(View view, String brandName);

    void onProductSelected(String sitecoreId);
}
