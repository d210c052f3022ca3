/*
 * Holds typed references to the four views of the first phone-login step and provides static entry
 * points to inflate that layout or attach to an existing view of it. The same type serves as the
 * phoneInputBlock field of the credentials binding. Overloads without a component forward to the
 * deprecated ones, passing DataBindingUtil's default component.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.widgets.FixedTextInputEditText;

public abstract class LayoutLoginWithPhoneStep1Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton nextBtn;

  @NonNull
  public final FixedTextInputEditText phoneEdit;

  @NonNull
  public final TextInputLayout phoneEditLayout;

  @NonNull
  public final LinearLayout phoneInputBlockLayout;

  /**
   * Assigns each view once; the concrete subclass passes 0 as _localFieldCount because this layout
   * observes no fields.
   */
  protected LayoutLoginWithPhoneStep1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton nextBtn, FixedTextInputEditText phoneEdit,
      TextInputLayout phoneEditLayout, LinearLayout phoneInputBlockLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextBtn = nextBtn;
    this.phoneEdit = phoneEdit;
    this.phoneEditLayout = phoneEditLayout;
    this.phoneInputBlockLayout = phoneInputBlockLayout;
  }

  public static LayoutLoginWithPhoneStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root with attachToRoot false yields a detached view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoginWithPhoneStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_login_with_phone_step1 and returns the binding for its root, cast to this
    // type.
    return ViewDataBinding.<LayoutLoginWithPhoneStep1Binding>inflateInternal(inflater, R.layout.layout_login_with_phone_step1, root, attachToRoot, component);
  }

  public static LayoutLoginWithPhoneStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoginWithPhoneStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is not attached and receives no parent layout
    // params.
    return ViewDataBinding.<LayoutLoginWithPhoneStep1Binding>inflateInternal(inflater, R.layout.layout_login_with_phone_step1, null, false, component);
  }

  public static LayoutLoginWithPhoneStep1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoginWithPhoneStep1Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout on the given view and casts it to this type.
    return (LayoutLoginWithPhoneStep1Binding)bind(component, view, R.layout.layout_login_with_phone_step1);
  }
}
