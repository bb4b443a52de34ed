/*
 * Callback run when the collect-review dialog is dismissed.
 */
package com.brisavel.MyMatrixFamily.interfaces;

public interface CollectReviewDialogInterface {

    void onDialogDismiss();

}
