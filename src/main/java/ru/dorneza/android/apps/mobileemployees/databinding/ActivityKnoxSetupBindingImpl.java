/*
 * Fills ActivityKnoxSetupBinding from an inflated activity_knox_setup tree. mapBindings walks the
 * tree once into a ten-slot array, with the root in slot 0 and the nine ids in the slots set
 * below; the private constructor then hands those slots to the parent in its parameter order. A
 * single dirty bit, guarded by this object's lock, records whether a rebind pass is still due.
 * With no variables and no observed fields, that pass only clears the bit.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dorneza.android.apps.mobileemployees.R;

public class ActivityKnoxSetupBindingImpl extends ActivityKnoxSetupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-to-slot table read by mapBindings; for example the button id maps to 8, so
        // bindings[8] becomes the button field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.details, 3);
        sViewsWithIds.put(R.id.admin_sub_title, 4);
        sViewsWithIds.put(R.id.admin_sub_description, 5);
        sViewsWithIds.put(R.id.license_sub_titile, 6);
        sViewsWithIds.put(R.id.license_sub_description, 7);
        sViewsWithIds.put(R.id.button, 8);
        sViewsWithIds.put(R.id.waitingOverlay, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables

    public ActivityKnoxSetupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityKnoxSetupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders slots to the parent's alphabetical parameters: adminSubDescription takes
        // bindings[5] while title takes bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (ru.dorneza.android.apps.mobileemployees.common.ui.widgets.WaitingOverlay) bindings[9]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to that view for
        // later lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set: it marks the binding dirty and schedules a pass, so
        // hasPendingBindings stays true until executeBindings clears the bit.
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
        // No variables exist in this layout, so any variable id returns false.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags to zero under the same lock as invalidateAll keeps a concurrent
            // invalidation from being lost; no view is updated afterwards because the layout binds
            // no expressions.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
