/*
 * Base type for the login screen's binding. It holds the included credentials binding, three
 * buttons (login, registration and use-credentials) and a WaitingOverlay as final fields set by
 * the constructor. The inflate overloads build R.layout.fragment_login through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated from it.
 * Overloads without a component argument pass DataBindingUtil's default component. No bindable
 * variables are declared.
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

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final ru.dorneza.android.apps.mobileemployees.databinding.LayoutLoginCredentialsBinding credentialsBlock;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton loginButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton registrationButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton useCredentialsButton;

  @NonNull
  public final ru.dorneza.android.apps.mobileemployees.common.ui.widgets.WaitingOverlay waitingOverlay;

  /**
   * _localFieldCount is passed to the base class as the number of observed fields the subclass
   * tracks.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ru.dorneza.android.apps.mobileemployees.databinding.LayoutLoginCredentialsBinding credentialsBlock,
      androidx.appcompat.widget.AppCompatButton loginButton,
      androidx.appcompat.widget.AppCompatButton registrationButton,
      androidx.appcompat.widget.AppCompatButton useCredentialsButton,
      ru.dorneza.android.apps.mobileemployees.common.ui.widgets.WaitingOverlay waitingOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.credentialsBlock = credentialsBlock;
    this.loginButton = loginButton;
    this.registrationButton = registrationButton;
    this.useCredentialsButton = useCredentialsButton;
    this.waitingOverlay = waitingOverlay;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes attachToRoot through. With true, the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated, and the result is cast to this type.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the view is detached.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_login.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
