/*
 * Keeps the local message store in step with the server, and the unread counter and status-bar
 * notification in step with the store, driven by event-bus events. Login pulls the last year of
 * messages and pushes read marks; a message push event pulls one message; sync and message-created
 * events push outgoing messages or read marks. The bulk pull, and a successful single pull, end in
 * handleUnreadMessages, which reloads the unread list, stores its size under lock, refreshes the
 * notification and posts UnreadMessagesCountUpdateEvent. Server work is bracketed by wakeLock and
 * wakeUnlock, and each upload keeps its subscription so a second run is not started while one is
 * active.
 */
package ru.dorneza.android.apps.mobileemployees.feature.messages;

import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.managers.BaseManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.DeviceMonitorManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.common.managers.NotificationManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.PushManager;
import ru.dorneza.android.apps.mobileemployees.common.usecase.ParamsWithSession;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.NotificationUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.messages.service.MessagesService;
import ru.dorneza.android.apps.mobileemployees.feature.messages.ui.MessagesFragment;
import ru.dorneza.android.apps.mobileemployees.feature.messages.usecases.GetUnreadList;
import ru.dorneza.android.apps.mobileemployees.feature.messages.usecases.SyncMessageFromServer;
import ru.dorneza.android.apps.mobileemployees.feature.messages.usecases.SyncMessagesFromServer;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.PushEvent;
import ru.dorneza.android.apps.mobileemployees.model.dao.MessageEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessagesManager extends BaseManager {
    /**
     * Event bus events
     */

    /**
     * Update unread messages counter event
     */
    public static class UnreadMessagesCountUpdateEvent {
        /**
         * Protected constructor, so only this package or subclasses can create and post the event.
         */
        protected UnreadMessagesCountUpdateEvent() {
        }
    }

    /**
     * New message received event
     */
    public static class NewMessageEvent {
        /**
         * The entity returned by the single-message pull that followed a push event.
         */
        public final MessageEntity message;

        protected NewMessageEvent(MessageEntity message) {
            this.message = message;
        }
    }

    /**
     * Messages cache updated event
     */
    public static class CacheUpdatedEvent {
        protected CacheUpdatedEvent() {
        }
    }

    /**
     * Class variables
     */

    // Subscriptions for storing reference
    private Subscription syncOutgoingMessagesSubscription;
    /**
     * Held so syncReadMarksToServer can see whether an earlier upload is still active before
     * starting another.
     */
    private Subscription syncReadMessagesSubscription;
    private Subscription syncFromSubscription;

    // Is cache updated
    private final AtomicBoolean isCacheUpdated = new AtomicBoolean();
    // Need to handle sync
    private final AtomicBoolean syncToServerFlag = new AtomicBoolean();

    // UsesCases
    private GetUnreadList useCaseGetUnreadList = new GetUnreadList(
            Schedulers.io(),
            AndroidSchedulers.mainThread()
    );

    /**
     * Each use case is given the io scheduler and the Android main-thread scheduler at
     * construction.
     */
    private SyncMessagesFromServer useCaseSyncMessagesFromServer = new SyncMessagesFromServer(
            Schedulers.io(),
            AndroidSchedulers.mainThread()
    );

    private SyncMessageFromServer useCaseSyncMessageFromServer = new SyncMessageFromServer(
            Schedulers.io(),
            AndroidSchedulers.mainThread()
    );

    /**
     * Guards writes to unreadMessagesCounter; getUnreadMessagesCounter reads the field without
     * taking it.
     */
    private final Object lock = new Object();
    private int unreadMessagesCounter = 0;

    private final NotificationManagerCompat androidNotificationManager;


    /**
     * Class methods
     */

    public MessagesManager(Managers managers) {
        super(managers);

        androidNotificationManager = NotificationManagerCompat.from(getContext());

        // Registered in the constructor, so the @Subscribe handlers below receive events as soon
        // as the manager exists.
        registerEventBus();
    }


    /**
     * Event bus handlers
     */

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SessionManager.UserLoggedInEvent event) {
        Log.d("SessionManager.UserLoggedInEvent");

        // Login pulls messages and pushes read marks but does not push outgoing messages; that
        // waits for a sync or message-created event.
        syncMessagesFromServer();
        syncReadMarksToServer();
        syncToServerFlag.set(true);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SessionManager.UserLoggedOutEvent event) {
        Log.d("SessionManager.UserLoggedOutEvent");

        // Only clears the flag; uploads already running are not cancelled.
        syncToServerFlag.set(false);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PushManager.PushNotificationEvent event) {
        Log.d("PushManager.PushNotificationEvent");

        // If event is not a message - do nothing
        if (event.event.getType() != PushEvent.Type.ME_MESSAGE_GET) {
            return;
        }

        syncMessageFromServer(event.event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PushManager.SyncEvent event) {
        Log.d("PushManager.SyncEvent");

        // The flag is set before starting; a successful upload clears it again.
        syncToServerFlag.set(true);

        syncMessagesToServer();
        syncReadMarksToServer();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MessagesService.MessageCreatedEvent event) {
        Log.d("MessagesService.MessageCreatedEvent");

        syncToServerFlag.set(true);

        syncMessagesToServer();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MessagesFragment.MessageCreatedEvent event) {
        Log.d("MessagesFragment.MessageCreatedEvent");

        syncToServerFlag.set(true);

        syncMessagesToServer();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MessagesFragment.SyncReadMessagesEvent event) {
        Log.d("MessagesFragment.SyncReadMessagesEvent");

        syncToServerFlag.set(true);

        syncReadMarksToServer();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MessagesFragment.ReadSyncMessageEvent event) {
        Log.d("MessagesFragment.ReadSyncMessageEvent");

        // Each event lowers the counter by one with no lower bound; the next handleUnreadMessages
        // overwrites it with the real list size.
        if (event != null) {
            synchronized (lock) {
                unreadMessagesCounter--;
                getEventBus().post(new UnreadMessagesCountUpdateEvent());
            }
        }
    }


    /**
     * Public methods
     */

    public void sendMessage(String text, String device, Long parentID) {
        Log.called();

        // Returns silently when no user is logged in, so the message is neither sent nor stored by
        // this call.
        final Session session = getUserSession();
        if (!session.isLoggedIn()) {
            return;
        }

        // Uses the last location known to LocationsManager rather than requesting a fresh fix.
        final Position position = new Position(getManagers()
                .getLocationsManager()
                .getLastLocation()
        );

        final String addInfo = DeviceMonitorManager.getAddInfo();
        final Date date = DateTimeManager.currentDate();

        MessagesService service = new MessagesService(session);
        // subscribeOn(io) moves the service call off the caller's thread; the result is ignored
        // and errors are only logged.
        service.sendMessage(text, date, position, addInfo, device, parentID)
                .doOnSubscribe(this::wakeLock)
                .doOnUnsubscribe(this::wakeUnlock)
                .subscribeOn(Schedulers.io())
                .subscribe(messageEntity -> {
                }, Log::e);
    }

    /**
     * Same as sendMessage, but with a caller-supplied position instead of the last known location.
     */
    public void sendMessageByPosition(String text, String device, Long parentID, Position position) {
        Log.called();

        final Session session = getUserSession();
        if (!session.isLoggedIn()) {
            return;
        }

        final String addInfo = DeviceMonitorManager.getAddInfo();
        final Date date = DateTimeManager.currentDate();

        MessagesService service = new MessagesService(session);
        service.sendMessage(text, date, position, addInfo, device, parentID)
                .doOnSubscribe(this::wakeLock)
                .doOnUnsubscribe(this::wakeUnlock)
                .subscribeOn(Schedulers.io())
                .subscribe(messageEntity -> {
                }, Log::e);
    }

    /**
     * Returns the size set by the latest handleUnreadMessages, minus any read events since then.
     */
    public int getUnreadMessagesCounter() {
        return unreadMessagesCounter;
    }


    /**
     * Internal PRIVATE methods
     */

    private void syncMessagesToServer() {
        Log.called();

        final Session session = getUserSession();
        // Skips silently when logged out or when the push manager reports offline; the next sync
        // or message-created event calls it again.
        if (!session.isLoggedIn()) {
            return;
        }

        if (!getManagers().getPushManager().isOnline()) {
            return;
        }

        // Starts only when RxUtils.isUnsubscribed is true for the stored subscription, so a
        // trigger arriving while an upload is running is dropped rather than queued.
        if (RxUtils.isUnsubscribed(syncOutgoingMessagesSubscription)) {
            this.syncOutgoingMessagesSubscription = new MessagesService(session).syncOutgoingMessagesToServer()
                    .doOnSubscribe(this::wakeLock)
                    .doOnUnsubscribe(this::wakeUnlock)
                    .subscribeOn(Schedulers.io())
                    .subscribe(integer -> {
                        // Each result clears the flag and hides the messages sync-error
                        // notification; an error shows that notification instead.
                        syncToServerFlag.set(false);

                        getManagers().getNotificationManager().hideSyncError(NotificationManager.SyncType.MESSAGES);
                    }, e -> {
                        Log.e(e);
                        getManagers().getNotificationManager().showSyncError(NotificationManager.SyncType.MESSAGES);
                    });
        }
    }

    private void syncReadMarksToServer() {
        Log.called();

        final Session session = getUserSession();
        if (!session.isLoggedIn()) {
            return;
        }

        if (!getManagers().getPushManager().isOnline()) {
            return;
        }

        // Same single-run guard as syncMessagesToServer, tracked through its own subscription, so
        // a message upload and a read-mark upload can run at the same time.
        if (RxUtils.isUnsubscribed(syncReadMessagesSubscription)) {
            this.syncReadMessagesSubscription = new MessagesService(session).syncReadMessagesToServer()
                    .doOnSubscribe(this::wakeLock)
                    .doOnUnsubscribe(this::wakeUnlock)
                    .subscribeOn(Schedulers.io())
                    .subscribe(integer -> {
                        syncToServerFlag.set(false);

                        getManagers().getNotificationManager().hideSyncError(NotificationManager.SyncType.MESSAGES);
                    }, e -> {
                        Log.e(e);
                        getManagers().getNotificationManager().showSyncError(NotificationManager.SyncType.MESSAGES);
                    });
        }
    }

    private void syncMessagesFromServer() {
        Log.called();

        final Session session = getUserSession();
        // Unlike the other syncs, this pull has no online check and goes ahead whenever a user is
        // logged in.
        if (!session.isLoggedIn()) {
            return;
        }

        Date dateTo = DateTimeManager.currentDate();
        // The request covers only the window from datePeriodBefore(now, 365) up to now; older
        // messages are not asked for.
        Date dateFrom = DateTimeManager.datePeriodBefore(dateTo, 365);

        SyncMessagesFromServer.Params params = new SyncMessagesFromServer.Params(session, dateFrom, dateTo);

        useCaseSyncMessagesFromServer.execute(params, this::wakeLock, this::wakeUnlock,
                entities -> {
                    // The unread count is refreshed on both success and error, so a failed pull
                    // still reflects what is already stored; CacheUpdatedEvent is posted only on
                    // success.
                    handleUnreadMessages();
                    getEventBus().post(new CacheUpdatedEvent());
                },
                error -> {
                    Log.e(error);
                    handleUnreadMessages();
                });
    }

    private void syncMessageFromServer(PushEvent event) {
        Log.called();

        final Session session = getUserSession();
        if (!session.isLoggedIn()) {
            return;
        }

        if (!getManagers().getPushManager().isOnline()) {
            return;
        }

        // The push event's data is handed to the use case as is to identify the message to fetch.
        SyncMessageFromServer.Params params = new SyncMessageFromServer.Params(session, event.getData());

        // On error nothing happens: no log, no count refresh and no NewMessageEvent.
        useCaseSyncMessageFromServer.execute(params, this::wakeLock, this::wakeUnlock,
                entity -> {
                    handleUnreadMessages();
                    getEventBus().post(new NewMessageEvent(entity));
                },
                error -> {
                });
    }

    /**
     * Builds a notification on the messages channel, with a tap intent from
     * NotificationUtils.createPendingIntent and the sound chosen in Preferences.
     */
    private NotificationCompat.Builder createNotificationBuilder(int iconResId, String contentTitle) {
        PendingIntent pendingIntent = NotificationUtils.createPendingIntent(
                getContext(),
                5,
                null,
                0L
        );

        return NotificationUtils.createNotificationBuilder(
                getContext(),
                "NOTIFICATION_CHANNEL_MESSAGES_ID",
                iconResId,
                contentTitle,
                pendingIntent,
                Preferences.getNotificationMessageSound(getContext())
        );
    }

    /**
     * Returns without touching the counter or the notification when logged out; otherwise the
     * counter, the notification and then the count event are updated in that order.
     */
    private void handleUnreadMessages() {
        final Session session = getUserSession();
        if (!session.isLoggedIn()) {
            return;
        }

        useCaseGetUnreadList.execute(new ParamsWithSession(session),
                this::wakeLock,
                this::wakeUnlock,
                entities -> {
                    int count = entities.size();

                    synchronized (lock) {
                        unreadMessagesCounter = count;
                    }

                    // Inform about unread messages
                    showNotificationForUnreadMessages(entities, count);

                    getEventBus().post(new UnreadMessagesCountUpdateEvent());
                },
                Log::e);
    }

    /**
     * count is the size of entities; zero cancels the notification even when message notifications
     * are disabled in preferences.
     */
    private void showNotificationForUnreadMessages(List<MessageEntity> entities, int count) {
        if (count == 0) {
            NotificationUtils.cancel(getContext(), R.id.notification_new_message);
            return;
        }

        // Check notification config
        if (!Preferences.getNotificationMessageEnabled()) {
            return;
        }

        // Create and show notification
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        // Shows at most five texts, with a leading "..." line when there are more. Example: count
        // 8 gives startIndex 3, lines "...", then items 3 to 7, and the content text of item 3.
        if (count > 5) {
            inboxStyle.addLine("...");
        }

        int startIndex = count > 5 ? count - 5 : 0;

        String lastMessageText = entities.get(startIndex).getText();
        for (int i = startIndex; i < count; i++) {
            inboxStyle.addLine(entities.get(i).getText());
        }

        // Plural icon for two or more unread messages, singular icon for exactly one.
        int drawableResId = count > 1 ?
                R.drawable.ic_statusbar_messages_received :
                R.drawable.ic_statusbar_message_received;

        NotificationCompat.Builder builder = createNotificationBuilder(
                drawableResId,
                getContext().getResources().getQuantityString(R.plurals.notification_unread_messages_title, count, count)
        )
                .setContentText(lastMessageText)
                .setStyle(inboxStyle)
                .setNumber(count)
                .setOnlyAlertOnce(false);

        // A fixed id, so each call replaces the previous notification, and the count == 0 branch
        // cancels this same one.
        androidNotificationManager.notify(R.id.notification_new_message, builder.build());
    }

}
