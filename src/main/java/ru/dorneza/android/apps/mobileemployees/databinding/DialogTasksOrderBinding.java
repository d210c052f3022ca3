/*
 * Declares the binding type for the tasks order dialog layout: a RadioGroup with four radio
 * buttons and two SwitchCompat toggles. The constructor stores each mapped view in a public final
 * field. The static inflate and bind overloads create or attach the binding for
 * R.layout.dialog_tasks_order, passing DataBindingUtil's default component unless the caller
 * supplies one.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public abstract class DialogTasksOrderBinding extends ViewDataBinding {
  /**
   * The four radio buttons are exposed alongside radioGroup, so callers can check a button
   * directly or read the group's checked id.
   */
  @NonNull
  public final AppCompatRadioButton radioDeadline;

  @NonNull
  public final AppCompatRadioButton radioDistance;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatRadioButton radioMarker;

  @NonNull
  public final AppCompatRadioButton radioStartDate;

  /**
   * The two switches are separate fields and are read or set directly, apart from the radio group.
   */
  @NonNull
  public final SwitchCompat switchNewFirst;

  @NonNull
  public final SwitchCompat switchOrderDesc;

  /**
   * Receives views already cast from the mapped array, in the parameter order shown, and stores
   * each reference unchanged.
   */
  protected DialogTasksOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatRadioButton radioDeadline, AppCompatRadioButton radioDistance,
      RadioGroup radioGroup, AppCompatRadioButton radioMarker, AppCompatRadioButton radioStartDate,
      SwitchCompat switchNewFirst, SwitchCompat switchOrderDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioDeadline = radioDeadline;
    this.radioDistance = radioDistance;
    this.radioGroup = radioGroup;
    this.radioMarker = radioMarker;
    this.radioStartDate = radioStartDate;
    this.switchNewFirst = switchNewFirst;
    this.switchOrderDesc = switchOrderDesc;
  }

  @NonNull
  public static DialogTasksOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. With attachToRoot true the inflated tree is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTasksOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_tasks_order and returns the binding created for it, typed by
    // the explicit generic argument.
    return ViewDataBinding.<DialogTasksOrderBinding>inflateInternal(inflater, R.layout.dialog_tasks_order, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTasksOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTasksOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the root view, for
    // example as a dialog's content.
    return ViewDataBinding.<DialogTasksOrderBinding>inflateInternal(inflater, R.layout.dialog_tasks_order, null, false, component);
  }

  public static DialogTasksOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTasksOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_tasks_order.
    return (DialogTasksOrderBinding)bind(component, view, R.layout.dialog_tasks_order);
  }
}
