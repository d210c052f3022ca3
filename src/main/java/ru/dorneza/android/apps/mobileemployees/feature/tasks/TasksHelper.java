/*
 * Static helpers that guard task actions started from a fragment. Each one returns silently if the
 * fragment is detached, and shows the mock-location alert instead of proceeding when location
 * mocking is detected. Otherwise it shows a dialog whose positive button opens the form activity
 * or the comment activity for a result, or calls the re-accept callback. Because the activities
 * are started through the fragment, their results reach that fragment's onActivityResult with
 * request code 1 or 2.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.Alerts;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.TaskFormConstructorActivity;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.common.viewmodels.TaskViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.TaskCommentActivity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntity;

public class TasksHelper {

    // static

    private static final int REQUEST_FORM_FOR_TASK = 1;
    /**
     * The request codes differ so the fragment can tell a form result from a comment result.
     */
    private static final int REQUEST_COMMENT_FOR_TASK = 2;

    // static methods

    public static void requestForm(final BaseFragment fragment, final TaskEntity item, final long templateId, final boolean isRequired, final int afterAcceptSetStatus, final boolean forceSoftComment) {
        // AlertDialog.Builder needs a live activity context, so the method stops before building
        // anything if there is none.
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }

        // check location mocking
        if (MyApp.getManagers().getLocationsManager().isLocationMocking()) {
            Log.d("Block task operations with mock location");
            Alerts.showLocationsMocking(fragment.getContext());
            return;
        }

        AlertDialog alert = new AlertDialog.Builder(fragment.getActivity(), R.style.AppTheme_Dialog)
                .setMessage(isRequired ? R.string.fragment_task_dialog_must_form : R.string.fragment_task_dialog_need_form)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The dialog can outlive the fragment, and startActivityForResult on a
                    // detached fragment throws IllegalStateException.
                    if (!fragment.isAdded()) {
                        return;
                    }

                    Intent intent = new Intent(fragment.getActivity(), TaskFormConstructorActivity.class);
                    // The task id is read when OK is tapped, not when the dialog is built.
                    intent.putExtra("EXTRA_TASK_ID", item.getId());
                    intent.putExtra("EXTRA_TEMPLATE_ID", templateId);
                    intent.putExtra("EXTRA_IS_REQUIRED", isRequired);
                    intent.putExtra("EXTRA_TASK_NEW_STATUS", afterAcceptSetStatus);
                    intent.putExtra("EXTRA_NEED_COMMENT_FOR_STATUS", forceSoftComment);

                    fragment.startActivityForResult(intent, REQUEST_FORM_FOR_TASK);
                })
                .create();

        // show returns at once, and nothing happens until the user taps OK.
        alert.show();
    }

    /**
     * Same guards as requestForm; the only thing passed on is the status to set after the comment.
     */
    public static void requestComment(final BaseFragment fragment, final TaskEntity item, int afterAcceptSetStatus) {
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }

        // check location mocking
        if (MyApp.getManagers().getLocationsManager().isLocationMocking()) {
            Log.d("Block task operations with mock location");
            Alerts.showLocationsMocking(fragment.getContext());
            return;
        }

        AlertDialog alert = new AlertDialog.Builder(fragment.getActivity(), R.style.AppTheme_Dialog)
                .setMessage(R.string.fragment_task_dialog_need_comment)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The fragment is checked again because it may have detached while the dialog
                    // was open.
                    if (!fragment.isAdded()) {
                        return;
                    }

                    Intent intent = new Intent(fragment.getActivity(), TaskCommentActivity.class);
                    intent.putExtra("EXTRA_TASK_ID", item.getId());
                    // This key differs from the status key that requestForm uses.
                    intent.putExtra("EXTRA_SET_TASK_NEW_STATUS", afterAcceptSetStatus);

                    fragment.startActivityForResult(intent, REQUEST_COMMENT_FOR_TASK);
                })
                .create();

        alert.show();
    }

    /**
     * Takes no task, because the callback carries out the re-accept.
     */
    public static void requestTaskReAccept(final BaseFragment fragment, final TaskViewModel.OnTaskReAcceptListener onTaskReAcceptListener) {
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }

        // check location mocking
        if (MyApp.getManagers().getLocationsManager().isLocationMocking()) {
            Log.d("Block task operations with mock location");
            Alerts.showLocationsMocking(fragment.getContext());
            return;
        }

        AlertDialog alert = new AlertDialog.Builder(fragment.getActivity(), R.style.AppTheme_Dialog)
                .setMessage(R.string.question_areyousure)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> onTaskReAcceptListener.onTaskReAccept())
                .create();

        alert.show();
    }
}
