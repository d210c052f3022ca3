package com.bralatro.mcc.api.types

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.R
import com.bralatro.mcc.api.locationupdates.PassiveGpsHeartbeatJob
import com.bralatro.mcc.api.tools.BralatroTools
import com.bralatro.mcc.api.workers.getDataCollection
import com.bralatro.mcc.api.workers.getJsonServiceObject
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.SortedSet
import java.util.concurrent.TimeUnit
import log.NetworkStateRepository
import org.json.JSONObject
import io.reactivex.Observable
import norreria.SimInfoManager
import time.TimeProvider

/**
 * Singleton around the application context. getSnapshot and isLocationAvailable block the caller
 * while their requests run on the main looper, so calling them on the main thread would hold those
 * requests back until each wait times out.
 */
@Keep
class DataSnapshotProvider private constructor(val mContext: Context) {

    /**
     * Waits in milliseconds: 30 s for a location or a Wi-Fi location scan, 200 ms for network and
     * location data, 5 s for the Wi-Fi ready signal.
     */
    private val locationObservableTimeout: Long = 30000
    private val nonLocationObservableTimeout: Long = 200
    private val wifiObservableTimeout: Long = 5000

    /**
     * Foreground: unlimited. Background: at most four scans in any hour, counted from the
     * timestamps recordWiFiScan stores.
     */
    private fun isWifiScanAllowed(context: Context): Boolean {
        // if the application is in the foreground, then we allow Wifi scanning
        if (BralatroTools.isApplicationInForeground(context)) return true

        // In the background at most four Wi-Fi scans are allowed within one hour.
        // The timestamps are stored locally in a set of strings.
        // Therefore if we have successfully scanned Wifi four times we check if the
        // earliest scan has been longer than one hour ago.
        val sharedPreferences = context.getSharedPreferences(
            "com.bralatro.mcc.sdk.SHARED_PREFERENCES_TIMESTAMPS",
            Context.MODE_PRIVATE
        )
        // The default LinkedHashSet is a HashSet, so the cast holds when the key is absent.
        val timestamps: MutableSet<String> = sharedPreferences.getStringSet(
            context.getString(R.string.SHARED_PREF_KEY_WIFI_SCAN_TIMESTAMPS), LinkedHashSet()
        ) as HashSet<String>
        // SharedPreferences forbids modifying the set it returns, hence the copy.
        val timestampSet: Set<String> = HashSet(timestamps)
        var result = true
        // With four stored scans, the earliest at T, the next is allowed from T + 3600001 ms;
        // fewer than four always allow.
        if (timestampSet.size >= 4) {
            // Timestamps are compared as strings, so first() is the earliest only while all of
            // them have the same number of digits.
            val sortedTimestamps: SortedSet<String> = timestampSet.toSortedSet()
            // only if this scan is more than 3600000 ms (1h) after the first one, another
            // Wifi scan is allowed
            result = System.currentTimeMillis() - sortedTimestamps.first().toLong() > 3600000L
        }

        return result
    }

    /**
     * Keeps the four newest background scan times; e.g. stored {t1, t2, t3, t4} plus a scan at t5
     * becomes {t2, t3, t4, t5}. Foreground scans are not recorded.
     */
    private fun recordWiFiScan(context: Context) {
        // Record the scan only if the app is running in the background, we don't throttle scans in
        // the foreground.
        if (!BralatroTools.isApplicationInForeground(context)) {
            val currentTime = TimeProvider.now()
            val sharedPreferences = context.getSharedPreferences(
                "com.bralatro.mcc.sdk.SHARED_PREFERENCES_TIMESTAMPS", Context.MODE_PRIVATE
            )
            val timestamps: MutableSet<String> = sharedPreferences.getStringSet(
                context.getString(R.string.SHARED_PREF_KEY_WIFI_SCAN_TIMESTAMPS),
                LinkedHashSet()
            ) as HashSet<String>
            // Built from a copy because the set returned by getStringSet must not be modified.
            var timestampSet: MutableSet<String> = HashSet()
            timestampSet.addAll(timestamps)
            if (timestampSet.size < 4) {
                timestampSet.add(currentTime.toString())
            } else {
                // We already have four WiFi scan records, drop the earliest, add the latest.
                val sortedTimestamps: SortedSet<String> = timestampSet.toSortedSet()
                // The sorted set becomes what is stored, so the removal and insertion below change
                // the stored value.
                timestampSet = sortedTimestamps
                sortedTimestamps.remove(sortedTimestamps.first())
                sortedTimestamps.add(currentTime.toString())
            }

            // Commit the change to the shared preference
            val editor = sharedPreferences.edit()
            editor.putStringSet(
                context.getString(R.string.SHARED_PREF_KEY_WIFI_SCAN_TIMESTAMPS), timestampSet
            )
            // commit writes synchronously, so the next isWifiScanAllowed call already sees this
            // scan.
            editor.commit()
        }
    }

