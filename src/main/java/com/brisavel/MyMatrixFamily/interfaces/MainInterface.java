/*
 * Callbacks for the user agreeing to or cancelling the GDPR prompt.
 */
package com.brisavel.MyMatrixFamily.interfaces;

public interface MainInterface {
    void gdprAgreed();
    void gdprcanceled();
}
