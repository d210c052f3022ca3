/*
 * Drives a checkin screen in two modes chosen by the map object id in the arguments. With an id,
 * it loads that object, pins it on a map that does not pan or zoom, and shows its name, address
 * and distance. With no id, it pins the device's last fix and lets a single-finger tap move the
 * pin, as long as the tap lies within a distance of 5000 of that fix, while the map stays
 * pannable. The checkin button asks for confirmation, optionally runs the form activity, commits
 * the attachment container and sends its id as a message through MessagesManager. Attachments
 * picked from a bottom sheet are listed horizontally, with a chosen form as the first entry, and a
 * MessageCreatedEvent received while started shows the finished alert.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mapobjects.checkin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ExtraNotSpecifiedException;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ListenerNotImplementedException;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.ui.dialogs.BottomSheetActionsDialog;
import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.Alerts;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentObjectBinding;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.AttachmentForm;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.common.AttachmentFile;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.AttachmentsFragment;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.adapter.AttachmentsAdapter;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentFileViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationWrapper;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.locations.utils.LocationUtils;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.listeners.MultiGestureInterceptor;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.map.MyLocationProvider;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.map.sources.DoubleGISTileSource;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.map.sources.MTSTileSource;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.map.sources.DorneZaTileSource;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.map.sources.OSMTileSource;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.service.MapObjectService;
import ru.dorneza.android.apps.mobileemployees.feature.messages.MessagesManager;
import ru.dorneza.android.apps.mobileemployees.feature.messages.service.MessagesService;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.dao.MapObjectEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Takes the map view's raw touches itself as its OnTouchListener, and is added as the map's
 * MapListener only in own-location mode.
 */
