package com.zenberel.android.interfaces;

import java.util.List;

/**
 * Provides the method of adding items according to the type of the class.
 */
public interface SetListItems<T> {
    /**
     * Adds the items to the list.
     * @param items The items.
     */
    void setItems(List<T> items);
}
