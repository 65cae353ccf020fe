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
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            for (int k = 0; k < Math.min(radius, length); k++) {
                int c = in[start + k * step];
                a += Color.alpha(c); r += Color.red(c); g += Color.green(c); b += Color.blue(c);
                count++;
            }
            for (int i = 0; i < length; i++) {
                if (i + radius < length) {
                    int c = in[start + (i + radius) * step];
                    a += Color.alpha(c); r += Color.red(c); g += Color.green(c); b += Color.blue(c);
                    count++;
                }
                if (i - radius - 1 >= 0) {
                    int c = in[start + (i - radius - 1) * step];
                    a -= Color.alpha(c); r -= Color.red(c); g -= Color.green(c); b -= Color.blue(c);
                    count--;
                }
                out[start + i * step] = Color.argb((int) (a / count), (int) (r / count), (int) (g / count), (int) (b / count));
            }
        }
    }
}
