/*
 * Static helpers that read JVM heap figures and estimate the memory a drawable needs once decoded.
 * Despite the names, every value is in bytes, not megabytes. megaBytesFree is maxMemory minus
 * totalMemory.
 */
package com.galvedex.pip.merry.christmas.photo.frames;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

public class SizeMBUtils {
    static final float BYTES_IN_PIXEL = 4; // we use RGBA_8888 bitmap which takes 4 bytes for each pixel

    public static float megaBytesFree() {
        float total = Runtime.getRuntime().totalMemory();
        return megaBytesAvailable() - total;
    }

    public static float megaBytesUsed() {
        return Runtime.getRuntime().totalMemory();
    }

    public static float megaBytesAvailable() {
        return Runtime.getRuntime().maxMemory();
    }

    public static float readBitmapInfo(Context context, int id) {
        Resources res = context.getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Because inJustDecodeBounds is false, the whole bitmap is actually decoded, not only its
        // bounds.
        options.inJustDecodeBounds = false;
        BitmapFactory.decodeResource(res, id, options);
        // A 1000x800 image gives 1000 * 800 * 4 = 3,200,000 bytes.
        return (float) options.outWidth * options.outHeight * BYTES_IN_PIXEL;
    }
}
