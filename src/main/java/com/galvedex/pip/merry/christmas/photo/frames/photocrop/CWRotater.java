package com.galvedex.pip.merry.christmas.photo.frames.photocrop;

import android.graphics.Bitmap;

public class CWRotater extends BaseRotater {

    @Override
	void setmDegree() {
		mDegree = 90;
	}

	public CWRotater() {
		super();
	}

    @Override
    public Bitmap rotate(Bitmap b) {
		setmDegree();
		return super.rotate(b);
	}
}