public class CheckinFragment
        extends AttachmentsFragment
        implements View.OnTouchListener, MapListener
{
    //region ... Constants ...

    /* INTENT */
    private static String EXTRA_MAP_OBJECT_ID = "EXTRA_MAP_OBJECT_ID";

    /* REQUEST */
    public static final int REQUEST_FORM_SELECT = 8;
    /**
     * Request codes for SendFormForCheckinActivity: 8 brings back a chosen template id, and 9
     * reports a sent form, after which the checkin goes on; any other code is passed to the
     * superclass.
     */
    public static final int REQUEST_FORM_SEND = 9;

    /* UI */
    private static final int LAYOUT = R.layout.fragment_object;

    private static final float DEFAULT_SCALE_FACTOR = 1.0f;
    /**
     * Zoom bounds applied only in own-location mode; with the maximum of 21, the own-location zoom
     * in updateUI is (int)(21 / 1.3) = 16.
     */
    private static final double MIN_ZOOM_LEVEL = 2.0d;
    private static final double MAX_ZOOM_LEVEL = 21d;


    //endregion

    //region ... Controls ...

    private FragmentObjectBinding binding;

    //endregion

    //region ... Data ...

    private long mapObjectId;
    /**
     * Null until updateData delivers a result; in map-object mode updateUI is reached only after a
     * non-null result, and doCheckin and the confirmation dialog read the name from it.
     */
    private MapObjectEntity mapObject;
    /**
     * Starts in the unsubscribed state so the guard in updateData lets the first load through;
     * while a load is live, further refreshes are dropped.
     */
    private Subscription mapObjectUpdateSubscription = Subscriptions.unsubscribed();

    /**
     * Pin layer backed by overlayItems: it holds the object's pin in map-object mode, or the
     * own-location pin that addOverlay replaces on each accepted tap.
     */
    private ItemizedIconOverlay mapItemsOverlay;
    /**
     * Blue-dot overlay, used only in own-location mode and created lazily in updateUI.
     */
    private MyLocationNewOverlay mLocationOverlay;
    private List<OverlayItem> overlayItems = new ArrayList<>(1);
    /**
     * Gesture detector that onTouch feeds every event; created in onCreateView and cleared in
     * onDetach.
     */
    private MultiGestureInterceptor interceptor;

    /**
     * Chosen form template id, -1 when none. A positive value adds the form entry to the list and
     * sends a confirmed checkin through the form activity first, and -1 makes the form menu item
     * visible again.
     */
    private long formTemplateId = -1;
    /**
     * Set on a one-finger ACTION_DOWN and cleared by any move or second pointer, so ACTION_UP
     * places a pin only for a tap that did not drag.
     */
    private boolean isSetOverlayAllowed = false;
    /**
     * Set once addOverlay accepts a tap; from then on doCheckin sends the tapped point instead of
     * the latest fix.
     */
    private boolean isCustomLocationSet = false;

    private MessagesManager messagesManager;

    /**
     * Own-location pin point: seeded in onCreate from the last fix, if there is one, and replaced
     * only by taps that addOverlay accepts; updateUI centres the map on it.
     */
    private IGeoPoint customLocationPoint = null;

    private MapObjectService mapObjectService;

    /**
     * Created in onCreate rather than onCreateView, so with the retained instance the list
     * outlives view recreation and is rebound to each new RecyclerView.
     */
    private AttachmentsAdapter attachmentsAdapter;

    //endregion

    //region ... Creating ...

    public static CheckinFragment newInstance(final long mapObjectId) {
        // A negative id gives own-location mode; single-image selection is requested under
        // EXTRA_IMAGE_SELECTION_TYPE.
        final Bundle args = new Bundle();
        args.putLong(EXTRA_MAP_OBJECT_ID, mapObjectId);

        args.putInt("EXTRA_IMAGE_SELECTION_TYPE", IMAGE_SELECTION_TYPE_SINGLE);

        final CheckinFragment fragment = new CheckinFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // The host activity must implement BaseFragment.Listener; any other host fails at attach
        // time with ListenerNotImplementedException.
        if (!(context instanceof BaseFragment.Listener)) {
            throw new ListenerNotImplementedException(context, BaseFragment.Listener.class);
        } else {
            setListener((BaseFragment.Listener) context);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance is not recreated on configuration changes, so fields such as the
        // chosen template and the tapped point survive a rotation while the views are rebuilt.
        setRetainInstance(true);

        final Bundle extras = getArguments();
        // A missing bundle or key yields -1, which selects own-location mode.
        mapObjectId = (extras != null) ? extras.getLong(EXTRA_MAP_OBJECT_ID, -1) : -1;

        attachmentsAdapter = new AttachmentsAdapter();

        // Only own-location mode needs a starting point, and it is the last known fix at creation
        // time.
        if (mapObjectId < 0) {
            LocationWrapper lastLocation =  getManagers().getLocationsManager().getLastLocation();

            if (lastLocation != null) {
                customLocationPoint = new GeoPoint(lastLocation.location.getLatitude(), lastLocation.location.getLongitude());
            }
        }

        messagesManager = getManagers().getMessagesManager();
        mapObjectService = new MapObjectService(getUserSession());
    }

    //endregion

    //region ... Creating views ...

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LAYOUT, container, false);

        binding.mapView.setTilesScaleFactor(DEFAULT_SCALE_FACTOR);
        binding.mapView.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.NEVER);
        // The fragment sees every raw touch first, and what onTouch returns decides whether the
        // map itself gets to pan and zoom.
        binding.mapView.setOnTouchListener(this);

        // A positive id takes the object-pin layer; every other id takes the own-location layer
        // together with zoom limits, the map listener and multi-touch.
        if (mapObjectId > 0) {
            // Слой с маркером одной отметки
            mapItemsOverlay = new ItemizedIconOverlay<>(overlayItems,
                    AppCompatResources.getDrawable(getContext(), R.drawable.ic_pin), null, getActivity());
        } else {
            // Слой с маркером собственной геопозиции или точки, выбранной на карте
            mapItemsOverlay = new ItemizedIconOverlay<>(overlayItems,
                    AppCompatResources.getDrawable(getContext(), R.drawable.ic_my_place), null, getActivity());
            // With no last fix there is no point for the pin yet: a tap places it once a fix comes.
            if (customLocationPoint != null) {
                final OverlayItem overlayItem = new OverlayItem("", "", customLocationPoint);
                mapItemsOverlay.addItem(overlayItem);
            }

            // Установка минимального уровня масштабирования
            binding.mapView.setMinZoomLevel(MIN_ZOOM_LEVEL);
            // Установка максимального уровня масштабирования
            binding.mapView.setMaxZoomLevel(MAX_ZOOM_LEVEL);
            // Событие на прокрутку перемещение карты
            binding.mapView.addMapListener(this);
            // Поддержка нажатия на две точки карты
            binding.mapView.setMultiTouchControls(true);
            // Подстройка масштаба карты под размер точки (пикселя на экране мобильного устройства)
            binding.mapView.setTilesScaledToDpi(true);
        }
        // The pin layer is added before the location overlay that updateUI adds, so that overlay
        // is drawn above it.
        binding.mapView.getOverlays().add(mapItemsOverlay);

        binding.checkinButton.setOnClickListener(view -> checkinButtonClicked());

        // Relies on the layout giving the RecyclerView a LinearLayoutManager; the cast makes it
        // horizontal.
        LinearLayoutManager inputLayoutManager = (LinearLayoutManager) binding.attachments.getLayoutManager();
        inputLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.attachments.setItemAnimator(new DefaultItemAnimator());
        binding.attachments.setAdapter(attachmentsAdapter);
        attachmentsAdapter.notifyDataSetChanged();

        binding.attachButton.setOnClickListener(view -> showAttachmentSelectDialog());

        // Pull-to-refresh forces a remote reload; in own-location mode updateData only stops the
        // spinner.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> updateData(BaseService.SOURCE_REMOTE));

        interceptor = new MultiGestureInterceptor();
        interceptor.create(getContext().getApplicationContext());

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Events arrive only between onStart and onStop, so a MessageCreatedEvent posted while the
        // fragment is stopped shows no alert.
        registerEventBus();

        // A negative id has nothing to load, so the screen is drawn straight away; otherwise
        // updateUI runs from the load's result.
        if (mapObjectId > -1) {
            updateData(BaseService.SOURCE_FIRST);
        } else {
            updateUI();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        unregisterEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the list and cancels a running load so its callbacks stop touching the views.
        attachmentsAdapter.clear();
        RxUtils.unsubscribe(mapObjectUpdateSubscription);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        setListener(null);

        if (interceptor != null) {
            interceptor.clear();
        }
    }

    @Override
    public void onFileAttached(final ArrayList<AttachmentFile> fileList) {
        // Rebuilds the whole list from the container instead of appending fileList.
        Log.called();

        updateAttachmentsView();
    }

    @Override
    public void showProgress(final boolean show) {
        binding.swipeRefreshLayout.setRefreshing(show);
    }

    //endregion

    //region ... Activity results ...

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == REQUEST_FORM_SELECT && resultCode == Activity.RESULT_OK) {
            // A successful selection must carry a template id; -1 means the extra is missing, and
            // that throws.
            formTemplateId = data.getLongExtra("EXTRA_TEMPLATE_ID", -1L);

            if (formTemplateId == -1L) {
                throw new ExtraNotSpecifiedException("EXTRA_TEMPLATE_ID");
            }

            // Rebuilding puts the form entry first, and the non-default id hides the form menu
            // item.
            updateAttachmentsView();

        } else if (requestCode == REQUEST_FORM_SEND && resultCode == Activity.RESULT_OK) {
            // The form was sent, so the checkin continues with the container commit; the list is
            // cleared now, and doCheckin clears it again once the message is sent.
            setAttachments();
            attachmentsAdapter.clear();
            attachmentsAdapter.notifyDataSetChanged();

        } else {
            // Cancelled results and all other request codes go to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //endregion

    //region ... Handling map view events ...

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Tap-to-pin exists only in own-location mode. DOWN then UP with no MOVE places a pin,
        // while DOWN, MOVE, UP or a second finger places none, so pans and pinches never move the
        // pin.
        if (mapObjectId < 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Swipe refresh is off while a finger is on the map, so a downward pan does
                    // not start a reload; UP turns it back on.
                    binding.swipeRefreshLayout.setEnabled(false);
                    isSetOverlayAllowed = true;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    isSetOverlayAllowed = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    isSetOverlayAllowed = false;
                    break;
                case MotionEvent.ACTION_UP:
                    binding.swipeRefreshLayout.setEnabled(true);
                    if (isSetOverlayAllowed) {
                        addOverlay(event);
                    }
                    isSetOverlayAllowed = false;
                    break;
                default:

            }
        }

        // Every event also reaches the gesture detector, in both modes.
        interceptor.getDetector().onTouchEvent(event);

        // Returning true in map-object mode consumes the touch, so the map cannot be dragged or
        // zoomed away from the pin; returning false lets the map handle gestures in own-location
        // mode.
        return (mapObjectId > -1);
    }


    @Override
    public boolean onScroll(ScrollEvent event) {
        // Both map callbacks do nothing with the event and return true.
        return true;
    }

    @Override
    public boolean onZoom(ZoomEvent event) {
        return true;
    }


    //endregion

    //region ... Event listeners ...

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagesService.MessageCreatedEvent event) {
        // Runs on the main thread as the annotation requests; the handler does not filter, so any
        // created message triggers the alert.
        Log.d("MessagesService.MessageCreatedEvent");
        Alerts.showCheckinFinished(getContext());
    }

    //endregion

    //region ... Map overlays ...

    private void addOverlay(MotionEvent event) {
        // The tapped point is stored only once the checks below accept it, so an ignored tap keeps
        // the pin and the point that the checkin sends.
        final IGeoPoint tappedPoint = binding.mapView.getProjection().fromPixels((int) event.getX(), (int) event.getY());

        // A tap is judged against a known fix; without one the tap is ignored.
        LocationWrapper lastLocation =  getManagers().getLocationsManager().getLastLocation();

        if (lastLocation == null) {
            return;
        }

        float distance = LocationUtils.distanceBetween(lastLocation.location.getLatitude(), lastLocation.location.getLongitude(),
                tappedPoint.getLatitude(), tappedPoint.getLongitude());
        // Written as !(distance <= 5000) so that a NaN distance is rejected too; for example, a
        // tap 4999 away is accepted and one 5001 away is dropped.
        if (!(distance <= 5000)) {
            return;
        }

        // Removes the last item, the previous pin, so the layer keeps a single pin instead of
        // growing with each tap.
        if (mapItemsOverlay.size() > 0) {
            mapItemsOverlay.removeItem(mapItemsOverlay.size() - 1);
        }
        customLocationPoint = tappedPoint;
        GeoPoint pinPoint = new GeoPoint(customLocationPoint.getLatitude(), customLocationPoint.getLongitude());
        OverlayItem overlayItem = new OverlayItem("", "", pinPoint);
        mapItemsOverlay.addItem(overlayItem);

        // Redraws so the moved pin appears at once.
        binding.mapView.invalidate();

        isCustomLocationSet = true;
    }

    //endregion

    //region ... Loading data ...

    private void updateData(final int action) {
        // Drops the call while an earlier load is still subscribed, so a pull-to-refresh during
        // the first load does not start a second request.
        if (!RxUtils.isUnsubscribed(mapObjectUpdateSubscription)) {
            return;
        }

        // Own-location mode has nothing to fetch, so it only stops a spinner the swipe may have
        // started.
        if (mapObjectId < 0) {
            binding.swipeRefreshLayout.setRefreshing(false);
            return;
        }

        // The action picks the source, SOURCE_FIRST from onStart or SOURCE_REMOTE from a swipe.
        // The work runs on IO with results on the main thread, and errors are only logged, leaving
        // the views hidden.
        mapObjectUpdateSubscription = mapObjectService.getMapObject(mapObjectId, action)
                .compose(RxUtils.applyIOToMainThreadSchedulers())
                .doOnSubscribe(() -> {
                    Log.d("doOnSubscribe");

                    // Everything object-specific is hidden until a result arrives, and the map
                    // stays INVISIBLE unless updateUI later finds auth info.
                    binding.mapView.setVisibility(View.INVISIBLE);
                    binding.title.setVisibility(View.GONE);
                    binding.address.setVisibility(View.GONE);
                    binding.description.setVisibility(View.GONE);
                    binding.distance.setVisibility(View.GONE);
                    binding.checkinButton.setVisibility(View.GONE);
                    binding.swipeRefreshLayout.setRefreshing(true);
                })
                .doOnUnsubscribe(() -> {
                    Log.d("doOnUnsubscribe");

                    binding.swipeRefreshLayout.setRefreshing(false);
                })
                .subscribe(
                        mapObject -> {
                            this.mapObject = mapObject;
                            // A null result is stored but leaves the views hidden, because
                            // updateUI never runs with a null object.
                            if (mapObject == null) {
                                return;
                            }

                            updateUI();
                        },

                        e -> Log.e(e)
                );
    }

    //endregion

    //region ... Update UI ...

    private void updateUI() {
        Log.called();

        final Context context = getContext();
        // Skips when detached, since a load result can arrive after the fragment has left.
        if (!isAdded() || context == null) {
            return;
        }
        binding.title.setVisibility(View.VISIBLE);

        binding.checkinButton.setVisibility(View.VISIBLE);

        // Read once here: in map-object mode it only gates the distance line, and in own-location
        // mode it gates the centring.
        LocationWrapper lastLocation =  getManagers().getLocationsManager().getLastLocation();

        if (mapObjectId > -1) {
            binding.address.setVisibility(View.VISIBLE);

            // Отметка
            setTitle(mapObject.getName());
            binding.title.setText(mapObject.getName());
            binding.address.setText(mapObject.getAddress());

            // Zoom comes from the map's maximum: with a maximum of 21 it is (int)(21 / 1.8) = 11,
            // wider than the own-location zoom of 16.
            binding.mapView.getController().setZoom((int) (binding.mapView.getMaxZoomLevel() / 1.8d));

            // Without a fix the distance line stays hidden, as updateData left it.
            if (lastLocation != null) {
                final float distance = LocationUtils.distanceBetween(lastLocation.location.getLatitude(), lastLocation.location.getLongitude(),
                        mapObject.getLatitude(), mapObject.getLongitude());
                binding.distance.setText(TextFormatUtils.formatDistance(context, distance));
                binding.distance.setVisibility(View.VISIBLE);
            }
            // The layer is emptied first so that a reload replaces the pin rather than adding a
            // second one.
            mapItemsOverlay.removeAllItems();
            GeoPoint pinPoint = new GeoPoint(mapObject.getLatitude(), mapObject.getLongitude());
            OverlayItem items = new OverlayItem("", "", pinPoint);
            mapItemsOverlay.addItem(items);
            binding.mapView.invalidate();
            binding.mapView.getController().setCenter(pinPoint);
            binding.mapView.setTilesScaleFactor(DEFAULT_SCALE_FACTOR);
        } else {
            // Текущее место или место, выбранное на карте
            binding.title.setText(getResources().getString(R.string.fragment_checkins_mylocation_title));
            binding.address.setVisibility(View.GONE);
            binding.description.setVisibility(View.GONE);

            // With MAX_ZOOM_LEVEL at 21 this sets zoom (int)(21 / 1.3) = 16.
            binding.mapView.getController().setZoom((int) (binding.mapView.getMaxZoomLevel() / 1.3d));

            setTitle(getResources().getString(R.string.fragment_checkins_mylocation_title));
            // One MyLocationNewOverlay per map view: a new one only when this view does not hold it yet.
            if (!binding.mapView.getOverlays().contains(mLocationOverlay)) {
                mLocationOverlay = new MyLocationNewOverlay(new MyLocationProvider(), binding.mapView);
                mLocationOverlay.setDrawAccuracyEnabled(true);
                mLocationOverlay.enableMyLocation();
                binding.mapView.getOverlays().add(mLocationOverlay);
            }
            // Centres on the stored pin point rather than on the fresh fix, so a tapped point
            // stays in view when onStart runs updateUI again.
            if (lastLocation != null) {
                binding.mapView.getController().setCenter(customLocationPoint);
            }
            binding.mapView.invalidate();
        }

        final Session userSession = getUserSession();
        // The tile source and the map's visibility need the session's auth info, whose mapUrl
        // every source is built from; without it the map keeps its current visibility.
        if (userSession.hasAuthInfo()) {
            DorneZaTileSource dorneZaTileSource;
            // MAPTYPE_2GIS and MAPTYPE_OSM pick their own sources, and any other stored value
            // falls back to MTSTileSource.
            switch (Preferences.getMapType()) {
                case Preferences.MAPTYPE_2GIS:
                    dorneZaTileSource = new DoubleGISTileSource(userSession.getAuthInfo().mapUrl);
                    break;
                case Preferences.MAPTYPE_OSM:
                    dorneZaTileSource = new OSMTileSource(userSession.getAuthInfo().mapUrl);
                    break;
                default:
                    dorneZaTileSource = new MTSTileSource(userSession.getAuthInfo().mapUrl);
            }

            binding.mapView.setTileSource(dorneZaTileSource);

            binding.mapView.setVisibility(View.VISIBLE);
        }
    }

    //endregion

    //region ... Checkin ...

    private void setAttachments() {
        // Commits the current container on an IO thread and observes on the main thread, with the
        // spinner running meanwhile.
        getAttachmentsService().commitContainer(getAttachmentsContainer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> binding.swipeRefreshLayout.setRefreshing(true))
                .doOnUnsubscribe(() -> binding.swipeRefreshLayout.setRefreshing(false))
                .subscribe(containerId -> {
                    Log.d("containerId:" + containerId);

                    // A fresh container is installed before the message goes out, so files
                    // attached from now on go into a new container instead of the committed one.
                    setAttachmentsContainer(getAttachmentsService().newContainer(getContext()));

                    doCheckin(containerId);
                }, e -> {
                    // A failed commit shows the generic error and sends nothing; the container is
                    // not replaced, so the same files are still there for another try.
                    Log.e(e);
                    Alerts.showUnexpectedError(getContext());
                });
    }

    /**
     * Отображает диалоговое окно с подтверждением чекина.
     */
    private void checkinButtonClicked() {
        // The dialog needs an attached activity, so taps while detached are ignored.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        // A mocked location blocks the checkin entirely, and only the warning is shown.
        if (getManagers().getLocationsManager().isLocationMocking()) {
            Alerts.showLocationsMocking(getContext());
        } else {
            new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                    .setTitle(R.string.fragment_object_checkin_dialog_title)
                    .setMessage(mapObjectId > -1 ?
                            mapObject.getName() :
                            getResources().getString(R.string.fragment_checkins_checkin_dialog_msg))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // A positive template id sends the form first, and the
                            // REQUEST_FORM_SEND result then continues with setAttachments;
                            // otherwise the container is committed right away.
                            if (formTemplateId > 0) {
                                sendFormForCheckin();
                            } else {
                                setAttachments();
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                    .show();
        }
    }

    private void sendFormForCheckin() {
        // Opens the form activity in send mode with the chosen template; only RESULT_OK continues
        // the checkin.
        Intent intent = new Intent(getActivity(), SendFormForCheckinActivity.class);
        intent.putExtra("EXTRA_MODE", SendFormForCheckinActivity.MODE_FORM_SEND);
        intent.putExtra("EXTRA_TEMPLATE_ID", formTemplateId);
        startActivityForResult(intent, REQUEST_FORM_SEND);
    }

    /**
     * Выполняет чекин.
     */
    private void doCheckin(String containerId) {
        // Called from the commit callback, which can arrive after the fragment has left; then
        // nothing is sent.
        if (!isAdded()) {
            return;
        }

        Log.i("post checkin");

        if (mapObjectId > -1) {
            // Map-object mode sends a text naming the object together with the container id, with
            // no Position.
            final String text = getString(R.string.fragment_object_checkin_dialog_msg, mapObject.getName());

            messagesManager.sendMessage(text, containerId, null);
        } else {
            LocationWrapper lastLocation;

            // Own-location mode attaches a position: the accepted tapped point when one exists,
            // otherwise the latest fix at sending time.
            if (isCustomLocationSet) {
                Location location = new Location("");
                location.setLongitude(customLocationPoint.getLongitude());
                location.setLatitude(customLocationPoint.getLatitude());
                lastLocation = new LocationWrapper(location);
            } else {
                lastLocation =  getManagers().getLocationsManager().getLastLocation();
            }

            final String text = getResources().getString(R.string.fragment_checkins_checkin_dialog_msg);
            Position position = new Position(lastLocation);

            messagesManager.sendMessageByPosition(text, containerId, null, position);
        }

        // The list is emptied after sending; the container it showed was already replaced in
        // setAttachments.
        attachmentsAdapter.clear();
        attachmentsAdapter.notifyDataSetChanged();
    }

    //endregion

    //region ... Attachments ...

    /**
     * Показывает диалог выбора прилагаемого к отметке файла.
     */
    private void showAttachmentSelectDialog() {
        final BottomSheetActionsDialog dialog = BottomSheetActionsDialog.newInstance(R.menu.fragment_object_attach);

        dialog.setItemSelectedListener(new BottomSheetActionsDialog.Listener() {
            @Override
            public boolean onPrepareOptionsMenu(final Menu menu) {

                final PackageManager packageManager = getContext().getPackageManager();

                // The camera item is enabled when either a back or a front camera is reported.
                final boolean isCameraAvailable = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                        || packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
                menu.findItem(R.id.action_use_camera).setEnabled(isCameraAvailable);
                // The form item shows only while no template is chosen, so at most one form can be
                // attached.
                menu.findItem(R.id.action_send_form).setVisible(formTemplateId == -1L);

                return true;
            }

            @Override
            public boolean onOptionsItemSelected(final MenuItem menuItem) {
                final int id = menuItem.getItemId();

                if (id == R.id.action_use_camera) {
                    attachImageFromTestCamera(1);
                    return true;
                }

                if (id == R.id.action_select_image_file) {
                    attachFileFromStorage(ATTACHMENT_MIME_TYPE_IMAGE);
                    return true;
                }

                if (id == R.id.action_select_any_file) {
                    attachFileFromStorage(ATTACHMENT_MIME_TYPE_ANY);
                    return true;
                }

                if (id == R.id.action_send_form) {
                    // Form selection mode; the chosen template id comes back in onActivityResult
                    // under REQUEST_FORM_SELECT.
                    Intent intent = new Intent(getActivity(), SendFormForCheckinActivity.class);
                    intent.putExtra("EXTRA_MODE", SendFormForCheckinActivity.MODE_FORM_SELECT);
                    startActivityForResult(intent, REQUEST_FORM_SELECT);
                    return true;
                }

                // Any other item is reported as not handled.
                return false;
            }
        });

        // Shown only while attached and resumed; otherwise the button press opens nothing.
        if (isAdded() && getActivity() != null && isResumed()) {
            dialog.show(getActivity().getSupportFragmentManager(), dialog.getTag());
        }
    }

    /**
     * Обновляет список прилагаемых файлов.
     */
    private void updateAttachmentsView() {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        final AttachmentsAdapter adapter = attachmentsAdapter;
        if (adapter == null) {
            return;
        }

        // Rebuilt from scratch each time, with the form entry, if any, first and then each file of
        // the container in order; onDeleteClick relies on the form sitting at index 0.
        adapter.clear();

        if (formTemplateId > 0) {
            adapter.add(new AttachmentFileViewModel(getActivity(), new AttachmentForm(), onAttachmentAbstractViewModelListener));
        }

        for (AttachmentFile attachmentFile : getAttachmentsContainer()) {
            adapter.add(new AttachmentFileViewModel(getActivity(), attachmentFile, onAttachmentAbstractViewModelListener));
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Only deletion is acted on; MIME-type clicks and alert requests do nothing.
     */
    private AttachmentViewModelListener<AttachmentFile> onAttachmentAbstractViewModelListener =
            new AttachmentViewModelListener<AttachmentFile>() {
                @Override
                public void onDeleteClick(final AttachmentFile item) {
                    // The form entry is the AttachmentForm made in updateAttachmentsView; deleting
                    // it resets the template, so the form menu item reappears and a confirmed
                    // checkin skips the form activity.
                    if (item instanceof AttachmentForm) {
                        attachmentsAdapter.deleteItem(0);
                        formTemplateId = -1L;

                        updateAttachmentsView();
                    } else {
                        // The file is removed from the container itself, so it is no longer
                        // committed with the checkin.
                        getAttachmentsContainer().remove(item);

                        updateAttachmentsView();
                    }
                }

                @Override
                public void onItemWithMimeTypeClick(final AttachmentFile item, final String mimeType) {
                }

                @Override
                public void onShowAlertDialog(final String msgId) {
                }
            };

    /**
     * Base listener whose every callback is empty, so the anonymous listener above overrides only
     * what it needs; as an inner class it is bound to this fragment.
     */
    public abstract class AttachmentViewModelListener<T> implements AttachmentViewModel.Listener<T> {
        @Override
        public void onItemClick(final T item) {
        }

        @Override
        public void onDeleteClick(final T item) {

        }

        @Override
        public void onRequestPermission(final String... permissions) {
        }

        @Override
        public void onUpdateUI() {
        }

        @Override
        public void onShowWait(final boolean isWait) {
        }
    }

    //endregion
}
