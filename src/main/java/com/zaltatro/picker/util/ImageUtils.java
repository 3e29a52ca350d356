/*
 * Prepares picked photos for upload. decodeSampledBitmap decodes a file no larger than needed,
 * saveBitmap writes it out as JPEG at quality 90, and getCacheDirPath gives a folder to write to.
 */
package com.zaltatro.picker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks picked photos before upload: decode to fit a size, save as JPEG, and the folder for the files.
 */
public class ImageUtils {
    /** Decodes the image at path scaled down to fit width x height, keeping its proportions. */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size into options; no pixels are decoded.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved image still covers the target: 4000x3000 for
        // 1000x1000 stops at 2, since at 4 the height of 750 falls short.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Null when the file cannot be decoded; a bitmap that already fits is returned unscaled.
        if (bitmap == null || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
            return bitmap;
        }
        // The smaller ratio keeps the proportions: 2000x1500 into 1000x1000 scales by 0.5 to
        // 1000x750, with each side kept at least 1.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getCacheDirPath(Context context) {
        // Uses the external cache when there is one, else the internal cache.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return dir.getAbsolutePath();
    }
}
