/*
 * Small date helpers for the picker: splitting a dash-separated date into numbers, the current
 * year, and today's date as text.
 */
package com.lanvivel.baoyyb.ui.customerview.mypicker;

import com.lanvivel.baoyyb.utils.TimestampUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateUtil {
    /** "yyyy-MM-dd" as [year, month from 1, day]. */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        for (String part : date.split("-")) {
            // A part that is not a number throws NumberFormatException, while trim allows spaces
            // around parts; e.g. "7 - 09" gives 7 and 9.
            list.add(Integer.parseInt(part.trim()));
        }
        return list;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getToday() {
        return TimestampUtil.getCurrentDay();
    }
}
