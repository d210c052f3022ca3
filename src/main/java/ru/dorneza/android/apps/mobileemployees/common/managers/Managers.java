/*
 * Keeps one process-wide holder of the app's feature managers and hands them out through getters.
 * init builds the single instance on its first call. Every getter first checks that init has
 * finished, then returns a manager from that instance. All managers are created when the holder is
 * constructed, and each receives the holder so it can reach its peers later.
 */
package ru.dorneza.android.apps.mobileemployees.common.managers;

import android.content.Context;

import ru.dorneza.android.apps.mobileemployees.common.ApplicationComponent;
import ru.dorneza.android.apps.mobileemployees.feature.forms.FormsManager;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationsManager;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.MapObjectsManager;
import ru.dorneza.android.apps.mobileemployees.feature.mdm.MdmManager;
import ru.dorneza.android.apps.mobileemployees.feature.messages.MessagesManager;
import ru.dorneza.android.apps.mobileemployees.feature.routes.RoutesManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.settings.SettingsManager;
import ru.dorneza.android.apps.mobileemployees.feature.statuses.StatusesManager;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksManager;
import ru.dorneza.android.apps.mobileemployees.feature.tracking.TrackingManager;

public class Managers extends ApplicationComponent {
    /**
     * Volatile, so a thread that sees a non-null reference without taking the lock also sees a
     * fully constructed object with all manager fields set.
     */
    private volatile static Managers sInstance;

    /**
     * Field initializers run in declaration order after super(context), so this manager is built
     * first and routesManager last. While they run, sInstance is still null, so any getter called
     * from a manager constructor throws IllegalStateException.
     */
    private final SessionManager sessionManager = new SessionManager(this);
    private final NotificationManager notificationManager = new NotificationManager(this);
    private final LocationsManager locationsManager = new LocationsManager(this);
    private final TrackingManager trackingManager = new TrackingManager(this);
    private final DeviceMonitorManager deviceMonitorManager = new DeviceMonitorManager(this);
    private final SettingsManager settingsManager = new SettingsManager(this);
    private final TasksManager tasksManager = new TasksManager(this);
    private final MapObjectsManager mapObjectsManager = new MapObjectsManager(this);
    private final StatusesManager statusesManager = new StatusesManager(this);
    private final PushManager pushManager = new PushManager(this);
    private final MessagesManager messagesManager = new MessagesManager(this);
    private final FormsManager formsManager = new FormsManager(this);
    private final MdmManager mdmManager = new MdmManager(this);
    private final DateTimeManager dateTimeManager = new DateTimeManager(this);
    private final RoutesManager routesManager = new RoutesManager(this);

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists. The inner
     * check stops two racing first callers from both constructing it. Context from later calls is
     * ignored and the first instance is returned.
     */
    public static Managers init(Context context) {
        if (sInstance == null) {
            synchronized (Managers.class) {
                if (sInstance == null) {
                    sInstance = new Managers(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Private, so init is the only way to create an instance, and every getter's sInstance refers
     * to this one object.
     */
    private Managers(Context context) {
        super(context);
    }

    /**
     * Обрабатываем и показываем уведомления
     */
    public NotificationManager getNotificationManager() {
        throwIfNotInitialized();
        // Reads from sInstance rather than this, and the two are the same object because only init
        // can construct one.
        return sInstance.notificationManager;
    }

    /**
     * Работаем с текущим местоположением
     */
    public LocationsManager getLocationsManager() {
        throwIfNotInitialized();
        return sInstance.locationsManager;
    }

    /**
     * Отслеживаем перемещения сотрудника
     */
    public TrackingManager getTrackingManager() {
        throwIfNotInitialized();
        return sInstance.trackingManager;
    }

    /**
     * Работаем с датой и временем
     */
    public DateTimeManager getDateTimeManager() {
        throwIfNotInitialized();
        return sInstance.dateTimeManager;
    }

    /**
     * Мониторим устройство сотрудника
     */
    public DeviceMonitorManager getDeviceMonitorManager() {
        throwIfNotInitialized();
        return sInstance.deviceMonitorManager;
    }

    /**
     * Работаем с настройками приложения
     */
    public SettingsManager getSettingsManager() {
        throwIfNotInitialized();
        return sInstance.settingsManager;
    }

    /**
     * Работаем с управлением мобильными устройствами
     */
    public MdmManager getMdmManager() {
        throwIfNotInitialized();
        return sInstance.mdmManager;
    }

    /**
     * Работаем с заявками
     */
    public TasksManager getTasksManager() {
        throwIfNotInitialized();
        return sInstance.tasksManager;
    }

    /**
     * Работаем с МО
     */
    public MapObjectsManager getMapObjectsManager() {
        throwIfNotInitialized();
        return sInstance.mapObjectsManager;
    }

    /**
     * Работаем с сессией работы сотрудника
     */
    public SessionManager getSessionManager() {
        throwIfNotInitialized();
        return sInstance.sessionManager;
    }

    /**
     * Работаем со статусами
     */
    public StatusesManager getStatusesManager() {
        throwIfNotInitialized();
        return sInstance.statusesManager;
    }

    /**
     * Работаем с push
     */
    public PushManager getPushManager() {
        throwIfNotInitialized();
        return sInstance.pushManager;
    }

    /**
     * Работаем с сообщениями
     */
    public MessagesManager getMessagesManager() {
        throwIfNotInitialized();
        return sInstance.messagesManager;
    }

    /**
     * Работаем с формами
     */
    public FormsManager getFormsManager() {
        throwIfNotInitialized();
        return sInstance.formsManager;
    }

    /**
     * Работаем с маршрутами
     */
    public RoutesManager getRoutesManager() {
        throwIfNotInitialized();
        return sInstance.routesManager;
    }

    /**
     * Guards every getter so that use before init fails with a clear message instead of a
     * NullPointerException.
     */
    private static void throwIfNotInitialized() {
        if (sInstance == null) {
            // Re-checking under the class lock means a caller racing a first init that already
            // holds the lock waits for it to finish. It then sees the new instance instead of
            // throwing.
            synchronized (Managers.class) {
                if (sInstance == null) {
                    throw new IllegalStateException("Managers is not initialized");
                }
            }
        }
    }
}
