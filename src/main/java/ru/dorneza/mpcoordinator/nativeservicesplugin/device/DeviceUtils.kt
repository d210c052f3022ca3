package ru.dorneza.mpcoordinator.nativeservicesplugin.device

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import appcontext.AppContextHolder
import java.io.File

/**
 * Device facts the Dart side asks for. Needs AppContextHolder to hold a context.
 */
internal object DeviceUtils {
    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
        "/system/sd/xbin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
        "/system/app/Superuser.apk"
    )

    private val context: Context
        get() = AppContextHolder.getContext()!!

    /** A test-keys build, or an su binary in one of the usual places. */
    fun hasRootAccess(): Boolean =
        Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }

    /** Wi-Fi scans keep running with Wi-Fi off ("scanning always available"). */
    @Suppress("DEPRECATION")
    val isWifiScanAvailable: Boolean
        get() = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?)
            ?.isScanAlwaysAvailable ?: false

    /** The registered network's operator code "MCCMNC", empty without a network. */
    private fun networkOperator(): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.networkOperator ?: ""

    fun getMobileCountryCode(): String = networkOperator().take(3)

    fun getMobileNetworkCode(): String = networkOperator().drop(3)

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