    val servicePoint: JSONObject
        get() {
            // Empty object, not null, when fine location permission is missing.
            val servicePoint =
                if (ContextCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) getJsonServiceObject(mContext) else JSONObject()

            return servicePoint
        }

    val snapshot: DataCollection? get() = getSnapshot(true, true)

    /**
     * Null without sufficient location permission or with every location provider disabled. With
     * getLocation the worst case blocks about 65.2 s: 30 s location, 30 s Wi-Fi location scan, 5 s
     * Wi-Fi ready, 200 ms for missing data; without it about 5.4 s.
     */
    @SuppressLint("CheckResult")
    fun getSnapshot(getLocation: Boolean = true, attemptToGetWiFiList: Boolean = true): DataCollection? {
        if (!BralatroTools.isSufficientLocPermGranted(mContext) || !BralatroTools.isAnyLocationProviderEnabled(mContext)) {
            return null
        }

        SimInfoManager.getInstance(mContext).configureSims(mContext)

        val handler = Handler(Looper.getMainLooper())
        val networkStateRepository = NetworkStateRepository.getInstance(mContext)

        // the update requests are started on the main thread
        handler.post {
            if (getLocation) {
                networkStateRepository.requestLocationUpdates()
            }
            networkStateRepository.requestLocationDataUpdates()
            networkStateRepository.requestNetworkStateUpdates()
        }

        // The requests above run later on the main looper while the waits below start at once on
        // this thread, so each timeout also covers the time until they run.
        val telephony = networkStateRepository.networkRepository.telephonyTracker
        val telephonyState = telephony.observeState(networkStateRepository.networkRepository.initialState)
        val phoneStateUpdateObs = networkStateRepository.networkRepository.phoneStateSubject

        val locationObs = networkStateRepository.locationRepository.locationSubject

        val locData = networkStateRepository.locationDataRepository.locationDataObservable

        // emits once all sources, including the location, have emitted
        val locDataCollectionSubject =
            Observable.combineLatest(
                phoneStateUpdateObs,
                locationObs,
                locData,
                telephonyState
            ) { _, _, _, _ -> }
        // same without the location
        val nonLocDataCollectionSubject =
            Observable.combineLatest(
                phoneStateUpdateObs,
                locData,
                telephonyState
            ) { _, _, _ -> }

        // wait until the requested data has arrived or the timeout expires
        try {
            (if (getLocation) locDataCollectionSubject.timeout(locationObservableTimeout, TimeUnit.MILLISECONDS)
            else nonLocDataCollectionSubject.timeout(nonLocationObservableTimeout, TimeUnit.MILLISECONDS))
                .blockingFirst()
        } catch (e: Exception) {
        }

        // Set only when a scan started and the Wi-Fi ready signal was true within 5 s.
        var wifiListUpdated = false
        if (getLocation) {
            // without a location, try to get one from a Wi-Fi scan
            if (networkStateRepository.locationFix == null && isWifiScanAllowed(mContext)) {
                // This scan counts toward the hourly limit only when it produced a Wi-Fi location.
                handler.post {
                    networkStateRepository.requestWifiScan()
                }
                try {
                    networkStateRepository.wifiScanRepository.scanFinishedObservable
                        .timeout(locationObservableTimeout, TimeUnit.MILLISECONDS)
                        .blockingFirst()
                } catch (e: Exception) {
                }
                if (networkStateRepository.wifiLocation != null) {
                    // record the time of the Wifi scan
                    recordWiFiScan(mContext)
                }
            }

            // Stores the fix in the same preferences file that isLocationAvailable writes to.
            if (networkStateRepository.locationFix != null) {
                // we have a location
                val sharedPreferences = mContext.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE)
                PassiveGpsHeartbeatJob.saveLastRecordedLocation(
                    networkStateRepository.locationFix?.latitude,
                    networkStateRepository.locationFix?.longitude,
                    sharedPreferences
                )
            }
        }

