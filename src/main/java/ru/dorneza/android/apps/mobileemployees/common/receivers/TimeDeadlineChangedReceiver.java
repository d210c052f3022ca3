package ru.dorneza.android.apps.mobileemployees.common.receivers;

import android.content.Context;
import android.content.Intent;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksManager;

/**
 * The tasks manager's receiver of clock changes (TIME_SET, TIMEZONE_CHANGED) and of its own
 * deadline alarm: a clock change reschedules the alarm, the alarm notifies about the task.
 */
public class TimeDeadlineChangedReceiver extends BroadcastReceiver<TasksManager> {

    public interface OnTimeDeadlineChanged {
        void onTimeChanged();

        void onDeadlineTriggered(Intent intent);
    }

    private OnTimeDeadlineChanged listener;

    public TimeDeadlineChangedReceiver(TasksManager manager) {
        super(manager);
    }

    public void setListener(OnTimeDeadlineChanged listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null || listener == null || getManager() == null) {
            return;
        }
        Log.d("action:" + intent.getAction());
        switch (intent.getAction()) {
            case Intent.ACTION_TIME_CHANGED:
            case Intent.ACTION_TIMEZONE_CHANGED:
                listener.onTimeChanged();
                break;
            default:
                listener.onDeadlineTriggered(intent);
                break;
        }
    }
}
