/*
 * Keeps one repository per process, built on the application context, that owns five listener
 * groups: service state, location fixes, provider snapshots, Wi-Fi scans and connectivity
 * callbacks. Most groups store their latest value in a volatile field and publish it on a subject;
 * latestThen replays the stored value to late subscribers, and each stop clears it so a restarted
 * group starts fresh. collectNetworkData builds a one-shot NetworkDataModel from the SIM manager,
 * ConnectivityManager and WifiManager. LocationHandler ranks the live fix, the Wi-Fi location and
 * the last-known locations. Many public methods are aliases that forward to the same start, stop
 * or getter.
 */
package log;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.bralatro.mcc.api.DataCollectorStrings;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.device.CellSignalCollector;
import collector.model.CellInfo2;
import collector.model.LocationModel;
import collector.model.NetworkDataModel;
import collector.model.TelephonyStateModel;
import collector.model.WifiScan;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import norreria.SimInfoManager;

/**
 * One process-wide view of the device's network, telephony, location, Wi-Fi scan and cell state.
 * The request/start methods register the system listeners and must run on the main looper; the
 * subjects then report each update, so a background thread can wait on them with a timeout.
 * Callers reach it as NetworkStateRepository.getInstance(context), get(context), or through the
 * static Companion, INSTANCE and instance handles.
 */
public class NetworkStateRepository {

    /**
     * Static handles under which callers look the repository up.
     */
    public static final class Access {
        /**
         * The constructor is private, so the three static handles below are the only Access
         * object.
         */
        private Access() {
        }

        /**
         * Both methods forward to the synchronized static getInstance(Context), so every handle
         * yields the same repository.
         */
        public NetworkStateRepository getInstance(Context context) {
            return NetworkStateRepository.getInstance(context);
        }

        public NetworkStateRepository forContext(Context context) {
            return NetworkStateRepository.getInstance(context);
        }
    }

    /**
     * Companion, INSTANCE and instance all refer to this one object.
     */
    public static final Access Companion = new Access();
    public static final Access INSTANCE = Companion;
    public static final Access instance = Companion;

    /**
     * Created by the first getInstance(Context) and never reset; release stops the listeners but
     * keeps this instance.
     */
    private static NetworkStateRepository repository;

    /**
     * Always the application context (see getInstance), so the singleton and the receivers it
     * registers do not hold an Activity.
     */
    private final Context context;
    /**
     * These parts are inner classes, created together with the repository; they use its context,
     * granted and sims directly.
     */
    private final NetworkRepository networkRepository = new NetworkRepository();
    private final LocationRepository locationRepository = new LocationRepository();
    private final LocationDataRepository locationDataRepository = new LocationDataRepository();
    private final WifiScanRepository wifiScanRepository = new WifiScanRepository();
    private final NetworkDataSource networkDataSource = new NetworkDataSource();
    private final CellSignalCollector cellSignalCollector;

    private NetworkStateRepository(Context context) {
        this.context = context;
        this.cellSignalCollector = new CellSignalCollector(context);
    }

    public static synchronized NetworkStateRepository getInstance(Context context) {
        if (repository == null) {
            // getApplicationContext is taken here, so the first caller's Activity or Service
            // context is never stored.
            repository = new NetworkStateRepository(context.getApplicationContext());
        }
        return repository;
    }

    /**
     * The existing repository, or null when none has been created.
     */
    public static synchronized NetworkStateRepository getInstance() {
        // Never creates an instance: callers without a Context get null until some
        // getInstance(Context) has run.
        return repository;
    }

    public static NetworkStateRepository get(Context context) {
        return getInstance(context);
    }

    /**
     * The value received since the last start, if any, followed by the live ones; so a caller that
     * subscribes after a listener has already answered still gets that answer.
     */
    private static <T> Observable<T> latestThen(Subject<T> live, Callable<T> latest) {
        // defer reads the stored value when someone subscribes, not when the Observable is built,
        // so a caller that keeps the Observable still gets the newest value. If state S was stored
        // before subscribing, the subscriber gets S and then each live value; with nothing stored
        // it gets only live values.
        return Observable.defer(() -> {
            T value = latest.call();
            // The null check matters because RxJava 2 does not allow null items, so startWith
            // cannot be given a missing value.
            return value == null ? live : live.startWith(value);
        });
    }

