/*
 * Concrete binding for the credentials layout: it collects the layout's views into numbered slots,
 * attaches the two included phone-step bindings as children, and tracks pending work in one
 * dirty-flag word. Construction maps the view tree into 12 slots, hands them to the parent
 * constructor in parameter order, registers both children and schedules a first rebind. A child
 * reporting a whole-binding change sets its own flag bit; executeBindings then clears every flag
 * and runs both children's pending bindings. The layout declares no variables of its own, so
 * rebinding does nothing beyond the children.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dorneza.android.apps.mobileemployees.BR;
import ru.dorneza.android.apps.mobileemployees.R;

public class LayoutLoginCredentialsBindingImpl extends LayoutLoginCredentialsBinding {

    /**
     * Describes which slots hold included layouts; the view in slot 1 contains two includes that
     * fill slots 2 and 3.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to slots 4 to 11; slots 0 and 1 are found by tag instead, which is why their
     * tags are cleared in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 12 must match the slot count passed to mapBindings, or higher indices would fall outside
        // the array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1,
                new String[]{"layout_login_with_phone_step1", "layout_login_with_phone_step2"},
                new int[]{2, 3},
                new int[]{R.layout.layout_login_with_phone_step1, R.layout.layout_login_with_phone_step2});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.enterWithLogin, 4);
        sViewsWithIds.put(R.id.loginEditLayout, 5);
        sViewsWithIds.put(R.id.loginEdit, 6);
        sViewsWithIds.put(R.id.passwordEditLayout, 7);
        sViewsWithIds.put(R.id.passwordEdit, 8);
        sViewsWithIds.put(R.id.rememberSwitch, 9);
        sViewsWithIds.put(R.id.userAgreementText, 10);
        sViewsWithIds.put(R.id.userAgreementSwitch, 11);
    }

    public LayoutLoginCredentialsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and places each view or included binding into its
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutLoginCredentialsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order of the casts must follow the parent constructor's parameters; for example slot 3,
        // the step-two include, becomes codeInputBlock, the first view argument.
        super(bindingComponent, root, 2
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutLoginWithPhoneStep2Binding) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (ru.dorneza.android.apps.mobileemployees.common.ui.widgets.FixedTextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (ru.dorneza.android.apps.mobileemployees.common.ui.widgets.FixedTextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutLoginWithPhoneStep1Binding) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        // Removes the lookup tags from the two tag-found views once mapping is done.
        this.credentialsBlockLayout.setTag(null);
        this.enterWithPhoneNumber.setTag(null);
        // Ties each child to this binding so a rebind here runs the child too and its change
        // notices reach onFieldChange.
        setContainedBinding(this.codeInputBlock);
        setContainedBinding(this.phoneInputBlock);
        // Stores this binding on the root view, which lets a later bind(view) find it instead of
        // mapping again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 2, the whole-layout bit; the children are marked separately
                // through their own invalidateAll calls.
                mDirtyFlags = 0x4L;
        }
        phoneInputBlock.invalidateAll();
        codeInputBlock.invalidateAll();
        // Schedules executeBindings for the next frame rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this object's flags are set or if either child still has
            // pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (phoneInputBlock.hasPendingBindings()) {
            return true;
        }
        if (codeInputBlock.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so nothing is stored for any id.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner so both children observe lifecycle-aware data with the same owner as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        phoneInputBlock.setLifecycleOwner(lifecycleOwner);
        codeInputBlock.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is phoneInputBlock and 1 is codeInputBlock, matching flag bits 0x1 and
        // 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangePhoneInputBlock((ru.dorneza.android.apps.mobileemployees.databinding.LayoutLoginWithPhoneStep1Binding) object, fieldId);
            case 1 :
                return onChangeCodeInputBlock((ru.dorneza.android.apps.mobileemployees.databinding.LayoutLoginWithPhoneStep2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePhoneInputBlock(ru.dorneza.android.apps.mobileemployees.databinding.LayoutLoginWithPhoneStep1Binding PhoneInputBlock, int fieldId) {
        // Only a whole-binding change sets the bit and returns true; any other field id leaves the
        // flags untouched and reports no change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCodeInputBlock(ru.dorneza.android.apps.mobileemployees.databinding.LayoutLoginWithPhoneStep2Binding CodeInputBlock, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change reported during their
            // execution sets a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        // Phone step runs first, then the code step.
        executeBindingsOn(phoneInputBlock);
        executeBindingsOn(codeInputBlock);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): phoneInputBlock
        flag 1 (0x2L): codeInputBlock
        flag 2 (0x4L): null
    flag mapping end*/
}
