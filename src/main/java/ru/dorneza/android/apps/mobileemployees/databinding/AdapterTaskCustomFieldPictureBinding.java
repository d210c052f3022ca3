/*
 * Typed binding for the adapter_task_custom_field_picture layout, holding the icon, thumbnail and
 * title views and the bound PictureItemViewModel. Its static inflate and bind factories go through
 * ViewDataBinding, so the data binding runtime hands back the concrete subclass that implements
 * setViewModel.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.PictureItemViewModel;

public abstract class AdapterTaskCustomFieldPictureBinding extends ViewDataBinding {
    /**
     * Set by the subclass's setViewModel; getViewModel returns it as is, null until a view model
     * is set.
     */
    @Bindable
    protected PictureItemViewModel mViewModel;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatImageView imageThumbnail;
    @NonNull
    public final AppCompatTextView title;

    /**
     * Parameters arrive in alphabetical order of view name from the subclass's mapped array; two
     * share the AppCompatImageView type, so swapping them would compile yet bind the wrong view.
     */
    protected AdapterTaskCustomFieldPictureBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView icon
        , AppCompatImageView imageThumbnail
        , AppCompatTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.imageThumbnail = imageThumbnail;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable PictureItemViewModel ViewModel);

    @Nullable
    public PictureItemViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component; attachToRoot decides whether the new root is added to
     * the given parent.
     */
    @NonNull
    public static AdapterTaskCustomFieldPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterTaskCustomFieldPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AdapterTaskCustomFieldPictureBinding>inflateInternal(inflater, R.layout.adapter_task_custom_field_picture, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterTaskCustomFieldPictureBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterTaskCustomFieldPictureBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root to a
        // container.
        return ViewDataBinding.<AdapterTaskCustomFieldPictureBinding>inflateInternal(inflater, R.layout.adapter_task_custom_field_picture, null, false, component);
    }

    public static AdapterTaskCustomFieldPictureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterTaskCustomFieldPictureBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes the view was inflated from adapter_task_custom_field_picture.
        return (AdapterTaskCustomFieldPictureBinding)bind(component, view, R.layout.adapter_task_custom_field_picture);
    }
}
