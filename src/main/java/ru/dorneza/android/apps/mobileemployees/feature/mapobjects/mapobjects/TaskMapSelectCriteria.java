/*
 * Adds two map flags, map objects and tasks, to the task list's selection criteria. The
 * no-argument constructor turns both flags on. The full constructor passes the six status flags to
 * the parent and fixes its remaining arguments.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mapobjects.mapobjects;

import java.util.ArrayList;
import java.util.Date;

import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.TaskSelectCriteria;

public class TaskMapSelectCriteria extends TaskSelectCriteria {
    public final boolean showMapObjects;
    public final boolean showMapTasks;

    public TaskMapSelectCriteria() {
        showMapObjects = true;
        showMapTasks = true;
    }

    public TaskMapSelectCriteria(boolean showMapObjects, boolean showMapTasks, boolean showNew,
                                 boolean showAccepted, boolean showInProgress, boolean showEnroute,
                                 boolean showCompleted, boolean showRejected) {
        // The trailing arguments are fixed: two true flags, 0, two dates set to the current time,
        // and an empty list.
        super(showNew, showAccepted, showInProgress, showEnroute, showCompleted, showRejected,
                true, true, 0, new Date(), new Date(), new ArrayList<>());

        this.showMapObjects = showMapObjects;
        this.showMapTasks = showMapTasks;
    }
}
