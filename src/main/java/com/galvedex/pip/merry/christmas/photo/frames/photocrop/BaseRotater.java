/*
 * Rotates a bitmap by the angle in mDegree into a new, filtered bitmap; subclasses implement
 * setDegree.
 */
package com.galvedex.pip.merry.christmas.photo.frames.photocrop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public abstract class BaseRotater {
	protected int mDegree;

	abstract void setDegree();

	public Bitmap rotate(Bitmap b) {
		Matrix matrix = new Matrix();
		matrix.postRotate(mDegree);
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
	}
}
