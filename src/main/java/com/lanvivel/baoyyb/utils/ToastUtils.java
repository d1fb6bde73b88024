/*
 * Shows a short toast with the application context from App, so no activity is needed.
 */
package com.lanvivel.baoyyb.utils;

import android.widget.Toast;

import com.lanvivel.baoyyb.App;

public class ToastUtils {
    public static void showToast(String msg) {
        Toast.makeText(App.getIntance(), msg, Toast.LENGTH_SHORT).show();
    }
}
