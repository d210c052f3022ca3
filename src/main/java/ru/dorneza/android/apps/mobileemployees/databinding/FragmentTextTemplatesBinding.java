/*
 * Typed access to the views of the fragment_text_templates layout: a floating action button and a
 * RecyclerView named templatesList. The static inflate methods inflate that layout through
 * ViewDataBinding.inflateInternal, and the bind methods wrap a view already inflated from it. The
 * concrete subclass fills the final fields through the protected constructor.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.dorneza.android.apps.mobileemployees.R;

public abstract class FragmentTextTemplatesBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView templatesList;

  /**
   * The subclass passes 0 for _localFieldCount, as nothing is observed.
   */
  protected FragmentTextTemplatesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, RecyclerView templatesList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.templatesList = templatesList;
  }

  @NonNull
  public static FragmentTextTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil. With attachToRoot false, the parent
    // only supplies layout params and does not receive the new view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTextTemplatesBinding>inflateInternal(inflater, R.layout.fragment_text_templates, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTextTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<FragmentTextTemplatesBinding>inflateInternal(inflater, R.layout.fragment_text_templates, null, false, component);
  }

  public static FragmentTextTemplatesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTextTemplatesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_text_templates.
    return (FragmentTextTemplatesBinding)bind(component, view, R.layout.fragment_text_templates);
  }
}
