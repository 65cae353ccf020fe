// Stand-in for the NativeStackBlur library (no registry serves it): the one call that the app
// makes, done in Java as a box blur, each pixel averaged over the square of `radius` around it.
package com.commit451.nativestackblur;

import android.graphics.Bitmap;
import android.graphics.Color;

public class NativeStackBlur {

    public static Bitmap process(Bitmap original, int radius) {
        int w = original.getWidth(), h = original.getHeight();
        int[] pixels = new int[w * h];
        int[] rows = new int[w * h];
        original.getPixels(pixels, 0, w, 0, 0, w, h);
        blur(pixels, rows, w, h, 1, w, radius);
        blur(rows, pixels, h, w, w, 1, radius);
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurred;
    }

    // Averages each pixel of `lines` lines of `length` pixels (`step` apart in a line, `lineStep` between lines)
    // with the pixels up to `radius` either side of it, over a window that slides along the line.
    private static void blur(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            long[] sum = new long[4];
            int count = 0;
            for (int i = -radius; i < length; i++) {
                if (i + radius < length) {
                    add(sum, in[start + (i + radius) * step], 1);
                    count++;
                }
                if (i - radius - 1 >= 0) {
                    add(sum, in[start + (i - radius - 1) * step], -1);
                    count--;
                }
                if (i >= 0)
                    out[start + i * step] = Color.argb((int) (sum[0] / count), (int) (sum[1] / count), (int) (sum[2] / count), (int) (sum[3] / count));
            }
        }
    }

    private static void add(long[] sum, int c, int sign) {
        sum[0] += sign * Color.alpha(c);
        sum[1] += sign * Color.red(c);
        sum[2] += sign * Color.green(c);
        sum[3] += sign * Color.blue(c);
    }
}
