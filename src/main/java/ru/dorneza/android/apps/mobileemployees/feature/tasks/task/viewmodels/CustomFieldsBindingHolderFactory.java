package ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.adapters.ItemsAdapter;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.adapters.ItemsAdapterBindingHolderFactory;

/**
 * Maps custom field view types to task layouts, then wraps the inflated binding in a holder.
 */
public class CustomFieldsBindingHolderFactory extends ItemsAdapterBindingHolderFactory {
    @Override
    public ItemsAdapter.BindingHolder create(LayoutInflater inflater, ViewGroup parent, int viewType) {
        final int layoutId;
        switch (viewType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
                // Types 0 to 5 and 7 share one generic custom field layout; only 6, 8 and 9 get
                // their own layouts.
                layoutId = R.layout.adapter_task_custom_field;
                break;
            case 6:
                layoutId = R.layout.adapter_task_custom_field_boolean;
                break;
            case 9:
                layoutId = R.layout.adapter_task_custom_field_file;
                break;
            case 8:
                layoutId = R.layout.adapter_task_custom_field_picture;
                break;
            default:
                // Any view type outside 0 to 9 fails fast here instead of inflating a wrong
                // layout, so a new field type needs a case added before the adapter can show it.
                throw new RuntimeException("Item type " + viewType + " is not supported");
        }
        return new ItemsAdapter.BindingHolder(createViewDataBinding(inflater, layoutId, parent));
    }
}
