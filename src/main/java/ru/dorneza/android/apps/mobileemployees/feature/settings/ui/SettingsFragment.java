/*
 * Shows one of three settings screens: the root screen, a messages screen or a service screen,
 * with the XML layout chosen by the fragment argument. onCreatePreferences inflates that layout
 * and wires click listeners, change listeners and summaries for the keys that screen holds. Clicks
 * and changes come back into onPreferenceClick and onPreferenceChange, which route on the
 * preference key. Opening a sub-screen is handed to the host activity through Listener. Sound
 * picks come back through onActivityResult before Android O, or are left to the system channel
 * settings from O on. A SharedPreferences listener, registered in onCreate and removed in
 * onDestroy, keeps the location-notification summary current, and a one-shot flag taken from the
 * activity intent opens the notification setup dialog on the next resume.
 */
package ru.dorneza.android.apps.mobileemployees.feature.settings.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.Constants;
import ru.dorneza.android.apps.mobileemployees.common.NavigatorSelectSettingsActivity;
import ru.dorneza.android.apps.mobileemployees.common.ui.dialogs.NotificationSetupDialog;
import ru.dorneza.android.apps.mobileemployees.common.ui.dialogs.NumberPickerDialog;
import ru.dorneza.android.apps.mobileemployees.common.ui.preference.BasePreferenceFragment;
import ru.dorneza.android.apps.mobileemployees.common.ui.preference.MultilineSwitchPreference;
import ru.dorneza.android.apps.mobileemployees.common.ui.preference.SeekBarPreference;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemSettingsUtils;
import ru.dorneza.android.apps.mobileemployees.feature.texttemplates.TextTemplateActivity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;
import ru.dorneza.android.apps.mobileemployees.model.data.utils.PreferencesUtils;

/**
 * The fragment acts as its own listener for shared-preference changes, preference clicks,
 * preference value changes and preference dialogs, so every callback has to tell preferences apart
 * by their key string.
 */
