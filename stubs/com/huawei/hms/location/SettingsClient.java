// Stand-in for Huawei Mobile Services' SettingsClient (HMS Core is a device service that no registry serves
// here): the location settings suffice when the platform has its GPS or its network provider on; otherwise the
// failure's resolution opens the system's location settings.
package com.huawei.hms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ResolvableApiException;

public class SettingsClient {
    /** The status of settings that the user can change. */
    static final int RESOLUTION_REQUIRED = 6;

    private final Context context;

    SettingsClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) return Task.forResult(new LocationSettingsResponse(gps, network));
        PendingIntent settings = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Task.forException(new ResolvableApiException(RESOLUTION_REQUIRED, "location settings are off", settings));
    }
}
