package com.zenberel.android.interfaces;

import com.zenberel.android.ui.activities.ClubActivity;

/**
 * Directly adds a listener for changes to club data content.
 */
public interface AddClubDataChangedListener {
    /**
     * Registers a listener that is told when club data changes.
     */
    void addOnClubDataChangedListener(ClubActivity.OnClubDataChangedListener listener);
}
