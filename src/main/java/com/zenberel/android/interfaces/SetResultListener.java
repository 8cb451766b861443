package com.zenberel.android.interfaces;

/**
 * Sets the result of completed activities.
 */
public interface SetResultListener {
    /**
     * Sets the result of a completed activity to OK.
     */
    void setResultActivityOK();
}
