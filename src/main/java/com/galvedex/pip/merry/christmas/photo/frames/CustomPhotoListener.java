package com.galvedex.pip.merry.christmas.photo.frames;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

// Moves the touched view with one finger and pinch-zooms it with two
public class CustomPhotoListener implements View.OnTouchListener {
	private final ScaleGestureDetector scaleDetector;
	private View touchedView;
	private float lastX, lastY;
	private boolean dragging = false;

	public CustomPhotoListener(Context context) {
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = touchedView.getScaleX() * detector.getScaleFactor();
				touchedView.setScaleX(scale);
				touchedView.setScaleY(scale);
				return true;
			}
		});
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		touchedView = view;
		scaleDetector.onTouchEvent(event);
		boolean oneFinger = event.getPointerCount() == 1;
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && oneFinger && dragging) {
			view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
			view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
		}
		// after a pinch the first move of the finger left only sets where the drag starts
		dragging = oneFinger;
		lastX = event.getRawX();
		lastY = event.getRawY();
		return true;
	}
}
