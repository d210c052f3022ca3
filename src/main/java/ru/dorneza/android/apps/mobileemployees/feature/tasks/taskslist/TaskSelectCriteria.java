/*
 * Holds one set of task-list filter values, built either with every switch on or from explicit
 * values. Every field is final and public, so a changed filter is a new instance, like the one the
 * filter dialog builds on confirm.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Filter of the task list: which statuses to show, whether updated and read tasks are shown, the
 * period (type, start, end) and the selected colour markers. The default shows everything.
 */
public class TaskSelectCriteria {
    public final boolean showNew;
    public final boolean showAccepted;
    public final boolean showInProgress;
    public final boolean showEnroute;
    public final boolean showCompleted;
    public final boolean showRejected;
    public final boolean showUpdated;
    public final boolean showRead;
    /**
     * 0 means all time, 1 today, 2 the start–end range; the filter dialog reads and writes these
     * codes.
     */
    public final int filterPeriodType;
    public final Date filterPeriodStart;
    public final Date filterPeriodEnd;
    /**
     * The list is kept by reference, not copied, so the caller's later changes to it show through
     * here.
     */
    public final List<Integer> selectedMarkers;

    public TaskSelectCriteria() {
        // All status switches are on, updated and read tasks are shown, and the period type is 0
        // (all time), with both dates set to now and no markers selected.
        this(true, true, true, true, true, true, true, true, 0, new Date(), new Date(), new ArrayList<>());
    }

    public TaskSelectCriteria(boolean showNew, boolean showAccepted, boolean showInProgress,
                              boolean showEnroute, boolean showCompleted, boolean showRejected,
                              boolean showUpdated, boolean showRead, int filterPeriodType,
                              Date filterPeriodStart, Date filterPeriodEnd, List<Integer> selectedMarkers) {
        this.showNew = showNew;
        this.showAccepted = showAccepted;
        this.showInProgress = showInProgress;
        this.showEnroute = showEnroute;
        this.showCompleted = showCompleted;
        this.showRejected = showRejected;
        this.showUpdated = showUpdated;
        this.showRead = showRead;
        this.filterPeriodType = filterPeriodType;
        this.filterPeriodStart = filterPeriodStart;
        this.filterPeriodEnd = filterPeriodEnd;
        this.selectedMarkers = selectedMarkers;
    }
}
