/*
 * Formats epoch milliseconds with a pattern in the China locale, and counts whole years since a
 * birthday.
 */
package com.zaltatro.picker.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times for the lists, and ages from birthdays.
 */
public class TimeFormatter {
    /** An empty pattern gives "yyyy-MM-dd HH:mm". */
    public static String format(String pattern, long time) {
        String p = pattern == null || pattern.isEmpty() ? "yyyy-MM-dd HH:mm" : pattern;
        return new SimpleDateFormat(p, Locale.CHINA).format(new Date(time));
    }

    /** Whole years from the birthday to today. */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // A year is taken off when this year's birthday is still ahead: a year difference of 24
        // with today's month before the birth month gives 23. On the birthday itself, the full
        // difference stands.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
