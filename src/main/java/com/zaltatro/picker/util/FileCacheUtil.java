/*
 * Reads and writes UTF-8 text files by name in the app's files directory. read, write and hasCache
 * all resolve the same name under getFilesDir, so a name that was written can be read or checked
 * back. Failures are printed and swallowed, and read then gives "" just as it does for a missing
 * file.
 */
package com.zaltatro.picker.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Small named text files in the app's private files folder; a missing file reads as "".
 */
public class FileCacheUtil {
    public static String read(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = context.openFileInput(name)) {
            // The buffer is sized from the file's length, taken before the file is opened.
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            // read may return fewer bytes than asked for, so the loop keeps going until the buffer
            // is full or the stream ends.
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            // Only the n bytes actually read are decoded.
            return new String(data, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** mode is a Context file mode: MODE_PRIVATE (0) replaces the file, MODE_APPEND adds to it. */
    public static void write(String content, Context context, String name, int mode) {
        try (FileOutputStream out = context.openFileOutput(name, mode)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean hasCache(String name, Context context) {
        return new File(context.getFilesDir(), name).exists();
    }

    public static String getCacheDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
