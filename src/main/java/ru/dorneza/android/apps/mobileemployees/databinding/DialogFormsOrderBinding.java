/*
 * Binds the dialog_forms_order layout, exposing a RadioGroup with two radio buttons,
 * radioByAlphabet and radioByCreationDate. There is no bindable variable, so reading and reacting
 * to the selection is left to whoever holds the binding. The static factories inflate the layout
 * or attach to a view already inflated from it, each resolving through ViewDataBinding to the
 * concrete subclass, with DataBindingUtil's default component when no component is passed.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public abstract class DialogFormsOrderBinding extends ViewDataBinding {
  /**
   * Radio button from the layout, assigned once in the constructor and final thereafter.
   */
  @NonNull
  public final AppCompatRadioButton radioByAlphabet;

  /**
   * Second radio button from the layout, also assigned once in the constructor.
   */
  @NonNull
  public final AppCompatRadioButton radioByCreationDate;

  /**
   * Group that contains the two radio buttons; its checked state reflects which one is selected.
   */
  @NonNull
  public final RadioGroup radioGroup;

  protected DialogFormsOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatRadioButton radioByAlphabet, AppCompatRadioButton radioByCreationDate,
      RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioByAlphabet = radioByAlphabet;
    this.radioByCreationDate = radioByCreationDate;
    this.radioGroup = radioGroup;
  }

  @NonNull
  public static DialogFormsOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller attaches the
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static DialogFormsOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFormsOrderBinding>inflateInternal(inflater, R.layout.dialog_forms_order, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFormsOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static DialogFormsOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root is detached and lacks parent layout parameters.
    return ViewDataBinding.<DialogFormsOrderBinding>inflateInternal(inflater, R.layout.dialog_forms_order, null, false, component);
  }

  @NonNull
  public static DialogFormsOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static DialogFormsOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from dialog_forms_order, because the layout
    // id selects the binding class.
    return (DialogFormsOrderBinding)bind(component, view, R.layout.dialog_forms_order);
  }
}
