/*
 * Holds the six views of the task-attachment row layout adapter_task_attachment and the attachment
 * view model that fills them, and provides inflate and bind entry points for that layout. Every
 * factory method reaches the library's inflateInternal or bind with this layout id; the shorter
 * overloads supply DataBindingUtil.getDefaultComponent(). A subclass passes the views through the
 * protected constructor in its fixed order and implements setViewModel; getViewModel returns
 * whatever that method stored in mViewModel.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAttachmentAdapterViewModel;

public abstract class AdapterTaskAttachmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AppCompatImageView downloadStatus;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Holds the model last passed to setViewModel; it is null until one is set.
   */
  @Bindable
  protected TaskAttachmentAdapterViewModel mViewModel;

  /**
   * The arguments are positional; three image views and two text views share types, so a swapped
   * order still compiles but wires the wrong views to these fields.
   */
  protected AdapterTaskAttachmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView arrow, AppCompatImageView downloadStatus,
      AppCompatImageView icon, ProgressBar progressbar, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.downloadStatus = downloadStatus;
    this.icon = icon;
    this.progressbar = progressbar;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable TaskAttachmentAdapterViewModel viewModel);

  @Nullable
  public TaskAttachmentAdapterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static AdapterTaskAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterTaskAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<AdapterTaskAttachmentBinding>inflateInternal(inflater, R.layout.adapter_task_attachment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AdapterTaskAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from a container are not applied
    // until the view is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterTaskAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<AdapterTaskAttachmentBinding>inflateInternal(inflater, R.layout.adapter_task_attachment, null, false, bindingComponent);
  }

  /**
   * The view must come from adapter_task_attachment, because the result is cast to this type.
   */
  @NonNull
  public static AdapterTaskAttachmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterTaskAttachmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the library which mapping to use for this view before the cast.
    return (AdapterTaskAttachmentBinding)bind(bindingComponent, view, R.layout.adapter_task_attachment);
  }
}
