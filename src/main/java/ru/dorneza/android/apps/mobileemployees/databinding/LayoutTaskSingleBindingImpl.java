/*
 * Concrete binding for the single task row that maps six setters onto view updates through a dirty
 * bit mask. Each setter stores its value, ORs its bit into mDirtyFlags under the lock, notifies
 * the property and requests a rebind. executeBindings takes and clears the mask, derives the
 * arrow's visibility from clickable and builds a reusable long-click listener from the view model.
 * It then writes only the views whose bits, or the invalidate-all bit 0x40, are set. The
 * constructor locates the four views once and invalidates all, so the first pass fills every view.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel;

public class LayoutTaskSingleBindingImpl extends LayoutTaskSingleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // listeners
    @Nullable
    private OnLongClickListenerImpl mViewModelOnLongClickAndroidViewViewOnLongClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutTaskSingleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots: 0 is the root RelativeLayout, 1 the icon image, 2 the
        // title text view and 3 the arrow image, as the casts below read them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutTaskSingleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Each view's tag is cleared once the view is located, and setRootTag links root back to
        // this binding.
        this.arrow.setTag(null);
        this.iconView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings, so this forces a full rewrite on
                // the next pass.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any setter or invalidateAll bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches a variable id to its setter and returns false for unknown ids; passing null for
        // id 16 or 3 throws when the value is unboxed.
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
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            // Setter bits are icon 0x1, visibility 0x2, clickable 0x4, title 0x8, onClick 0x10 and
            // viewModel 0x20, with 0x40 reserved for invalidateAll.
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
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setOnClick(@Nullable View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TaskAdapterItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and cleared under the lock, so a setter running during this pass
            // sets a new bit and triggers another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied once so all view writes in this pass see the same values.
        android.graphics.drawable.Drawable icon = mIcon;
        int visibility = mVisibility;
        boolean clickable = mClickable;
        java.lang.String title = mTitle;
        android.view.View.OnClickListener onClick = mOnClick;
        ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel viewModel = mViewModel;
        int clickableVisibility = 0;
        OnLongClickListenerImpl viewModelOnLongClickAndroidViewViewOnLongClickListener = null;

        // The masks guard: 0x44 the arrow, 0x48 the title text, 0x54 click handling, 0x60 the long
        // click, 0x41 the icon and 0x42 the root's visibility; each also includes 0x40.
        long dirtyFlagsCopy_0x44L = dirtyFlags & 0x44L;
        long dirtyFlagsCopy_0x48L = dirtyFlags & 0x48L;
        long dirtyFlagsCopy_0x54L = dirtyFlags & 0x54L;
        long dirtyFlagsCopy_0x60L = dirtyFlags & 0x60L;
        long dirtyFlagsCopy_0x41L = dirtyFlags & 0x41L;
        long dirtyFlagsCopy_0x42L = dirtyFlags & 0x42L;

        // Example: setClickable(false) sets 0x4, which passes both 0x54 and 0x44, so the arrow
        // becomes GONE and click handling is reapplied with clickable false; setTitle alone passes
        // neither test.
        if (dirtyFlagsCopy_0x54L != 0) {
            if (dirtyFlagsCopy_0x44L != 0) {
                // read clickable ? 256 : 128
                dirtyFlags |= clickable ? 0x100L : 0x80L;
            }
            if (dirtyFlagsCopy_0x44L != 0) {
                // read clickable ? View.VISIBLE : View.GONE
                clickableVisibility = ((clickable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // With a null view model the listener local stays null, so the title receives a null
        // long-click listener.
        if (dirtyFlagsCopy_0x60L != 0) {
                if (viewModel != null) {
                    // read viewModel::onLongClick
                    viewModelOnLongClickAndroidViewViewOnLongClickListener = (((mViewModelOnLongClickAndroidViewViewOnLongClickListener == null) ? (mViewModelOnLongClickAndroidViewViewOnLongClickListener = new OnLongClickListenerImpl()) : mViewModelOnLongClickAndroidViewViewOnLongClickListener).setValue(viewModel));
                }
        }

        if (dirtyFlagsCopy_0x44L != 0) {
            // clickableVisibility is only computed under the same 0x44 test, so it never reaches
            // the arrow at its default of 0.
            this.arrow.setVisibility(clickableVisibility);
        }
        if (dirtyFlagsCopy_0x41L != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
        }
        if (dirtyFlagsCopy_0x42L != 0) {
            this.mboundView0.setVisibility(visibility);
        }
        if (dirtyFlagsCopy_0x54L != 0) {
            // The root and the title get the same listener and flag, so both are rewritten
            // whenever clickable, onClick or the whole binding changes.
            ViewBindingAdapter.setOnClick(this.mboundView0, onClick, clickable);
            ViewBindingAdapter.setOnClick(this.titleView, onClick, clickable);
        }
        if (dirtyFlagsCopy_0x48L != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        if (dirtyFlagsCopy_0x60L != 0) {
            // Runs when the view model changes, passing the listener built above or null.
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setOnLongClickListener(this.titleView, viewModelOnLongClickAndroidViewViewOnLongClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnLongClickListenerImpl implements android.view.View.OnLongClickListener{
        /**
         * The view model that receives long clicks; setValue(null) stores null and returns null,
         * so no listener is installed.
         */
        private ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel value;
        public OnLongClickListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) { 
            // Returns the view model's result, which tells the view whether the long click was
            // consumed.
            return this.value.onLongClick(arg0); 
        }
    }
}
