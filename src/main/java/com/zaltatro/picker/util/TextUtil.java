/*
 * Null or short text comes back unchanged; a cut text keeps max characters plus "...", so "abcdef"
 * at 3 becomes "abc...".
 */
package com.zaltatro.picker.util;

/**
 * Shortens a text to at most max characters, ending it with "..." when cut.
 */
public class TextUtil {
    public static String ellipsize(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + "...";
    }
}
