/*
 * Gesture listener that consumes scroll, fling and double-tap gestures by returning true, while
 * down, single-tap-up and confirmed single-tap events return false and pass on. create builds a
 * GestureDetector with this object as both its gesture and its double-tap listener, and clear
 * detaches the double-tap listener and drops the detector. getDetector returns null before create
 * and after clear, so callers feeding it MotionEvents must check for null.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class MultiGestureInterceptor implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
	private GestureDetector detector = null;


	public GestureDetector getDetector() {
		return detector;
	}


	/**
	 * Must be called before getDetector is used, and again after clear.
	 */
	public void create(Context context) {
		detector = new GestureDetector(context, this);
		detector.setOnDoubleTapListener(this);
	}

	public void clear() {
		if (detector != null) {
			detector.setOnDoubleTapListener(null);
		}
		detector = null;
	}


	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		// bypass
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Returning true reports the scroll as handled; onFling below does the same for flings.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// bypass
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	/**
	 * Here is it, the double tap over the map
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return true;
	}

	/**
	 * Also consumes the down, move and up events that arrive during the second tap of a double
	 * tap.
	 */
	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return true;
	}


}
