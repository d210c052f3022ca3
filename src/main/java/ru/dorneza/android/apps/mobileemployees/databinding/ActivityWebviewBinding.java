/*
 * Declares the web view screen's app bar, toolbar, waiting overlay and WebView as final fields,
 * plus a WebViewModel slot that subclasses fill through setViewModel. Instances are built by the
 * inflate overloads from activity_webview or by bind on an existing view. Overloads without a
 * component argument pass DataBindingUtil's default component on to the deprecated ones.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public abstract class ActivityWebviewBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appbarlayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final ru.dorneza.android.apps.mobileemployees.common.ui.widgets.WaitingOverlay waitingOverlay;

  @NonNull
  public final android.webkit.WebView webView;

  /**
   * Protected so the implementation's setViewModel can store into it; getViewModel returns it as
   * is, which is null until a model is set.
   */
  @Bindable
  protected ru.dorneza.android.apps.mobileemployees.feature.browser.viewmodels.WebViewModel mViewModel;

  /**
   * Receives the views in this order; the implementation pulls them from slots 5, 6, 7 and 1.
   */
  protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appbarlayout,
      androidx.appcompat.widget.Toolbar toolbar,
      ru.dorneza.android.apps.mobileemployees.common.ui.widgets.WaitingOverlay waitingOverlay,
      android.webkit.WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarlayout = appbarlayout;
    this.toolbar = toolbar;
    this.waitingOverlay = waitingOverlay;
    this.webView = webView;
  }

  /**
   * The implementation in this package stores the model, marks it dirty and requests a rebind,
   * which updates the WebView and three other views.
   */
  public abstract void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.browser.viewmodels.WebViewModel viewModel);

  @Nullable
  public ru.dorneza.android.apps.mobileemployees.feature.browser.viewmodels.WebViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or only takes root's layout
    // parameters.
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attaching; the caller adds the returned root view.
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, null, false, component);
  }

  public static ActivityWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from activity_webview.
    return (ActivityWebviewBinding)bind(component, view, R.layout.activity_webview);
  }
}
