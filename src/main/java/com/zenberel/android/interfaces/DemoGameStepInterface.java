/*
 * Lets a caller hide the overlay and advance to the next step.
 */
package com.zenberel.android.interfaces;

public interface DemoGameStepInterface {
    void hideOverlay();
    void nextStep();
}
