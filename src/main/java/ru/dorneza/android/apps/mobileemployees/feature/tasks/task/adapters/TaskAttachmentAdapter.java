/*
 * Shows a task's attachments as a data-bound list: each row inflates adapter_task_attachment, and
 * on every bind its holder first has the row view model refresh its data, then hands it to the
 * binding.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.task.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.AbstractBindingHolder;
import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.AbstractRecyclerViewAdapter;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterTaskAttachmentBinding;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAttachmentAdapterViewModel;

/**
 * Отображение вложений в задаче.
 */
public class TaskAttachmentAdapter extends AbstractRecyclerViewAdapter<TaskAttachmentAdapterViewModel, AdapterTaskAttachmentBinding, TaskAttachmentAdapter.BindingHolder> {


    public TaskAttachmentAdapter() {
        super();
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // The parent is used only for layout parameters and is not attached to, because
        // RecyclerView adds the row view itself.
        final AdapterTaskAttachmentBinding binding = DataBindingUtil.inflate(getInflater(parent.getContext()), R.layout.adapter_task_attachment, parent, false);

        return new BindingHolder(binding);
    }

    protected static class BindingHolder extends AbstractBindingHolder<TaskAttachmentAdapterViewModel, AdapterTaskAttachmentBinding> {

        BindingHolder(final AdapterTaskAttachmentBinding binding) {
            super(binding);
        }

        @Override
        public void onBind(final TaskAttachmentAdapterViewModel viewModel) {
            // Runs before the view model reaches the binding, so the first evaluation of the
            // layout's expressions already sees whatever updateData changed.
            viewModel.updateData();
            getBinding().setViewModel(viewModel);
        }
    }


}
