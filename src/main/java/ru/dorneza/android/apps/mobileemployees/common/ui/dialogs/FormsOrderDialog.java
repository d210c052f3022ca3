/*
 * Bottom sheet with two radio buttons for the forms order. It checks the one matching the saved
 * order type; when the user checks the other, it saves that type to Preferences and closes.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.databinding.DialogFormsOrderBinding;
import ru.dorneza.android.apps.mobileemployees.feature.forms.service.FormsService;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

/**
 * Bottom sheet choosing the order of the forms list (creation date or name); the choice is saved
 * at once, which makes the list reload.
 */
public class FormsOrderDialog extends BaseBottomSheetDialog<DialogFormsOrderBinding> {

    public static FormsOrderDialog newInstance() {
        FormsOrderDialog fragment = new FormsOrderDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_forms_order;
    }

    @Override
    protected void onSetupDialog(Dialog dialog) {
        super.onSetupDialog(dialog);
        // Any saved value other than alphabetical is shown as creation date.
        if (Preferences.getFormsOrderType(getContext()) == FormsService.ORDER_BY_ALPHABET) {
            getBinding().radioByAlphabet.setChecked(true);
        } else {
            getBinding().radioByCreationDate.setChecked(true);
        }
        // Attached after the initial check so opening the sheet writes nothing; any checked id
        // other than the alphabet button saves creation date.
        getBinding().radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            Preferences.setFormsOrderType(getContext(), checkedId == R.id.radioByAlphabet
                    ? FormsService.ORDER_BY_ALPHABET : FormsService.ORDER_BY_CREATION_DATE);
            dismiss();
        });
    }
}
