/*
 * Supplies one full-page item per task to a RecyclerView used as a pager. The task view models sit
 * in one list that add, addAll and clear change without notifying the view; only replaceAll and
 * deleteListeners call notifyDataSetChanged, so other mutations need a separate notify. The caller
 * sets the visible position, the saved scroll offset and the collapse/expand flag before binding.
 * onBindViewHolder then passes the offset only to the holder at the visible position and passes
 * the flag to every holder.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.task.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewholders.TaskPagerBindingHolder;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel;

/**
 * Адаптер для постраничного просмотра задач.
 */
public class TaskPagerAdapter extends RecyclerView.Adapter<TaskPagerBindingHolder> {

    private ArrayList<TaskAdapterItemViewModel> viewModels = new ArrayList<>();


    /**
     * Saved scroll offset of the page at visiblePosition, passed to that page's holder on bind.
     */
    private int taskScrollPosition = 0;
    private int visiblePosition = 0;

    private boolean isCollapseExpandButtonEnabled = true;



    @NonNull
    @Override
    public TaskPagerBindingHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        TaskPagerBindingHolder bindingHolder = TaskPagerBindingHolder.create(parent, viewType);
        return bindingHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final TaskPagerBindingHolder holder, final int position) {
        // Only the page at visiblePosition receives the offset; a holder bound at any other
        // position keeps whatever value it already had.
        if (position == visiblePosition) {
            holder.setScrollPosition(taskScrollPosition);
        }
        holder.onBind(viewModels.get(position));
        // Set after onBind, which still works because the holder reads this flag in a runnable
        // posted to the view, not during onBind itself.
        holder.setCollapseExpandButtonEnabled(isCollapseExpandButtonEnabled);
    }


    @Override
    public int getItemViewType(final int position) {
        // Every page has the same type, and TaskPagerBindingHolder.create does not use the value.
        return 0;
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }



    public boolean hasItems() {
        return viewModels != null && viewModels.size() > 0;
    }

    public ArrayList<TaskAdapterItemViewModel> getItems() {
        return viewModels;
    }

    /**
     * indexOf compares with equals and returns -1 when the view model is not in the list.
     */
    public int getPositionForItem(TaskAdapterItemViewModel viewModel) {
        return viewModels.indexOf(viewModel);
    }

    public TaskAdapterItemViewModel getItemAtPosition(int position) {
        // A position at or past the end yields null, while a negative position reaches get and
        // throws IndexOutOfBoundsException.
        if (position >= getItemCount()) {
            return null;
        }
        return viewModels.get(position);
    }



    public void add(TaskAdapterItemViewModel viewModel) {
        viewModels.add(viewModel);
    }

    public void addAll(ArrayList<TaskAdapterItemViewModel> newViewModels) {
        viewModels.addAll(newViewModels);
    }

    public void clear() {
        viewModels.clear();
    }


    /**
     * Passing the list from getItems makes clear empty it first, so nothing is added back and the
     * adapter ends up empty.
     */
    public void replaceAll(final ArrayList<TaskAdapterItemViewModel> newViewModels) {
        clear();
        addAll(newViewModels);
        notifyDataSetChanged();
    }


    /**
     * Удаление всех слушателей событий у элементов адаптера.
     */
    public void deleteListeners() {
        // Each view model drops its listener, then every page is rebound.
        for (TaskAdapterItemViewModel viewModel : viewModels) {
            viewModel.deleteListener();
        }
        notifyDataSetChanged();
    }



    public void setIsCollapseExpandButtonEnabled(final boolean isEnabled) {
        isCollapseExpandButtonEnabled = isEnabled;
    }


    public void setVisiblePosition(final int position) {
        this.visiblePosition = position;
    }

    public void setTaskScrollPosition(final int taskScrollPosition) {
        this.taskScrollPosition = taskScrollPosition;
    }

    public interface Listener {
        void onSaveTaskScrollPosition(int scrollPosition);
    }

}
