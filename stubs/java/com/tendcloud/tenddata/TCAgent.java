package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the TalkingData analytics agent (not served by any registry): it only logs what the app
 * reports, under the tag "TCAgent" when LOG_ON is set.
 */
public class TCAgent {
    public static boolean LOG_ON;

    public static void init(Context context, String appId, String channel) {
        log("init " + appId + " " + channel);
    }

    /**
     * Only the logged text depends on this flag: no uncaught-exception handler is installed,
     * whereas the real agent reports crashes once this is true.
     */
    public static void setReportUncaughtExceptions(boolean report) {
        log("report uncaught exceptions " + report);
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
        log("event " + eventId + " " + label + " " + params);
    }

    public static void onPageStart(Context context, String page) {
        log("page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        log("page end " + page);
    }

    public static void onRegister(String accountId, TDAccount.AccountType type, String name) {
        log("register " + accountId + " " + type + " " + name);
    }

    public static void onLogin(String accountId, TDAccount.AccountType type, String name) {
        log("login " + accountId + " " + type + " " + name);
    }

    private static void log(String text) {
        if (LOG_ON) {
            Log.i("TCAgent", text);
        }
    }
}
