package com.zenberel.android.interfaces;

/**
 * Accepts a Java <code>Runnable</code> to be run when an animation finishes.
 */
public interface RunWhenAnimationFinish {
    /**
     * Registers a runnable to run when the animation finishes.
     */
    void addRunnable(Runnable runnable);
}
