package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.DateItemViewModel;

/**
 * Base binding for the date item layout; exposes the title, input layout and input views and holds
 * the DateItemViewModel.
 */
public abstract class AdapterFormTemplateItemDateBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText input;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final AppCompatTextView title;
    /**
     * Bindable so that setting the view model notifies observers with the view model property id.
     */
    @Bindable
    protected DateItemViewModel mViewModel;

    protected AdapterFormTemplateItemDateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextInputEditText input
        , TextInputLayout inputLayout
        , AppCompatTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.input = input;
        this.inputLayout = inputLayout;
        this.title = title;
    }
    public abstract void setViewModel(@Nullable DateItemViewModel viewModel);
    @Nullable
    public DateItemViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Inflates the date item layout using the default binding component.
     */
    @NonNull
    public static AdapterFormTemplateItemDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterFormTemplateItemDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // All inflate and bind variants use the date item layout, so the view must come from that
        // layout or the cast fails.
        return ViewDataBinding.<AdapterFormTemplateItemDateBinding>inflateInternal(inflater, R.layout.adapter_form_template_item_date, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterFormTemplateItemDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterFormTemplateItemDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent and never attaches to one; the caller adds the root view
        // itself.
        return ViewDataBinding.<AdapterFormTemplateItemDateBinding>inflateInternal(inflater, R.layout.adapter_form_template_item_date, null, false, bindingComponent);
    }
    @NonNull
    public static AdapterFormTemplateItemDateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterFormTemplateItemDateBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds to a view already inflated from the date item layout; a view from any other layout
        // fails here.
        return (AdapterFormTemplateItemDateBinding)bind(bindingComponent, view, R.layout.adapter_form_template_item_date);
    }
}
