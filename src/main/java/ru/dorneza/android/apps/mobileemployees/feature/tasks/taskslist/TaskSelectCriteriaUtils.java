package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the status switches of a task filter into task status codes: 0 new, 1 accepted, 2
 * rejected, 3 completed, 4 in progress, 5 en route. All six switches on gives all six codes.
 */
public class TaskSelectCriteriaUtils {

    private TaskSelectCriteriaUtils() {
    }

    public static Integer[] getStatusesByTasksFilter(TaskSelectCriteria criteria) {
        List<Integer> statuses = new ArrayList<>(6);
        if (criteria.showNew) {
            statuses.add(0);
        }
        if (criteria.showAccepted) {
            statuses.add(1);
        }
        if (criteria.showRejected) {
            statuses.add(2);
        }
        if (criteria.showCompleted) {
            statuses.add(3);
        }
        if (criteria.showInProgress) {
            statuses.add(4);
        }
        if (criteria.showEnroute) {
            statuses.add(5);
        }
        return statuses.toArray(new Integer[0]);
    }
}
