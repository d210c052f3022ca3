/*
 * Shows the tracking screen through a data-bound TrackingViewModel and warns the user when
 * tracking cannot run. onCreateView builds the view model and binding. onStart registers for event
 * bus events and starts a one-second redraw timer, and onStop undoes both. checkTrackingAbility
 * asks TrackingManager for the current availability and reacts with a notification, a low-power
 * dialog or a location-settings prompt. It runs on start, after returning from the settings or
 * Play services screens, on Play services and battery events, and when the view model asks for it.
 * Boolean flags keep each warning from reappearing on every check.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tracking.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ListenerNotImplementedException;
import ru.dorneza.android.apps.mobileemployees.common.managers.DeviceMonitorManager;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.system.PlayServicesUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentTrackingBinding;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationsManager;
import ru.dorneza.android.apps.mobileemployees.feature.settings.SettingsManager;
import ru.dorneza.android.apps.mobileemployees.feature.tracking.TrackingManager;
import ru.dorneza.android.apps.mobileemployees.feature.tracking.ui.viewmodels.TrackingViewModel;

import rx.Observable;
import rx.Subscription;

/**
 * Tracking fragment.
 */
public class TrackingFragment extends BaseFragment implements TrackingViewModel.Listener {

    /**
     * Bind layout to this fragment
     */
    private static final int LAYOUT = R.layout.fragment_tracking;

    /**
     * Request code for the system location settings screen; onActivityResult uses it to know that
     * availability should be checked again.
     */
    private static final int RESULT_CODE_FROM_LOCATION_PREFERENCES = 1;

    /**
     * Object for data binding.
     */
    private TrackingViewModel viewModel;

    /**
     * Current fragment binder
     */
    private FragmentTrackingBinding binding;

    /**
     * Created in onStart and cancelled in onStop, so the binding is redrawn only while the
     * fragment is started.
     */
    private Subscription intervalSubscription;

    private boolean availabilityWarningShowed;
    /**
     * Limits the location-settings prompt to one per start; onStart and
     * onShowTrackingInabilityDialog clear it.
     */
    private boolean locationWarningShowed;
    /**
     * Keeps the low-power dialog from reopening on every battery event; it is cleared when
     * availability returns to OK or the view model asks for a new check.
     */
    private boolean powerLowShowed = false;
    /**
     * Set after the first failed Play services check and never cleared in this class, so that
     * check is skipped on every later call for this instance.
     */
    private boolean googlePlayWarningShowed = false;
    /**
     * Built on the first low-power result and reused afterwards; it is hidden, not dismissed, once
     * availability is OK.
     */
    private AlertDialog powerLowDialog;

