/*
 * Declares the typed binding for the adapter_tasks row layout. It exposes ten views as public
 * fields and keeps one TasksAdapterItemViewModel variable. Every static inflate and bind method
 * goes through ViewDataBinding with R.layout.adapter_tasks, which returns the concrete subclass.
 * That subclass fills these fields in its constructor and copies view-model values into them each
 * time it rebinds.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

/**
 * Abstract, so only the subclass that owns the dirty flags and the binding pass can be
 * instantiated.
 */
public abstract class AdapterTasksBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView address;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView deadlineDate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView deadlineDatePrefix;

  /**
   * imagePriority and imageStatus are text views; the subclass sets both their text and a
   * left-side drawable.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView imagePriority;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView imageStatus;

  /**
   * A plain View whose background colour and width the subclass sets from the view model.
   */
  @NonNull
  public final android.view.View marker;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton moreButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView startDate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView startDatePrefix;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView title;

  /**
   * Kept here for getViewModel; the subclass assigns it in setViewModel before requesting a
   * rebind.
   */
  @Bindable
  protected ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.TasksAdapterItemViewModel mViewModel;

  /**
   * The parameters follow the field order, not the layout order; the subclass passes bindings
   * slots 5, 9, 8, 3, 2, 1, 10, 7, 6 and 4 in this sequence.
   */
  protected AdapterTasksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView address,
      androidx.appcompat.widget.AppCompatTextView deadlineDate,
      androidx.appcompat.widget.AppCompatTextView deadlineDatePrefix,
      androidx.appcompat.widget.AppCompatTextView imagePriority,
      androidx.appcompat.widget.AppCompatTextView imageStatus,
      android.view.View marker,
      androidx.appcompat.widget.AppCompatImageButton moreButton,
      androidx.appcompat.widget.AppCompatTextView startDate,
      androidx.appcompat.widget.AppCompatTextView startDatePrefix,
      androidx.appcompat.widget.AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.deadlineDate = deadlineDate;
    this.deadlineDatePrefix = deadlineDatePrefix;
    this.imagePriority = imagePriority;
    this.imageStatus = imageStatus;
    this.marker = marker;
    this.moreButton = moreButton;
    this.startDate = startDate;
    this.startDatePrefix = startDatePrefix;
    this.title = title;
  }

  /**
   * Setting the variable is how the row's content is refreshed, since the subclass reads every
   * displayed value from it during the binding pass.
   */
  public abstract void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.TasksAdapterItemViewModel viewModel);

  @Nullable
  public ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.TasksAdapterItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot false the parent only supplies layout
   * parameters.
   */
  @NonNull
  public static AdapterTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterTasksBinding>inflateInternal(inflater, R.layout.adapter_tasks, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root receives no parent layout parameters.
   */
  @NonNull
  public static AdapterTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterTasksBinding>inflateInternal(inflater, R.layout.adapter_tasks, null, false, component);
  }

  /**
   * Expects the root view of an inflated adapter_tasks layout.
   */
  public static AdapterTasksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterTasksBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterTasksBinding)bind(component, view, R.layout.adapter_tasks);
  }
}
