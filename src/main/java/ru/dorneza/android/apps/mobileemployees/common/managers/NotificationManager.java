/*
 * Keeps the app's status-bar notifications in step with tracking, location, sync and session
 * state. It creates the Android notification channels at construction and shows or cancels each
 * notification under its own fixed resource id. Location and mock-coordinate warnings are
 * reference-counted through a list of applicant keys: a warning appears when a key is newly added
 * and is cancelled once no key needs it. Sync errors build up in a shared, locked list that is
 * rendered into one combined notification. A logout event from the event bus clears every
 * notification, and may then post a logged-in-elsewhere alert.
 */
package ru.dorneza.android.apps.mobileemployees.common.managers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.greenrobot.eventbus.Subscribe;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.NotificationUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemServices;
import ru.dorneza.android.apps.mobileemployees.feature.locations.utils.LocationUtils;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.settings.ui.SettingsActivity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

public class NotificationManager extends BaseManager {
  /**
   * Channel ids used when posting; on Android O and later, createChannels registers each one with
   * its name, importance and light, vibration and badge settings.
   */
  public static final String NOTIFICATION_CHANNEL_MESSAGES_ID = "NOTIFICATION_CHANNEL_MESSAGES_ID";
  public static final String NOTIFICATION_CHANNEL_ACTIVE_STATUSES_ID =
      "NOTIFICATION_CHANNEL_ACTIVE_STATUSES_ID";
  public static final String NOTIFICATION_CHANNEL_TASKS_ID = "NOTIFICATION_CHANNEL_TASKS_ID";
  public static final String NOTIFICATION_CHANNEL_EXCLAMATIONS_ID =
      "NOTIFICATION_CHANNEL_EXCLAMATIONS_ID";
  public static final String NOTIFICATION_CHANNEL_TASKS_UPDATED_ID =
      "NOTIFICATION_CHANNEL_TASKS_UPDATED_ID";
  public static final String NOTIFICATION_CHANNEL_TASKS_REMOVED_ID =
      "NOTIFICATION_CHANNEL_TASKS_REMOVED_ID";
  public static final String NOTIFICATION_CHANNEL_TASKS_DEADLINE_ID =
      "NOTIFICATION_CHANNEL_TASKS_DEADLINE_ID";
  public static final String NOTIFICATION_CHANNEL_SERVICE_ID = "NOTIFICATION_CHANNEL_SERVICE_ID";

  /**
   * Keys for addNotification and removeNotification. APPLICANT_ALL and APPLICANT_All_LOCATIONS are
   * group keys that expand to their members and are never stored in mApplicants themselves; the
   * other keys are stored one by one.
   */
  public static final String APPLICANT_ALL = "APPLICANT_ALL";
  public static final String APPLICANT_SIMPLE_LOCATION = "APPLICANT_SIMPLE_LOCATION";
  public static final String APPLICANT_GPS_LOCATION = "APPLICANT_GPS_LOCATION";
  public static final String APPLICANT_TRACKER_LOCATION = "APPLICANT_TRACKER_LOCATION";
  public static final String APPLICANT_All_LOCATIONS = "APPLICANT_All_LOCATIONS";
  public static final String APPLICANT_MOCK_COORDINATES = "APPLICANT_MOCK_COORDINATES";

  /**
   * Each sync area that can fail, paired with the string resource naming it in the combined
   * sync-error text.
   */
  public enum SyncType {
    TASKS(R.string.notification_sync_error_type_tasks),
    MESSAGES(R.string.notification_sync_error_type_messages),
    TRACKS(R.string.notification_sync_error_type_tracks);

    private int mResId;

    SyncType(int resId) {
      mResId = resId;
    }

    public int getValue() {
      return mResId;
    }
  }

  /**
   * Failing sync areas in the order they were first reported, with no duplicates; it is read and
   * changed only while its own monitor is held.
   */
  private final ArrayList<SyncType> syncErrors = new ArrayList<>(3);
  /**
   * Applicant keys that currently want a warning, with no duplicates; the location warning stays
   * up while any of the three location keys is present.
   */
  private final ArrayList<String> mApplicants = new ArrayList<>(0);
  private final android.app.NotificationManager notificationManager;

  /**
   * The system manager must be assigned before createChannels runs, because that method registers
   * the channels through it.
   */
  public NotificationManager(Managers managers) {
    super(managers);
    notificationManager = SystemServices.getNotificationManager(getContext());
    createChannels();
    registerEventBus();
  }

