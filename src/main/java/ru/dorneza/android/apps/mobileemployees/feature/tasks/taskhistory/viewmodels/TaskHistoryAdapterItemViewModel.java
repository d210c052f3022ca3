/*
 * Adds list-specific display rules to a history entry: the date header, the status change row,
 * sync state and the comment edit icon. The date header compares this entry with the previous one,
 * which the caller sets through setPrevTaskHistory before binding. Edit clicks reach the listener
 * only if it implements the nested Listener, and on older platform versions a long click copies
 * the comment to the clipboard.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.viewmodels;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.common.util.java.DateTimeUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskHistoryEntity;

public class TaskHistoryAdapterItemViewModel extends TaskHistoryViewModel {

    private final ClipboardManager clipboardManager;
    @Nullable
    private TaskHistoryEntity prevTaskHistory = null;
    /**
     * A time window in milliseconds, counted from the sync timestamp. Zero or a negative value
     * hides the edit icon completely.
     */
    private final long commentMaxEditTime;

    public interface Listener extends AbstractViewModel.Listener {
        void onCommentEditClick(TaskHistoryEntity data);

    }

    public TaskHistoryAdapterItemViewModel(Context context, ClipboardManager clipboardManager, TaskHistoryEntity taskHistory, Listener listener, long commentMaxEditTime) {
        super(context, taskHistory, listener);
        this.clipboardManager = clipboardManager;
        this.commentMaxEditTime = commentMaxEditTime;
    }

    public int getStatusVisibility(){
        return UIUtils.visibleOrGone(getData().getNewStatus()!=getData().getOldStatus());
    }

    public int getDateVisibility(){
        if (prevTaskHistory==null) return View.VISIBLE;
        // If the previous entry has a timestamp on the same day, the date is hidden, so in a
        // time-ordered list the date appears only above the first entry of each day.
        return UIUtils.visibleOrGone(!DateTimeUtils.isSameDay(prevTaskHistory.getTimestamp(), getData().getTimestamp()));
    }

    public void setPrevTaskHistory(@Nullable TaskHistoryEntity prevTaskHistory) {
        this.prevTaskHistory = prevTaskHistory;
    }

    public boolean isSyncing() {
        return getData().getSyncFlag();
    }

    public int getSyncVisibility() {
        return UIUtils.visibleOrGone(isSyncing());
    }

    public boolean hasSyncError() {
        // One failed attempt is enough to count as an error, whatever the current sync flag says.
        return getData().getSyncFailCount() > 0;
    }

    public int getSyncErrorVisibility() {
        return UIUtils.visibleOrGone(hasSyncError());
    }

    public boolean isEditable() {
        // A null flag counts as not editable.
        return getData().getIsEditable() != null && getData().getIsEditable();
    }

    public int getEditCommentIconVisibility() {
        if (!hasData()) return View.GONE;
        // Example: the sync timestamp is 10:00 and commentMaxEditTime is 900000 (15 minutes), so
        // the icon shows at 10:10 and is gone at 10:16. The icon also stays hidden while the entry
        // is syncing, after a sync failure, or before any sync timestamp exists.
        boolean visible = isEditable()
                && !isSyncing() && !hasSyncError()
                && getData().getSyncTimestamp() != null
                && commentMaxEditTime > 0
                && getData().getSyncTimestamp().getTime() + commentMaxEditTime > System.currentTimeMillis()
        ;
        // The time window is checked only when the binding is evaluated, and nothing here rebinds
        // when the window runs out.
        return UIUtils.visibleOrGone(hasComment() && visible);
    }

    // listeners

    public void onCommentEditClick(View view) {
        Log.fired();
        // The stored listener may be a plain AbstractViewModel.Listener, which cannot receive edit
        // clicks, so the call is skipped in that case.
        if (hasListener() && hasData() && getListener() instanceof TaskHistoryAdapterItemViewModel.Listener) {
            ((TaskHistoryAdapterItemViewModel.Listener) getListener()).onCommentEditClick(getData());
        }
    }

    /**
     * Handles a long click on the comment TextView by copying its text to the clipboard.
     *
     * @param view TextView as passed by DataBinding
     * @return true if listener was handled
     */
    public boolean onLongClick(View view) {
        // Returning false leaves the long click unconsumed.
        if (!(view instanceof TextView)) return false;
        // On KitKat and later the event is left unconsumed and nothing is copied, so the copy code
        // below runs only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return false;
        }
        String comment = ((TextView) view).getText().toString();
        ClipData clip = ClipData.newPlainText(null, comment);
        clipboardManager.setPrimaryClip(clip);
        Toast.makeText(view.getContext(), R.string.toast_copied_to_clipboard, Toast.LENGTH_SHORT).show();
        return true;
    }
}
