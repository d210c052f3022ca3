/*
 * Foreground service that starts the session manager and keeps a status notification up to date.
 * startService packs two boolean flags into an intent, and onStartCommand reads them, sets the
 * tracking manager's stop flag and starts the session. The notification is rebuilt from the online
 * state, the session state and the subscriber name. This happens in onCreate and on each push
 * online or offline event and each session-state event from the event bus, which is registered in
 * onCreate and unregistered in onDestroy. Four session states make the service stop itself.
 */
package ru.dorneza.android.apps.mobileemployees.feature.session.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.managers.PushManager;
import ru.dorneza.android.apps.mobileemployees.common.services.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.NotificationUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;

public class SessionBackgroundService extends BaseService {

    private static final String EXTRA_BY_USER = "EXTRA_BY_USER";
    private static final String EXTRA_CONTINUE_ACTIVE_TRACK = "EXTRA_CONTINUE_ACTIVE_TRACK";
    
    /**
     * Builds the intent with both flags and starts it as a foreground service, which obliges the
     * service to call startForeground soon after creation; onCreate does this first.
     */
    public static void startService(Context context,
                                    boolean byUser,
                                    boolean continueActiveTrack) {
        Log.entered();
        Intent intent = new Intent(context, SessionBackgroundService.class);
        intent.putExtra(EXTRA_BY_USER, byUser);
        intent.putExtra(EXTRA_CONTINUE_ACTIVE_TRACK, continueActiveTrack);
        ContextCompat.startForegroundService(context, intent);
        Log.finished();
    }

    @Override
    public void onCreate() {
        Log.entered();
        updateNotificationIconAndStartForeground();
        registerEventBus();
        Log.finished();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.entered();
        Log.d("intent:" + intent);
        boolean byUser = false;
        // при перезапуске системой (intent == null) активный трек продолжается
        boolean continueActiveTrack = true;
        if (intent != null) {
            byUser = intent.getBooleanExtra(EXTRA_BY_USER, false);
        }
        // An intent without this extra yields false, unlike the true default kept for a null
        // intent.
        if (intent != null) {
            continueActiveTrack = intent.getBooleanExtra(EXTRA_CONTINUE_ACTIVE_TRACK, false);
        }
        Log.d("byUser:" + byUser + "; continueActiveTrack:" + continueActiveTrack);

        // The tracking manager receives the inverse: continueActiveTrack false sets
        // stopActiveTrack true, and this happens before the session manager is started.
        getManagers().getTrackingManager().setStopActiveTrack(!continueActiveTrack);

        getManagers().getSessionManager().start(byUser);

        Log.finished();
        // START_STICKY lets the system recreate the killed service and call this method with a
        // null intent, which is the case handled above.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.entered();
        // Passing true also removes the status notification.
        stopForeground(true);

        unregisterEventBus();
        Log.finished();
    }

    /**
     * POSTING runs the handler on the thread that posted the event, so the notification may be
     * rebuilt off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PushManager.OnlineEvent event) {
        Log.d("PushManager.OnlineEvent");
        updateNotificationIconAndStartForeground();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PushManager.OfflineEvent event) {
        Log.d("PushManager.OfflineEvent");
        updateNotificationIconAndStartForeground();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SessionManager.StateChangedEvent event) {
        updateNotificationIconAndStartForeground();

        SessionManager.State state = getManagers().getSessionManager().getState();
        // The notification is refreshed first; any of these four states then stops the service,
        // while other states keep it running.
        if (state == SessionManager.State.STOPPED
                || state == SessionManager.State.STOPPED_BY_USER
                || state == SessionManager.State.NEED_CREDENTIALS
                || state == SessionManager.State.NEED_CODE_AUTH
        ) {
            Log.d("stopSelf");
            stopSelf();
        }
    }

    /**
     * Shared by every event handler; calling startForeground again with the same notification id
     * replaces the previous status notification. A null session is only logged, and the subscriber
     * name then falls back to an empty string.
     */
    private void updateNotificationIconAndStartForeground() {
        Session activeUserSession = getManagers().getSessionManager().getActiveUserSession();
        if (activeUserSession == null) {
            Log.e("this time, session == null");
        }

        startForeground(R.id.notification_service_status,
                NotificationUtils.createNotificationForServiceState(this,
                        getManagers().getPushManager().isOnline(),
                        getManagers().getSessionManager().getState(),
                        activeUserSession == null ? "" : activeUserSession.getSubscriberName()
                ));
    }
}
