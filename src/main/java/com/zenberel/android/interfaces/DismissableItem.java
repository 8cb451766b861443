package com.zenberel.android.interfaces;

/**
 * Provides an interface for objects that can be dismissed, identified by an ID.
 */
public interface DismissableItem {
    /**
     * Must tell apart the items that can be dismissed, since the ID is what identifies them.
     */
    long getID();
}
