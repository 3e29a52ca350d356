package com.mob;

import android.content.Context;

/**
 * Stand-in for the Mob SDK's entry point (not served by any registry): keeps the app key and secret.
 */
public class MobSDK {
    private static String appKey;
    private static String appSecret;

    public static void init(Context context, String key, String secret) {
        appKey = key;
        appSecret = secret;
    }

    public static String getAppkey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }
}
