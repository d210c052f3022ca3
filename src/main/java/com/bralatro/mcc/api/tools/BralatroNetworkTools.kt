/*
 * Static connectivity helpers, marked @JvmStatic so Java can call them without the object
 * instance. The network type is read from the per-context state handler of NetworkStateRepository
 * for a SimInfoManager. The mobile-data and Wi-Fi checks first require the needed permissions. On
 * API 28 and later they require the active network to have the matching transport and to be
 * internet-capable, validated, not suspended and foreground. Below API 28 they read legacy
 * NetworkInfo, and if that throws they use a shorter capability test on API 23 and later. The
 * object keeps no state of its own.
 */
package com.bralatro.mcc.api.tools

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.bralatro.mcc.api.DataCollectorStrings
import log.NetworkStateRepository
import norreria.SimInfoManager

object BralatroNetworkTools {

    @JvmStatic
    fun getMobileDataConnectionType(c: Context?): Int {
        // A null context returns NETWORK_TYPE_UNKNOWN without ever creating a SimInfoManager.
        return if (c == null) {
            TelephonyManager.NETWORK_TYPE_UNKNOWN
        } else {
            val simInfoManager = SimInfoManager.getInstance(c)
            getNetworkType(c, simInfoManager)
        }
    }

    @JvmStatic
    fun getNetworkType(c: Context, tm: SimInfoManager): Int {
        // The handler is looked up again on every call; nothing is cached here.
        val stateHandler = NetworkStateRepository.instance.forContext(c).stateHandler()
        val networkType = stateHandler.networkTypeOf(tm, c)
        return networkType
    }

    @JvmStatic
    fun getNetworkTypeString(c: Context, tm: SimInfoManager): String {
        // Repeats the lookup in getNetworkType and maps the resulting Int to text through
        // DataCollectorStrings.
        return DataCollectorStrings
            .getNetworkTypeString(
                NetworkStateRepository.instance.forContext(c).stateHandler().networkTypeOf(
                    tm,
                    c
                )
            )
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun isMobileDataConnected(context: Context): Boolean {
        try {
            // Without ACCESS_NETWORK_STATE the branch is skipped and the method falls through to
            // return false.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {

                val connectivityManager =
                    context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val cellular = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    // If the capabilities are null, the safe call gives null and == true makes the
                    // result false. A cellular network that has internet but is not yet validated
                    // also yields false, because every capability must be present.
                    cellular?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true &&
                            cellular.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                            cellular.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                            cellular.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED) &&
                            cellular.hasCapability(NetworkCapabilities.NET_CAPABILITY_FOREGROUND)

                } else {
                    try {
                        // This is the legacy per-type query; a null NetworkInfo counts as not
                        // connected.
                        val isMobileConnected =
                            connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                                ?.isConnected == true
                        return isMobileConnected
                    } catch (e: Exception) {
                        // The fallback runs only if the legacy call throws. On API 23 to 27 it
                        // checks transport, internet and validated, but not suspended or
                        // foreground state. Below API 23 it gives false.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val cellular =
                                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                            cellular?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true &&
                                    cellular.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                                    cellular.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        } else {
                            false
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

        // Reached when the permission is denied or when the outer try catches an exception.
        return false
    }

    @JvmStatic
    fun isSimPresent(c: Context?): Boolean {
        try {

            // A null context makes !! throw, and the catch below turns that into true.
            val tm = SimInfoManager.getInstance(c!!)
            // Only SIM_STATE_READY counts as present, so any other state returns false.
            return tm.simState == TelephonyManager.SIM_STATE_READY

        } catch (e: Exception) {

        }
        // Any exception, including a null context or a SimInfoManager failure, makes this return
        // true.
        return true
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun isWifiConnected(context: Context): Boolean {
        try {
            // Both ACCESS_NETWORK_STATE and ACCESS_WIFI_STATE must be granted; if either is
            // missing, the result is false.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_NETWORK_STATE
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_WIFI_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {

                val connectivityManager =
                    context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val wifiNetwork =
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    // Same rule as the cellular check, with TRANSPORT_WIFI. For example, a Wi-Fi
                    // network that is connected but suspended returns false.
                    wifiNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true &&
                            wifiNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                            wifiNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                            wifiNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED) &&
                            wifiNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_FOREGROUND)

                } else {
                    try {
                        // The legacy query asks for TYPE_WIFI; a null NetworkInfo counts as
                        // disconnected.
                        val isMobileConnected = connectivityManager.getNetworkInfo(
                            ConnectivityManager.TYPE_WIFI
                        )?.isConnected == true
                        return isMobileConnected
                    } catch (e: Exception) {
                        // The fallback mirrors the cellular one: API 23 to 27 checks transport,
                        // internet and validated, and older versions give false.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val wifiNetwork =
                                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                            wifiNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true &&
                                    wifiNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                                    wifiNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        } else {
                            false
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

        // Reached on a missing permission or any exception caught by the outer try.
        return false
    }
}