    /**
     * Checked on every use rather than cached, so a permission granted or revoked at runtime takes
     * effect on the next call.
     */
    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Fetched through SimInfoManager.getInstance on each use; the telephony reads in this class go
     * through it.
     */
    private SimInfoManager sims() {
        return SimInfoManager.getInstance(context);
    }

    // ---------------------------------------------------------------- snapshot requests

    public NetworkRepository getNetworkRepository() {
        return networkRepository;
    }

    public LocationRepository getLocationRepository() {
        return locationRepository;
    }

    public LocationDataRepository getLocationDataRepository() {
        return locationDataRepository;
    }

    public WifiScanRepository getWifiScanRepository() {
        return wifiScanRepository;
    }

    /**
     * Registers one listener for the GPS and network providers, with callbacks on the main looper;
     * stopLocationUpdates removes it and clears the stored fix.
     */
    public void requestLocationUpdates() {
        locationRepository.start();
    }

    public void stopLocationUpdates() {
        locationRepository.stop();
    }

    /**
     * Unlike the other requests this reads once: it builds a LocationModel from the newest
     * last-known location, publishes it, and leaves no listener registered.
     */
    public void requestLocationDataUpdates() {
        locationDataRepository.request();
    }

    public void stopLocationDataUpdates() {
        locationDataRepository.stop();
    }

    public void requestNetworkStateUpdates() {
        networkRepository.start();
    }

    public void stopNetworkStateUpdates() {
        networkRepository.stop();
    }

    /**
     * Each call starts another scan; the results receiver is registered only on the first call
     * after a stop.
     */
    public void requestWifiScan() {
        wifiScanRepository.start();
    }

    /**
     * Unregisters the scan receiver and clears the Wi-Fi location.
     */
    public void stopWifiLocationUpdates() {
        wifiScanRepository.stop();
    }

    /**
     * The fix received since requestLocationUpdates, or null; stopLocationUpdates clears it.
     */
    public Location getLocationFix() {
        return locationRepository.fix;
    }

    /**
     * The network provider's location after the last requested Wi-Fi scan, or null.
     */
    public Location getWifiLocation() {
        // Set by the scan receiver from the network provider's last known location; it stays null
        // until a scan's results arrive, and it also stays null without fine location permission.
        return wifiScanRepository.location;
    }

    /**
     * The state the listener reported while it runs, else the collection SIM's current one.
     */
    public ServiceState getServiceState() {
        // The listener's value is used while NetworkRepository runs; stop sets it to null, so
        // after a stop this method asks the SIM manager directly.
        ServiceState state = networkRepository.serviceState;
        if (state == null) {
            try {
                state = sims().getServiceState();
            } catch (Exception e) {
                state = null;
            }
        }
        return state;
    }

    /**
     * The serving cell as read now, or null when there is none or no permission.
     */
    public CellInfo2 getCellInfo() {
        return cellSignalCollector.getCurrentCell();
    }

    public List<CellInfo2> getNeighbourCells(int count) {
        return cellSignalCollector.getNeighbourCells(count);
    }

    /**
     * A new handler is built per call; it has no fields of its own and reads the repository, so
     * any instance gives the same answers.
     */
    public LocationHandler getLocationManager() {
        return new LocationHandler();
    }

    /**
     * Like getLocationManager, this returns a new, stateless handler on each call.
     */
    public StateHandler stateHandler() {
        return new StateHandler();
    }

    // ---------------------------------------------------------------- network monitoring

    public NetworkDataSource getNetworkDataSource() {
        // This getter and the ones up to getConnectivityMonitor all return the same
        // NetworkDataSource; getServiceMonitor and getPhoneStateMonitor return the
        // NetworkRepository.
        return networkDataSource;
    }

    public NetworkDataSource getDataSource() {
        return networkDataSource;
    }

    public NetworkDataSource getCollector() {
        return networkDataSource;
    }

