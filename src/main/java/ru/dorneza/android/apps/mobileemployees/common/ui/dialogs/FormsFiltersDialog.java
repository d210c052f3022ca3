/*
 * Bottom sheet that checks the radio button matching the saved forms filter. As soon as another
 * button is checked, it writes the new filter to Preferences and closes. Any value other than sent
 * or unsent maps to show all, both when a saved filter is read and when a checked button is
 * mapped.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.databinding.DialogFormsFiltersBinding;
import ru.dorneza.android.apps.mobileemployees.feature.forms.service.FormsService;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/**
 * Bottom sheet choosing which forms the list shows (all, sent, not sent); the choice is saved at
 * once, which makes the list reload.
 */
public class FormsFiltersDialog extends BaseBottomSheetDialog<DialogFormsFiltersBinding> {

    /**
     * There are no options to pass, so the bundle stays empty.
     */
    public static FormsFiltersDialog newInstance() {
        FormsFiltersDialog fragment = new FormsFiltersDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_forms_filters;
    }

    @Override
    protected void onSetupDialog(Dialog dialog) {
        super.onSetupDialog(dialog);
        // The button is checked before the change listener is attached below, so showing the
        // current filter writes nothing and does not close the sheet.
        int filter = Preferences.getFormsFilter(getContext());
        if (filter == FormsService.FILTER_SHOW_STATE_SENT) {
            getBinding().radioSent.setChecked(true);
        } else if (filter == FormsService.FILTER_SHOW_STATE_UNSENT) {
            getBinding().radioUnsent.setChecked(true);
        } else {
            getBinding().radioAll.setChecked(true);
        }
        // Fires only when the checked button changes, so tapping the button that is already
        // checked leaves the sheet open.
        getBinding().radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radioSent) {
                Preferences.setFormsFilter(getContext(), FormsService.FILTER_SHOW_STATE_SENT);
            } else if (checkedId == R.id.radioUnsent) {
                Preferences.setFormsFilter(getContext(), FormsService.FILTER_SHOW_STATE_UNSENT);
            } else {
                // Covers the all button and any other id, so an unknown checked id saves show all.
                Preferences.setFormsFilter(getContext(), FormsService.FILTER_SHOW_STATE_ALL);
            }
            dismiss();
        });
    }
}
