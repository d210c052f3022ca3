/*
 * Builds the forms adapter's holders by inflating the forms item layout through the base class's
 * binding helper.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.formslist.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.AbstractBindingHolderFactory;

public class FormsAdapterBindingHolderFactory extends AbstractBindingHolderFactory<FormsAdapter.BindingHolder> {

    @Override
    public FormsAdapter.BindingHolder create(final LayoutInflater inflater, final ViewGroup parent, final int viewType) {

        // viewType is ignored, so every row uses the same layout.
        return new FormsAdapter.BindingHolder(
                createViewDataBinding(inflater, R.layout.adapter_forms, parent)
        );

    }

}
