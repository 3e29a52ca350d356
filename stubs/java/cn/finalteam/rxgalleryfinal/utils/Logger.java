package cn.finalteam.rxgalleryfinal.utils;

import android.util.Log;

/**
 * Stand-in for RxGalleryFinal's Logger: logs under the tag "RxGalleryFinal".
 */
public class Logger {
    public static void i(String value) {
        Log.i("RxGalleryFinal", value);
    }
}
