package com.brisavel.MyMatrixFamily.interfaces;

/**
 * Base interface that any class that wants to act as a View in the Presenter Pattern must
 * implement. Generally this interface will be extended by a more specific interface.
 */

public interface BaseView<T extends BasePresenter> {

    /**
     * Binds the view to its presenter. T limits the view to one presenter type.
     */
    void setPresenter(T presenter);
}
