/*
 * Lists the eighteen feature kinds that a Card stores in its featureType field.
 */
package com.brisavel.MyMatrixFamily.data;

public enum FeatureType {

    HOME_START,
    PRODUCTS,
    TECHNIQUE,
    EDUCATION,
    MATRIX_HAIR,
    SALON_CENTRIC,
    STYLE_SEAT,
    ABOUT_US,
    TOOLS,
    FORMULATION,
    COLORLOUNGE,
    VIRTUALSALON,
    BLACKBOOK,
    VIDEOS,
    INTERNALAPP,
    PROFILE,
    SETTINGS,
    EXTERNAL_URL;
}
