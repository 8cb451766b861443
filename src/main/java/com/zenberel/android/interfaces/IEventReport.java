package com.zenberel.android.interfaces;

/**
 * Provides base interface for specific sports event reports.
 */
public interface IEventReport {
}
