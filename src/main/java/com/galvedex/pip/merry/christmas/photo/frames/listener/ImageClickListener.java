/*
 * Callback that receives the index of a tapped grid cell.
 */
package com.galvedex.pip.merry.christmas.photo.frames.listener;

public interface ImageClickListener {
    void clickOnImage(int index);

}
