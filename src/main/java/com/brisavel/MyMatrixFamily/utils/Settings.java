/*
 * Holds expand options: a duration that defaults to 300 and two flags.
 */
package com.brisavel.MyMatrixFamily.utils;

public class Settings {
    public final static int EXPAND_DURATION = 300;
    public int expandDuration = EXPAND_DURATION;
    public boolean expandWithParentScroll;
    public boolean expandScrollTogether;
}
