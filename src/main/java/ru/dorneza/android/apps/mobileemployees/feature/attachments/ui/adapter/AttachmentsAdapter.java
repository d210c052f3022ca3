/*
 * Binds attachment view models to RecyclerView rows. Each row inflates the adapter_attachments
 * data-binding layout. On every bind the holder first has the item refresh its state and then
 * gives it to the binding, so the layout reads current values.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.adapter;

import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.AbstractBindingHolder;
import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.AbstractRecyclerViewAdapter;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterAttachmentsBinding;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentViewModel;

public class AttachmentsAdapter extends AbstractRecyclerViewAdapter<AttachmentViewModel, AdapterAttachmentsBinding, AttachmentsAdapter.BindingHolder> {
    @Override
    public AttachmentsAdapter.BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the row view itself.
        AdapterAttachmentsBinding binding = DataBindingUtil.inflate(getInflater(parent.getContext()), R.layout.adapter_attachments, parent, false);
        return new BindingHolder(binding);
    }

    protected static class BindingHolder extends AbstractBindingHolder<AttachmentViewModel, AdapterAttachmentsBinding> {
        BindingHolder(AdapterAttachmentsBinding adapterAttachmentsBinding) {
            super(adapterAttachmentsBinding);
        }

        @Override
        public void onBind(AttachmentViewModel item) {
            // Refreshing before setViewModel lets download-backed items fetch their latest status
            // before the layout reads it.
            item.updateData();
            getBinding().setViewModel(item);
        }
    }
}
