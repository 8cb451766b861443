package com.zenberel.android.ui.fragments;

import android.support.v4.app.Fragment;

/**
 * Support fragment at the root of the app's fragment hierarchy, kept as the one place for
 * workarounds of support library bugs. None is needed at present.
 */
public abstract class BugFragment extends Fragment {
}
