/*
 * Shows a full-screen osmdroid map on which the user confirms a check-in, either at the device's
 * last known location or at a point picked with a single tap, and on approval posts a check-in
 * message through the messages manager. The tapped point goes with the message only in the manual
 * case. The lifecycle drives the work: onCreate builds the overlays, onStart and onStop attach and
 * detach listeners through setupUX, onResume picks tiles and restores the view, and onPause saves
 * zoom and center to Preferences. The tapped marker is kept as the third map overlay, after the
 * scale bar and the location overlay, and it is found by overlay count.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.overlay.ScaleBarOverlay;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.common.ui.FullscreenDialogActivity;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.Alerts;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.ToastsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.system.PlayServicesUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityCheckinFullscreenDialogBinding;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationWrapper;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationsManager;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.locations.utils.LocationUtils;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.listeners.MyOnZoomListener;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.listeners.ZoomButtonsClickListener;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.listeners.ZoomButtonsController;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.map.MyLocationProvider;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.map.sources.DoubleGISTileSource;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.map.sources.MTSTileSource;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.map.sources.DorneZaTileSource;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.map.sources.OSMTileSource;
import ru.dorneza.android.apps.mobileemployees.feature.messages.MessagesManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/**
 * Implements touch, custom zoom-button, preference and map listeners itself, so setupUX can
 * register and unregister this one object with each source.
 */
