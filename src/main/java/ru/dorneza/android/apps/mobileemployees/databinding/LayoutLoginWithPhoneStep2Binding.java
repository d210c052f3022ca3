/*
 * Holds typed references to the ten views of the second phone-login step, where a code is entered,
 * and provides static entry points to inflate that layout or attach to an existing view of it. The
 * same type serves as the codeInputBlock field of the credentials binding. Overloads without a
 * component forward to the deprecated ones, passing DataBindingUtil's default component.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.widgets.FixedTextInputEditText;

public abstract class LayoutLoginWithPhoneStep2Binding extends ViewDataBinding {
  /**
   * Fields are public and final, so callers reach views directly, for example codeEdit for the
   * entered text.
   */
  @NonNull
  public final AppCompatButton backBtn;

  @NonNull
  public final FixedTextInputEditText codeEdit;

  @NonNull
  public final TextInputLayout codeEditLayout;

  /**
   * Root view of this layout; in the parent layout it is the view in slot 3.
   */
  @NonNull
  public final ConstraintLayout codeInputBlockLayout;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final TextView resendTimer;

  @NonNull
  public final AppCompatButton sendCodeAgainBtn;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView txtViewCode;

  @NonNull
  public final AppCompatButton validateCodeBtn;

  /**
   * Assigns each view once; the concrete subclass passes 0 as _localFieldCount because nothing is
   * observed.
   */
  protected LayoutLoginWithPhoneStep2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton backBtn, FixedTextInputEditText codeEdit,
      TextInputLayout codeEditLayout, ConstraintLayout codeInputBlockLayout, TextView infoTextView,
      TextView resendTimer, AppCompatButton sendCodeAgainBtn, TextView textTitle,
      TextView txtViewCode, AppCompatButton validateCodeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.codeEdit = codeEdit;
    this.codeEditLayout = codeEditLayout;
    this.codeInputBlockLayout = codeInputBlockLayout;
    this.infoTextView = infoTextView;
    this.resendTimer = resendTimer;
    this.sendCodeAgainBtn = sendCodeAgainBtn;
    this.textTitle = textTitle;
    this.txtViewCode = txtViewCode;
    this.validateCodeBtn = validateCodeBtn;
  }

  public static LayoutLoginWithPhoneStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root with attachToRoot false yields a detached view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoginWithPhoneStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_login_with_phone_step2 and returns the binding for its root, cast to this
    // type.
    return ViewDataBinding.<LayoutLoginWithPhoneStep2Binding>inflateInternal(inflater, R.layout.layout_login_with_phone_step2, root, attachToRoot, component);
  }

  public static LayoutLoginWithPhoneStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoginWithPhoneStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is not attached and gets no parent layout
    // params.
    return ViewDataBinding.<LayoutLoginWithPhoneStep2Binding>inflateInternal(inflater, R.layout.layout_login_with_phone_step2, null, false, component);
  }

  public static LayoutLoginWithPhoneStep2Binding bind(@NonNull View view) {
    // Uses the default component before delegating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoginWithPhoneStep2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout on the given view and casts it to this type.
    return (LayoutLoginWithPhoneStep2Binding)bind(component, view, R.layout.layout_login_with_phone_step2);
  }
}
