/*
 * Builds the map filters dialog from nine included filter-row bindings and fills in their fixed
 * titles and icons. The constructor maps an eleven-slot array: the root scroll view, an inner
 * LinearLayout, then the nine includes at slots 2 to 10. It hands the rows to the base class and
 * registers each one as a contained binding. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each fan out to all nine rows. One 64-bit dirty mask ties these together:
 * bits 0x1 to 0x100 record a change reported by a single row, and bit 0x200 records a full
 * invalidation, the only state in which titles and icons are set again.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import ru.dorneza.android.apps.mobileemployees.BR;
import ru.dorneza.android.apps.mobileemployees.R;

public class DialogMapFiltersBindingImpl extends DialogMapFiltersBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots in all; setIncludes below describes what slot 1, the inner LinearLayout,
        // contains.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The three parallel arrays pair each include's layout name with its slot in the bindings
        // array and its layout resource. For example, slot 3 gets layout_filter_item_with_tint,
        // and slots 5 through 10 all get layout_filter_item; the arrays must stay the same length
        // and order.
        sIncludes.setIncludes(1, 
            new String[] {"layout_filter_item_title_text_only", "layout_filter_item_with_tint", "layout_filter_item_title_control_only", "layout_filter_item", "layout_filter_item", "layout_filter_item", "layout_filter_item", "layout_filter_item", "layout_filter_item"},
            new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10},
            new int[] {R.layout.layout_filter_item_title_text_only, R.layout.layout_filter_item_with_tint, R.layout.layout_filter_item_title_control_only, R.layout.layout_filter_item, R.layout.layout_filter_item, R.layout.layout_filter_item, R.layout.layout_filter_item, R.layout.layout_filter_item, R.layout.layout_filter_item});
        // No view is looked up by id; every view reached here is an include or a tagged bound
        // view.
        sViewsWithIds = null;
    }
    /**
     * All bits set at first, so the binding is pending until the first executeBindings, even
     * before the constructor's invalidateAll narrows the mask to 0x200.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * mapBindings walks the inflated tree once, filling the eleven slots and inflating each
     * include into its own child binding before the private constructor runs.
     */
    public DialogMapFiltersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogMapFiltersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine is the number of observed local fields, one per row. The slot casts reorder the
        // rows to the base-class parameter order; for example, acceptedLayout is slot 6 and
        // rejectedLayout is slot 10.
        super(bindingComponent, root, 9
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) bindings[6]
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) bindings[9]
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) bindings[8]
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) bindings[7]
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemWithTintBinding) bindings[3]
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemTitleTextOnlyBinding) bindings[2]
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemTitleControlOnlyBinding) bindings[4]
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) bindings[5]
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) bindings[10]
            );
        // Making each row a contained binding routes its own rebind requests through this parent,
        // so rows update inside this binding's executeBindings pass.
        setContainedBinding(this.acceptedLayout);
        setContainedBinding(this.completedLayout);
        setContainedBinding(this.enrouteLayout);
        setContainedBinding(this.inprogressLayout);
        setContainedBinding(this.mapObjectLayout);
        setContainedBinding(this.mapObjectLayoutTitle);
        setContainedBinding(this.mapTasksLayout);
        // The root and the inner layout only have their mapping tags cleared; they carry no bound
        // values of their own.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.newLayout);
        setContainedBinding(this.rejectedLayout);
        // Stores this binding on the root view so bind() on that view returns it; this must come
        // before invalidateAll schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the mask: any pending per-row bits are dropped, because
                // the full pass rebinds everything anyway.
                mDirtyFlags = 0x200L;
        }
        // Each row is invalidated too, so its own variables are rebound when executeBindingsOn
        // reaches it.
        mapObjectLayoutTitle.invalidateAll();
        mapObjectLayout.invalidateAll();
        mapTasksLayout.invalidateAll();
        newLayout.invalidateAll();
        acceptedLayout.invalidateAll();
        inprogressLayout.invalidateAll();
        enrouteLayout.invalidateAll();
        completedLayout.invalidateAll();
        rejectedLayout.invalidateAll();
        // Schedules one executeBindings for the whole tree instead of one per row.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any row with pending work makes the whole dialog pending; the rows are checked in the
        // order they are bound, and the first true ends the scan.
        if (mapObjectLayoutTitle.hasPendingBindings()) {
            return true;
        }
        if (mapObjectLayout.hasPendingBindings()) {
            return true;
        }
        if (mapTasksLayout.hasPendingBindings()) {
            return true;
        }
        if (newLayout.hasPendingBindings()) {
            return true;
        }
        if (acceptedLayout.hasPendingBindings()) {
            return true;
        }
        if (inprogressLayout.hasPendingBindings()) {
            return true;
        }
        if (enrouteLayout.hasPendingBindings()) {
            return true;
        }
        if (completedLayout.hasPendingBindings()) {
            return true;
        }
        if (rejectedLayout.hasPendingBindings()) {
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
        // The owner is passed to every row as well, so LiveData bound inside a row follows the
        // same lifecycle as the dialog.
        super.setLifecycleOwner(lifecycleOwner);
        mapObjectLayoutTitle.setLifecycleOwner(lifecycleOwner);
        mapObjectLayout.setLifecycleOwner(lifecycleOwner);
        mapTasksLayout.setLifecycleOwner(lifecycleOwner);
        newLayout.setLifecycleOwner(lifecycleOwner);
        acceptedLayout.setLifecycleOwner(lifecycleOwner);
        inprogressLayout.setLifecycleOwner(lifecycleOwner);
        enrouteLayout.setLifecycleOwner(lifecycleOwner);
        completedLayout.setLifecycleOwner(lifecycleOwner);
        rejectedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the row's index among the nine observed fields, not its array slot:
        // completed is field 0 but slot 9, and accepted is field 8 but slot 6.
        switch (localFieldId) {
            case 0 :
                return onChangeCompletedLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) object, fieldId);
            case 1 :
                return onChangeEnrouteLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) object, fieldId);
            case 2 :
                return onChangeInprogressLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) object, fieldId);
            case 3 :
                return onChangeNewLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) object, fieldId);
            case 4 :
                return onChangeMapObjectLayoutTitle((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemTitleTextOnlyBinding) object, fieldId);
            case 5 :
                return onChangeMapObjectLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemWithTintBinding) object, fieldId);
            case 6 :
                return onChangeMapTasksLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemTitleControlOnlyBinding) object, fieldId);
            case 7 :
                return onChangeRejectedLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) object, fieldId);
            case 8 :
                return onChangeAcceptedLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) object, fieldId);
        }
        // An unknown field id reports no change, so no rebind is requested.
        return false;
    }
    /**
     * A row reports BR._all when it changes as a whole. That ORs in its bit, here 0x1, and returns
     * true, which makes the base class request a rebind; any other field id is ignored and returns
     * false.
     */
    private boolean onChangeCompletedLayout(ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern with bit 0x2. Each row owns one distinct bit from 0x1 to 0x100, all below the
     * 0x200 full-invalidation bit, so the bits never overlap.
     */
    private boolean onChangeEnrouteLayout(ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeInprogressLayout(ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeNewLayout(ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMapObjectLayoutTitle(ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemTitleTextOnlyBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMapObjectLayout(ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemWithTintBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMapTasksLayout(ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemTitleControlOnlyBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRejectedLayout(ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Accepted is local field 8 and takes the highest row bit, 0x100; a tenth row would need the
     * next bit, which is already used for full invalidation.
     */
    private boolean onChangeAcceptedLayout(ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a change reported while binding sets a
        // fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // fixed titles and icons are bound only after a full invalidation
        if ((dirtyFlags & 0x200L) != 0) {
            // Strings come from the root's resources and icons come from AppCompatResources with
            // the root's context, so the dialog's theme applies. For example, a change reported by
            // the enroute row alone leaves the mask at 0x2; 0x2 & 0x200 is 0, so none of these
            // setters run.
            this.acceptedLayout.setTitle(getRoot().getResources().getString(R.string.activity_filter_item_task_accepted));
            this.acceptedLayout.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_accepted));
            this.completedLayout.setTitle(getRoot().getResources().getString(R.string.activity_filter_item_task_finished));
            this.completedLayout.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_done));
            this.enrouteLayout.setTitle(getRoot().getResources().getString(R.string.activity_filter_item_task_enroute));
            this.enrouteLayout.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_enroute));
            this.inprogressLayout.setTitle(getRoot().getResources().getString(R.string.activity_filter_item_task_inprogress));
            this.inprogressLayout.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_in_work));
            this.mapObjectLayout.setTitle(getRoot().getResources().getString(R.string.activity_filter_item_map_objects));
            this.mapObjectLayout.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_address));
            // The two title rows get a title only; they have no icon variable set here.
            this.mapObjectLayoutTitle.setTitle(getRoot().getResources().getString(R.string.activity_filter_item_map_all_objects));
            this.mapTasksLayout.setTitle(getRoot().getResources().getString(R.string.activity_filter_item_task_all_tasks));
            this.newLayout.setTitle(getRoot().getResources().getString(R.string.activity_filter_item_task_new));
            this.newLayout.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_new));
            this.rejectedLayout.setTitle(getRoot().getResources().getString(R.string.activity_filter_item_task_rejected));
            this.rejectedLayout.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_rejected));
        }
        // Every row is executed on every pass, whichever bits were set. executeBindingsOn makes
        // each child apply its pending changes now, within this pass, rather than on its own
        // schedule.
        executeBindingsOn(mapObjectLayoutTitle);
        executeBindingsOn(mapObjectLayout);
        executeBindingsOn(mapTasksLayout);
        executeBindingsOn(newLayout);
        executeBindingsOn(acceptedLayout);
        executeBindingsOn(inprogressLayout);
        executeBindingsOn(enrouteLayout);
        executeBindingsOn(completedLayout);
        executeBindingsOn(rejectedLayout);
    }
}
