// Stand-in for the zomato photofilters SaturationSubfilter (no registry serves the library):
// moves each pixel away from (level above 1) or towards (below 1) its own grey.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubfilter implements SubFilter {
    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    /**
     * Works on one pixel, unlike the library, whose process takes a Bitmap.
     */
    @Override
    public int process(int color) {
        float grey = 0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color);
        return SubFilter.rgb(color, grey + (Color.red(color) - grey) * level,
                grey + (Color.green(color) - grey) * level, grey + (Color.blue(color) - grey) * level);
    }
}
