/*
 * Keeps the local task cache in step with the server and raises every task notification the app
 * shows. Downloads run on login and on some pushes, and uploads run when a cached task changes or
 * a sync push arrives; uploads send local task history first and task states second. One exact
 * alarm tracks the nearest deadline reminder. It is worked out again on login, on cache updates,
 * on device clock or time zone changes, on server time sync, on changes to deadline preferences
 * and each time it fires. Event-bus events and one broadcast receiver drive all of this, and other
 * screens learn of results through TasksListUpdatedEvent and TaskHistoryUpdatedEvent.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks;

import static org.greenrobot.eventbus.ThreadMode.POSTING;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.managers.BaseManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.Managers;
import ru.dorneza.android.apps.mobileemployees.common.managers.PushManager;
import ru.dorneza.android.apps.mobileemployees.common.receivers.TimeDeadlineChangedReceiver;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.AlarmManagerUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.NotificationUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.containers.TwoPiece;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemServices;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemSettingsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.mapobjects.TaskMapSelectCriteria;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.service.TaskHistoryService;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.service.TasksService;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.PushEvent;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.Task;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskHistoryEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TasksManager extends BaseManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Broadcast action shared by the alarm PendingIntent and the receiver's IntentFilter; the two
     * must match or fired alarms are never delivered here.
     */
    private static final String ACTION_DEADLINE_ALARM = "ru.tele2.app.tracker.DEADLINE_ALARM";
    /**
     * Extra key carrying the id of the task whose reminder the alarm is for; it is read back with
     * -1 as the default.
     */
    private static final String EXTRA_DEADLINE_TASK_ID = "EXTRA_DEADLINE_TASK_ID";
    /**
     * Group key set on every task-change and summary notification so the system bundles them
     * together.
     */
    private static final String NOTIFICATION_GROUP_KEY_TASKS_CHANGES = "ru.tele2.app.tracker.TASKS_CHANGES";

    /**
     * Set to false when a download starts and to true only when it completes; an error leaves it
     * false.
     */
    private final AtomicBoolean isCacheUpdated = new AtomicBoolean();
    /**
     * Guards against overlapping downloads. It is set just before the download subscription is
     * created and cleared after it ends, or on logout.
     */
    private final AtomicBoolean isTaskSyncingFromServerNow = new AtomicBoolean();
    /**
     * Current download; its state is checked to refuse a second download while one is running.
     */
    private Subscription tasksSyncFromServerSubscription;
    /**
     * Current upload; while it is still subscribed, new upload requests are dropped rather than
     * queued.
     */
    private Subscription syncAllToServerSubscription;
    private NotificationManagerCompat notificationManager =
            NotificationManagerCompat.from(getContext());
    private final AlarmManager alarmManager = SystemServices.getAlarmManager(getContext());
    /**
     * The one deadline alarm scheduled now, kept so it can be cancelled before a new one is set.
     */
    private PendingIntent pendingIntentDeadlineAlarm;
    /**
     * Makes sure the receiver is registered at most once, even after repeated logins.
     */
    private boolean receiverRegistered;
    private final TimeDeadlineChangedReceiver timeDeadlineChangedReceiver =
            new TimeDeadlineChangedReceiver(this);

    /**
     * The manager registers itself on the event bus and as a preference listener here, so it must
     * be created once and live as long as the app.
     */
    public TasksManager(Managers managers) {
        super(managers);
        // Clock and time zone changes only reschedule the alarm, while a fired alarm goes to
        // deadlineAlarmTriggered to show the reminder.
        timeDeadlineChangedReceiver.setListener(
                new TimeDeadlineChangedReceiver.OnTimeDeadlineChanged() {
            @Override
            public void onTimeChanged() {
                timeChanged();
            }

            @Override
            public void onDeadlineTriggered(Intent intent) {
                deadlineAlarmTriggered(intent);
            }
        });
        isTaskSyncingFromServerNow.set(false);
        // Sticky subscriptions below may fire during this call, so every field they use is set
        // before it.
        registerEventBus();
        getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Subscribe(threadMode = POSTING)
    public void onEvent(SessionManager.UserLoggedOutEvent event) {
        // Stops a download that is still running when the user logs out.
        if (tasksSyncFromServerSubscription != null
                && !tasksSyncFromServerSubscription.isUnsubscribed()) {
            tasksSyncFromServerSubscription.unsubscribe();
            // Unsubscribing does not run doAfterTerminate, so the flag is cleared here; left set,
            // it would block every download after the next login.
            isTaskSyncingFromServerNow.set(false);
        }
    }

    @Subscribe(threadMode = POSTING)
    public void onEvent(SessionManager.UserLoggedInEvent event) {
        Log.d("SessionManager.UserLoggedInEvent");
        // The clock and deadline receiver stays registered for the process; a deadline alarm after
        // logout is dropped by the logged-in check.
        if (!receiverRegistered) {
            // Set before registering, so a second login event finds it true and skips this block.
            receiverRegistered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intentFilter.addAction(ACTION_DEADLINE_ALARM);
            // From Android 13 an export flag can be given; not exported keeps other apps from
            // sending the deadline action, while system time broadcasts still arrive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getContext().registerReceiver(timeDeadlineChangedReceiver, intentFilter,
                        Context.RECEIVER_NOT_EXPORTED);
            } else {
                getContext().registerReceiver(timeDeadlineChangedReceiver, intentFilter);
            }
        }
        // Login download: not a user action, no cached fallback, no delay.
        syncTasksFromServer(false, false, false);
        // Plans the first reminder from whatever is already cached; the download's cache update
        // plans it again later.
        scheduleDeadlineNotification();
    }

    /**
     * Sticky, so a delta posted before this manager registered is still delivered once
     * registration happens.
     */
    @Subscribe(sticky = true, threadMode = POSTING)
    public void onEvent(DateTimeManager.SyncLocalDateTimeEvent event) {
        // The server time delta changed, so the reminder moment is computed again.
        scheduleDeadlineNotification();
    }

    @Subscribe(threadMode = POSTING)
    public void onEvent(TasksService.CacheUpdatedEvent event) {
        Log.d("TasksService.CacheUpdatedEvent");
        // The counts come from the cache update and drive the single summary notification.
        updateNotification(event.newCount, event.updatedCount, event.unreadCount, event.taskId);
        // New or changed tasks may move the nearest deadline, so the alarm is recomputed.
        scheduleDeadlineNotification();
    }

    /**
     * Sticky, so an update posted before registration also starts an upload; syncToServer returns
     * early when nobody is logged in.
     */
    @Subscribe(sticky = true, threadMode = POSTING)
    public void onEvent(TasksService.TaskUpdatedEvent event) {
        // A status change, comment, read mark or marker was written to the cache: send what is
        // pending.
        syncToServer();
    }

    @Subscribe(threadMode = POSTING)
    public void onEvent(PushManager.PushNotificationEvent event) {
        handlePushEvent(event.event);
    }

    /**
     * Sync pushes trigger only the upload; a download is started by handlePushEvent.
     */
    @Subscribe(threadMode = POSTING)
    public void onEvent(PushManager.SyncEvent event) {
        syncToServer();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only these four keys feed into the reminder time; changes to any other preference are
        // ignored.
        if (key.equals("SERVER_TASK_DEADLINE_ALERT_TIME")
                || key.equals("tasks_deadline_indication_enable")
                || key.equals("tasks_deadline_indication_short")
                || key.equals("tasks_deadline_indication_long")) {
            Log.fired();
            scheduleDeadlineNotification();
        }
    }

    /**
     * isUserAction shows a grouped notification after a successful download,
     * useCacheIfSyncInProgress lets callers read the cache at once when a download is already
     * running, and withDelay holds back the result by 1500 ms.
     */
    public void syncTasksFromServer(boolean isUserAction,
                                    boolean useCacheIfSyncInProgress,
                                    boolean withDelay) {
        Log.called();
        Session session = getUserSession();
        // Without a session the call does nothing and posts no event.
        if (!session.isLoggedIn()) {
            return;
        }
        // A download already running: the call is dropped and, if asked, listeners are told to
        // reload from the cache as it stands.
        if (!RxUtils.isUnsubscribed(tasksSyncFromServerSubscription)) {
            if (useCacheIfSyncInProgress) {
                getEventBus().post(new TasksListUpdatedEvent());
            }
            return;
        }
        // Second guard on the atomic flag, which covers the span between setting the flag and
        // assigning the subscription.
        if (isTaskSyncingFromServerNow.get()) {
            if (useCacheIfSyncInProgress) {
                getEventBus().post(new TasksListUpdatedEvent());
            }
            return;
        }
        // Set before subscribing so a call arriving while the chain is built sees a download in
        // progress.
        isTaskSyncingFromServerNow.set(true);
        // The network work runs on the io scheduler and the results arrive on the main thread,
        // where the event is posted.
        tasksSyncFromServerSubscription = syncFromServer(withDelay, session)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    // Runs after both completion and error, so listeners reload even when the
                    // download failed; errors are otherwise swallowed by the empty handler.
                    isTaskSyncingFromServerNow.set(false);
                    getEventBus().post(new TasksListUpdatedEvent());
                }).subscribe(taskEntities -> {
                    // Only downloads started by a push without a usable task id pass true here, so
                    // only those raise the grouped "tasks updated" notification.
                    if (isUserAction) {
                        showNotificationForTasks();
                    }
                }, throwable -> {
                });
    }

    private void timeChanged() {
        Log.fired();
        // При изменении времени на устройстве нужно выставить новый будильник напоминалку о сроке
        // выполнения
        scheduleDeadlineNotification();
    }

    /**
     * Runs when the alarm broadcast arrives; after logout it returns without rescheduling.
     */
    private void deadlineAlarmTriggered(Intent intent) {
        Log.fired();
        Session session = getUserSession();
        if (!session.isLoggedIn()) {
            return;
        }
        // После срабатывания будильника устанавливаем следующий.
        scheduleDeadlineNotification();
        // -1 means the extra was missing; ids of zero or less show nothing.
        long taskId = intent.getLongExtra(EXTRA_DEADLINE_TASK_ID, -1);
        if (taskId > 0) {
            TasksService tasksService = new TasksService(session);
            // The task is read and shown as it stands in the cache now, not as it was when the
            // alarm was set.
            tasksService.getTask(taskId, false, true, false)
                    .subscribe(taskEntity -> {
                        if (taskEntity != null) {
                            showDeadlineNotification(taskEntity);
                        }
                    }, Log::e);
        }
    }

    /**
     * Request code 20 with EXTRA_TASK_ID makes the tap open this task; showNotificationForTask
     * uses the same pair.
     */
    private void showDeadlineNotification(TaskEntity taskEntity) {
        PendingIntent pendingIntent = NotificationUtils.createPendingIntent(getContext(),
                20,
                "EXTRA_TASK_ID",
                taskEntity.getId());
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        // The first line's string resource holds markup, so it is parsed into styled text; the
        // second line holds the deadline formatted for the device locale.
        inboxStyle.addLine(Html.fromHtml(
                getString(R.string.notification_task_deadline_alert_body_line1,
                        taskEntity.getTitle())));
        inboxStyle.addLine(getString(R.string.notification_task_deadline_alert_body_line2,
                TextFormatUtils.formatDateTime(getContext(), taskEntity.getDeadlineDate())));
        // Uses its own channel, icon and sound preference, so deadline alerts can be tuned apart
        // from change notifications.
        NotificationCompat.Builder builder = NotificationUtils.createNotificationBuilder(getContext(),
                "NOTIFICATION_CHANNEL_TASKS_DEADLINE_ID",
                R.drawable.ic_statusbar_task_deadline,
                getContext().getString(R.string.notification_task_deadline_alert_title),
                pendingIntent,
                Preferences.getNotificationDeadlineSound(getContext()))
                .setContentText(taskEntity.getTitle())
                .setStyle(inboxStyle)
                .setOnlyAlertOnce(false);
        // Tag plus fixed id give one notification per task; a new reminder for the same task
        // replaces it.
        notificationManager.notify("task_alert:" + taskEntity.getId(),
                R.id.notification_task_deadline_alert,
                builder.build());
    }

    /**
     * The old alarm is cancelled first, so at most one deadline alarm is pending; any exception
     * later in the method leaves no alarm at all.
     */
    private void scheduleDeadlineNotification() {
        Log.called();
        try {
            cancelDeadlineAlarm();
            long currentMillis;
            long suitableDeadlineMillis;
            long suitableOffsetMillis;
            TaskEntity firstSuitableEntity;
            // When logged out the method returns after cancelling, so no reminder is planned.
            if (getUserSession().isLoggedIn()) {
                currentMillis = System.currentTimeMillis();
                // With client indication on, two lead times from preferences are tried and the
                // earlier reminder wins; otherwise a single server-given lead time is used.
                if (Preferences.Tasks.isDeadlineIndicationEnabled(getContext())) {
                    long offsetMillis = Preferences.Tasks.getDeadlineIndicationShortTime(getContext());
                    // The cache is asked for a task with the moment now plus the lead time; the
                    // other lead time gets its own query below.
                    TaskEntity shortTimeEntity = selectTaskByDeadlineOffset(currentMillis, offsetMillis);
                    long clientDeadlineMillis = Preferences.Tasks.getDeadlineIndicationLongTime(getContext());
                    TaskEntity longTimeEntity = selectTaskByDeadlineOffset(currentMillis, clientDeadlineMillis);
                    // Выбираем задачу, напоминание о которой должно сработать раньше
                    long shortTimeDistance = shortTimeEntity != null
                            ? shortTimeEntity.getDeadlineDate().getTime() - currentMillis - offsetMillis
                            : Long.MAX_VALUE;
                    // A distance is how long until that task's reminder falls due: deadline minus
                    // now minus lead time; a missing task counts as Long.MAX_VALUE so it never
                    // wins.
                    long longTimeDistance = longTimeEntity != null
                            ? longTimeEntity.getDeadlineDate().getTime() - currentMillis - clientDeadlineMillis
                            : Long.MAX_VALUE;
                    // Example: now 0, short lead 15 min with a deadline at 40 min gives 25 min,
                    // and long lead 60 min with a deadline at 100 min gives 40 min, so the short
                    // task wins; on a tie the long one is taken.
                    firstSuitableEntity = shortTimeDistance < longTimeDistance ? shortTimeEntity : longTimeEntity;
                    // The lead time must belong to the chosen task; picking the long one keeps
                    // clientDeadlineMillis.
                    suitableOffsetMillis = (firstSuitableEntity == shortTimeEntity)
                            ? offsetMillis
                            : clientDeadlineMillis;
                } else {
                    // The server value is in minutes: 30 becomes 30 * 60 * 1000 = 1,800,000 ms.
                    int serverDeadlineMin = Preferences.Server.getTaskDeadlineAlertTime(getContext());
                    suitableOffsetMillis = serverDeadlineMin * 60 * 1000;
                    firstSuitableEntity = selectTaskByDeadlineOffset(currentMillis, suitableOffsetMillis);
                }
                // No matching task means no alarm; the old one is already cancelled.
                if (firstSuitableEntity == null) {
                    return;
                }
                suitableDeadlineMillis = firstSuitableEntity.getDeadlineDate().getTime();

            } else {
                return;
            }
            // The task id travels in the broadcast so the handler can load and show that task.
            Intent intent = new Intent(ACTION_DEADLINE_ALARM);
            intent.putExtra(EXTRA_DEADLINE_TASK_ID, firstSuitableEntity.getId());
            // Request code 0 and FLAG_UPDATE_CURRENT reuse one PendingIntent and swap its extras,
            // FLAG_ONE_SHOT makes it single use, and FLAG_IMMUTABLE states the mutability newer
            // Android versions require.
            pendingIntentDeadlineAlarm = PendingIntent.getBroadcast(getContext(),
                    0,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
                            | PendingIntent.FLAG_IMMUTABLE);
            // The reminder moment in wall-clock millis, for example a deadline at 40 min with a 15
            // min lead gives 25 min.
            long timeToAlarm = suitableDeadlineMillis - suitableOffsetMillis;
            // The helper gets the delay from now, not an absolute time; in the example that is 25
            // min.
            AlarmManagerUtils.scheduleActionExactRtc(alarmManager,
                    pendingIntentDeadlineAlarm,
                    timeToAlarm - currentMillis);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the value right after subscribe with no scheduler added, so a task is returned only if
     * getTask emits on this thread during the call; otherwise the result is null.
     */
    private TaskEntity selectTaskByDeadlineOffset(long currentMillis, long offsetMillis) {
        TaskEntity[] result = new TaskEntity[1];
        result[0] = null;
        // The date given is now plus the lead time; errors are logged and leave the result null.
        new TasksService(getUserSession()).getTask(new Date(currentMillis + offsetMillis))
                .subscribe(taskEntity -> result[0] = taskEntity,
                        Log::e);
        return result[0];
    }

    private void cancelDeadlineAlarm() {
        if (pendingIntentDeadlineAlarm != null) {
            try {
                alarmManager.cancel(pendingIntentDeadlineAlarm);
                // Cleared only after a successful cancel, so the next schedule does not cancel the
                // same alarm again.
                pendingIntentDeadlineAlarm = null;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Pushes local task history first, then task states. The second step runs even when the
     * history step emits nothing or fails. Events call it from several threads, so the check of
     * the running sync and the start of a new one are one step.
     */
    private synchronized void syncToServer() {
        // Runs synchronized with the running check below, so two threads cannot both start an
        // upload.
        Session session = getUserSession();
        if (!session.isLoggedIn()) {
            return;
        }
        // A running upload drops this request; changes written in the meantime go out with the
        // next trigger.
        if (!RxUtils.isUnsubscribed(syncAllToServerSubscription)) {
            return;
        }
        Log.called();
        // Each emitted history entry is one uploaded change; defaultIfEmpty supplies a blank
        // entry, so the flatMap and toList steps still emit and the task-state step is reached.
        syncAllToServerSubscription = new TaskHistoryService(session)
                .syncToServer()
                .defaultIfEmpty(new TaskHistoryEntity())
                .flatMap(historyEntity -> {
                    // A history entry marked deleted removes the task from the cache and may
                    // notify the user about it.
                    if (historyEntity.getIsDeleted() != null && historyEntity.getIsDeleted()) {
                        return removeTaskFromCache(historyEntity.getTaskId(),
                                R.string.notification_task_deleted);
                    }
                    // Other entries map to a blank TaskEntity that only keeps the list count
                    // right.
                    return Observable.just(new TaskEntity());
                })
                .toList()
                .onErrorResumeNext(throwable -> {
                    // NoSuchElementException is not logged; every error becomes an empty list so
                    // the chain carries on to the task-state upload.
                    if (!(throwable instanceof NoSuchElementException)) {
                        Log.e(throwable);
                    }
                    return Observable.just(new ArrayList<>(0));
                })
                .flatMap(tasksList -> new TasksService(session).syncToServer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(TasksManager.this::wakeLock)
                .doOnUnsubscribe(TasksManager.this::wakeUnlock)
                .doAfterTerminate(() -> {
                    // Posted on the main thread after completion or error so history screens
                    // reload in either case.
                    getEventBus().post(new TaskHistoryUpdatedEvent());
                })
                .subscribe(updatesCount -> Log.d("tasks states synced:" + updatesCount + " times"),
                        throwable -> {
                            if (!(throwable instanceof NoSuchElementException)) {
                                Log.e(throwable);
                            }
                        });
    }

    /**
     * Builds the download; nothing runs until it is subscribed in syncTasksFromServer.
     */
    private Observable<List<TaskEntity>> syncFromServer(boolean withDelay,
                                                        Session session) {
        // Fetches the task list with default criteria; the delay shifts the list and completion by
        // 1500 ms but not the request.
        return new TasksService(session)
                .getTasks(new TaskMapSelectCriteria(), true, false)
                .delay(withDelay ? 1500 : 0, TimeUnit.MILLISECONDS)
                .doOnSubscribe(() -> {
                    // The wake lock is held from subscription until unsubscription, which also
                    // happens when the chain finishes.
                    wakeLock();
                    isCacheUpdated.set(false);
                })
                .doOnUnsubscribe(TasksManager.this::wakeUnlock)
                .doOnCompleted(() -> isCacheUpdated.set(true));
    }

    /**
     * Keeps one summary notification for new and changed tasks, titled with the unread count.
     */
    private void updateNotification(int createdTasksCount, int updatedTasksCount,
                                    int unreadTasksCount, long taskId) {
        // No unread tasks removes the summary, even when nothing else changes below.
        if (unreadTasksCount == 0) {
            NotificationUtils.cancel(getContext(), R.id.notification_new_and_updated_task);
        }
        // With nothing new or changed, an existing summary is left as it is.
        if (createdTasksCount == 0 && updatedTasksCount == 0) {
            return;
        }
        String channel;
        // New tasks take the "new" channel and sound; updates alone take the "updated" ones.
        if (createdTasksCount > 0) {
            channel = "NOTIFICATION_CHANNEL_TASKS_ID";
        } else {
            channel = "NOTIFICATION_CHANNEL_TASKS_UPDATED_ID";
        }
        // The plural form is chosen by the unread count, and the count is also formatted into the
        // text.
        String title = getContext().getResources().
                getQuantityString(R.plurals.notification_unread_task,
                        unreadTasksCount,
                        unreadTasksCount);
        Uri ringtone;
        if (createdTasksCount > 0) {
            ringtone = Preferences.getNotificationTaskSound(getContext());
        } else {
            ringtone = Preferences.getNotificationTaskUpdatedSound(getContext());
        }
        // Единственная задача открывается напрямую, иначе открывается список задач
        boolean openTask = (createdTasksCount + updatedTasksCount) <= 1
                && unreadTasksCount <= 1;
        // Example: 1 created, 0 updated, 1 unread opens that task with code 20; 2 created opens
        // the task list with code 1 and no task extra.
        PendingIntent pendingIntent = NotificationUtils.createPendingIntent(getContext(),
                openTask ? 20 : 1,
                openTask ? "EXTRA_TASK_ID" : null,
                taskId);
        Notification notification = new NotificationCompat.Builder(getContext(), channel)
                .setSmallIcon(R.drawable.ic_statusbar_tasks_updated)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(title)
                .setSound(NotificationUtils.fixNotificationUri(ringtone))
                .setColor(ContextCompat.
                        getColor(getContext(), SystemSettingsUtils.isNightModeEnabled()
                                ? R.color.colorNotificationIconsDark
                                : R.color.colorNotificationIconsLight))
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(false)
                .setGroupSummary(true)
                .setGroup(NOTIFICATION_GROUP_KEY_TASKS_CHANGES)
                .setStyle(new NotificationCompat.BigTextStyle().
                        bigText(title))
                .build();
        // Auto cancel is set on the built object so the summary goes away when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Lights are always on; vibration is added only when the preference allows it.
        notification.defaults = Preferences.getNotificationVibrate(getContext())
                ? Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS
                : Notification.DEFAULT_LIGHTS;
        // A null tag with a fixed id means each call replaces the single summary.
        notificationManager.notify(null, R.id.notification_new_and_updated_task, notification);
    }

    private long postTaskHistorySyncFailedEvent(String throwableMessage) {
        long failedTaskId = 0;
        if (throwableMessage.contains("taskid:")) {
            int taskIdStartPos = 7;
            failedTaskId = Long.parseLong(throwableMessage.substring(taskIdStartPos));
            getEventBus().post(new TaskHistorySyncFailedEvent(
                    getContext().getString(R.string.notification_task_sync_error,
                            getTaskTitleById(failedTaskId))));
        }
        return failedTaskId;
    }

    private String getTaskTitleById(long taskId) {
        String[] title = new String[1];
        title[0] = null;
        if (taskId > 0) {
            new TasksService(getUserSession())
                    .getTask(taskId, false, false, false)
                    .subscribe(taskEntity -> title[0] = taskEntity.getTitle(),
                            Log::e);
        }
        return title[0] == null ? "" : title[0];
    }

    /**
     * Only ME_TASKS_GET pushes are handled; they carry the task id in their data and the kind of
     * change in their action.
     */
    private void handlePushEvent(PushEvent pushEvent) {
        if (pushEvent.getType() != PushEvent.Type.ME_TASKS_GET) {
            return;
        }
        Session session = getUserSession();
        if (!session.isLoggedIn()) {
            return;
        }
        // Stays -1 if the data is not a number, which later leads to a download of the whole list.
        long taskId = -1;
        @StringRes
        int eventTitle = R.string.notification_task_updated;
        // When true the task is fetched again and kept in the cache; when false it is removed from
        // the cache.
        boolean needFullSync = false;
        try {
            int fullSyncIndex = 0;
            // Parsed first, so a bad id skips the action checks and goes to the catch.
            taskId = Long.parseLong(pushEvent.getData());
            // DELETED and UNASSIGNED lead to removal; CANCELLED, REASSIGNED and any other action
            // lead to a fresh fetch, the last keeping the "updated" title.
            if (pushEvent.getAction().equals("DELETED")) {
                fullSyncIndex = 0;
                eventTitle = R.string.notification_task_deleted;
            } else if (pushEvent.getAction().equals("UNASSIGNED")) {
                fullSyncIndex = 0;
                eventTitle = R.string.notification_task_reassigned;
            } else if (pushEvent.getAction().equals("CANCELLED")) {
                fullSyncIndex = 1;
                eventTitle = R.string.notification_task_canceled;
            } else if (pushEvent.getAction().equals("REASSIGNED")) {
                fullSyncIndex = 1;
                eventTitle = R.string.notification_task_reassigned;
            } else {
                fullSyncIndex = 1;
            }
            needFullSync = fullSyncIndex == 1;
        } catch (Exception parseException) {
            // Any parse failure falls back to a fetch; with taskId still -1 this becomes a full
            // download.
            Log.e("Event parsing error. Start default action.");
            needFullSync = true;
        }
        Log.d("ME_TASKS_GET t_id:" + taskId);
        // Example: data "0" or non-numeric data gives no usable id, so the whole list is
        // downloaded and the user is notified as for a user action.
        if (taskId <= 0) {
            syncTasksFromServer(true, false, false);
        } else {
            if (needFullSync) {
                updateTaskInCacheAndNotify(taskId, eventTitle);
            } else {
                // Subscribed here because the returned observable is cold; the
                // NoSuchElementException it can end with is not logged.
                removeTaskFromCache(taskId, eventTitle)
                        .doOnSubscribe(TasksManager.this::wakeLock)
                        .doOnUnsubscribe(TasksManager.this::wakeUnlock)
                        .subscribeOn(Schedulers.computation())
                        .subscribe(taskEntity -> {
                        }, throwable -> {
                            if (!(throwable instanceof NoSuchElementException)) {
                                Log.e(throwable);
                            }
                        });
            }
        }
    }

    /**
     * Compares the cached copy before the fetch with the fetched one, so the notification can tell
     * a new task from a changed one.
     */
    private void updateTaskInCacheAndNotify(long taskId, @StringRes int eventTitle) {
        Log.called();
        Session session = getUserSession();
        if (!session.isLoggedIn()) {
            return;
        }
        TasksService tasksService = new TasksService(session);
        // First call reads the current cached copy; an error becomes null, which is read as "not
        // cached yet".
        tasksService.getTask(taskId, false, true, true)
                .onErrorReturn(throwable -> null)
                .flatMap(taskFromCacheEntity -> tasksService.getTask(taskId, true, false, false)
                        .map(taskSavedToCacheEntity ->
                                new TwoPiece<>(taskFromCacheEntity,
                                        taskSavedToCacheEntity)))
                .doOnSubscribe(TasksManager.this::wakeLock)
                .doOnUnsubscribe(TasksManager.this::wakeUnlock)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(updateResult -> {
                    // The earlier cached copy, or null when there was none.
                    TaskEntity taskFromCacheEntity = updateResult.first;
                    TaskEntity taskSavedToCacheEntity = updateResult.second;
                    // Resource ids given here are positive, so this check passes for each caller
                    // shown.
                    if (eventTitle > 0) {
                        // No earlier copy means the task is new to this device, so the "added"
                        // title and the fetched task's data are used.
                        if (taskFromCacheEntity == null) {
                            showNotificationForNewTask(R.string.notification_task_added,
                                    taskSavedToCacheEntity.getId(),
                                    taskSavedToCacheEntity.getTitle());
                        } else {
                            showNotificationForUpdatedTask(eventTitle,
                                    taskFromCacheEntity.getId(),
                                    taskFromCacheEntity.getTitle());
                        }
                    }
                }, Log::e);
    }

    /**
     * Cold: nothing is read or removed until the caller subscribes.
     */
    private Observable<TaskEntity> removeTaskFromCache(long taskId, @StringRes int eventTitle) {
        TasksService tasksService = new TasksService(getUserSession());
        // The cached task is read first because its status is needed after it is removed.
        return tasksService.getTask(taskId, false, true, false)
                .flatMap(taskEntity -> {
                    Log.d("Removing from cache t_ID:" + taskId +
                            ", status:" + taskEntity.getStatus());
                    // Passes the task read before removal on, since the removal result itself
                    // carries nothing used here.
                    return tasksService.removeTask(taskId).map(o -> taskEntity);
                })
                .map(taskEntity -> {
                    int status = taskEntity.getStatus();
                    // Completed or rejected tasks leave quietly; any other status tells the user
                    // the task went away.
                    if (status != Task.COMPLETED && status != Task.REJECTED) {
                        showNotificationForRemovedTask(eventTitle,
                                taskEntity.getId(),
                                taskEntity.getTitle());
                    }
                    return taskEntity;
                });
    }

    /**
     * The three callers below differ only in channel and sound preference, so each kind can be
     * muted or voiced on its own.
     */
    private void showNotificationForNewTask(@StringRes int title, long taskId, String taskTitle) {
        showNotificationForTask(title,
                taskId,
                taskTitle,
                "NOTIFICATION_CHANNEL_TASKS_ID",
                Preferences.getNotificationTaskSound(getContext()));
    }

    private void showNotificationForUpdatedTask(@StringRes int title, long taskId,
                                                String taskTitle) {
        showNotificationForTask(title,
                taskId,
                taskTitle,
                "NOTIFICATION_CHANNEL_TASKS_UPDATED_ID",
                Preferences.getNotificationTaskUpdatedSound(getContext()));
    }

    private void showNotificationForRemovedTask(@StringRes int title, long taskId,
                                                String taskTitle) {
        showNotificationForTask(title,
                taskId,
                taskTitle,
                "NOTIFICATION_CHANNEL_TASKS_REMOVED_ID",
                Preferences.getNotificationTaskRemovedSound(getContext()));
    }

    /**
     * Shared builder for single-task notifications; a tap opens the task through request code 20
     * and EXTRA_TASK_ID.
     */
    private void showNotificationForTask(@StringRes int title, long taskId, String taskTitle,
                                         String channelId, Uri ringtone) {
        PendingIntent pendingIntent = NotificationUtils.createPendingIntent(getContext(),
                20,
                "EXTRA_TASK_ID",
                taskId);
        Notification notification =
                new NotificationCompat.Builder(getContext(), channelId)
                        .setSmallIcon(R.drawable.ic_statusbar_task_updated)
                        .setContentTitle(getString(title))
                        .setContentText(taskTitle)
                        .setSound(NotificationUtils.fixNotificationUri(ringtone))
                        .setColor(ContextCompat.getColor(getContext(),
                                SystemSettingsUtils.isNightModeEnabled()
                                        ? R.color.colorNotificationIconsDark
                                        : R.color.colorNotificationIconsLight))
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setOnlyAlertOnce(false)
                        .setGroupSummary(true)
                        .setGroup(NOTIFICATION_GROUP_KEY_TASKS_CHANGES)
                        .build();
        // The tag holds the task id, so each task keeps one notification that newer changes
        // replace.
        notificationManager.notify("task_changes:" + taskId,
                R.id.notification_task_changes,
                notification);
    }

    /**
     * Grouped notification after a user-action download; request code 1 with no extra opens the
     * task list.
     */
    private void showNotificationForTasks() {
        PendingIntent pendingIntent = NotificationUtils.createPendingIntent(getContext(),
                1,
                null,
                0);
        int title = R.string.notification_tasks_updated;
        String channel = "NOTIFICATION_CHANNEL_TASKS_UPDATED_ID";
        Uri ringtone = Preferences.getNotificationTaskUpdatedSound(getContext());
        Notification notification =
                new NotificationCompat.Builder(getContext(), channel)
                        .setSmallIcon(R.drawable.ic_statusbar_task_updated)
                        .setContentTitle(getString(title))
                        .setSound(NotificationUtils.fixNotificationUri(ringtone))
                        .setColor(ContextCompat.getColor(getContext(),
                                SystemSettingsUtils.isNightModeEnabled()
                                        ? R.color.colorNotificationIconsDark
                                        : R.color.colorNotificationIconsLight))
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setOnlyAlertOnce(false)
                        .setGroupSummary(true)
                        .setGroup(NOTIFICATION_GROUP_KEY_TASKS_CHANGES)
                        .build();
        // Shares the id with single-task notifications but has its own tag, so both can be shown
        // together.
        notificationManager.notify("tasks_changes",
                R.id.notification_task_changes,
                notification);
    }

    /**
     * The constructor is private, so only this manager posts it; listeners reload the task list
     * from the cache when it arrives.
     */
    public static class TasksListUpdatedEvent {
        private TasksListUpdatedEvent() {
        }
    }

    /**
     * Posted after each upload attempt, whether it worked or failed; only this manager creates it.
     */
    public static class TaskHistoryUpdatedEvent {
        private TaskHistoryUpdatedEvent() {}
    }

    public static class TaskHistorySyncFailedEvent {
        public final String message;

        private TaskHistorySyncFailedEvent(String message) {
            this.message = message;
        }
    }
}
