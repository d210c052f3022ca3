/*
 * Holds the data-bound views of one task page and fills them from a TaskAdapterItemViewModel.
 * onBind attaches the view model, keeps both inner lists from scrolling on their own, wires
 * pull-to-refresh to the view model's updateData, and resets the description to a five-line
 * collapsed state with an expand/collapse toggle. Whether that toggle is shown is decided in a
 * runnable posted to the description view, after layout has produced a line count, using the flag
 * the adapter sets after onBind. onUnbind stops the refresh indicator and removes its listener.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewholders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.BaseBindingHolder;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterTaskPagerItemBinding;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel;

/**
 * Класс для хранения ссылок на элементы UI для отображения задачи
 */
public class TaskPagerBindingHolder extends BaseBindingHolder<AdapterTaskPagerItemBinding, TaskAdapterItemViewModel> {

    private static final int LAYOUT = R.layout.adapter_task_pager_item;
    /**
     * With a limit of five lines, an eight-line description shows five lines and is cut with an
     * end ellipsis until expanded, while Integer.MAX_VALUE effectively removes the limit.
     */
    private static final int DESCRIPTION_COLLAPSED_MAX_LINES = 5;
    private static final int DESCRIPTION_EXPANDED_MAX_LINES = Integer.MAX_VALUE;

    /**
     * Flipped by each click on the toggle text.
     */
    private boolean descriptionExpanded = false;

    private int scrollPosition = 0;
    private boolean isCollapseExpandButtonEnabled = true;

    public TaskPagerBindingHolder(final AdapterTaskPagerItemBinding binding, final Listener<TaskAdapterItemViewModel> listener) {
        super(binding, listener);
    }

    /**
     * Создание нового экземпляра <code>TaskPagerBindingHolder</code>
     *
     * @param parent   - родительский View
     * @param viewType - тип View
     * @return - экземпляр <code>TaskPagerBindingHolder</code>
     */
    public static TaskPagerBindingHolder create(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        AdapterTaskPagerItemBinding itemBinding = DataBindingUtil.inflate(inflater, LAYOUT, parent, false);
        // The holder is built with a null listener.
        return new TaskPagerBindingHolder(itemBinding, null);
    }

    public void setCollapseExpandButtonEnabled(final boolean isCollapseExpandButtonEnabled) {
        this.isCollapseExpandButtonEnabled = isCollapseExpandButtonEnabled;
    }

    public void setScrollPosition(final int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    /**
     * Устанавливает значения холдера данными представленые в <code>TaskAdapterItemViewModel</code>
     *
     * @param viewModel - <code>TaskAdapterItemViewModel</code> конкретной задачи
     */
    @Override
    public void onBind(final TaskAdapterItemViewModel viewModel) {
        super.onBind(viewModel);
        getBinding().setViewModel(viewModel);

        getBinding().customFieldsList.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, these lists move with the outer NestedScrollView instead of
        // scrolling inside the page.
        getBinding().customFieldsList.setNestedScrollingEnabled(false);
        getBinding().attachmentsList.setItemAnimator(new DefaultItemAnimator());
        getBinding().attachmentsList.setNestedScrollingEnabled(false);

        // Pull-to-refresh reloads the view model bound now. Each bind replaces the listener, and
        // onUnbind clears it.
        getBinding().swipeRefreshLayout.setOnRefreshListener(viewModel::updateData);


        final TextView descriptionText = getBinding().description;
        final TextView descriptionExpandCollapse = getBinding().tvDescriptionExpandCollapse;
        // A recycled holder may show another task's expanded text, so each bind starts from the
        // collapsed state and the "expand" label.
        descriptionText.setMaxLines(DESCRIPTION_COLLAPSED_MAX_LINES);
        descriptionExpandCollapse.setText(R.string.adapter_task_descr_expand);

        descriptionExpandCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first click false becomes true, the line limit is lifted, the ellipsis is
                // removed and the label switches to "collapse"; a second click restores five lines
                // with an end ellipsis.
                descriptionExpanded = !descriptionExpanded;
                descriptionText.setMaxLines(descriptionExpanded ? DESCRIPTION_EXPANDED_MAX_LINES : DESCRIPTION_COLLAPSED_MAX_LINES);
                descriptionText.setEllipsize(descriptionExpanded ? null : TextUtils.TruncateAt.END);
                descriptionExpandCollapse.setText(descriptionExpanded ? R.string.adapter_task_descr_collapse : R.string.adapter_task_descr_expand);
            }
        });

        // The line count is valid only after layout, so the check is posted to run after the view
        // has been laid out.
        descriptionText.post(new Runnable() {
            @Override
            public void run() {
                if (isCollapseExpandButtonEnabled) {
                    descriptionText.setMaxLines(DESCRIPTION_COLLAPSED_MAX_LINES);
                    // The toggle appears only when the text needs more than five lines; a
                    // three-line description hides it.
                    if (descriptionText.getLineCount() > DESCRIPTION_COLLAPSED_MAX_LINES) {
                        getBinding().tvDescriptionExpandCollapse.setVisibility(View.VISIBLE);
                    } else {
                        getBinding().tvDescriptionExpandCollapse.setVisibility(View.GONE);
                    }
                } else {
                    // With the toggle disabled, the full description is always shown with no
                    // ellipsis, and clicks are impossible because the toggle is gone.
                    getBinding().tvDescriptionExpandCollapse.setVisibility(View.GONE);
                    descriptionText.setMaxLines(DESCRIPTION_EXPANDED_MAX_LINES);
                    descriptionText.setEllipsize(null);
                }
            }
        });

        final NestedScrollView nestedScrollView = getBinding().nestedScrollView;
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
            }

        });
        // Applies the bound view model's values to the views now instead of on the next frame, so
        // the page is complete before it is displayed.
        getBinding().executePendingBindings();
    }

    /**
     * Остановка индикатора обновления и удаление слушателя обновления.
     */
    @Override
    public void onUnbind(TaskAdapterItemViewModel viewModel) {
        // A recycled holder then neither shows a running spinner nor refreshes the view model it
        // was previously bound to.
        getBinding().swipeRefreshLayout.setRefreshing(false);
        getBinding().swipeRefreshLayout.setOnRefreshListener(null);
        super.onUnbind(viewModel);
    }

}
