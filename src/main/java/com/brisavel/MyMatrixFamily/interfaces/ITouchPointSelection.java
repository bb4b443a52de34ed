package com.brisavel.MyMatrixFamily.interfaces;

/**Interface notified when a touch point is selected**/

public interface ITouchPointSelection {

    /**
     * Takes no arguments, so the implementer must know which touch point was chosen.
     */
    void onTouchPointSelected();

}
