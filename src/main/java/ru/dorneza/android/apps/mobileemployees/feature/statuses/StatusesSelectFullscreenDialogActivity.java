/*
 * Fullscreen dialog that lets the user pick a new active status. It first reads the current active
 * status, then loads the status list and preselects the entry whose id matches; a swipe reloads
 * the list. Clicks only record a position. Confirming writes the status at that position with the
 * current time, last location and device info, posts ActiveStatusSelectedEvent for StatusesManager
 * and closes with RESULT_OK. Each Rx call keeps its Subscription in a field and is skipped while
 * the previous one is still subscribed.
 */
package ru.dorneza.android.apps.mobileemployees.feature.statuses;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.DeviceMonitorManager;
import ru.dorneza.android.apps.mobileemployees.common.ui.FullscreenDialogActivity;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.Alerts;
import ru.dorneza.android.apps.mobileemployees.common.util.containers.ThreePiece;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityStatusesSelectBinding;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.feature.statuses.service.StatusesService;
import ru.dorneza.android.apps.mobileemployees.model.dao.StatusEntity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatusesSelectFullscreenDialogActivity extends FullscreenDialogActivity implements StatusesSelectAdapter.Listener {

    ActivityStatusesSelectBinding binding;
    /**
     * Shows only names; statuses holds the entities in the same order, so one list position
     * indexes both.
     */
    StatusesSelectAdapter adapter = new StatusesSelectAdapter();
    private List<StatusEntity> statuses = new ArrayList<>();
    /**
     * Id of the status active when the dialog opened, or 0 when it has no id.
     */
    private long activeStatusId;
    /**
     * Position used by onConfirm, set from the preselection and then by item clicks.
     */
    private int selectedStatusPosition;
    private boolean isFirstRun = true;
    @Nullable
    private Subscription getActiveStatusSubscription;
    @Nullable
    private Subscription getStatusesSubscription;
    @Nullable
    private Subscription setActiveStatusSubscription;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final boolean isNightMode = isNightModeEnabled();

        // The theme is chosen before the content view is inflated, so the layout picks it up.
        setTheme(isNightMode ? R.style.AppTheme_Dark : R.style.AppTheme_Light);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_statuses_select);

        setDialogTitle(this.getText(R.string.activity_select_statuses_dialog_title));
        setSupportActionBar(findViewById(R.id.toolbar));

        binding.statusesSelectRV.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(this);
        binding.statusesSelectRV.setAdapter(adapter);
        binding.statusesSwipeRefresh.setOnRefreshListener(onRefreshListener);

        // The list load is chained after this read so the preselection can use activeStatusId.
        getActiveStatus();
    }

    private void getActiveStatus() {
        Log.fired();

        final Session userSession = getUserSession();
        if (!userSession.isLoggedIn()) return;

        if (!RxUtils.isUnsubscribed(getActiveStatusSubscription)) return;

        getActiveStatusSubscription = new StatusesService(userSession)
                .getActiveStatus(this, false, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getStatusId() == null) {
                        activeStatusId = 0;
                    } else {
                        activeStatusId = entity.getStatusId();
                    }

                    // The first load shows no progress and passes disableNetwork as true; a swipe
                    // passes the opposite values.
                    refreshStatuses(false, true);
                }, Log::e);
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshStatuses(true, false);
        }
    };

    private void refreshStatuses(boolean progress, boolean disableNetwork) {
        Log.fired();

        final Session userSession = getUserSession();
        if (!userSession.isLoggedIn()) return;

        if (!RxUtils.isUnsubscribed(getStatusesSubscription)) return;

        getStatusesSubscription = new StatusesService(userSession)
                .getStatuses(this, progress, disableNetwork)
                .map(statuses -> {
                    List<String> names = new ArrayList<>();
                    int position = 0;
                    // Stays 0 when no id matches, so the first entry is preselected. With ids 5,
                    // 7, 9 and an active id of 7 it ends at 1; with duplicate ids the last match
                    // wins.
                    int activeStatusIndex = 0;
                    for (StatusEntity statusEntity : statuses) {
                        if (statusEntity.getId().equals(activeStatusId)) {
                            activeStatusIndex = position;
                        }
                        position = position + 1;
                        names.add(statusEntity.getName());
                    }

                    return new ThreePiece<>(statuses, names, activeStatusIndex);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    statuses.clear();
                    statuses.addAll(pair.first);
                    selectedStatusPosition = pair.third;
                    // The selection is set before the list so the rebinding triggered by
                    // setStatusesList checks the right radio button.
                    adapter.setSelectableStatusId(pair.third);
                    adapter.setStatusesList(pair.second);
                    // The refresh spinner is stopped on both success and error.
                    binding.statusesSwipeRefresh.setRefreshing(false);
                }, e -> {
                    Log.e(e);
                    binding.statusesSwipeRefresh.setRefreshing(false);
                });
    }

    private void selectCurrentStatus(final StatusEntity value) {
        // While the location is reported as mocked, an alert is shown and nothing is written.
        if (getManagers().getLocationsManager().isLocationMocking()) {

            Alerts.showLocationsMocking(this);

            return;
        }

        if (!RxUtils.isUnsubscribed(setActiveStatusSubscription)) return;

        final Session userSession = getUserSession();
        if (!userSession.isLoggedIn()) return;

        final StatusesService statusesService = new StatusesService(userSession);

        // On error only an alert is shown, and the dialog stays open for another try.
        setActiveStatusSubscription = statusesService
                .setActiveStatus(value, DateTimeManager.currentDate(),
                        new Position(getManagers().getLocationsManager().getLastLocation()),
                        DeviceMonitorManager.getAddInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {

                    // StatusesManager handles this event by uploading and arming the watchdog. It
                    // is posted only while the session is still active; the dialog closes either
                    // way.
                    if (userSession.isActive()) {
                        getEventBus().post(new ActiveStatusSelectedEvent());
                    }

                    setResult(RESULT_OK, new Intent());
                    finish();
                }, (e) -> Alerts.showUnexpectedError(this));
    }

    @Override
    public void onItemClick(int position) {
        // Only records the position; the adapter updates its radio buttons itself, and nothing is
        // written until confirm.
        selectedStatusPosition = position;
    }

    @Override
    protected void onConfirm() {
        super.onConfirm();
        // Does nothing until the list is loaded.
        if (statuses.isEmpty()) return;
        selectCurrentStatus(statuses.get(selectedStatusPosition));
    }

    public static class ActiveStatusSelectedEvent {
        /**
         * Private constructor: only this activity posts the event.
         */
        private ActiveStatusSelectedEvent() {
        }
    }
}
