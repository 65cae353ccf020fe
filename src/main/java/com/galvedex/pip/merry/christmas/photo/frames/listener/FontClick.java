/*
 * Callback that receives the adapter position of the tapped font row.
 */
package com.galvedex.pip.merry.christmas.photo.frames.listener;

public interface FontClick {
    void clickFont(int position);
}
