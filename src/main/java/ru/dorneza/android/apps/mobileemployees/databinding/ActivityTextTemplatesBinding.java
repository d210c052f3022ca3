/*
 * Holds final references to the text templates screen's app bar, container, floating action button
 * and templates list, and provides static factories for the activity_text_templates layout. The
 * overloads without a component argument fetch DataBindingUtil's default component and delegate to
 * the deprecated overloads. Those call ViewDataBinding's inflateInternal or bind with that layout
 * id. No variables are declared, so the binding serves only as typed access to views.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.dorneza.android.apps.mobileemployees.R;

public abstract class ActivityTextTemplatesBinding extends ViewDataBinding {
  @NonNull
  public final View appbarlayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView templatesList;

  /**
   * The fields are assigned once here from views a concrete subclass has located; _localFieldCount
   * is forwarded unchanged to the superclass.
   */
  protected ActivityTextTemplatesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View appbarlayout, ConstraintLayout container, FloatingActionButton fab,
      RecyclerView templatesList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarlayout = appbarlayout;
    this.container = container;
    this.fab = fab;
    this.templatesList = templatesList;
  }

  @NonNull
  public static ActivityTextTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTextTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTextTemplatesBinding>inflateInternal(inflater, R.layout.activity_text_templates, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTextTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout params are applied and the
   * caller must place the returned root itself.
   */
  @Deprecated
  @NonNull
  public static ActivityTextTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTextTemplatesBinding>inflateInternal(inflater, R.layout.activity_text_templates, null, false, component);
  }

  public static ActivityTextTemplatesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTextTemplatesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTextTemplatesBinding)bind(component, view, R.layout.activity_text_templates);
  }
}
