/*
 * Wires the task pager binding to its view tree and to the nested empty-list binding. mapBindings
 * fills a 4-slot array: the root FrameLayout, the included binding, the overlay and the pager. The
 * included binding is registered as a contained child. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each carry the call on to that child, so parent and child
 * refresh together. Bit 0x2 means a full refresh, which writes the empty-list title and hint
 * strings. Bit 0x1 records a change reported by the child.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import ru.dorneza.android.apps.mobileemployees.R;

public class FragmentTaskPagerBindingImpl extends FragmentTaskPagerBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The array size 4 matches the slot count. setIncludes(0, …) says the include sits
        // directly inside the slot-0 root and its binding goes into slot 1.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[]{"layout_empty_list_message"},
                new int[]{1},
                new int[]{R.layout.layout_empty_list_message});
        // Slot numbers 2 and 3 follow the include's slot 1, so every slot from 0 to 3 has one
        // owner.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.waitingOverlay, 2);
        sViewsWithIds.put(R.id.taskViewPager, 3);
    }

    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentTaskPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentTaskPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: slot 0 of the field list, which onFieldChange maps to
        // emptyListLabel.
        super(bindingComponent, root, 1
                , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutEmptyListMessageBinding) bindings[1]
                , (androidx.viewpager2.widget.ViewPager2) bindings[3]
                , (ru.dorneza.android.apps.mobileemployees.common.ui.widgets.WaitingOverlay) bindings[2]
        );
        // Makes the included binding a child of this one, so its rebinding runs as part of this
        // binding's pass.
        setContainedBinding(this.emptyListLabel);
        // The root FrameLayout has no public field, so it is kept privately.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-refresh bit, which is the one executeBindings tests before
            // writing the strings.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so its title and hint are rebound after this pass sets
        // them.
        emptyListLabel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending here, because executeBindings runs the child's pass.
        if (emptyListLabel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding follows the same lifecycle as this one.
        emptyListLabel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the included binding; other ids fall through to false and
                // request nothing.
                return onChangeEmptyListLabel((ru.dorneza.android.apps.mobileemployees.databinding.LayoutEmptyListMessageBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEmptyListLabel(LayoutEmptyListMessageBinding EmptyListLabel, int fieldId) {
        switch (fieldId) {
            // any property of the included binding changed
            case 0: {
                synchronized (this) {
                    // Records the child's change and returns true so a rebind is scheduled.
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
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change arriving during the
            // pass sets a new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation rewrites the strings. If dirtyFlags is just 0x1, after a child
        // change, 0x1 & 0x2 is 0, so the resources are not read again.
        if ((dirtyFlags & 0x2L) != 0) {

            this.emptyListLabel.setTitle(getRoot().getResources().getString(R.string.fragment_task_pager_title_empty));
            this.emptyListLabel.setHint(getRoot().getResources().getString(R.string.fragment_task_pager_hint_empty));
        }
        // Runs on every pass, whatever the flags, so the child applies the title and hint set
        // above.
        executeBindingsOn(emptyListLabel);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
