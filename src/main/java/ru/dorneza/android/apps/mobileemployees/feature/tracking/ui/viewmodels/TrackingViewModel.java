/*
 * Turns the live state of the tracking manager and a few stored preferences into display text,
 * drawables and View visibility constants for the tracking screen, and turns a start/stop click
 * into manager calls. The getters hold no cached values apart from the two debug flags, so they
 * read the manager and Preferences again on each call. Most text getters catch any exception and
 * return an empty string. A click either stops the active track, asks the listener to show the
 * inability dialog, or starts a track, and then always asks the listener to refresh the UI.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tracking.ui.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.Locale;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.feature.tracking.TrackingManager;
import ru.dorneza.android.apps.mobileemployees.feature.tracking.utils.ActivityRecognitionUtils;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

public class TrackingViewModel extends AbstractViewModel {

    public interface Listener extends AbstractViewModel.Listener {
        void onShowTrackingInabilityDialog();
    }

    private final TrackingManager mTrackingManager;
    /**
     * Read once in the constructor, so the filter label shows the preference as it was when this
     * model was built.
     */
    private boolean debugOverlayLocationFilterEnabled;
    /**
     * While false, the debug text getters return empty strings and the overlay visibility comes
     * from this flag.
     */
    private boolean showDebugOverlay = false;

    public TrackingViewModel(Context context, Listener listener) {
        super(context, listener);

        mTrackingManager = getManagers().getTrackingManager();

        debugOverlayLocationFilterEnabled = Preferences.isDebugOverlayLocationFilterEnabled();
    }

    public String getDistance() {
        try {
            float distance = mTrackingManager.getDistanceTotal();
            return TextFormatUtils.formatDistance(getContext(), distance);
        } catch (Exception ignored) {}
        return "";
    }

    public String getStops() {
        try {
            return Integer.toString(mTrackingManager.getStops());
        } catch (Exception ignored) {}
        return "";
    }

    public int getStopsVisibility() {
        // Stops are shown only when the server allows accelerometer use and the local preference
        // does not disable it; INVISIBLE keeps the space in the layout.
        boolean show = Preferences.Server.getTrackUseAccell() && !Preferences.getDisableAccelerometer();
        return show ? View.VISIBLE : View.INVISIBLE;
    }

    public String getTimeCounter() {
        try {
            // Milliseconds become whole seconds, wrapped at one day, so 90,000 s shows as 1:00:00.
            final long seconds = mTrackingManager.getTime() / 1000 % 86400;
            final long hours = seconds / 60 / 60;
            // For 3,725,000 ms: seconds = 3725, hours = 1, minutes = 62 - 60 = 2, and the last
            // argument below gives 3725 - 3600 - 120 = 5.
            final long minutes = seconds / 60 - hours * 60;

            final String textPattern = getContext().getString(R.string.fragment_tracking_counter_format_text);
            return String.format(
                    textPattern,
                    hours,
                    minutes,
                    seconds - hours * 60 * 60 - minutes * 60
            );
        } catch (Exception ignored) {}
        return "";
    }

    public Drawable getStartStopButtonDrawable() {
        Drawable result = AppCompatResources.getDrawable(getContext(),
                (true == mTrackingManager.hasActiveTrack()) ? R.drawable.ic_tracking_stop : R.drawable.ic_tracking_start);

        return result;
    }

    public boolean getStartStopButtonEnabled() {
        return true;
    }

    public int getStartStopButtonVisibility() {
        // Hiding the button with INVISIBLE keeps its space, while the counter below switches with
        // GONE.
        return (true == Preferences.Server.getTrackDisableStop(getContext())) ?
                View.INVISIBLE : View.VISIBLE;
    }

    public int getTimeCounterVisibility() {
        // Counter and stub read the same preference with opposite results, so exactly one of the
        // two is shown.
        return (true == Preferences.Server.getTrackDisableStop(getContext())) ?
                View.GONE : View.VISIBLE;
    }

    public int getTimeCounterStubVisibility() {
        return (true == Preferences.Server.getTrackDisableStop(getContext())) ?
                View.VISIBLE : View.GONE;
    }

    public String getDebugOverlay() {
        if (false == showDebugOverlay) {
            return "";
        }

        String result = "";

        // Info about satellites.
        float snrAvg = mTrackingManager.getSatsSnrAvg();
        // Below 20 is "bad", above 25 "normal", and 20 to 25 inclusive "good": for example 22.5
        // gives "good" and 30 gives "normal".
        String status = (snrAvg < 20) ? "bad" : ((snrAvg > 25) ? "normal" : "good");

        result += "GPS signal debug:";
        result += "\n\tSats in view: " + mTrackingManager.getSatsInView();
        result += "\n\tSats in use: " + mTrackingManager.getSatsInUse();
        result += String.format(Locale.US, "\n\tSats avg SNR: %.02f (%s)",
                snrAvg, status);

        final ActivityRecognitionResult lastActivityRecognitionResult = mTrackingManager.getLastActivityRecognitionResult();
        // The activity section is left out until the manager holds a recognition result.
        if (null != lastActivityRecognitionResult) {
            result += "\nActivity recognition debug:";
            result += "\n\tisActive: " + mTrackingManager.isTrackingActive();
            result += "\n\tisMoving: " + mTrackingManager.isMoving();

            for (DetectedActivity activity : lastActivityRecognitionResult.getProbableActivities()) {
                result += "\n\t" + ActivityRecognitionUtils.dump(activity);
            }
        }

        return result;
    }

    public String getDebugOverlayLocationFilterBtn() {
        if (false == showDebugOverlay) {
            return "";
        }

        return (debugOverlayLocationFilterEnabled) ? "LOC FILTER IS ENABLED" : "LOC FILTER IS DISABLED";
    }

    public int getDebugOverlayVisibility() {
        return UIUtils.visibleOrGone(showDebugOverlay);
    }

    public int getSyncProgressVisibility() {
        return (true == mTrackingManager.hasUnsyncedTrack()) ? View.VISIBLE : View.INVISIBLE;
    }

    public int getSyncErrorVisibility() {
        return (true == mTrackingManager.hasSyncErrorFlag()) ? View.VISIBLE : View.INVISIBLE;
    }

    // Handlers
    @Override
    protected Listener getListener() {
        return (Listener) super.getListener();
    }

    public void onClickStartStop(View v) {
        Log.fired();

        // An active track is always stopped; starting happens only when canTrack allows it.
        if (true == mTrackingManager.hasActiveTrack()) {
            mTrackingManager.manualStop();
        } else {
            if (false == mTrackingManager.canTrack()) {
                if (null != getListener()) {
                    getListener().onShowTrackingInabilityDialog();
                }
            } else {
                mTrackingManager.manualStart();
            }
        }

        // Runs after every branch, including the dialog case, so the button drawable and counters
        // are read again.
        if (null != getListener()) {
            getListener().onUpdateUI();
        }
    }

    public void onClickToggleDebugOverlay(View v) {
        Log.fired();
    }

    public void onClickToggleDebugOverlayLocationFilter(View v) {
        Log.fired();
    }
}
