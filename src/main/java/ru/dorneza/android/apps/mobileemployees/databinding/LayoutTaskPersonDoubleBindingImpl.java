/*
 * Concrete binding for the person-double layout that turns setter calls into view updates through
 * one bit mask. Each setter stores its value, sets its own bit in mDirtyFlags under the object
 * lock, raises a property change and requests a rebind. executeBindings later takes and clears the
 * mask and writes only the views whose bit, or the invalidate-all bit 0x20, is set. The
 * constructor locates the four views once, then calls invalidateAll so the first pass writes every
 * view.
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

public class LayoutTaskPersonDoubleBindingImpl extends LayoutTaskPersonDoubleBinding {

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
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutTaskPersonDoubleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a four-slot array: slot 0 is the root RelativeLayout, 1
        // the image, 2 the title and 3 the subtitle text view, as the casts below read it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutTaskPersonDoubleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Each view's tag is cleared once the view is located, and setRootTag links root back to
        // this binding.
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x20, so one pass after this rewrites all
                // four bound views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, meaning some setter or invalidateAll has not yet been
            // applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches a variable id to its setter and returns false for ids this layout lacks; passing
        // null for id 3 or 16 throws when the value is unboxed.
        if (3 == variableId) {
            setClickable((boolean) variable);
        }
        else if (14 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (8 == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (13 == variableId) {
            setText((java.lang.String) variable);
        }
        else if (16 == variableId) {
            setVisibility((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickable(boolean Clickable) {
        this.mClickable = Clickable;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Example: setTitle("A") sets bit 0x2, so on the next pass 0x2 & 0x22 is nonzero and
            // only the title view is updated.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setVisibility(int Visibility) {
        this.mVisibility = Visibility;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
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
            // The mask is read and cleared in one locked step, so a setter that runs during this
            // pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied once into locals so every view write below uses one consistent
        // snapshot.
        java.lang.String title = mTitle;
        android.graphics.drawable.Drawable icon = mIcon;
        java.lang.String text = mText;
        int visibility = mVisibility;

        // Each mask pairs one setter bit with 0x20: 0x22 for title, 0x24 for icon, 0x28 for text
        // and 0x30 for the root's visibility.
        long dirtyFlagsCopy_0x22L = dirtyFlags & 0x22L;
        long dirtyFlagsCopy_0x28L = dirtyFlags & 0x28L;
        long dirtyFlagsCopy_0x30L = dirtyFlags & 0x30L;
        long dirtyFlagsCopy_0x24L = dirtyFlags & 0x24L;

        if (dirtyFlagsCopy_0x24L != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, icon);
        }
        if (dirtyFlagsCopy_0x30L != 0) {
            this.mboundView0.setVisibility(visibility);
        }
        if (dirtyFlagsCopy_0x28L != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, text);
        }
        if (dirtyFlagsCopy_0x22L != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, title);
        }
    }
}
