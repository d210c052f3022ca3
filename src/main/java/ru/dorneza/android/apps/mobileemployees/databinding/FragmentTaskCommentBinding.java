/*
 * Exposes the attach button, the attachments list and the comment text field of
 * R.layout.fragment_task_comment. It also provides factories that inflate the layout or attach to
 * one already inflated. The plain overloads supply DataBindingUtil's default component and forward
 * to the deprecated variants, and these call the ViewDataBinding library with this layout's id.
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

public abstract class FragmentTaskCommentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton attachButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView attachmentsRecyclerView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText comment;

  /**
   * Receives the views already resolved by the subclass and keeps them in final fields.
   */
  protected FragmentTaskCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageButton attachButton,
      androidx.recyclerview.widget.RecyclerView attachmentsRecyclerView,
      androidx.appcompat.widget.AppCompatEditText comment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachButton = attachButton;
    this.attachmentsRecyclerView = attachmentsRecyclerView;
    this.comment = comment;
  }

  @NonNull
  public static FragmentTaskCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id makes the result a fragment_task_comment binding, attached to root only
    // when attachToRoot is true.
    return ViewDataBinding.<FragmentTaskCommentBinding>inflateInternal(inflater, R.layout.fragment_task_comment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTaskCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root before it is shown.
    return ViewDataBinding.<FragmentTaskCommentBinding>inflateInternal(inflater, R.layout.fragment_task_comment, null, false, component);
  }

  public static FragmentTaskCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTaskCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout. The cast narrows the library's general
    // binding type.
    return (FragmentTaskCommentBinding)bind(component, view, R.layout.fragment_task_comment);
  }
}
