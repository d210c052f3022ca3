/*
 * Inflates the row layout for a message item. The view type picks the incoming or outgoing layout,
 * and the night mode preference picks its dark or light variant, giving four possible layouts. The
 * binding is then wrapped in Adapter.BindingHolder.
 */
package ru.dorneza.android.apps.mobileemployees.feature.messages.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.AbstractBindingHolderFactory;
import ru.dorneza.android.apps.mobileemployees.feature.messages.ui.viewmodels.MessagesAdapterItemViewModel;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

public class AdapterBindingHolderFactory extends AbstractBindingHolderFactory<Adapter.BindingHolder> {

    @Override
    public Adapter.BindingHolder create(LayoutInflater inflater, ViewGroup parent, int viewType) {
        ViewDataBinding binding;

        // Read on every holder creation, so holders created after the setting changes use the new
        // variant while existing holders keep theirs.
        boolean isDark = Preferences.getNightModeEnabled();

        int resourceId;

        switch (viewType) {
            case MessagesAdapterItemViewModel.MESSAGE_TYPE_IN:
                resourceId = isDark ? R.layout.adapter_messages_in_dark : R.layout.adapter_messages_in;
                break;

            case MessagesAdapterItemViewModel.MESSAGE_TYPE_OUT:
                resourceId = isDark ? R.layout.adapter_messages_out_dark : R.layout.adapter_messages_out;
                break;

            default:
                // Only the two types returned by MessagesAdapterItemViewModel.getMessageType are
                // handled, so any other view type fails at once.
                throw new RuntimeException("Item type " + viewType + " is not supported");
        }

        binding = createViewDataBinding(inflater, resourceId, parent);

        return new Adapter.BindingHolder(binding);
    }
}
