/*
 * Holds typed references to the support screen's app bar, toolbar, message input, file list and
 * waiting overlay, assigned once by the constructor. Static inflate overloads create the view tree
 * from activity_support and return its binding, while bind adopts a view tree inflated elsewhere.
 * Each overload lacking a component argument supplies DataBindingUtil's default and forwards to
 * its deprecated counterpart.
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

public abstract class ActivitySupportBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appbarlayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView fileslist;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText message;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final ru.dorneza.android.apps.mobileemployees.common.ui.widgets.WaitingOverlay waitingOverlay;

  /**
   * Parameter order differs from slot order in the implementation's array (the file list is slot
   * 4, the message slot 3), so a subclass must cast each slot to the matching parameter.
   */
  protected ActivitySupportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appbarlayout,
      androidx.recyclerview.widget.RecyclerView fileslist,
      androidx.appcompat.widget.AppCompatEditText message,
      androidx.appcompat.widget.Toolbar toolbar,
      ru.dorneza.android.apps.mobileemployees.common.ui.widgets.WaitingOverlay waitingOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarlayout = appbarlayout;
    this.fileslist = fileslist;
    this.message = message;
    this.toolbar = toolbar;
    this.waitingOverlay = waitingOverlay;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not use the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySupportBinding>inflateInternal(inflater, R.layout.activity_support, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and has no container layout
    // parameters.
    return ViewDataBinding.<ActivitySupportBinding>inflateInternal(inflater, R.layout.activity_support, null, false, component);
  }

  public static ActivitySupportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySupportBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated activity_support view tree; the cast expects the view to come from
    // that layout.
    return (ActivitySupportBinding)bind(component, view, R.layout.activity_support);
  }
}
