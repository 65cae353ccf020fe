/*
 * One thumbnail row: preview bitmap, the filter it applies, and its isFilter flag.
 */
package com.galvedex.pip.merry.christmas.photo.frames.filters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public boolean isFilter;
    public Bitmap image = null;
    public Filter filter = new Filter();
}
