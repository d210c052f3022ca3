package permissions

import android.Manifest
import android.content.pm.PackageManager
import io.flutter.plugin.common.PluginRegistry
import ru.dorneza.mpcoordinator.nativeservicesplugin.Env

/**
 * Told the results of the activity's permission requests (NotificationIntents registers it on the
 * activity): once a location permission is granted, the location managers reload their providers,
 * which could not start without it. The result is left to the other listeners as well.
 */
class LocationPermissionManager : PluginRegistry.RequestPermissionsResultListener {
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        val granted = permissions.indices.any {
            permissions[it] in locationPermissions && grantResults.getOrNull(it) == PackageManager.PERMISSION_GRANTED
        }
        if (granted) {
            Env.onReloadLocationManager()
        }
        return false
    }

    private val locationPermissions = setOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )
}
