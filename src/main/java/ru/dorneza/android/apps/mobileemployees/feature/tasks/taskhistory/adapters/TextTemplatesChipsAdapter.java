/*
 * Shows text-template view models as chips that all use one data-bound layout. setItems replaces
 * the whole list and redraws it, and each bind passes the item to the holder, which sets it as the
 * binding's view model.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.BaseBindingHolder;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterTextTemplateChipsBinding;
import ru.dorneza.android.apps.mobileemployees.feature.texttemplates.viewmodel.TextTemplateAdapterItemViewModel;

public class TextTemplatesChipsAdapter extends RecyclerView.Adapter<TextTemplatesChipsAdapter.TextTemplatesChipsHolder> {
    /**
     * Only one layout exists, so onCreateViewHolder ignores viewType.
     */
    private static final int LAYOUT = R.layout.adapter_text_template_chips;

    /**
     * The adapter keeps its own list, and setItems copies element references into it, so later
     * changes to the caller's list do not reach the adapter.
     */
    List<TextTemplateAdapterItemViewModel> items = new ArrayList<>();

    @NonNull
    @Override
    public TextTemplatesChipsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterTextTemplateChipsBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                LAYOUT,
                parent,
                false
        );
        return new TextTemplatesChipsHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TextTemplatesChipsHolder holder, int position) {
        TextTemplateAdapterItemViewModel item = getItem(position);
        holder.onBind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public TextTemplateAdapterItemViewModel getItem(int position) {
        return items.get(position);
    }

    /**
     * Passing this adapter's own items list would empty it, because clear runs before addAll reads
     * from it.
     */
    public void setItems(List<TextTemplateAdapterItemViewModel> items) {
        this.items.clear();
        this.items.addAll(items);
        // Every row is rebound and no item animations run, even if only one template changed.
        notifyDataSetChanged();
    }

    static class TextTemplatesChipsHolder extends BaseBindingHolder<AdapterTextTemplateChipsBinding, TextTemplateAdapterItemViewModel> {
        AdapterTextTemplateChipsBinding binding;

        public TextTemplatesChipsHolder(@NonNull AdapterTextTemplateChipsBinding binding) {
            super(binding, null);
            this.binding = binding;
        }

        @Override
        public void onBind(TextTemplateAdapterItemViewModel viewModel) {
            // The view model is set after super.onBind, and this holder does not flush bindings
            // itself, so data binding applies the new value on its next scheduled pass.
            super.onBind(viewModel);
            getBinding().setViewModel(viewModel);
        }
    }
}
