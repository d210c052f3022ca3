/*
 * Turns the watchdog alarm broadcast into a forced reset of the active status on StatusesManager;
 * any other action is ignored, as is a call with no intent or no manager.
 */
package ru.dorneza.android.apps.mobileemployees.feature.statuses;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ru.dorneza.android.apps.mobileemployees.common.receivers.BroadcastReceiver;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;

public class StatusesBroadcastReceiver extends BroadcastReceiver<StatusesManager> {
    /* package */ StatusesBroadcastReceiver(final StatusesManager manager) {
        super(manager);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent == null) return;
        final StatusesManager manager = getManager();
        if (manager == null) return;

        // A null action would make the string switch throw NullPointerException, so it falls back
        // to the empty string.
        String action = "";
        if (!TextUtils.isEmpty(intent.getAction())) {
            action = intent.getAction();
        }

        switch (action) {
            case StatusesManager.ACTION_STATUSES_WATCHDOG_ALARM:
                Log.fired();
                manager.handleStatusesWatchdogAlarm(StatusesManager.COMMAND_RESET);
                break;
        }
    }
}
