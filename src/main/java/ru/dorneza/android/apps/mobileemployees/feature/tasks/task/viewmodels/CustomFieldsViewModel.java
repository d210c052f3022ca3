/*
 * Reuses the edit-mode form constructor view model for a task's custom fields and changes only the
 * factory that builds rows. The items then render with the task custom-field layouts.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels;

import android.content.Context;

import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.adapters.ItemsAdapterBindingHolderFactory;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.EditConstructorViewModel;

public class CustomFieldsViewModel extends EditConstructorViewModel {

    /**
     * Package-private, so only code in this package can create it. Every argument goes unchanged
     * to the parent.
     */
    CustomFieldsViewModel(Context context, long templateId, AbstractConstructorViewModel.Listener listener) {
        super(context, templateId, listener);
    }

    @Override
    protected ItemsAdapterBindingHolderFactory createBindingHolderFactory() {
        return new CustomFieldsBindingHolderFactory();
    }
}