  @Subscribe
  public void onEvent(SessionManager.UserLoggedOutEvent event) {
    Log.called();
    NotificationUtils.cancelAll(getContext());
    if (event.isLoggedInFromAnotherDevice()) {
      showLoggedInFromAnotherDevice();
    }
  }

  private void hideLoggedInFromAnotherDevice() {
    NotificationUtils.cancel(getContext(), R.id.notification_logged_in_from_another_device);
  }

  public void showLowPower() {
    // Uses the user's GPS sound preference; vibration is added to the default lights only when the
    // vibrate preference is on. The later alerts build their defaults the same way.
    Uri notificationSound = Preferences.getNotificationGpsSound(getContext());
    int notificationVibrate = Preferences.getNotificationVibrate(getContext())
        ? Notification.DEFAULT_LIGHTS |
        Notification.DEFAULT_VIBRATE : Notification.DEFAULT_LIGHTS;
    NotificationUtils.show(getContext(), NOTIFICATION_CHANNEL_EXCLAMATIONS_ID,
        R.id.notification_tracking_lowpower, R.drawable.ic_statusbar_alert, R.string.app_name,
        R.string.notification_tracking_lowpower, 4, null, 0,
        Notification.FLAG_AUTO_CANCEL, notificationVibrate, notificationSound, null, null);
  }

  public void hideLowPower() {
    NotificationUtils.cancel(getContext(), R.id.notification_tracking_lowpower);
  }

  public void showTrackingEnabled() {
    // Ongoing notification on the low-importance service channel, shown with no sound or vibration
    // defaults.
    NotificationUtils.show(getContext(), NOTIFICATION_CHANNEL_SERVICE_ID,
        R.id.notification_tracking_enabled, R.drawable.ic_statusbar_tracking, R.string.app_name,
        R.string.notification_tracking, 4, null, 0,
        Notification.FLAG_ONGOING_EVENT, 0, null, null, null);
    // Also raises the GPS warning, but showGpsDisabled posts it only when the GPS provider is
    // unavailable.
    showGpsDisabled();
  }

  public void hideTrackingEnabled() {
    NotificationUtils.cancel(getContext(), R.id.notification_tracking_enabled);
  }

  public void addNotification(String applicant) {
    // A key that is already present changes nothing. Group keys are never stored, so they always
    // pass this check and are expanded member by member.
    if (!mApplicants.contains(applicant)) {
      // The size before adding is recorded so that a notification is shown only when this call
      // actually added a key.
      int previousSize = mApplicants.size();
      // Computed once per call, even for the mock-coordinates key, which does not depend on it.
      boolean isNotificationEnabled = checkIfLocationNotificationEnabledThisTime();
      if (applicant.equals(APPLICANT_ALL)) {
        // Mock coordinates are added whatever the time window says; the three location keys are
        // added only when the window allows location warnings.
        if (!mApplicants.contains(APPLICANT_MOCK_COORDINATES)) {
          mApplicants.add(APPLICANT_MOCK_COORDINATES);
        }
        if (!mApplicants.contains(APPLICANT_SIMPLE_LOCATION) && isNotificationEnabled) {
          mApplicants.add(APPLICANT_SIMPLE_LOCATION);
        }
        if (!mApplicants.contains(APPLICANT_GPS_LOCATION) && isNotificationEnabled) {
          mApplicants.add(APPLICANT_GPS_LOCATION);
        }
        if (!mApplicants.contains(APPLICANT_TRACKER_LOCATION) && isNotificationEnabled) {
          mApplicants.add(APPLICANT_TRACKER_LOCATION);
        }
        Log.d("NOTIFICATION. Is location notification enabled: " + isNotificationEnabled
            + ". Add all, in total: " + mApplicants.toString());
      } else if (applicant.equals(APPLICANT_All_LOCATIONS)) {
        if (!mApplicants.contains(APPLICANT_SIMPLE_LOCATION) && isNotificationEnabled) {
          mApplicants.add(APPLICANT_SIMPLE_LOCATION);
        }
        if (!mApplicants.contains(APPLICANT_GPS_LOCATION) && isNotificationEnabled) {
          mApplicants.add(APPLICANT_GPS_LOCATION);
        }
        if (!mApplicants.contains(APPLICANT_TRACKER_LOCATION) && isNotificationEnabled) {
          mApplicants.add(APPLICANT_TRACKER_LOCATION);
        }
        Log.d("NOTIFICATION. Is location notification enabled: " + isNotificationEnabled
            + ". Add locations, in total: " + mApplicants.toString());
      } else if (applicant.equals(APPLICANT_MOCK_COORDINATES)) {
        mApplicants.add(APPLICANT_MOCK_COORDINATES);
        Log.d("NOTIFICATION. Add: " + applicant + ", in total: " + mApplicants.toString());
      } else {
        // Any other key, including one not listed above, is stored only when the window allows it;
        // such a key shows nothing through the switch below.
        if (isNotificationEnabled) {
          mApplicants.add(applicant);
        }
        Log.d("NOTIFICATION. Is location notification enabled: " + isNotificationEnabled
            + ". Add: " + applicant + ", in total: " + mApplicants.toString());
      }
      // Example: adding APPLICANT_GPS_LOCATION while the window disallows warnings leaves the size
      // unchanged, so nothing is shown. Adding it to an empty list while allowed raises the size
      // from 0 to 1 and shows the location warning.
      if (mApplicants.size() > previousSize) {
        switch (applicant) {
          case APPLICANT_GPS_LOCATION:
          case APPLICANT_SIMPLE_LOCATION:
          case APPLICANT_TRACKER_LOCATION:
          case APPLICANT_All_LOCATIONS:
            showLocationNotification();
            break;
          case APPLICANT_ALL:
            showLocationNotification();
            showMockLocations();
            break;
          case APPLICANT_MOCK_COORDINATES:
            showMockLocations();
          // The mock case falls through into default, which only breaks.
          default:
            break;
        }
      }
    }
  }

