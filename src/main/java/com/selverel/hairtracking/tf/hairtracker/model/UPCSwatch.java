package com.selverel.hairtracking.tf.hairtracker.model;

import androidx.annotation.Keep;

/**
 * {@link UPCSwatch} links a hair color product code to its {@link Swatch}
 */

public class UPCSwatch {

    String mUPC;
    String mName;
    /**
     * Stays zero until setShine is called.
     */
    float mShine = 0;
    /**
     * Null when no swatch matched the product code during loading.
     */
    Swatch mSwatch;

    public float getShine() {
        return mShine;
    }

    public void setShine(float shine) {
        this.mShine = shine;
    }

    public void setSwatch(Swatch swatch) {
        this.mSwatch = swatch;
    }

    public void setUPC(String UPC) {
        this.mUPC = UPC;
    }

    public void setName(String name) {
        this.mName = name;
    }

    /**
     * {@link #mSwatch} getter; returns {@link #mSwatch}
     */
    @Keep
    public Swatch getSwatch() {
        return mSwatch;
    }

    /**
     * {@link #mUPC} getter; returns {@link #mUPC}
     */
    @Keep
    public String getUPC() {
        return mUPC;
    }
}
