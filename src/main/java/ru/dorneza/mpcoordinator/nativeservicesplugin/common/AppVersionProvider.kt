/*
 * Reads the installed app's version into an AppVersion and answers two device-state questions:
 * whether the app is in the foreground and whether it is exempt from battery optimizations.
 * getCurrentVersion joins versionName and versionCode with a dot and passes the string to
 * parseVersion. The version lookup takes its context from AppContextHolder, while the two checks
 * use the caller's Context.
 */
package ru.dorneza.mpcoordinator.nativeservicesplugin.common

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.util.Log
import appcontext.AppContextHolder

object AppVersionProvider {
    /**
     * Достаём версию приложения из AndroidMenifest.xml
     */
    fun getCurrentVersion(): AppVersion {
        var currentVersion: AppVersion = AppVersion()
        try {
            val context = AppContextHolder.getContext()
            if (context != null) {
                val packageManager = context.packageManager
                if (packageManager != null) {
                    val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                    val versionName = packageInfo.versionName
                    val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        packageInfo.longVersionCode.toString()
                    } else {
                        packageInfo.versionCode.toString()
                    }
                    val str = "$versionName.$versionCode"
                    currentVersion = parseVersion(str)
                }
            }
        } catch (e: Exception) {
        }
        Log.d("ApplicationUtils", "getCurrentVersion: currentVersion: $currentVersion")
        return currentVersion
    }
    
    /** Проверяет, находится ли приложение в переднем плане. */
    fun isAppInForeground(context: Context): Boolean {
        // Проверяем, не заблокирован ли экран
        val systemService: Any? = context.getSystemService(Context.KEYGUARD_SERVICE)
        // A locked keyguard counts as not foreground, even when an activity of the app is on top.
        val keyguardManager = systemService as KeyguardManager?
        if (keyguardManager != null && keyguardManager.isKeyguardLocked) {
            return false // Если экран заблокирован, приложение не в переднем плане
        }

        // Проверяем, находится ли процесс приложения в обработке переднего плана
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list is treated as not foreground.
        val runningProcesses = activityManager.runningAppProcesses ?: return false
        val packageName = context.packageName
        for (appProcess in runningProcesses) {
            // Only a process whose name equals the package name exactly matches; a process named
            // with a suffix does not.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && appProcess.processName == packageName
            ) {
                return true
            }
        }
        return false
    }

    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        // Для Android SDK < 23 режим энергосбережения отсутствует
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 there are no battery optimizations to be exempt from, so the answer is
            // true.
            return true
        }
        val packageName = context.applicationContext.packageName
        val powerManager =
            context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(packageName)
    }

    fun parseVersion(versionString: String): AppVersion {
        return try {
            if (versionString.isEmpty()) {
                return AppVersion()
            }
            val components = versionString.split(".")
            if (components.size < 4) {
                return AppVersion()
            }
            // Each part that is not a number becomes 0 on its own, so "1.x.3.4" gives 1.0.3.4.
            val major = components[0].toIntOrNull() ?: 0
            val minor = components[1].toIntOrNull() ?: 0
            val patch = components[2].toIntOrNull() ?: 0
            val build = components[3].toLongOrNull() ?: 0L
            AppVersion(major, minor, patch, build)
        } catch (e: Exception) {
            AppVersion()
        }
    }
}