        // scan for Wi-Fi hotspots if requested
        if (MccServiceSettings.getCollectWifiHotspots(mContext) && attemptToGetWiFiList) {
            // Without CHANGE_WIFI_STATE, startScan cannot be requested.
            if (ContextCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.CHANGE_WIFI_STATE
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {

                if (isWifiScanAllowed(mContext)) {
                    val wifiManager =
                        mContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

                    // A false return from startScan is not recorded, so refused scans do not use
                    // up the hourly allowance.
                    if (wifiManager.startScan()) {
                        BralatroTools.log(
                            DataSnapshotProvider::class.java.simpleName,
                            "Recording successful Wi-Fi scan"
                        )
                        // set a shared preference to record that we've done a Wifi scan
                        recordWiFiScan(mContext)

                        var wifiReadyState = false
                        try {
                            // A timeout or a non-Boolean value leaves wifiReadyState false.
                            wifiReadyState = networkStateRepository.networkRepository.wifiReadyObservable
                                .timeout(wifiObservableTimeout, TimeUnit.MILLISECONDS)
                                .blockingFirst() as Boolean
                        } catch (e: Exception) {
                        }
                        if (wifiReadyState) {
                            wifiListUpdated = true
                        }
                    } else {
                        BralatroTools.log(
                            DataSnapshotProvider::class.java.simpleName,
                            "Wi-Fi scan hasn't been successful, most likely throttled"
                        )
                    }
                } else {
                    // we have exceeded the maximum number of allowed WiFi scans per hour
                    BralatroTools.log(
                        DataSnapshotProvider::class.java.simpleName,
                        "Wi-Fi scan not allowed, hourly limit reached"
                    )
                }
            } else {
                // without the CHANGE_WIFI_STATE permission the WiFi scan is skipped
                BralatroTools.log(
                    DataSnapshotProvider::class.java.simpleName,
                    "CHANGE_WIFI_STATE permission not granted, skipping Wi-Fi scan"
                )
            }
        }

        // request and wait for whatever network or location data is still missing
        val hasTel = !networkStateRepository.networkRepository.hasData()
        // Both flags are true when that data is still missing, not when it is present.
        val hasLocDataBundle = !networkStateRepository.locationDataRepository.hasData()
        if (hasTel || hasLocDataBundle) {
            try {
                // Missing data is requested again and waited for up to 200 ms; when only one part
                // is absent, only that part.
                if (hasTel && hasLocDataBundle) {
                    handler.post {
                        networkStateRepository.requestLocationDataUpdates()
                        networkStateRepository.requestNetworkStateUpdates()
                    }
                    nonLocDataCollectionSubject
                        .timeout(nonLocationObservableTimeout, TimeUnit.MILLISECONDS)
                        .blockingFirst()
                } else {
                    if (hasTel) {
                        // get phone bundle
                        val phLocDataOb =
                            Observable.combineLatest(
                                phoneStateUpdateObs, telephonyState
                            ) { _, _ ->
                            }

                        handler.post {
                            networkStateRepository.requestNetworkStateUpdates()
                        }
                        phLocDataOb
                            .timeout(nonLocationObservableTimeout, TimeUnit.MILLISECONDS)
                            .blockingFirst()
                    } else {
                        // get location bundle
                        handler.post {
                            networkStateRepository.requestLocationDataUpdates()
                        }
                        locData
                            .timeout(nonLocationObservableTimeout, TimeUnit.MILLISECONDS)
                            .blockingFirst()
                    }
                }
            } catch (e: Exception) {
            }
        }

        // Built even when waits timed out, since every timeout is swallowed; the collection may
        // then lack late data.
        val dataCollection = getDataCollection(networkStateRepository, mContext, wifiListUpdated)
        // Location and Wi-Fi location updates are stopped only when started here; data and network
        // state updates were always requested, so they are always stopped.
        if (getLocation) {
            networkStateRepository.stopLocationUpdates()
            networkStateRepository.stopWifiLocationUpdates()
        }

        networkStateRepository.stopLocationDataUpdates()
        networkStateRepository.stopNetworkStateUpdates()

        return dataCollection
    }

