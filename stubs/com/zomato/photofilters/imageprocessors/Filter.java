// Stand-in for the zomato photofilters Filter (no registry serves the library): a list of
// sub-filters, each applied in order to every pixel, in Java.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    public Bitmap processFilter(Bitmap inputImage) {
        int w = inputImage.getWidth(), h = inputImage.getHeight();
        int[] pixels = new int[w * h];
        inputImage.getPixels(pixels, 0, w, 0, 0, w, h);
        for (SubFilter subFilter : subFilters)
            for (int i = 0; i < pixels.length; i++)
                pixels[i] = subFilter.process(pixels[i]);
        Bitmap outputImage = inputImage.isMutable() ? inputImage : inputImage.copy(Bitmap.Config.ARGB_8888, true);
        outputImage.setPixels(pixels, 0, w, 0, 0, w, h);
        return outputImage;
    }
}
