package ru.dorneza.mpcoordinator.nativeservicesplugin.common

import android.content.Context
import android.content.SharedPreferences

/**
 * This private file holds the dispatcher callback handle and "language_code".
 */
fun Context.getAppPreferences(): SharedPreferences =
  getSharedPreferences("ru.dorneza.nativeservicesplugin", Context.MODE_PRIVATE)

/** The same preferences, in the plain form most callers use. */
@JvmName("appPreferencesOf")
fun getAppPreferences(context: Context): SharedPreferences = context.getAppPreferences()
