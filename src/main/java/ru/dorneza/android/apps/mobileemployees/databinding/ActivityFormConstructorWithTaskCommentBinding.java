/*
 * Holds typed references to the views of the activity_form_constructor_with_task_comment layout
 * and offers static factories that inflate that layout or attach to a root that is already
 * inflated. Each inflate and bind overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() on to the overload that takes one. Those overloads hand
 * the layout id to the ViewDataBinding helpers and return the binding for that layout, whose
 * constructor fills every field once.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public abstract class ActivityFormConstructorWithTaskCommentBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appbarlayout;

  @NonNull
  public final android.widget.FrameLayout fragment;

  /**
   * Second frame container, distinct from fragment; in the view array the implementation maps,
   * fragment1 sits at index 3 and fragment at index 4.
   */
  @NonNull
  public final android.widget.FrameLayout fragment1;

  /**
   * Root of the layout, taken from slot 0 of the mapped views rather than from an id lookup.
   */
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout mainLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Parameters come in name order, not layout order; _localFieldCount is the number of observed
   * fields, and the implementation passes 0.
   */
  protected ActivityFormConstructorWithTaskCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appbarlayout,
      android.widget.FrameLayout fragment,
      android.widget.FrameLayout fragment1,
      androidx.coordinatorlayout.widget.CoordinatorLayout mainLayout,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarlayout = appbarlayout;
    this.fragment = fragment;
    this.fragment1 = fragment1;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityFormConstructorWithTaskCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps LayoutInflater rules: with a non-null root and attachToRoot true the tree is added to
    // root, otherwise root only supplies layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFormConstructorWithTaskCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFormConstructorWithTaskCommentBinding>inflateInternal(inflater, R.layout.activity_form_constructor_with_task_comment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFormConstructorWithTaskCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFormConstructorWithTaskCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add getRoot() to a container
    // itself.
    return ViewDataBinding.<ActivityFormConstructorWithTaskCommentBinding>inflateInternal(inflater, R.layout.activity_form_constructor_with_task_comment, null, false, component);
  }

  public static ActivityFormConstructorWithTaskCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFormConstructorWithTaskCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this same layout; a view from another layout
    // cannot yield this type.
    return (ActivityFormConstructorWithTaskCommentBinding)bind(component, view, R.layout.activity_form_constructor_with_task_comment);
  }
}
