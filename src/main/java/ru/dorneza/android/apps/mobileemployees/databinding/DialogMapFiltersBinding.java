/*
 * Holds the map filters dialog as nine included child bindings, one per filter row, exposed as
 * public final fields so callers can reach each row's views and variables. Six fields share the
 * plain filter-item layout, one uses the tinted variant, and two use title-only variants, one with
 * text only and one with a control only. The static inflate and bind overloads create or attach
 * the binding for dialog_map_filters. Those without a component argument forward with
 * DataBindingUtil's default component.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public abstract class DialogMapFiltersBinding extends ViewDataBinding {
    /**
     * Each field is a whole child binding rather than a view, so a row's own variables, such as
     * its title and icon, are set through it.
     */
    @NonNull
    public final LayoutFilterItemBinding acceptedLayout;
    @NonNull
    public final LayoutFilterItemBinding completedLayout;
    @NonNull
    public final LayoutFilterItemBinding enrouteLayout;
    @NonNull
    public final LayoutFilterItemBinding inprogressLayout;
    @NonNull
    public final LayoutFilterItemWithTintBinding mapObjectLayout;
    @NonNull
    public final LayoutFilterItemTitleTextOnlyBinding mapObjectLayoutTitle;
    @NonNull
    public final LayoutFilterItemTitleControlOnlyBinding mapTasksLayout;
    @NonNull
    public final LayoutFilterItemBinding newLayout;
    @NonNull
    public final LayoutFilterItemBinding rejectedLayout;
    /**
     * The subclass passes child bindings already built from the layout's include slots;
     * _localFieldCount is how many of them it observes for changes.
     */
    protected DialogMapFiltersBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LayoutFilterItemBinding acceptedLayout,
        LayoutFilterItemBinding completedLayout, LayoutFilterItemBinding enrouteLayout,
        LayoutFilterItemBinding inprogressLayout, LayoutFilterItemWithTintBinding mapObjectLayout,
        LayoutFilterItemTitleTextOnlyBinding mapObjectLayoutTitle,
        LayoutFilterItemTitleControlOnlyBinding mapTasksLayout, LayoutFilterItemBinding newLayout,
        LayoutFilterItemBinding rejectedLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acceptedLayout = acceptedLayout;
        this.completedLayout = completedLayout;
        this.enrouteLayout = enrouteLayout;
        this.inprogressLayout = inprogressLayout;
        this.mapObjectLayout = mapObjectLayout;
        this.mapObjectLayoutTitle = mapObjectLayoutTitle;
        this.mapTasksLayout = mapTasksLayout;
        this.newLayout = newLayout;
        this.rejectedLayout = rejectedLayout;
    }
    @NonNull
    public static DialogMapFiltersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogMapFiltersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<DialogMapFiltersBinding>inflateInternal(inflater, R.layout.dialog_map_filters, root, attachToRoot, component);
    }
    @NonNull
    public static DialogMapFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller attaches the returned root
        // itself.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogMapFiltersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogMapFiltersBinding>inflateInternal(inflater, R.layout.dialog_map_filters, null, false, component);
    }
    @NonNull
    public static DialogMapFiltersBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogMapFiltersBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes this layout's id; the cast assumes the view is the root of dialog_map_filters.
        return (DialogMapFiltersBinding)bind(component, view, R.layout.dialog_map_filters);
    }
}
