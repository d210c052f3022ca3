/*
 * Binds the tasks filter dialog: a NestedScrollView root, a LinearLayout with six included filter
 * items, and a RadioGroup with three buttons. The constructor maps twelve views, links each
 * include to this binding and sets the constant flag 0x40. executeBindings then gives each include
 * its title string and icon and runs the includes' own bindings. Change callbacks set bits 0x1 to
 * 0x20 in mDirtyFlags, guarded by synchronizing on this object. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each fan out to all six includes.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogTasksFiltersBindingImpl extends DialogTasksFiltersBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots. setIncludes(1, ...) says the LinearLayout at index 1 holds six
        // layout_filter_item includes at indices 2 to 7. The constructor's casts show their layout
        // order: new, accepted, inprogress, enroute, completed, rejected.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"layout_filter_item", "layout_filter_item", "layout_filter_item", "layout_filter_item", "layout_filter_item", "layout_filter_item"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {ru.dorneza.android.apps.mobileemployees.R.layout.layout_filter_item, ru.dorneza.android.apps.mobileemployees.R.layout.layout_filter_item, ru.dorneza.android.apps.mobileemployees.R.layout.layout_filter_item, ru.dorneza.android.apps.mobileemployees.R.layout.layout_filter_item, ru.dorneza.android.apps.mobileemployees.R.layout.layout_filter_item, ru.dorneza.android.apps.mobileemployees.R.layout.layout_filter_item});
        // The RadioGroup and its three buttons are found by id, at indices 8 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ru.dorneza.android.apps.mobileemployees.R.id.radioGroup, 8);
        sViewsWithIds.put(ru.dorneza.android.apps.mobileemployees.R.id.radioAll, 9);
        sViewsWithIds.put(ru.dorneza.android.apps.mobileemployees.R.id.radioUpdated, 10);
        sViewsWithIds.put(ru.dorneza.android.apps.mobileemployees.R.id.radioRead, 11);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;


    public DialogTasksFiltersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once, filling tagged views, id-mapped views and
        // include bindings into the twelve slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogTasksFiltersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not the index order:
        // acceptedLayout is bindings[3], newLayout bindings[2], radioAll bindings[9]. The 6 is the
        // local field count, one per include, matching onFieldChange's six cases.
        super(bindingComponent, root, 6
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) bindings[3]
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) bindings[6]
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) bindings[5]
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) bindings[4]
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[9]
            , (android.widget.RadioGroup) bindings[8]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[10]
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) bindings[7]
            );
        // Each include is linked to this binding, so a rebind it requests is forwarded to this
        // binding's requestRebind.
        setContainedBinding(this.acceptedLayout);
        setContainedBinding(this.completedLayout);
        setContainedBinding(this.enrouteLayout);
        setContainedBinding(this.inprogressLayout);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Mapping tags on the two container views are cleared once the views are found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.newLayout);
        setContainedBinding(this.rejectedLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 marks the constant titles and icons. Bits 0x1 to 0x20 stay clear until an
                // include reports a change.
                mDirtyFlags = 0x40L;
        }
        // Each include is invalidated too, so the whole dialog refreshes in one pass.
        newLayout.invalidateAll();
        acceptedLayout.invalidateAll();
        inprogressLayout.invalidateAll();
        enrouteLayout.invalidateAll();
        completedLayout.invalidateAll();
        rejectedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks the includes in a fixed order and returns at the first one with pending work.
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
        // Passes the owner to every include, so each observes with the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        newLayout.setLifecycleOwner(lifecycleOwner);
        acceptedLayout.setLifecycleOwner(lifecycleOwner);
        inprogressLayout.setLifecycleOwner(lifecycleOwner);
        enrouteLayout.setLifecycleOwner(lifecycleOwner);
        completedLayout.setLifecycleOwner(lifecycleOwner);
        rejectedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each local field id to its include: 0 completed, 1 enroute, 2 rejected, 3
        // inprogress, 4 new, 5 accepted. An unknown id returns false, so nothing is marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeCompletedLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) object, fieldId);
            case 1 :
                return onChangeEnrouteLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) object, fieldId);
            case 2 :
                return onChangeRejectedLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) object, fieldId);
            case 3 :
                return onChangeInprogressLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) object, fieldId);
            case 4 :
                return onChangeNewLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) object, fieldId);
            case 5 :
                return onChangeAcceptedLayout((ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCompletedLayout(ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding CompletedLayout, int fieldId) {
        // Only field id 0, which data binding uses for a change of the whole object, sets a flag.
        // Other ids return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnrouteLayout(ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding EnrouteLayout, int fieldId) {
        // Same pattern with flag 0x2. The handlers below use 0x4, 0x8, 0x10 and 0x20, one bit per
        // include.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRejectedLayout(ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding RejectedLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInprogressLayout(ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding InprogressLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewLayout(ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding NewLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAcceptedLayout(ru.dorneza.android.apps.mobileemployees.databinding.LayoutFilterItemBinding AcceptedLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving mid-pass is kept for the
            // next pass. Example: after construction the flags are 0x40, so all six titles and
            // icons are set. If later only enrouteLayout reports a change, the flags are 0x2, 0x2
            // & 0x40 is 0, the resources are not reloaded, and only the includes' own bindings
            // run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x40L) != 0) {
                        // Titles come from string resources. Icons come through
                        // AppCompatResources, which can also load vector drawables on older
                        // platform versions.
                        acceptedLayout.setTitle(getRoot().getResources().getString(ru.dorneza.android.apps.mobileemployees.R.string.activity_filter_item_task_accepted));
                        acceptedLayout.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), ru.dorneza.android.apps.mobileemployees.R.drawable.ic_accepted));
                        completedLayout.setTitle(getRoot().getResources().getString(ru.dorneza.android.apps.mobileemployees.R.string.activity_filter_item_task_finished));
                        completedLayout.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), ru.dorneza.android.apps.mobileemployees.R.drawable.ic_done));
                        enrouteLayout.setTitle(getRoot().getResources().getString(ru.dorneza.android.apps.mobileemployees.R.string.activity_filter_item_task_enroute));
                        enrouteLayout.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), ru.dorneza.android.apps.mobileemployees.R.drawable.ic_enroute));
                        inprogressLayout.setTitle(getRoot().getResources().getString(ru.dorneza.android.apps.mobileemployees.R.string.activity_filter_item_task_inprogress));
                        inprogressLayout.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), ru.dorneza.android.apps.mobileemployees.R.drawable.ic_in_work));
                        newLayout.setTitle(getRoot().getResources().getString(ru.dorneza.android.apps.mobileemployees.R.string.activity_filter_item_task_new));
                        newLayout.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), ru.dorneza.android.apps.mobileemployees.R.drawable.ic_new));
                        rejectedLayout.setTitle(getRoot().getResources().getString(ru.dorneza.android.apps.mobileemployees.R.string.activity_filter_item_task_rejected));
                        rejectedLayout.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), ru.dorneza.android.apps.mobileemployees.R.drawable.ic_rejected));
                }
        // Runs each include's pending bindings after its title and icon were set, so the new
        // values show in this same pass. The order matches invalidateAll.
        executeBindingsOn(newLayout);
        executeBindingsOn(acceptedLayout);
        executeBindingsOn(inprogressLayout);
        executeBindingsOn(enrouteLayout);
        executeBindingsOn(completedLayout);
        executeBindingsOn(rejectedLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): completedLayout
        flag 1 (0x2L): enrouteLayout
        flag 2 (0x4L): rejectedLayout
        flag 3 (0x8L): inprogressLayout
        flag 4 (0x10L): newLayout
        flag 5 (0x20L): acceptedLayout
        flag 6 (0x40L): null
    flag mapping end*/
}
