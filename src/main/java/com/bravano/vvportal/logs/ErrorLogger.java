/*
 * Logs any Throwable at error level under one tag; String.valueOf turns a null message into the
 * text "null".
 */
package com.bravano.vvportal.logs;

import android.util.Log;

/**
 * Writes the app's errors, with their stack traces, to the log at error level.
 */
public class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    public static void logError(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }
}
