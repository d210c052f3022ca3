/*
 * Gives typed access to the views of the task history screen, inflated from
 * R.layout.fragment_task_history. The static inflate and bind methods hand the layout id to
 * ViewDataBinding, which builds the view tree when inflating or reuses an existing one when
 * binding. It returns an instance of a concrete subclass. That subclass's constructor fills each
 * public final field once, so callers reach views through these fields rather than findViewById.
 * The overloads that take a component are marked deprecated; the others pass
 * DataBindingUtil.getDefaultComponent() into them.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.widgets.WaitingOverlay;

/**
 * Abstract: this level only stores view references and the factory methods, while the concrete
 * subclass supplies invalidation and rebinding.
 */
public abstract class FragmentTaskHistoryBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageButton attachButton;

    @NonNull
    public final RecyclerView attachmentsRecyclerView;

    @NonNull
    public final View bottomBarHorizontalDelimiter;

    @NonNull
    public final AppCompatEditText comment;

    @NonNull
    public final RecyclerView commentsRecyclerView;

    @NonNull
    public final AppCompatImageButton editCommentCloseBtn;

    @NonNull
    public final RelativeLayout editCommentExplanationLay;

    @NonNull
    public final View horizontalDelimiter;

    /**
     * The layout's root view; in the subclass it comes from slot 0 of the mapped bindings array,
     * not from an id lookup.
     */
    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final ConstraintLayout messageInputLayout;

    @NonNull
    public final AppCompatImageButton sendButton;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView textTemplatesList;

    @NonNull
    public final AppCompatTextView title;

    /**
     * WaitingOverlay is a widget from this app's common UI package; this class only holds the
     * reference.
     */
    @NonNull
    public final WaitingOverlay waitingOverlay;

    /**
     * The parameter order is a contract with the subclass, which passes mapped views in exactly
     * this sequence; reordering parameters of the same type, such as the three RecyclerViews,
     * would silently swap fields.
     */
    protected FragmentTaskHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         AppCompatImageButton attachButton, RecyclerView attachmentsRecyclerView, View bottomBarHorizontalDelimiter,
                                         AppCompatEditText comment, RecyclerView commentsRecyclerView, AppCompatImageButton editCommentCloseBtn,
                                         RelativeLayout editCommentExplanationLay, View horizontalDelimiter, RelativeLayout mainLayout,
                                         ConstraintLayout messageInputLayout, AppCompatImageButton sendButton,
                                         SwipeRefreshLayout swipeRefreshLayout, RecyclerView textTemplatesList, AppCompatTextView title,
                                         WaitingOverlay waitingOverlay) {
        // The base constructor must run first, so that root and the count of observed local fields
        // are recorded before any subclass call such as invalidateAll.
        super(_bindingComponent, _root, _localFieldCount);
        this.attachButton = attachButton;
        this.attachmentsRecyclerView = attachmentsRecyclerView;
        this.bottomBarHorizontalDelimiter = bottomBarHorizontalDelimiter;
        this.comment = comment;
        this.commentsRecyclerView = commentsRecyclerView;
        this.editCommentCloseBtn = editCommentCloseBtn;
        this.editCommentExplanationLay = editCommentExplanationLay;
        this.horizontalDelimiter = horizontalDelimiter;
        this.mainLayout = mainLayout;
        this.messageInputLayout = messageInputLayout;
        this.sendButton = sendButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.textTemplatesList = textTemplatesList;
        this.title = title;
        this.waitingOverlay = waitingOverlay;
    }

    @NonNull
    public static FragmentTaskHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so this matches the deprecated overload with an explicit
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTaskHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot,
                                                     @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root. With false, root only
        // supplies layout params, and the caller must add the root view later, which is the usual
        // case for fragments.
        return ViewDataBinding.<FragmentTaskHistoryBinding>inflateInternal(inflater, R.layout.fragment_task_history, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentTaskHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root view gets no layout params from a container until it is
        // added to one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTaskHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        // A null root with attachToRoot false makes the inflated view stand alone.
        return ViewDataBinding.<FragmentTaskHistoryBinding>inflateInternal(inflater, R.layout.fragment_task_history, null, false, component);
    }

    public static FragmentTaskHistoryBinding bind(@NonNull View view) {
        // Binds to an already inflated view instead of creating one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTaskHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from fragment_task_history; the layout
        // id tells ViewDataBinding which binding class to build.
        return (FragmentTaskHistoryBinding) bind(component, view, R.layout.fragment_task_history);
    }
}
