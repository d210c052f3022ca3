/*
 * Wires the order-choice dialog layout to its views. The public constructor collects a radio group
 * and two radio buttons from the inflated tree into a four-slot array, and the private one hands
 * them to the base class. Nothing is bound to data, so the dirty-flag cycle only sets a single bit
 * in invalidateAll and clears it in executeBindings.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dorneza.android.apps.mobileemployees.R;

public class DialogFormsOrderBindingImpl extends DialogFormsOrderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The number is the view's slot in the array filled by mapBindings; slot 0 is the root
        // LinearLayout.
        sViewsWithIds.put(R.id.radioGroup, 1);
        sViewsWithIds.put(R.id.radioByCreationDate, 2);
        sViewsWithIds.put(R.id.radioByAlphabet, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogFormsOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogFormsOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields; the casts pass slots 3, 2 and 1 in the base constructor's
        // parameter order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[2]
            , (android.widget.RadioGroup) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole binding step, and it makes hasPendingBindings return
            // false again.
            mDirtyFlags = 0;
        }
    }
}