    public NetworkDataSource getStateObservables() {
        return networkDataSource;
    }

    public NetworkDataSource getNetworkState() {
        return networkDataSource;
    }

    public NetworkDataSource getConnectivity() {
        return networkDataSource;
    }

    public NetworkDataSource getConnectivityMonitor() {
        return networkDataSource;
    }

    public NetworkRepository getServiceMonitor() {
        return networkRepository;
    }

    public NetworkRepository getPhoneStateMonitor() {
        return networkRepository;
    }

    /**
     * start, startNetworkDataSource, startNetworkCallbacks, startListening, startMonitoring,
     * triggerUpdate and refresh all call NetworkDataSource.start, which republishes the current
     * state even when the callbacks are already registered.
     */
    public void start() {
        networkDataSource.start();
    }

    public void startNetworkDataSource() {
        networkDataSource.start();
    }

    /**
     * This and the other stop aliases down to unregisterCallbacks all call NetworkDataSource.stop,
     * which does nothing when no callback is registered.
     */
    public void stopNetworkDataSource() {
        networkDataSource.stop();
    }

    public void startNetworkCallbacks() {
        networkDataSource.start();
    }

    public void startListening() {
        networkDataSource.start();
    }

    public void stopListening() {
        networkDataSource.stop();
    }

    public void startMonitoring() {
        networkDataSource.start();
    }

    public void stopMonitoring() {
        networkDataSource.stop();
    }

    public void stopCallbacks() {
        networkDataSource.stop();
    }

    public void unregisterCallbacks() {
        networkDataSource.stop();
    }

    /**
     * Starts the network callbacks, which report the current state at once.
     */
    public void triggerUpdate() {
        networkDataSource.start();
    }

    public void refresh() {
        networkDataSource.start();
    }

    /**
     * Same as requestNetworkStateUpdates: each call reads the telephony state again, even when the
     * listener is already running.
     */
    public void startServiceMonitor() {
        networkRepository.start();
    }

    public void stopServiceMonitor() {
        networkRepository.stop();
    }

    /**
     * Stops NetworkRepository's service-state listener and its scan receiver.
     */
    public void stopPolling() {
        networkRepository.stop();
    }

    /**
     * Alias of release.
     */
    public void releaseCollector() {
        release();
    }

    /**
     * Stops every listener this repository registered.
     */
    public void release() {
        // Each stop does nothing harmful when its part is not running, so release can be called
        // more than once; the singleton itself remains.
        networkDataSource.stop();
        networkRepository.stop();
        locationRepository.stop();
        locationDataRepository.stop();
        wifiScanRepository.stop();
    }

