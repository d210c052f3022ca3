/*
 * Bottom sheet where the user picks what the map shows: map objects, tasks as a whole, and tasks
 * per status. Setup loads the saved criteria from Preferences into the switches and then attaches
 * the listener to the tasks master switch. Dismissal writes every switch back as a new criteria
 * object and detaches the listener. The master switch only enables or disables the per-status
 * switches; their checked states stay as they are and are saved as they are.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mapobjects.mapobjects;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.dialogs.BaseBottomSheetDialog;
import ru.dorneza.android.apps.mobileemployees.databinding.DialogMapFiltersBinding;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

public class MapFiltersDialog extends BaseBottomSheetDialog<DialogMapFiltersBinding> {
    private static final int LAYOUT = R.layout.dialog_map_filters;

    @Override
    protected int getLayoutRes() {
        return LAYOUT;
    }

    public static MapFiltersDialog newInstance() {
        // An empty arguments bundle; the dialog takes no options.
        Bundle args = new Bundle();
        MapFiltersDialog fragment = new MapFiltersDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onSetupDialog(Dialog dialog) {
        super.onSetupDialog(dialog);

        setupUi();
        // The listener is attached only after setupUi has restored the saved states.
        setupUx(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // A fragment that is no longer added has no context for Preferences, so nothing is saved.
        if (!isAdded()) {
            return;
        }

        // The state is saved before the listener is removed.
        saveFilterState();

        setupUx(false);
    }



    private void setupUi() {
        TaskMapSelectCriteria criteria = Preferences.getTaskMapSelectCriteria(getContext());
        getBinding().mapObjectLayout.setChecked(criteria.showMapObjects);
        getBinding().newLayout.setChecked(criteria.showNew);
        getBinding().acceptedLayout.setChecked(criteria.showAccepted);
        getBinding().inprogressLayout.setChecked(criteria.showInProgress);
        getBinding().enrouteLayout.setChecked(criteria.showEnroute);
        getBinding().completedLayout.setChecked(criteria.showCompleted);
        getBinding().rejectedLayout.setChecked(criteria.showRejected);

        // disabling enroute
        getBinding().enrouteLayout.setVisible(Preferences.Server.isTaskStatusEnrouteEnabled() ? View.VISIBLE : View.GONE);
        if (Preferences.Server.isTaskOrderFromRoute()) {
            getBinding().newLayout.setVisible(View.GONE);
            getBinding().acceptedLayout.setVisible(View.GONE);
            getBinding().inprogressLayout.setVisible(View.GONE);
            getBinding().enrouteLayout.setVisible(View.GONE);
            getBinding().completedLayout.setVisible(View.GONE);
            getBinding().rejectedLayout.setVisible(View.GONE);
            getBinding().enrouteLayout.setVisible(View.GONE);
        }

        // This is applied last, so the enabled state of the status switches matches the restored
        // master switch.
        boolean showMapTasks = criteria.showMapTasks;
        applyTasksMasterControlStateToUi(showMapTasks);
    }

    private void setupUx(boolean enable) {
        getBinding().mapTasksLayout.masterOnOff.setOnCheckedChangeListener(enable ? tasksMasterControlCheckedChangeListener : null);
    }

    private final CompoundButton.OnCheckedChangeListener tasksMasterControlCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
            switch (buttonView.getId()) {
                // Only the master switch is handled; other buttons are ignored.
                case R.id.masterOnOff:
                    applyTasksMasterControlStateToUi(checked);
                    break;
            }
        }
    };



    private void applyTasksMasterControlStateToUi(boolean checked) {
        getBinding().mapTasksLayout.setChecked(checked);

        getBinding().newLayout.onoff.setEnabled(checked);
        getBinding().acceptedLayout.onoff.setEnabled(checked);
        getBinding().inprogressLayout.onoff.setEnabled(checked);
        getBinding().enrouteLayout.onoff.setEnabled(checked);
        getBinding().completedLayout.onoff.setEnabled(checked);
        getBinding().rejectedLayout.onoff.setEnabled(checked);
    }

    private void saveFilterState() {
        // The argument order must match the TaskMapSelectCriteria constructor: map objects, master
        // tasks switch, then new, accepted, in progress, en route, completed and rejected.
        TaskMapSelectCriteria criteria = new TaskMapSelectCriteria(
                getBinding().mapObjectLayout.onoff.isChecked(),
                getBinding().mapTasksLayout.masterOnOff.isChecked(),
                getBinding().newLayout.onoff.isChecked(),
                getBinding().acceptedLayout.onoff.isChecked(),
                getBinding().inprogressLayout.onoff.isChecked(),
                getBinding().enrouteLayout.onoff.isChecked(),
                getBinding().completedLayout.onoff.isChecked(),
                getBinding().rejectedLayout.onoff.isChecked()
        );

        Preferences.setTasksFilterFromMapFragment(getContext(), criteria);
    }

}
