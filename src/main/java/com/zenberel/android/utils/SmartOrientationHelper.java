/*
 * Watches the device's physical tilt and reports a new rotation to the callback only once the user
 * has held the device in a direction other than the current display rotation for at least 600 ms.
 * Raw sensor degrees are snapped to the nearest 90-degree sector and mapped to a Surface rotation.
 * For 3000 ms after the display rotation changes, readings are ignored, so the screen's own
 * rotation does not trigger another callback. The listener starts in the constructor if the sensor
 * can detect orientation, and disable() stops it.
 */
package com.zenberel.android.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import java.util.concurrent.TimeUnit;

public class SmartOrientationHelper {
	private final WindowManager mWindowManager;
	private final SmartOrientationCallback mCallback;
	private final OrientationEventListener mOrientationEventListener;

	private int mLastDirection = 0;
	private TimeWatchHelper timeWatchHelper;

	/**
	 * Both thresholds are in milliseconds. The first is how long a direction must stay steady; the
	 * second is the quiet period after the display rotates.
	 */
	private long TIME_ORIENTATION_THRESHOLD = 600;
	private long TIME_ORIENTATION_CHANGE_LOCK_THRESHOLD = 3000;

	private TimeWatchHelper mLastOrientationChange;
	private int lastDisplayRotation = 0;

	public SmartOrientationHelper(Context context, SmartOrientationCallback callback) {
		mCallback = callback;
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		// Maps the sensor's 90 degree sectors to display rotations
		directions = new int[]{Surface.ROTATION_0, Surface.ROTATION_270, Surface.ROTATION_180, Surface.ROTATION_90};

		mOrientationEventListener = new OrientationEventListener(context,
				SensorManager.SENSOR_DELAY_NORMAL) {

			@Override
			public void onOrientationChanged(int orientation) {
				if (timeWatchHelper == null) {
					timeWatchHelper = TimeWatchHelper.start();
				}
				Display defaultDisplay = mWindowManager.getDefaultDisplay();
				int displayRotation = defaultDisplay.getRotation();
				// lastDisplayRotation starts at 0, so a display that is already rotated starts the
				// lock on the first reading.
				if (displayRotation != lastDisplayRotation) {
					mLastOrientationChange = TimeWatchHelper.start();
				}
				lastDisplayRotation = displayRotation;
				if(mLastOrientationChange != null && mLastOrientationChange.time(TimeUnit.MILLISECONDS) < TIME_ORIENTATION_CHANGE_LOCK_THRESHOLD) {
					return;
				}
				// Example: 80 degrees gives 80/90 ≈ 0.89, which rounds to 1, so the direction is
				// ROTATION_270. 350 degrees rounds to 4, which wraps to index 0 and gives
				// ROTATION_0. The unknown reading -1 also rounds to index 0.
				int direction = directions[(int) Math.round(((double) orientation % 360) / 90) % 4];
				// A callback needs two things: the same direction as the previous reading, and a
				// direction that differs from the display's rotation. Any jitter resets the
				// stability timer, and so does matching the display.
				if(mLastDirection == direction && direction != displayRotation) {
					//current orientation is stable eg not moving, remember how long
					if(timeWatchHelper.time(TimeUnit.MILLISECONDS) >= TIME_ORIENTATION_THRESHOLD) {
						timeWatchHelper.reset();
						mCallback.onUserChangedRotation(direction, rotationToOrientation(direction), isPortrait(direction));
					}
				} else {
					//reset
					timeWatchHelper.reset();
				}
				mLastDirection = direction;
			}
		};
		// On devices without a usable sensor the listener is never enabled, and the callback never
		// fires.
		if (mOrientationEventListener.canDetectOrientation()) {
			mOrientationEventListener.enable();
		}
	}

	/**
	 * Stops the sensor readings; call it when the screen that made the helper is destroyed.
	 */
	public void disable() {
		mOrientationEventListener.disable();
	}

	private boolean isPortrait(int direction) {
		return direction == Surface.ROTATION_0 || direction == Surface.ROTATION_180;
	}

	private int[] directions;

	/**
	 * Any value other than the four rotations falls through to portrait.
	 */
	private int rotationToOrientation(int rotation) {
		switch(rotation) {
			default:
			case Surface.ROTATION_0:
				return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

			case Surface.ROTATION_90:
				return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

			case Surface.ROTATION_180:
				return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;

			case Surface.ROTATION_270:
				return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;

		}
	}

	public interface SmartOrientationCallback {
		void onUserChangedRotation(int rotation, int orientation, boolean portrait);
	}
}