public class CheckinCurrentLocationDialogActivity extends FullscreenDialogActivity implements View.OnTouchListener,
        MyOnZoomListener, SharedPreferences.OnSharedPreferenceChangeListener, MapListener {

    /**
     * Bounds given to the map view and also used by fixedZoomLevel to clamp a stored zoom.
     */
    private static final double MAX_ZOOM_LEVEL = 21;
    private static final double MIN_ZOOM_LEVEL = 2;
    private static final float DEFAULT_SCALE_FACTOR = 1.0f;
    /**
     * Request code for launching the system location-settings screen from the GPS warning.
     */
    private static final int RESULT_CODE_FROM_LOCATION_PREFERENCES = 1;

    /**
     * Static, so once Play services are reported unavailable the check is skipped for the rest of
     * the process.
     */
    private static boolean googlePlayWarningShowed;
    /**
     * Static, so follow mode outlives the activity instance. It starts true, so the first open
     * centers on the device. A touch sets it false, the my-location button sets it true, and
     * storeMapViewParams copies it from the overlay.
     */
    private static boolean sFollowLocation = true;

    ActivityCheckinFullscreenDialogBinding binding;

    /**
     * Per instance, so the GPS warning appears at most once per activity even though every
     * onResume checks.
     */
    private boolean mLocationWarningShowed = false;

    private MyCheckinLocationOverlay myLocationOverlay;

    /**
     * -1 makes the first setTileSource call after login install a source, unless the stored map
     * type is also -1.
     */
    private int currenType = -1;
    private ZoomButtonsClickListener zoomButtonsClickListener = null;
    /**
     * Cleared by any move or second pointer and reset on each ACTION_UP, so only a plain tap drops
     * a marker, not a drag or a pinch.
     */
    boolean isSingleTouch = true;
    /**
     * True once a tap has picked a point; the my-location button clears it. onConfirm uses it to
     * choose between a manual and an automatic check-in.
     */
    boolean isGeoPointSet = false;

    GeoPoint positionGeoPoint;

    /**
     * An application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required to start
     * from it.
     */
    public static void startActivity() {
        Intent intent = new Intent(MyApp.getAppContext(), CheckinCurrentLocationDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getAppContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before setContentView, so the inflated layout uses the night or day theme.
        setTheme(isNightModeEnabled() ? R.style.AppTheme_Dark : R.style.AppTheme_Light);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_checkin_fullscreen_dialog);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // setupUI must run before setupUX or restoreMapViewParams, because it creates
        // myLocationOverlay, which both use.
        zoomButtonsClickListener = new ZoomButtonsController();
        currenType = -1;
        setupUI();
        // Gives an initial zoom. Centering on the device follows only when follow mode is on.
        zoomToHomeRegion();

        if (sFollowLocation) {
            myLocationOverlay.enableFollowLocation();
            moveToMyLocation(false);
        }
    }

    @Override
    public void onStart() {
        Log.called();
        super.onStart();
        setupUX(true);
    }

    @Override
    public void onResume() {
        Log.called();
        super.onResume();
        // Tiles are chosen before the view is restored, and the alerts come last so they show over
        // the positioned map.
        setTileSource();
        restoreMapViewParams();
        showLocationEnabledAlerts();
    }

    @Override
    public void onPause() {
        super.onPause();
        storeMapViewParams();
    }

    @Override
    public void onStop() {
        super.onStop();
        setupUX(false);
    }

    /**
     * Any touch turns follow mode off for this and later instances. A single tap is an ACTION_UP
     * with no MOVE or POINTER_DOWN before it. It is turned into a map point, the map animates
     * there, and the marker is replaced. Returning false lets the map still handle pan and pinch
     * gestures.
     */
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        zoomButtonsClickListener.onMapTouched();
        myLocationOverlay.disableFollowLocation();
        sFollowLocation = false;
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            isSingleTouch = false;
        }

        if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
            isSingleTouch = false;

        if (event.getActionMasked() ==  MotionEvent.ACTION_UP) {

            if (isSingleTouch) {
                isGeoPointSet = true;
                // Converts view pixel coordinates to a map point using the current projection.
                GeoPoint loc = (GeoPoint) binding.mapView.getProjection().fromPixels((int) event.getX(), (int) event.getY());
                positionGeoPoint = loc;
                moveToTheLocation(loc, true);
                addMapObject(loc);
            }
            isSingleTouch = true;
        }
        return false;
    }

    @Override
    public void onZoomInClicked() {
        zoomIn();
    }

    @Override
    public void onZoomOutClicked() {
        zoomOut();
    }

    /**
     * Returning true marks scroll and zoom events as handled; nothing else is done with them.
     */
    @Override
    public boolean onScroll(ScrollEvent scrollEvent) {
        return true;
    }

    @Override
    public boolean onZoom(ZoomEvent zoomEvent) {
        return true;
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("map_filter")) {
        }
    }

    /**
     * Overlay order matters: the scale bar is added first and the location overlay second, so a
     * tapped marker is always the third overlay.
     */
    private void setupUI() {
        binding.mapView.setTilesScaledToDpi(true);
        binding.mapView.setTilesScaleFactor(DEFAULT_SCALE_FACTOR);

        // The built-in zoom controls are hidden; the layout's own buttons work through
        // zoomButtonsClickListener.
        binding.mapView.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.NEVER);
        binding.mapView.setMinZoomLevel(MIN_ZOOM_LEVEL);
        binding.mapView.setMaxZoomLevel(MAX_ZOOM_LEVEL);

        final ScaleBarOverlay scaleBarOverlay = new ScaleBarOverlay(binding.mapView);
        // With bottom alignment off, the scale bar sits at the top, offset 20 by 20 pixels.
        scaleBarOverlay.setAlignBottom(false);
        scaleBarOverlay.setScaleBarOffset(20, 20);
        binding.mapView.getOverlays().add(scaleBarOverlay);

        myLocationOverlay = new MyCheckinLocationOverlay(new MyLocationProvider(), binding.mapView);
        Bitmap icon = getBitmap(R.drawable.ic_my_location);
        if (icon != null) {
            // The same bitmap serves as both the person icon and the direction arrow.
            myLocationOverlay.setDirectionArrow(icon, icon);
        }
        myLocationOverlay.setDrawAccuracyEnabled(true);
        // After the first GPS fix, restoreMapViewParams runs again so the view snaps to the new
        // fix. Posting it to the main looper with a 100 ms delay keeps the map calls on the UI
        // thread.
        myLocationOverlay.runOnFirstFix(() -> {
            SystemUtils.runOnMainLooperDelayed(() -> {
                restoreMapViewParams();
            }, 100L);
        });

        binding.mapView.getOverlays().add(myLocationOverlay);
    }

    /**
     * Renders a drawable at its intrinsic size into an ARGB_8888 bitmap, which also works for
     * vector drawables. Bitmap.createBitmap throws if either size is zero or negative.
     */
    private Bitmap getBitmap(int drawableRes) {
        Drawable drawable = getResources().getDrawable(drawableRes);
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Pairs each registration with its removal: true is passed from onStart and false from onStop,
     * so no listener or location updates stay active while the activity is stopped.
     */
    private void setupUX(boolean add) {
        if (add) {
            getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            myLocationOverlay.enableMyLocation();
            binding.mapView.addMapListener(this);
            zoomButtonsClickListener.attachToButtons(this, binding.zoomButtonsLay, binding.zoomInButton, binding.zoomOutButton);
            zoomButtonsClickListener.onMapTouched();
        } else {
            getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            myLocationOverlay.disableMyLocation();
            binding.mapView.removeMapListener(this);
            zoomButtonsClickListener.detachFromButtons();
        }
        binding.mapView.setMultiTouchControls(add);
        binding.mapView.setOnTouchListener(add ? this : null);
        // The my-location button drops any manual marker, zooms by GPS accuracy, animates to the
        // device and turns follow mode back on.
        binding.myLocationButton.setOnClickListener(add ? v -> {
            isGeoPointSet = false;
            // Only a marker makes the list three long, because setupUI adds two overlays.
            if (binding.mapView.getOverlays().size() == 3)
                binding.mapView.getOverlays().remove(binding.mapView.getOverlays().size() - 1);

            zoomToAccuracy();
            moveToMyLocation(true);
            sFollowLocation = true;
            myLocationOverlay.enableFollowLocation();
        } : null);
    }

    /**
     * Title empty and snippet null; only the marker drawable is shown.
     */
    private OverlayItem createOverlayItem(GeoPoint geoPoint) {
        OverlayItem overlayItem = new OverlayItem("", null, geoPoint);
        overlayItem.setMarker(AppCompatResources.getDrawable(this, R.drawable.ic_my_place));
        return overlayItem;
    }

    /**
     * Removes any earlier marker first, so at most one tapped point is on the map. The icon
     * overlay gets no gesture listener.
     */
    private void addMapObject(GeoPoint geoPoint) {
        ArrayList<OverlayItem> items = new ArrayList<>();
        if (binding.mapView.getOverlays().size() == 3)
            binding.mapView.getOverlays().remove(binding.mapView.getOverlays().size() - 1);
        items.add(createOverlayItem(geoPoint));
        binding.mapView.getOverlays().add(new ItemizedIconOverlay(binding.mapView.getContext(), items, null));
    }


    /**
     * Does nothing before login, because the tile URL comes from the session. The source is
     * rebuilt only when the stored map type has changed. Type 2 gives DoubleGIS, type 3 gives OSM,
     * and any other value gives MTS; for example, a change from 1 to 3 installs an OSMTileSource.
     */
    private void setTileSource() {
        Session session = getUserSession();
        if (!session.isLoggedIn()) {
            return;
        }
        if (currenType != Preferences.getMapType()) {
            currenType = Preferences.getMapType();
            DorneZaTileSource tileSource = (currenType == 2) ? new DoubleGISTileSource(session.getAuthInfo().mapUrl) : (currenType == 3) ? new OSMTileSource(session.getAuthInfo().mapUrl)
                    : new MTSTileSource(session.getAuthInfo().mapUrl);
            binding.mapView.setTileSource(tileSource);
            binding.mapView.invalidate();
        }
    }

    /**
     * Without follow mode, the view returns to the saved zoom and center. With follow mode, it
     * zooms by accuracy and centers on the device, and any exception is ignored.
     */
    private void restoreMapViewParams() {
        if (!sFollowLocation) {
            zoomToLastKnown();
            moveToLastKnown(false);
        } else {
            myLocationOverlay.enableFollowLocation();
            try {
                zoomToAccuracy();
                moveToMyLocation(false);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Saves only meaningful values. The zoom is truncated to an int and kept only if above 0, so
     * 14.7 is stored as 14. The center is kept only if both latitude and longitude are positive:
     * 55.75, 37.61 is saved, but -33.9, 151.2 is not.
     */
    private void storeMapViewParams() {
        sFollowLocation = myLocationOverlay.isFollowLocationEnabled();

        int zoom = (int) binding.mapView.getZoomLevelDouble();
        if (zoom > 0) {
            Preferences.setMapLastZoomLevel(zoom);
        }

        IGeoPoint geoPoint = getMapCenterPoint();
        if (geoPoint != null && geoPoint.getLatitude() > 0 && geoPoint.getLongitude() > 0) {
            Preferences.setMapLastLatitude(geoPoint.getLatitude());
            Preferences.setMapLastLongitude(geoPoint.getLongitude());
        }
    }

    private void showLocationEnabledAlerts() {
        if (!mLocationWarningShowed && !LocationUtils.isGpsProviderAvailable(this)) {
            // On KitKat and later the message asks for fine location; on earlier versions it asks
            // for GPS.
            int messageResId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? R.string.info_enable_fine_location_message : R.string.info_enable_gps_location_message;
            new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                    .setTitle(R.string.dialog_warning_title)
                    .setMessage(messageResId)
                    .setPositiveButton(R.string.settings, (dialog, which) ->
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), RESULT_CODE_FROM_LOCATION_PREFERENCES))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create().show();
            mLocationWarningShowed = true;
        }

        if (!googlePlayWarningShowed && !PlayServicesUtils.isGooglePlayServicesAvailable(this, this)) {
            googlePlayWarningShowed = true;
        }
    }

    /**
     * Without an accuracy value, this falls back to the stored zoom. The swallowed exception keeps
     * a bad span from crashing onResume.
     */
    private void zoomToAccuracy() {
        LocationWrapper locationWrapper = getManagers().getLocationsManager().getLastLocation();
        if (locationWrapper != null && locationWrapper.location.hasAccuracy()) {
            try {
                float accuracy = locationWrapper.location.getAccuracy();
                // The factor works out to accuracy times 60. For example, 50 m of accuracy gives
                // 3000, passed as both spans to zoomToSpan, which takes spans in millionths of a
                // degree.
                int zoomTo = (int) ((double) accuracy * 1e-5d * 6000000.0);
                binding.mapView.getController().zoomToSpan(zoomTo, zoomTo);
            } catch (Exception e) {
                // ignore
            }
        } else {
            zoomToLastKnown();
        }
    }

    /**
     * A stored zoom of 0 is treated as nothing saved, so the home-region zoom from server
     * preferences is used. Otherwise the value is clamped: 25 becomes 21 and 1 becomes 2.
     */
    private void zoomToLastKnown() {
        double storedZoom = Preferences.getMapLastZoomLevel();
        if (storedZoom == 0) {
            zoomToHomeRegion();
        } else {
            zoomToTheLevel(fixedZoomLevel(storedZoom));
        }
    }

    private void zoomToHomeRegion() {
        try {
            zoomToTheLevel(Preferences.Server.getHomeRegionZoom());
        } catch (Exception e) {
            // ignore
        }
    }

    private void zoomToTheLevel(double zoom) {
        try {
            binding.mapView.getController().setZoom(zoom);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * canZoomIn and canZoomOut keep the buttons inside the min and max zoom set in setupUI.
     */
    private void zoomIn() {
        try {
            if (binding.mapView.canZoomIn()) {
                binding.mapView.getController().zoomIn();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    private void zoomOut() {
        try {
            if (binding.mapView.canZoomOut()) {
                binding.mapView.getController().zoomOut();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Animate pans smoothly; otherwise setCenter jumps. Errors are ignored so that positioning
     * never stops the lifecycle.
     */
    private void moveToTheLocation(GeoPoint geoPoint, boolean animate) {
        try {
            if (animate) {
                binding.mapView.getController().animateTo(geoPoint);
            } else {
                binding.mapView.getController().setCenter(geoPoint);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Without any location fix, this falls back to the home-region center.
     */
    private void moveToMyLocation(boolean animate) {
        LocationWrapper locationWrapper = getManagers().getLocationsManager().getLastLocation();
        if (locationWrapper != null) {
            moveToTheLocation(new GeoPoint(locationWrapper.location), animate);
        } else {
            moveToHomeRegion(animate);
        }
    }

    /**
     * Uses the same positive-coordinates rule as storeMapViewParams. The home-region fallback
     * never animates, whatever the flag says.
     */
    private void moveToLastKnown(boolean animate) {
        double latitude = Preferences.getMapLastLatitude();
        double longitude = Preferences.getMapLastLongitude();
        if (latitude > 0 && longitude > 0) {
            moveToTheLocation(new GeoPoint(latitude, longitude), animate);
        } else {
            moveToHomeRegion(false);
        }
    }

    private void moveToHomeRegion(boolean animate) {
        moveToTheLocation(new GeoPoint(Preferences.Server.getHomeRegionLat(), Preferences.Server.getHomeRegionLon()), animate);
    }

    private double fixedZoomLevel(double storedZoom) {
        if (storedZoom > MAX_ZOOM_LEVEL) {
            return MAX_ZOOM_LEVEL;
        } else if (storedZoom < MIN_ZOOM_LEVEL) {
            return MIN_ZOOM_LEVEL;
        } else {
            return storedZoom;
        }
    }

    private IGeoPoint getMapCenterPoint() {
        return binding.mapView.getMapCenter();
    }

    /**
     * Recenters on the point that will be checked in, the tapped point or the device, before
     * asking for approval.
     */
    @Override
    protected void onConfirm() {
        super.onConfirm();
        if (isGeoPointSet) {
            moveToTheLocation(positionGeoPoint, true);
        } else {
            moveToMyLocation(true);
        }
        askForCheckin(isGeoPointSet);
    }

    /**
     * Returns silently when no managers are available. The chosen message text is what gets sent,
     * and the type is always 1.
     */
    private void askForCheckin(boolean isManual) {
        Managers managers = getManagers();
        if (managers == null) {
            return;
        }

        String message;
        message = isManual ? getString(R.string.fragment_checkins_manual_confirmation) : getString(R.string.fragment_checkins_checkin_dialog_msg);

        new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(R.string.fragment_object_checkin_dialog_title)
                .setMessage(R.string.fragment_checkins_checkin_dialog_msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener captures isManual, managers and message, which are fixed
                        // when the dialog is built.
                        doCheckin(isManual, managers.getMessagesManager(), managers.getLocationsManager(), 1, message);
                    }
                }).setNegativeButton(android.R.string.cancel, null).create().show();
    }

    /**
     * A device fix is required even for a manual check-in, and a mocked location blocks the
     * check-in. The manual case builds a Location from positionGeoPoint and sends it as a
     * Position. On success the activity returns RESULT_OK and finishes.
     */
    private void doCheckin(boolean isManual, MessagesManager messagesManager, LocationsManager locationsManager, int type, String message) {
        if (messagesManager == null || locationsManager == null) {
            return;
        }

        if (locationsManager.getLastLocation() == null) {
            ToastsUtils.showToast(this, getString(R.string.error_location_fix_failed));
            return;
        }
        if (locationsManager.isLocationMocking()) {
            Alerts.showLocationsMocking(this);
            return;
        }

        Log.i("post checkin for:" + type);
        if (isManual) {
            Location location = new Location("");
            location.setLongitude(positionGeoPoint.getLongitude());
            location.setLatitude(positionGeoPoint.getLatitude());
            location.setAltitude(positionGeoPoint.getAltitude());
            LocationWrapper loc = new LocationWrapper(location);
            messagesManager.sendMessageByPosition(message, null, null, new Position(loc));
        } else {
            messagesManager.sendMessage(message, null, null);
        }
        Alerts.showCheckinFinished(this);
        setResult(RESULT_OK, new Intent());
        finish();
    }

}
