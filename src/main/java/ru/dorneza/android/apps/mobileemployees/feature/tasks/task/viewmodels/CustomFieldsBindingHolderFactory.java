/*
 * Chooses a layout for each custom-field item type and wraps the inflated binding in a holder for
 * the items adapter. Seven text-like and value types share one generic row layout, while boolean,
 * file and picture types each get their own layout. Any other type fails at creation. The
 * inherited createViewDataBinding does the actual inflation into the parent.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.adapters.ItemsAdapter;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.adapters.ItemsAdapterBindingHolderFactory;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormTemplateItem;

public class CustomFieldsBindingHolderFactory extends ItemsAdapterBindingHolderFactory {
    @Override
    public ItemsAdapter.BindingHolder create(LayoutInflater inflater, ViewGroup parent, int viewType) {
        final int layoutId;
        // The view type is matched against FormTemplateItem type constants, so the adapter's view
        // type must carry the item's field type.
        switch (viewType) {
            case FormTemplateItem.TYPE_STRING:
            case FormTemplateItem.TYPE_TEXT:
            case FormTemplateItem.TYPE_DATE:
            case FormTemplateItem.TYPE_TIME:
            case FormTemplateItem.TYPE_INTEGER:
            case FormTemplateItem.TYPE_DOUBLE:
            case FormTemplateItem.TYPE_SELECT:
                // String, text, date, time, integer, double and select fields all render through
                // this one layout.
                layoutId = R.layout.adapter_task_custom_field;
                break;
            case FormTemplateItem.TYPE_BOOLEAN:
                layoutId = R.layout.adapter_task_custom_field_boolean;
                break;
            case FormTemplateItem.TYPE_FILE_ANY:
                layoutId = R.layout.adapter_task_custom_field_file;
                break;
            case FormTemplateItem.TYPE_PICTURE:
                layoutId = R.layout.adapter_task_custom_field_picture;
                break;
            default:
                // An unlisted type throws instead of showing an empty row, so a new
                // FormTemplateItem type needs a case here before it can be displayed.
                throw new RuntimeException("Item type " + viewType + " is not supported");
        }
        return new ItemsAdapter.BindingHolder(createViewDataBinding(inflater, layoutId, parent));
    }
}
