/*
 * Holds typed references to the views of the login credentials layout and provides static entry
 * points that either inflate that layout or attach to an existing view of it. Each field is final
 * and is set once by the protected constructor, which a subclass calls after it has located the
 * views. Two fields, codeInputBlock and phoneInputBlock, are themselves bindings for the included
 * phone-step layouts, so their views are reached through those bindings' own fields. Every inflate
 * or bind overload that takes no component forwards to its deprecated twin, passing
 * DataBindingUtil's default component.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.widgets.FixedTextInputEditText;

public abstract class LayoutLoginCredentialsBinding extends ViewDataBinding {
  @NonNull
  public final LayoutLoginWithPhoneStep2Binding codeInputBlock;

  @NonNull
  public final LinearLayout credentialsBlockLayout;

  @NonNull
  public final RelativeLayout enterWithLogin;

  @NonNull
  public final RelativeLayout enterWithPhoneNumber;

  @NonNull
  public final FixedTextInputEditText loginEdit;

  @NonNull
  public final TextInputLayout loginEditLayout;

  @NonNull
  public final FixedTextInputEditText passwordEdit;

  @NonNull
  public final TextInputLayout passwordEditLayout;

  /**
   * A nested binding for the included phone-number step, reached the same way as codeInputBlock.
   */
  @NonNull
  public final LayoutLoginWithPhoneStep1Binding phoneInputBlock;

  @NonNull
  public final SwitchCompat rememberSwitch;

  @NonNull
  public final SwitchCompat userAgreementSwitch;

  @NonNull
  public final TextView userAgreementText;

  /**
   * _localFieldCount tells the base class how many observed fields it tracks; the concrete
   * subclass passes 2, one per nested binding.
   */
  protected LayoutLoginCredentialsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutLoginWithPhoneStep2Binding codeInputBlock, LinearLayout credentialsBlockLayout,
      RelativeLayout enterWithLogin, RelativeLayout enterWithPhoneNumber,
      FixedTextInputEditText loginEdit, TextInputLayout loginEditLayout,
      FixedTextInputEditText passwordEdit, TextInputLayout passwordEditLayout,
      LayoutLoginWithPhoneStep1Binding phoneInputBlock, SwitchCompat rememberSwitch,
      SwitchCompat userAgreementSwitch, TextView userAgreementText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeInputBlock = codeInputBlock;
    this.credentialsBlockLayout = credentialsBlockLayout;
    this.enterWithLogin = enterWithLogin;
    this.enterWithPhoneNumber = enterWithPhoneNumber;
    this.loginEdit = loginEdit;
    this.loginEditLayout = loginEditLayout;
    this.passwordEdit = passwordEdit;
    this.passwordEditLayout = passwordEditLayout;
    this.phoneInputBlock = phoneInputBlock;
    this.rememberSwitch = rememberSwitch;
    this.userAgreementSwitch = userAgreementSwitch;
    this.userAgreementText = userAgreementText;
  }

  public static LayoutLoginCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root with attachToRoot false yields a detached view; with a root and true, the
    // inflated view is added to that root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoginCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for its root, cast to this type.
    return ViewDataBinding.<LayoutLoginCredentialsBinding>inflateInternal(inflater, R.layout.layout_login_credentials, root, attachToRoot, component);
  }

  public static LayoutLoginCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoginCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is not attached and gets no layout
    // params from a parent.
    return ViewDataBinding.<LayoutLoginCredentialsBinding>inflateInternal(inflater, R.layout.layout_login_credentials, null, false, component);
  }

  public static LayoutLoginCredentialsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoginCredentialsBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout on the given view through the base class's bind and
    // casts it to this type.
    return (LayoutLoginCredentialsBinding)bind(component, view, R.layout.layout_login_credentials);
  }
}