    /**
     * Create fragment instance.
     *
     * @return created instance.
     */
    @NonNull
    public static TrackingFragment newInstance() {
        return new TrackingFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host activity must implement BaseFragment.Listener; otherwise attaching fails at
        // once.
        if (!(context instanceof BaseFragment.Listener)) {
            throw new ListenerNotImplementedException(context, BaseFragment.Listener.class);
        }

        setListener((BaseFragment.Listener) context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.called();
        super.onCreate(savedInstanceState);
        // A new fragment instance starts with no low-power dialog, so the first low-power result
        // builds one.
        powerLowDialog = null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup,
                             Bundle savedInstanceState) {

        Context context = layoutInflater.getContext();

        // The fragment is passed as the view model's listener, so onUpdateUI and
        // onShowTrackingInabilityDialog below are its callbacks.
        viewModel = new TrackingViewModel(context, this);

        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(layoutInflater, LAYOUT, viewGroup, false);
        binding.setViewModel(viewModel);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Warnings flag reset
        availabilityWarningShowed = false;
        // powerLowShowed and googlePlayWarningShowed are not reset here, so only the availability
        // and location warnings can return on each start.
        locationWarningShowed = false;

        setTitle(R.string.fragment_tracking_title);

        // Event handlers below receive events only between this call and unregisterEventBus in
        // onStop.
        registerEventBus();

        // Refresh data
        intervalSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .subscribe((tick) -> binding.invalidateAll());

        // Check tracking ability
        checkTrackingAbility();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus();
        // Stops the timer before the view can be torn down, since each tick touches the binding.
        RxUtils.unsubscribe(intervalSubscription);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the activity set in onAttach.
        setListener(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("resultCode: " + resultCode);
        // The result code is only logged; returning from either screen leads to a fresh
        // availability check whether or not the user changed anything.
        switch (requestCode) {
            case RESULT_CODE_FROM_LOCATION_PREFERENCES:
            case PlayServicesUtils.REQUEST_GOOGLE_PLAY_SERVICES:
                checkTrackingAbility();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull LocationsManager.GooglePlayServiceEvent event) {
        // Play services status changes may change availability, so the check runs again.
        checkTrackingAbility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull DeviceMonitorManager.BatteryChangedEvent event) {
        // Battery changes can move availability into or out of POWER_LOW.
        checkTrackingAbility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull TrackingManager.ActivityRecognizedEvent event) {
        // These events change only what the bound views show, so a redraw is enough.
        binding.invalidateAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull SettingsManager.UpdatedEvent event) {
        binding.invalidateAll();
    }

    // #tracking_view_model_listener ///////////////////////////////////////////////////////////////

    @Override
    public void onUpdateUI() {
        binding.invalidateAll();
    }

    @Override
    public void onShowAlertDialog(@NonNull String message) {}

    @Override
    public void onShowWait(boolean isShow) {}

    @Override
    public void onShowTrackingInabilityDialog() {
        // Clears the warning flags first, so the check that follows can show its dialogs again.
        powerLowShowed = availabilityWarningShowed = locationWarningShowed = false;
        checkTrackingAbility();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void checkTrackingAbility() {
        // Dialogs need an attached activity; calls that arrive before attach or after detach do
        // nothing.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        @Nullable TrackingManager trackingManager = getManagers().getTrackingManager();
        if (trackingManager == null) {
            return;
        }

        try {
            LocationsManager.Availability availability = trackingManager.getTrackingAbility();

            // Tracking can run, so any low-power warning is cleared and a later low-power result
            // may show the dialog again.
            if (availability == LocationsManager.Availability.OK) {
                powerLowShowed = false;
                if (powerLowDialog != null && powerLowDialog.isShowing()) {
                    powerLowDialog.hide();
                }
                return;
            }

            // Mock locations are reported through a notification, and the last stored location is
            // cleared. No dialog is shown.
            if (availability == LocationsManager.Availability.MOCK_LOCATIONS) {
                getManagers().getNotificationManager().addNotification("APPLICANT_MOCK_COORDINATES");
                getManagers().getLocationsManager().clearLastLocation();
                return;
            }

            if (availability == LocationsManager.Availability.POWER_LOW) {
                // Builds the dialog only once; later low-power results reuse the same instance.
                if (powerLowDialog == null && getActivity() != null && isAdded()) {
                    powerLowDialog = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                            .setTitle(R.string.dialog_warning_title)
                            .setMessage(R.string.warning_tracking_lowpower)
                            .setPositiveButton(android.R.string.ok, null)
                            .create();
                }
                // Shows the dialog once until powerLowShowed is cleared, even if battery events
                // keep arriving.
                if (!powerLowShowed && powerLowDialog != null) {
                    powerLowDialog.show();
                    powerLowShowed = true;
                }
                return;
            }

            // Google Play services availability is checked only once
            if (!googlePlayWarningShowed && !PlayServicesUtils.isGooglePlayServicesAvailable(getActivity(), getActivity())) {
                // Returns right after the first failure, so the location prompt waits for a later
                // check.
                googlePlayWarningShowed = true;
                return;
            }

            // Any other availability ends up in the location-settings prompt, shown at most once
            // per start.
            if (!locationWarningShowed) {
                locationWarningShowed = true;

                // KITKAT and later get the fine-location message; older releases get the GPS
                // message.
                int message = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        ? R.string.info_enable_fine_location_message
                        : R.string.info_enable_gps_location_message;

                // Opens system location settings for a result, so coming back reruns the check
                // through onActivityResult. isAdded stops this if the fragment was removed while
                // the dialog was open.
                DialogInterface.OnClickListener listener = (dialog, which) -> {
                    if (isAdded()) {
                        startActivityForResult(
                                new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                                RESULT_CODE_FROM_LOCATION_PREFERENCES
                        );
                    }
                };

                // Checked again because the Play services call above may have run while the
                // fragment was leaving its activity.
                if (getActivity() != null && isAdded()) {
                    new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                            .setTitle(R.string.dialog_warning_title)
                            .setMessage(message)
                            .setPositiveButton(R.string.settings, listener)
                            .setNegativeButton(android.R.string.cancel, null)
                            .create()
                            .show();
                }
            }
        } catch (Exception e) {
            // failures while checking are ignored
        }
    }
}
