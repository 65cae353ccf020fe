// Stand-in for the zomato photofilters ColorOverlaySubFilter (no registry serves the library):
// adds `depth` times each of the red, green and blue weights to that channel.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorOverlaySubFilter implements SubFilter {
    private final int depth;
    private final float red, green, blue;

    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * Works on one pixel, unlike the library, whose process takes a Bitmap.
     */
    @Override
    public int process(int color) {
        return SubFilter.rgb(color, Color.red(color) + depth * red, Color.green(color) + depth * green, Color.blue(color) + depth * blue);
    }
}
