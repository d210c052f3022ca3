/*
 * Backs one task row in the list, extending TaskViewModel with things specific to the list. These
 * are a numbered title when the task belongs to a route, a bold title for unread or updated tasks,
 * and a background picked by how close the deadline is. It also supplies visibility checks for the
 * reject, accept, reaccept and complete buttons and a selection flag with more-button visibility
 * that the adapter drives. Status buttons start a change through beginTaskStatusChanges. Clicks,
 * long clicks and popup-menu actions are forwarded to a Listener that the hosting screen
 * implements.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.PopupMenu;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.common.TaskUtils;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.common.viewmodels.TaskViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.TasksFragment;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.Task;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.Subscription;

public class TasksAdapterItemViewModel extends TaskViewModel
        implements PopupMenu.OnMenuItemClickListener {

    /**
     * Static, so every instance shares the value passed to the most recent constructor call.
     */
    private static boolean isNightModeEnabled;
    private TasksFragment.OnListItemChanged onItemChangeListener = null;

    /**
     * Stays -1 until a route index is set. Only values above zero produce a numbered title.
     */
    private int taskRouteIndex = -1;
    private boolean selected;
    private Subscription subscriptionMarkTaskAsRead;

    private long deadlineIndicationShortPeriod;
    private long deadlineIndicationLongPeriod;
    private boolean deadlineIndicationEnabled;
    private int statusRadiusCheckType;
    private int statusRadiusCheckFormTemplateId;
    private int mTaskRadius;
    /**
     * Also set from outside by the adapter whenever the selection changes.
     */
    private boolean moreButtonVisible;

    public TasksAdapterItemViewModel(Context context, TaskEntity data, Listener listener,
                                     boolean isNightModeEnabled,
                                     long deadlineIndicationShortPeriod,
                                     long deadlineIndicationLongPeriod,
                                     boolean deadlineIndicationEnabled) {
        super(context, listener);
        setData(data);
        TasksAdapterItemViewModel.isNightModeEnabled = isNightModeEnabled;
        this.deadlineIndicationShortPeriod = deadlineIndicationShortPeriod;
        this.deadlineIndicationLongPeriod = deadlineIndicationLongPeriod;
        this.deadlineIndicationEnabled = deadlineIndicationEnabled;

        // Server settings are read once, when the item is built.
        statusRadiusCheckType = Preferences.Server.getTaskStatusRadiusCheckType();
        statusRadiusCheckFormTemplateId = Preferences.Server.getTaskStatusRadiusCheckFormTemplateId();
        mTaskRadius = Preferences.Server.getTaskDefaultRadius();

        moreButtonVisible = true;
    }

    public void setTaskRouteIndex(int index) {
        taskRouteIndex = index;
    }

    @Override
    public String getTitle() {
        // With index 3 and a base title "Title" this yields "3. Title". Without data it returns an
        // empty string, not a bare number.
        if (taskRouteIndex > 0) {
            return hasData() ? String.format("%d. %s", taskRouteIndex, super.getTitle()) : "";
        } else {
            return super.getTitle();
        }
    }

    public int getTitleTextAppearance() {
        return TaskUtils.isUnreadOrUpdated(getData()) ? R.style.AppTheme_TextAppearance_Title_Bold : R.style.AppTheme_TextAppearance_Title;
    }

    public int getMoreButtonVisibility() {
        return moreButtonVisible ? View.VISIBLE : View.INVISIBLE;
    }

    public void setMoreButtonVisible(boolean visible) {
        moreButtonVisible = visible;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The base setter runs first, so the listener already sees the new color when onMarkerChanged
     * fires.
     */
    @Override
    public void setMarkerColor(int color) {
        super.setMarkerColor(color);

        if (hasListener()) {
            getListener().onMarkerChanged(this);
        }
    }

    public Drawable getBackgroundDrawable() {
        if (hasCorrectTaskStatus() && TaskUtils.hasDeadline(getData()) && deadlineIndicationEnabled) {

            // Milliseconds left until the deadline; the value is negative once the deadline has
            // passed.
            long taskDeadlineMillis = getData().getDeadlineDate().getTime() - DateTimeManager.currentDate().getTime();

            // The short period is checked first, so it wins when both apply. Example: with short 1
            // h and long 24 h, 30 minutes left or an overdue task gives critical, 5 h gives
            // urgent, and 2 days falls through to the normal background.
            if (deadlineIndicationShortPeriod > taskDeadlineMillis) {

                return AppCompatResources.getDrawable(getContext(), (isNightModeEnabled) ?
                        R.drawable.selector_adapter_tasks_critical_back_dark :
                        R.drawable.selector_adapter_tasks_critical_back_light);
            } else if (deadlineIndicationLongPeriod > taskDeadlineMillis) {

                return AppCompatResources.getDrawable(getContext(), (isNightModeEnabled) ?
                        R.drawable.selector_adapter_tasks_urgent_back_dark :
                        R.drawable.selector_adapter_tasks_urgent_back_light);
            }
        }
        // Reached when indication is off, the status check fails, there is no deadline, or the
        // deadline lies beyond the long period. Night mode picks the dark variant.
        return AppCompatResources.getDrawable(getContext(), (isNightModeEnabled) ?
                R.drawable.selector_adapter_tasks_back_dark :
                R.drawable.selector_adapter_tasks_back_light);
    }

    public boolean getIsRejectButtonVisible() {
        if (!hasData()) return false;

        return UIUtils.visibleOrGone(TaskUtils.canReject(getData(), false)) == View.VISIBLE;
    }

    public boolean getIsAcceptButtonVisible() {
        if (!hasData()) return false;

        // Statuses 3, 4 and 5 hide the accept button whatever TaskUtils.canAccept says. Every
        // other status defers to that check.
        switch (getData().getStatus()) {
            case 3:
            case 4:
            case 5:
                return false;
            default:
                return UIUtils.visibleOrGone(TaskUtils.canAccept(getData(), false)) == View.VISIBLE;
        }
    }

    public boolean getIsReacceptButtonVisible() {
        if (!hasData()) return false;

        // Shown only when the status is Task.COMPLETED and TaskUtils.canAccept still allows
        // acceptance.
        return UIUtils.visibleOrGone(getData().getStatus() == Task.COMPLETED && TaskUtils.canAccept(getData(), false)) == View.VISIBLE;
    }

    public boolean getIsCompleteButtonVisible() {
        if (!hasData()) return false;

        return UIUtils.visibleOrGone(TaskUtils.canComplete(getData())) == View.VISIBLE;
    }

    public void onClickReject(TasksFragment.OnListItemChanged onItemChangeListener) {
        beginTaskStatusChanges(Task.REJECTED, onItemChangeListener);
    }

    public void onClickAccept(TasksFragment.OnListItemChanged onItemChangeListener) {
        beginTaskStatusChanges(Task.ACCEPTED, onItemChangeListener);
    }

    /**
     * Requests the same ACCEPTED status as onClickAccept.
     */
    public void onClickReAccept(TasksFragment.OnListItemChanged onItemChangeListener) {
        beginTaskStatusChanges(Task.ACCEPTED, onItemChangeListener);
    }

    public void onClickComplete(TasksFragment.OnListItemChanged onItemChangeListener) {
        beginTaskStatusChanges(Task.COMPLETED, onItemChangeListener);
    }

    /**
     * Passes the given status straight through, so the caller chooses which change to start.
     */
    public void updateDataForChangeStatus(int currentStatus, TasksFragment.OnListItemChanged onItemChangeListener) {
        beginTaskStatusChanges(currentStatus, onItemChangeListener);
    }

    @Override
    protected Listener getListener() {
        return (Listener) super.getListener();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The marker action reports the click as handled. The select action returns false after
        // hiding the more button and asking the listener to select this item.
        switch (item.getItemId()) {
            case R.id.action_set_marker:
                if (hasListener()) {
                    getListener().onSelectMarkerColor(this);
                }
                return true;
            case R.id.action_select:
                moreButtonVisible = false;

                if (hasListener()) {
                    getListener().onItemSelected(this);
                }
                return false;
            default:
                return false;
        }
    }

    public void onClickItem(View v) {
        Log.fired();

        if (hasListener()) {
            getListener().onItemClicked(this, getData());
        }
    }

    /**
     * Returning true consumes the long press, so the regular click handler does not also fire. The
     * more button is hidden before the listener is told.
     */
    public boolean onLongClickItem(View v) {
        Log.fired();
        moreButtonVisible = false;

        if (hasListener()) {
            getListener().onItemSelected(this);
        }

        return true;
    }

    /**
     * Without a listener no menu is shown, since both menu actions are delivered through it.
     */
    public void onClickMoreButton(View v) {
        Log.fired();

        if (hasListener()) {
            PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
            popupMenu.setOnMenuItemClickListener(this);

            MenuInflater menuInflater = popupMenu.getMenuInflater();
            menuInflater.inflate(R.menu.adapter_tasks, popupMenu.getMenu());
            popupMenu.show();
        }
    }

    /**
     * getListener casts the base listener to this type, so the hosting screen must implement it.
     */
    public interface Listener extends TaskViewModel.Listener {

        void onItemClicked(TasksAdapterItemViewModel viewModel, TaskEntity taskEntity);
        void onItemSelected(TasksAdapterItemViewModel viewModel);
        void onSelectMarkerColor(TasksAdapterItemViewModel viewModel);
        void onMarkerChanged(TasksAdapterItemViewModel viewModel);

    }

}
