/*
 * Exposes the views of the fragment_about_app layout, two buttons and two text views, with no
 * bound variables. Its static factories inflate that layout or attach to an existing view. Each
 * factory ends in ViewDataBinding.inflateInternal or bind with R.layout.fragment_about_app. A
 * subclass supplies the located views; FragmentAboutAppBindingImpl and
 * FragmentAboutAppBindingLandImpl both extend this class.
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

public abstract class FragmentAboutAppBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnShowLicense;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnShowPrivacyPolicy;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCopyrightName;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvVersionName;

  /**
   * Stores the views already found by a subclass; the final fields cannot be reassigned later.
   */
  protected FragmentAboutAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatButton btnShowLicense,
      androidx.appcompat.widget.AppCompatButton btnShowPrivacyPolicy,
      androidx.appcompat.widget.AppCompatTextView tvCopyrightName,
      androidx.appcompat.widget.AppCompatTextView tvVersionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShowLicense = btnShowLicense;
    this.btnShowPrivacyPolicy = btnShowPrivacyPolicy;
    this.tvCopyrightName = tvCopyrightName;
    this.tvVersionName = tvVersionName;
  }

  /**
   * Delegates with the default binding component.
   */
  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the new view is added to root; when false, root is used only for
   * layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutAppBinding>inflateInternal(inflater, R.layout.fragment_about_app, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Null parent and attachToRoot false: the caller must add the returned root view somewhere
   * itself.
   */
  @NonNull
  @Deprecated
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutAppBinding>inflateInternal(inflater, R.layout.fragment_about_app, null, false, component);
  }

  public static FragmentAboutAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast only holds for a view whose layout is fragment_about_app.
   */
  @Deprecated
  public static FragmentAboutAppBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAboutAppBinding)bind(component, view, R.layout.fragment_about_app);
  }
}
