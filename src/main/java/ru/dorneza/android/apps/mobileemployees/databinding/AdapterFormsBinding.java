/*
 * Declares the base binding for a forms list row: it exposes the date, draft, icon, sync progress,
 * task and title views and holds the bindable FormsAdapterItemViewModel. Static inflate and bind
 * methods create or wrap the adapter_forms layout, and the subclass implements setViewModel and
 * pushes view-model values into these views.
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

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.forms.formslist.viewmodels.FormsAdapterItemViewModel;

public abstract class AdapterFormsBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView date;
    @NonNull
    public final AppCompatTextView draft;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final ProgressBar syncWaitProgress;
    @NonNull
    public final AppCompatTextView task;
    @NonNull
    public final AppCompatTextView title;
    /**
     * Set only through the subclass's setViewModel; getViewModel returns it unchanged, and it is
     * null before the first set.
     */
    @Bindable
    protected FormsAdapterItemViewModel mViewModel;

    /**
     * The six views come already located, and the constructor only stores them; _localFieldCount
     * goes on to ViewDataBinding.
     */
    protected AdapterFormsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView date
        , AppCompatTextView draft
        , AppCompatImageView icon
        , ProgressBar syncWaitProgress
        , AppCompatTextView task
        , AppCompatTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.date = date;
        this.draft = draft;
        this.icon = icon;
        this.syncWaitProgress = syncWaitProgress;
        this.task = task;
        this.title = title;
    }
    public abstract void setViewModel(@Nullable FormsAdapterItemViewModel viewModel);
    @Nullable
    public FormsAdapterItemViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static AdapterFormsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default component and forward to the
        // overloads that accept one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterFormsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<AdapterFormsBinding>inflateInternal(inflater, R.layout.adapter_forms, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterFormsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterFormsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with a null parent and attachToRoot false, leaving the caller to add the
        // returned root.
        return ViewDataBinding.<AdapterFormsBinding>inflateInternal(inflater, R.layout.adapter_forms, null, false, bindingComponent);
    }
    @NonNull
    public static AdapterFormsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterFormsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an existing view instead of inflating; the cast relies on the view having been
        // inflated from adapter_forms.
        return (AdapterFormsBinding)bind(bindingComponent, view, R.layout.adapter_forms);
    }
}
