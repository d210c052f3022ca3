/*
 * Holds typed references to the task filter screen's views and to the bindings of its included
 * filter rows. It also offers static factories that inflate the activity_task_filters layout or
 * bind an existing view of it. Each inflate or bind overload without a component argument fetches
 * the default component from DataBindingUtil and delegates to the deprecated overload that takes
 * one. So every path ends in ViewDataBinding's inflateInternal or bind with the same layout id.
 * The fields are final and are filled once by the protected constructor, which a concrete subclass
 * calls after locating the views.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public abstract class ActivityTaskFiltersBinding extends ViewDataBinding {
  /**
   * Included filter rows are exposed as their own bindings rather than as views, so callers reach
   * a row's child views, title and icon through that binding.
   */
  @NonNull
  public final LayoutFilterItemBinding acceptedLayout;

  @NonNull
  public final View appbarlayout;

  @NonNull
  public final LayoutFilterItemBinding completedLayout;

  @NonNull
  public final LayoutFilterItemBinding enrouteLayout;

  @NonNull
  public final LayoutFilterItemBinding inprogressLayout;

  @NonNull
  public final LayoutFilterItemBinding newLayout;

  @NonNull
  public final AppCompatTextView periodSubtitle;

  @NonNull
  public final AppCompatRadioButton radioAllTime;

  @NonNull
  public final RadioGroup radioGroupByDate;

  @NonNull
  public final AppCompatRadioButton radioPeriod;

  @NonNull
  public final AppCompatRadioButton radioToday;

  /**
   * readLayout and updatedLayout use the title-and-control row binding, which the subclass gives a
   * title but no icon.
   */
  @NonNull
  public final LayoutFilterItemTitleControlOnlyBinding readLayout;

  @NonNull
  public final LayoutFilterItemBinding rejectedLayout;

  @NonNull
  public final LayoutFilterSelectMarkersBinding selectMarkers;

  @NonNull
  public final LayoutFilterItemTitleControlOnlyBinding updatedLayout;

  /**
   * _localFieldCount is the number of observed child bindings the superclass tracks; the subclass
   * passes 9, one per included row or marker binding.
   */
  protected ActivityTaskFiltersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutFilterItemBinding acceptedLayout, View appbarlayout,
      LayoutFilterItemBinding completedLayout, LayoutFilterItemBinding enrouteLayout,
      LayoutFilterItemBinding inprogressLayout, LayoutFilterItemBinding newLayout,
      AppCompatTextView periodSubtitle, AppCompatRadioButton radioAllTime,
      RadioGroup radioGroupByDate, AppCompatRadioButton radioPeriod, AppCompatRadioButton radioToday,
      LayoutFilterItemTitleControlOnlyBinding readLayout, LayoutFilterItemBinding rejectedLayout,
      LayoutFilterSelectMarkersBinding selectMarkers,
      LayoutFilterItemTitleControlOnlyBinding updatedLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptedLayout = acceptedLayout;
    this.appbarlayout = appbarlayout;
    this.completedLayout = completedLayout;
    this.enrouteLayout = enrouteLayout;
    this.inprogressLayout = inprogressLayout;
    this.newLayout = newLayout;
    this.periodSubtitle = periodSubtitle;
    this.radioAllTime = radioAllTime;
    this.radioGroupByDate = radioGroupByDate;
    this.radioPeriod = radioPeriod;
    this.radioToday = radioToday;
    this.readLayout = readLayout;
    this.rejectedLayout = rejectedLayout;
    this.selectMarkers = selectMarkers;
    this.updatedLayout = updatedLayout;
  }

  @NonNull
  public static ActivityTaskFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a root and attachToRoot true the inflated views are added to that root; with a null root
   * they stay detached and parent layout params are not applied.
   */
  @Deprecated
  @NonNull
  public static ActivityTaskFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskFiltersBinding>inflateInternal(inflater, R.layout.activity_task_filters, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTaskFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskFiltersBinding>inflateInternal(inflater, R.layout.activity_task_filters, null, false, component);
  }

  /**
   * For a view already inflated from activity_task_filters, returns a binding over it instead of
   * inflating a second copy.
   */
  public static ActivityTaskFiltersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskFiltersBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTaskFiltersBinding)bind(component, view, R.layout.activity_task_filters);
  }
}
