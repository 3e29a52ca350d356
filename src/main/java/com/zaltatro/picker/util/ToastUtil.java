/*
 * Both methods show a short toast at once; showWithGravity also places it by the given Gravity
 * flags, with no x or y offset.
 */
package com.zaltatro.picker.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the screens' messages.
 */
public class ToastUtil {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showWithGravity(Context context, String text, int gravity) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
