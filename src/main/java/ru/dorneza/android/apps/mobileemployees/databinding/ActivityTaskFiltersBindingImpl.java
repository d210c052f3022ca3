/*
 * Concrete binding for the task filter screen: it locates the layout's views and nine included
 * bindings, sets the filter rows' titles and icons, and forwards invalidation, lifecycle and
 * pending-binding checks to every included binding. Its state is mDirtyFlags, a bit mask guarded
 * by synchronizing on the instance. Bits 0x1 through 0x100 each mark one included binding as
 * changed, and 0x200 marks a full rebind. invalidateAll sets the full-rebind bit and requests a
 * rebind. executeBindings then snapshots and clears the mask, applies the fixed texts only when
 * 0x200 was set, and runs each child's pending bindings.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import ru.dorneza.android.apps.mobileemployees.R;

public class ActivityTaskFiltersBindingImpl extends ActivityTaskFiltersBinding {

    /**
     * Describes the nine layouts included inside the view at slot 1 of the 17-slot bindings array,
     * together with the slot each included binding occupies.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;

    /**
     * Maps view ids to slots in the bindings array so mapBindings stores each found view at a
     * fixed index, which the constructor then casts.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 17 slots: 0 is the root, 1 the LinearLayout holding the includes, 2 the app bar, 3 to 11
        // the included bindings and 12 to 16 the date controls.
        sIncludes = new IncludedLayouts(17);
        // The three arrays run in parallel: slots 3 to 8 are filter-item rows, 9 and 10 are
        // title-and-control rows, and 11 is the marker selector. Slot order decides which field
        // each binding lands in; for example, slot 3 becomes newLayout and slot 4 acceptedLayout.
        sIncludes.setIncludes(1,
                new String[]{"layout_filter_item", "layout_filter_item",
                        "layout_filter_item", "layout_filter_item", "layout_filter_item", "layout_filter_item",
                        "layout_filter_item_title_control_only", "layout_filter_item_title_control_only",
                        "layout_filter_select_markers"},
                new int[]{3, 4, 5,
                        6, 7, 8,
                        9, 10, 11},
                new int[]{R.layout.layout_filter_item, R.layout.layout_filter_item, R.layout.layout_filter_item,
                        R.layout.layout_filter_item, R.layout.layout_filter_item, R.layout.layout_filter_item,
                        R.layout.layout_filter_item_title_control_only, R.layout.layout_filter_item_title_control_only,
                        R.layout.layout_filter_select_markers});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbarlayout, 2);
        sViewsWithIds.put(R.id.radioGroupByDate, 12);
        sViewsWithIds.put(R.id.radioAllTime, 13);
        sViewsWithIds.put(R.id.radioToday, 14);
        sViewsWithIds.put(R.id.radioPeriod, 15);
        sViewsWithIds.put(R.id.periodSubtitle, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Starts as -1 so every bit is set until the constructor's invalidateAll replaces the mask
     * with 0x200.
     */
    private long mDirtyFlags = -1L;

    public ActivityTaskFiltersBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings walks the root's hierarchy and returns the 17-entry array that the private
        // constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivityTaskFiltersBindingImpl(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Passes 9 as the local field count, one per included binding, matching the local field
        // ids 0 to 8 handled in onFieldChange.
        super(bindingComponent, root, 9
                , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) bindings[4]
                , (android.view.View) bindings[2]
                , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) bindings[7]
                , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) bindings[6]
                , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) bindings[5]
                , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[13]
                , (android.widget.RadioGroup) bindings[12]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[15]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[14]
                , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemTitleControlOnlyBinding) bindings[10]
                , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) bindings[8]
                , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterSelectMarkersBinding) bindings[11]
                , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemTitleControlOnlyBinding) bindings[9]
        );
        // Marks each included binding as contained by this one, so a rebind the child requests is
        // scheduled through this parent rather than on its own.
        setContainedBinding(this.acceptedLayout);
        setContainedBinding(this.completedLayout);
        setContainedBinding(this.enrouteLayout);
        setContainedBinding(this.inprogressLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that marked this view now that the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.newLayout);
        setContainedBinding(this.readLayout);
        setContainedBinding(this.rejectedLayout);
        setContainedBinding(this.selectMarkers);
        setContainedBinding(this.updatedLayout);
        // Tags the root with this binding so a later bind call on the same view can find it.
        // invalidateAll then schedules the first pass, which fills in titles and icons.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the mask with 0x200, which drops any per-child bits;
     * executeBindings reruns every child regardless, so nothing is lost. Each child is invalidated
     * as well, so its own bindings are redone on that pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        newLayout.invalidateAll();
        acceptedLayout.invalidateAll();
        inprogressLayout.invalidateAll();
        enrouteLayout.invalidateAll();
        completedLayout.invalidateAll();
        rejectedLayout.invalidateAll();
        updatedLayout.invalidateAll();
        readLayout.invalidateAll();
        selectMarkers.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true if this binding's own mask is non-zero or if any included binding has work
     * pending. The children are checked in a fixed order and the check stops at the first hit.
     * Only the read of the own mask is done under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
        if (updatedLayout.hasPendingBindings()) {
            return true;
        }
        if (readLayout.hasPendingBindings()) {
            return true;
        }
        if (selectMarkers.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Passes the same owner down to each included binding, so the rows observe with the same
     * lifecycle as the screen.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        newLayout.setLifecycleOwner(lifecycleOwner);
        acceptedLayout.setLifecycleOwner(lifecycleOwner);
        inprogressLayout.setLifecycleOwner(lifecycleOwner);
        enrouteLayout.setLifecycleOwner(lifecycleOwner);
        completedLayout.setLifecycleOwner(lifecycleOwner);
        rejectedLayout.setLifecycleOwner(lifecycleOwner);
        updatedLayout.setLifecycleOwner(lifecycleOwner);
        readLayout.setLifecycleOwner(lifecycleOwner);
        selectMarkers.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches by local field id to the handler for one included binding; the ids follow the bit
     * order. For example, id 0 is completedLayout and sets 0x1, while id 8 is acceptedLayout and
     * sets 0x100. An unknown id returns false, meaning no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCompletedLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) object, fieldId);
            case 1:
                return onChangeEnrouteLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) object, fieldId);
            case 2:
                return onChangeInprogressLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) object, fieldId);
            case 3:
                return onChangeReadLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemTitleControlOnlyBinding) object, fieldId);
            case 4:
                return onChangeNewLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) object, fieldId);
            case 5:
                return onChangeUpdatedLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemTitleControlOnlyBinding) object, fieldId);
            case 6:
                return onChangeSelectMarkers((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterSelectMarkersBinding) object, fieldId);
            case 7:
                return onChangeRejectedLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) object, fieldId);
            case 8:
                return onChangeAcceptedLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) object, fieldId);
        }
        return false;
    }

    // Field id 0 means the whole included binding changed.
    private boolean onChangeCompletedLayout(
            ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding CompletedLayout,
            int fieldId) {
        // Any other field id is ignored and returns false, leaving the mask as it was; returning
        // true tells the caller a rebind is wanted.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern as the completed handler, using bit 0x2 for the en-route row.
     */
    private boolean onChangeEnrouteLayout(
            ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding EnrouteLayout,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInprogressLayout(
            ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding InprogressLayout,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReadLayout(
            ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemTitleControlOnlyBinding ReadLayout,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNewLayout(
            ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding NewLayout,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUpdatedLayout(
            ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemTitleControlOnlyBinding UpdatedLayout,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelectMarkers(
            ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterSelectMarkersBinding SelectMarkers,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRejectedLayout(
            ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding RejectedLayout,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 is the highest child bit. Every child bit must stay distinct from 0x200, which
     * marks a full rebind in invalidateAll and executeBindings.
     */
    private boolean onChangeAcceptedLayout(
            ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding AcceptedLayout,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the mask under the lock, so a change that arrives during this pass sets
     * fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Titles and icons depend on no variable, so they are set only on a full rebind. After
        // invalidateAll the mask is 0x200 and this block runs. A child change alone, such as 0x1
        // from completedLayout, gives 0x1 & 0x200 == 0, so it skips the block and only reruns the
        // children below.
        if ((dirtyFlags & 0x200L) != 0) {
            this.acceptedLayout.setTitle(getRoot().getResources().getString(R.string.activity_filter_item_task_accepted));
            this.acceptedLayout.setIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_accepted));
            this.completedLayout.setTitle(getRoot().getResources().getString(R.string.activity_filter_item_task_finished));
            this.completedLayout.setIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_done));
            this.enrouteLayout.setTitle(getRoot().getResources().getString(R.string.activity_filter_item_task_enroute));
            this.enrouteLayout.setIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_enroute));
            this.inprogressLayout.setTitle(getRoot().getResources().getString(R.string.activity_filter_item_task_inprogress));
            this.inprogressLayout.setIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_in_work));
            this.newLayout.setTitle(getRoot().getResources().getString(R.string.activity_filter_item_task_new));
            this.newLayout.setIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_new));
            // readLayout and updatedLayout receive a title here but no icon, and selectMarkers
            // receives neither.
            this.readLayout.setTitle(getRoot().getResources().getString(R.string.activity_filter_item_task_read));
            this.rejectedLayout.setTitle(getRoot().getResources().getString(R.string.activity_filter_item_task_rejected));
            this.rejectedLayout.setIcon(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_rejected));
            this.updatedLayout.setTitle(getRoot().getResources().getString(R.string.activity_filter_item_task_updated));
        }
        // Each included binding runs its own pending work whether or not any of this binding's
        // bits were set.
        executeBindingsOn(newLayout);
        executeBindingsOn(acceptedLayout);
        executeBindingsOn(inprogressLayout);
        executeBindingsOn(enrouteLayout);
        executeBindingsOn(completedLayout);
        executeBindingsOn(rejectedLayout);
        executeBindingsOn(updatedLayout);
        executeBindingsOn(readLayout);
        executeBindingsOn(selectMarkers);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
