/*
 * Bottom sheet that edits the task list order. onSetupDialog loads the saved order type and two
 * switch settings from Preferences into the views, and onDismiss reads the views back and saves
 * all three in one call. Unlike the forms sheets, nothing is saved while the user changes options;
 * the values are saved however the sheet closes.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.databinding.DialogTasksOrderBinding;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.service.TasksService;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/**
 * Bottom sheet choosing the order of the task list (start date, deadline, distance or marker,
 * descending, updated first); the choice is saved when the sheet closes, which makes the list
 * reload.
 */
public class TasksOrderDialog extends BaseBottomSheetDialog<DialogTasksOrderBinding> {

    public static TasksOrderDialog newInstance() {
        TasksOrderDialog fragment = new TasksOrderDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_tasks_order;
    }

    @Override
    protected void onSetupDialog(Dialog dialog) {
        super.onSetupDialog(dialog);
        // Any saved type other than distance, deadline or marker is shown as start date.
        int orderType = Preferences.getTasksOrderType(getContext());
        if (orderType == TasksService.ORDER_BY_DISTANCE) {
            getBinding().radioDistance.setChecked(true);
        } else if (orderType == TasksService.ORDER_BY_DEADLINE_DATE) {
            getBinding().radioDeadline.setChecked(true);
        } else if (orderType == TasksService.ORDER_BY_MARKER) {
            getBinding().radioMarker.setChecked(true);
        } else {
            getBinding().radioStartDate.setChecked(true);
        }
        // The switch means descending while the preference stores ascending, so the value is
        // inverted here and again on save.
        getBinding().switchOrderDesc.setChecked(!Preferences.getTasksOrderAsc(getContext()));
        getBinding().switchNewFirst.setChecked(Preferences.getTasksOrderUpdatedFirst(getContext()));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDismiss can run when the fragment is no longer added or before the binding exists; in
        // either case nothing is read or saved.
        if (!isAdded() || getBinding() == null) {
            return;
        }
        // When no radio button is checked, the id is -1 and the else branch saves start date.
        int checkedId = getBinding().radioGroup.getCheckedRadioButtonId();
        int orderType;
        if (checkedId == R.id.radioDistance) {
            orderType = TasksService.ORDER_BY_DISTANCE;
        } else if (checkedId == R.id.radioDeadline) {
            orderType = TasksService.ORDER_BY_DEADLINE_DATE;
        } else if (checkedId == R.id.radioMarker) {
            orderType = TasksService.ORDER_BY_MARKER;
        } else {
            orderType = TasksService.ORDER_BY_START_DATE;
        }
        // One call stores all three: distance with the descending switch on and new-first off
        // saves ORDER_BY_DISTANCE, false, false.
        Preferences.setTasksFilter(getContext(), orderType,
                !getBinding().switchOrderDesc.isChecked(),
                getBinding().switchNewFirst.isChecked());
    }
}
