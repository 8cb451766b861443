package com.zenberel.android.interfaces;

/**
 * Marker interface for sport-specific event report events.
 */
public interface IEREvent {
}
