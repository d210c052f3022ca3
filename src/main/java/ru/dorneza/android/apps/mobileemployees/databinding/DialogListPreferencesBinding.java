/*
 * Exposes the preferences list dialog's title, list and negative-button views as public final
 * fields, and offers static entry points for obtaining a binding. The inflate overloads inflate
 * dialog_list_preferences with or without a parent, and the bind overloads wrap a view that is
 * already inflated. Each overload without a component argument forwards to its deprecated twin,
 * passing DataBindingUtil's default component.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public abstract class DialogListPreferencesBinding extends ViewDataBinding {
    @NonNull
    public final TextView dialogNegativeButton;
    @NonNull
    public final TextView dialogTitle;
    @NonNull
    public final ListView list;
    /**
     * Called by the concrete subclass with views it has already found; the local field count is
     * how many observables that subclass watches.
     */
    protected DialogListPreferencesBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView dialogNegativeButton, TextView dialogTitle, ListView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogNegativeButton = dialogNegativeButton;
        this.dialogTitle = dialogTitle;
        this.list = list;
    }
    @NonNull
    public static DialogListPreferencesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogListPreferencesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<DialogListPreferencesBinding>inflateInternal(inflater, R.layout.dialog_list_preferences, root, attachToRoot, component);
    }
    @NonNull
    public static DialogListPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // to a dialog or container itself.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogListPreferencesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogListPreferencesBinding>inflateInternal(inflater, R.layout.dialog_list_preferences, null, false, component);
    }
    @NonNull
    public static DialogListPreferencesBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogListPreferencesBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes this layout's id; the cast assumes the view is the root of
        // dialog_list_preferences.
        return (DialogListPreferencesBinding)bind(component, view, R.layout.dialog_list_preferences);
    }
}
