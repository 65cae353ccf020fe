// Stand-in for the zomato photofilters ContrastSubFilter (no registry serves the library):
// scales each colour channel's distance from the middle grey by `contrast`.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubFilter implements SubFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    /**
     * Works on one pixel, unlike the library, whose process takes a Bitmap.
     */
    @Override
    public int process(int color) {
        return SubFilter.rgb(color, (Color.red(color) - 128) * contrast + 128,
                (Color.green(color) - 128) * contrast + 128, (Color.blue(color) - 128) * contrast + 128);
    }
}
