/*
 * Declares the binding type for the tasks filter dialog layout: six included filter-item bindings,
 * one per task status, plus a RadioGroup and three radio buttons. The constructor stores each
 * mapped child in a public final field. The static inflate and bind overloads create or attach the
 * binding for R.layout.dialog_tasks_filters, using DataBindingUtil's default component unless one
 * is passed.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public abstract class DialogTasksFiltersBinding extends ViewDataBinding {
  /**
   * Included items are exposed as LayoutFilterItemBinding objects rather than views, so callers
   * set their title and icon through the binding and reach their views through its own fields.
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
  public final LayoutFilterItemBinding newLayout;

  @NonNull
  public final AppCompatRadioButton radioAll;

  /**
   * radioGroup is exposed next to its three buttons, so callers can read the checked id from the
   * group or check a button directly.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatRadioButton radioRead;

  @NonNull
  public final AppCompatRadioButton radioUpdated;

  @NonNull
  public final LayoutFilterItemBinding rejectedLayout;

  /**
   * _localFieldCount is passed through to ViewDataBinding, which sizes its table of observed
   * fields from it.
   */
  protected DialogTasksFiltersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutFilterItemBinding acceptedLayout, LayoutFilterItemBinding completedLayout,
      LayoutFilterItemBinding enrouteLayout, LayoutFilterItemBinding inprogressLayout,
      LayoutFilterItemBinding newLayout, AppCompatRadioButton radioAll, RadioGroup radioGroup,
      AppCompatRadioButton radioRead, AppCompatRadioButton radioUpdated,
      LayoutFilterItemBinding rejectedLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptedLayout = acceptedLayout;
    this.completedLayout = completedLayout;
    this.enrouteLayout = enrouteLayout;
    this.inprogressLayout = inprogressLayout;
    this.newLayout = newLayout;
    this.radioAll = radioAll;
    this.radioGroup = radioGroup;
    this.radioRead = radioRead;
    this.radioUpdated = radioUpdated;
    this.rejectedLayout = rejectedLayout;
  }

  @NonNull
  public static DialogTasksFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. With attachToRoot true the inflated tree is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTasksFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_tasks_filters and returns the binding created for it, typed
    // by the explicit generic argument.
    return ViewDataBinding.<DialogTasksFiltersBinding>inflateInternal(inflater, R.layout.dialog_tasks_filters, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTasksFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTasksFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<DialogTasksFiltersBinding>inflateInternal(inflater, R.layout.dialog_tasks_filters, null, false, component);
  }

  public static DialogTasksFiltersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTasksFiltersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_tasks_filters.
    return (DialogTasksFiltersBinding)bind(component, view, R.layout.dialog_tasks_filters);
  }
}
