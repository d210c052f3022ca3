/*
 * Exposes four views of the adapter_templates layout (a date, an icon, a description and a title)
 * with no bound variables. Its static factories inflate the layout or attach to an existing view.
 * Each factory ends in ViewDataBinding.inflateInternal or bind with R.layout.adapter_templates,
 * and the subclass supplies the view references.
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

public abstract class AdapterTemplatesBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView date;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView templateDescription;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView title;

  /**
   * Receives the views already located by the subclass; the final fields stay fixed for the
   * lifetime of the binding.
   */
  protected AdapterTemplatesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView date,
      androidx.appcompat.widget.AppCompatImageView icon,
      androidx.appcompat.widget.AppCompatTextView templateDescription,
      androidx.appcompat.widget.AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.icon = icon;
    this.templateDescription = templateDescription;
    this.title = title;
  }

  /**
   * Uses the default binding component and delegates to the four-argument overload.
   */
  @NonNull
  public static AdapterTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated view is added to root; otherwise root only guides the
   * layout parameters.
   */
  @NonNull
  @Deprecated
  public static AdapterTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterTemplatesBinding>inflateInternal(inflater, R.layout.adapter_templates, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the caller must add the returned view
   * to a container itself.
   */
  @NonNull
  @Deprecated
  public static AdapterTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterTemplatesBinding>inflateInternal(inflater, R.layout.adapter_templates, null, false, component);
  }

  public static AdapterTemplatesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast only holds when view is the root of an adapter_templates layout.
   */
  @Deprecated
  public static AdapterTemplatesBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterTemplatesBinding)bind(component, view, R.layout.adapter_templates);
  }
}
