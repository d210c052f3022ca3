/*
 * Shows message items in a RecyclerView, choosing a row layout from each item's message type and
 * applying list changes through DiffUtil. The view type from getItemViewType goes to
 * AdapterBindingHolderFactory, which inflates the binding, and BindingHolder then puts the item
 * view model into that binding. Callers first compute a diff against the current items with
 * calculateDiff, then pass the same list and that result to update, which swaps the stored items
 * and dispatches the change notifications.
 */
package ru.dorneza.android.apps.mobileemployees.feature.messages.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.AbstractBindableBindingHolder;
import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.AbstractRecyclerViewAdapter;
import ru.dorneza.android.apps.mobileemployees.feature.messages.ui.viewmodels.MessagesAdapterItemViewModel;

public class Adapter extends AbstractRecyclerViewAdapter<MessagesAdapterItemViewModel, ViewDataBinding, Adapter.BindingHolder> {

    private final AdapterBindingHolderFactory factory;

    public Adapter(AdapterBindingHolderFactory factory) {
        this.factory = factory;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = getInflater(parent.getContext());
        return this.factory.create(inflater, parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // The result is MESSAGE_TYPE_OUT (1) or MESSAGE_TYPE_IN (2), the two values the factory's
        // switch accepts; any other value would make the factory throw.
        return get(position).getMessageType();
    }

    public DiffUtil.DiffResult calculateDiff(List<MessagesAdapterItemViewModel> items) {
        // Compares the adapter's current items with the new list and leaves the adapter unchanged,
        // so it has to run before update replaces what getAll returns.
        return DiffUtil.calculateDiff(new DiffUtilCallback(getAll(), items));
    }

    public void update(List<MessagesAdapterItemViewModel> items, DiffUtil.DiffResult diffResult) {
        // Items are replaced before dispatching so the adapter already reports the new list when
        // RecyclerView reacts. The diff result must come from calculateDiff with this same list,
        // or the dispatched positions won't match the stored items.
        replaceAll(items);
        diffResult.dispatchUpdatesTo(this);
    }

    private static class DiffUtilCallback extends DiffUtil.Callback {

        private List<MessagesAdapterItemViewModel> oldList;
        private List<MessagesAdapterItemViewModel> newList;

        private DiffUtilCallback(List<MessagesAdapterItemViewModel> oldList, List<MessagesAdapterItemViewModel> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Identity is the data id compared as primitive longs, because == on two Long objects
            // would compare references. A null id throws NullPointerException here.
            return oldList.get(oldItemPosition).getData().getId().longValue() == newList.get(newItemPosition).getData().getId().longValue();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // When the data objects are equal by equals, no change is dispatched for that row, so
            // it is not rebound.
            return oldList.get(oldItemPosition).getData().equals(newList.get(newItemPosition).getData());
        }
    }

    public static class BindingHolder extends AbstractBindableBindingHolder<MessagesAdapterItemViewModel, ViewDataBinding> {

        public BindingHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void onBind(MessagesAdapterItemViewModel viewModel) {
            // generated data binding variable id of the item view model
            getBinding().setVariable(15, viewModel);
        }
    }
}
