package com.galvedex.pip.merry.christmas.photo.frames;

import android.content.Context;

// The text moves and zooms as the photo does
public class CustomTxtListener extends CustomPhotoListener {

	public CustomTxtListener(Context context) {
		super(context);
	}
}
