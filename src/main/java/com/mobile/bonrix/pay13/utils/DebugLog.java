/*
 * Writes a message to Android's error log under one fixed tag.
 */
package com.mobile.bonrix.pay13.utils;

public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void e(String message) {
        android.util.Log.e(TAG, String.valueOf(message));
    }
}
