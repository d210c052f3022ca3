/*
 * Fills the task history binding from the mapped view tree and keeps a dirty flag for it. The
 * public constructor asks mapBindings to collect the root and fourteen id-tagged views into a
 * 15-slot array. The private constructor then casts each slot into the base class fields. No
 * variables or observable fields are bound, so executeBindings only clears the flag. The flag
 * therefore only tracks whether a rebind is pending, set by invalidateAll and cleared by
 * executeBindings.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dorneza.android.apps.mobileemployees.R;

public class FragmentTaskHistoryBindingImpl extends FragmentTaskHistoryBinding {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots run from 1 to 14 because slot
        // 0 is reserved for the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
        sViewsWithIds.put(R.id.commentsRecyclerView, 3);
        sViewsWithIds.put(R.id.editCommentExplanationLay, 4);
        sViewsWithIds.put(R.id.editCommentCloseBtn, 5);
        sViewsWithIds.put(R.id.horizontal_delimiter, 6);
        sViewsWithIds.put(R.id.attachmentsRecyclerView, 7);
        sViewsWithIds.put(R.id.messageInputLayout, 8);
        sViewsWithIds.put(R.id.attachButton, 9);
        sViewsWithIds.put(R.id.comment, 10);
        sViewsWithIds.put(R.id.sendButton, 11);
        sViewsWithIds.put(R.id.bottomBarHorizontalDelimiter, 12);
        sViewsWithIds.put(R.id.textTemplatesList, 13);
        sViewsWithIds.put(R.id.waitingOverlay, 14);
    }

    public FragmentTaskHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 equals one root slot plus the fourteen id entries; a smaller count would leave higher
        // slots out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentTaskHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, so onFieldChange is never given a field to react to.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[9]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.view.View) bindings[12]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.view.View) bindings[6]
                , (android.widget.RelativeLayout) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[11]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (ru.dorneza.android.apps.mobileemployees.common.ui.widgets.WaitingOverlay) bindings[14]
        );
        // mainLayout is the root from slot 0. Its tag is cleared so that setRootTag below can
        // store this binding on the root, where a later bind on the same view finds it.
        this.mainLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the first rebind never sees an unassigned view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because this binding has only one reason to refresh, a full
            // invalidation.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the same lock as the writers, so a flag set on another thread is not
            // missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass here; it makes hasPendingBindings report false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
