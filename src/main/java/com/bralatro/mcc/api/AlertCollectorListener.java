package com.bralatro.mcc.api;

import com.bralatro.mcc.api.types.AlertEvent;

/**
 * Told by AlertCollector when an alert (no service, emergency only, roaming, no data) starts and
 * ends. MccService queues the events.
 */
public interface AlertCollectorListener {

    void alertEventStarted(AlertEvent alertEvent, int alertType);

    void alertEventEnded(AlertEvent alertEvent, int alertType, boolean timeOut);
}
