/*
 * Exposes the views of the activity_knox_setup layout as typed final fields and provides the
 * static inflate and bind entry points for that layout. Overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the overloads that take one, and those pass the layout
 * id to the ViewDataBinding helpers. Fields are set once in the constructor from the views the
 * implementation has already found, so they stay fixed for the life of the binding.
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

public abstract class ActivityKnoxSetupBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView adminSubDescription;

  @NonNull
  public final android.widget.TextView adminSubTitle;

  /**
   * AppCompat button of the layout; the implementation takes it from slot 8.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton button;

  @NonNull
  public final android.widget.TextView description;

  /**
   * LinearLayout holding the admin and license texts in slots 4 to 7.
   */
  @NonNull
  public final android.widget.LinearLayout details;

  @NonNull
  public final android.widget.TextView licenseSubDescription;

  /**
   * Field name matches the license_sub_titile id exactly, so renaming one requires renaming the
   * other.
   */
  @NonNull
  public final android.widget.TextView licenseSubTitile;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Overlay widget from the app's common widgets package, taken from slot 9, the last mapped id.
   */
  @NonNull
  public final ru.dorneza.android.apps.mobileemployees.common.ui.widgets.WaitingOverlay waitingOverlay;

  /**
   * Views arrive in alphabetical parameter order; the implementation reorders its slot array to
   * match, and _localFieldCount counts observed fields.
   */
  protected ActivityKnoxSetupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView adminSubDescription,
      android.widget.TextView adminSubTitle,
      androidx.appcompat.widget.AppCompatButton button,
      android.widget.TextView description,
      android.widget.LinearLayout details,
      android.widget.TextView licenseSubDescription,
      android.widget.TextView licenseSubTitile,
      android.widget.TextView title,
      ru.dorneza.android.apps.mobileemployees.common.ui.widgets.WaitingOverlay waitingOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adminSubDescription = adminSubDescription;
    this.adminSubTitle = adminSubTitle;
    this.button = button;
    this.description = description;
    this.details = details;
    this.licenseSubDescription = licenseSubDescription;
    this.licenseSubTitile = licenseSubTitile;
    this.title = title;
    this.waitingOverlay = waitingOverlay;
  }

  @NonNull
  public static ActivityKnoxSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true the inflated tree joins root; otherwise root,
    // which may be null, only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKnoxSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityKnoxSetupBinding>inflateInternal(inflater, R.layout.activity_knox_setup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKnoxSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKnoxSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller places getRoot() in the view hierarchy itself.
    return ViewDataBinding.<ActivityKnoxSetupBinding>inflateInternal(inflater, R.layout.activity_knox_setup, null, false, component);
  }

  public static ActivityKnoxSetupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKnoxSetupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of activity_knox_setup; any other layout's root cannot
    // produce this binding type.
    return (ActivityKnoxSetupBinding)bind(component, view, R.layout.activity_knox_setup);
  }
}
