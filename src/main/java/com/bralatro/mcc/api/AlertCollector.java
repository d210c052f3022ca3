/*
 * Tracks four kinds of radio alert (no service, emergency-only service, roaming and no data) from
 * service-state and connectivity callbacks, and reports each start and end to an
 * AlertCollectorListener. networkConnectionStateChanged and serviceStateChanged post their work to
 * one worker thread, which opens an alert when the state turns bad and ends it when the state
 * recovers. An ended alert longer than the configured minimum is queued, and scheduleProcessing
 * takes a wake lock and arms a delayed main-thread callback that hands processPendingAlerts back
 * to the worker to recheck and report it. The open-alert fields and the queue are changed only on
 * that worker thread.
 */
package com.bralatro.mcc.api;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.types.AlertEvent;
import com.bralatro.mcc.api.types.DataCollection;
import com.bralatro.mcc.api.types.DataSnapshotProvider;

import java.util.ArrayList;

import time.TimeProvider;

public class AlertCollector {

    /**
     * Supplies the Context for snapshots, settings, permission checks and the power service.
     */
    private final MccService service;

    /**
     * Ended alerts waiting out ALERT_END_DELAY before being rechecked and reported; each entry is
     * a new AlertEvent built from the open alert, whose field is nulled right after. Cleared
     * unreported when the SIM is absent, telephony is off or airplane mode is on.
     */
    private final ArrayList<AlertEvent> pendingAlerts;

    /**
     * The alert currently open for each kind, or null when none is. Their AlertEvent type codes
     * are 3 for no service, 4 for emergency only, 8 for roaming and 2 for no data; the matching
     * listener and hasAlertStarted codes are 1, 2, 3 and 4.
     */
    private AlertEvent noServiceAlert = null;
    private AlertEvent emergencyOnlyAlert = null;
    private AlertEvent roamingAlert = null;
    private AlertEvent noDataAlert = null;

    private AlertCollectorListener listener = null;
    /**
     * Each scheduleProcessing call releases the previous lock if held and takes a new one.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * While true, the rest of the current pass reports pending alerts whatever their age, and
     * scheduleProcessing posts with no delay. Only the type-3 branch sets it, and it is cleared
     * at the end of each pass.
     */
    private boolean forceEnd = false;

