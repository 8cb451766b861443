/*
 * Base type whose subclasses decide whether their content equals another instance's.
 */
package com.zenberel.android.models;

public abstract class SortedListComparable  {
    public abstract boolean contentSameAs(SortedListComparable other);
}
