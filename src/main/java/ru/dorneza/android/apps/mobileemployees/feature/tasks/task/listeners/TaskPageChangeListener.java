package ru.dorneza.android.apps.mobileemployees.feature.tasks.task.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Слушатель события изменения страницы в <code>RecyclerView</code> просмотра задач.
 */
public abstract class TaskPageChangeListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
        // A zero delta arrives when the list reports a scroll without movement, which is treated
        // as a possible page change.
        if (dx == 0 && dy == 0) { // страница изменилась когда активный объект перестал скроллиться
            onPageMayBeChanged(recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // делаем определенный шаг изменения статуса скрола, когда пользователь начинает листать страницу
        boolean raised = newState != RecyclerView.SCROLL_STATE_DRAGGING;
        if (raised) {
            onPageChanging(true);
        } else {
            onPageChanging(false);
        }

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Settling to idle is the second point where the current page may differ from
                // before.
                onPageMayBeChanged(recyclerView);
                break;
        }
    }

    /**
     * Empty hooks; subclasses override the ones they need.
     */
    public void onPageChanging(final boolean raised) {}

    public void onPageMayBeChanged(RecyclerView recyclerView) {}

}
