/*
 * Binds the login screen: a FrameLayout root containing a LinearLayout that holds the included
 * credentials layout, along with three buttons and a waiting overlay. The constructor maps the
 * tree into a seven-slot array, passes the typed entries to FragmentLoginBinding, registers the
 * include as a child and marks everything dirty. No variables are bound, so a rebind only runs the
 * credentials binding. Invalidation, pending checks and the lifecycle owner are forwarded to it.
 * mDirtyFlags is guarded by the object's lock.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dorneza.android.apps.mobileemployees.R;

public class FragmentLoginBindingImpl extends FragmentLoginBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots. The include is declared on the LinearLayout in slot 1, not on the root, and
        // its binding goes to slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"layout_login_credentials"},
            new int[] {2},
            new int[] {R.layout.layout_login_credentials});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 6 are the views found by id, and they must match the casts in the private
        // constructor.
        sViewsWithIds.put(R.id.useCredentialsButton, 3);
        sViewsWithIds.put(R.id.loginButton, 4);
        sViewsWithIds.put(R.id.registrationButton, 5);
        sViewsWithIds.put(R.id.waitingOverlay, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // variables

    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an Object[7] before the private constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: credentials 2, login 4, registration 5,
        // use-credentials 3, overlay 6. A wrong index would throw ClassCastException during
        // construction.
        super(bindingComponent, root, 1
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutLoginCredentialsBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (ru.dorneza.android.apps.mobileemployees.common.ui.widgets.WaitingOverlay) bindings[6]
            );
        // Makes the credentials binding a child so rebinds reach it.
        setContainedBinding(this.credentialsBlock);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The inner LinearLayout is kept only so its binding tag can be cleared, because it has no
        // public field.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty so the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The catch-all bit replaces any earlier bits.
                mDirtyFlags = 0x2L;
        }
        // The credentials block is invalidated as well.
        credentialsBlock.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the credentials block counts as pending here.
        if (credentialsBlock.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variable id is accepted, so the method returns false.
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the credentials block on the same lifecycle owner.
        credentialsBlock.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCredentialsBlock((ru.dorneza.android.apps.mobileemployees.databinding.LayoutLoginCredentialsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCredentialsBlock(ru.dorneza.android.apps.mobileemployees.databinding.LayoutLoginCredentialsBinding CredentialsBlock, int fieldId) {
        // Only a whole-object change (BR._all) of the credentials block sets flag 0 and requests a
        // rebind.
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
            // Takes a snapshot and clears it under the lock, so later changes set bits for the
            // next pass.
            mDirtyFlags = 0;
        }
        // The pass only runs the credentials block's pending bindings.
        executeBindingsOn(credentialsBlock);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): credentialsBlock
        flag 1 (0x2L): null
    flag mapping end*/
}
