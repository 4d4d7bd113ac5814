package com.zalladex.grammarlib.lib;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

public class Helper {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Minutes and seconds, "1:35" for 95 seconds, followed by the suffix.
     */
    public static CharSequence getTimeDurationAsString(int seconds, String suffix) {
        return String.format("%d:%02d", seconds / 60, seconds % 60) + suffix;
    }

    /**
     * Compares the calendar day of epochMillis with today in the device time zone: 0 today, negative
     * before, positive after.
     */
    public static int isDateToday(long epochMillis) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(epochMillis);
        Calendar today = Calendar.getInstance();
        return Integer.compare(date.get(Calendar.YEAR) * 1000 + date.get(Calendar.DAY_OF_YEAR),
                today.get(Calendar.YEAR) * 1000 + today.get(Calendar.DAY_OF_YEAR));
    }
}
