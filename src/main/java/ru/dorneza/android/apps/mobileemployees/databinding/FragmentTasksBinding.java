/*
 * Holds typed references for the task list screen, inflated from R.layout.fragment_tasks, plus one
 * bindable boolean, itemCounterVisibility. A subclass setter changes that boolean to show or hide
 * the counter title. The screen combines a SwipeRecyclerView inside a SwipeRefreshLayout, a
 * horizontal progress bar, a last-update icon and date, and an included empty-list message
 * binding. The static factories pass the layout id to ViewDataBinding and return the concrete
 * subclass. Its constructor fills the final fields once; the boolean is read through
 * getItemCounterVisibility.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import ru.dorneza.android.apps.mobileemployees.R;

public abstract class FragmentTasksBinding extends ViewDataBinding {

    /**
     * Starts as false, so the counter title is hidden until a caller sets it. It is written only
     * through the subclass's setItemCounterVisibility, which also schedules the rebind.
     */
    @Bindable
    protected boolean mItemCounterVisibility;
    /**
     * An included layout's binding, not a view.
     */
    @NonNull
    public final LayoutEmptyListMessageBinding emptyListLabel;

    @NonNull
    public final ProgressBar horizontalProgressBar;

    @NonNull
    public final AppCompatImageView imageLastUpdate;

    /**
     * SwipeRecyclerView comes from the com.yanzhenjie recyclerview library.
     */
    @NonNull
    public final SwipeRecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final AppCompatTextView titleLastUpdateDate;

    /**
     * Its visibility follows mItemCounterVisibility when bindings run.
     */
    @NonNull
    public final AppCompatTextView titleWithCounter;

    /**
     * The subclass passes mapped slots in this exact parameter order.
     */
    protected FragmentTasksBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   LayoutEmptyListMessageBinding emptyListLabel, ProgressBar horizontalProgressBar,
                                   AppCompatImageView imageLastUpdate, SwipeRecyclerView recyclerView,
                                   SwipeRefreshLayout swipeRefreshLayout, AppCompatTextView titleLastUpdateDate,
                                   AppCompatTextView titleWithCounter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyListLabel = emptyListLabel;
        this.horizontalProgressBar = horizontalProgressBar;
        this.imageLastUpdate = imageLastUpdate;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.titleLastUpdateDate = titleLastUpdateDate;
        this.titleWithCounter = titleWithCounter;
    }

    /**
     * Implementations store the value, mark it dirty and request a rebind; assigning the field
     * directly would skip the view update.
     */
    public abstract void setItemCounterVisibility(boolean itemCounterVisibility);

    public boolean getItemCounterVisibility() {
        // Returns the last value stored, which may not be on screen yet if a rebind is still
        // pending.
        return mItemCounterVisibility;
    }

    @NonNull
    public static FragmentTasksBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTasksBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot,
                                               @Nullable Object component) {
        // attachToRoot decides whether the inflated tree joins root or only takes its layout
        // params.
        return ViewDataBinding.<FragmentTasksBinding>inflateInternal(inflater, R.layout.fragment_tasks, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentTasksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTasksBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable Object component) {
        // Null root and false attach: the view is returned without a parent.
        return ViewDataBinding.<FragmentTasksBinding>inflateInternal(inflater, R.layout.fragment_tasks, null, false, component);
    }

    public static FragmentTasksBinding bind(@NonNull View view) {
        // Wraps an existing view instead of inflating.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTasksBinding bind(@NonNull View view, @Nullable Object component) {
        // Valid only for a view inflated from fragment_tasks.
        return (FragmentTasksBinding) bind(component, view, R.layout.fragment_tasks);
    }
}
