/*
 * Lets the user edit the saved task-list filter and writes it back on confirm. onCreate loads the
 * current TaskSelectCriteria from Preferences into the switches, the marker adapter, the period
 * radio buttons and the periodStart/periodEnd fields. Until confirm the range lives only in those
 * two fields: pickPeriod changes them and updatePeriodSubtitle shows them. onConfirm reads every
 * control back into a new TaskSelectCriteria, saves it and finishes with RESULT_OK.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Calendar;
import java.util.Date;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.FullscreenDialogActivity;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityTaskFiltersBinding;
import ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.common.TaskUiUtils;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.adapters.MarkersAdapter;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/**
 * Full-screen filter of the task list: statuses, updated and read tasks, markers and the start
 * date period (all time, today, or a range picked with two date dialogs). Confirm saves it to
 * Preferences, which makes the list reload; closing drops the changes.
 */
public class TasksFiltersDialogActivity extends FullscreenDialogActivity {

    private ActivityTaskFiltersBinding binding;
    private MarkersAdapter markersAdapter;
    /**
     * Working copy of the range, shown in the subtitle and saved on confirm; only pickPeriod
     * changes it.
     */
    private Date periodStart;
    private Date periodEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before the content view is inflated, so the views take it.
        setTheme(isNightModeEnabled() ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_task_filters);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setDialogTitle(getText(R.string.activity_task_filters_title));

        TaskSelectCriteria criteria = Preferences.getTaskSelectCriteria(this);
        // The second argument is the status code for the icon: 0 new, 1 accepted, 4 in progress, 5
        // en route, 3 completed, 2 rejected. These are the same codes that TaskSelectCriteriaUtils
        // uses.
        setupStatus(binding.newLayout, 0, R.string.activity_filter_item_task_new, criteria.showNew);
        setupStatus(binding.acceptedLayout, 1, R.string.activity_filter_item_task_accepted, criteria.showAccepted);
        setupStatus(binding.inprogressLayout, 4, R.string.activity_filter_item_task_inprogress, criteria.showInProgress);
        setupStatus(binding.enrouteLayout, 5, R.string.activity_filter_item_task_enroute, criteria.showEnroute);
        setupStatus(binding.completedLayout, 3, R.string.activity_filter_item_task_finished, criteria.showCompleted);
        setupStatus(binding.rejectedLayout, 2, R.string.activity_filter_item_task_rejected, criteria.showRejected);
        // The en route row is hidden when the server turns that status off, but its switch keeps
        // the saved value and onConfirm still reads it.
        binding.enrouteLayout.setVisible(Preferences.Server.isTaskStatusEnrouteEnabled() ? View.VISIBLE : View.GONE);
        binding.updatedLayout.setTitle(getString(R.string.activity_filter_item_task_updated));
        // The updated and read rows have no icon, and onConfirm reads their masterOnOff switch
        // instead of the onoff switch of the status rows.
        binding.updatedLayout.setChecked(criteria.showUpdated);
        binding.readLayout.setTitle(getString(R.string.activity_task_filters_read));
        binding.readLayout.setChecked(criteria.showRead);

        // The adapter starts from the saved markers, and getSelectedMarkers returns the choice on
        // confirm.
        markersAdapter = new MarkersAdapter(this, criteria.selectedMarkers);
        binding.selectMarkers.recyclerView.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.selectMarkers.recyclerView.setAdapter(markersAdapter);

        periodStart = criteria.filterPeriodStart;
        periodEnd = criteria.filterPeriodEnd;
        // Any type other than 1 or 2 shows as all time, so an unknown saved code is saved back as
        // 0 on confirm.
        if (criteria.filterPeriodType == 1) {
            binding.radioToday.setChecked(true);
        } else if (criteria.filterPeriodType == 2) {
            binding.radioPeriod.setChecked(true);
        } else {
            binding.radioAllTime.setChecked(true);
        }
        // Called once so the subtitle matches the restored radio button before any click.
        updatePeriodSubtitle();
        binding.radioAllTime.setOnClickListener(v -> updatePeriodSubtitle());
        binding.radioToday.setOnClickListener(v -> updatePeriodSubtitle());
        // Only the range button opens the pickers, and each click on it opens them again.
        binding.radioPeriod.setOnClickListener(v -> pickPeriod());
        // Applies the binding values set above now, not on the next frame.
        binding.executePendingBindings();
    }

    @Override
    protected void onConfirm() {
        // Today wins over range and range over all time; with neither checked the type is 0.
        int periodType = binding.radioToday.isChecked() ? 1 : binding.radioPeriod.isChecked() ? 2 : 0;
        Preferences.setTasksFilter(this, new TaskSelectCriteria(
                binding.newLayout.onoff.isChecked(),
                binding.acceptedLayout.onoff.isChecked(),
                binding.inprogressLayout.onoff.isChecked(),
                binding.enrouteLayout.onoff.isChecked(),
                binding.completedLayout.onoff.isChecked(),
                binding.rejectedLayout.onoff.isChecked(),
                binding.updatedLayout.masterOnOff.isChecked(),
                binding.readLayout.masterOnOff.isChecked(),
                periodType,
                periodStart,
                periodEnd,
                markersAdapter.getSelectedMarkers()));
        // RESULT_OK tells the caller that the filter was saved.
        setResult(RESULT_OK);
        finish();
    }

    private void setupStatus(LayoutFilterItemBinding item, int status, int titleRes, boolean checked) {
        item.setTitle(getString(titleRes));
        item.setIcon(AppCompatResources.getDrawable(this, TaskUiUtils.getStatusIconId(status)));
        item.setChecked(checked);
        // Status rows are made visible here, and the en route row may be hidden again right after.
        item.setVisible(View.VISIBLE);
    }

    /** The start date first, then the end date; the range is kept only when both are picked. */
    private void pickPeriod() {
        int theme = isNightModeEnabled() ? R.style.AppTheme_DatePickerDialog_Dark : R.style.AppTheme_DatePickerDialog_Light;
        Calendar start = Calendar.getInstance();
        // The start dialog opens on the current start date.
        start.setTime(periodStart);
        new DatePickerDialog(this, theme, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // set changes only the date, so the picked date keeps the time of day at which it was
            // picked.
            picked.set(year, month, day);
            Date newStart = picked.getTime();
            Calendar end = Calendar.getInstance();
            // The end dialog opens on the old end, or on the new start when the old end lies
            // before it. For example, with the old end on day 5 and a new start on day 10, it
            // opens on day 10.
            end.setTime(periodEnd.before(newStart) ? newStart : periodEnd);
            DatePickerDialog endDialog = new DatePickerDialog(this, theme, (view2, year2, month2, day2) -> {
                Calendar pickedEnd = Calendar.getInstance();
                pickedEnd.set(year2, month2, day2);
                periodStart = newStart;
                periodEnd = pickedEnd.getTime();
                // The subtitle is refreshed only after the end date is picked.
                updatePeriodSubtitle();
            }, end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
            // The picker blocks days before the new start, so the end cannot come before it.
            endDialog.getDatePicker().setMinDate(newStart.getTime());
            endDialog.show();
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void updatePeriodSubtitle() {
        boolean isPeriod = binding.radioPeriod.isChecked();
        // The text is set even while hidden, so it is current whenever the range button shows it.
        binding.periodSubtitle.setVisibility(isPeriod ? View.VISIBLE : View.GONE);
        binding.periodSubtitle.setText(getString(R.string.activity_task_filters_period_format,
                TextFormatUtils.formatDate(this, periodStart), TextFormatUtils.formatDate(this, periodEnd)));
    }
}
