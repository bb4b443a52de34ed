/*
 * Lists five screen types, with SCREEN_TYPE_NONE as the value for no screen.
 */
package com.brisavel.MyMatrixFamily.data;

public enum ScreenType {
    SCREEN_TYPE_HOME,
    SCREEN_TYPE_SEARCH,
    SCREEN_TYPE_FAVORITE,
    SCREEN_TYPE_MORE,
    SCREEN_TYPE_NONE
}
