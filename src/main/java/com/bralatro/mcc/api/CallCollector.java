/*
 * Tracks one phone call at a time as an AlertEvent and decides how it ended before handing the
 * finished event to a CallCollectorListener. DataCollector feeds it call-state, cell and
 * service-state changes, and each of these takes a DataSnapshotProvider snapshot. They all update
 * the shared currentAlert, the call times and the Wi-Fi and outgoing flags. A call start opens
 * currentAlert with type 12. A call end closes it with endEvent, may tag it with a modem error
 * code and end subtype (1 dropped, 13 problem, 19 setup failure), and then registerCallAlert
 * reports it and clears currentAlert. When no signal problem is found at the end, reporting is
 * delayed on the main looper, so a following out-of-service change can still reclassify the
 * finished event.
 */
package com.bralatro.mcc.api;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import androidx.core.content.ContextCompat;

import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.types.AlertEvent;
import com.bralatro.mcc.api.types.DataCollection;
import com.bralatro.mcc.api.types.DataSnapshotProvider;

import java.util.Locale;

import norreria.SimInfoManager;

import time.TimeProvider;

public class CallCollector
{
    private Context context = null;
    /**
     * The call event in progress or awaiting registration, or null when no call is tracked. It is
     * set in onCallStarted and cellChanged, and cleared by registerCallAlert once finished or by
     * reset.
     */
    private AlertEvent currentAlert = null;
    /**
     * Previous TelephonyManager call state, so that only transitions into OFFHOOK or IDLE start or
     * end a call. The initial 0 equals CALL_STATE_IDLE, so a first IDLE report does nothing.
     */
    private int lastCallState = 0;
    private long callEndTime = -1;
    /**
     * TimeProvider time of the last handled call start. The end time minus this value gives
     * dropped_call_duration in handleCallEnd and serviceStateChanged.
     */
    private long callStartTime = -1;
    private CallCollectorListener listener = null;
    /**
     * Set by DataCollector before it forwards the same transition: true when OFFHOOK follows IDLE,
     * false when RINGING follows IDLE. Only short outgoing calls qualify for the setup-failure
     * check in handleCallEnd.
     */
    private boolean isCurrentCallOutgoing = false;
    /**
     * Taken from the start snapshot. While true, the setup-failure, signal, cell-change and
     * out-of-service checks are all skipped for the call.
     */
    private boolean isWifiCalling = false;
    /**
     * Created lazily on the main looper the first time a delayed registration is needed.
     */
    private Handler handler;


    public CallCollector(Context c)
    {
        context = c;
    }

    /**
     * Checks whether the signal strength reported at the end of the call indicates a dropped call.
     * Handsets known to report an incorrect signal strength are skipped.
     *
     * @return
     * 				int - the modem error code, or -1 if no signal problem was found
     */
    private int checkSignalStrengthError(DataCollection dc)
    {
        // Stays -1 when the handset is on the skip list, when the signal is above the threshold,
        // or when any lookup throws.
        int modemError = -1;

        try
        {
            if (!handsetReportsIncorrectSignalStrength())
            {
                int signalStrength = dc.getInt("signal_strength");
                String networkType = dc.getString("network_type", "Unknown");
                String cellLocationType = dc.getString("cell_location_type");

                // GSM or unknown cells and GPRS/EDGE networks use -109, and everything else uses
                // -111. For example, a call on an LTE cell ending at -110 is not flagged, while
                // the same value on a GSM cell is.
                int minSignalStrengthThreshold =
                        cellLocationType.equals("gsm")
                        || cellLocationType.equals("unknown")
                        || networkType.equals("GPRS")
                        || networkType.equals("EDGE")
                                ? -109 : -111;

                // A reading of -1 also counts as a failure. The static DataCollector flag chooses
                // 3002 (later subtype 13) over 1001 (later subtype 1).
                if (signalStrength <= minSignalStrengthThreshold || signalStrength == -1)
                {
                    modemError = DataCollector.deviceHasSamsungSignalStrengthBug
                            ? 3002
                            : 1001;
                }
            }
        }
        catch (Exception e) { }

        return modemError;
    }

