/*
 * Receives the tapped thumbnail's filter and its isFilter flag.
 */
package com.galvedex.pip.merry.christmas.photo.frames.filters;

import com.zomato.photofilters.imageprocessors.Filter;

public interface ThumbnailCallback {
    void onThumbnailClick(Filter filter, boolean isFilter);
}