public class SettingsFragment
    extends
        BasePreferenceFragment
    implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener,
        PreferenceManager.OnDisplayPreferenceDialogListener
{

    /**
     * Bundle key under which newInstance stores the layout resource id; onCreatePreferences falls
     * back to the root layout only when the fragment has no arguments at all.
     */
    private static final String ARG_SETTINGS_XML_RESID = "ARG_SETTINGS_XML_RESID";

    /**
     * onCreatePreferences compares the inflated id against these three constants; any other id is
     * inflated but gets no listeners or summaries.
     */
    private static final int LAYOUT_SETTINGS = R.xml.settings_root_screen;
    private static final int LAYOUT_SERVICE_SETTINGS = R.xml.settings_service_screen;
    private static final int LAYOUT_MESSAGES_SETTINGS = R.xml.settings_messages_screen;

    /**
     * Request codes for the ringtone picker, which is used only below Android O; each code maps to
     * exactly one setter in onActivityResult, so a new sound preference needs its own code and
     * branch there.
     */
    private static final int REQUEST_NOTIFICATION_RINGTONE_TASK = 1;
    private static final int REQUEST_NOTIFICATION_RINGTONE_TASK_UPDATED = 2;
    private static final int REQUEST_NOTIFICATION_RINGTONE_TASK_REMOVED = 3;
    private static final int REQUEST_NOTIFICATION_RINGTONE_MESSAGE = 4;
    private static final int REQUEST_NOTIFICATION_RINGTONE_DEADLINE = 5;
    private static final int REQUEST_NOTIFICATION_RINGTONE_GPS = 6;
    private static final int REQUEST_NOTIFICATION_RINGTONE_ACTIVE_STATUS = 7;

    /**
     * Implemented by the host activity to swap in a sub-screen; startSubMenu passes
     * LAYOUT_MESSAGES_SETTINGS or LAYOUT_SERVICE_SETTINGS.
     */
    public interface Listener
    {
        /**
         * Receives the XML resource id of the sub-screen to show, ready to be passed to
         * newInstance.
         */
        void onSubMenuSelected(int layoutResId);
    }

    //  Переменные

    private SharedPreferences sp;

    /**
     * Set in onAttach only when the attached context implements Listener; while it is null, clicks
     * on the sub-screen entries do nothing.
     */
    private Listener hostListener;

    /**
     * Filled lazily by getLocalContext from the PreferenceManager, so it is only usable once the
     * preference manager exists.
     */
    private Context ctx;

    /**
     * Set in onCreate from the intent extra and cleared in onResume before the dialog is shown, so
     * the dialog opens at most once per request.
     */
    private boolean showNotificationSetupDialog;

    //  Конструктор

    public static SettingsFragment newInstance(int xmlResId)
    {
        // Use this factory rather than the constructor so the layout id travels in the arguments
        // bundle, which the framework keeps when it recreates the fragment.
        SettingsFragment sf = new SettingsFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SETTINGS_XML_RESID, xmlResId);
        sf.setArguments(bundle);
        return sf;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so this
     * constructor must stay.
     */
    public SettingsFragment()
    {

    }

    @Override
    public void onAttach(Context context)
    {
        Log.fired();
        super.onAttach(context);
        // The host is taken only if it implements Listener; any other context leaves hostListener
        // null, and the submenu entries then become no-ops.
        if (context instanceof Listener)
            hostListener = (Listener)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Log.fired();
        super.onCreate(savedInstanceState);

        // Registration here is paired with the unregister call in onDestroy, so the listener stays
        // active for the whole fragment lifetime, including while the fragment is paused.
        sp = PreferencesUtils.sharedPreferences(getLocalContext());
        sp.registerOnSharedPreferenceChangeListener(this);

        //  Флаг показа диалога удаляем из интента, чтобы диалог не показывался
        //  повторно при пересоздании фрагмента.
        if (getActivity() != null)
        {
            // The extra is removed from the activity intent itself, so a recreated fragment
            // reading the same intent will not see it again.
            Intent intent = getActivity().getIntent();
            if (intent != null)
            {
                if (intent.hasExtra("EXTRA_SHOW_NOTIFICATION_SETUP_DIALOG"))
                {
                    intent.removeExtra("EXTRA_SHOW_NOTIFICATION_SETUP_DIALOG");
                    // shown once the fragment is resumed: showDisableNotificationDialog shows
                    // nothing before
                    showNotificationSetupDialog = true;
                }
            }
        }
    }

    @Override
    public void onCreatePreferences(Bundle b, String str)
    {
        // Root layout by default; when arguments exist but lack the key, getInt returns 0 and that
        // id is inflated instead.
        int layoutResId = LAYOUT_SETTINGS;
        if (getArguments() != null)
            layoutResId = getArguments().getInt(ARG_SETTINGS_XML_RESID);
        // This has to run before every findPreference call below, because those lookups search
        // only the inflated hierarchy.
        addPreferencesFromResource(layoutResId);

        if (layoutResId == LAYOUT_SETTINGS)
        {
            // A nonzero value means the server fixes the positioning mode; below it disables the
            // pref_track_mode list and replaces its summary with the server-chosen title.
            int trackModeOverride = Preferences.Server.getPositioningModeOverride(getLocalContext());

            // initPreference only attaches the click listener, and it skips keys missing from the
            // layout, so listing a key here is harmless even when the layout lacks it.
            initPreference("pref_messages_settings_screen");
            initPreference("pref_service_settings_screen");
            initPreference("pref_notification_active_status_reset_sound");
            initPreference("pref_notification_task_sound");
            initPreference("pref_notification_task_updated_sound");
            initPreference("pref_notification_task_removed_sound");
            initPreference("pref_notification_deadline_sound");
            initPreference("pref_notification_gps_sound");
            initPreference("pref_navigator_selector");

            // Summary is set here and again in onResume, because the navigator is chosen in a
            // separate activity and the name can change while this screen sits paused.
            initNavigatorSelectorPreference();

            initPreference("KEY_PREF_NOTIFICATION_SETUP_IS_CHECKED");
            // Runs after the click listener is attached; onSharedPreferenceChanged calls it again
            // whenever the related setup keys change.
            setGpsNotificationSummary();

            initListPreference("pref_start_screen_type", true);
            initListPreference("pref_map_type", true);
            initPreference("pref_screen_night_mode_enabled");
            initListPreference("tasks_marker_width", true);
            // The track mode list is editable only when there is no server override.
            initListPreference("pref_track_mode", trackModeOverride == 0);

            initPreference("pref_task_comment_templates");

            if (trackModeOverride != 0)
            {
                // The override mode is used as an index into the titles array, so it must stay
                // within the array bounds; for example, a mode of 2 shows the third title.
                int selectedMode = Preferences.getTrackModeApplyOverride(getLocalContext());
                String[] titles = getResources().getStringArray(R.array.activity_settings_track_mode_titles);
                setPreferenceSummary("pref_track_mode", titles[selectedMode]);
            }

            // Each seek bar gets its limits from Constants and its starting position from the
            // stored value.
            initSeekbarPreference("tasks_deadline_indication_short", Constants.TASK_DEADLINE_SHORT_MIN, Constants.TASK_DEADLINE_SHORT_MAX,
                    Preferences.Tasks.getDeadlineIndicationShort(getLocalContext()));
            initSeekbarPreference("tasks_deadline_indication_long", Constants.TASK_DEADLINE_LONG_MIN, Constants.TASK_DEADLINE_LONG_MAX,
                    Preferences.Tasks.getDeadlineIndicationLong(getLocalContext()));

            initLogsPreference("pref_logs");
            initAppVersionPreference();
        }
        else if (layoutResId == LAYOUT_MESSAGES_SETTINGS)
        {
            initPreference("pref_notification_message_sound");
            initNotificationMessageEnabledPreference();
        }
        else if (layoutResId == LAYOUT_SERVICE_SETTINGS)
        {
            // The service screen only displays server-supplied values, formatted into summary
            // strings; none of these preferences gets a listener.
            setPreferenceSummary("pref_service_offline_level",
                    R.string.activity_settings_service_offline_battlevel_summary,
                    Preferences.Server.getBatteryLevelOffline());

            // Their results are dereferenced directly, so the service layout must define all five
            // keys or inflation of this screen throws.
            findPreference("pref_service_checkin_radius").setVisible(false);
            findPreference("pref_service_task_radius").setVisible(false);
            findPreference("pref_service_task_enroute_enabled").setVisible(false);

            findPreference("pref_service_task_direct_order").setVisible(false);
            findPreference("pref_service_task_rejection_disabled").setVisible(false);

            // Boolean server flags pick between an on-summary and an off-summary string instead of
            // being formatted as numbers.
            setPreferenceSummary("pref_service_track_startuptracking",
                    Preferences.Server.getTrackAutoStart() ?
                            R.string.activity_settings_service_startuptracking_on_summary :
                            R.string.activity_settings_service_startuptracking_off_summary);

            setPreferenceSummary("pref_service_track_min_distance",
                    R.string.activity_settings_service_tracking_min_distance_summary,
                    Preferences.Server.getTrackDistanceMin());

            setPreferenceSummary("pref_service_track_min_angle",
                    R.string.activity_settings_service_tracking_min_angle_summary,
                    Preferences.Server.getTrackAngle());

            setPreferenceSummary("pref_service_track_use_accell",
                    Preferences.Server.getTrackUseAccell() ?
                            R.string.activity_settings_service_tracking_use_accell_on_summary :
                            R.string.activity_settings_service_tracking_use_accell_off_summary);

            setPreferenceSummary("pref_service_track_gps_accell_level",
                    R.string.activity_settings_service_tracking_gps_accell_level_summary,
                            Preferences.Server.getTrackGPSAccellLevel());


        }
    }

    @Override
    public void onResume()
    {
        Log.fired();
        super.onResume();
        // These checks run on every resume because the battery exemption can be granted in system
        // settings and the server flags can change while the screen is in the background.
        initBatteryIgnorePreference();
        initTrackEnroutePreference();
        initNavigatorSelectorPreference();
        // The flag is cleared before the call so that a later resume cannot show the dialog a
        // second time.
        if (showNotificationSetupDialog)
        {
            showNotificationSetupDialog = false;
            showDisableNotificationDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.fired();
        // Every branch requires RESULT_OK, so a cancelled picker changes nothing; the picked URI
        // can be null when the user chooses silence, and that null is passed on to the setter.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_NOTIFICATION_RINGTONE_TASK)
        {
            Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            Preferences.setNotificationTaskSound(getLocalContext(), ringtone);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_NOTIFICATION_RINGTONE_TASK_UPDATED)
        {
            Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            Preferences.setNotificationTaskUpdatedSound(getLocalContext(), ringtone);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_NOTIFICATION_RINGTONE_TASK_REMOVED)
        {
            Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            Preferences.setNotificationTaskRemovedSound(getLocalContext(), ringtone);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_NOTIFICATION_RINGTONE_MESSAGE)
        {
            Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            Preferences.setNotificationMessageSound(getLocalContext(), ringtone);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_NOTIFICATION_RINGTONE_ACTIVE_STATUS)
        {
            Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            Preferences.setNotificationActiveStatusResetSound(getLocalContext(), ringtone);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_NOTIFICATION_RINGTONE_DEADLINE)
        {
            Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            Preferences.setNotificationDeadlineSound(getLocalContext(), ringtone);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_NOTIFICATION_RINGTONE_GPS)
        {
            Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            Preferences.setNotificationGpsSound(getLocalContext(), ringtone);
        }
    }

    @Override
    public void onDestroy()
    {
        Log.fired();
        // Mirrors the registration in onCreate; without it the SharedPreferences would keep
        // calling a destroyed fragment.
        sp.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onPreferenceDisplayDialog(PreferenceFragmentCompat pfc, Preference pref)
    {
        // Only delegates; it exists to satisfy the OnDisplayPreferenceDialogListener interface.
        return super.onPreferenceDisplayDialog(pfc, pref);
    }
    
    @Override
    public boolean onPreferenceClick(Preference pref)
    {
        // A null preference is treated as unhandled.
        if (pref == null)
            return false;
        String key = pref.getKey();

        // The branches route on the key; keys that match none fall through to the same false
        // return.
        if (key.equals("pref_messages_settings_screen"))
            startSubMenu(LAYOUT_MESSAGES_SETTINGS);
        else if (key.equals("pref_service_settings_screen"))
            startSubMenu(LAYOUT_SERVICE_SETTINGS);
        else if (key.equals("pref_screen_night_mode_enabled"))
        {
            // The new switch state is saved first, then the settings activity is restarted so the
            // new night-mode choice is applied to the recreated screens.
            MultilineSwitchPreference pref2 = (MultilineSwitchPreference)pref;
            Preferences.setNightModeEnabled(pref2.isChecked());
            restartSettingsActivity();
        }
        else if (key.equals("pref_is_asked_about_battery_optimization"))
        {
            SystemSettingsUtils.requestToIgnoreBatteryOptimization(
                    getLocalContext());
        }
        else if (key.equals("pref_logs"))
        {
            // The current count is matched against the values array to preselect a picker row; if
            // no entry matches, row 0 is preselected, and if several match, the last one wins.
            // With a hypothetical array of 1, 5, 10 and a stored 5, row 1 is selected.
            int maxLogFiles = Preferences.getQuantityOfStoredLogFiles();
            String[] logsIntValues = getResources().getStringArray(R.array.fragment_settings_logs_values);
            int valueIndex = 0;
            for (int index = 0; index < logsIntValues.length; index++)
                if (Integer.valueOf(logsIntValues[index]) == maxLogFiles)
                    valueIndex = index;
            NumberPickerDialog.show(getLocalContext(), R.string.fragment_settings_logs_dialog_question,
                    R.array.fragment_settings_logs_values, valueIndex,
                    value -> {
                    Preferences.setQuantityOfStoredLogFiles(Integer.valueOf(value));
                    Log.setMaxFileNumber(Preferences.getQuantityOfStoredLogFiles());
                    notifyNumberPickerPrefChanged("pref_logs", value); });
        }
        else if (pref.getKey().equals("pref_notification_active_status_reset_sound")) {
            // Each sound entry passes its notification channel id, its current sound and its
            // picker request code; showNotificationSettings decides by Android version which one
            // is used.
            showNotificationSettings("NOTIFICATION_CHANNEL_ACTIVE_STATUSES_ID",
                    Preferences.getNotificationActiveStatusResetSound(getLocalContext()),
                    REQUEST_NOTIFICATION_RINGTONE_ACTIVE_STATUS);
        }
        else if (pref.getKey().equals("pref_notification_task_sound")) {
            showNotificationSettings("NOTIFICATION_CHANNEL_TASKS_ID",
                    Preferences.getNotificationTaskSound(getLocalContext()),
                    REQUEST_NOTIFICATION_RINGTONE_TASK);
        }
        else if (key.equals("pref_notification_task_updated_sound")) {
            showNotificationSettings("NOTIFICATION_CHANNEL_TASKS_UPDATED_ID",
                    Preferences.getNotificationTaskUpdatedSound(getLocalContext()),
                    REQUEST_NOTIFICATION_RINGTONE_TASK_UPDATED);
        }
        else if (key.equals("pref_notification_task_removed_sound")) {
            showNotificationSettings("NOTIFICATION_CHANNEL_TASKS_REMOVED_ID",
                    Preferences.getNotificationTaskRemovedSound(getLocalContext()),
                    REQUEST_NOTIFICATION_RINGTONE_TASK_REMOVED);
        }
        else if (key.equals("pref_notification_message_sound")) {
            showNotificationSettings("NOTIFICATION_CHANNEL_MESSAGES_ID",
                    Preferences.getNotificationMessageSound(getLocalContext()),
                    REQUEST_NOTIFICATION_RINGTONE_MESSAGE);
        }
        else if (key.equals("pref_notification_message_enabled")) {
            // The preference listens for clicks, not changes, so the switch state is copied into
            // Preferences here by hand.
            MultilineSwitchPreference pref2 = (MultilineSwitchPreference)pref;
            Preferences.setNotificationMessageEnabled(pref2.isChecked());
        }
        else if (key.equals("pref_notification_deadline_sound")) {
            showNotificationSettings("NOTIFICATION_CHANNEL_TASKS_DEADLINE_ID",
                    Preferences.getNotificationDeadlineSound(getLocalContext()),
                    REQUEST_NOTIFICATION_RINGTONE_DEADLINE);
        }
        else if (key.equals("pref_notification_gps_sound")) {
            showNotificationSettings("NOTIFICATION_CHANNEL_EXCLAMATIONS_ID",
                    Preferences.getNotificationGpsSound(getLocalContext()),
                    REQUEST_NOTIFICATION_RINGTONE_GPS);
        }
        else if (key.equals("KEY_PREF_NOTIFICATION_SETUP_IS_CHECKED"))
        {
            showDisableNotificationDialog();
        }
        else if (key.equals("pref_navigator_selector"))
        {
            showNavigatorSelector();
        }
        else if (key.equals("pref_task_comment_templates"))
        {
            showTaskCommentTemplates();
        }
        // Returns false for every key.
        return false;
    }

    @Override
    public boolean onPreferenceChange(Preference pref, Object value)
    {
        String key = pref.getKey();
        Log.d("Key: " + key + "; value: " + value);
        // List-type keys store the new value themselves and show the chosen entry text as the
        // summary.
        if (key.equals("pref_start_screen_type") || key.equals("pref_map_type") || key.equals("pref_track_mode") ||
                key.equals("pref_notification_active_status_reset_sound") ||
                key.equals("pref_notification_task_sound") || key.equals("pref_notification_task_updated_sound")
            || key.equals("pref_notification_task_removed_sound") || key.equals("pref_notification_message_sound")
            || key.equals("pref_notification_deadline_sound")|| key.equals("pref_notification_gps_sound")
            || key.equals("tasks_marker_width"))
        {
            ListPreference lp = (ListPreference)pref;
            // setValue has to come before getEntry, or the summary would show the previous entry.
            lp.setValue(value.toString());
            pref.setSummary(lp.getEntry());
            return true;
        }
        else if (key.equals("pref_logs"))
        {
            // The value is the string produced by the number picker, or passed on by
            // notifyNumberPickerPrefChanged.
            String strValue = value.toString();
            setLogsSummary(pref, strValue);
            return true;
        }
        else
            return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key)
    {
        Log.d("Key: " + key);
        // contains, not equals, is used so that any key whose name holds the working-days text
        // also refreshes the summary.
        if (key.equals("KEY_PREF_NOTIFICATION_SETUP_IS_CHECKED") ||
                key.contains("KEY_PREF_NOTIFICATION_SETUP_WORKING_DAYS"))
        {
            setGpsNotificationSummary();
        }
    }

    //  Проверяет доступно ли в данной версии Android управление доступом к энергопотреблению.
    //  Скрывает иначе.
    private void initBatteryIgnorePreference()
    {
        Preference p = findPreference("pref_is_asked_about_battery_optimization");
        if (p != null)
        {
            // When the preference is disabled, its view is drawn as disabled too.
            p.setShouldDisableView(true);
            // Battery-optimisation exemptions exist only from Android M; on older versions the
            // entry is disabled and removed from the screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                //  Если исключение уже выдано - настройка не нужна
                if (isIgnoringBatteryOptimization())
                {
                    p.setEnabled(false);
                    // Once the exemption is granted there is nothing left to ask, so the entry is
                    // removed rather than merely disabled.
                    getPreferenceScreen().removePreference(p);
                }
                else
                    p.setOnPreferenceClickListener(this);
            }
            else
            {
                p.setEnabled(false);
                getPreferenceScreen().removePreference(p);
            }
        }
    }

    //  Скрывает настройку автотрекинга в режиме "В пути", если сервер
    //  не разрешает использование этого статуса.
    private void initTrackEnroutePreference()
    {
        Preference pref = findPreference("pref_auto_track_task_enroute");
        if (pref != null)
        {
            pref.setShouldDisableView(true);
            // The entry is disabled, hidden and removed from the screen whenever the server does
            // not allow the en-route status.
            if (Preferences.Server.isTaskStatusEnrouteEnabled() == false)
            {
                pref.setEnabled(false);
                pref.setVisible(false);
                getPreferenceScreen().removePreference(pref);
            }
        }
    }

    //  Возвращает признак того что приложение освобождено от действия правила "Оптимизации Батареи"
    @TargetApi(Build.VERSION_CODES.M)
    private boolean isIgnoringBatteryOptimization()
    {
        // Only called on M or later, as guarded in initBatteryIgnorePreference.
        PowerManager pwrm = (PowerManager)getLocalContext().getSystemService(Context.POWER_SERVICE);
        if (pwrm != null)
            return pwrm.isIgnoringBatteryOptimizations(getLocalContext().getPackageName());
        // A missing PowerManager counts as not exempt, which keeps the request entry on screen.
        return false;
    }

    private void initPreference(String key)
    {
        Preference pref = findPreference(key);
        if (pref != null)
            pref.setOnPreferenceClickListener(this);
    }

    private void setPreferenceSummary(String key, String summary)
    {
        Preference pref = findPreference(key);
        if (pref != null)
            pref.setSummary(summary);
    }

    private void setPreferenceSummary(String key, int summary, Object... params)
    {
        Preference pref = findPreference(key);
        if (pref != null)
            pref.setSummary(String.format(getString(summary), params));
    }

    private void initListPreference(String key, boolean enabled)
    {
        // The cast assumes the key belongs to a ListPreference in the layout.
        ListPreference lp = (ListPreference)findPreference(key);
        if (lp != null)
        {
            lp.setOnPreferenceChangeListener(this);
            lp.setEnabled(enabled);
            // A list with no stored value is set to its first entry, so getEntry below has
            // something to show as the summary.
            if (lp.getValue() == null)
                lp.setValueIndex(0);
            lp.setSummary(lp.getEntry());
        }
    }

    private void initSeekbarPreference(String key, int min, int max, int value)
    {
        SeekBarPreference preference = (SeekBarPreference)findPreference(key);
        if (preference != null)
        {
            // Min and max are set before the value, so the value is applied within the new limits.
            preference.setMin(min);
            preference.setMax(max);
            preference.setValue(value);
            if (key.equals("tasks_deadline_indication_short"))
            {
                // Only the short-deadline bar scales its shown text by five; for example, a
                // position of 3 shows "15". The stored value itself is not scaled.
                preference.setOnValueTextViewUpdateListener((seekBarPreference, tv, shownValue) ->
                {
                    if (tv != null)
                        tv.setText(String.valueOf(shownValue * 5));
                });
            }
        }
    }

    private void initAppVersionPreference()
    {
        Preference p = findPreference("pref_app_version");
        if (p != null)
            p.setSummary(MyApp.getVersionFull());
    }

    private void initNavigatorSelectorPreference()
    {
        Preference p = findPreference("pref_navigator_selector");
        if (p != null)
        {
            p.setSummary(Preferences.getRememberedNavigatorName());
        }
    }

    private void initNotificationMessageEnabledPreference()
    {
        // The cast to MultilineSwitchPreference comes from the generic findPreference.
        MultilineSwitchPreference pref = findPreference("pref_notification_message_enabled");
        if (pref != null)
        {
            pref.setOnPreferenceClickListener(this);
            // The switch is synced from Preferences each time the messages screen is built.
            pref.setChecked(Preferences.getNotificationMessageEnabled());
        }
    }

    private void initLogsPreference(String key)
    {
        Preference p = findPreference(key);
        if (p == null)
            return;
        p.setOnPreferenceClickListener(this);
        p.setOnPreferenceChangeListener(this);
        // The summary is filled in only for the logs key; any other key would get the listeners
        // alone.
        if (key.equals("pref_logs"))
            setLogsSummary(p, String.valueOf(Preferences.getQuantityOfStoredLogFiles()));
    }

    private void setLogsSummary(Preference p, String value)
    {
        // The count is inserted as a string argument into the summary format.
        p.setSummary(getString(R.string.fragment_settings_logs_summary, value));
    }

    private void setGpsNotificationSummary()
    {
        Preference pref = findPreference("KEY_PREF_NOTIFICATION_SETUP_IS_CHECKED");
        if (pref != null)
        {
            boolean areDaysSelected = false;
            // One flag per day of the week, filled in by Preferences; the loop stops at the first
            // selected day.
            boolean[] workingDays = new boolean[7];

            Preferences.getNotificationSetupWorkingDays(workingDays, true);
            for (int index = 0; index < 7; index++)
                if (workingDays[index])
                {
                    areDaysSelected = true;
                    break;
                }

            Log.d("Is days selected: " + areDaysSelected);

            int summaryResId;
            // With no day selected the summary says disabled; with days selected and the setup box
            // checked it says managed; otherwise it says not managed.
            if (areDaysSelected == false)
            {
                summaryResId = R.string.fragment_settings_location_notification_disabled;
            }
            else if (Preferences.getDisableNotificationIsChecked())
            {
                summaryResId = R.string.fragment_settings_location_notification_managed;
            }
            else
            {
                summaryResId = R.string.fragment_settings_location_notification_not_managed;
            }

            setPreferenceSummary("KEY_PREF_NOTIFICATION_SETUP_IS_CHECKED",
                    getString(summaryResId));
        }
    }

    private void notifyNumberPickerPrefChanged(String key, String value)
    {
        Preference p = findPreference(key);
        // callChangeListener only calls onPreferenceChange, which sets the logs summary; it does
        // not persist the value, which the picker callback has already saved.
        if (p != null)
            p.callChangeListener(value);
    }

    private void showDisableNotificationDialog()
    {
        // A fragment not attached to its activity has no child fragment manager to use, so the
        // method returns without doing anything.
        if (isAdded() == false)
            return;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Any earlier copy found under the same tag is removed in the same transaction, so only
        // one setup dialog exists at a time.
        Fragment prev = getChildFragmentManager().findFragmentByTag("NotificationSetupDialog");
        if (prev != null)
            ft.remove(prev);
        ft.addToBackStack(null);

        NotificationSetupDialog nsd = NotificationSetupDialog.newInstance();
        // The dialog is shown only while the fragment is resumed, which is why onCreate defers the
        // intent request to onResume.
        if (isResumed())
            nsd.show(ft, "NotificationSetupDialog");

    }

    private void showNotificationSettings(String channel, Uri current, int requestCode)
    {
        // From Android O, sounds belong to notification channels, so the system channel screen is
        // opened and the request code is not used; on older versions the ringtone picker result
        // returns to onActivityResult under the given code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            SystemSettingsUtils.showChannelNotificationSettings(getLocalContext(), channel);
        } else {
            SystemSettingsUtils.showNotificationRingtonePickerDialog(this, current, requestCode);
        }
    }

    private void showNavigatorSelector()
    {
        // The chosen navigator's name is picked up on return by initNavigatorSelectorPreference in
        // onResume.
        startActivity(new Intent(getActivity(), NavigatorSelectSettingsActivity.class));
    }

    private void showTaskCommentTemplates()
    {
        startActivity(new Intent(getActivity(), TextTemplateActivity.class));
    }

    private void startSubMenu(int layoutResId)
    {
        // Without a host listener, opening a sub-screen does nothing.
        if (hostListener != null)
            hostListener.onSubMenuSelected(layoutResId);
    }

    private void restartSettingsActivity()
    {
        FragmentActivity fa = getActivity();
        // A detached fragment has no activity, so no restart is attempted.
        if (fa == null)
            return;
        SettingsActivity.start(fa, true);
    }

    private Context getLocalContext()
    {
        // The context comes from the preference manager on first use and is cached; calling this
        // before the preference manager exists would fail.
        if (ctx == null)
        {
            PreferenceManager pm = getPreferenceManager();
            ctx = pm.getContext();
        }
        return ctx;
    }
}
