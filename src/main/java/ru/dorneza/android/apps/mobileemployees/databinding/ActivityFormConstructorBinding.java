/*
 * Gives typed access to the form constructor activity layout: a coordinator root, an app bar, a
 * toolbar and a frame that hosts a fragment. The static factories inflate or bind the
 * activity_form_constructor layout through ViewDataBinding, and the concrete subclass supplies the
 * views to the constructor.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.dorneza.android.apps.mobileemployees.R;

/**
 * The layout has no binding variables, so this class carries only the four view references.
 */
public abstract class ActivityFormConstructorBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final FrameLayout fragment;

  /**
   * mainLayout is the layout's root view, not a child found by ID.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters come in alphabetical field order; the subclass maps them from the slots of its
   * bindings array.
   */
  protected ActivityFormConstructorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarlayout, FrameLayout fragment,
      CoordinatorLayout mainLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarlayout = appbarlayout;
    this.fragment = fragment;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityFormConstructorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's global default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFormConstructorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters and the inflated tree is
    // not added to it.
    return ViewDataBinding.<ActivityFormConstructorBinding>inflateInternal(inflater, R.layout.activity_form_constructor, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFormConstructorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFormConstructorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no parent layout parameters.
    return ViewDataBinding.<ActivityFormConstructorBinding>inflateInternal(inflater, R.layout.activity_form_constructor, null, false, component);
  }

  @NonNull
  public static ActivityFormConstructorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFormConstructorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from activity_form_constructor, otherwise the cast fails.
    return (ActivityFormConstructorBinding)bind(component, view, R.layout.activity_form_constructor);
  }
}
