/*
 * Checks whether Google Play services are usable on this device through GoogleApiAvailability and,
 * when they are not, shows the library's resolution dialog or notification. Each call reads the
 * status fresh using the context from AppContextHolder, which must already be set or the non-null
 * assertion throws.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common

import android.app.Activity
import appcontext.AppContextHolder
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.Logger

object GoogleServicesUtils {

  /**
   * Returns the raw ConnectionResult code; isPlayServicesAvailable compares it with SUCCESS.
   */
  fun getPlayServicesStatus() = GoogleApiAvailability.getInstance()
    .isGooglePlayServicesAvailable(AppContextHolder.getContext()!!)

  fun isPlayServicesAvailable() = getPlayServicesStatus() == ConnectionResult.SUCCESS

  fun showErrorDialog(activity: Activity) {
    val availability = GoogleApiAvailability.getInstance()
    val status = availability.isGooglePlayServicesAvailable(AppContextHolder.getContext()!!)
    Logger.debug("MPCPlugin", "showErrorNotification", "showErrorNotification, status: $status")
    // The status code is handed on unchanged, so the library picks the dialog for that specific
    // problem; 1213 is passed as the request code.
    availability.showErrorDialogFragment(activity, status, 1213)
  }

  fun showErrorNotification() {
    val availability = GoogleApiAvailability.getInstance()
    val status = availability.isGooglePlayServicesAvailable(AppContextHolder.getContext()!!)
    Logger.debug("MPCPlugin", "showErrorNotification", "showErrorNotification, status: $status")
    // Uses the application context, so no activity is needed to post the notification.
    availability.showErrorNotification(AppContextHolder.getContext()!!, status)
  }
}
