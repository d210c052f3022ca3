/*
 * Concrete binding for fragment_templates. The static tables tell mapBindings where each view goes
 * in a four-slot array, and the private constructor unpacks that array into the fields.
 * mDirtyFlags records pending work: 0x2 asks for a full pass, and 0x1 is set when the included
 * binding reports a change. On a full pass, executeBindings fills the included message's title and
 * hint from string resources. It then always lets the included binding run its own pending work.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.BR;
import ru.dorneza.android.apps.mobileemployees.R;

public class FragmentTemplatesBindingImpl extends FragmentTemplatesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root, slot 0, includes layout_empty_list_message, whose binding lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_empty_list_message"},
            new int[] {1},
            new int[] { R.layout.layout_empty_list_message});
        // Views found by id; slots 2 and 3 match the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentTemplatesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentTemplatesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutEmptyListMessageBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        // Ties the included binding to this one as its child.
        setContainedBinding(this.emptyListLabel);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a full pass pending, so title and hint are set on the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, so a pending 0x1 bit is dropped; the full pass covers
                // it.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so its views refresh in the same pass.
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
        if (emptyListLabel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyListLabel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables: every id is ignored and true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyListLabel((ru.dorneza.android.apps.mobileemployees.databinding.LayoutEmptyListMessageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyListLabel(LayoutEmptyListMessageBinding EmptyListLabel, int fieldId) {
        switch (fieldId) {
            // Only a change of the whole object (BR._all) marks bit 0x1; other field ids return
            // false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step. A change that arrives during the pass
        // therefore sets fresh bits and is picked up on the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 0x2, so both strings are set; a lone 0x1
        // skips them.
        if ((dirtyFlags & 0x2L) != 0) {

            this.emptyListLabel.setTitle(getRoot().getResources().getString(R.string.fragment_templates_no_templates));
            this.emptyListLabel.setHint(getRoot().getResources().getString(R.string.swipe_hint));
        }
        // Runs on every pass, after the texts are set, so the included binding applies them in the
        // same pass.
        executeBindingsOn(emptyListLabel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyListLabel
        flag 1 (0x2L): null
    flag mapping end*/
}
