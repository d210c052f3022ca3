/*
 * Implements the task header binding by mapping the inflated views into a 17-slot array, holding a
 * dirty-flag word, and copying view-model values into the views whenever that word is non-zero.
 * Calls to setViewModel or invalidateAll set a flag under the object's lock and request a rebind.
 * executeBindings later takes a snapshot of the flags, clears them, reads every getter of the view
 * model, and applies the results to the views. Click and long-click handling goes through small
 * listener classes that are reused from one pass to the next, so a new view model only redirects
 * them.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel;

public class LayoutTaskHeaderBindingImpl extends LayoutTaskHeaderBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists the views that have an id but no bound expression, together with the slot in the
     * bindings array where mapBindings must place each one.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 16 comes after slots 0 to 15, which hold the views that have bound expressions.
        // That is why the constructor asks mapBindings for 17 slots.
        sViewsWithIds.put(R.id.lay_task_status_bar, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The four buttons have no public fields and are reached only here. executeBindings shows
     * their roles: slot 10 rejects, slot 11 accepts, slot 12 completes and slot 13 re-accepts.
     */
    @NonNull
    private final android.widget.Button mboundView10;
    @NonNull
    private final android.widget.Button mboundView11;
    @NonNull
    private final android.widget.Button mboundView12;
    @NonNull
    private final android.widget.Button mboundView13;
    // cached listeners
    private OnClickListenerImpl2 mViewModelOnClickAcceptButtonAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mViewModelOnClickCompleteButtonAndroidViewViewOnClickListener;
    private OnClickListenerImpl mViewModelOnClickEnrouteSwitchAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelOnClickInProgressSwitchAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnClickReAcceptButtonAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOnClickRejectButtonAndroidViewViewOnClickListener;
    private OnLongClickListenerImpl mViewModelOnLongClickAndroidViewViewOnLongClickListener;

    public LayoutTaskHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills slots 0 to 16: tagged views go to their
        // tag index, and the view with an id goes to slot 16 as listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private LayoutTaskHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument is 0 because no observable fields are tracked, which matches the
        // empty onFieldChange. Each cast must match the view type inflated at that slot, or
        // construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[14]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            );
        // Clears the tags that mapBindings used to find these views, so the tags are free for
        // other uses. layTaskStatusBar is not cleared because it was found by id and not by tag.
        this.deadlineDate.setTag(null);
        this.deadlineDatePrefix.setTag(null);
        this.enrouteSwitch.setTag(null);
        this.imagePriority.setTag(null);
        this.imageStatus.setTag(null);
        this.inprogressSwitch.setTag(null);
        this.marker.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.Button) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.Button) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.Button) bindings[13];
        this.mboundView13.setTag(null);
        this.startDate.setTag(null);
        this.startDatePrefix.setTag(null);
        this.title.setTag(null);
        this.vgroupStatusButtons.setTag(null);
        // Stores this binding on the root view so that a later bind call on the same view can
        // return the existing binding.
        setRootTag(root);
        // Ensures the first pass runs even if no view model is ever set; in that case the views
        // get the default empty values from executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the value instead of OR-ing it in, which drops a pending viewModel flag.
                // That loss is harmless because executeBindings treats both flags the same through
                // the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for a later frame instead of running it now, so several
        // changes in a row lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags. The field
            // starts with every bit set, and invalidateAll then replaces that with 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the id of the viewModel variable
        if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets flag 0 even when the same model is assigned again, so every assignment leads to
            // a full re-read of the getters.
            mDirtyFlags |= 0x1L;
        }
        // Informs observers of this binding that its viewModel property has changed, before the
        // views are actually refreshed.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because the binding watches no observable fields. Changes inside the
        // view model therefore never reach the views unless setViewModel or invalidateAll is
        // called again.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared inside one synchronized block. A setViewModel call made
        // during the pass then sets fresh bits and schedules another pass, and those bits are not
        // wiped out at the end of this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the view model is null: null text,
        // unchecked switches, visibility 0 (View.VISIBLE), color 0, width 0 and null listeners. A
        // null model therefore leaves every view visible and empty instead of keeping stale task
        // data.
        java.lang.String viewModelDeadlineDate = null;
        java.lang.String viewModelDeadlineDatePrefix = null;
        boolean viewModelEnrouteSwitchState = false;
        int viewModelPriorityDrawableVisibility = 0;
        boolean viewModelInprogressSwitchState = false;
        java.lang.String viewModelStartDatePrefix = null;
        android.view.View.OnClickListener viewModelOnClickEnrouteSwitchAndroidViewViewOnClickListener = null;
        int viewModelEnrouteSwitchVisibility = 0;
        int viewModelDeadlineDateTextColor = 0;
        java.lang.String viewModelPriorityName = null;
        android.view.View.OnClickListener viewModelOnClickInProgressSwitchAndroidViewViewOnClickListener = null;
        android.graphics.drawable.Drawable viewModelPriorityDrawable = null;
        // Read once into a local so that the whole pass works on one model, even if setViewModel
        // replaces the field in the middle of the pass.
        ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel viewModel = mViewModel;
        int viewModelRejectButtonVisibility = 0;
        int viewModelAcceptButtonVisibility = 0;
        android.view.View.OnClickListener viewModelOnClickReAcceptButtonAndroidViewViewOnClickListener = null;
        java.lang.String viewModelStatusName = null;
        java.lang.String viewModelStartDate = null;
        android.view.View.OnLongClickListener viewModelOnLongClickAndroidViewViewOnLongClickListener = null;
        java.lang.String viewModelTitle = null;
        android.view.View.OnClickListener viewModelOnClickRejectButtonAndroidViewViewOnClickListener = null;
        int viewModelInprogressSwitchVisibility = 0;
        android.view.View.OnClickListener viewModelOnClickAcceptButtonAndroidViewViewOnClickListener = null;
        int viewModelStatusButtonsVisibility = 0;
        android.graphics.drawable.Drawable viewModelStatusDrawable = null;
        android.view.View.OnClickListener viewModelOnClickCompleteButtonAndroidViewViewOnClickListener = null;
        int viewModelMarkerColor = 0;
        int viewModelMarkerWidth = 0;
        int viewModelReacceptButtonVisibility = 0;
        int viewModelCompleteButtonVisibility = 0;

        // 0x3 combines flag 0 (viewModel) and flag 1 (invalidateAll); either one triggers a
        // complete re-read. With no flags set the pass does nothing.
        if ((dirtyFlags & 0x3L) != 0) {



                // For each listener, setValue returns the listener itself when it is given a
                // non-null model, so the views get non-null listeners pointing at the current
                // model. Skipping this block leaves the null defaults in place.
                if (viewModel != null) {
                    // read viewModel.deadlineDate
                    viewModelDeadlineDate = viewModel.getDeadlineDate();
                    // read viewModel.deadlineDatePrefix
                    viewModelDeadlineDatePrefix = viewModel.getDeadlineDatePrefix();
                    // read viewModel.enrouteSwitchState
                    viewModelEnrouteSwitchState = viewModel.getEnrouteSwitchState();
                    // read viewModel.priorityDrawableVisibility
                    viewModelPriorityDrawableVisibility = viewModel.getPriorityDrawableVisibility();
                    // read viewModel.inprogressSwitchState
                    viewModelInprogressSwitchState = viewModel.getInprogressSwitchState();
                    // read viewModel.startDatePrefix
                    viewModelStartDatePrefix = viewModel.getStartDatePrefix();
                    // read viewModel::onClickEnrouteSwitch
                    viewModelOnClickEnrouteSwitchAndroidViewViewOnClickListener = (((mViewModelOnClickEnrouteSwitchAndroidViewViewOnClickListener == null) ? (mViewModelOnClickEnrouteSwitchAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickEnrouteSwitchAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.enrouteSwitchVisibility
                    viewModelEnrouteSwitchVisibility = viewModel.getEnrouteSwitchVisibility();
                    // read viewModel.deadlineDateTextColor
                    viewModelDeadlineDateTextColor = viewModel.getDeadlineDateTextColor();
                    // read viewModel.priorityName
                    viewModelPriorityName = viewModel.getPriorityName();
                    // read viewModel::onClickInProgressSwitch
                    viewModelOnClickInProgressSwitchAndroidViewViewOnClickListener = (((mViewModelOnClickInProgressSwitchAndroidViewViewOnClickListener == null) ? (mViewModelOnClickInProgressSwitchAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelOnClickInProgressSwitchAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.priorityDrawable
                    viewModelPriorityDrawable = viewModel.getPriorityDrawable();
                    // read viewModel.rejectButtonVisibility
                    viewModelRejectButtonVisibility = viewModel.getRejectButtonVisibility();
                    // read viewModel.acceptButtonVisibility
                    viewModelAcceptButtonVisibility = viewModel.getAcceptButtonVisibility();
                    // read viewModel::onClickReAcceptButton
                    viewModelOnClickReAcceptButtonAndroidViewViewOnClickListener = (((mViewModelOnClickReAcceptButtonAndroidViewViewOnClickListener == null) ? (mViewModelOnClickReAcceptButtonAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnClickReAcceptButtonAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.reacceptButtonVisibility
                    viewModelReacceptButtonVisibility = viewModel.getReacceptButtonVisibility();
                    // read viewModel.statusName
                    viewModelStatusName = viewModel.getStatusName();
                    // read viewModel.startDate
                    viewModelStartDate = viewModel.getStartDate();
                    // read viewModel.markerWidth
                    viewModelMarkerWidth = viewModel.getMarkerWidth();
                    // read viewModel::onLongClick
                    viewModelOnLongClickAndroidViewViewOnLongClickListener = (((mViewModelOnLongClickAndroidViewViewOnLongClickListener == null) ? (mViewModelOnLongClickAndroidViewViewOnLongClickListener = new OnLongClickListenerImpl()) : mViewModelOnLongClickAndroidViewViewOnLongClickListener).setValue(viewModel));
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel::onClickRejectButton
                    viewModelOnClickRejectButtonAndroidViewViewOnClickListener = (((mViewModelOnClickRejectButtonAndroidViewViewOnClickListener == null) ? (mViewModelOnClickRejectButtonAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelOnClickRejectButtonAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.inprogressSwitchVisibility
                    viewModelInprogressSwitchVisibility = viewModel.getInprogressSwitchVisibility();
                    // read viewModel::onClickAcceptButton
                    viewModelOnClickAcceptButtonAndroidViewViewOnClickListener = (((mViewModelOnClickAcceptButtonAndroidViewViewOnClickListener == null) ? (mViewModelOnClickAcceptButtonAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnClickAcceptButtonAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.statusButtonsVisibility
                    viewModelStatusButtonsVisibility = viewModel.getStatusButtonsVisibility();
                    // read viewModel.statusDrawable
                    viewModelStatusDrawable = viewModel.getStatusDrawable();
                    // read viewModel.completeButtonVisibility
                    viewModelCompleteButtonVisibility = viewModel.getCompleteButtonVisibility();
                    // read viewModel::onClickCompleteButton
                    viewModelOnClickCompleteButtonAndroidViewViewOnClickListener = (((mViewModelOnClickCompleteButtonAndroidViewViewOnClickListener == null) ? (mViewModelOnClickCompleteButtonAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mViewModelOnClickCompleteButtonAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.markerColor
                    viewModelMarkerColor = viewModel.getMarkerColor();
                }
        }
        // Uses the same mask as the read step, so views are written only on passes where the
        // getters were read or the null defaults apply.
        if ((dirtyFlags & 0x3L) != 0) {

            // CompoundButtonBindingAdapter.setChecked changes the switch only when its state
            // differs, which avoids redundant change callbacks on a rebind.
            CompoundButtonBindingAdapter.setChecked(this.enrouteSwitch, viewModelEnrouteSwitchState);
            this.deadlineDate.setTextColor(viewModelDeadlineDateTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deadlineDate, viewModelDeadlineDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deadlineDatePrefix, viewModelDeadlineDatePrefix);
            // The switch reports to the view model through a click listener and not a
            // checked-change listener. A programmatic setChecked during binding therefore does not
            // call back into the view model.
            this.enrouteSwitch.setOnClickListener(viewModelOnClickEnrouteSwitchAndroidViewViewOnClickListener);
            this.enrouteSwitch.setVisibility(viewModelEnrouteSwitchVisibility);

            this.imagePriority.setVisibility(viewModelPriorityDrawableVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.imagePriority, viewModelPriorityDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imagePriority, viewModelPriorityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.imageStatus, viewModelStatusDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imageStatus, viewModelStatusName);
            this.inprogressSwitch.setOnClickListener(viewModelOnClickInProgressSwitchAndroidViewViewOnClickListener);
            this.inprogressSwitch.setVisibility(viewModelInprogressSwitchVisibility);
            CompoundButtonBindingAdapter.setChecked(this.inprogressSwitch, viewModelInprogressSwitchState);

            // The integer color is turned into a ColorDrawable before it is set as the background.
            // With a null view model, color 0 gives a transparent marker.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.marker, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelMarkerColor));
            // The marker width comes from the view model. How the value is applied to the layout
            // depends on the project's BindingAdapters.setLayoutWidth.
            BindingAdapters.setLayoutWidth(this.marker, viewModelMarkerWidth);

            // Each button's click handler and its visibility come from the same view model. The
            // whole row is also controlled by the vgroupStatusButtons visibility set at the end of
            // this block.
            this.mboundView10.setOnClickListener(viewModelOnClickRejectButtonAndroidViewViewOnClickListener);
            this.mboundView10.setVisibility(viewModelRejectButtonVisibility);
            this.mboundView11.setOnClickListener(viewModelOnClickAcceptButtonAndroidViewViewOnClickListener);
            this.mboundView11.setVisibility(viewModelAcceptButtonVisibility);
            this.mboundView12.setOnClickListener(viewModelOnClickCompleteButtonAndroidViewViewOnClickListener);
            this.mboundView12.setVisibility(viewModelCompleteButtonVisibility);
            this.mboundView13.setOnClickListener(viewModelOnClickReAcceptButtonAndroidViewViewOnClickListener);
            this.mboundView13.setVisibility(viewModelReacceptButtonVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startDate, viewModelStartDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startDatePrefix, viewModelStartDatePrefix);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            // The long click is attached to the title only, through a project adapter, and not to
            // the whole header.
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setOnLongClickListener(this.title, viewModelOnLongClickAndroidViewViewOnLongClickListener);
            this.vgroupStatusButtons.setVisibility(viewModelStatusButtonsVisibility);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        /**
         * The view model this listener forwards clicks to; it is replaced on every binding pass.
         */
        private TaskAdapterItemViewModel value;
        public OnClickListenerImpl2 setValue(TaskAdapterItemViewModel value) {
            this.value = value;
            // Returns null for a null model, so the view's listener is removed. The listener
            // therefore never holds a null target while attached to a view.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click on the accept button in slot 11, passing along the clicked view.
            this.value.onClickAcceptButton(view);
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private TaskAdapterItemViewModel value;
        public OnClickListenerImpl5 setValue(TaskAdapterItemViewModel value) {
            // Same rule as the other listeners: a null model returns null, which detaches this
            // listener from the complete button.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Handles the complete button in slot 12.
            this.value.onClickCompleteButton(view);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private TaskAdapterItemViewModel value;
        public OnClickListenerImpl setValue(TaskAdapterItemViewModel value) {
            this.value = value;
            // A null model returns null, so the en-route switch has no listener while the binding
            // has no model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Called on every tap of the en-route switch. The switch has already toggled itself,
            // but the next binding pass sets its checked state back from getEnrouteSwitchState.
            this.value.onClickEnrouteSwitch(view);
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private TaskAdapterItemViewModel value;
        public OnClickListenerImpl4 setValue(TaskAdapterItemViewModel value) {
            this.value = value;
            // A null model returns null, which clears the click listener on the in-progress
            // switch.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Like the en-route switch, the toggled state is only kept if getInprogressSwitchState
            // agrees on the next pass.
            this.value.onClickInProgressSwitch(view);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private TaskAdapterItemViewModel value;
        public OnClickListenerImpl1 setValue(TaskAdapterItemViewModel value) {
            this.value = value;
            // A null model returns null, which detaches this listener from the re-accept button.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Handles the re-accept button in slot 13.
            this.value.onClickReAcceptButton(view);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private TaskAdapterItemViewModel value;
        public OnClickListenerImpl3 setValue(TaskAdapterItemViewModel value) {
            this.value = value;
            // A null model returns null, which detaches this listener from the reject button.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Handles the reject button in slot 10.
            this.value.onClickRejectButton(view);
        }
    }
    public static class OnLongClickListenerImpl implements android.view.View.OnLongClickListener{
        private TaskAdapterItemViewModel value;
        public OnLongClickListenerImpl setValue(TaskAdapterItemViewModel value) {
            this.value = value;
            // Returning null removes the long-click listener from the title when there is no
            // model.
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View view) {
            // The returned boolean from the view model decides whether the long click is consumed.
            // If it returns false, the title goes on to its normal click handling.
            return this.value.onLongClick(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): set by invalidateAll
    */
}
