/*
 * Checks the whole string against the mobile pattern: 13812345678 passes, a 10- or 12-digit number
 * or one starting 12 fails, and null gives false.
 */
package com.zaltatro.picker.util;

import java.util.regex.Pattern;

/**
 * Mainland mobile numbers: 11 digits starting with 1 and a second digit of 3 to 9.
 */
public class PhoneValidator {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValid(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