    /**
     * Network state for one SIM slot; only the collection SIM is bound, so every slot reads it.
     */
    @SuppressLint("MissingPermission")
    public NetworkDataModel collectNetworkData(int slot) {
        NetworkDataModel model = new NetworkDataModel();
        SimInfoManager sims = sims();
        // The five telephony reads share one try. The first read that throws leaves its field and
        // every later one null; for example, a failing getCallState also leaves mobileEnabled and
        // roaming unset.
        try {
            int networkType = sims.getNetworkType();
            model.setMobileTechnologyInt(networkType);
            model.setMobileTechnology(DataCollectorStrings.getNetworkTypeString(networkType));
            model.setCallState(DataCollectorStrings.getCallStateString(sims.getCallState()));
            model.setMobileEnabled(sims.isDataEnabled());
            model.setRoaming(sims.isNetworkRoaming());
        } catch (Exception e) {
            // telephony not readable, those fields stay null
        }
        // getServiceState returns the listener's value while it runs, otherwise a direct read; a
        // null result leaves serviceState unset.
        ServiceState serviceState = getServiceState();
        if (serviceState != null) {
            model.setServiceState(DataCollectorStrings.getServiceStateString(serviceState.getState()));
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // wifiEnabled stays null without ACCESS_WIFI_STATE, and SnapshotBuilder then leaves the
        // key out.
        if (wifiManager != null && granted(Manifest.permission.ACCESS_WIFI_STATE)) {
            model.setWifiEnabled(wifiManager.isWifiEnabled());
        }
        // These default to false before the permission check, so without ACCESS_NETWORK_STATE or
        // an active network all three read as not connected rather than unknown.
        model.setMobileConnected(false);
        model.setWifiConnected(false);
        model.setNetworkConnected(false);
        if (granted(Manifest.permission.ACCESS_NETWORK_STATE)) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network active = cm.getActiveNetwork();
            NetworkCapabilities caps = active == null ? null : cm.getNetworkCapabilities(active);
            if (caps != null) {
                // Connected means the active network has the INTERNET capability. A Wi-Fi network
                // with internet gives networkConnected and wifiConnected true and mobileConnected
                // false. VPN is recorded whether or not the network has internet.
                boolean internet = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                model.setNetworkConnected(internet);
                model.setMobileConnected(internet && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
                model.setWifiConnected(internet && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
                model.setVpnEnabled(caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
                // Bandwidth estimates are taken only when the active network is cellular; on Wi-Fi
                // they stay null.
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    model.setMobileLinkDownstreamBandwidthKbps(caps.getLinkDownstreamBandwidthKbps());
                    model.setMobileLinkUpstreamBandwidthKbps(caps.getLinkUpstreamBandwidthKbps());
                }
            }
            LinkProperties link = active == null ? null : cm.getLinkProperties(active);
            if (link != null) {
                List<InetAddress> dns = link.getDnsServers();
                // Only the first two DNS servers are kept; any others are dropped.
                if (dns.size() > 0) model.setPrimaryDns(dns.get(0).getHostAddress());
                if (dns.size() > 1) model.setSecondaryDns(dns.get(1).getHostAddress());
            }
        }
        // wifiScans always returns a list, which is empty when permissions are missing or nothing
        // can be read.
        model.setWifiScans(wifiScans(wifiManager));
        return model;
    }

    /**
     * Reads the results WifiManager already holds; it starts no scan, which is
     * WifiScanRepository's job. It needs both ACCESS_WIFI_STATE and ACCESS_FINE_LOCATION,
     * otherwise the list is empty.
     */
    @SuppressLint("MissingPermission")
    private ArrayList<WifiScan> wifiScans(WifiManager wifiManager) {
        ArrayList<WifiScan> scans = new ArrayList<>();
        if (wifiManager == null || !granted(Manifest.permission.ACCESS_WIFI_STATE)
                || !granted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return scans;
        }
        // An exception partway through keeps the entries already added.
        try {
            WifiInfo connection = wifiManager.getConnectionInfo();
            String connectedBssid = connection == null ? null : connection.getBSSID();
            for (ScanResult result : wifiManager.getScanResults()) {
                WifiScan scan = new WifiScan();
                scan.setBssid(result.BSSID);
                scan.setSsid(result.SSID);
                scan.setFrequency(result.frequency);
                scan.setSignal(result.level);
                scan.setCapabilities(result.capabilities);
                scan.setSecurity(securityOf(result.capabilities));
                // Matches BSSIDs ignoring case; equalsIgnoreCase(null) is false, so with no
                // connection no entry is marked as connected.
                scan.setConnected(result.BSSID != null && result.BSSID.equalsIgnoreCase(connectedBssid));
                if (scan.isConnected()) {
                    // connection cannot be null here, since a match requires a non-null
                    // connectedBssid.
                    scan.setWifiLinkSpeed(connection.getLinkSpeed());
                }
                scans.add(scan);
            }
        } catch (Exception e) {
            // no scan results readable
        }
        return scans;
    }

    /**
     * "wpa" for WPA/WPA2/WPA3 (PSK, EAP or SAE), "wep", otherwise "open".
     */
    private static String securityOf(String capabilities) {
        // Substrings are checked in order, WPA, RSN or SAE before WEP: "[WPA2-PSK-CCMP][ESS]"
        // gives "wpa", "[WEP][ESS]" gives "wep", and "[ESS]" or null gives "open".
        if (capabilities == null) return "open";
        if (capabilities.contains("WPA") || capabilities.contains("RSN") || capabilities.contains("SAE")) return "wpa";
        if (capabilities.contains("WEP")) return "wep";
        return "open";
    }

    // ---------------------------------------------------------------- parts

    /**
     * Telephony: service state listener, telephony state and Wi-Fi scan readiness.
     */
    public class NetworkRepository {
        /**
         * Handed out by getInitialState. TelephonyTracker.observeState compares models by
         * reference, and read always creates new models, so only this exact object is ever
         * filtered out.
         */
        private final TelephonyStateModel initialState = new TelephonyStateModel();
        /**
         * Publish subjects replay nothing; late subscribers get the stored serviceState through
         * latestThen instead.
         */
        private final PublishSubject<ServiceState> phoneStateSubject = PublishSubject.create();
        /**
         * Fed by scanReceiver while start's registration holds; it is not replayed, so a
         * subscriber sees only broadcasts that arrive after it subscribes.
         */
        private final PublishSubject<Boolean> wifiReadySubject = PublishSubject.create();
        private final TelephonyTracker telephonyTracker = new TelephonyTracker();
        /**
         * Written by the listener callback and read from other threads in getServiceState and
         * latestThen, so it is volatile to make each write visible.
         */
        private volatile ServiceState serviceState;
        /**
         * Reset to false by a fresh start and set to true by the first callback.
         */
        private volatile boolean hasData;
        /**
         * Non-null exactly while started; isRunning, isIdle and stop's early return all depend on
         * it.
         */
        private PhoneStateListener listener;
        private BroadcastReceiver scanReceiver;

        public TelephonyTracker getTelephonyTracker() {
            return telephonyTracker;
        }

        public TelephonyStateModel getInitialState() {
            return initialState;
        }

        /**
         * Emits the service state the running listener last reported, then each new one.
         */
        public Observable<ServiceState> getPhoneStateSubject() {
            return latestThen(phoneStateSubject, () -> serviceState);
        }

        /**
         * Emits whether new Wi-Fi scan results arrived, once per scan.
         */
        public Observable<Boolean> getWifiReadyObservable() {
            return wifiReadySubject;
        }

        /**
         * True once the listener registered by start has reported a service state.
         */
        public boolean hasData() {
            return hasData;
        }

        public boolean isRunning() {
            return listener != null;
        }

        public boolean isIdle() {
            return listener == null;
        }

        /**
         * Listens for the service state of the collection SIM and for Wi-Fi scan results, and
         * reads the telephony state once.
         */
        public synchronized void start() {
            // Repeated starts do not register again; only the telephony read at the end runs
            // again.
            if (listener == null) {
                hasData = false;
                listener = new PhoneStateListener() {
                    @Override
                    public void onServiceStateChanged(ServiceState state) {
                        serviceState = state;
                        hasData = true;
                        phoneStateSubject.onNext(state);
                    }
                };
                // A failed registration is swallowed and the listener is kept either way, so stop
                // will still try to unregister it.
                try {
                    sims().listenPhoneState(listener, PhoneStateListener.LISTEN_SERVICE_STATE);
                } catch (Exception e) {
                    // no telephony access
                }
                scanReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        // The extra is false when the scan produced no new results, and the
                        // default false covers intents that lack it.
                        wifiReadySubject.onNext(intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false));
                    }
                };
                // Registered on the application context; stop unregisters it.
                context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            }
            telephonyTracker.read();
        }

