/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.norsabex.android.msky.push;

/**
 * The app declares no receiver for the push message action.
 */
public class ReceiverNotFoundException extends RuntimeException {
    public ReceiverNotFoundException(String message) {
        super(message);
    }
}
