/*
 * Exposes the navigator selector dialog's views: a RecyclerView for the choices and an included
 * control-only filter row bound as isRemembered. The inflate overloads create the binding from
 * dialog_navigator_selector, with or without a parent, and the bind overloads wrap a view already
 * inflated from it. Those without a component argument forward with DataBindingUtil's default
 * component.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.dorneza.android.apps.mobileemployees.R;

public abstract class DialogNavigatorSelectorBinding extends ViewDataBinding {
    /**
     * This is a child binding rather than a view, so the row's own views and variables are reached
     * through it.
     */
    @NonNull
    public final LayoutFilterItemTitleControlOnlyBinding isRemembered;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * The subclass supplies the included row binding and the RecyclerView it has already found in
     * the layout.
     */
    protected DialogNavigatorSelectorBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LayoutFilterItemTitleControlOnlyBinding isRemembered,
        RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.isRemembered = isRemembered;
        this.recyclerView = recyclerView;
    }
    @NonNull
    public static DialogNavigatorSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogNavigatorSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<DialogNavigatorSelectorBinding>inflateInternal(inflater, R.layout.dialog_navigator_selector, root, attachToRoot, component);
    }
    @NonNull
    public static DialogNavigatorSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller adds the returned root
        // view itself.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogNavigatorSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogNavigatorSelectorBinding>inflateInternal(inflater, R.layout.dialog_navigator_selector, null, false, component);
    }
    @NonNull
    public static DialogNavigatorSelectorBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogNavigatorSelectorBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Passes this layout's id; the cast assumes the view is the root of
        // dialog_navigator_selector.
        return (DialogNavigatorSelectorBinding)bind(component, view, R.layout.dialog_navigator_selector);
    }
}
