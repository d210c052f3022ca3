/*
 * Turns a TaskHistoryEntity into strings, flags and drawables that data binding can display. Each
 * getter checks hasData first and returns an empty string, false or the empty drawable when no
 * entity is set, so a layout can bind before data arrives.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractGenericViewModel;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.common.TaskUiUtils;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskHistoryEntity;

public class TaskHistoryViewModel extends AbstractGenericViewModel<TaskHistoryEntity> {

    public TaskHistoryViewModel(Context context, TaskHistoryEntity taskHistory, AbstractViewModel.Listener listener) {
        super(context, taskHistory, listener);
    }

    public String getChangedBy() {
        if (!hasData()) return "";
        return getData().getChangedBy();
    }

    public boolean hasComment() {
        if (!hasData()) return false;
        // TextUtils.isEmpty treats null and "" the same way, so both count as having no comment.
        return !TextUtils.isEmpty(getData().getComment());
    }

    @NonNull
    public String getComment() {
        if (!hasData()) return "";
        // A null comment comes back as "", which keeps the @NonNull promise.
        return hasComment() ? getData().getComment() : "";
    }

    public int getCommentVisibility() {
        return UIUtils.visibleOrGone(hasComment());
    }

    public String getDate() {
        if (!hasData()) return "";
        // The date and time come from the same timestamp, each formatted with the context's
        // settings.
        return TextFormatUtils.formatDate(getContext(), getData().getTimestamp());
    }

    public String getTime() {
        if (!hasData()) return "";
        return TextFormatUtils.formatTime(getContext(), getData().getTimestamp());
    }

    public String getStatusName() {
        if (!hasData()) return "";
        // Uses the status the entry changed to, not the old one, and maps it to a string resource
        // through TaskUiUtils.
        return getContext().getString(TaskUiUtils.getStatusStringId(getData().getNewStatus()));
    }

    public Drawable getStatusDrawable() {
        if (!hasData()) return getEmptyDrawable();
        return AppCompatResources.getDrawable(getContext(), TaskUiUtils.getStatusIconId(getData().getNewStatus()));
    }
}
