/*
 * Builds an ObjectAnimator that moves a target's two float properties along a Path. On Lollipop
 * and later it delegates to the platform's path-based ofFloat. On earlier versions it samples the
 * path into matching arrays of x and y values and sets them as the animator's values, so the
 * animation steps through the sampled points in order.
 */
package com.zenberel.android.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class ObjectAnimatorCompat {

    public static ObjectAnimator ofFloat(Object target, String xPropertyName, String yPropertyName, Path path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ObjectAnimator.ofFloat(target, xPropertyName, yPropertyName, path);
        } else {
            ObjectAnimator anim = new ObjectAnimator();
            anim.setTarget(target);
            animateAlongPath(anim, xPropertyName, yPropertyName, path);
            return anim;
        }
    }

    private static void animateAlongPath(ObjectAnimator anim, String xPropertyName, String yPropertyName, Path path) {
        // With no property names there is nothing to animate, and the animator is returned without
        // values.
        if (xPropertyName == null && yPropertyName == null) {
            return;
        }

        // First pass over all contours; lengthPoints holds cumulative lengths, e.g. contours of 30
        // and 50 give [0, 30, 80].
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float totalLength = 0f;

        // Initialize the array with points
        List<Float> lengthPoints = new ArrayList<>();
        lengthPoints.add(totalLength);
        do {
            float pathLength = pathMeasure.getLength();
            totalLength += pathLength;
            lengthPoints.add(totalLength);
        } while (pathMeasure.nextContour());

        // Recreated because the first pass advanced through every contour; sampling must start
        // again at the first one.
        pathMeasure = new PathMeasure(path, false);

        // Initialize the array of X and Y points
        int numPoints = Math.min(100, (int) (totalLength * 2) + 1);
        float[] xPoints = new float[numPoints];
        float[] yPoints = new float[numPoints];
        float[] position = new float[2];
        // Even spacing between samples; 41 points over length 20 gives a step of 0.5.
        float deltaLength = totalLength / (float) (numPoints - 1);
        float currentLength = 0f;

        int currentSegment = 0;

        // Calculate points along different segments of the path
        for (int i = 0; i < numPoints; i++) {
            // currentLength is an offset within the current contour, not along the whole path.
            pathMeasure.getPosTan(currentLength, position, null /* tangent */);
            pathMeasure.getPosTan(currentLength, position, null /* tangent */);
            xPoints[i] = position[0];
            yPoints[i] = position[1];

            currentLength += deltaLength;
            int nextSegment = currentSegment + 1;
            // Once the offset passes the current contour's length, it is carried into the next
            // contour: with contours 30 and 50, an offset of 31 becomes 1 on the second. At most
            // one contour is advanced per sample.
            if (nextSegment < lengthPoints.size()
                    && currentLength > lengthPoints.get(nextSegment) - lengthPoints.get(currentSegment)) {
                currentLength -= lengthPoints.get(nextSegment) - lengthPoints.get(currentSegment);
                pathMeasure.nextContour();
                currentSegment++;
            }
        }

        // A holder is made only for each name given, and the animator gets one or both.
        PropertyValuesHolder x = null, y = null;
        if (xPropertyName != null) {
            x = PropertyValuesHolder.ofFloat(xPropertyName, xPoints);
        }
        if (yPropertyName != null) {
            y = PropertyValuesHolder.ofFloat(yPropertyName, yPoints);
        }

        if (x == null) {
            anim.setValues(y);
        } else if (y == null) {
            anim.setValues(x);
        } else {
            anim.setValues(x, y);
        }
    }

    private ObjectAnimatorCompat() { }
}
