/*
 * Receives telephony and connectivity callbacks and forwards them to a CallCollector and an
 * AlertCollector, both set after construction. Call-state, cell-location and service-state
 * callbacks are posted to one background HandlerThread started in the constructor. Their work
 * therefore runs in order off the caller's thread and shares the call-state, last-cell and
 * service-state fields. The data-connection and connectivity callbacks call the AlertCollector
 * directly on the caller's thread. Call-state transitions time the call and tell CallCollector
 * whether it is outgoing before passing the state on. Cell changes are found by comparing cell id,
 * LAC, MCC and MNC, and may add a cell-change snapshot to EventQueue.
 */
package com.bralatro.mcc.api;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.bralatro.mcc.api.queue.EventQueue;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.types.DataCollection;
import com.bralatro.mcc.api.types.DataSnapshotProvider;

import collector.model.CellInfo2;

import log.NetworkStateRepository;

import time.TimeProvider;

/**
 * Data collector
 *
 */
@SuppressWarnings({ "deprecation" })
public class DataCollector
{
    private Context context;
    private AlertCollector alertCollector = null;
    private CallCollector callCollector = null;

    // Last call state seen on the handler thread. It is -1 until the first callback, so a first
    // OFFHOOK or RINGING matches none of the transition cases.
    private int callState = -1;

    // Written only on the handler thread; 0 means no answered or outgoing call is being timed.
    private long callStartTime = 0;
    private long callEndTime = 0;

    // Static flag read by CallCollector.checkSignalStrengthError to choose error code 3002 over
    // 1001; this class only assigns false.
    public static boolean deviceHasSamsungSignalStrengthBug = false;

    // Holds -1 until the first read, so the first read with any known value counts as a change.
    private long lastCellIdentity = -1;
    private int lastPrimaryCode = -1;
    private int lastSecondaryCode = -1;
    private int lastTertiaryCode = -1;
    // Compared case-insensitively with the DataCollectorStrings form of each new state; collectors
    // are notified only when the two differ.
    private String serviceState = "in_service";

    private Handler handler = null;

    public DataCollector(Context context)
    {
        this.context = context;

        try
        {
            // One dedicated thread runs the posted callbacks in order. If creation fails, handler
            // stays null and those callbacks do nothing.
            HandlerThread thread = new HandlerThread("HandlerThread");
            thread.start();

            handler = new Handler(thread.getLooper());
        }
        catch (Exception e)
        {
            BralatroTools.logException(DataCollector.class.getName(), e);
        }

        BralatroTools.log(DataCollector.class.getName(), "Starting data collector ...");
    }

    public synchronized void callBackNetworkConnectivityChanged()
    {
        try
        {
            if (alertCollector != null)
            {
                alertCollector.networkConnectionStateChanged(this.context);
            }
        }
        catch (Exception e)
        {
            BralatroTools.logException(DataCollector.class.getName(), e);
        }
    }

