/*
 * Shows tasks and nearby map objects as two marker overlays, plus an own-location overlay, on an
 * osmdroid map. onCreateView builds the map and overlays and centres them. onStart and onStop
 * attach and detach listeners, the event bus and the location overlay in pairs. onResume picks the
 * tile source and reloads. Every reload (resume, filter change, object or task cache events) goes
 * through updateData. updateData cancels the previous request of each layer, starts a new one on
 * the IO scheduler and rebuilds that overlay on the main thread. Tapping a marker fills the card
 * view, and a click on the card goes to the host's Listener.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mapobjects.mapobjects;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ListenerNotImplementedException;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentMapBinding;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationWrapper;
import ru.dorneza.android.apps.mobileemployees.feature.locations.utils.LocationUtils;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.CheckinAtCurrentLocation;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.MapObjectsManager;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.listeners.MyOnZoomListener;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.listeners.ZoomButtonsClickListener;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.listeners.ZoomButtonsController;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.map.MyLocationProvider;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.map.sources.DoubleGISTileSource;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.map.sources.DorneZaTileSource;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.map.sources.MTSTileSource;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.map.sources.OSMTileSource;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.service.MapObjectService;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.common.TaskUiUtils;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.service.TasksService;
import ru.dorneza.android.apps.mobileemployees.model.dao.MapObjectEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.Subscription;

/**
 * Map of the user's tasks (a balloon per status) and of the map objects around, as the map filter
 * (MapFiltersDialog) selects them. A tap on a marker shows its card; the card opens the object or
 * the task. The menu also checks in at the current location.
 */
