/*
 * Formats the current moment as text in the device's time zone. A new SimpleDateFormat is made on
 * each call, so no formatter is shared between threads.
 */
package com.lanvivel.baoyyb.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimestampUtil {
    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
