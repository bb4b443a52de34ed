/*
 * Rebuilds, for platforms below API 21, the colour and path animators that ObjectAnimator gains in
 * that release. Colour animators are plain int animators given an ArgbEvaluator. Path animators
 * first sample the path into NUM_POINTS evenly spaced points through calculateXYValues. They store
 * x and y in separate keyframe arrays and hand both PropertyValuesHolders to one animator, so the
 * two properties change in step.
 */
package com.brisavel.MyMatrixFamily.view.IndetermidateProgress;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.Property;

import androidx.annotation.Size;

class ObjectAnimatorCompatBase {

    /**
     * Number of samples taken along a path, which gives 200 equal intervals; more samples follow
     * curves more closely but make larger keyframe arrays.
     */
    private static final int NUM_POINTS = 201;

    private ObjectAnimatorCompatBase() {
    }

    public static ObjectAnimator ofArgb(Object object,
            String propertyName,
            int... intValues) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(object, propertyName, intValues);
        // Without the ArgbEvaluator the packed colour would be interpolated as one integer, so
        // alpha, red, green and blue would not blend independently.
        objectAnimator.setEvaluator(new ArgbEvaluator());
        return objectAnimator;
    }

    public static <T> ObjectAnimator ofArgb(T object,
            Property<T, Integer> property,
            int... intValues) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(object, property, intValues);
        objectAnimator.setEvaluator(new ArgbEvaluator());
        return objectAnimator;
    }

    public static ObjectAnimator ofFloat(Object object,
            String xPropertyName,
            String yPropertyName,
            Path path) {
        // Both arrays must hold exactly NUM_POINTS entries, because calculateXYValues writes
        // indices 0 through NUM_POINTS - 1.
        float[] xValuesFloat = new float[NUM_POINTS];
        float[] yValuesFloat = new float[NUM_POINTS];

        calculateXYValues(path, xValuesFloat, yValuesFloat);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(xPropertyName,
                xValuesFloat);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(yPropertyName,
                yValuesFloat);
        // The values in each holder are spread evenly over the animation fraction, so under a
        // linear interpolator the target covers equal path distances in equal times.
        return ObjectAnimator.ofPropertyValuesHolder(object, pvhX, pvhY);
    }

    public static <T> ObjectAnimator ofFloat(T object,
            Property<T, Float> xPropertyName,
            Property<T, Float> yPropertyName,
            Path path) {
        float[] xValuesFloat = new float[NUM_POINTS];
        float[] yValuesFloat = new float[NUM_POINTS];

        calculateXYValues(path, xValuesFloat, yValuesFloat);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(xPropertyName,
                xValuesFloat);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(yPropertyName,
                yValuesFloat);
        return ObjectAnimator.ofPropertyValuesHolder(object, pvhX, pvhY);
    }

    public static ObjectAnimator ofInt(Object object,
            String xPropertyName,
            String yPropertyName,
            Path path) {
        int[] xValuesInt = new int[NUM_POINTS];
        int[] yValuesInt = new int[NUM_POINTS];

        calculateXYValues(path, xValuesInt, yValuesInt);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofInt(xPropertyName,
                xValuesInt);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofInt(yPropertyName,
                yValuesInt);
        return ObjectAnimator.ofPropertyValuesHolder(object, pvhX, pvhY);
    }

    public static <T> ObjectAnimator ofInt(T object,
            Property<T, Integer> xPropertyName,
            Property<T, Integer> yPropertyName,
            Path path) {
        int[] xValuesInt = new int[NUM_POINTS];
        int[] yValuesInt = new int[NUM_POINTS];

        calculateXYValues(path, xValuesInt, yValuesInt);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofInt(xPropertyName,
                xValuesInt);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofInt(yPropertyName,
                yValuesInt);
        return ObjectAnimator.ofPropertyValuesHolder(object, pvhX, pvhY);
    }

    /**
     * Fills the arrays with points at equal arc-length steps along the path's first contour; the
     * path is measured as drawn and is not forced closed.
     */
    private static void calculateXYValues(Path path,
            @Size(NUM_POINTS) float[] xValues,
            @Size(NUM_POINTS) float[] yValues) {
        // Measure our path
        PathMeasure measure = new PathMeasure(path, false);
        float pathLength = measure.getLength();

        float[] position = new float[2];
        for (int i = 0; i < NUM_POINTS; i++) {
            // Example: a path 100 long gives distance 0 at i = 0, 0.5 at i = 1 and 100 at i = 200,
            // so the first and last samples are the two ends of the contour.
            float distance = i * pathLength / (NUM_POINTS - 1);

            // For an empty or zero-length path getPosTan returns false and leaves position
            // untouched, so every sample stays at (0, 0).
            measure.getPosTan(distance, position, null);

            xValues[i] = position[0];
            yValues[i] = position[1];
        }
    }

    /**
     * Integer twin of the float sampler: it takes the same steps and rounds each coordinate.
     */
    private static void calculateXYValues(Path path,
            @Size(NUM_POINTS) int[] xValues,
            @Size(NUM_POINTS) int[] yValues) {
        // Measure our path
        PathMeasure measure = new PathMeasure(path, false);
        float pathLength = measure.getLength();

        float[] position = new float[2];
        for (int i = 0; i < NUM_POINTS; i++) {
            float distance = i * pathLength / (NUM_POINTS - 1);

            measure.getPosTan(distance, position, null);

            // Math.round rounds halves upward, so 2.5 becomes 3 and -2.5 becomes -2.
            xValues[i] = Math.round(position[0]);
            yValues[i] = Math.round(position[1]);
        }
    }
}
