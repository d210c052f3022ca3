// Test infrastructure: Google Play services' device side is not on this machine. This shadow is its fused
// location provider as LocationServices' clients reach it: requests are handed on to the platform LocationManager
// (its GPS and network providers, at the requested interval), which Robolectric's ShadowLocationManager feeds;
// the settings check passes while one of them is on, else it fails with the location settings as resolution
// (registered for every test in robolectric.properties).
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;

@Implements(LocationServices.class)
public class ShadowLocationServices {
    /**
     * This order matters to lastLocation: when fix times are equal, the GPS fix wins over the
     * network fix.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    /** The fused provider's requests: the platform listeners of each caller's callback or listener. */
    private static final Map<Object, List<android.location.LocationListener>> requests = new HashMap<>();

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        // The manager is looked up once per client and captured by the handler, so every call on
        // one client reaches the same LocationManager.
        LocationManager manager = context.getSystemService(LocationManager.class);
        return client(FusedLocationProviderClient.class, (method, args) -> {
            switch (method.getName()) {
                case "requestLocationUpdates":
                    // Only the three-argument overloads are served; any other
                    // requestLocationUpdates form yields null, which client turns into an
                    // UnsupportedOperationException.
                    return args.length == 3 ? request(manager, (LocationRequest) args[0], args[1], args[2]) : null;
                case "removeLocationUpdates":
                    remove(manager, args[0]);
                    return Tasks.forResult(null);
                case "getLastLocation":
                    // When no provider has a fix the task completes with null, but the task itself
                    // is not null, so the proxy does not throw.
                    return Tasks.forResult(lastLocation(manager));
                default:
                    return null;
            }
        });
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return getFusedLocationProviderClient((Context) activity);
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Context context) {
        // The application context backs the settings PendingIntent, and each checkLocationSettings
        // call reads the providers' current state afresh.
        Context app = context.getApplicationContext();
        LocationManager manager = context.getSystemService(LocationManager.class);
        return client(SettingsClient.class, (method, args) -> {
            if (!method.getName().equals("checkLocationSettings")) return null;
            boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (gps || network) {
                // The first two flags carry the GPS and network enabled states read just above.
                LocationSettingsStates states = new LocationSettingsStates(gps, network, false, true, true, false);
                return Tasks.forResult(new LocationSettingsResponse(
                        new LocationSettingsResult(new Status(CommonStatusCodes.SUCCESS), states)));
            }
            // With both providers off the check fails: the ResolvableApiException carries
            // RESOLUTION_REQUIRED and a PendingIntent to the location source settings screen as
            // its resolution.
            PendingIntent settings = PendingIntent.getActivity(app, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            return Tasks.forException(new ResolvableApiException(
                    new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "location settings are off", settings)));
        });
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Activity activity) {
        return getSettingsClient((Context) activity);
    }

    @Resetter
    public static void reset() {
        synchronized (requests) {
            requests.clear();
        }
    }

    /** A client of the device: handler answers its calls (null for a call the device does not serve). */
    static <T> T client(Class<T> type, BiFunction<Method, Object[], Object> handler) {
        // The proxy answers Object methods itself with identity semantics, so clients can be
        // compared, hashed and printed without reaching the handler.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return type.getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
            }
            // Proxy passes null args for methods without parameters; an empty array spares each
            // handler a null check.
            Object result = handler.apply(method, args == null ? new Object[0] : args);
            // A null answer means the call is not served, which is why handlers return
            // Tasks.forResult(null) rather than null for calls that succeed with no value.
            if (result == null) throw new UnsupportedOperationException("Not on the stand-in device: " + method);
            return result;
        }));
    }

    /** (request, callback or listener, looper) or (request, executor, callback or listener). */
    @SuppressLint("MissingPermission")
    private static Task<Void> request(LocationManager manager, LocationRequest request, Object second, Object third) {
        // In the executor form the receiver is the third argument; in the looper form it is the
        // second.
        Object receiver = second instanceof Executor ? third : second;
        // Dropping the receiver's earlier listeners first makes a repeated request replace the old
        // one instead of doubling each delivery.
        remove(manager, receiver);
        List<android.location.LocationListener> listeners = new ArrayList<>();
        try {
            for (String provider : PROVIDERS) {
                if (!manager.getAllProviders().contains(provider)) continue;
                // Each present provider gets its own platform listener, and all of them forward to
                // the same receiver; with both GPS and network present, the receiver gets fixes
                // from both.
                android.location.LocationListener listener = location -> deliver(receiver, location);
                if (second instanceof Executor) {
                    // A minimum distance of 0 lets every update through, paced only by the
                    // request's interval.
                    manager.requestLocationUpdates(provider, request.getIntervalMillis(), 0f, (Executor) second, listener);
                } else {
                    manager.requestLocationUpdates(provider, request.getIntervalMillis(), 0f, listener, (Looper) third);
                }
                listeners.add(listener);
            }
        } catch (SecurityException e) {
            // If a registration throws SecurityException, the listeners already added for earlier
            // providers are removed, so no partial request remains, and the task fails with that
            // exception.
            for (android.location.LocationListener listener : listeners) manager.removeUpdates(listener);
            return Tasks.forException(e);
        }
        synchronized (requests) {
            requests.put(receiver, listeners);
        }
        return Tasks.forResult(null);
    }

    private static void deliver(Object receiver, Location location) {
        // A LocationCallback gets the fix wrapped in a one-element LocationResult; any other
        // receiver is cast to the Play services LocationListener.
        if (receiver instanceof LocationCallback) {
            ((LocationCallback) receiver).onLocationResult(LocationResult.create(Collections.singletonList(location)));
        } else {
            ((LocationListener) receiver).onLocationChanged(location);
        }
    }

    private static void remove(LocationManager manager, Object receiver) {
        List<android.location.LocationListener> listeners;
        synchronized (requests) {
            // The entry is taken out under the lock and its platform listeners are removed outside
            // it; an unknown receiver leaves listeners null, and nothing happens.
            listeners = requests.remove(receiver);
        }
        if (listeners != null) {
            for (android.location.LocationListener listener : listeners) manager.removeUpdates(listener);
        }
    }

    @SuppressLint("MissingPermission")
    private static Location lastLocation(LocationManager manager) {
        Location last = null;
        for (String provider : PROVIDERS) {
            if (!manager.getAllProviders().contains(provider)) continue;
            Location location = manager.getLastKnownLocation(provider);
            // Keeps the fix with the largest getTime. For example, a GPS fix at 1000 and a network
            // fix at 2000 yield the network one, while equal times keep the GPS fix because the
            // comparison is strict.
            if (location != null && (last == null || location.getTime() > last.getTime())) last = location;
        }
        return last;
    }
}
