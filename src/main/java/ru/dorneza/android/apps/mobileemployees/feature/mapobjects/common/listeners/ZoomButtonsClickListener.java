package ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.listeners;

import android.view.View;

/**
 * Binds zoom buttons to a listener and controls when the button container is shown or hidden.
 */
public interface ZoomButtonsClickListener {

	/**
	 * Calls the specified listener when the specified zoom buttons are touched.
	 */
	void attachToButtons(MyOnZoomListener listener, View container, View zoomItBtn, View zoomOutBtn);

	void detachFromButtons();

	/**
	 * Shows the buttons again and restarts the hide timer.
	 */
	void onMapTouched();

}
