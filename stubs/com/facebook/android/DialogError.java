/*
 * Stand-in for the Facebook Android SDK's dialog error: a message, as FacebookShare reads it.
 */
package com.facebook.android;

public class DialogError extends Throwable {

    public DialogError(String message) {
        super(message);
    }
}
