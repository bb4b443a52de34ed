/*
 * Callback passing the touched view to the implementer.
 */
package com.brisavel.MyMatrixFamily.interfaces;

import android.view.View;

public interface ToolDragListener {
    void onTouch(View imageButton);
}
