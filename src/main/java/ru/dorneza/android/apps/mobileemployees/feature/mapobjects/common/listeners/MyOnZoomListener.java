package ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.listeners;

/**
 * Simplifies interaction between map and ZoomButtonsController
 */
public interface MyOnZoomListener {

	/**
	 * Called once for every touch event on the zoom-in button.
	 */
	void onZoomInClicked();

	void onZoomOutClicked();

}
