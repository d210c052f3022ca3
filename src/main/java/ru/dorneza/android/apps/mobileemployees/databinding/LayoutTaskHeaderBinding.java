/*
 * Declares the binding for the task header layout: twelve view references filled in by the
 * subclass constructor, the bindable task view model, and static factories that inflate or bind
 * that layout. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.layout_task_header, and each bind overload ends in the inherited three-argument bind.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent(). The views exist as
 * soon as the object is built, but they show task data only after the concrete subclass receives a
 * view model through setViewModel and runs its bindings.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel;

/**
 * Abstract so that callers depend only on the public view fields and the view-model accessors. The
 * concrete subclass supplies setViewModel and the code that copies view-model values into the
 * views.
 */
public abstract class LayoutTaskHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView deadlineDate;

  @NonNull
  public final AppCompatTextView deadlineDatePrefix;

  @NonNull
  public final SwitchCompat enrouteSwitch;

  @NonNull
  public final AppCompatTextView imagePriority;

  @NonNull
  public final AppCompatTextView imageStatus;

  @NonNull
  public final SwitchCompat inprogressSwitch;

  @NonNull
  public final RelativeLayout layTaskStatusBar;

  @NonNull
  public final View marker;

  @NonNull
  public final AppCompatTextView startDate;

  @NonNull
  public final AppCompatTextView startDatePrefix;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LinearLayout vgroupStatusButtons;

  /**
   * Read by getViewModel and written only through the subclass's setViewModel. It is null until a
   * view model is assigned, and the subclass skips every view-model getter while it is null.
   */
  @Bindable
  protected TaskAdapterItemViewModel mViewModel;

  /**
   * The subclass passes in views it has already located in the inflated hierarchy. The order of
   * the view arguments must match the order of the parameters here, because each one is stored
   * unchanged in the field of the same name.
   */
  protected LayoutTaskHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView deadlineDate, AppCompatTextView deadlineDatePrefix,
      SwitchCompat enrouteSwitch, AppCompatTextView imagePriority, AppCompatTextView imageStatus,
      SwitchCompat inprogressSwitch, RelativeLayout layTaskStatusBar, View marker,
      AppCompatTextView startDate, AppCompatTextView startDatePrefix, AppCompatTextView title,
      LinearLayout vgroupStatusButtons) {
    // The third argument is the number of observable fields the binding watches, and the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.deadlineDate = deadlineDate;
    this.deadlineDatePrefix = deadlineDatePrefix;
    this.enrouteSwitch = enrouteSwitch;
    this.imagePriority = imagePriority;
    this.imageStatus = imageStatus;
    this.inprogressSwitch = inprogressSwitch;
    this.layTaskStatusBar = layTaskStatusBar;
    this.marker = marker;
    this.startDate = startDate;
    this.startDatePrefix = startDatePrefix;
    this.title = title;
    this.vgroupStatusButtons = vgroupStatusButtons;
  }

  /**
   * The subclass stores the model and schedules a rebind. Passing null is allowed and empties the
   * bound views on the next pass.
   */
  public abstract void setViewModel(@Nullable TaskAdapterItemViewModel viewModel);

  @Nullable
  public TaskAdapterItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutTaskHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default component. A component set earlier through DataBindingUtil
    // therefore applies here without being passed in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_task_header, root, attachToRoot, component)
   * instead.
   * */
  @NonNull
  @Deprecated
  public static LayoutTaskHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot as false with a non-null root uses the root only for layout parameters.
    return ViewDataBinding.<LayoutTaskHeaderBinding>inflateInternal(inflater, R.layout.layout_task_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTaskHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_task_header, null, false, component)
   * instead.
   * */
  @NonNull
  @Deprecated
  public static LayoutTaskHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attachToRoot mean the inflated view gets no layout parameters from a
    // parent.
    return ViewDataBinding.<LayoutTaskHeaderBinding>inflateInternal(inflater, R.layout.layout_task_header, null, false, component);
  }

  public static LayoutTaskHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   * instead.
   * */
  @Deprecated
  public static LayoutTaskHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects this binding type for the given view.
    return (LayoutTaskHeaderBinding)bind(component, view, R.layout.layout_task_header);
  }
}
