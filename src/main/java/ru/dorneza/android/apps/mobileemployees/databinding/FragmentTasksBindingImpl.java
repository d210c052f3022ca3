/*
 * Wires the task list binding to its 8-slot view array and applies the counter visibility and
 * empty-list text when bindings run. The dirty flags use three bits: 0x1 for a change reported by
 * the included binding, 0x2 for a new itemCounterVisibility value, and 0x4 for a full refresh.
 * executeBindings compares them against masks to decide which views to touch. For example, after
 * the constructor's invalidateAll the flags are 0x4: the empty-list strings are written and the
 * counter title is hidden, since the default value is false. A later
 * setItemCounterVisibility(true) sets only 0x2, so only the visibility is updated. Lifecycle
 * owner, invalidation and pending checks are passed on to the included binding.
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

public class FragmentTasksBindingImpl extends FragmentTasksBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the 8 slots. The include sits inside the slot-0 root and its binding occupies
        // slot 2.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(0,
                new String[]{"layout_empty_list_message"},
                new int[]{2},
                new int[]{R.layout.layout_empty_list_message});
        // Ids take slots 3 to 7. Slot 1, titleWithCounter, is in neither map, and the constructor
        // clears its tag, so mapBindings finds it by that tag rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageLastUpdate, 3);
        sViewsWithIds.put(R.id.titleLastUpdateDate, 4);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.horizontalProgressBar, 7);
    }

    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentTasksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, titleWithCounter, the include and five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentTasksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, index 0, which onFieldChange treats as emptyListLabel.
        super(bindingComponent, root, 1
                , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutEmptyListMessageBinding) bindings[2]
                , (android.widget.ProgressBar) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[6]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        setContainedBinding(this.emptyListLabel);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag used to locate this view during mapping; the same is done for the root
        // above.
        this.titleWithCounter.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-refresh bit is set. Because the 0x6 mask contains it, both the strings
            // and the counter visibility are applied on the next pass.
            mDirtyFlags = 0x4L;
        }
        // The child binding is invalidated so that it redraws alongside this one.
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
        // A pending child also counts as pending, since the child's pass runs from
        // executeBindings.
        if (emptyListLabel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any other id, so a caller can tell the variable was not accepted.
        boolean variableSet = true;
        // 9 is the binding id of itemCounterVisibility
        if (9 == variableId) {
            // The value must be a non-null Boolean: another type fails the cast and null fails on
            // unboxing.
            setItemCounterVisibility((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemCounterVisibility(boolean ItemCounterVisibility) {
        // The field is written before the dirty bit so that the next executeBindings reads the new
        // value.
        this.mItemCounterVisibility = ItemCounterVisibility;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that property 9 changed.
        notifyPropertyChanged(9);
        // Schedules the pass that actually changes the view's visibility.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding shares this lifecycle.
        emptyListLabel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field 0 is the included binding; any other id requests nothing.
                return onChangeEmptyListLabel((ru.dorneza.android.apps.mobileemployees.databinding.LayoutEmptyListMessageBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEmptyListLabel(LayoutEmptyListMessageBinding EmptyListLabel, int fieldId) {
        switch (fieldId) {
            // any property of the included binding changed
            case 0: {
                synchronized (this) {
                    // Marks the child's change and returns true so a rebind follows. With only 0x1
                    // set, neither the 0x4 nor the 0x6 branch runs, so just the child's pass
                    // executes.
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
            // The flags are snapshotted and cleared under the lock, so a setter running during the
            // pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the snapshot, so a value set before this pass began is the one applied.
        boolean itemCounterVisibility = mItemCounterVisibility;
        int titleWithCounterVisibility = 0;
        // Either a new counter value (0x2) or a full refresh (0x4) makes the visibility be
        // recomputed. For example, flags of 0x2 with the value true give View.VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {

                if (itemCounterVisibility) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read itemCounterVisibility ? View.VISIBLE : View.GONE
            titleWithCounterVisibility = (itemCounterVisibility) ? View.VISIBLE : View.GONE;
        }
        // The strings are written only on a full refresh. They come from resources, so they are
        // read again after every invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.emptyListLabel.setTitle(getRoot().getResources().getString(R.string.fragment_tasks_empty_first_time_title));
            this.emptyListLabel.setHint(getRoot().getResources().getString(R.string.fragment_tasks_empty_first_time_hint));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The same 0x6 mask as above guarantees that titleWithCounterVisibility was computed
            // in this pass, not left at its initial 0.
            this.titleWithCounter.setVisibility(titleWithCounterVisibility);
        }
        // Always runs the child's pass so that the title and hint set above reach its views.
        executeBindingsOn(emptyListLabel);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
