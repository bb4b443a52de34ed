/*
 * Declares the tint setters a drawable exposes: one solid colour, a state-dependent colour list
 * that may be null, and the blend mode used to apply the tint.
 */
package com.brisavel.MyMatrixFamily.view.IndetermidateProgress;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface TintableDrawable {

    void setTint(@ColorInt int color);
    void setTintList(@Nullable ColorStateList tint);
    void setTintMode(@NonNull PorterDuff.Mode tintMode);
}
