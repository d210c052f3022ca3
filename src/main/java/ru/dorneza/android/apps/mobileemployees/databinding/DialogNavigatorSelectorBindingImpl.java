/*
 * Binds the navigator selector dialog layout, which holds a root LinearLayout, an included
 * title-with-control row exposed as isRemembered, and a RecyclerView. The constructor maps the
 * inflated view tree into an index array, passes the include and the list to the parent class, and
 * marks the constant title as dirty. executeBindings then writes the localized remember title into
 * the included binding and runs that binding's own pending work. mDirtyFlags, guarded by
 * synchronizing on this object, is the state shared by the change callbacks, invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogNavigatorSelectorBindingImpl extends DialogNavigatorSelectorBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Describes the include inside view index 0: the layout_filter_item_title_control_only
        // layout becomes binding index 1. The size 3 matches the slot count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_filter_item_title_control_only"},
            new int[] {1},
            new int[] {ru.dorneza.android.apps.mobileemployees.R.layout.layout_filter_item_title_control_only});
        // The RecyclerView is found by id rather than by binding tag and lands at index 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ru.dorneza.android.apps.mobileemployees.R.id.recyclerView, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;


    public DialogNavigatorSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: 0 is the root LinearLayout, 1 the included
        // binding, 2 the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogNavigatorSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local fields this binding observes, matching the single case in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemTitleControlOnlyBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Links the included binding to this one, so its rebind requests go through this binding's
        // requestRebind.
        setContainedBinding(this.isRemembered);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag, which was only needed to find the view during mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag for the constant title. The child is invalidated too, so both
                // refresh in one pass.
                mDirtyFlags = 0x2L;
        }
        isRemembered.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (isRemembered.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        isRemembered.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsRemembered((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemTitleControlOnlyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsRemembered(ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemTitleControlOnlyBinding IsRemembered, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 0x1 makes hasPendingBindings report true, but executeBindings tests
                    // only 0x2, so a change here reruns the child's bindings without resetting the
                    // title.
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
            // Snapshot and clear under the lock, so a change that arrives during binding sets a
            // fresh flag for the next pass. Example: after construction the flags are 0x2, so the
            // title is set once. A later child change leaves 0x1, 0x1 & 0x2 is 0, and only
            // executeBindingsOn runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                    this.isRemembered.setTitle(getRoot().getResources().getString(ru.dorneza.android.apps.mobileemployees.R.string.dialog_navigator_selector_remember));
        }
        executeBindingsOn(isRemembered);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isRemembered
        flag 1 (0x2L): null
    flag mapping end*/
}
