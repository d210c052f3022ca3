/*
 * Binds the check-ins screen: a FrameLayout root that holds an included empty-list-message layout,
 * a SwipeRefreshLayout and a RecyclerView. The public constructor maps the inflated tree into an
 * index-ordered array, and the private one passes the typed entries to FragmentCheckinsBinding,
 * registers the include as a child and marks everything dirty. This binding has no variables of
 * its own, so a rebind only runs the include's bindings. Invalidation, pending-binding checks and
 * the lifecycle owner are forwarded to the include. mDirtyFlags is read and written only under the
 * object's lock.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dorneza.android.apps.mobileemployees.R;

public class FragmentCheckinsBindingImpl extends FragmentCheckinsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four array slots: 0 is the root, 1 is the include, and 2 and 3 are the views found by
        // id. The include is declared on slot 0, and its binding is stored in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_empty_list_message"},
            new int[] {1},
            new int[] {R.layout.layout_empty_list_message});
        sViewsWithIds = new android.util.SparseIntArray();
        // The number is the view's slot in the bindings array, and it must match the index cast in
        // the private constructor.
        sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables

    public FragmentCheckinsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an Object[4] from root, using the two static tables, before the
        // private constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCheckinsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 lets the include be observed as local field 0, the only case
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutEmptyListMessageBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        // Makes the include a child binding so this binding's rebinds reach it.
        setContainedBinding(this.emptyListLabel);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty so the first pass does a full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit. Plain assignment replaces any bits set earlier.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, because its state is the only thing this binding
        // pushes.
        emptyListLabel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, so callers that wait on this method
        // also wait for the include.
        if (emptyListLabel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variable id is accepted here, so the method returns false.
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the include on the same lifecycle owner as this binding.
        emptyListLabel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyListLabel((ru.dorneza.android.apps.mobileemployees.databinding.LayoutEmptyListMessageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyListLabel(ru.dorneza.android.apps.mobileemployees.databinding.LayoutEmptyListMessageBinding EmptyListLabel, int fieldId) {
        // Only a whole-object change (BR._all) of the include sets flag 0 and returns true. Any
        // other field id returns false and requests no rebind.
        if (fieldId == ru.dorneza.android.apps.mobileemployees.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes a snapshot and clears it under the lock, so changes that arrive during the
            // pass set fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        // The rebind consists only of running the include's pending bindings.
        executeBindingsOn(emptyListLabel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyListLabel
        flag 1 (0x2L): null
    flag mapping end*/
}
