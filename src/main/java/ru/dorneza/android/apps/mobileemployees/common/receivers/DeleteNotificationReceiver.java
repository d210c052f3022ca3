package ru.dorneza.android.apps.mobileemployees.common.receivers;

import android.content.Context;
import android.content.Intent;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.common.managers.NotificationManager;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;

/**
 * Gets the delete intent of the location warning (NotificationUtils): once the user swipes the
 * warning away, its reasons are cleared, so the next location problem warns again.
 */
public class DeleteNotificationReceiver extends android.content.BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.hasExtra("EXTRA_NOTIFICATION_LOCATIONS_DELETED")) {
            Log.fired();
            MyApp.getManagers().getNotificationManager()
                    .removeNotification(NotificationManager.APPLICANT_All_LOCATIONS);
        }
    }
}