    // Synchronized only while posting; the transition logic runs later on the handler thread.
    public synchronized void callbackCallStateChanged(final int state)
    {
        try
        {
            if (handler != null)
            {
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        final long now = TimeProvider.now();

                        // IDLE to OFFHOOK is an outgoing call and RINGING to OFFHOOK an answered
                        // incoming one; both start timing now.
                        if (state == TelephonyManager.CALL_STATE_OFFHOOK && callState == TelephonyManager.CALL_STATE_IDLE)
                        {
                            // This case is when an ougoing call is being made.
                            // The ending is not know yet, so wait until either TelephonyManager.CALL_STATE_IDLE or TelephonyManager.CALL_STATE_RINGING

                            callStartTime = now;
                            callEndTime = 0;

                            if (callCollector != null)
                            {
                                callCollector.setIsCurrentCallOutgoing(true);
                            }
                        }
                        else if (state == TelephonyManager.CALL_STATE_OFFHOOK && callState == TelephonyManager.CALL_STATE_RINGING)
                        {
                            // This case is when a call has been answered.

                            callStartTime = now;
                            callEndTime = 0;
                        }
                        else if (state == TelephonyManager.CALL_STATE_IDLE && callState == TelephonyManager.CALL_STATE_OFFHOOK)
                        {
                            // This case is when a call has ended

                            if (callEndTime == 0 && callStartTime > 0)
                            {
                                callEndTime = now;
                            }
                        }
                        else if (state == TelephonyManager.CALL_STATE_RINGING && callState == TelephonyManager.CALL_STATE_IDLE)
                        {
                            // This case is when an incoming call is being received.
                            // The ending is not know yet, so wait until either TelephonyManager.CALL_STATE_IDLE or TelephonyManager.CALL_STATE_OFFHOOK

                            callStartTime = callEndTime = 0;

                            // Incoming ringing clears both times and marks the call incoming
                            // before callStateChanged sees it.
                            if (callCollector != null)
                            {
                                callCollector.setIsCurrentCallOutgoing(false);
                            }
                        }

                        // Stored before forwarding, so the next post compares against this state;
                        // CallCollector tracks its own previous state separately.
                        callState = state;

                        BralatroTools.log(getClass().getName(), "onCallStateChanged: " + DataCollectorStrings.getCallStateString(state));

                        if (callCollector != null)
                        {
                            callCollector.callStateChanged(state);
                        }
                    }
                });
            }
        }
        catch (Exception e)
        {
            BralatroTools.logException(DataCollector.class.getName(), e);
        }
    }

    public synchronized void callbackCellLocationChanged()
    {
        try
        {
            // Checked before posting so no work is queued when neither feature is on; both
            // settings are read again on the handler thread.
            boolean collectCallEvents = MccServiceSettings.getCollectCallEvents(context);
            boolean collectCellChanges = MccServiceSettings.getCollectCellChanges(context);

            if (collectCallEvents || collectCellChanges)
            {
                if (handler != null)
                {
                    handler.post(new Runnable()
                    {
                        public void run()
                        {
                            // Check if the cell location has changed for other purposes
                            CellInfo2 cellInfo = NetworkStateRepository.Companion.getInstance(context).getCellInfo();

                            if (cellInfo != null)
                            {
                                long cellIdentity = -1;
                                if (cellInfo.getCid() != null)
                                {
                                    cellIdentity = cellInfo.getCid();
                                }
                                // A missing LAC, MCC or MNC becomes -1, as does a missing cid
                                // above, so a cell with no identity compares equal to the initial
                                // values.
                                int primaryCode = valueOrDefault(cellInfo.getLac(), - 1);
                                int secondaryCode = valueOrDefault(cellInfo.getMcc(), - 1);
                                int tertiaryCode = valueOrDefault(cellInfo.getMnc(), - 1);

                                // Any difference in the four values counts as a new cell. For
                                // example, the same cid with a new LAC still triggers cellChanged
                                // and a snapshot.
                                if (cellIdentity != lastCellIdentity
                                    || primaryCode != lastPrimaryCode
                                    || secondaryCode != lastSecondaryCode
                                    || tertiaryCode != lastTertiaryCode)
                                {
                                    lastCellIdentity = cellIdentity;
                                    lastPrimaryCode = primaryCode;
                                    lastSecondaryCode = secondaryCode;
                                    lastTertiaryCode = tertiaryCode;

                                    // Read again on the handler thread, so the setting's value
                                    // when the task runs decides whether CallCollector is told.
                                    if (MccServiceSettings.getCollectCallEvents(context))
                                    {
                                        if (callCollector != null)
                                        {
                                            callCollector.cellChanged();
                                        }
                                    }

                                    try
                                    {
                                        boolean collectCellChanges = MccServiceSettings.getCollectCellChanges(context);
                                        if (collectCellChanges)
                                        {
                                            // Record that the cell has changed
                                            DataSnapshotProvider provider = DataSnapshotProvider.Companion.getInstance(context);
                                            DataCollection dc = provider.getSnapshot();

                                            if (dc != null)
                                            {
                                                // Mark the snapshot as a cell change event
                                                dc.setEventType(9, 23);

                                                // Update and save the event queue
                                                EventQueue queue = EventQueue.getInstance(context);
                                                // The snapshot is marked with event type 9 and
                                                // subtype 23, and the queue is saved after each add.
                                                // Failures are ignored, and the last-cell values
                                                // above stay updated.
                                                queue.add(context, dc);
                                                queue.saveQueue(context);
                                            }
                                        }
                                    }
                                    catch (Exception ignore) { }
                                }
                            }
                        }
                    });
                }
            }
        }
        catch (Exception e)
        {
            BralatroTools.logException(DataCollector.class.getName(), e);
        }
    }

    // Unboxes the Integer, returning the default for null instead of throwing.
    private int valueOrDefault(Integer integer, int defaultValue) {
        return integer != null ? integer : defaultValue;
    }

    // Not posted; it runs on the caller's thread and only notifies AlertCollector and logs.
    public synchronized void callbackDataConnectionStateChanged(int state, int networkType)
    {
        try
        {
            if (alertCollector != null)
            {
                alertCollector.networkConnectionStateChanged(this.context);
            }

            BralatroTools.log(
                this.getClass().getName(), "onDataConnectionStateChanged: "
                    + DataCollectorStrings.getDataConnectionStateString(state) + " networkType:" + DataCollectorStrings.getNetworkTypeString(networkType));
        }
        catch (Exception e)
        {
            BralatroTools.logException(DataCollector.class.getName(), e);
        }
    }

    public synchronized void callbackServiceStateChanged(final ServiceState state)
    {
        try
        {
            if (handler != null)
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {

                        // Only values 0 to 3 are handled, the four ServiceState constants from in
                        // service to power off.
                        if (state.getState() >= 0 && state.getState() <= 3)
                        {
                            String newServiceStateString = DataCollectorStrings.getServiceStateString(state.getState());
                            String oldServiceState = serviceState;
                            // A repeated state does nothing. On a real change AlertCollector is
                            // told first, then CallCollector, which reads the state from its own
                            // snapshot.
                            if (!newServiceStateString.equalsIgnoreCase(serviceState))
                            {
                                BralatroTools.log(getClass().getName(), "service state changed: new " + newServiceStateString + " old: " + oldServiceState);

                                serviceState = newServiceStateString;

                                if (alertCollector != null)
                                {
                                    alertCollector.serviceStateChanged(context, serviceState);
                                }

                                if (callCollector != null)
                                {
                                    callCollector.serviceStateChanged();
                                }
                            }
                        }
                    }
                });
            }
        }
        catch (Exception e)
        {
            BralatroTools.logException(DataCollector.class.getName(), e);
        }
    }

    // Runs the same cell comparison without a platform callback, subject to the same settings
    // checks.
    public void refreshCellLocation()
    {
        callbackCellLocationChanged();
    }

    public void setAlertCollector(AlertCollector alertCollector)
    {
        this.alertCollector = alertCollector;
    }

    // Tasks already queued read the field when they run, so a collector set later is still used by
    // them.
    public void setCallCollector(CallCollector callCollector)
    {
        this.callCollector = callCollector;
    }
}