        /**
         * Clears the stored service state and telephony model, so a restart does not replay stale
         * values; getServiceState then falls back to a direct SIM read.
         */
        public synchronized void stop() {
            if (listener == null) return;
            try {
                sims().listenPhoneState(listener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                // no telephony access
            }
            context.unregisterReceiver(scanReceiver);
            listener = null;
            scanReceiver = null;
            serviceState = null;
            telephonyTracker.lastState = null;
        }
    }

    /**
     * Reads operator, SIM and eSIM facts into a TelephonyStateModel on request.
     */
    public class TelephonyTracker {
        private final PublishSubject<TelephonyStateModel> stateSubject = PublishSubject.create();
        /**
         * Set by read and cleared by NetworkRepository.stop; latestThen replays it to observeState
         * subscribers.
         */
        private volatile TelephonyStateModel lastState;

        /**
         * Emits the telephony states read since the service monitor started, skipping the given
         * one itself.
         */
        public Observable<TelephonyStateModel> observeState(TelephonyStateModel initialState) {
            // After start has read model M, a new subscriber gets M and then each later model,
            // unless M is the very object passed in.
            return latestThen(stateSubject, () -> lastState).filter(state -> state != initialState);
        }

        /**
         * Fields are filled one by one in a single try. The first exception leaves the rest unset,
         * but the partial model is still stored and emitted, so every read produces exactly one
         * model.
         */
        @SuppressLint("MissingPermission")
        void read() {
            TelephonyStateModel model = new TelephonyStateModel();
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                model.setNetworkOperatorName(sims().getNetworkOperatorName());
                model.setSimCountryIso(tm.getSimCountryIso());
                model.setSimCarrierName(tm.getSimCarrierIdName());
                model.setSimSlotCount(tm.getActiveModemCount());
                SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                if (sm != null && granted(Manifest.permission.READ_PHONE_STATE)) {
                    // Looks up the subscription by the collection SIM's id; without
                    // READ_PHONE_STATE or a matching active subscription, eSim stays unset.
                    android.telephony.SubscriptionInfo info = sm.getActiveSubscriptionInfo(sims().getCollectionSimId());
                    if (info != null) model.setESim(info.isEmbedded());
                }
            } catch (Exception e) {
                // partly filled
            }
            lastState = model;
            stateSubject.onNext(model);
        }
    }

    /**
     * Location fixes from the GPS and network providers.
     */
    public class LocationRepository {
        private final PublishSubject<Location> locationSubject = PublishSubject.create();
        /**
         * Holds the latest fix from whichever provider reported last; fixes are not ranked by
         * accuracy.
         */
        private volatile Location fix;
        private LocationListener listener;

        /**
         * Emits the fix received since the updates started, then each new one.
         */
        public Observable<Location> getLocationSubject() {
            return latestThen(locationSubject, () -> fix);
        }

        @SuppressLint("MissingPermission")
        synchronized void start() {
            // The fix is cleared before the early return, so every start call forgets the previous
            // fix even when the listener is already registered; until a new fix arrives,
            // getBestAndroidLocation falls back to the other sources.
            fix = null;
            // Without ACCESS_FINE_LOCATION no listener is registered and fix stays null.
            if (listener != null || !granted(Manifest.permission.ACCESS_FINE_LOCATION)) return;
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    fix = location;
                    locationSubject.onNext(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // One listener serves both providers, and a disabled or missing provider is skipped.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    if (lm.isProviderEnabled(provider)) {
                        // Zero minimum time and distance, so every update the provider delivers is
                        // taken, with callbacks on the main looper.
                        lm.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
                    }
                } catch (Exception e) {
                    // provider not available on this device
                }
            }
        }

        synchronized void stop() {
            fix = null;
            if (listener == null) return;
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // removeUpdates removes the listener from both providers at once.
            lm.removeUpdates(listener);
            listener = null;
        }
    }

    /**
     * Provider states with the last known location, read on request.
     */
    public class LocationDataRepository {
        private final PublishSubject<LocationModel> locationDataSubject = PublishSubject.create();
        private volatile LocationModel data;

        public Observable<LocationModel> getLocationDataObservable() {
            return latestThen(locationDataSubject, () -> data);
        }

        public boolean hasData() {
            return data != null;
        }

        public LocationModel getData() {
            return data;
        }

        void request() {
            // lastKnown may be null (no permission or no provider location), but toModel still
            // fills the provider flags, so hasData becomes true even without coordinates.
            LocationModel model = getLocationManager().toModel(getLocationManager().lastKnown());
            data = model;
            locationDataSubject.onNext(model);
        }

        void stop() {
            // Only the stored model is cleared; nothing was registered that would need removing.
            data = null;
        }
    }

    /**
     * Wi-Fi scans, and the network provider's location once a scan has finished.
     */
    public class WifiScanRepository {
        private final PublishSubject<Boolean> scanFinishedSubject = PublishSubject.create();
        private volatile Location location;
        private BroadcastReceiver receiver;

        public Observable<Boolean> getScanFinishedObservable() {
            return scanFinishedSubject;
        }

        @SuppressLint("MissingPermission")
        synchronized void start() {
            // Cleared on each start, so getWifiLocation is null until the results broadcast for
            // this scan arrives.
            location = null;
            // The receiver is already registered, so only another scan is requested.
            if (receiver != null) {
                startScan();
                return;
            }
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // Without fine location the location stays null, but the scan result flag is
                    // still published.
                    if (granted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                        location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }
                    scanFinishedSubject.onNext(intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false));
                }
            };
            context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            // The scan is started after the receiver is registered, so the results broadcast
            // cannot arrive before there is a receiver.
            startScan();
        }

        @SuppressLint("MissingPermission")
        private void startScan() {
            // A null WifiManager throws NullPointerException here, and the catch absorbs it like
            // any other scan failure.
            try {
                ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).startScan();
            } catch (Exception e) {
                // no Wi-Fi scan on this device
            }
        }

        synchronized void stop() {
            // The location is cleared even when no receiver is registered.
            location = null;
            if (receiver == null) return;
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Connectivity: Wi-Fi and cellular network callbacks. Each start reports the current state of
     * both transports on their subjects.
     */
    public class NetworkDataSource {
        /**
         * BehaviorSubjects keep their latest value, so unlike the publish subjects they replay it
         * without latestThen; they stay empty until the first start.
         */
        private final BehaviorSubject<Boolean> wifiSubject = BehaviorSubject.create();
        private final BehaviorSubject<Boolean> cellularSubject = BehaviorSubject.create();
        private ConnectivityManager.NetworkCallback wifiCallback;
        private ConnectivityManager.NetworkCallback cellularCallback;

        public Observable<Boolean> getWifiSubject() {
            return wifiSubject;
        }

        public Observable<Boolean> getCellularSubject() {
            return cellularSubject;
        }

        public Observable<Boolean> wifiStateObservable() {
            return wifiSubject;
        }

        public Observable<Boolean> networkStateObservable() {
            return cellularSubject;
        }

        public Observable<Boolean> getDataUpdates() {
            return cellularSubject;
        }

        public Observable<Boolean> getConnectionUpdates() {
            return wifiSubject;
        }

        /**
         * Emits whether any network is connected, on each change of either transport.
         */
        public Observable<Boolean> getStateObservable() {
            // combineLatest waits until both subjects have a value, which start supplies at once.
            // For example, wifi false and cellular true emits true, and a later cellular loss
            // emits false; equal results are emitted again.
            return Observable.combineLatest(wifiSubject, cellularSubject, (wifi, cellular) -> wifi || cellular);
        }

        public Scheduler getScheduler() {
            // Returns RxJava's shared io scheduler.
            return Schedulers.io();
        }

        /**
         * This method, getDataModel and getNetworkModel all forward to the outer
         * collectNetworkData, which ignores the slot.
         */
        public NetworkDataModel collectNetworkData(int slot) {
            return NetworkStateRepository.this.collectNetworkData(slot);
        }

        public NetworkDataModel getDataModel(int slot) {
            return collectNetworkData(slot);
        }

        public NetworkDataModel getNetworkModel(int slot) {
            return collectNetworkData(slot);
        }

        /**
         * isStarted, isRunning and isIdle check only wifiCallback; both callbacks are set and
         * cleared together.
         */
        public boolean isStarted() {
            return wifiCallback != null;
        }

        public boolean isRunning() {
            return wifiCallback != null;
        }

        public boolean isIdle() {
            return wifiCallback == null;
        }

        /**
         * Reads a fresh model on each call rather than the subjects, so it reflects the active
         * network at that moment; a null value counts as false.
         */
        public boolean isConnected() {
            Boolean connected = collectNetworkData(0).getNetworkConnected();
            return connected != null && connected;
        }

        synchronized void start() {
            // The current state is pushed before the registration check, so every start, even a
            // repeated one, republishes both transports; triggerUpdate and refresh rely on this.
            NetworkDataModel now = collectNetworkData(0);
            wifiSubject.onNext(Boolean.TRUE.equals(now.getWifiConnected()));
            cellularSubject.onNext(Boolean.TRUE.equals(now.getMobileConnected()));
            // Without ACCESS_NETWORK_STATE the subjects still receive the snapshot, which is all
            // false because collectNetworkData cannot see the network, but no callbacks are
            // registered.
            if (wifiCallback != null || !granted(Manifest.permission.ACCESS_NETWORK_STATE)) return;
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            wifiCallback = callback(wifiSubject);
            cellularCallback = callback(cellularSubject);
            // Each callback matches networks that have INTERNET and use its own transport.
            cm.registerNetworkCallback(request(NetworkCapabilities.TRANSPORT_WIFI), wifiCallback);
            cm.registerNetworkCallback(request(NetworkCapabilities.TRANSPORT_CELLULAR), cellularCallback);
        }

        synchronized void stop() {
            if (wifiCallback == null) return;
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // An exception from either unregister call is ignored, and both fields are still
            // cleared, so the next start registers afresh.
            try {
                cm.unregisterNetworkCallback(wifiCallback);
                cm.unregisterNetworkCallback(cellularCallback);
            } catch (Exception e) {
                // already unregistered
            }
            wifiCallback = null;
            cellularCallback = null;
        }

        private NetworkRequest request(int transport) {
            return new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(transport)
                    .build();
        }

        private ConnectivityManager.NetworkCallback callback(BehaviorSubject<Boolean> subject) {
            // Only availability and loss emit; capability changes on a network emit nothing.
            return new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    subject.onNext(true);
                }

                @Override
                public void onLost(Network network) {
                    subject.onNext(false);
                }
            };
        }
    }

    /**
     * Picks the best location known: the current fix, the Wi-Fi location, or the newest of the
     * providers' last known locations.
     */
    public class LocationHandler {

        /**
         * Picks the newer of the GPS and network last-known locations by getTime: GPS at 1000 and
         * network at 2000 gives the network location. On equal times GPS wins, because it is
         * checked first. Without fine location permission the result is null.
         */
        @SuppressLint("MissingPermission")
        Location lastKnown() {
            if (!granted(Manifest.permission.ACCESS_FINE_LOCATION)) return null;
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
                } catch (Exception e) {
                    // provider not available
                }
            }
            return best;
        }

        /**
         * The order is fixed: a live fix beats a Wi-Fi location even if it is older, and
         * last-known locations are used only when both are null.
         */
        public Location getBestAndroidLocation() {
            if (getLocationFix() != null) return getLocationFix();
            if (getWifiLocation() != null) return getWifiLocation();
            return lastKnown();
        }

        public LocationModel getBestLocation() {
            Location location = getBestAndroidLocation();
            return location == null ? null : toModel(location);
        }

        /**
         * The provider flags are read now, not at the time of the fix. Optional fields are set
         * only when the location has them, so a missing accuracy, bearing and the like stays unset
         * rather than 0.
         */
        LocationModel toModel(Location location) {
            LocationModel model = new LocationModel();
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            model.setGpsEnabled(lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
            model.setNetworkEnabled(lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
            if (location != null) {
                model.setLatitude(location.getLatitude());
                model.setLongitude(location.getLongitude());
                model.setTime(location.getTime());
                model.setSource(location.getProvider());
                if (location.hasAccuracy()) model.setAccuracy(location.getAccuracy());
                if (location.hasVerticalAccuracy()) model.setVerticalAccuracy(location.getVerticalAccuracyMeters());
                if (location.hasBearing()) model.setBearing(location.getBearing());
                if (location.hasSpeed()) model.setSpeed(location.getSpeed());
                if (location.hasAltitude()) model.setAltitude(location.getAltitude());
            }
            return model;
        }
    }

    /**
     * Telephony facts taken per call.
     */
    public class StateHandler {
        /**
         * Reads through the manager passed in, not through the repository's own sims().
         */
        public int networkTypeOf(SimInfoManager simInfoManager, Context c) {
            return simInfoManager.getNetworkType();
        }
    }
}
