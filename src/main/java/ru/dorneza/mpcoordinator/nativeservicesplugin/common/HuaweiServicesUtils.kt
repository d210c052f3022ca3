/*
 * Checks whether Huawei Mobile Services are usable through HuaweiApiAvailability and shows its
 * resolution dialog or notification when they are not. Status is read fresh on each call; the
 * notification path needs AppContextHolder to hold a context, while the dialog path checks against
 * the given activity.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common

import android.app.Activity
import appcontext.AppContextHolder
import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiAvailability
import ru.dorneza.mpcoordinator.nativeservicesplugin.logger.Logger

object HuaweiServicesUtils {

  fun getHuaweiStatus() = HuaweiApiAvailability.getInstance()
    .isHuaweiMobileServicesAvailable(AppContextHolder.getContext()!!)

  /**
   * Only ConnectionResult.SUCCESS counts as available; every other code reads as unavailable.
   */
  fun isHuaweiAvailable() = getHuaweiStatus() == ConnectionResult.SUCCESS

  fun showErrorDialog(activity: Activity) {
    val availability = HuaweiApiAvailability.getInstance()
    val status = availability.isHuaweiMobileServicesAvailable(activity)
    Logger.d("MPCPlugin", "HuaweiMobileServicesUtils::showErrorDialogFragment", "status: $status")
    // The status from this activity is passed unchanged, with 1213 as the request code.
    availability.showErrorDialogFragment(activity, status, 1213)
  }

  fun showErrorNotification() {
    val availability = HuaweiApiAvailability.getInstance()
    val status = availability.isHuaweiMobileServicesAvailable(AppContextHolder.getContext()!!)
    Logger.d("MPCPlugin", "HuaweiMobileServicesUtils::showErrorNotification", "status: $status")
    availability.showErrorNotification(AppContextHolder.getContext()!!, status)
  }
}
