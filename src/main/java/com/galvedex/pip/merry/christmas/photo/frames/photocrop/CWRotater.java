/*
 * Sets the inherited mDegree to 90 before each rotate call, then delegates to BaseRotater's
 * rotate.
 */
package com.galvedex.pip.merry.christmas.photo.frames.photocrop;

import android.graphics.Bitmap;

public class CWRotater extends BaseRotater {

    @Override
	void setDegree() {
		mDegree = 90;
	}

	public CWRotater() {
		super();
	}

    @Override
    public Bitmap rotate(Bitmap b) {
		setDegree();
		return super.rotate(b);
	}
}
