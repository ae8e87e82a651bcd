/*
 * Stand-in for the Facebook Android SDK's service error: a message, as FacebookShare reads it.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {

    public FacebookError(String message) {
        super(message);
    }
}
