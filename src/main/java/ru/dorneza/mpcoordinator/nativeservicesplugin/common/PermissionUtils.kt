/*
 * Reports whether the location and activity recognition permissions are granted, treating each one
 * as granted on Android versions before it became a runtime permission. All checks use the context
 * from AppContextHolder, which must be set.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import appcontext.AppContextHolder

object PermissionUtils {

  /**
   * Background location only needs a runtime grant from Android 10 (Q); on earlier versions this
   * returns true without checking.
   */
  fun hasBackgroundLocationPermission() = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(AppContextHolder.getContext()!!, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED

  /**
   * Before Android 6 (M) location permissions are granted at install, so this returns true there.
   */
  fun hasCoarseLocationPermission() = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(AppContextHolder.getContext()!!, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

  fun hasFineLocationPermission() = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(AppContextHolder.getContext()!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

  /**
   * Activity recognition, like background location, is only checked from Android 10 (Q).
   */
  fun hasActivityRecognitionPermission() = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(AppContextHolder.getContext()!!, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED
}
