/*
 * Lists nearby map objects for check-in, nearest first, below a fixed "my location" entry, and
 * forwards a tapped row to the host activity's Listener. Data loads through MapObjectService
 * around the last known location in an Rx chain that runs on an io thread and delivers on the main
 * thread. mapObjectsUpdateSubscription allows one load at a time. The event bus is registered from
 * onStart to onStop: object updates reload the list, location updates reload it only when it is
 * empty, and a created message shows an alert. Swipe-to-refresh forces a fetch from the server.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mapobjects.checkin;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.BaseAppException;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ListenerNotImplementedException;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.Alerts;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.system.PlayServicesUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentCheckinsBinding;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationWrapper;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationsManager;
import ru.dorneza.android.apps.mobileemployees.feature.locations.utils.LocationUtils;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.MapObjectsManager;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.service.MapObjectService;
import ru.dorneza.android.apps.mobileemployees.feature.messages.service.MessagesService;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.dao.MapObjectEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckinsFragment extends BaseFragment {

    private static final int LAYOUT = R.layout.fragment_checkins;
    /**
     * Any result returning with this request code triggers a non-forced refresh, whatever the
     * result code.
     */
    private static final int RESULT_CODE_FROM_LOCATION_PREFERENCES = 1;

    private FragmentCheckinsBinding binding;
    private CheckinsAdapter adapter;
    private Subscription mapObjectsUpdateSubscription;

    // Visual
    private static boolean googlePlayWarningShowed;

    public CheckinsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment CheckinsFragment.
     */
    public static CheckinsFragment newInstance() {
        final CheckinsFragment fragment = new CheckinsFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement Listener, otherwise attaching throws and the fragment cannot be
        // shown.
        if (context instanceof Listener) {
            setListener((Listener) context);
        } else {
            throw new ListenerNotImplementedException(getContext(), Listener.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.fired();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.fired();
        // A new binding is made each time the view is created, while setupUI reuses the existing
        // adapter, so a loaded list survives view recreation.
        binding = DataBindingUtil.inflate(inflater, LAYOUT, container, false);
        setupUI();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        setHasOptionsMenu(true);
        registerEventBus();
        // The refresh listener is installed here and removed in onStop through setupUX(false), so
        // pulls act only while the fragment is started.
        setupUX(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.fragment_checkins_title);
        // A non-forced update reloads only when the list is empty, so resuming normally keeps the
        // current rows.
        updateUI(false);
        if (!googlePlayWarningShowed && !PlayServicesUtils.isGooglePlayServicesAvailable(getActivity(), getActivity())) {
            googlePlayWarningShowed = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        setHasOptionsMenu(false);
        unregisterEventBus();
        setupUX(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The load is cancelled only when the fragment is destroyed, so a load started before
        // onStop can still finish while stopped.
        RxUtils.unsubscribe(mapObjectsUpdateSubscription);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        setListener(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_CODE_FROM_LOCATION_PREFERENCES) {
            updateUI(false);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagesService.MessageCreatedEvent messageCreatedEvent) {
        Log.d("MessagesService.MessageCreatedEvent");
        Alerts.showCheckinFinished(getContext());
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationsManager.LocationUpdateEvent locationUpdateEvent) {
        // updateUI(false) reloads only an empty list; existing rows keep the distances from their
        // last bind.
        updateUI(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapObjectsManager.ObjectsUpdateEvent objectsUpdateEvent) {
        Log.d("MapObjectsManager.ObjectsUpdateEvent");
        // Unlike a location update, this always reloads (cache first) unless a load is already
        // running.
        onObjectsUpdateEvent();
    }

    //region UI and UX

    @Override
    protected Listener getListener() {
        return (Listener) super.getListener();
    }

    private void setupUI() {
        // The adapter starts empty (null items) and is created only once per fragment instance.
        if (adapter == null) {
            adapter = new CheckinsAdapter(
                    null,
                    this::onRecyclerViewItemClick);
        }
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setupUX(boolean isAdded) {
        // Refresh layout
        binding.swipeRefreshLayout.setOnRefreshListener(isAdded ? () -> {
            updateUI(true);
        } : null);
    }

    private void updateUI(boolean fullUpdate) {
        if (!isAdded()) {
            return;
        }

        // While a load is still subscribed the spinner stays on, for example after the view was
        // recreated mid-load.
        if (!RxUtils.isUnsubscribed(mapObjectsUpdateSubscription)) {
            binding.swipeRefreshLayout.setRefreshing(true);
        }

        updateEmptyLabel();

        // After a successful load the list always holds at least the my-location row, so only the
        // first load or a failed load (which clears the list) leads to a reload here.
        if (adapter.getItemCount() == 0 || fullUpdate) {
            updateData(fullUpdate);
        }
    }

    private void onObjectsUpdateEvent() {
        if (!isAdded()) {
            return;
        }

        // Reloads with a cache-first source even when rows are already shown.
        updateData(false);
    }

    //endregion

    public void onRecyclerViewItemClick(View v) {
        if (!isAdded() || getActivity() == null || v == null) {
            return;
        }
        Log.fired();
        // This can be NO_POSITION (-1) while the item animates out, so both bounds are checked.
        int selectedViewIndex = binding.recyclerView.getChildAdapterPosition(v);
        // Check if adapter has such object
        int itemCount = adapter.getItemCount();
        // Only indexes inside the list are accepted; a row tapped while animating out reports -1
        // and is ignored.
        if (selectedViewIndex < 0 || selectedViewIndex >= itemCount) {
            Log.w("selected item idx:" + selectedViewIndex + " >= adapter items count:" + itemCount);
            return;
        }
        // Go on
        CheckinsAdapter.ItemData item = adapter.getItemData(selectedViewIndex);
        // Every type other than my-location is treated as a map-object row, whose id is sent to
        // the listener.
        switch (item.type) {
            case CheckinsAdapter.ItemData.TYPE_MYLOCATION: {
                if (hasListener()) {
                    getListener().onCurrentLocationCheckin();
                }
                break;
            }
            default: {
                if (hasListener()) {
                    getListener().onMapObjectSelected(item.mapObject.getId());
                }
                break;
            }
        }
    }

    //region Data

    private void updateData(boolean fullUpdate) {
        if (!isAdded()) {
            return;
        }

        // Without a logged-in session or a context, no load starts and the spinner is left
        // unchanged.
        final Session userSession = getUserSession();
        if (!userSession.isLoggedIn()) {
            return;
        }
        final Context context = getContext();
        if (context == null) {
            return;
        }

        // Requests made while a load is running are dropped, not queued.
        if (!RxUtils.isUnsubscribed(mapObjectsUpdateSubscription)) {
            return;
        }

        // Read once before the chain starts; the comparator below also uses this same fix, so
        // sorting matches the location sent to the server.
        LocationWrapper lastLocation = getManagers().getLocationsManager().getLastLocation();

        mapObjectsUpdateSubscription =
            Observable.just(lastLocation)
                .flatMap(locationWrapper -> {
                    if (locationWrapper == null) {
                        // A missing fix is thrown inside flatMap, so it arrives at the
                        // subscriber's error handler, which clears the list and shows an alert.
                        throw new BaseAppException(context, R.string.error_location_fix_failed);
                    }
                    MapObjectService mapObjectService = new MapObjectService(userSession);
                    // Arguments are longitude then latitude, the configured check-in radius, and
                    // 500 as given. A forced update uses the remote source, otherwise
                    // SOURCE_FIRST. Service errors become an empty list, so a failed fetch shows
                    // only the my-location row and the "no objects" label.
                    return mapObjectService.getMapObjects(locationWrapper.location.getLongitude(),
                                                          locationWrapper.location.getLatitude(),
                                                          Preferences.Server.getMapObjectsCheckinRadius(),
                                                          500,
                                                          fullUpdate ? BaseService.SOURCE_REMOTE : BaseService.SOURCE_FIRST)
                            .onErrorReturn(error -> new ArrayList<>(0));
                })
                .map(list -> {
                    // Nearest first. Objects without a valid location sort toward the front.
                    Collections.sort(list, (lhs, rhs) -> {
                        Location lhsLocation = LocationUtils.location(lhs.getLatitude(), lhs.getLongitude());
                        Location rhsLocation = LocationUtils.location(rhs.getLatitude(), rhs.getLongitude());
                        if (lhsLocation == null || rhsLocation == null) {
                            // Example: lhs without a location and rhs with one returns -1, so lhs
                            // comes first; two objects without locations compare equal.
                            return lhsLocation == rhsLocation ? 0 : (lhsLocation == null ? -1 : 1);
                        }
                        // Orders by metres from the last fix: 120 m against 45 m compares
                        // positive, so rhs is placed first.
                        return Float.compare(lastLocation.location.distanceTo(lhsLocation), lastLocation.location.distanceTo(rhsLocation));
                    });
                    return list;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(objectEntities -> {
                    // The adapter list changes on the main thread and is notified right away.
                    adapter.clear();
                    // The my-location row is always added first, so updateEmptyLabel can read a
                    // count of 1 as no nearby objects.
                    adapter.add(CheckinsAdapter.ItemData.myLocation());
                    for (MapObjectEntity objectEntity : objectEntities) {
                        adapter.add(CheckinsAdapter.ItemData.mapObject(objectEntity));
                    }
                    adapter.notifyDataSetChanged();
                })
                .doOnSubscribe(() -> binding.swipeRefreshLayout.setRefreshing(true))
                .doOnUnsubscribe(() -> {
                    // Runs when the subscription ends after success or error, so the spinner and
                    // label are reset on both paths.
                    updateEmptyLabel();
                    binding.swipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                })
                .subscribe(
                        objectEntities -> {
                            // Nothing to do here
                        },
                        error -> {
                            Log.e(error);
                            // Clearing also removes the my-location row, so the count drops to 0,
                            // the location-fix label shows, and the next updateUI reloads.
                            adapter.clear();
                            updateEmptyLabel();
                            Alerts.showHumanErrorForThrowable(this, error);
                        });
    }

    //endregion

    //region Empty

    private void updateEmptyLabel() {
        // 0 items means no data was loaded; 1 means only the my-location row, so no objects were
        // found nearby; more hides the label.
        if (adapter.getItemCount() == 0) {
            setEmptyLabel(R.string.fragment_checkins_error_location_fix);
        } else if (adapter.getItemCount() == 1) {
            setEmptyLabel(R.string.fragment_checkins_no_objects_by_location);
        } else {
            setEmptyLabel(0);
        }
    }

    private void setEmptyLabel(@StringRes int resId) {
        // A resId of 0 hides the label, and the title is set only for a real string resource.
        binding.emptyListLabel.setVisibility(resId != 0);
        if (resId != 0) {
            binding.emptyListLabel.setTitle(getString(resId));
        }
    }

    //endregion

    public interface Listener extends BaseFragment.Listener {
        /**
         * Receives the database id of the tapped map object.
         */
        void onMapObjectSelected(long mapObjectId);
        void onCurrentLocationCheckin();
    }
}
