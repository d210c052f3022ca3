/*
 * Builds an alert dialog that edits notification settings held in Preferences: a checkbox, two
 * times of day and seven weekday checkboxes. onCreateDialog loads the saved values into the views
 * and into the since and until arrays, and setupTime lets a time picker update an array and its
 * label in place. Nothing is written until OK, which saves every value together; Cancel drops the
 * edits.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.dialogs;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.text.DateFormatSymbols;
import java.util.Locale;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/**
 * Sets when the location warnings are shown: the working days (slot 0 is Sunday, as the
 * notification manager reads them) and, if checked, a daily interval of the day.
 */
public class NotificationSetupDialog extends DialogFragment {

    /**
     * Each array holds the hour in slot 0 and the minute in slot 1. The picker callbacks in
     * setupTime write into these arrays and OK reads them, so they carry edits between the two.
     */
    private final int[] since = new int[2];
    private final int[] until = new int[2];

    public static NotificationSetupDialog newInstance() {
        return new NotificationSetupDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.dialog_notification_setup, null);
        CheckBox isChecked = view.findViewById(R.id.notification_setup_is_checked);
        TextView sinceView = view.findViewById(R.id.notification_setup_since);
        TextView untilView = view.findViewById(R.id.notification_setup_for);
        LinearLayout daysView = view.findViewById(R.id.notification_setup_days);

        isChecked.setChecked(Preferences.getDisableNotificationIsChecked());
        since[0] = Preferences.getDisableNotificationSinceHours();
        since[1] = Preferences.getDisableNotificationSinceMinutes();
        // The until array and its label are backed by the preferences named For.
        until[0] = Preferences.getDisableNotificationForHours();
        until[1] = Preferences.getDisableNotificationForMinutes();
        setupTime(sinceView, since);
        setupTime(untilView, until);

        // The saved flags come back in a seven-slot array, and OK refills and saves this same
        // array.
        boolean[] workingDays = Preferences.getNotificationSetupWorkingDays(new boolean[7], true);
        // getShortWeekdays is indexed from 1 (Calendar.SUNDAY) and leaves slot 0 empty, hence
        // dayNames[i + 1]: checkbox 0 is Sunday and checkbox 6 is Saturday, named in the default
        // locale.
        String[] dayNames = new DateFormatSymbols().getShortWeekdays();
        CheckBox[] days = new CheckBox[7];
        for (int i = 0; i < days.length; i++) {
            days[i] = new CheckBox(requireContext());
            days[i].setText(dayNames[i + 1]);
            days[i].setChecked(workingDays[i]);
            daysView.addView(days[i]);
        }

        return new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_notification_setup_title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Copies the checkbox states back in the same Sunday-first order before
                    // saving.
                    for (int i = 0; i < days.length; i++) {
                        workingDays[i] = days[i].isChecked();
                    }
                    Preferences.setNotificationSetupWorkingDays(workingDays);
                    Preferences.setDisableNotificationSinceHours(since[0]);
                    Preferences.setDisableNotificationSinceMinutes(since[1]);
                    Preferences.setDisableNotificationForHours(until[0]);
                    Preferences.setDisableNotificationForMinutes(until[1]);
                    Preferences.setDisableNotificationIsChecked(isChecked.isChecked());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void setupTime(TextView view, int[] time) {
        // Locale.US keeps ASCII digits, and two-digit padding turns hour 9, minute 5 into 09:05.
        view.setText(String.format(Locale.US, "%02d:%02d", time[0], time[1]));
        // The picker opens at the values in the array and uses 24-hour mode; cancelling the picker
        // leaves the array and the label unchanged.
        view.setOnClickListener(v -> new TimePickerDialog(requireContext(), (picker, hour, minute) -> {
            time[0] = hour;
            time[1] = minute;
            view.setText(String.format(Locale.US, "%02d:%02d", hour, minute));
        }, time[0], time[1], true).show());
    }
}
