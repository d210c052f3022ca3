package ru.dorneza.mpcoordinator.nativeservicesplugin.locations

/** Whether the device's location service is on; its ordinal goes to the Dart side. */
internal enum class ServiceStatus {
    disabled,
    enabled
}
