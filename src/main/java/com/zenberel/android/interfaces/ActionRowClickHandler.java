/*
 * Callback for a clicked action row, given the target's ID and a demo flag.
 */
package com.zenberel.android.interfaces;

public interface ActionRowClickHandler {
    void itemClicked(long targetId, boolean isDemoCompletion);
}
