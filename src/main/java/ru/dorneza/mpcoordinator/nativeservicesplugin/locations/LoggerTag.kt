/*
 * Log tag for this package, the same string DeviceManager logs under.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.locations

internal const val LOGGER_TAG = "MPCPlugin"
