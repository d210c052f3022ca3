/*
 * Typed binding for the adapter_task_history_attachment layout, holding a download status icon, an
 * attachment image, a progress bar and the bound AttachmentViewModel. Callers create it through
 * the static inflate or bind methods, which return the concrete subclass from the data binding
 * runtime. They then hand it a view model through setViewModel.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentViewModel;

public abstract class AdapterTaskHistoryAttachmentBinding extends ViewDataBinding {
    @Bindable
    protected AttachmentViewModel mViewModel;
    @NonNull
    public final AppCompatImageView downloadStatus;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final ProgressBar progressbar;

    /**
     * Views are passed in alphabetical order of name; downloadStatus and image share a type, so
     * swapping their arguments would compile but bind the wrong view.
     */
    protected AdapterTaskHistoryAttachmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView downloadStatus
        , AppCompatImageView image
        , ProgressBar progressbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadStatus = downloadStatus;
        this.image = image;
        this.progressbar = progressbar;
    }

    /**
     * Implemented by the subclass, which stores the view model, marks it dirty and requests a
     * rebind.
     */
    public abstract void setViewModel(@Nullable AttachmentViewModel ViewModel);

    @Nullable
    public AttachmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AdapterTaskHistoryAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // The non-deprecated overloads pass DataBindingUtil's default component, so callers need
        // not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterTaskHistoryAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AdapterTaskHistoryAttachmentBinding>inflateInternal(inflater, R.layout.adapter_task_history_attachment, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterTaskHistoryAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterTaskHistoryAttachmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and no attach, so the caller must add the returned root to a container.
        return ViewDataBinding.<AdapterTaskHistoryAttachmentBinding>inflateInternal(inflater, R.layout.adapter_task_history_attachment, null, false, component);
    }

    public static AdapterTaskHistoryAttachmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterTaskHistoryAttachmentBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds an already inflated view; the cast holds only for views from
        // adapter_task_history_attachment.
        return (AdapterTaskHistoryAttachmentBinding)bind(component, view, R.layout.adapter_task_history_attachment);
    }
}
