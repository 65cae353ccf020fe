// Stand-in for the zomato photofilters SubFilter (no registry serves the library): one step of
// a Filter, here given one pixel at a time.
package com.zomato.photofilters.imageprocessors;

public interface SubFilter {
    int process(int color);

    static int clamp(float channel) {
        return Math.max(0, Math.min(255, Math.round(channel)));
    }
}
