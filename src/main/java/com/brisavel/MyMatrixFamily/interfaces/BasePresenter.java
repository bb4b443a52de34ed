package com.brisavel.MyMatrixFamily.interfaces;

/**
 * This specifies the contract between the view and the presenter.
 */

public interface BasePresenter {

    /**
     * Begins the presenter's work. What it starts is up to each implementation.
     */
    void start();
}
