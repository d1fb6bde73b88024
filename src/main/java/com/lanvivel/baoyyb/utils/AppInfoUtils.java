/*
 * Reads facts about the installed app from the package manager through the App instance, falling
 * back to "" when the lookup fails.
 */
package com.lanvivel.baoyyb.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lanvivel.baoyyb.App;

public class AppInfoUtils {
    /** A meta-data value of the manifest's application, "" when absent. */
    public static String metadata(String key) {
        try {
            App app = App.getIntance();
            // GET_META_DATA is required; without it Android leaves metaData null, and every key
            // would read as absent.
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // A missing bundle and a missing key both become null here, and then "".
            String value = info.metaData == null ? null : info.metaData.getString(key);
            return value == null ? "" : value;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersionName() {
        try {
            App app = App.getIntance();
            // Flag 0 asks for no optional package details; only versionName is needed.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