    /**
     * Used only to time the delay before a pass; built lazily in scheduleProcessing and nulled by
     * shutdown, after which the next schedule builds a new one.
     */
    private Handler mainHandler;
    /**
     * One shared instance, so removeCallbacks in shutdown cancels every pending post of it; it
     * runs on the main thread and only hands the pass back to the worker.
     */
    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            processPendingAlerts();
        }
    };

    /**
     * Stays null if the thread cannot be started, in which case every method that posts to it
     * returns without doing anything.
     */
    private Handler workerHandler = null;

    /**
     * Creates the empty queue and starts the worker thread; no listener is set until setListener
     * is called.
     */
    public AlertCollector(MccService service){
        this.service = service;

        pendingAlerts = new ArrayList<>();

        try {
            // All state changes run on this one looper, so callbacks are handled one at a time in
            // the order they were posted.
            HandlerThread thread = new HandlerThread("HandlerThread");
            thread.start();
            workerHandler = new Handler(thread.getLooper());
        } catch (Exception e){
            BralatroTools.logException(AlertCollector.class.getName(), e);
        }
    }

    /**
     * Posts one pass over pendingAlerts to the worker. Each alert old enough, or any alert while
     * forceEnd is set, gets a fresh snapshot, is re-ended with it when the state still agrees, is
     * reported and leaves the queue; younger alerts wait for a later pass.
     */
    private synchronized void processPendingAlerts(){
        try {
            if(workerHandler!=null){
                workerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i=0; i<pendingAlerts.size(); i++){

                                AlertEvent alert = pendingAlerts.get(i);
                                long timeSinceEnd = TimeProvider.getCurrentTime() - alert.getEndTime();

                                // For example, with a 5000 ms delay, an alert that ended 4000 ms
                                // ago is left in the queue unless forceEnd is set.
                                if(timeSinceEnd>= MccServiceSettings.ALERT_END_DELAY || forceEnd){

                                    boolean allowUpdate = true;
                                    // Past twice the delay the alert is still reported but not
                                    // re-ended: with a 5000 ms delay, an age of 10000 ms or more
                                    // turns allowUpdate off.
                                    if(timeSinceEnd >= MccServiceSettings.ALERT_END_DELAY*2){
                                        allowUpdate = false;
                                    }

                                    DataCollection endDataCollection = DataSnapshotProvider.Companion.getInstance(service).getSnapshot();

                                    // These defaults stand when the snapshot is null: the empty
                                    // state fails the type 3 and 4 checks and the null data states
                                    // fail the type 2 check, while type 8 needs its own null test
                                    // below.
                                    String endState = "";
                                    String currentMobileDataState = null;
                                    String endMobileDataState = null;
                                    boolean endRoaming = false;
                                    boolean startRoaming = false;

                                    if (endDataCollection != null) {
                                        currentMobileDataState = endDataCollection.getString("mobile_data_state");
                                        endState = endDataCollection.getString("service_state", "");
                                        endRoaming = endDataCollection.getBoolean("service_is_roaming");

                                        // The data and roaming states captured when the alert
                                        // ended, compared below with the current ones.
                                        if (alert.getEndDataCollection() != null) {
                                            endMobileDataState = alert.getEndDataCollection().getString("mobile_data_state");
                                            startRoaming = alert.getEndDataCollection().getBoolean("service_is_roaming");
                                        }
                                    }

                                    // No-data alert: re-ended only when the mobile data state now
                                    // equals the one captured at its end, so a data state that
                                    // changed since then leaves the alert as it was.
                                    if(alert.getType() == 2){

                                        //First - see if we've regained data
                                        if (endMobileDataState != null
                                                && currentMobileDataState != null
                                                && allowUpdate) {

                                            if (endMobileDataState.equals(currentMobileDataState)) {
                                                //No net change in connection state

                                                alert.endEvent(endDataCollection, true);

                                            }

                                        }

                                        if (listener != null) {
                                            // Reported with code 4 whether or not it was re-ended;
                                            // only the type-3 branch passes forceEnd as the third
                                            // argument.
                                            listener.alertEventEnded(new AlertEvent(alert), 4, false);
                                        }

                                    } else if (alert.getType() == 3) {

                                        //Make sure we still have service
                                        if (allowUpdate
                                                && (endState.equals("in_service") || endState.equals("emergency_only"))) {

                                            // No-service alert: re-ended only when the phone is
                                            // now in service or emergency-only, not out of service
                                            // again.
                                            alert.endEvent(endDataCollection, true);
                                        }

                                        // After a type-3 alert has been reported, the rest of
                                        // this pass is processed immediately.
                                        forceEnd = true;

                                        // forceEnd is already true when this runs, so this report
                                        // always carries true.
                                        if (listener != null) {
                                            listener.alertEventEnded(new AlertEvent(alert), 1, forceEnd);
                                        }

                                    } else if ((alert.getType() == 4)) {

                                        // Emergency-only alert: re-ended when the state is now
                                        // in_service or out_of_service, that is, no longer
                                        // emergency-only.
                                        if (allowUpdate
                                                && (endState.equals("in_service") || endState.equals("out_of_service"))) {

                                            alert.endEvent(endDataCollection, true);
                                        }

                                        if (listener != null) {
                                            listener.alertEventEnded(new AlertEvent(alert), 2, false);
                                        }

                                    } else if (alert.getType() == 8) {

                                        // Roaming alert: re-ended only when the roaming flag
                                        // matches the one captured at its end; with a null
                                        // snapshot both flags default to false and compare equal,
                                        // hence the null test.
                                        if (allowUpdate && startRoaming == endRoaming) {

                                            if (endDataCollection != null) {
                                                alert.endEvent(endDataCollection, true);
                                            }

                                        }

                                        if (listener != null) {
                                            listener.alertEventEnded(new AlertEvent(alert), 3, false);
                                        }

                                    }

                                    //Finally, clear the pending alert
                                    pendingAlerts.remove(i);
                                    // Removing shifts the next element into index i, so i steps
                                    // back to avoid skipping it. Any alert reaching this point is
                                    // removed, including one whose type matches no branch, which
                                    // is dropped unreported.
                                    i--;
                                }

                            }
                            // Reached only when the loop finishes; if an exception is thrown
                            // inside it, forceEnd stays set into later work.
                            forceEnd = false;

                        } catch (Exception e){
                            BralatroTools.logException(getClass().getName(), e);
                        }
                    }
                });
            }
        } catch (Exception e){
            BralatroTools.logException(AlertCollector.class.getName(), e);
        }
    }

    /**
     * True only when fine location, network state and wake lock permissions are all granted;
     * static, so it needs no instance.
     */
    public static boolean hasRequiredPermissions(Context context){
        boolean hasPermissions = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED;
        return hasPermissions;
    }

    /**
     * Arms one delayed pass of processPendingAlerts; called on the worker each time an alert is
     * enqueued, and each call adds another post of endRunnable. The annotation silences lint's
     * check on the wake lock tag format.
     */
    @SuppressLint("InvalidWakeLockTag")
    private synchronized void scheduleProcessing(){
        try {
            long reqTime = MccServiceSettings.ALERT_END_DELAY;

            if (ContextCompat.checkSelfPermission(service, Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED) {
                // Drops a lock still held from an earlier call before replacing it, so at most one
                // lock from this object is held at a time.
                if (wakeLock != null) {
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                }
                PowerManager pm = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BralatroAlertCollector");
                // Timed acquire that lapses 500 ms after the delay, 250 ms after the pass is due:
                // with a 5000 ms delay the lock lasts 5500 ms and the pass is posted for 5250 ms.
                wakeLock.acquire(reqTime + 500);
            }

            if(mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }

            // Passes and scheduling both run on the worker thread, so forceEnd is only true here
            // when a pass stopped on an exception before clearing it; the pass is then posted
            // without delay.
            if(forceEnd){
                mainHandler.postDelayed(endRunnable, 0);
            } else {
                // The pass is due 250 ms after the delay, a margin over the ALERT_END_DELAY age
                // check.
                mainHandler.postDelayed(endRunnable, MccServiceSettings.ALERT_END_DELAY + 250);
            }

        } catch (Exception e){
            // On any failure the pass is run straight away, so queued alerts do not wait on a
            // timer that may never have been posted; it still reports only alerts old enough,
            // unless forceEnd is set.
            BralatroTools.logException(AlertCollector.class.getName(), e);
            processPendingAlerts();
        }
    }

    /**
     * True when an alert of the given code (1 no service, 2 emergency only, 3 roaming, 4 no data)
     * is open and has run at least the configured minimum; a minimum of 0 accepts any open alert.
     * Unknown codes, closed alerts and exceptions give false.
     */
    public synchronized boolean hasAlertStarted(int type){
        try {

            long minimumDuration = MccServiceSettings.getAutoAlertMinimumDuration(service);

            if(type == 1){
                if(noServiceAlert!=null){

                    // With a minimum of 30000, a running duration of 12000 gives false and one of
                    // exactly 30000 gives true.
                    if (minimumDuration != 0 && noServiceAlert.getRunningDuration() < minimumDuration) {
                        return false;
                    }

                    return true;
                }
            } else if(type == 2){
                if(emergencyOnlyAlert!=null){

                    if (minimumDuration != 0 && emergencyOnlyAlert.getRunningDuration() < minimumDuration) {
                        return false;
                    }

                    return true;
                }
            } else if(type == 3){
                if(roamingAlert!=null){

                    if (minimumDuration != 0 && roamingAlert.getRunningDuration() < minimumDuration) {
                        return false;
                    }

                    return true;
                }
            } else if(type == 4){
                if(noDataAlert!=null){

                    if (minimumDuration != 0 && noDataAlert.getRunningDuration() < minimumDuration) {
                        return false;
                    }

                    return true;
                }
            }

        } catch (Exception e){}

        return false;
    }

    /**
     * Treats a missing setting or any exception as airplane mode off.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean inAirplaneMode() {

        try {

            // Below API 17 the flag is read from Settings.System, from API 17 on from
            // Settings.Global.
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1){
                return Settings.System.getInt(service.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            } else {

                return Settings.Global.getInt(service.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            }

        } catch (Exception e){}

        return false;
    }

    /**
     * Opens a no-data alert when mobile data and Wi-Fi both report disconnected and ends it once
     * either reconnects. The snapshot is taken when the post runs on the worker, not at call time.
     */
    public synchronized void networkConnectionStateChanged(final Context context) {
        try {
            if(workerHandler!=null){
                //Worker handler
                workerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            DataSnapshotProvider dsp = DataSnapshotProvider.Companion.getInstance(context);
                            // This snapshot serves only the checks below; the alert itself gets
                            // its data from the no-argument getSnapshot().
                            DataCollection dc = dsp.getSnapshot(false,false);

                            if (dc != null) {
                                String mobileDataState = dc.getString("mobile_data_state");
                                String wifiState = dc.getString("json_wifi_state");
                                String serviceState = dc.getString("service_state");
                                String callState = dc.getString("call_state");

                                // Without a SIM the open no-data alert is dropped unreported.
                                if(!BralatroNetworkTools.isSimPresent(service)) {
                                    BralatroTools.log(getClass().getName(),"networkConnectionStateChanged: SIM not ready");
                                    noDataAlert = null;
                                    return;
                                }

                                // A null service state leaves any open alert untouched.
                                if (serviceState==null) {
                                    return;
                                }

                                try {
                                    // With the radio off or airplane mode on, the open alert is
                                    // discarded unreported rather than ended.
                                    if(serviceState.equals("telephony_off") || inAirplaneMode()) {
                                        //Telephony off, clear the no data alert
                                        BralatroTools.log(getClass().getName(),"networkConnectionStateChanged: telephony_off");
                                        noDataAlert = null;
                                        return;
                                    }
                                } catch (Exception e){}

                                // If either connection state is missing, nothing changes.
                                if (mobileDataState != null && wifiState != null) {

                                    if (mobileDataState.equals("disconnected") && wifiState.equals("disconnected")) {
                                        //No connection

                                        if (!serviceState.equals("out_of_service") && !serviceState.equals("emergency_only") && noServiceAlert == null && emergencyOnlyAlert == null) {
                                            //No out of service

                                            //Check we're not on a voice call
                                            if (callState != null && callState.equals("idle")) {

                                                // Reached only with both links down, service neither
                                                // out_of_service nor emergency_only, no no-service
                                                // or emergency-only alert open and an idle call
                                                // state; an alert already open keeps running.
                                                if (noDataAlert == null) {

                                                    //Start capturing a No Data alert
                                                    DataCollection endData = dsp.getSnapshot();
                                                    if (endData != null) {
                                                        // The full snapshot becomes the alert's start data;
                                                        // if it is null no alert starts, and a later
                                                        // callback tries again.
                                                        noDataAlert = new AlertEvent(2, endData);
                                                        if (listener != null) {
                                                            listener.alertEventStarted(noDataAlert, 4);
                                                        }
                                                    }
                                                }
                                            }

                                        }

                                    } else {
                                        //Network connection

                                        if (noDataAlert != null) {
                                            //Finish an existing no data alert

                                            DataCollection endData = dsp.getSnapshot();
                                            if (endData != null) {
                                                // When endEvent returns false the field stays set,
                                                // and a later reconnect callback tries again.
                                                if (noDataAlert.endEvent(endData)) {
                                                    //Now ended, add to pending queue and schedule processing

                                                    long minimumDuration = MccServiceSettings.getAutoAlertMinimumDuration(service);
                                                    // Duration must be strictly above the minimum: with
                                                    // a minimum of 30000, an alert lasting exactly 30000
                                                    // is dropped, though hasAlertStarted already counted
                                                    // it as started.
                                                    if(minimumDuration==0 || noDataAlert.getDuration()>minimumDuration){
                                                        BralatroTools.log(getClass().getName(), "NoDataAlert ended, enqueuing alert in " + MccServiceSettings.ALERT_END_DELAY + " ms");

                                                        // A new AlertEvent is queued because the field is
                                                        // nulled just below; the listener hears of the end
                                                        // only in the delayed pass.
                                                        pendingAlerts.add(new AlertEvent(noDataAlert));
                                                        scheduleProcessing();
                                                    }
                                                    // Nulled whether or not the alert was long enough,
                                                    // so a short outage is discarded.
                                                    noDataAlert = null;
                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        } catch (Exception e) {
                            BralatroTools.logException(getClass().getName(), e);
                        }
                    }
                });
            }
        } catch (Exception e){
            BralatroTools.logException(AlertCollector.class.getName(), e);
        }
    }

    /**
     * Opens or ends the no-service, emergency-only and roaming alerts from the new state string,
     * and can discard a young no-data alert. Out of service and emergency-only hand over to each
     * other; in_service ends both and opens or ends roaming from the snapshot's roaming flag; any
     * other string changes nothing past the SIM and radio checks.
     */
    public synchronized void serviceStateChanged(final Context context, final String serviceState) {
        try {
            if(workerHandler!=null){
                //Worker handler
                workerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            DataSnapshotProvider dsp = DataSnapshotProvider.Companion.getInstance(context);
                            DataCollection dc = dsp.getSnapshot(false,false);

                            if (dc != null) {
                                // The state passed in overrides the one in the snapshot.
                                dc.putString("service_state", serviceState);

                                // Only the roaming flag is read from this snapshot; alerts get
                                // their data from the no-argument getSnapshot() below.
                                boolean roaming = dc.getBoolean("service_is_roaming");

                                if(!BralatroNetworkTools.isSimPresent(service)) {
                                    BralatroTools.log(getClass().getName(),"serviceStateChanged: SIM not ready");
                                    roamingAlert = null;
                                    noServiceAlert = null;
                                    emergencyOnlyAlert = null;
                                    // All three service alerts and every queued alert of any kind
                                    // are dropped unreported; an open no-data alert is left as it
                                    // is.
                                    pendingAlerts.clear();
                                    return;
                                }

                                try {
                                    // Same clearing as for a missing SIM; if the check throws,
                                    // processing carries on.
                                    if (serviceState.equals("telephony_off") || inAirplaneMode()) {
                                        //Telephony off, clear the service alerts
                                        BralatroTools.log(getClass().getName(), "serviceStateChanged: telephony_off");
                                        roamingAlert = null;
                                        noServiceAlert = null;
                                        emergencyOnlyAlert = null;
                                        pendingAlerts.clear();
                                        return;
                                    }
                                } catch (Exception e){}

                                // Read once per callback and used for every enqueue decision
                                // below; 0 means no minimum.
                                long minimumDuration = MccServiceSettings.getAutoAlertMinimumDuration(service);

                                if(serviceState.equals("out_of_service") || serviceState.equals("emergency_only")) {
                                    //Clear recent alerts which didn't reach the threshold
                                    if (roamingAlert != null && roamingAlert.getRunningDuration() < MccServiceSettings.ALERT_SERVICE_CHANGE_THRESHOLD) {
                                        BralatroTools.log(getClass().getName(),"Clearing recent RoamingAlertEvent");
                                        roamingAlert = null;
                                    }
                                    // An older no-data alert stays open, and
                                    // networkConnectionStateChanged opens no new one while service
                                    // is out or emergency-only.
                                    if (noDataAlert != null && noDataAlert.getRunningDuration() < MccServiceSettings.ALERT_SERVICE_CHANGE_THRESHOLD) {
                                        BralatroTools.log(getClass().getName(),"Clearing recent NoDataAlertEvent");
                                        noDataAlert = null;

                                    }
                                    if (serviceState.equals("out_of_service")) {


                                        // A no-service alert already open keeps running from its
                                        // original start.
                                        if (noServiceAlert == null) {

                                            //Start recording the NoServiceAlert event
                                            DataCollection endData = dsp.getSnapshot();
                                            if (endData != null) {
                                                noServiceAlert = new AlertEvent(3, endData);
                                                if (listener != null) {
                                                    listener.alertEventStarted(noServiceAlert, 1);
                                                }
                                            }
                                        }

                                        //If recording emergency only, finish it
                                        if (emergencyOnlyAlert != null) {

                                            //Close the EmergencyOnlyAlert event
                                            DataCollection endData = dsp.getSnapshot();

                                            if (endData != null) {
                                                // Leaving emergency-only for out of service ends
                                                // that alert by the usual rule: enqueued only if
                                                // longer than the minimum, field cleared either way,
                                                // field kept if endEvent returns false.
                                                if (emergencyOnlyAlert.endEvent(endData)) {

                                                    //Now ended, add to pending queue and schedule processing
                                                    if(minimumDuration==0 || emergencyOnlyAlert.getDuration()>minimumDuration){
                                                        BralatroTools.log(getClass().getName(), "EmergencyOnlyAlert ended, enqueuing alert in " + MccServiceSettings.ALERT_END_DELAY + " ms");
                                                        pendingAlerts.add(new AlertEvent(emergencyOnlyAlert));
                                                        scheduleProcessing();
                                                    }
                                                    emergencyOnlyAlert = null;
                                                }
                                            }

                                        }

                                    } else {

                                        // Mirrors the out-of-service branch: open an
                                        // emergency-only alert if none is open, then end any open
                                        // no-service alert.
                                        if (emergencyOnlyAlert == null) {
                                            //Start recording the new EmergencyOnlyAlert event
                                            DataCollection endData = dsp.getSnapshot();
                                            if (endData != null) {
                                                emergencyOnlyAlert = new AlertEvent(4, endData);
                                                if (listener != null) {
                                                    listener.alertEventStarted(emergencyOnlyAlert, 2);
                                                }
                                            }
                                        }

                                        if (noServiceAlert != null) {

                                            //Close the NoServiceAlert event
                                            DataCollection endData = dsp.getSnapshot();

                                            if (endData != null) {
                                                if (noServiceAlert.endEvent(endData)) {

                                                    //Now ended, add to pending queue and schedule processing
                                                    if(minimumDuration==0 || noServiceAlert.getDuration()>minimumDuration){
                                                        BralatroTools.log(getClass().getName(), "NoServiceAlert ended, enqueuing alert in " + MccServiceSettings.ALERT_END_DELAY + " ms");
                                                        pendingAlerts.add(new AlertEvent(noServiceAlert));
                                                        scheduleProcessing();
                                                    }
                                                    noServiceAlert = null;
                                                }
                                            }



                                        }

                                    }

                                } else if (serviceState.equals("in_service")) {

                                    // Roaming is tracked only while in service; a roaming alert
                                    // already open keeps running.
                                    if (roaming) {

                                        if (roamingAlert == null) {
                                            //Record a Roaming Alert Event
                                            DataCollection endData = dsp.getSnapshot();
                                            if (endData != null) {
                                                roamingAlert = new AlertEvent(8, endData);
                                                if (listener != null) {
                                                    listener.alertEventStarted(roamingAlert, 3);
                                                }
                                            }
                                        }

                                    } else {

                                        //Finish an existing roaming alert?
                                        if (roamingAlert != null) {
                                            DataCollection endData = dsp.getSnapshot();
                                            if (endData != null) {
                                                // If endEvent returns false the alert stays open,
                                                // and the next non-roaming in_service callback tries
                                                // again.
                                                if (roamingAlert.endEvent(endData, true)) {

                                                    //Add to pending queue
                                                    if(minimumDuration==0 || roamingAlert.getDuration()>minimumDuration){
                                                        BralatroTools.log(getClass().getName(), "RoamingAlert ended, enqueuing alert in " + MccServiceSettings.ALERT_END_DELAY + " ms");
                                                        pendingAlerts.add(new AlertEvent(roamingAlert));
                                                        scheduleProcessing();
                                                    }

                                                    roamingAlert = null;

                                                }

                                            }


                                        }

                                    }

                                    // Returning to service ends the emergency-only and no-service
                                    // alerts too, each enqueued only if longer than the minimum.
                                    if (emergencyOnlyAlert != null) {
                                        DataCollection endData = dsp.getSnapshot();
                                        if (endData != null) {
                                            if (emergencyOnlyAlert.endEvent(endData, true)) {

                                                //Now ended, add to pending queue and schedule processing
                                                if(minimumDuration==0 || emergencyOnlyAlert.getDuration()>minimumDuration){
                                                    BralatroTools.log(getClass().getName(), "EmergencyOnlyAlert ended, enqueuing alert in " + MccServiceSettings.ALERT_END_DELAY + " ms");
                                                    pendingAlerts.add(new AlertEvent(emergencyOnlyAlert));
                                                    scheduleProcessing();
                                                }
                                                emergencyOnlyAlert = null;

                                            }

                                        }


                                    }

                                    if (noServiceAlert != null) {
                                        DataCollection endData = dsp.getSnapshot();
                                        if (endData != null) {
                                            if (noServiceAlert.endEvent(endData, true)) {

                                                if(minimumDuration==0 || noServiceAlert.getDuration()>minimumDuration){
                                                    BralatroTools.log(getClass().getName(), "NoServiceAlertEvent ended, enqueuing alert in " + MccServiceSettings.ALERT_END_DELAY + " ms");
                                                    pendingAlerts.add(new AlertEvent(noServiceAlert));
                                                    scheduleProcessing();
                                                }

                                                noServiceAlert = null;

                                            }

                                        }


                                    }

                                }

                            }


                        } catch (Exception e) {
                            BralatroTools.logException(getClass().getName(), e);
                        }
                    }
                });
            }

        } catch (Exception e){
            BralatroTools.logException(AlertCollector.class.getName(), e);
        }
    }

    /**
     * Not synchronized; the listener is invoked from the worker thread, not the caller's.
     */
    public void setListener(AlertCollectorListener listener) {
        this.listener = listener;
    }

    /**
     * Posts a final step to the worker that ends each open alert against one snapshot, reports
     * those finished and long enough at once, without the queue or delay, and cancels pending
     * passes. Alerts still in pendingAlerts are not reported here.
     */
    public void shutdown(){
        try {
            if(workerHandler!=null) {
                workerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DataSnapshotProvider dsp = DataSnapshotProvider.Companion.getInstance(service);
                            // If this snapshot is null the whole step is skipped, including the
                            // wake lock release and the cancel.
                            DataCollection dc = dsp.getSnapshot(false,true);
                            if(dc!=null) {

                                long minimumDuration = MccServiceSettings.getAutoAlertMinimumDuration(service);

                                //End every open alert and report the finished ones
                                if (roamingAlert != null) {
                                    // An alert not finished after endEvent, or not longer than the
                                    // minimum, keeps its field set.
                                    roamingAlert.endEvent(dc);
                                    if (minimumDuration == 0 || roamingAlert.getDuration() > minimumDuration) {
                                        if (roamingAlert != null && roamingAlert.hasFinished()) {
                                            if (listener != null) {
                                                // Unlike the delayed pass, the open alert object
                                                // itself is passed, with true as the third argument.
                                                listener.alertEventEnded(roamingAlert, 3, true);
                                            }
                                            roamingAlert = null;
                                        }
                                    }
                                }

                                if (noServiceAlert != null) {
                                    noServiceAlert.endEvent(dc, true);
                                    if (minimumDuration == 0 || noServiceAlert.getDuration() > minimumDuration) {
                                        if (noServiceAlert != null && noServiceAlert.hasFinished()) {
                                            if (listener != null) {
                                                listener.alertEventEnded(noServiceAlert, 1, true);
                                            }
                                            noServiceAlert = null;
                                        }
                                    }
                                }

                                if (noDataAlert != null) {
                                    noDataAlert.endEvent(dc);
                                    if (minimumDuration == 0 || noDataAlert.getDuration() > minimumDuration) {
                                        if (noDataAlert != null && noDataAlert.hasFinished()) {
                                            if (listener != null) {
                                                listener.alertEventEnded(noDataAlert, 4, true);
                                            }
                                            noDataAlert = null;
                                        }
                                    }
                                }

                                if (emergencyOnlyAlert != null) {
                                    emergencyOnlyAlert.endEvent(dc);
                                    if (minimumDuration == 0 || emergencyOnlyAlert.getDuration() > minimumDuration) {
                                        if (emergencyOnlyAlert != null && emergencyOnlyAlert.hasFinished()) {
                                            if (listener != null) {
                                                listener.alertEventEnded(emergencyOnlyAlert, 2, true);
                                            }
                                            emergencyOnlyAlert = null;
                                        }
                                    }
                                }

                                // Released only while still held and the permission is still
                                // granted.
                                if (ContextCompat.checkSelfPermission(service, Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED) {
                                    if (wakeLock != null && wakeLock.isHeld()) {
                                        wakeLock.release();
                                        wakeLock = null;
                                    }
                                }

                                if (mainHandler != null) {
                                    // Cancels every pending post of the shared endRunnable; the
                                    // next scheduleProcessing builds a new handler.
                                    mainHandler.removeCallbacks(endRunnable);
                                    mainHandler = null;
                                }

                            }

                        } catch (Exception e) {
                            BralatroTools.logException(getClass().getName(), e);
                        }
                    }
                });
            }
        } catch (Exception e){
            BralatroTools.logException(AlertCollector.class.getName(), e);
        }
    }

}