  public void removeNotification(String applicant) {
    // An empty key is ignored; a null key throws NullPointerException from isEmpty.
    if (!applicant.isEmpty()) {
      if (applicant.equals(APPLICANT_ALL)) {
        // Clearing everything also drops any other keys and hides both warnings without checking
        // what was shown.
        mApplicants.clear();
        Log.d("NOTIFICATION. Remove all, in total: " + mApplicants.toString());
        hideLocationNotification();
        hideMockLocations();
      } else if (applicant.equals(APPLICANT_All_LOCATIONS)) {
        // Removes only the three location keys, so a mock-coordinates entry and its notification
        // stay.
        mApplicants.remove(APPLICANT_SIMPLE_LOCATION);
        mApplicants.remove(APPLICANT_GPS_LOCATION);
        mApplicants.remove(APPLICANT_TRACKER_LOCATION);
        Log.d("NOTIFICATION. Remove locations, in total: " + mApplicants.toString());
        hideLocationNotification();
      } else if (mApplicants.contains(applicant)) {
        mApplicants.remove(applicant);
        Log.d("NOTIFICATION. Remove: " + applicant + ", in total: " + mApplicants.toString());
        switch (applicant) {
          case APPLICANT_MOCK_COORDINATES:
            hideMockLocations();
            break;
          case APPLICANT_GPS_LOCATION:
          case APPLICANT_SIMPLE_LOCATION:
          case APPLICANT_TRACKER_LOCATION:
            // The shared location warning is hidden only after the last of the three location keys
            // is gone. Example: with GPS and TRACKER stored, removing GPS keeps it; removing
            // TRACKER next hides it.
            if (!mApplicants.contains(APPLICANT_SIMPLE_LOCATION) && 
                !mApplicants.contains(APPLICANT_GPS_LOCATION) &&
                !mApplicants.contains(APPLICANT_TRACKER_LOCATION)) {
              hideLocationNotification();
            }
            break;
        }
      }
    }
  }
  
  public boolean hasAnyLocationNotifications() {
    return mApplicants.contains(APPLICANT_SIMPLE_LOCATION) || mApplicants.contains(APPLICANT_GPS_LOCATION) ||
        mApplicants.contains(APPLICANT_TRACKER_LOCATION);
  }

  private void showLoggedInFromAnotherDevice() {
    // Uses the system default notification sound rather than the GPS sound preference;
    // only-alert-once keeps an update of the same id from sounding again.
    Uri notificationSound = Uri.parse("content://settings/system/notification_sound");
    int notificationVibrate = Preferences.getNotificationVibrate(getContext())
        ? Notification.DEFAULT_LIGHTS |
        Notification.DEFAULT_VIBRATE : Notification.DEFAULT_LIGHTS;
    NotificationUtils.show(getContext(), NOTIFICATION_CHANNEL_EXCLAMATIONS_ID,
        R.id.notification_logged_in_from_another_device, R.drawable.ic_statusbar_alert, R.string.app_name,
        R.string.notification_status_logged_in_from_another_device,
        Notification.PRIORITY_DEFAULT, null, 0,
        Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE,
        notificationVibrate, notificationSound, null, null);
  }

