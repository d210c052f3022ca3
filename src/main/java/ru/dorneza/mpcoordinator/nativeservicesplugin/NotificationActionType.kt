package ru.dorneza.mpcoordinator.nativeservicesplugin

/**
 * What a tap on a native notification asks the app to do. Payloads carry the ordinal
 * ({"actionType": n}) to the Dart side, so the order must stay the Dart enum's.
 */
enum class NotificationActionType {
    APPLICATION,
    LOCATION_PROVIDER,
    LOCATION_PERMISSIONS,
    BACKGROUND_LOCATION_PERMISSIONS,
    IGNORE_BATTERY_OPTIMIZATIONS,
    TRACKING
}
