/*
 * Forwards each call straight to the ObjectAnimator factory methods added in API 21, for colour
 * animation and for moving two properties along a Path. The class keeps no state and is called
 * from ObjectAnimatorCompat after its version check.
 */
package com.brisavel.MyMatrixFamily.view.IndetermidateProgress;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Path;
import android.util.Property;

@TargetApi(21)
class ObjectAnimatorCompatLollipop {
    private ObjectAnimatorCompatLollipop() {
    }

    public static ObjectAnimator ofArgb(Object object,
            String propertyName,
            int... intValues) {
        return ObjectAnimator.ofArgb(object, propertyName, intValues);
    }

    public static <T> ObjectAnimator ofArgb(T object,
            Property<T, Integer> property,
            int... intValues) {
        return ObjectAnimator.ofArgb(object, property, intValues);
    }

    public static ObjectAnimator ofFloat(Object object,
            String xPropertyName,
            String yPropertyName,
            Path path) {
        // Unlike the base fallback, no sample arrays are built here; the Path is passed through as
        // it is.
        return ObjectAnimator.ofFloat(object, xPropertyName, yPropertyName, path);
    }

    public static <T> ObjectAnimator ofFloat(T object,
            Property<T, Float> xPropertyName,
            Property<T, Float> yPropertyName,
            Path path) {
        return ObjectAnimator.ofFloat(object, xPropertyName, yPropertyName, path);
    }

    public static ObjectAnimator ofInt(Object object,
            String xPropertyName,
            String yPropertyName,
            Path path) {
        return ObjectAnimator.ofInt(object, xPropertyName, yPropertyName, path);
    }

    public static <T> ObjectAnimator ofInt(T object,
            Property<T, Integer> xPropertyName,
            Property<T, Integer> yPropertyName,
            Path path) {
        return ObjectAnimator.ofInt(object, xPropertyName, yPropertyName, path);
    }
}
