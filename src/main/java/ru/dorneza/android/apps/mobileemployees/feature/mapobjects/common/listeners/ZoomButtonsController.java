/*
 * Shows the zoom button container fully opaque when a button or the map is touched, then fades it
 * out linearly over 500 ms once 3500 ms have passed since the activation time. activate records
 * that time and starts a background thread that sleeps until the deadline, then posts the fade
 * animation to the container's thread. The detached flag, cleared by attachToButtons and set by
 * detachFromButtons, stops both activation and fade. justActivated makes later activations return
 * early until a fade frame or stopFadeOut clears it.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.listeners;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ZoomButtonsController implements ZoomButtonsClickListener {

	private static final long BUTTONS_FADE_OUT_ANIMATION_DURATION_IN_MILLIS = 500;
	private static final long BUTTONS_VISIBILITY_DURATION_IN_MILLIS = 3500;


	private MyOnZoomListener listener;

	private View container = null;
	private View zoomItBtn = null;
	private View zoomOutBtn = null;

	private boolean detached = true;

	private Thread thread;
	private final Object threadSync = new Object();
	private boolean justActivated;
	private long latestActivationTimestamp;

	/**
	 * onTouch runs for every touch event the button receives, such as down, move and up, so the
	 * zoom callback fires once per event; returning true consumes them.
	 */
	private final View.OnTouchListener zoomInListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			activate();
			if (listener != null) {
				listener.onZoomInClicked();
			}
			return true;
		}
	};

	private final View.OnTouchListener zoomOutListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			activate();

			if (listener != null) {
				listener.onZoomOutClicked();
			}
			return true;
		}
	};

	/**
	 * Runs from 0 to 1, and each frame sets alpha to 1 minus the value, e.g. 0.5 at 250 ms gives
	 * alpha 0.5.
	 */
	private final ValueAnimator fadeOutAnimation = ValueAnimator.ofFloat(0, 1);

	{
		// Instance initializers run in textual order, so this block must stay below the
		// fadeOutAnimation field, which would otherwise still be null here.
		setupFadeOutAnimation();
	}


	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			while (true) {
				// Remaining time is recomputed on each pass, e.g. activation at t and now t+1000
				// gives a 2500 ms sleep, and a sleep cut short by an interrupt just loops until
				// the deadline.
				long sleepTime = latestActivationTimestamp +
						BUTTONS_VISIBILITY_DURATION_IN_MILLIS - nowInMillis();
				if (sleepTime <= 0) break;

				try {
					Thread.sleep(sleepTime, 0);
				} catch (InterruptedException ex) {
					// continue
				}
			}
			startFadeOut();
		}
	};


	@Override
	public void attachToButtons(MyOnZoomListener listener, View container, View zoomItBtn, View zoomOutBtn) {
		if (null == listener || null == zoomItBtn || null == zoomOutBtn || null == container) return;

		detached = false;

		this.listener = listener;

		this.container = container;
		this.zoomItBtn = zoomItBtn;
		this.zoomOutBtn = zoomOutBtn;

		this.zoomItBtn.setOnTouchListener(zoomInListener);
		this.zoomOutBtn.setOnTouchListener(zoomOutListener);
	}

	@Override
	public void detachFromButtons() {
		detached = true;

		stopFadeOut();

		if (zoomItBtn != null) {
			zoomItBtn.setOnTouchListener(null);
		}
		if (zoomOutBtn != null) {
			zoomOutBtn.setOnTouchListener(null);
		}

		listener = null;
		zoomItBtn = null;
		zoomOutBtn = null;
	}


	@Override
	public void onMapTouched() {
		activate();
	}


	private void activate() {
		if (detached) return;
		if (justActivated) return;

		stopFadeOut();

		justActivated = true;
		latestActivationTimestamp = nowInMillis();
		updateAlpha(1.0f);

		// Double-checked under the lock so that only one countdown thread runs, and a finished
		// thread is replaced instead of being restarted.
		if (thread == null || thread.getState() == Thread.State.TERMINATED) {
			synchronized (threadSync) {
				if (thread == null || thread.getState() == Thread.State.TERMINATED) {
					thread = new Thread(runnable);
					thread.start();
				}
			}
		}
	}


	private void setupFadeOutAnimation() {
		fadeOutAnimation.setInterpolator(new LinearInterpolator());
		fadeOutAnimation.setDuration(BUTTONS_FADE_OUT_ANIMATION_DURATION_IN_MILLIS);
		fadeOutAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (detached) {
					stopFadeOut();
					return;
				}

				float value = (float) animation.getAnimatedValue();
				updateAlpha(1.0f - value);
				// Cleared on every frame, so a touch during the fade can activate again, and
				// activate's stopFadeOut cancels the fade.
				justActivated = false;
			}
		});
	}


	private void startFadeOut() {
		if (detached) return;

		if (container == null) {
			stopFadeOut();
			return;
		}

		fadeOutAnimation.setStartDelay(0);
		// The countdown thread has no Looper, so the animation is started on the container's UI
		// thread through post.
		container.post(new Runnable() {
			@Override
			public void run() {
				fadeOutAnimation.start();
			}
		});
	}

	private void stopFadeOut() {
		fadeOutAnimation.cancel();
		justActivated = false;
	}


	/**
	 * Alpha Range from 0.0f to 1.0f
	 */
	private void updateAlpha(float alpha) {
		updateContainerAlpha(alpha);
		// Visibility changes only at the ends: alpha 1 makes the container visible, and the last
		// fade frame, alpha 0, makes it invisible.
		if (alpha >= 1.0f || alpha <= 0.0f) {
			setContainerVisibility(alpha >= 1.0f);
		}
	}

	private void updateContainerAlpha(float alpha) {
		if (container != null) {
			container.setAlpha(alpha);
		}
	}


	private void setContainerVisibility(boolean visible) {
		if (container != null) {
			container.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	private long nowInMillis() {
		return System.currentTimeMillis();
	}

}
