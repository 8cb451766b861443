package com.zenberel.android.interfaces;

import android.content.Intent;

/**
 * Handles activity results.
 */
public interface ActivityResultHandler {

    /**
     * Handles the data of an activity result.
     * @param data The data that would be in the activity result passed to this
     *             ActivityResultHandler
     */
    void handleResult(Intent data);

    /**
     * Gets the activity result code this handler is interested in.
     * @return The activity result code as an int
     */
    int getActivityResultCode();
}
