/*
 * Typed binding for the adapter_task_history layout, exposing the text views of a history entry,
 * an edit-comment icon, a header container and a sync progress bar together with the bound
 * TaskHistoryAdapterItemViewModel. The static inflate and bind methods create the concrete
 * subclass through the data binding runtime. setViewModel is left abstract for that subclass to
 * implement.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.viewmodels.TaskHistoryAdapterItemViewModel;

public abstract class AdapterTaskHistoryBinding extends ViewDataBinding {
    /**
     * Null until a view model is set; getViewModel returns it without checks.
     */
    @Bindable
    protected TaskHistoryAdapterItemViewModel mViewModel;
    @NonNull
    public final AppCompatTextView changedby;
    @NonNull
    public final AppCompatTextView comment;
    @NonNull
    public final AppCompatTextView date;
    @NonNull
    public final AppCompatImageView editCommentIcon;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final AppCompatTextView status;
    @NonNull
    public final ProgressBar syncWaitProgress;
    @NonNull
    public final AppCompatTextView time;

    /**
     * Views arrive in alphabetical order of name; five share the AppCompatTextView type, so a
     * misordered argument would compile yet bind text to the wrong view.
     */
    protected AdapterTaskHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView changedby
        , AppCompatTextView comment
        , AppCompatTextView date
        , AppCompatImageView editCommentIcon
        , RelativeLayout headerLayout
        , AppCompatTextView status
        , ProgressBar syncWaitProgress
        , AppCompatTextView time
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changedby = changedby;
        this.comment = comment;
        this.date = date;
        this.editCommentIcon = editCommentIcon;
        this.headerLayout = headerLayout;
        this.status = status;
        this.syncWaitProgress = syncWaitProgress;
        this.time = time;
    }

    /**
     * Abstract here; the concrete binding decides how the view model is stored and when the views
     * refresh.
     */
    public abstract void setViewModel(@Nullable TaskHistoryAdapterItemViewModel ViewModel);

    @Nullable
    public TaskHistoryAdapterItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AdapterTaskHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses DataBindingUtil's default component; attachToRoot controls whether the new root
        // joins the given parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterTaskHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AdapterTaskHistoryBinding>inflateInternal(inflater, R.layout.adapter_task_history, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterTaskHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterTaskHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent or attach, leaving the caller to place the root in a
        // container.
        return ViewDataBinding.<AdapterTaskHistoryBinding>inflateInternal(inflater, R.layout.adapter_task_history, null, false, component);
    }

    /**
     * Wraps an already inflated view, using the default component.
     */
    public static AdapterTaskHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterTaskHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from adapter_task_history.
        return (AdapterTaskHistoryBinding)bind(component, view, R.layout.adapter_task_history);
    }
}
