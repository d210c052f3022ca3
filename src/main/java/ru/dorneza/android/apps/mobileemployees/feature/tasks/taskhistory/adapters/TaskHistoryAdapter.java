/*
 * Shows a mixed list of task-history entries and attachments in a RecyclerView, choosing a
 * data-bound layout for each item by the runtime class of its view model. getItemViewType maps an
 * item to a type code, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder hands the item to that holder. The holder sets its binding variable and then
 * flushes bindings through the shared base holder. The adapter owns the items list, but clear,
 * addItem and addItems do not notify the RecyclerView, so callers have to do that themselves after
 * changing the list.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.BaseBindingHolder;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterTaskHistoryAttachmentBinding;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterTaskHistoryBinding;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.viewmodels.TaskHistoryAdapterItemViewModel;

public class TaskHistoryAdapter extends RecyclerView.Adapter<TaskHistoryAdapter.BindingHolder> {


    /**
     * These type codes link getItemViewType to onCreateViewHolder, so a new item kind needs a
     * code, a branch in both methods and a holder class.
     */
    private static final int TYPE_TASK_HISTORY = 0;
    private static final int TYPE_ATTACHMENT = 1;
    private final LayoutInflater inflater;
    private final ArrayList<AbstractViewModel> items;


    public TaskHistoryAdapter(Context context) {
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        BindingHolder holder;
        if (viewType == TYPE_TASK_HISTORY) {
            AdapterTaskHistoryBinding binding = DataBindingUtil.inflate(
                    inflater,
                    R.layout.adapter_task_history,
                    parent,
                    false
            );
            // Holders are built with no listener, so any click handling has to come from the bound
            // view model.
            holder = new TaskHistoryAdapter.TaskHistoryBindingHolder(binding, null);

        } else if (viewType == TYPE_ATTACHMENT) {
            AdapterTaskHistoryAttachmentBinding binding = DataBindingUtil.inflate(
                    inflater,
                    R.layout.adapter_task_history_attachment,
                    parent,
                    false
            );
            holder = new TaskHistoryAdapter.AttachmentBindingHolder(binding, null);
        } else {
            // This is reached only if getItemViewType returns a code that has no branch here.
            throw new RuntimeException("Item type " + viewType + " not supported");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        holder.onBind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        AbstractViewModel abstractViewModel = items.get(position);
        int type;
        // Any other AbstractViewModel subclass, or a null added through addItems, makes this throw
        // when the list is laid out rather than when the item is added.
        if (abstractViewModel instanceof TaskHistoryAdapterItemViewModel) {
            type = TYPE_TASK_HISTORY;
        } else if (abstractViewModel instanceof AttachmentViewModel) {
            type = TYPE_ATTACHMENT;
        } else throw new RuntimeException("Item type not supported");
        return type;
    }

    public AbstractViewModel getItem(int position) {
        return items.get(position);
    }

    public void clear() {
        items.clear();
    }

    /**
     * Null items are dropped here, while addItems adds its contents without this check.
     */
    public void addItem(AbstractViewModel item) {
        if (item != null) {
            items.add(item);
        }
    }

    public void addItems(List<AbstractViewModel> item) {
        items.addAll(item);
    }

    /**
     * Subclasses set their binding variable first and then call this onBind, so
     * executePendingBindings applies the new values immediately instead of on the next frame. This
     * matters when a recycled row still shows the previous item.
     */
    abstract static class BindingHolder<T extends ViewDataBinding> extends BaseBindingHolder<T, AbstractViewModel> {

        public BindingHolder(T binding, Listener<AbstractViewModel> listener) {
            super(binding, listener);
        }

        @Override
        @CallSuper
        public void onBind(AbstractViewModel viewModel) {
            super.onBind(viewModel);
            getBinding().executePendingBindings();
        }
    }

    private static class TaskHistoryBindingHolder extends TaskHistoryAdapter.BindingHolder<AdapterTaskHistoryBinding> {

        public TaskHistoryBindingHolder(@NonNull AdapterTaskHistoryBinding binding, Listener<AbstractViewModel> listener) {
            super(binding, listener);
        }

        @Override
        public void onBind(AbstractViewModel viewModel) {
            // The cast holds because onCreateViewHolder creates this holder only for
            // TYPE_TASK_HISTORY, which getItemViewType assigns only to
            // TaskHistoryAdapterItemViewModel.
            getBinding().setViewModel((TaskHistoryAdapterItemViewModel) viewModel);
            super.onBind(viewModel);
        }
    }

    // attachments
    private static class AttachmentBindingHolder extends TaskHistoryAdapter.BindingHolder<AdapterTaskHistoryAttachmentBinding> {

        public AttachmentBindingHolder(@NonNull AdapterTaskHistoryAttachmentBinding binding, Listener<AbstractViewModel> listener) {
            super(binding, listener);
        }

        @Override
        public void onBind(AbstractViewModel viewModel) {
            getBinding().setViewModel((AttachmentViewModel) viewModel);
            // updateData runs on every bind, after the view model is attached and before the flush
            // in super.onBind, so any values it changes are included in that flush.
            viewModel.updateData();
            super.onBind(viewModel);
        }
    }


}
