/*
 * Logs errors under one tag; String.valueOf prints a null argument as "null" rather than throwing.
 */
package com.ad.adcoresdk.util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "adcoresdk";

    public static void error(Throwable ex) {
        Log.e(TAG, String.valueOf(ex), ex);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
