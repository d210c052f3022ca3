/*
 * Maps each form item view type to its layout resource and wraps the inflated data binding in an
 * ItemsAdapter holder. Ten item types are supported, the same ones updateModel turns into item
 * view models. Any other type throws.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.AbstractBindingHolderFactory;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormTemplateItem;

public class ItemsAdapterBindingHolderFactory extends AbstractBindingHolderFactory<ItemsAdapter.BindingHolder> {

	@Override
	public ItemsAdapter.BindingHolder create(LayoutInflater inflater, ViewGroup parent, int viewType) {
		final int layoutId;

		// Each branch compares against a FormTemplateItem type constant, so a view type must be
		// one of these exact values to get a layout.
		if (viewType == FormTemplateItem.TYPE_STRING) {
			layoutId = R.layout.adapter_form_template_item_string;
		}
		else if (viewType == FormTemplateItem.TYPE_TEXT) {
			layoutId = R.layout.adapter_form_template_item_text;
		}
		else if (viewType == FormTemplateItem.TYPE_DATE) {
			layoutId = R.layout.adapter_form_template_item_date;
		}
		else if (viewType == FormTemplateItem.TYPE_TIME) {
			layoutId = R.layout.adapter_form_template_item_time;
		}
		else if (viewType == FormTemplateItem.TYPE_INTEGER) {
			layoutId = R.layout.adapter_form_template_item_integer;
		}
		else if (viewType == FormTemplateItem.TYPE_DOUBLE) {
			layoutId = R.layout.adapter_form_template_item_double;
		}
		else if (viewType == FormTemplateItem.TYPE_BOOLEAN) {
			layoutId = R.layout.adapter_form_template_item_boolean;
		}
		else if (viewType == FormTemplateItem.TYPE_SELECT) {
			layoutId = R.layout.adapter_form_template_item_select;
		}
		else if (viewType == FormTemplateItem.TYPE_PICTURE) {
			layoutId = R.layout.adapter_form_template_item_picture;
		}
		else if (viewType == FormTemplateItem.TYPE_FILE_ANY) {
			layoutId = R.layout.adapter_form_template_item_file;
		}
		else {
			// An unknown type fails while the row is being created. A new item type needs a branch
			// here as well as a view model branch in AbstractConstructorViewModel.updateModel.
			throw new RuntimeException("Item type " + viewType + " is not supported");
		}

		// The binding comes from the parent factory's createViewDataBinding with the chosen layout
		// and parent. The holder then binds the view model through that binding.
		return new ItemsAdapter.BindingHolder(createViewDataBinding(inflater, layoutId, parent));
	}
}
