package com.zenberel.android.interfaces;

import java.io.Serializable;

/**
 * Provides base interface for the serializable OnPrimaryColorSet callback.
 */
public interface OnPrimaryColorSet extends Serializable {
}
