/*
 * Opens SettingsActivity under Robolectric with a LegacyTestBackend running and works its
 * preference screens as a user would: clicking rows, choosing in dialogs and moving a slider, then
 * checking what Preferences returns, what summaries show and which activities were started. The
 * helpers share the activity field, which open sets and current, the tests and the
 * started-activity checks read, so open must run first in each test. The main looper is idled
 * after each action because dialogs, preference writes and fragment transactions are posted rather
 * than applied at once.
 */
package ru.dorneza.android.apps.mobileemployees.feature.settings.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.ListView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.dorneza.android.apps.mobileemployees.LegacyTestBackend;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.NavigatorSelectSettingsActivity;
import ru.dorneza.android.apps.mobileemployees.feature.texttemplates.TextTemplateActivity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each setting of the settings screens changes what the app reads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private LegacyTestBackend app;
    /**
     * Set by open and read by current and by the started-activity checks; it stays null until open
     * runs.
     */
    private SettingsActivity activity;

    @Before
    public void setUp() throws Exception {
        app = LegacyTestBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /**
     * Each root-screen row either changes a stored value the app reads or starts the screen it
     * belongs to.
     */
    @Test
    public void theRootScreensChoicesReachWhatTheAppReads() {
        SettingsFragment screen = open(new Intent());

        // list choices in the app's own dialog
        choose(screen, "pref_start_screen_type", 2);
        // List position 2 is stored as 3, so the stored start screen is not the list index; the
        // summary shows the chosen entry's text.
        assertEquals(3, Preferences.getStartScreen());
        assertEquals("Map", screen.findPreference("pref_start_screen_type").getSummary().toString());
        choose(screen, "pref_track_mode", 2);
        // Position 2 of the track mode list is stored as 2 and read back through a getter that
        // takes the Context.
        assertEquals(2, Preferences.getTrackModeApplyOverride(app.app));

        // the number of log files kept
        click(screen, "pref_logs");
        AlertDialog logs = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) logs.findViewById(R.id.picker)).setValue(3);
        logs.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(10, Preferences.getQuantityOfStoredLogFiles());
        assertEquals(screen.getString(R.string.fragment_settings_logs_summary, "10"),
                screen.findPreference("pref_logs").getSummary().toString());

        // the deadline warning slider: shown in minutes, stored in steps of five
        SeekBar deadline = row(screen, "tasks_deadline_indication_short").findViewById(androidx.preference.R.id.seekbar);
        // Progress 2 shows 15 and stores 15 minutes in milliseconds, 15 × 60 × 1000 = 900000.
        deadline.setProgress(2);
        assertEquals("15", ((TextView) row(screen, "tasks_deadline_indication_short")
                .findViewById(androidx.preference.R.id.seekbar_value)).getText().toString());
        // No touch happens in the test, so the stop-tracking callback is called by hand, and the
        // stored value is checked only after it.
        shadowOf(deadline).getOnSeekBarChangeListener().onStopTrackingTouch(deadline);
        assertEquals(15 * 60 * 1000, Preferences.Tasks.getDeadlineIndicationShortTime(app.app));

        // location warnings only at set hours
        assertEquals(screen.getString(R.string.fragment_settings_location_notification_not_managed),
                screen.findPreference("KEY_PREF_NOTIFICATION_SETUP_IS_CHECKED").getSummary().toString());
        // The setup dialog is a DialogFragment found by tag; ticking its checkbox and confirming
        // stores the flag and switches the summary to the managed text.
        click(screen, "KEY_PREF_NOTIFICATION_SETUP_IS_CHECKED");
        Dialog setup = notificationSetup(screen);
        ((CheckBox) setup.findViewById(R.id.notification_setup_is_checked)).setChecked(true);
        ((AlertDialog) setup).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Preferences.getDisableNotificationIsChecked());
        assertEquals(screen.getString(R.string.fragment_settings_location_notification_managed),
                screen.findPreference("KEY_PREF_NOTIFICATION_SETUP_IS_CHECKED").getSummary().toString());

        // sounds are the system's channel settings; the other screens open
        click(screen, "pref_notification_task_sound");
        // getNextStartedActivity removes the intent it returns, so each later check reads the
        // intent that its own click started.
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.getAction());
        // The task sound row opens the system settings of the tasks notification channel rather
        // than an in-app picker.
        assertEquals("NOTIFICATION_CHANNEL_TASKS_ID", channel.getStringExtra(Settings.EXTRA_CHANNEL_ID));
        click(screen, "pref_is_asked_about_battery_optimization");
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).getNextStartedActivity().getAction());
        click(screen, "pref_navigator_selector");
        assertEquals(NavigatorSelectSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(screen, "pref_task_comment_templates");
        assertEquals(TextTemplateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // night mode: the screen is built again in the new theme
        click(screen, "pref_screen_night_mode_enabled");
        assertTrue(Preferences.getNightModeEnabled());
        // The rebuild shows as a new SettingsActivity being started while the current one
        // finishes.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Server values stored beforehand show in the service sub-screen's summaries, with 75
     * displayed as "75 m"; the check-in radius row is hidden; and the message switch in its
     * sub-screen writes its preference.
     */
    @Test
    public void theSubScreensShowTheServersSettingsAndSwitchMessageNotifications() {
        Preferences.Server.setTrackDistanceMin(75);
        Preferences.Server.setTrackAutoStart(true);
        SettingsFragment root = open(new Intent());

        click(root, "pref_service_settings_screen");
        // Fetched again through current, since opening a sub-screen replaces the fragment in the
        // container.
        SettingsFragment service = current();
        assertEquals("75 m", service.findPreference("pref_service_track_min_distance").getSummary().toString());
        assertEquals(service.getString(R.string.activity_settings_service_startuptracking_on_summary),
                service.findPreference("pref_service_track_startuptracking").getSummary().toString());
        assertFalse(service.findPreference("pref_service_checkin_radius").isVisible());
        // Back returns to the root screen, which current finds again for the next click.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        click(current(), "pref_messages_settings_screen");
        SettingsFragment messages = current();
        // The flag starts true here, so one click must turn it false.
        assertTrue(Preferences.getNotificationMessageEnabled());
        click(messages, "pref_notification_message_enabled");
        assertFalse(Preferences.getNotificationMessageEnabled());
    }

    @Test
    public void theLocationWarningOpensTheSettingsWithTheirSetupDialog() {
        // Opening with the extra shows the setup dialog at once, and the extra is then gone from
        // the activity's intent.
        SettingsFragment screen = open(new Intent().putExtra("EXTRA_SHOW_NOTIFICATION_SETUP_DIALOG", ""));
        assertTrue(notificationSetup(screen).isShowing());
        assertFalse(activity.getIntent().hasExtra("EXTRA_SHOW_NOTIFICATION_SETUP_DIALOG"));
    }

    // ----------------------------------------------------------------------------------------------

    private SettingsFragment open(Intent intent) {
        // Points the given intent at SettingsActivity, so callers only add extras; setup() takes
        // the activity through create, start and resume.
        intent.setClass(app.app, SettingsActivity.class);
        activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return current();
    }

    private SettingsFragment current() {
        // Idles first so that pending fragment transactions are applied before the fragment in
        // settings_container is looked up.
        ShadowLooper.idleMainLooper();
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /**
     * A preference's view exists only once its RecyclerView row is bound, so the helper scrolls to
     * the key's adapter position, measures and lays out the list by hand at 480×1600, and returns
     * the bound item view.
     */
    private static View row(SettingsFragment screen, String key) {
        RecyclerView list = screen.getListView();
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks through the Preference itself, not its view, then idles so that listeners, dialogs
     * and started activities take effect.
     */
    private static void click(SettingsFragment screen, String key) {
        Preference preference = screen.findPreference(key);
        preference.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens a list preference's dialog and clicks the item at the given zero-based position of its
     * ListView.
     */
    private static void choose(SettingsFragment screen, String key, int position) {
        click(screen, key);
        ListView list = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        shadowOf(list).performItemClick(position);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The dialog must already have been shown, because the fragment found by the tag is used
     * without a null check.
     */
    private static Dialog notificationSetup(SettingsFragment screen) {
        DialogFragment dialog = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag("NotificationSetupDialog");
        return dialog.getDialog();
    }
}
