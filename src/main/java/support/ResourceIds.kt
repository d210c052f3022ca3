package support

import ru.dorneza.android.apps.mobileemployees.R

/*
 * Resource ids of the Flutter app's native notifications, strings and broadcast actions
 * (res/values/strings_coordinator.xml, res/drawable/ic_coordinator_*). The action strings are
 * untranslatable: the code that sends an action and the code that compares it read them in
 * different locales.
 */

object Strings {
    val foregroundServiceChannelName = R.string.coordinator_foreground_service_channel_name
    val trackingServiceChannelName = R.string.coordinator_tracking_service_channel_name
    val eventsChannelName = R.string.coordinator_events_channel_name
    val exclamationsChannelName = R.string.coordinator_exclamations_channel_name
    val foregroundServiceNotificationText = R.string.coordinator_foreground_service_notification_text
    val exclamationTitle = R.string.coordinator_exclamation_title
    val serviceStartFailedText = R.string.coordinator_service_start_failed_text
    val batteryOptimizationText = R.string.coordinator_battery_optimization_text
    val backgroundLocationPermissionText = R.string.coordinator_background_location_permission_text
    val heartbeatAction = R.string.coordinator_heartbeat_action
    val userActivityRecognitionAction = R.string.coordinator_activity_recognition_action
}

object StringIds {
    val heartbeatAction = Strings.heartbeatAction
    val ACTIVITY_RECOGNITION_ACTION = Strings.userActivityRecognitionAction
}

object NotificationStrings {
    val TITLE = R.string.coordinator_locations_title
    val PERMISSIONS_TEXT = R.string.coordinator_locations_permissions_text
    val PROVIDER_TEXT = R.string.coordinator_locations_provider_text
    val PERMISSIONS_REQUEST_TEXT = R.string.coordinator_locations_permissions_request_text
    val lowBatteryTitle = R.string.coordinator_low_battery_title
    val lowBatteryText = R.string.coordinator_low_battery_text
    val trackingTitle = R.string.coordinator_tracking_title
    val trackingText = R.string.coordinator_tracking_text
}

object Drawables {
    val exclamationIcon = R.drawable.ic_coordinator_exclamation
    val foregroundServiceIcon = R.drawable.ic_coordinator_service
}

object NotificationIcons {
    val DEFAULT = R.drawable.ic_coordinator_notification
    val lowBatteryIcon = R.drawable.ic_coordinator_low_battery
    val trackingIcon = R.drawable.ic_coordinator_tracking
}

object NotificationDefaults {
    val smallIcon = NotificationIcons.DEFAULT
}

/** Ids of the native notifications, one per kind: a new one replaces the shown one of its kind. */
object NotificationIds {
    const val foregroundService = 1001
    const val exclamations = 1002
    const val LOCATION_PERMISSIONS = 1003
    const val LOCATION_PROVIDER = 1004
    const val reLogin = 1005
    const val lowBatteryId = 1006
    const val trackingId = 1007
}
