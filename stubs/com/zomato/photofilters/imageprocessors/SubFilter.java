// Stand-in for the zomato photofilters SubFilter (no registry serves the library): one step of
// a Filter, here given one pixel at a time.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Color;

public interface SubFilter {
    int process(int color);

    // The colour with new red, green and blue, each kept to 0..255, and its own alpha
    static int rgb(int color, float red, float green, float blue) {
        return Color.argb(Color.alpha(color), clamp(red), clamp(green), clamp(blue));
    }

    static int clamp(float channel) {
        return Math.max(0, Math.min(255, Math.round(channel)));
    }
}
