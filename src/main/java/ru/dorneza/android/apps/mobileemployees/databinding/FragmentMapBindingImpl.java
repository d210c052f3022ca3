/*
 * Binds the map screen layout. The constructor lets mapBindings fill a seven-slot array from the
 * inflated tree, hands the typed views and the included map-object binding to FragmentMapBinding,
 * and then invalidates everything so a first pass is scheduled. All shared state is mDirtyFlags,
 * read and written only while synchronized on this. invalidateAll and onChangeMapObject set bits,
 * hasPendingBindings reads them, and executeBindings clears them before running the included
 * layout's bindings.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dorneza.android.apps.mobileemployees.R;

public class FragmentMapBindingImpl extends FragmentMapBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 is the included layout, and 2 to 6 are the id-mapped
        // views. The 0 passed to setIncludes places the include directly under the root view.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_map_object"},
            new int[] {1},
            new int[] {R.layout.layout_map_object});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 2);
        sViewsWithIds.put(R.id.zoomButtonsLay, 3);
        sViewsWithIds.put(R.id.zoomInButton, 4);
        sViewsWithIds.put(R.id.zoomOutButton, 5);
        sViewsWithIds.put(R.id.myLocationButton, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables

    public FragmentMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array from these two tables, so each slot index set above must
        // match a cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutMapObjectBinding) bindings[1]
            , (org.osmdroid.views.MapView) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            );
        // Marks mapObject as contained in this binding, so a rebind it requests is passed up to
        // this binding's pass.
        setContainedBinding(this.mapObject);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending mapObject bit is dropped here. That is
                // harmless because the included binding is invalidated on the next line.
                mDirtyFlags = 0x2L;
        }
        mapObject.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mapObject.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mapObject.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMapObject((ru.dorneza.android.apps.mobileemployees.databinding.LayoutMapObjectBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMapObject(ru.dorneza.android.apps.mobileemployees.databinding.LayoutMapObjectBinding MapObject, int fieldId) {
        // Only a whole-object change sets flag 0 and reports true. Any other field id returns
        // false and leaves the flags alone.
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
            // The flags are copied and zeroed under the lock, so a change that lands during the
            // pass sets a fresh bit and is picked up by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(mapObject);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mapObject
        flag 1 (0x2L): null
    flag mapping end*/
}
