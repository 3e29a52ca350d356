/*
 * Two static int fields that serve as app-wide state any class can change.
 */
package com.zaltatro.picker;

public class AppSettings {
    public static int primaryFlag;
    public static int secondaryFlag;
}
