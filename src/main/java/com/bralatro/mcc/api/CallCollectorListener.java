package com.bralatro.mcc.api;

import com.bralatro.mcc.api.types.AlertEvent;

/**
 * Told by CallCollector when a call starts and how it ended. MccService queues the events.
 */
public interface CallCollectorListener {

    void callEventStarted(AlertEvent alertEvent, int type);

    void callEventEnded(AlertEvent alertEvent, int type);
}
