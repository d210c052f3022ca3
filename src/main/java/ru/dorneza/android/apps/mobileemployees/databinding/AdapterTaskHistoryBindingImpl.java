/*
 * Binds one task-history list row to a TaskHistoryAdapterItemViewModel: the row's text views,
 * icons, progress bar and listeners are all filled from the view model's getters. setViewModel and
 * invalidateAll only set bits in mDirtyFlags under a lock and request a rebind. executeBindings
 * later takes and clears those bits, reads every value from the view model once, then writes them
 * all to the views in one pass. The two nested listener classes are cached per binding and
 * re-pointed at the current view model on each bind, so clicks reach whichever item the row shows
 * now.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public class AdapterTaskHistoryBindingImpl extends AdapterTaskHistoryBinding {

    /**
     * No other layout is included into this row, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the headerLayout id to slot 9, so mapBindings finds that view by id; slot 9 is the
     * RelativeLayout handed to the superclass constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.headerLayout, 9);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The sync-error image is kept only in this class; executeBindings drives its visibility from
     * syncErrorVisibility.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    // variables
    @Nullable
    private OnLongClickListenerImpl mViewModelOnLongClickAndroidViewViewOnLongClickListener;
    /**
     * This field and the long-click one above each hold one listener, created on the first bind
     * with a non-null view model and re-pointed by setValue on later binds instead of being
     * reallocated.
     */
    @Nullable
    private OnClickListenerImpl mViewModelOnCommentEditClickAndroidViewViewOnClickListener;

    // General
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the row's view tree and fills a 10-slot array, one slot per tracked view,
     * indexed 0 to 9.
     */
    public AdapterTaskHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Slots go to the superclass in its parameter order: 1 changedby, 7 comment, 4 date, 8
     * editCommentIcon, 9 headerLayout, 6 status, 3 syncWaitProgress, 5 time; slots 0 and 2 stay in
     * this class.
     */
    private AdapterTaskHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (android.widget.RelativeLayout) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (android.widget.ProgressBar) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        );
        // Clears the tags mapBindings used to locate each view.
        this.changedby.setTag(null);
        this.comment.setTag(null);
        this.date.setTag(null);
        this.editCommentIcon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.status.setTag(null);
        this.syncWaitProgress.setTag(null);
        this.time.setTag(null);
        // Stores this binding on the root view, so it can be looked up again from that view.
        setRootTag(root);

        // Marks everything stale, so the first executeBindings writes every view even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 2 means all values are stale, and the 0x3 mask in
            // executeBindings covers it.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, that is until executeBindings has taken and cleared the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 15, the id setViewModel notifies, is accepted; any other id returns false so the
        // caller knows this layout has no such variable.
        if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.viewmodels.TaskHistoryAdapterItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.viewmodels.TaskHistoryAdapterItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 marks the view model as changed; right after construction the flags are 2, so
            // this makes 3, and the next executeBindings resets them to 0.
            mDirtyFlags |= 1;
        }
        // Observers of id 15 are told first, then a rebind is scheduled to push the new values
        // into the views.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero observed local fields, so no field change ever triggers a
        // rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step; a setViewModel arriving while views are
        // written sets its bit again and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used when the view model is null: texts and drawable become null,
        // listeners null, and every visibility 0, which is View.VISIBLE, so the row shows empty
        // but visible views.
        int viewModelSyncErrorVisibility = 0;
        java.lang.String viewModelTime = null;
        int viewModelEditCommentIconVisibility = 0;
        int viewModelStatusVisibility = 0;
        int viewModelSyncVisibility = 0;
        java.lang.String viewModelComment = null;
        java.lang.String viewModelDate = null;
        java.lang.String viewModelStatusName = null;
        int viewModelCommentVisibility = 0;
        java.lang.String viewModelChangedBy = null;
        ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.viewmodels.TaskHistoryAdapterItemViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelStatusDrawable = null;
        OnLongClickListenerImpl viewModelOnLongClickAndroidViewViewOnLongClickListener = null;
        android.view.View.OnClickListener viewModelOnCommentEditClickAndroidViewViewOnClickListener = null;

        // Either bit, a new view model (1) or a full invalidate (2), requires reading all values
        // again.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model nothing is read and the defaults above stand.
                if (viewModel != null) {
                    // read viewModel.syncErrorVisibility
                    viewModelSyncErrorVisibility = viewModel.getSyncErrorVisibility();
                    // read viewModel.time
                    viewModelTime = viewModel.getTime();
                    // read viewModel.statusDrawable
                    viewModelStatusDrawable = viewModel.getStatusDrawable();
                    // read viewModel::onLongClick
                    viewModelOnLongClickAndroidViewViewOnLongClickListener = (((mViewModelOnLongClickAndroidViewViewOnLongClickListener == null) ? (mViewModelOnLongClickAndroidViewViewOnLongClickListener = new OnLongClickListenerImpl()) : mViewModelOnLongClickAndroidViewViewOnLongClickListener).setValue(viewModel));
                    // read viewModel.editCommentIconVisibility
                    viewModelEditCommentIconVisibility = viewModel.getEditCommentIconVisibility();
                    // read viewModel.statusVisibility
                    viewModelStatusVisibility = viewModel.getStatusVisibility();
                    // read viewModel.syncVisibility
                    viewModelSyncVisibility = viewModel.getSyncVisibility();
                    // read viewModel.commentVisibility
                    viewModelCommentVisibility = viewModel.getCommentVisibility();
                    // read viewModel.comment
                    viewModelComment = viewModel.getComment();
                    // read viewModel.date
                    viewModelDate = viewModel.getDate();
                    // read viewModel::onCommentEditClick
                    viewModelOnCommentEditClickAndroidViewViewOnClickListener = (((mViewModelOnCommentEditClickAndroidViewViewOnClickListener == null) ? (mViewModelOnCommentEditClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnCommentEditClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.statusName
                    viewModelStatusName = viewModel.getStatusName();
                    // read viewModel.changedBy
                    viewModelChangedBy = viewModel.getChangedBy();
                }
        }
        // Same mask as the read step; every view is written each time, not only the changed ones.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changedby, viewModelChangedBy);
            this.comment.setVisibility(viewModelCommentVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.comment, viewModelComment);
            // The long-click listener on the comment goes through the project's BindingAdapters
            // rather than through the view directly.
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setOnLongClickListener(this.comment, viewModelOnLongClickAndroidViewViewOnLongClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, viewModelDate);
            this.editCommentIcon.setVisibility(viewModelEditCommentIconVisibility);
            // A null listener, as with a null view model, removes any click handler from the edit
            // icon.
            this.editCommentIcon.setOnClickListener(viewModelOnCommentEditClickAndroidViewViewOnClickListener);
            this.mboundView2.setVisibility(viewModelSyncErrorVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, viewModelStatusName);
            // The status drawable is placed to the left of the status text.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.status, viewModelStatusDrawable);
            this.status.setVisibility(viewModelStatusVisibility);
            this.syncWaitProgress.setVisibility(viewModelSyncVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, viewModelTime);
        }
    }
    // Listener Stub Implementations
    public static class OnLongClickListenerImpl implements android.view.View.OnLongClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.viewmodels.TaskHistoryAdapterItemViewModel value;
        /**
         * Points the shared instance at the given view model and returns it, or returns null for a
         * null view model so that no listener gets installed.
         */
        public OnLongClickListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.viewmodels.TaskHistoryAdapterItemViewModel viewModel) {
            this.value = viewModel;
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View view) {
            // The view model's result decides whether the long click counts as consumed.
            return value.onLongClick(view);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.viewmodels.TaskHistoryAdapterItemViewModel value;
        public OnClickListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.viewmodels.TaskHistoryAdapterItemViewModel viewModel) {
            this.value = viewModel;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the edit-icon tap to the view model bound most recently.
            value.onCommentEditClick(view);
        }
    }
}