  private void showLocationNotification() {
    Uri notificationSound = Preferences.getNotificationGpsSound(getContext());
    int notificationVibrate = Preferences.getNotificationVibrate(getContext())
        ? Notification.DEFAULT_LIGHTS |
        Notification.DEFAULT_VIBRATE : Notification.DEFAULT_LIGHTS;
    // Tapping opens SettingsActivity with CLEAR_TOP and SINGLE_TOP, so an existing instance in the
    // task is brought forward instead of stacked, and the extra key is carried with an empty
    // value.
    Intent intent = new Intent(getContext(), SettingsActivity.class).
        setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("EXTRA_SHOW_NOTIFICATION_SETUP_DIALOG", "");
    // Posted under a single id shared by all location applicants, so repeated shows replace one
    // notification rather than stacking.
    NotificationUtils.show(getContext(), NOTIFICATION_CHANNEL_EXCLAMATIONS_ID,
        R.id.notification_any_location_problem_warning, R.drawable.ic_statusbar_alert, R.string.app_name,
        R.string.notification_location_warning,
        8, null, 0, Notification.FLAG_AUTO_CANCEL,
        notificationVibrate, notificationSound, R.string.settings, intent, "EXTRA_NOTIFICATION_LOCATIONS_DELETED", null);
  }

  private void hideLocationNotification() {
    NotificationUtils.cancel(getContext(), R.id.notification_any_location_problem_warning);
  }

