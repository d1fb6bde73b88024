/*
 * Writes error-level Logcat lines under one shared tag.
 */
package com.lanvivel.baoyyb.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "baoyyb";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
