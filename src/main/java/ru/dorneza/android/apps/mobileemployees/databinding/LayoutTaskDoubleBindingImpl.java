/*
 * Binds a two-line task row: the icon and the two strings go into their views, visibility goes to
 * the root, and one click listener with its clickable state goes to the root, title and subtitle.
 * The view model supplies a long-click handler for the title and subtitle, which one reusable
 * OnLongClickListenerImpl instance delivers. Setters mark dirty bits, and executeBindings takes
 * and clears them under a lock and rewrites only matching views. Bit 0x80 is the full-refresh bit
 * set by invalidateAll and is included in every mask.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dorneza.android.apps.mobileemployees.R;

public class LayoutTaskDoubleBindingImpl extends LayoutTaskDoubleBinding {

    /**
     * Null means no included layouts, so only the own views are mapped.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The arrow has no bound value, so it is found by its view id and placed in slot 4 instead
        // of being located through a binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.arrow, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private OnLongClickListenerImpl mViewModelOnLongClickListener;

    public LayoutTaskDoubleBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, then icon, title and subtitle at 1 to 3, and the arrow at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutTaskDoubleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // The arrow is the only view whose tag is not cleared, because it was found by id rather
        // than by a binding tag.
        this.iconView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Runs after every view field is set, so the first pass can write to all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone forces a full rewrite because each mask in executeBindings contains
                // it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes each id to the setter that notifies with that same id and returns false for any other
     * id; ids 16 and 3 unbox to int and boolean, so they need non-null values.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (16 == variableId) {
            setVisibility((int) variable);
        }
        else if (3 == variableId) {
            setClickable((boolean) variable);
        }
        else if (14 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (10 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel) variable);
        }
        else if (12 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its field, sets its bit under the lock, notifies observers and requests a
     * rebind, in that order.
     */
    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setVisibility(int Visibility) {
        this.mVisibility = Visibility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setClickable(boolean Clickable) {
        this.mClickable = Clickable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel ViewModel) {
        // Sets bit 0x20, which selects only the long-click step in executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and reset in one lock, so a setter that runs during this pass keeps its
        // bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.graphics.drawable.Drawable icon = mIcon;
        int visibility = mVisibility;
        boolean clickable = mClickable;
        java.lang.String title = mTitle;
        android.view.View.OnClickListener onClick = mOnClick;
        ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel viewModel = mViewModel;
        OnLongClickListenerImpl viewModelOnLongClickListenerAndroidAppsMobileemployeesRuDornezaAndroidFeatureTasksTaskViewmodelsTaskAdapterItemViewModel = null;
        java.lang.String subtitle = mSubtitle;

        // 0xa0 covers a view model change (0x20) or a full refresh (0x80); the listener object is
        // created only once and afterwards reused with the new view model.
        if ((dirtyFlags & 0xa0L) != 0) {



                // With a null view model the local listener stays null, so null is passed on to
                // the title and subtitle below.
                if (viewModel != null) {
                    // read viewModel::onLongClick
                    viewModelOnLongClickListenerAndroidAppsMobileemployeesRuDornezaAndroidFeatureTasksTaskViewmodelsTaskAdapterItemViewModel = (((mViewModelOnLongClickListener == null) ? (mViewModelOnLongClickListener = new OnLongClickListenerImpl()) : mViewModelOnLongClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x81L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            this.mboundView0.setVisibility(visibility);
        }
        // 0x94 joins clickable (0x4), onClick (0x10) and the refresh bit, so a change to either
        // value re-applies both to all three views.
        if ((dirtyFlags & 0x94L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, onClick, clickable);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.subtitleView, onClick, clickable);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.titleView, onClick, clickable);
        }
        // Example: after setSubtitle alone the flags are 0x40; 0x40 & 0xc0 is nonzero, so only the
        // subtitle text is rewritten.
        if ((dirtyFlags & 0xc0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        // Only the title and subtitle get the long-click handler; the root layout receives the
        // plain click listener alone.
        if ((dirtyFlags & 0xa0L) != 0) {
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setOnLongClickListener(this.subtitleView, viewModelOnLongClickListenerAndroidAppsMobileemployeesRuDornezaAndroidFeatureTasksTaskViewmodelsTaskAdapterItemViewModel);
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setOnLongClickListener(this.titleView, viewModelOnLongClickListenerAndroidAppsMobileemployeesRuDornezaAndroidFeatureTasksTaskViewmodelsTaskAdapterItemViewModel);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
    // callback impls
    public static class OnLongClickListenerImpl implements android.view.View.OnLongClickListener{
        /**
         * Holds the view model most recently given to setValue; calls to onLongClick go to it.
         */
        private ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel value;
        @Override
        public boolean onLongClick(android.view.View arg0) {
            // Passes the long click to the view model, and its boolean result decides whether the
            // click counts as consumed.
            return this.value.onLongClick(arg0);
        }

        public OnLongClickListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel value) {
            this.value = value;
            // Returns null for a null view model, so callers get no listener rather than one that
            // points at nothing.
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): icon
        flag 1 (0x2L): visibility
        flag 2 (0x4L): clickable
        flag 3 (0x8L): title
        flag 4 (0x10L): onClick
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): subtitle
        flag 7 (0x80L): null
    flag mapping end*/
}
