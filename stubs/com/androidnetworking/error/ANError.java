/*
 * Stand-in for the networking library's error, which is not served here: it carries the cause, or
 * the HTTP status that was not a success.
 */
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(Throwable cause) {
        super(cause);
    }

    public ANError(int status) {
        super("HTTP status " + status);
    }
}
