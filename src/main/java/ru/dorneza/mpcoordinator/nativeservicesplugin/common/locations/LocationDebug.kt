/*
 * Formats a Location as one log line: provider, mock flag, coordinates with accuracy, and
 * altitude, speed and bearing, each followed by its has-flag.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common.locations

import android.location.Location
import android.os.Build

internal fun Location.toDebugString(): String {
  val isMock =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      this.isMock
    } else {
      isFromMockProvider
    }

  return "location:$provider; mock:$isMock; ${latitude},${longitude}(${accuracy}); alt:${altitude}(${hasAltitude()}); vel:${speed}(${hasSpeed()}); course:${bearing}(${hasBearing()})"
}
