/*
 * Picks, at run time, how to build colour animators and animators that move two properties along a
 * Path. On API 21 and later each call goes to ObjectAnimatorCompatLollipop, which uses the
 * platform's own factory methods. Below that, each call goes to ObjectAnimatorCompatBase, which
 * builds an equivalent animator by hand. The class is a stateless set of static entry points, so
 * callers need no setup and may call the methods in any order. Each method comes as a String
 * overload that names the property and a Property overload that takes a typed accessor.
 */
package com.brisavel.MyMatrixFamily.view.IndetermidateProgress;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.os.Build;
import android.util.Property;

public class ObjectAnimatorCompat {
    /**
     * Private so the class is never instantiated; only its static methods are used.
     */
    private ObjectAnimatorCompat() {
    }

    /**
     * Animates an int colour property through the given ARGB values, with each channel blended on
     * its own rather than as one packed integer.
     */
    public static ObjectAnimator ofArgb(Object object, String propertyName, int... intValues) {
        if (Build.VERSION.SDK_INT >= 21) {
            return ObjectAnimatorCompatLollipop.ofArgb(object, propertyName, intValues);
        } else {
            return ObjectAnimatorCompatBase.ofArgb(object, propertyName, intValues);
        }
    }

    public static <T> ObjectAnimator ofArgb(T object,
            Property<T,Integer> propertyName,
            int... intValues) {
        if (Build.VERSION.SDK_INT >= 21) {
            return ObjectAnimatorCompatLollipop.ofArgb(object, propertyName, intValues);
        } else {
            return ObjectAnimatorCompatBase.ofArgb(object, propertyName, intValues);
        }
    }

    /**
     * Moves two float properties together along the path: x takes each point's horizontal
     * coordinate and y its vertical one.
     */
    public static ObjectAnimator ofFloat(Object object,
            String xPropertyName,
            String yPropertyName,
            Path path) {
        if (Build.VERSION.SDK_INT >= 21) {
            return ObjectAnimatorCompatLollipop.ofFloat(object, xPropertyName, yPropertyName, path);
        } else {
            return ObjectAnimatorCompatBase.ofFloat(object, xPropertyName, yPropertyName, path);
        }
    }

    public static <T> ObjectAnimator ofFloat(T object,
            Property<T,Float> xPropertyName,
            Property<T,Float> yPropertyName,
            Path path) {
        if (Build.VERSION.SDK_INT >= 21) {
            return ObjectAnimatorCompatLollipop.ofFloat(object, xPropertyName, yPropertyName, path);
        } else {
            return ObjectAnimatorCompatBase.ofFloat(object, xPropertyName, yPropertyName, path);
        }
    }

    /**
     * Works like the float path form, but the coordinates are rounded to whole numbers for int
     * properties.
     */
    public static ObjectAnimator ofInt(Object object,
            String xPropertyName,
            String yPropertyName,
            Path path) {
        if (Build.VERSION.SDK_INT >= 21) {
            return ObjectAnimatorCompatLollipop.ofInt(object, xPropertyName, yPropertyName, path);
        } else {
            return ObjectAnimatorCompatBase.ofInt(object, xPropertyName, yPropertyName, path);
        }
    }

    public static <T> ObjectAnimator ofInt(T object,
            Property<T,Integer> xPropertyName,
            Property<T,Integer> yPropertyName,
            Path path) {
        if (Build.VERSION.SDK_INT >= 21) {
            return ObjectAnimatorCompatLollipop.ofInt(object, xPropertyName, yPropertyName, path);
        } else {
            return ObjectAnimatorCompatBase.ofInt(object, xPropertyName, yPropertyName, path);
        }
    }
}
