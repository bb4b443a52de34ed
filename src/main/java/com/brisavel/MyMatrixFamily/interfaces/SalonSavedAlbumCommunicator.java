/*
 * Moves onward by passing a Bundle and an int type.
 */
package com.brisavel.MyMatrixFamily.interfaces;

import android.os.Bundle;

public interface SalonSavedAlbumCommunicator {

    void gotNext(Bundle bundle, int type);
}
