/*
 * Holds typed references for the task pager screen, inflated from R.layout.fragment_task_pager.
 * That screen holds a ViewPager2, a WaitingOverlay and an empty-list message that is itself a
 * nested binding. The inflate and bind factories pass the layout id to ViewDataBinding, which
 * creates or reuses the views. The factories return a concrete subclass whose constructor fills
 * the three final fields once.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.widgets.WaitingOverlay;

public abstract class FragmentTaskPagerBinding extends ViewDataBinding {

    /**
     * A binding object rather than a view, because the message comes from an included layout; its
     * own views are reached through it.
     */
    @NonNull
    public final LayoutEmptyListMessageBinding emptyListLabel;

    @NonNull
    public final ViewPager2 taskViewPager;

    @NonNull
    public final WaitingOverlay waitingOverlay;

    /**
     * Parameter order must match the order in which the subclass passes the mapped slots.
     */
    protected FragmentTaskPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       LayoutEmptyListMessageBinding emptyListLabel, ViewPager2 taskViewPager, WaitingOverlay waitingOverlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyListLabel = emptyListLabel;
        this.taskViewPager = taskViewPager;
        this.waitingOverlay = waitingOverlay;
    }

    @NonNull
    public static FragmentTaskPagerBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTaskPagerBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot,
                                                   @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root or only takes root's
        // layout params.
        return ViewDataBinding.<FragmentTaskPagerBinding>inflateInternal(inflater, R.layout.fragment_task_pager, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentTaskPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTaskPagerBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object component) {
        // Null root and false attach: the result has no parent until the caller adds it.
        return ViewDataBinding.<FragmentTaskPagerBinding>inflateInternal(inflater, R.layout.fragment_task_pager, null, false, component);
    }

    public static FragmentTaskPagerBinding bind(@NonNull View view) {
        // Wraps an already inflated view instead of creating one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTaskPagerBinding bind(@NonNull View view, @Nullable Object component) {
        // Valid only for a view inflated from fragment_task_pager, since the layout id selects the
        // binding class.
        return (FragmentTaskPagerBinding) bind(component, view, R.layout.fragment_task_pager);
    }
}
