/*
 * Concrete binding for the second phone step: it maps the root ConstraintLayout and nine views
 * with IDs into ten slots, passes them to the parent in parameter order, and keeps one dirty flag.
 * No variables or observed fields exist, so rebinding only clears the flag.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dorneza.android.apps.mobileemployees.R;

public class LayoutLoginWithPhoneStep2BindingImpl extends LayoutLoginWithPhoneStep2Binding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Null because this layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 9 come from these IDs; slot 0 is the root, found by tag.
        sViewsWithIds.put(R.id.codeEditLayout, 1);
        sViewsWithIds.put(R.id.codeEdit, 2);
        sViewsWithIds.put(R.id.textTitle, 3);
        sViewsWithIds.put(R.id.txtViewCode, 4);
        sViewsWithIds.put(R.id.infoTextView, 5);
        sViewsWithIds.put(R.id.resendTimer, 6);
        sViewsWithIds.put(R.id.sendCodeAgainBtn, 7);
        sViewsWithIds.put(R.id.backBtn, 8);
        sViewsWithIds.put(R.id.validateCodeBtn, 9);
    }

    public LayoutLoginWithPhoneStep2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 must equal the root plus the nine entries above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutLoginWithPhoneStep2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts map slots to parameters by position, for example slot 8, backBtn, goes first and
        // slot 0, the root, goes fourth as codeInputBlockLayout.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (ru.dorneza.android.apps.mobileemployees.common.ui.widgets.FixedTextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            );
        // Removes the root's lookup tag once mapping is done.
        this.codeInputBlockLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the single flag and then schedules a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending only while the flag word is nonzero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notice is ever accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all the rebind does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