    private void onCallEnded(DataCollection dc, long time)
    {
        handleCallEnd(dc, time);
    }

    private void onCallStarted(DataCollection dc, long time)
    {
        try
        {
            // The start time and Wi-Fi flag are recorded even when an earlier event is still open,
            // so a new call overwrites them.
            callStartTime = time;
            isWifiCalling = dc.getBoolean("is_wifi_calling_active");

            // Flushes an earlier event first if it has finished. If that event is still open,
            // currentAlert stays set and no new event is created below.
            registerCallAlert();

            if (currentAlert == null)
            {
                String cltype = dc.getString("cell_location_type");

                // The network type is blanked for missing, GSM or unknown cell types, the same
                // rule used at call end and in serviceStateChanged.
                if (cltype == null || cltype.length() == 0 || cltype.equalsIgnoreCase("gsm") || cltype.equalsIgnoreCase("unknown"))
                {
                    dc.putString("network_type", "Unknown");
                }

                dc.putString("json_call_type", "call_start");

                if (isWifiCalling)
                {
                    dc.putBoolean("json_is_wifi_call", true);
                }
                else
                {
                    dc.putBoolean("json_is_wifi_call", false);
                }

                // Type 12 is used for every call event in this class.
                currentAlert = new AlertEvent(12, dc);

                if (listener != null)
                {
                    // The listener learns of the start with code 6, the same code
                    // registerCallAlert uses for a normally ended call.
                    listener.callEventStarted(currentAlert, 6);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            BralatroTools.logError(CallCollector.class.getName(), "" + e.getMessage());
        }
    }

    /**
     * Called when the call ends.
     *
     * @param dc
     * 			DataCollection - snapshot taken at the end of the call
     * @param time
     * 			long - call end time
     */
    private void handleCallEnd(DataCollection dc, long time)
    {
        try
        {
            callEndTime = time;

            // Measured from the last handled start. For example, start 1000 and end 4000 give 3000
            // ms, which falls inside the 5000 ms setup-failure window below.
            long durationInMillis = callEndTime - callStartTime;
            dc.putLong("dropped_call_duration", durationInMillis);

            // An absent or already finished event is not closed again. A finished one still goes
            // through the signal check further down.
            if (currentAlert == null || currentAlert.hasFinished())
            {
                // No current call event
            }
            else
            {
                String cltype = dc.getString("cell_location_type");

                if (cltype == null || cltype.length() == 0 || cltype.equalsIgnoreCase("gsm") || cltype.equalsIgnoreCase("unknown"))
                {
                    dc.putString("network_type", "Unknown");
                }

                if (isWifiCalling)
                {
                    dc.putBoolean("json_is_wifi_call", true);
                }
                else
                {
                    dc.putBoolean("json_is_wifi_call", false);
                }

                // Setup-failure classification runs only when endEvent returns true. Otherwise
                // control falls through to the signal check.
                if (currentAlert.endEvent(dc, true))
                {
                    long startTime = currentAlert.getStartTime();

                    if (handler != null)
                    {
                        // Removes pending posts of registerCallAlertTask before the event is
                        // classified.
                        handler.removeCallbacks(registerCallAlertTask);
                    }

                    // Here we need to ensure we check if we have a call setup failure
                    if (isWifiCalling)
                    {
                        // These checks are skipped for Wi-Fi calling events
                    }
                    else
                    {
                        if (MccServiceSettings.getClassifyCallSetupFailure(context))
                        {
                            // Applies only to outgoing cellular calls ending within 5 s while the
                            // setting is on. A 4000 ms outgoing call qualifies; a 6000 ms or
                            // incoming one does not.
                            if (durationInMillis <= 5000 && isCurrentCallOutgoing) // Dropped up to 5s after initiating
                            {
                                // Technology at call start, compared with the end snapshot's
                                // cltype in the LTE test below.
                                String techType = currentAlert.getStartDataCollection().getString("cell_location_type");
                                // Stays 0 when fine location is not granted, the lookup throws, or
                                // the cell is not a GsmCellLocation; the branch below treats 0 as
                                // no usable cell.
                                int cellId = 0;

                                try
                                {
                                    SimInfoManager imm = SimInfoManager.getInstance(context);

                                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                                            == PackageManager.PERMISSION_GRANTED)
                                    {
                                        CellLocation cellLocation = imm.getCellLocation();

                                        if (cellLocation instanceof GsmCellLocation)
                                        {
                                            GsmCellLocation cell = (GsmCellLocation) cellLocation;
                                            cellId = cell.getCid();
                                        }
                                    }
                                }
                                catch (Exception ignore) { }

                                // LTE & No VoLTE = Setup fail
                                if (!MccServiceSettings.getOperatorSupportsVolte(context)
                                        && techType != null && techType.equalsIgnoreCase("lte")
                                        && cltype != null && cltype.equalsIgnoreCase("lte"))
                                {
                                    // Both the start and end snapshots get error code 2001 and
                                    // subtype 19, so the event is reported as a setup failure.
                                    if (currentAlert != null)
                                    {
                                        currentAlert.getStartDataCollection().putInt(
                                                "modem_error_code",
                                                2001,
                                                false);
                                        currentAlert.getEndDataCollection().putInt(
                                                "modem_error_code",
                                                2001,
                                                false);
                                        currentAlert.setEndAlertSubtype(19);
                                    }

                                    // Reports the reclassified event at once and returns, so the
                                    // signal check and delayed registration below are not reached.
                                    callEndTime = 0;
                                    registerCallAlert();
                                    return;
                                }
                                else if (cellId <= 0 || cellId == 65535)
                                {
                                    // Reached when the LTE test did not match but the cell id read
                                    // was 0 or below, or 65535. The event is tagged 2002 with
                                    // subtype 19.
                                    if (currentAlert != null)
                                    {
                                        currentAlert.getStartDataCollection().putInt(
                                                "modem_error_code",
                                                2002,
                                                false);
                                        currentAlert.getEndDataCollection().putInt(
                                                "modem_error_code",
                                                2002,
                                                false);
                                        currentAlert.setEndAlertSubtype(19);
                                    }

                                    callEndTime = 0;
                                    registerCallAlert();
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            // Reached when no setup failure was classified. For a cellular call, the signal at
            // call end decides between immediate and delayed registration.
            if (currentAlert != null)
            {
                // Handsets that report an incorrect signal strength are not checked
                int modemError = checkSignalStrengthError(dc);

                // Wi-Fi calls skip classification and fall through to the immediate
                // registerCallAlert at the end.
                if (isWifiCalling)
                {
                    // Wi-Fi call - not registered as a cellular dropped call
                }
                else
                {
                    if (modemError < 0)
                    {
                        // No signal problem found, register the alert after a delay
                        if (handler == null)
                        {
                            // Uses the main looper so the delayed task does not depend on the
                            // calling thread's looper.
                            handler = new Handler(Looper.getMainLooper());
                        }

                        // Waits ALERT_PROBLEM_CALL_THRESHOLD plus 2000 ms. An out-of-service
                        // change arriving within that threshold of the end still finds
                        // currentAlert set, and serviceStateChanged can upgrade it before it is
                        // reported.
                        handler.postDelayed(
                                new Runnable() {
                                    public void run() {
                                        registerCallAlert();
                                    }
                                },
                                MccServiceSettings.ALERT_PROBLEM_CALL_THRESHOLD + 2000);

                        return;

                    }
                    else
                    {
                        // A signal problem was found, so the event is tagged and reported
                        // immediately.
                        callEndTime = 0;

                        // Code 3002 maps to subtype 13 (problem call); any other code, here 1001,
                        // maps to subtype 1 (dropped call).
                        if(modemError == 3002)
                        {
                            if(currentAlert != null)
                            {
                                currentAlert.getStartDataCollection().putInt("modem_error_code", 3002, false);
                                currentAlert.getEndDataCollection().putInt("modem_error_code", 3002, false);
                                currentAlert.setEndAlertSubtype(13);
                            }
                        }
                        else
                        {
                            if(currentAlert != null)
                            {
                                currentAlert.getStartDataCollection().putInt("modem_error_code", modemError, false);
                                currentAlert.getEndDataCollection().putInt("modem_error_code", modemError, false);
                                currentAlert.setEndAlertSubtype(1);
                            }
                        }
                    }
                }

                // Reports and clears the event only if it has finished; an unfinished event is
                // left in place.
                registerCallAlert();
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Checks that WAKE_LOCK and ACCESS_NETWORK_STATE are both granted. It does not cover the
     * fine-location permission that handleCallEnd checks separately.
     */
    public static boolean hasRequiredPermissions(Context c)
    {
        return (ContextCompat.checkSelfPermission(c, Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED)
                &&
                (ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Sets the call state changed
     *
     * @param state
     */
    public synchronized void callStateChanged(int state)
    {
        try
        {
            // Taken before the snapshot, so the recorded start or end time is when the change was
            // handled.
            long t = TimeProvider.now();

            // Only the edge into OFFHOOK opens a call. RINGING alone does nothing, and a repeated
            // OFFHOOK is ignored.
            if (state == TelephonyManager.CALL_STATE_OFFHOOK && lastCallState != TelephonyManager.CALL_STATE_OFFHOOK)
            {
                BralatroTools.log(getClass().getName(), "Call started registered");

                // Call Started
                DataCollection dc = DataSnapshotProvider.Companion.getInstance(context).getSnapshot();

                onCallStarted(dc, t);
            }
            else if (state == TelephonyManager.CALL_STATE_IDLE && lastCallState != TelephonyManager.CALL_STATE_IDLE)
            {
                // An edge into IDLE from either OFFHOOK or RINGING ends a call. An unanswered
                // ringing call reaches handleCallEnd with no open event, so nothing is reported.
                BralatroTools.log(getClass().getName(), "Call ended registered");

                // Call Ended
                DataCollection dc = DataSnapshotProvider.Companion.getInstance(context).getSnapshot();

                onCallEnded(dc, t);
            }

            // Skipped if the snapshot or log call above throws, so the same transition is retried
            // on the next report.
            lastCallState = state;
        }
        catch (Exception e)
        {
            BralatroTools.logException(CallCollector.class.getName(), e);
        }
    }

    /**
     * Called when the phone attaches to a new cell
     */
    public synchronized void cellChanged()
    {
        try
        {
            // Only matters while a cellular call event is open.
            if(currentAlert != null && !currentAlert.hasFinished())
            {
                if (isWifiCalling)
                {
                    return; //don't perform these checks for wifi calling events
                }

                long now = TimeProvider.now();
                DataCollection dcStart = currentAlert.getStartDataCollection();
                SimInfoManager imm = SimInfoManager.getInstance(context);

                String currentNetworkType = BralatroNetworkTools.getNetworkTypeString(context, imm);
                String startNetworkType = dcStart.getString("cell_location_type");

                // Fires when a call that started on LTE moves to a non-LTE network. The
                // json_call_csfb_time marker limits this to once per event.
                if (!currentNetworkType.equalsIgnoreCase("lte") && startNetworkType.equalsIgnoreCase("lte") && !currentAlert.getStartDataCollection().containsKey("json_call_csfb_time"))
                {
                    long tDelta = now - dcStart.getTimestamp();

                    // Only within 15 s of the start snapshot. For example, a move to a non-LTE
                    // network 8000 ms after start stores a csfb time of 8000.
                    if (tDelta < 15000)
                    {
                        long originalStartTime =  dcStart.getTimestamp();

                        DataCollection dc = DataSnapshotProvider.Companion.getInstance(context).getSnapshot();

                        if(dc != null)
                        {
                            // Replaces the open event with one started from the new snapshot,
                            // keeping the original timestamp and storing the delay. The old event
                            // is dropped without being reported.
                            currentAlert = new AlertEvent(12, dc);
                            currentAlert.getStartDataCollection().putString("json_call_type", "call_start", false);
                            currentAlert.getStartDataCollection().putLong("json_call_csfb_time", tDelta, false);
                            currentAlert.getStartDataCollection().putLong("time_stamp", originalStartTime, false);
                            BralatroTools.log(getClass().getName(), "CSFB Time = " + tDelta + " originalStartTime=" + originalStartTime);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Compares the manufacturer case-insensitively and the lower-cased model by prefix. A true
     * result makes serviceStateChanged leave the event without an out-of-service error code.
     */
    public boolean handsetReportsIncorrectOutOfService()
    {
        try
        {
            if(Build.MANUFACTURER.equalsIgnoreCase("samsung"))
            {
                String model = Build.MODEL.toLowerCase(Locale.US);

                if(model.startsWith("sm-a500")
                        || model.startsWith("sm-a300")
                        || model.startsWith("sm-a510")
                        || model.startsWith("sm-a310")
                        || model.startsWith("sm-g900fd"))
                {
                    return true;
                }
            }
            else if(Build.MANUFACTURER.equalsIgnoreCase("sony"))
            {
                String model = Build.MODEL.toLowerCase(Locale.US);

                if(model.startsWith("c6603")
                        || model.startsWith("c6602"))
                {
                    return true;
                }
            }
        }
        catch(Exception e)
        {

        }

        return false;
    }

    /**
     * Uses the same Samsung and Sony prefixes as handsetReportsIncorrectOutOfService, plus Huawei
     * models starting with "p" or "h60" or containing "mate". A true result makes
     * checkSignalStrengthError return -1.
     */
    public boolean handsetReportsIncorrectSignalStrength()
    {
        try
        {
            if(Build.MANUFACTURER.equalsIgnoreCase("HUAWEI"))
            {
                String model = Build.MODEL.toLowerCase(Locale.US);

                if(model.startsWith("huawei p") || model.startsWith("p")
                        || model.startsWith("h60") || model.contains("mate"))
                {
                    return true;
                }
            }
            else if(Build.MANUFACTURER.equalsIgnoreCase("samsung"))
            {
                String model = Build.MODEL.toLowerCase(Locale.US);

                if(model.startsWith("sm-a500")
                        || model.startsWith("sm-a300")
                        || model.startsWith("sm-a510")
                        || model.startsWith("sm-a310")
                        || model.startsWith("sm-g900fd"))
                {
                    return true;
                }
            }
            else if(Build.MANUFACTURER.equalsIgnoreCase("sony"))
            {
                String model = Build.MODEL.toLowerCase(Locale.US);

                if(model.startsWith("c6603")
                        || model.startsWith("c6602"))
                {
                    return true;
                }
            }
        }
        catch(Exception e)
        {

        }

        return false;
    }

    /**
     * Reads AIRPLANE_MODE_ON from system settings below API 17 and from global settings from API
     * 17 on. Any non-zero value means on, and a lookup failure means off.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean inAirplaneMode()
    {
        try
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                return Settings.System.getInt(context.getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            }
            else
            {
                return Settings.Global.getInt(context.getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            }
        }
        catch (Exception e) {}

        return false;
    }

    /**
     * Passes the current alert to the listener once it has finished, classified by its end type,
     * and clears it
     */
    public synchronized void registerCallAlert()
    {
        try
        {
            if (handler != null)
            {
                handler.removeCallbacks(registerCallAlertTask);
            }

            if(currentAlert != null && currentAlert.hasFinished())
            {
                if (listener != null)
                {
                    // The csfb delay stored at start is copied into the end snapshot. Any value of
                    // 0 or below, including the -1 default, means none was recorded.
                    long tCsfb = currentAlert.getStartDataCollection().getLong("json_call_csfb_time", -1);

                    if(tCsfb > 0)
                    {
                        currentAlert.getEndDataCollection().putLong("json_call_csfb_time", tCsfb, false);
                    }

                    // End types map to listener codes: 1 and 19 give 5, 13 gives 7, and anything
                    // else gives 6.
                    if(currentAlert.getEndType() == 1)
                    {
                        BralatroTools.log(getClass().getName(), "Dropped call registered");

                        listener.callEventEnded(new AlertEvent(currentAlert), 5); //normal dropped call
                    }
                    else if(currentAlert.getEndType() == 13)
                    {
                        BralatroTools.log(getClass().getName(), "Problem call registered");
                        listener.callEventEnded(new AlertEvent(currentAlert), 7); // handset cannot report reliably
                    }
                    else if(currentAlert.getEndType() == 19)
                    {
                        BralatroTools.log(getClass().getName(), "Call setup failure registered");
                        listener.callEventEnded(new AlertEvent(currentAlert), 5);
                    }
                    else
                    {
                        BralatroTools.log(getClass().getName(), "Normal call registered");

                        listener.callEventEnded(new AlertEvent(currentAlert), 6);
                    }
                }

                // Cleared even without a listener, so a finished event is then dropped unreported.
                currentAlert = null;
            }
        }
        catch (Exception e) { }
    }

    /**
     * Runnable that registers the current call alert
     */
    private Runnable registerCallAlertTask = new Runnable() {

        public void run() {
            registerCallAlert();
        }
    };

    /**
     * Not synchronized; serviceStateChanged calls it under its own lock. The Wi-Fi and outgoing
     * flags and any pending delayed task are left as they are, and that task then finds
     * currentAlert null and does nothing.
     */
    public void reset()
    {
        currentAlert = null;
        lastCallState = 0;
        callStartTime = 0;
        callEndTime = 0;
    }

    /**
     * Resets the collector when telephony is off or airplane mode is on, and ends or
     * reclassifies the current call event when the phone goes out of service
     */
    public synchronized void serviceStateChanged()
    {
        try
        {
            long t = TimeProvider.now();

            DataSnapshotProvider provider = DataSnapshotProvider.Companion.getInstance(context);

            // The two-argument snapshot is used only to read service_state and the cell type; a
            // full snapshot is taken later for the end data.
            DataCollection dc = provider.getSnapshot(false, false);
            String serviceState = dc.getString("service_state");

            if (serviceState == null)
            {
                return;
            }

            try
            {
                // With telephony off or airplane mode on, no call can be active, so all call
                // tracking is dropped without reporting.
                if (serviceState.equals("telephony_off") || inAirplaneMode())
                {
                    BralatroTools.log(getClass().getName(), "serviceStateChanged: telephony_off");

                    reset(); //telephony is off, so we can safely assume that we are not in a call
                    return;
                }
            }
            catch (Exception e) {}

            // Only out_of_service and emergency_only can affect a call; other states do nothing
            // here.
            if (serviceState.equals("out_of_service") || serviceState.equals("emergency_only"))
            {
                if(currentAlert == null)
                {
                    return; //no current event
                }
                else //we are already in an event so we may have missed a callstate event
                {
                    if (isWifiCalling)
                    {
                        return; //don't perform these checks for wifi calling events
                    }
                }

                //we have got to this point safely as currentAlert!=null
                if(!currentAlert.hasFinished()) //if current alert not finished update the endTime and duration
                {
                    // An open event at this point means the call's end was not seen through
                    // callStateChanged, so the event is closed now from a full snapshot.
                    callEndTime = t;

                    long startTime = currentAlert.getStartTime();
                    String cltype = dc.getString("cell_location_type");

                    DataCollection endDC = provider.getSnapshot();

                    if(endDC != null)
                    {
                        if (cltype == null || cltype.length() == 0 || cltype.equalsIgnoreCase("gsm") || cltype.equalsIgnoreCase("unknown"))
                        {
                            endDC.putString("network_type", "Unknown");
                        }

                        endDC.putLong("dropped_call_duration", callEndTime - callStartTime);

                        currentAlert.endEvent(endDC);
                    }

                    // Duration comes from the event itself. With setup-failure classification on,
                    // 7000 ms gives 2005 with subtype 19, while 12000 ms gives 1005 with subtype
                    // 1.
                    long duration = currentAlert.getDuration();

                    if(handsetReportsIncorrectOutOfService())
                    {

                    }
                    else
                    {
                        if (MccServiceSettings.getClassifyCallSetupFailure(context)
                                && duration < 10000)
                        {
                            currentAlert.getStartDataCollection().putInt("modem_error_code", 2005, false);
                            currentAlert.getEndDataCollection().putInt("modem_error_code", 2005, false);
                            currentAlert.setEndAlertSubtype(19);
                        }
                        else
                        {
                            currentAlert.getStartDataCollection().putInt("modem_error_code", 1005, false);
                            currentAlert.getEndDataCollection().putInt("modem_error_code", 1005, false);
                            currentAlert.setEndAlertSubtype(1);
                        }
                    }
                }
                else //if current alert has finished check if we should upgrade the error code
                {
                    // Measures how soon out-of-service followed the end of an already finished
                    // call. Below ALERT_DROPPED_CALL_THRESHOLD, a 6000 ms call becomes 2004 with
                    // subtype 19 when classification is on, and a 15000 ms call becomes 1004 with
                    // subtype 1.
                    long tDelta = (t - currentAlert.getEndTime());
                    long tDuration = currentAlert.getDuration();

                    if(handsetReportsIncorrectOutOfService())
                    {

                    }
                    else if (tDelta < MccServiceSettings.ALERT_DROPPED_CALL_THRESHOLD)
                    {
                        // Short calls are classified as call setup failures
                        if (MccServiceSettings.getClassifyCallSetupFailure(context) && tDuration < 10000)
                        {
                            // Call setup failure

                            currentAlert.getStartDataCollection().putInt("modem_error_code", 2004, false);
                            currentAlert.getEndDataCollection().putInt("modem_error_code", 2004, false);
                            currentAlert.setEndAlertSubtype(19);
                        }
                        else
                        {
                            currentAlert.getStartDataCollection().putInt("modem_error_code", 1004, false);
                            currentAlert.getEndDataCollection().putInt("modem_error_code", 1004, false);
                            currentAlert.setEndAlertSubtype(1);
                        }

                        long endTime = currentAlert.getStartTime();
                    }
                    else if (tDelta < MccServiceSettings.ALERT_PROBLEM_CALL_THRESHOLD) // possible problem event registered
                    {
                        // Reached when tDelta is at least ALERT_DROPPED_CALL_THRESHOLD but below
                        // ALERT_PROBLEM_CALL_THRESHOLD, and marks the event as a problem call.
                        // Later changes leave the event untouched.
                        currentAlert.getStartDataCollection().putInt("modem_error_code", 3004, false);
                        currentAlert.getEndDataCollection().putInt("modem_error_code", 3004, false);
                        currentAlert.setEndAlertSubtype(13);
                        long endTime = currentAlert.getStartTime();
                    }
                }
                // Reports at once. An event still waiting on handleCallEnd's delayed task is
                // reported here instead, and that task later finds currentAlert null.
                registerCallAlert(); //notify the listener if the current alert has finished
            }
        }
        catch (Exception e) {
            BralatroTools.logException(CallCollector.class.getSimpleName(), e);
        }
    }

    /**
     * Called by DataCollector on its handler thread just before callStateChanged for the same
     * transition.
     */
    public synchronized void setIsCurrentCallOutgoing(boolean b)
    {
        isCurrentCallOutgoing = b;
    }

    public void setListener(CallCollectorListener cl)
    {
        this.listener = cl;
    }

}
