package com.zenberel.android.exceptions;

/**
 * Custom exception for what has not been implemented yet. To be thrown in incomplete code.
 */
public class NotYetImplementedException extends UnsupportedOperationException {

    /**
     * Unchecked, since it extends UnsupportedOperationException, so callers need not declare it.
     */
    public NotYetImplementedException() {
        super("Not yet implemented!");
    }

}