public class MapFragment extends BaseFragment implements View.OnTouchListener, MyOnZoomListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The host activity must implement this, or onAttach throws. onMapObjectSelected receives an
     * object id and onItemSelected a task id, both parsed from the tapped marker's uid.
     */
    public interface Listener extends BaseFragment.Listener {
        void onMapObjectSelected(long mapObjectId);

        void onItemSelected(long taskId);
    }

    private static final int LAYOUT = R.layout.fragment_map;

    private static final double MAX_ZOOM_LEVEL = 21;
    private static final double MIN_ZOOM_LEVEL = 2;
    private static final float DEFAULT_SCALE_FACTOR = 1.0f;
    /**
     * Upper limit on the number of objects asked for in one query; it is passed to the service as
     * the count.
     */
    private static final int MAX_MAP_OBJECTS_COUNT = 500;

    private FragmentMapBinding binding;

    private MyLocationNewOverlay myLocationOverlay;
    private ItemizedIconOverlay<OverlayItem> tasksOverlay;
    private ItemizedIconOverlay<OverlayItem> objectsOverlay;
    /**
     * Receives map touches through onTouch and is attached to the layout's zoom buttons in
     * setupUX.
     */
    private final ZoomButtonsClickListener zoomButtonsClickListener = new ZoomButtonsController();

    /**
     * -1 never equals a stored map type, so the first setTileSource call installs a source.
     */
    private int currentMapType = -1;

    /**
     * Kept so that a newer query, or onStop, can cancel a request still in flight before its late
     * result overwrites the markers.
     */
    private Subscription tasksSubscription;
    private Subscription objectsSubscription;

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof Listener)) {
            throw new ListenerNotImplementedException(context, Listener.class);
        } else {
            setListener((Listener) context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LAYOUT, container, false);
        // A new view means a new map without the session's tile source; without the reset,
        // setTileSource in onResume would see an unchanged type and return early.
        currentMapType = -1;
        setupUI();
        // Runs before the first layout; until then updateMapObjects takes the centre from
        // myLocation, not from the map.
        moveToMyLocation();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The menu exists only while the fragment is started; onStop withdraws it.
        setHasOptionsMenu(true);
        registerEventBus();
        setupUX(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.fragment_map_title);
        // Called on every resume, so a change to the stored map type is applied whenever the
        // fragment comes back to the foreground.
        setTileSource();
        // Runs after the tile source is set, reloading both layers with the current filter.
        updateData();
    }

    @Override
    public void onStop() {
        super.onStop();
        setHasOptionsMenu(false);
        unregisterEventBus();
        setupUX(false);
        // Cancels queries in flight, so their results never reach the overlays of a stopped
        // fragment.
        RxUtils.unsubscribe(tasksSubscription);
        RxUtils.unsubscribe(objectsSubscription);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        setListener(null);
    }

    @Override
    protected Listener getListener() {
        return (Listener) super.getListener();
    }

    // region Menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_map, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.action_filter) {
            MapFiltersDialog.newInstance().show(getActivity().getSupportFragmentManager());
            return true;
        } else if (itemId == R.id.action_checkin) {
            new CheckinAtCurrentLocation().askForCheckin(this, getManagers(), CheckinAtCurrentLocation.CHECKIN_ON_MAP);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    // endregion

    // region Handlers
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, @Nullable String key) {
        // the map filter toggles this key on every save
        if (Preferences.MAP_FILTER.equals(key)) {
            updateData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapObjectsManager.ObjectsUpdateEvent event) {
        Log.d("MapObjectsManager.ObjectsUpdateEvent");
        updateData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TasksService.CacheUpdatedEvent event) {
        Log.d("TasksService.CacheUpdatedEvent");
        updateData();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch is reported to the zoom buttons controller. Returning false below keeps the
        // map's own gesture handling working.
        zoomButtonsClickListener.onMapTouched();
        // lets the map handle the gesture itself
        return false;
    }

    @Override
    public void onZoomInClicked() {
        // canZoomIn turns false at MAX_ZOOM_LEVEL (21), and canZoomOut at MIN_ZOOM_LEVEL (2), so
        // extra clicks at a limit do nothing.
        if (binding.mapView.canZoomIn()) {
            binding.mapView.getController().zoomIn();
        }
    }

    @Override
    public void onZoomOutClicked() {
        if (binding.mapView.canZoomOut()) {
            binding.mapView.getController().zoomOut();
        }
    }
    // endregion

    // region UI
    private void setupUI() {
        final Context context = getContext();

        // Tiles scale with screen density at factor 1. The built-in zoom buttons are hidden
        // because the layout has its own. The zoom is kept between 2 and 21 and starts at the
        // server's home region zoom.
        binding.mapView.setTilesScaledToDpi(true);
        binding.mapView.setTilesScaleFactor(DEFAULT_SCALE_FACTOR);
        binding.mapView.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.NEVER);
        binding.mapView.setMinZoomLevel(MIN_ZOOM_LEVEL);
        binding.mapView.setMaxZoomLevel(MAX_ZOOM_LEVEL);
        binding.mapView.getController().setZoom(Preferences.Server.getHomeRegionZoom());

        // Each overlay gets a default marker and its own MarkerListener. The boolean tells
        // showCard whether a tap opens a task or a map object. Task markers are later replaced by
        // a balloon per status in showTasks.
        tasksOverlay = new ItemizedIconOverlay<>(new ArrayList<>(),
                AppCompatResources.getDrawable(context, R.drawable.map_balloon_task_new),
                new MarkerListener(true), context);
        objectsOverlay = new ItemizedIconOverlay<>(new ArrayList<>(),
                AppCompatResources.getDrawable(context, R.drawable.ic_object),
                new MarkerListener(false), context);
        // The own-location overlay takes fixes from MyLocationProvider, that is from the app's
        // LocationsManager, and also draws the accuracy circle.
        myLocationOverlay = new MyLocationNewOverlay(new MyLocationProvider(), binding.mapView);
        myLocationOverlay.setDrawAccuracyEnabled(true);

        // Overlays draw in list order, so objects are at the bottom, tasks above them and the
        // own-location dot on top.
        binding.mapView.getOverlays().add(objectsOverlay);
        binding.mapView.getOverlays().add(tasksOverlay);
        binding.mapView.getOverlays().add(myLocationOverlay);

        // The card stays hidden until a marker is tapped.
        binding.mapObject.setVisibility(View.GONE);
    }

    /**
     * Called with true from onStart and false from onStop, so listeners come and go in pairs.
     */
    private void setupUX(boolean add) {
        if (add) {
            getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            // enableMyLocation starts MyLocationProvider, which registers it on the event bus;
            // disableMyLocation in the other branch stops it again.
            myLocationOverlay.enableMyLocation();
            zoomButtonsClickListener.attachToButtons(this, binding.zoomButtonsLay, binding.zoomInButton, binding.zoomOutButton);
            zoomButtonsClickListener.onMapTouched();
        } else {
            getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            myLocationOverlay.disableMyLocation();
            zoomButtonsClickListener.detachFromButtons();
        }
        // Map gestures, touch reporting and the my-location button are live only between onStart
        // and onStop; passing false removes them.
        binding.mapView.setMultiTouchControls(add);
        binding.mapView.setOnTouchListener(add ? this : null);
        binding.myLocationButton.setOnClickListener(add ? v -> moveToMyLocation() : null);
    }

    /**
     * Rebuilt only when the stored map type has changed; type 2 and type 3 have their own sources,
     * every other value falls back to the default. All of them use the session's map URL.
     */
    private void setTileSource() {
        final Session session = getUserSession();
        // The method returns early while the session has no auth info, because there is no map URL
        // yet; currentMapType is left unchanged, so the next resume tries again. It also returns
        // early when the stored type equals the installed one.
        if (!session.hasAuthInfo() || currentMapType == Preferences.getMapType()) {
            return;
        }
        currentMapType = Preferences.getMapType();
        final String mapUrl = session.getAuthInfo().mapUrl;
        final DorneZaTileSource tileSource = currentMapType == Preferences.MAPTYPE_2GIS ? new DoubleGISTileSource(mapUrl)
                : currentMapType == Preferences.MAPTYPE_OSM ? new OSMTileSource(mapUrl)
                : new MTSTileSource(mapUrl);
        binding.mapView.setTileSource(tileSource);
        // Forces a redraw with tiles from the new source.
        binding.mapView.invalidate();
    }

    private void moveToMyLocation() {
        binding.mapView.getController().setCenter(myLocation());
    }

    /** The last fix, else the home region's centre. */
    private GeoPoint myLocation() {
        // Used both for centring and as the query centre before the map's first layout.
        final LocationWrapper lastLocation = getManagers().getLocationsManager().getLastLocation();
        return lastLocation != null ?
                new GeoPoint(lastLocation.location) :
                new GeoPoint(Preferences.Server.getHomeRegionLat(), Preferences.Server.getHomeRegionLon());
    }

    /**
     * Shows the card of a tapped marker: its title, address and distance from the last fix; a tap on
     * the card opens the object or the task.
     */
    private void showCard(OverlayItem item, boolean isTask) {
        // The uid holds the entity id, set from it in showTasks or showMapObjects.
        final long id = Long.parseLong(item.getUid());
        final LocationWrapper lastLocation = getManagers().getLocationsManager().getLastLocation();
        String distance = null;
        // Without a fix, distance stays null and the card is shown without a distance.
        if (lastLocation != null) {
            final IGeoPoint point = item.getPoint();
            distance = TextFormatUtils.formatDistance(getContext(), LocationUtils.distanceBetween(
                    lastLocation.location.getLatitude(), lastLocation.location.getLongitude(),
                    point.getLatitude(), point.getLongitude()));
        }
        binding.mapObject.setTitle(item.getTitle());
        binding.mapObject.setAddress(item.getSnippet());
        binding.mapObject.setDistance(distance);
        binding.mapObject.setClickable(true);
        binding.mapObject.setOnClick(v -> {
            // The card can be clicked after onDetach has cleared the listener; the click is then
            // ignored.
            if (!hasListener()) {
                return;
            }
            if (isTask) {
                getListener().onItemSelected(id);
            } else {
                getListener().onMapObjectSelected(id);
            }
        });
        binding.mapObject.setVisibility(View.VISIBLE);
    }

    private class MarkerListener implements ItemizedIconOverlay.OnItemGestureListener<OverlayItem> {
        private final boolean isTask;

        MarkerListener(boolean isTask) {
            this.isTask = isTask;
        }

        @Override
        public boolean onItemSingleTapUp(int index, OverlayItem item) {
            // Returning true consumes the tap, so it is not passed on to the map or to the
            // overlays below.
            showCard(item, isTask);
            return true;
        }

        @Override
        public boolean onItemLongPress(int index, OverlayItem item) {
            // Long presses are not handled and pass on to the map.
            return false;
        }
    }
    // endregion

    // region Data
    private void updateData() {
        // Also reached from preference and event-bus callbacks. Without a host or a logged-in
        // session there is nothing to load into or load with.
        if (!isAdded()) {
            return;
        }
        final Session session = getUserSession();
        if (!session.isLoggedIn()) {
            return;
        }
        // The one filter drives both layers. They load independently, so a failure in one still
        // lets the other update.
        final TaskMapSelectCriteria criteria = Preferences.getTaskMapSelectCriteria(getContext());
        updateTasks(session, criteria);
        updateMapObjects(session, criteria);
    }

    private void updateTasks(Session session, TaskMapSelectCriteria criteria) {
        // Cancels before either branch, so an older, slower result cannot replace the empty list
        // or a newer one.
        RxUtils.unsubscribe(tasksSubscription);
        if (!criteria.showMapTasks) {
            // With the layer turned off in the filter, all task markers are cleared.
            showTasks(new ArrayList<>());
            return;
        }
        tasksSubscription = new TasksService(session)
                .getTasks(criteria, false, false)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .subscribe(this::showTasks, error -> {
                    // A NoSuchElementException is not logged. Every error, logged or not, ends
                    // with an empty task layer rather than stale markers.
                    if (!(error instanceof NoSuchElementException)) {
                        Log.e(error);
                    }
                    showTasks(new ArrayList<>());
                });
    }

    private void updateMapObjects(Session session, TaskMapSelectCriteria criteria) {
        RxUtils.unsubscribe(objectsSubscription);
        if (!criteria.showMapObjects) {
            showMapObjects(new ArrayList<>());
            return;
        }
        // the map applies its centre only at its first layout, after onResume: until then it reads 0, 0
        final IGeoPoint center = binding.mapView.isLayoutOccurred() ? binding.mapView.getMapCenter() : myLocation();
        // The service takes longitude before latitude. The radius comes from server settings, and
        // at most MAX_MAP_OBJECTS_COUNT (500) objects are asked for.
        objectsSubscription = new MapObjectService(session)
                .getMapObjects(center.getLongitude(), center.getLatitude(),
                        Preferences.Server.getMapObjectsMapRadius(), MAX_MAP_OBJECTS_COUNT, BaseService.SOURCE_FIRST)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .subscribe(this::showMapObjects, error -> {
                    // Same handling as for tasks: a NoSuchElementException is not logged, and any
                    // error empties the object layer.
                    if (!(error instanceof NoSuchElementException)) {
                        Log.e(error);
                    }
                    showMapObjects(new ArrayList<>());
                });
    }

    private void showTasks(List<TaskEntity> tasks) {
        // Results arrive on the main thread, possibly after the fragment was detached, when the
        // context would be gone.
        if (!isAdded()) {
            return;
        }
        // The overlay is rebuilt from scratch, so the given list replaces all task markers; an
        // empty list clears them.
        tasksOverlay.removeAllItems();
        for (TaskEntity task : tasks) {
            // A task without both coordinates cannot be placed and gets no marker.
            if (task.getLatitude() == null || task.getLongitude() == null) {
                continue;
            }
            final OverlayItem item = new OverlayItem(String.valueOf(task.getId()), task.getTitle(), task.getAddress(),
                    new GeoPoint(task.getLatitude(), task.getLongitude()));
            // The balloon comes from the task's status and replaces the overlay's default marker.
            item.setMarker(AppCompatResources.getDrawable(getContext(), TaskUiUtils.getStatusBalloonId(task.getStatus())));
            tasksOverlay.addItem(item);
        }
        binding.mapView.invalidate();
    }

    private void showMapObjects(List<MapObjectEntity> mapObjects) {
        if (!isAdded()) {
            return;
        }
        // Rebuilt from scratch like the task layer; objects keep the overlay's default icon.
        objectsOverlay.removeAllItems();
        for (MapObjectEntity mapObject : mapObjects) {
            objectsOverlay.addItem(new OverlayItem(String.valueOf(mapObject.getId()), mapObject.getName(),
                    mapObject.getAddress(), new GeoPoint(mapObject.getLatitude(), mapObject.getLongitude())));
        }
        binding.mapView.invalidate();
    }
    // endregion
}