  private void showMockLocations() {
    int notificationVibrate = Preferences.getNotificationVibrate(getContext())
        ? Notification.DEFAULT_LIGHTS |
        Notification.DEFAULT_VIBRATE : Notification.DEFAULT_LIGHTS;
    Uri notificationSound = Preferences.getNotificationGpsSound(getContext());
    // Ongoing and alert-once, so it stays until hideMockLocations cancels it. The
    // developer-options settings action string is passed to NotificationUtils.show as the last
    // argument.
    NotificationUtils.show(getContext(), NOTIFICATION_CHANNEL_EXCLAMATIONS_ID,
        R.id.notification_mock_locations, R.drawable.ic_statusbar_alert, R.string.app_name,
        R.string.notification_tracking_mock_locations,
        Notification.PRIORITY_DEFAULT, null, 0,
        Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_ONGOING_EVENT,
        notificationVibrate, notificationSound, null, Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
  }

  private void hideMockLocations() {
    NotificationUtils.cancel(getContext(), R.id.notification_mock_locations);
  }

  private void showGpsDisabled() {
    // Checked each time tracking is shown, so the warning reflects the provider state at that
    // moment only.
    if (!LocationUtils.isGpsProviderAvailable(getContext())) {
      Uri notificationSound = Preferences.getNotificationGpsSound(getContext());
      int notificationVibrate = Preferences.getNotificationVibrate(getContext())
          ? Notification.DEFAULT_LIGHTS |
          Notification.DEFAULT_VIBRATE : Notification.DEFAULT_LIGHTS;
      NotificationUtils.show(getContext(), NOTIFICATION_CHANNEL_EXCLAMATIONS_ID,
          R.id.notification_enable_gps_warning, R.drawable.ic_statusbar_alert, R.string.app_name,
          R.string.notification_enable_gps_warning, 4,
          null, 0, Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE,
          notificationVibrate, notificationSound, null, null);
    }
  }

  private void hideGpsDisabled() {
    NotificationUtils.cancel(getContext(), R.id.notification_enable_gps_warning);
  }

  public void showSyncError(SyncType syncType) {
    // Adding and redrawing happen under the same lock, so concurrent reports cannot interleave
    // between the list change and the rebuilt text.
    synchronized (syncErrors) {
      if (!syncErrors.contains(syncType)) {
        syncErrors.add(syncType);
      }
      updateSyncError();
    }
  }

  public void hideSyncError(SyncType syncType) {
    synchronized (syncErrors) {
      // Removing an area that is not listed still redraws, which cancels the notification if the
      // list is empty.
      syncErrors.remove(syncType);
      updateSyncError();
    }
  }

  /**
   * Must be called while the syncErrors monitor is held, because it iterates the list.
   */
  private void updateSyncError() {
    if (syncErrors.isEmpty()) {
      NotificationUtils.cancel(getContext(), R.id.notification_sync_error);
    } else {
      // Joins the area labels in insertion order. Example: TASKS then TRACKS gives the two labels
      // separated by ", ", which are then formatted into the sync-error string.
      StringBuilder typesBuilder = new StringBuilder();
      for (SyncType syncType : syncErrors) {
        if (typesBuilder.length() > 0) {
          typesBuilder.append(", ");
        }
        typesBuilder.append(getContext().getString(syncType.getValue()));
      }
      Uri notificationSound = Uri.parse("content://settings/system/notification_sound");
      int notificationVibrate = Preferences.getNotificationVibrate(getContext())
          ? Notification.DEFAULT_LIGHTS |
          Notification.DEFAULT_VIBRATE : Notification.DEFAULT_LIGHTS;
      // Ongoing and alert-once under one id, so each redraw replaces the text silently until the
      // list empties and the notification is cancelled.
      NotificationUtils.show(getContext(), NOTIFICATION_CHANNEL_EXCLAMATIONS_ID,
          R.id.notification_sync_error, R.drawable.ic_statusbar_alert, R.string.app_name,
          getContext().getString(R.string.notification_sync_error, typesBuilder.toString()),
          Notification.PRIORITY_DEFAULT, null, 0,
          Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_ONGOING_EVENT,
          notificationVibrate, notificationSound, null, null, null, null);
    }
  }

  /**
   * Returns whether location warnings may be added now. On a working day with the option unchecked
   * it is true; on a non-working day it is false; on a working day with the option checked it is
   * true only inside the interval from the "since" time to the "for" time.
   */
  private boolean checkIfLocationNotificationEnabledThisTime() { 
    Log.d("NOTIFICATION. Check if location notification is enabled this time");
    Date currentDate = DateTimeManager.currentDate();
    Calendar currentDateCalendar = new GregorianCalendar();
    currentDateCalendar.setTime(currentDate);
    currentDateCalendar.setFirstDayOfWeek(Calendar.MONDAY);
    // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7 whatever the first day of the week is, so
    // Sunday reads index 0 and Saturday index 6 below.
    int currentDayOfWeek = currentDateCalendar.get(Calendar.DAY_OF_WEEK);
    boolean[] array = new boolean[7];
    Preferences.getNotificationSetupWorkingDays(array, true);
    boolean isWorkingDay = currentDayOfWeek <= array.length ? 
        array[currentDayOfWeek - 1] : true;
    boolean disableNotificationIsChecked = Preferences.getDisableNotificationIsChecked();
    if (!isWorkingDay || disableNotificationIsChecked) {
      if (isWorkingDay) {
        int sinceHour = Preferences.getDisableNotificationSinceHours();
        int sinceMinute = Preferences.getDisableNotificationSinceMinutes();
        int forHour = Preferences.getDisableNotificationForHours();
        int forMinute = Preferences.getDisableNotificationForMinutes();
        // Only hour and minute are set, so both bounds keep the current date, seconds and
        // milliseconds.
        Calendar disableNotificationSinceTime = new GregorianCalendar();
        disableNotificationSinceTime.setTime(currentDate);
        disableNotificationSinceTime.setFirstDayOfWeek(Calendar.MONDAY);
        disableNotificationSinceTime.set(Calendar.HOUR_OF_DAY, sinceHour);
        disableNotificationSinceTime.set(Calendar.MINUTE, sinceMinute);
        // The interval passes midnight, so its end falls on the next day
        boolean nextDay = currentDateCalendar.after(disableNotificationSinceTime)
            && (forHour < sinceHour || (forHour == sinceHour && forMinute < sinceMinute));
        if (nextDay) {
          // Advances only the Date; currentDateCalendar already copied its millis and keeps the
          // real current time.
          currentDate.setTime(currentDate.getTime() + 24 * 60 * 60 * 1000);
        }
        Calendar disableNotificationForTime = new GregorianCalendar();
        disableNotificationForTime.setTime(currentDate);
        disableNotificationForTime.setFirstDayOfWeek(Calendar.MONDAY);
        disableNotificationForTime.set(Calendar.HOUR_OF_DAY, forHour);
        disableNotificationForTime.set(Calendar.MINUTE, forMinute);
        // When the end stays earlier on the same day, only the early-morning part is tested.
        // Example: since 22:00, for 06:00, now 03:00 gives true, now 12:00 gives false.
        if (disableNotificationForTime.after(disableNotificationSinceTime)) {
          return (currentDateCalendar.after(disableNotificationSinceTime) && 
              currentDateCalendar.before(disableNotificationForTime));
        } else {
          return currentDateCalendar.before(disableNotificationForTime);
        }
      } else {
        return false;
      }
    } else {
      return true;
    }
  }
  
  public void createChannels() {
    // Notification channels exist only from Android O; on earlier versions nothing is registered.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      CharSequence name = getContext().getString(R.string.notification_channel_messages_name);
      String description = getContext().getString(R.string.notification_channel_messages_description);
      NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_MESSAGES_ID, name, android.app.NotificationManager.IMPORTANCE_HIGH);
      channel.setDescription(description);
      channel.enableLights(true);
      channel.enableVibration(true);
      channel.setShowBadge(true);
      notificationManager.createNotificationChannel(channel);

      name = getContext().getString(R.string.notification_channel_active_statuses_name);
      description = getContext().getString(R.string.notification_channel_active_statuses_description);
      channel = new NotificationChannel(NOTIFICATION_CHANNEL_ACTIVE_STATUSES_ID, name, android.app.NotificationManager.IMPORTANCE_HIGH);
      channel.setDescription(description);
      channel.enableLights(true);
      channel.enableVibration(true);
      channel.setShowBadge(true);
      notificationManager.createNotificationChannel(channel);

      name = getContext().getString(R.string.notification_channel_tasks_name);
      description = getContext().getString(R.string.notification_channel_tasks_description);
      channel = new NotificationChannel(NOTIFICATION_CHANNEL_TASKS_ID, name, android.app.NotificationManager.IMPORTANCE_HIGH);
      channel.setDescription(description);
      channel.enableLights(true);
      channel.enableVibration(true);
      channel.setShowBadge(true);
      notificationManager.createNotificationChannel(channel);

      name = getContext().getString(R.string.notification_channel_tasks_updated_name);
      description = getContext().getString(R.string.notification_channel_tasks_updated_description);
      channel = new NotificationChannel(NOTIFICATION_CHANNEL_TASKS_UPDATED_ID, name, android.app.NotificationManager.IMPORTANCE_HIGH);
      channel.setDescription(description);
      channel.enableLights(true);
      channel.enableVibration(true);
      channel.setShowBadge(true);
      notificationManager.createNotificationChannel(channel);

      name = getContext().getString(R.string.notification_channel_tasks_removed_name);
      description = getContext().getString(R.string.notification_channel_tasks_removed_description);
      channel = new NotificationChannel(NOTIFICATION_CHANNEL_TASKS_REMOVED_ID, name, android.app.NotificationManager.IMPORTANCE_HIGH);
      channel.setDescription(description);
      channel.enableLights(true);
      channel.enableVibration(true);
      channel.setShowBadge(true);
      notificationManager.createNotificationChannel(channel);

      name = getContext().getString(R.string.notification_channel_tasks_deadline_name);
      description = getContext().getString(R.string.notification_channel_tasks_deadline_description);
      channel = new NotificationChannel(NOTIFICATION_CHANNEL_TASKS_DEADLINE_ID, name, android.app.NotificationManager.IMPORTANCE_HIGH);
      channel.setDescription(description);
      channel.enableLights(true);
      channel.enableVibration(true);
      channel.setShowBadge(true);
      notificationManager.createNotificationChannel(channel);

      name = getContext().getString(R.string.notification_channel_service_name);
      description = getContext().getString(R.string.notification_channel_service_description);
      // The service channel is low importance with no lights or vibration, matching the ongoing
      // tracking notification posted to it.
      channel = new NotificationChannel(NOTIFICATION_CHANNEL_SERVICE_ID, name, android.app.NotificationManager.IMPORTANCE_LOW);
      channel.setDescription(description);
      channel.enableLights(false);
      channel.enableVibration(false);
      notificationManager.createNotificationChannel(channel);

      name = getContext().getString(R.string.notification_channel_exclamations_name);
      description = getContext().getString(R.string.notification_channel_exclamations_description);
      // Every warning above is posted here at default importance; unlike the other high-importance
      // channels, no badge setting is made for it.
      channel = new NotificationChannel(NOTIFICATION_CHANNEL_EXCLAMATIONS_ID, name, android.app.NotificationManager.IMPORTANCE_DEFAULT);
      channel.setDescription(description);
      channel.enableLights(true);
      channel.enableVibration(true);
      notificationManager.createNotificationChannel(channel);
    }
  }

}
