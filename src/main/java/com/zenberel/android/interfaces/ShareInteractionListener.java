package com.zenberel.android.interfaces;

/**
 * Provides callback to be used when an item is successfully shared.
 */
public interface ShareInteractionListener {

    /**
     * A successful share.
     */
    void onSuccessfulShare();
}
