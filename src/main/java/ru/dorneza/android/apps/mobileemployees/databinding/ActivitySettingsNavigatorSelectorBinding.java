/*
 * Exposes the activity_settings_navigator_selector views, namely the app bar, toolbar, a radio
 * button and a RecyclerView, as typed final fields, and provides the inflate and bind factories
 * for that layout. Each overload without a component forwards
 * DataBindingUtil.getDefaultComponent(), and the overloads that take a component pass the layout
 * id to the ViewDataBinding helpers and return the result as this type.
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

public abstract class ActivitySettingsNavigatorSelectorBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appbarlayout;

  /**
   * AppCompat radio button named radioIsRemembered in the layout.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatRadioButton radioIsRemembered;

  /**
   * List view of the layout; its adapter and items are set elsewhere, not here.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Fields are assigned once from these arguments; _localFieldCount is the number of observed
   * fields a subclass tracks.
   */
  protected ActivitySettingsNavigatorSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appbarlayout,
      androidx.appcompat.widget.AppCompatRadioButton radioIsRemembered,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarlayout = appbarlayout;
    this.radioIsRemembered = radioIsRemembered;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySettingsNavigatorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated tree is added to root only when root is non-null and attachToRoot is true;
    // otherwise root only shapes layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsNavigatorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingsNavigatorSelectorBinding>inflateInternal(inflater, R.layout.activity_settings_navigator_selector, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingsNavigatorSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsNavigatorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // container.
    return ViewDataBinding.<ActivitySettingsNavigatorSelectorBinding>inflateInternal(inflater, R.layout.activity_settings_navigator_selector, null, false, component);
  }

  public static ActivitySettingsNavigatorSelectorBinding bind(@NonNull View view) {
    // Uses the default component, which DataBindingUtil supplies, so callers need not pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingsNavigatorSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of activity_settings_navigator_selector; a view from
    // another layout cannot become this binding.
    return (ActivitySettingsNavigatorSelectorBinding)bind(component, view, R.layout.activity_settings_navigator_selector);
  }
}
