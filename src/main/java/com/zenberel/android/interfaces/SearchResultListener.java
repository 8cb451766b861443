package com.zenberel.android.interfaces;

import java.util.List;

/**
 * Listens for results of a search.
 */
public interface SearchResultListener {
    /**
     * Executes on search completion.
     *
     * @param query The query submitted.
     * @param results The results.
     */
    void onResult(String query, List<?> results);
}
