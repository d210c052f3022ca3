/*
 * Binds one map-object row: the distance, title and address strings go to three text views, and
 * visibility, click listener and clickable state go to the root layout. Each setter stores its
 * value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears
 * those bits under the lock and rewrites only the views whose mask overlaps them. Bit 0x40 marks a
 * full refresh and appears in every mask, so invalidateAll rewrites all views.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutMapObjectBindingImpl extends LayoutMapObjectBinding {

    /**
     * Both tables are null: no layouts are included, and every bound view is found through its
     * binding tag rather than a view id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public LayoutMapObjectBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 4 slots: index 0 is the root, 1 to 3 are the distance, title and
        // subtitle text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutMapObjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not the index order: subtitle is
        // bindings[3] but title is bindings[2].
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Each view's binding tag is cleared once the view has been mapped, which leaves the tag
        // free for other code; setRootTag then links the root view back to this binding.
        this.distanceView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Called last, after every view field is assigned, so the first executeBindings can safely
        // write to all of them.
        invalidateAll();
    }

    /**
     * Sets only the 0x40 bit rather than every bit, which is enough because each mask in
     * executeBindings includes 0x40.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock the setters use, so a bit set on another thread is seen
     * here.
     */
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
     * Maps each variable id to its setter; each id is the same one that setter passes to
     * notifyPropertyChanged. An unknown id returns false and changes nothing. The int and boolean
     * casts unbox, so ids 16 and 3 need a non-null value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (16 == variableId) {
            setVisibility((int) variable);
        }
        else if (5 == variableId) {
            setDistance((java.lang.String) variable);
        }
        else if (3 == variableId) {
            setClickable((boolean) variable);
        }
        else if (14 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setAddress((java.lang.String) variable);
        }
        else if (10 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, set its own bit under the lock, notify
     * observers with its id, then request a rebind. setVisibility sets 0x1, so only the root's
     * visibility is rewritten on the next pass.
     */
    @Override
    public void setVisibility(int Visibility) {
        this.mVisibility = Visibility;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setDistance(@Nullable java.lang.String Distance) {
        this.mDistance = Distance;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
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
    public void setAddress(@Nullable java.lang.String Address) {
        this.mAddress = Address;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Returns false for every id, so no observed field ever forces a rebind here; this matches the
     * local field count of 0 passed to the parent.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * The flags are copied and reset inside one lock, so a setter running during this pass sets a
     * fresh bit for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        int visibility = mVisibility;
        java.lang.String distance = mDistance;
        boolean clickable = mClickable;
        java.lang.String title = mTitle;
        java.lang.String address = mAddress;
        android.view.View.OnClickListener onClick = mOnClick;
        // Example: after setDistance and setTitle the flags are 0x0A; 0x0A & 0x42 is 0x02, so the
        // distance view is rewritten, 0x0A & 0x48 rewrites the title, and 0x0A & 0x41 is 0, so
        // visibility is left alone.
        if ((dirtyFlags & 0x42L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.distanceView, distance);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            this.mboundView0.setVisibility(visibility);
        }
        // The mask 0x64 joins clickable (0x4), onClick (0x20) and the refresh bit, so changing
        // either value re-applies both the listener and the clickable state together.
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, onClick, clickable);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, address);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): visibility
        flag 1 (0x2L): distance
        flag 2 (0x4L): clickable
        flag 3 (0x8L): title
        flag 4 (0x10L): address
        flag 5 (0x20L): onClick
        flag 6 (0x40L): null
    flag mapping end*/
}
