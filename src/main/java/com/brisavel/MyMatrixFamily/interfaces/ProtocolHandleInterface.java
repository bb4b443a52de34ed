/*
 * Volley failure callbacks; the 401 and 500 cases receive the VolleyError.
 */
package com.brisavel.MyMatrixFamily.interfaces;

import com.android.volley.VolleyError;

public interface ProtocolHandleInterface {
    void handleTimeout();
    void handle401(VolleyError error);
    void handle500(VolleyError error);
}
