/*
 * Static shortcuts that build PropertyValuesHolder float animations for rotation, X and Y
 * translation, and alpha, usable with ObjectAnimator.ofPropertyValuesHolder.
 */
package com.zenberel.android.utils;

import android.animation.PropertyValuesHolder;
import android.view.View;

public class AnimatorUtils {

	private AnimatorUtils() {
		// no-op
	}
	
	public static PropertyValuesHolder rotation(float... val) {
		return PropertyValuesHolder.ofFloat("rotation", val);
	}
	
	public static PropertyValuesHolder translationX(float... val) {
		return PropertyValuesHolder.ofFloat("translationX", val);
	}
	
	public static PropertyValuesHolder translationY(float... val) {
		return PropertyValuesHolder.ofFloat("translationY", val);
	}

    /**
     * Uses the View.ALPHA property object rather than a property name string.
     */
    public static PropertyValuesHolder alpha(float... val) {
        return PropertyValuesHolder.ofFloat(View.ALPHA, val);
    }

}