    /**
     * Requires ACCESS_FINE_LOCATION, a narrower check than getSnapshot. Blocks up to about 60 s:
     * 30 s for a fix, then 30 s for a Wi-Fi scan, which is neither limited by isWifiScanAllowed
     * nor recorded.
     */
    @SuppressLint("CheckResult")
    fun isLocationAvailable(): Boolean {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }

        val handler = Handler(Looper.getMainLooper())

        val networkStateRepository = NetworkStateRepository.getInstance(mContext)

        handler.post {
            networkStateRepository.requestLocationUpdates()
        }

        val locationRepository = networkStateRepository.locationRepository

        // wait for a location or the timeout
        try {
            locationRepository.locationSubject
                .timeout(30, TimeUnit.SECONDS)
                .blockingFirst()
        } catch (e: Exception) {
        }
        if (networkStateRepository.locationFix == null) {
            // try to get a location from a Wi-Fi scan
            handler.post {
                networkStateRepository.requestWifiScan()
            }
            try {
                networkStateRepository
                    .wifiScanRepository
                    .scanFinishedObservable
                    .timeout(30, TimeUnit.SECONDS)
                    .blockingFirst()
            } catch (e: Exception) {
            }
        } else {
            val sharedPreferences = mContext.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE)
            PassiveGpsHeartbeatJob.saveLastRecordedLocation(
                networkStateRepository.locationFix?.latitude,
                networkStateRepository.locationFix?.longitude,
                sharedPreferences
            )
        }

        // A location from a Wi-Fi scan counts as available.
        val hasLocation = (networkStateRepository.locationFix != null) || (networkStateRepository.wifiLocation != null)

        networkStateRepository.stopLocationUpdates()
        networkStateRepository.stopWifiLocationUpdates()

        return hasLocation
    }

    @Keep
    companion object {

        /**
         * Volatile so the double-checked creation in getInstance(context) publishes a fully
         * constructed instance to other threads.
         */
        @Volatile
        private var instance: DataSnapshotProvider? = null
        private val LOCK = Any()

        /**
         * Returns the existing instance. Might return null
         *
         * @return Instance of DataSnapshotProvider, or null if none has been created yet
         */
        fun getInstance(): DataSnapshotProvider? {
            if (instance == null) {
                synchronized(LOCK) {
                    return instance
                }
            } else {
                return instance
            }
        }

        /**
         * This method returns the instance. If the instance is not created
         * yet, it creates a new instance with the application context.
         * Overloads @see getInstance
         *
         * @param context Context whose application context is used to create a new instance
         * @return Instance of DataSnapshotProvider
         */
        fun getInstance(context: Context): DataSnapshotProvider {
            if (instance == null) {
                synchronized(LOCK) {
                    if (instance == null) {
                        // The application context keeps the singleton from holding an Activity
                        // alive.
                        val appContext = context.applicationContext
                        instance = DataSnapshotProvider(appContext)
                    }
                }
            }

            // Not null here: the block above assigns it when null and this class never clears it.
            return instance!!
        }
    }
}
