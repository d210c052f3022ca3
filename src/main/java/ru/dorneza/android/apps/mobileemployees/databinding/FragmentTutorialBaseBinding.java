/*
 * Exposes the tutorial screen's pager, indicator row and two buttons as typed fields, and offers
 * static factories that either inflate R.layout.fragment_tutorial_base or wrap a view already
 * inflated from it. Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with that layout id, which returns the concrete subclass for the layout. The view fields are set
 * once by the protected constructor and never change. The layout declares no variables, so this
 * type has no setters or getters.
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

public abstract class FragmentTutorialBaseBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton navButtonNext;

  @NonNull
  public final android.widget.LinearLayout navIndicatorsLay;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton tutorialClose;

  @NonNull
  public final androidx.viewpager.widget.ViewPager tutorialPager;

  /**
   * Takes the views the subclass has already located; _localFieldCount is the number of observable
   * fields the binding watches, passed straight to ViewDataBinding.
   */
  protected FragmentTutorialBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatButton navButtonNext,
      android.widget.LinearLayout navIndicatorsLay,
      androidx.appcompat.widget.AppCompatButton tutorialClose,
      androidx.viewpager.widget.ViewPager tutorialPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navButtonNext = navButtonNext;
    this.navIndicatorsLay = navIndicatorsLay;
    this.tutorialClose = tutorialClose;
    this.tutorialPager = tutorialPager;
  }

  @NonNull
  public static FragmentTutorialBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTutorialBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTutorialBaseBinding>inflateInternal(inflater, R.layout.fragment_tutorial_base, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTutorialBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTutorialBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root element's layout params are not applied until the
    // caller adds the view to a container.
    return ViewDataBinding.<FragmentTutorialBaseBinding>inflateInternal(inflater, R.layout.fragment_tutorial_base, null, false, component);
  }

  public static FragmentTutorialBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTutorialBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds a binding over a view inflated from fragment_tutorial_base elsewhere; the cast holds
    // because the layout id selects this type's subclass.
    return (FragmentTutorialBaseBinding)bind(component, view, R.layout.fragment_tutorial_base);
  }
}
