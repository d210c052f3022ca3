/*
 * Feeds a RecyclerView a mixed list of route headers and task rows, inflating a data-bound layout
 * per kind and binding each view model through BindingHolder. It also tracks multi-selection of
 * task rows by adapter position, keeping each task view model's selected flag in step with that
 * set. Every selection change recomputes the more-button visibility of all tasks: the buttons show
 * only while nothing is selected. replaceAll and clearSelections trigger a full redraw themselves,
 * while add, addAll and clear leave notification to the caller.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.adapters;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.BaseBindingHolder;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.TasksAdapterItemViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntity;

public class TasksAdapter extends RecyclerView.Adapter<TasksAdapter.BindingHolder> {

    /**
     * getItems exposes this live list, so changes made through it need a notify call from the
     * caller.
     */
    private final ArrayList<AbstractViewModel> items = new ArrayList<>();
    private static final int LAYOUT = R.layout.adapter_tasks;
    private static final int LAYOUT2 = R.layout.adapter_tasks_route;

    private static final int ITEM_TYPE_ROUTE = 0;
    private static final int ITEM_TYPE_TASK = 1;

    /**
     * Keys are adapter positions of selected task rows, and each value is true. replaceAll and
     * clear empty this set together with the items, so the keys keep matching the list.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType picks the layout: task rows use adapter_tasks, and every other type uses the
        // route layout.
        final ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType == ITEM_TYPE_TASK ? LAYOUT : LAYOUT2, parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        holder.onBind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any model that is not a task view model, such as a route header, gets the route type.
        if (items.get(position) instanceof TasksAdapterItemViewModel) {
            return ITEM_TYPE_TASK;
        } else {
            return ITEM_TYPE_ROUTE;
        }
    }

    public ArrayList<AbstractViewModel> getItems() {
        return items;
    }

    public AbstractViewModel getItem(int index) {
        return items.get(index);
    }

    public void replaceAll(List<AbstractViewModel> models) {
        items.clear();
        items.addAll(models);
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * Null models are skipped. Neither add nor addAll notifies the view or touches the selections,
     * so callers must call a notify method afterwards.
     */
    public void add(AbstractViewModel model) {
        if (null != model) {
            items.add(model);
        }
    }

    public void addAll(List<AbstractViewModel> list) {
        items.addAll(list);
    }

    public void clear() {
        items.clear();
        selectedPositions.clear();
    }

    public int getItemPosition(AbstractViewModel item) {
        return items.indexOf(item);
    }

    public boolean hasSelectedPositions() {
        return selectedPositions.size() > 0;
    }

    public boolean isPositionSelected(int position) {
        // SparseBooleanArray.get returns false for absent keys, so route rows and unselected
        // positions read as false.
        return selectedPositions.get(position);
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so tasks come back in list order. The instanceof
     * check skips any entry that is not a task.
     */
    public List<TaskEntity> getSelectedItems() {
        List<TaskEntity> selectedTasks = new ArrayList<>(0);

        for (int i = 0; i < selectedPositions.size(); i++) {
            AbstractViewModel itemViewModel = getItem(selectedPositions.keyAt(i));

            if (itemViewModel instanceof TasksAdapterItemViewModel) {
                selectedTasks.add(((TasksAdapterItemViewModel) itemViewModel).getData());
            }
        }

        return selectedTasks;
    }

    /**
     * Rebuilds the selection from scratch. setSelected ignores route rows, so only tasks end up
     * selected, and then every more button is hidden if anything was picked.
     */
    public void selectAll() {
        selectedPositions.clear();

        for (int i = 0; i < items.size(); i++) {
            setSelected(i, true);
        }

        updateAllItemsMoreButtonVisibility();
        notifyDataSetChanged();
    }

    /**
     * Selects exactly the tasks whose status equals the argument and drops any earlier selection.
     * It returns the first matching position, or -1 when nothing matches. Example: for items
     * [route, 2, 1, 2] and status 2, it selects positions 1 and 3 and returns 1.
     */
    public int selectByStatus(int status) {
        int firstSelected = -1;
        selectedPositions.clear();

        for (int i = 0; i < items.size(); i++) {
            AbstractViewModel itemViewModel = getItem(i);
            if (itemViewModel instanceof TasksAdapterItemViewModel) {
                TaskEntity taskEntity = ((TasksAdapterItemViewModel) itemViewModel).getData();
                if (taskEntity != null && taskEntity.getStatus() == status) {
                    setSelected(i, true);

                    if (firstSelected < 0) {
                        firstSelected = i;
                    }
                }
            }
        }

        updateAllItemsMoreButtonVisibility();
        notifyDataSetChanged();
        return firstSelected;
    }

    public void setOneItemSelected(int position, boolean selected) {
        setSelected(position, selected);
        updateAllItemsMoreButtonVisibility();
        notifyDataSetChanged();
    }

    /**
     * Resets each task's flag directly instead of going through setSelected, and shows every more
     * button again.
     */
    public void clearSelections() {
        selectedPositions.clear();
        for (AbstractViewModel item : items) {
            if (item instanceof TasksAdapterItemViewModel) {
                TasksAdapterItemViewModel itemViewModel = (TasksAdapterItemViewModel) item;
                itemViewModel.setSelected(false);
                itemViewModel.setMoreButtonVisible(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions and route rows are ignored. Otherwise the view-model flag and the
     * position set change together.
     */
    private void setSelected(int position, boolean selected) {
        if (position < 0 || items.size() <= position) {
            return;
        }

        AbstractViewModel item = items.get(position);

        if (item instanceof TasksAdapterItemViewModel) {
            TasksAdapterItemViewModel itemViewModel = (TasksAdapterItemViewModel) item;
            itemViewModel.setSelected(selected);

            if (selected) {
                selectedPositions.put(position, true);
            } else {
                selectedPositions.delete(position);
            }
        }
    }

    /**
     * The rule is applied to every task at once, so a single selection change can hide or show all
     * the buttons.
     */
    private void updateAllItemsMoreButtonVisibility() {
        boolean hasSelectedPositions = hasSelectedPositions();

        for (AbstractViewModel item : items) {
            if (item instanceof TasksAdapterItemViewModel) {
                ((TasksAdapterItemViewModel) item).setMoreButtonVisible(!hasSelectedPositions);
            }
        }
    }

    static class BindingHolder extends BaseBindingHolder<ViewDataBinding, AbstractViewModel> {
        BindingHolder(ViewDataBinding binding) {
            super(binding, null);
        }

        @Override
        public void onBind(AbstractViewModel data) {
            super.onBind(data);
            // generated binding variable id of the layouts' view model
            getBinding().setVariable(15, data);
            // Pushes the new values onto the views now rather than on the next frame, so a
            // recycled row shows its new item right away.
            getBinding().executePendingBindings();
        }
    }
}
