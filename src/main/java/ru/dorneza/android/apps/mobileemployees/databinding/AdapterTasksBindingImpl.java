/*
 * Concrete binding for the adapter_tasks row that copies a TasksAdapterItemViewModel into the row:
 * texts, drawables, colours, a width, visibilities and three click handlers. The constructor maps
 * 11 views from the inflated root and calls invalidateAll. setViewModel and invalidateAll set bits
 * in mDirtyFlags under a lock and request a rebind. executeBindings later takes and clears the
 * flags and, when any bit is set, calls every getter and writes every view. Row clicks, row long
 * clicks and clicks on the more button reach the view model through three small reusable listener
 * classes.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public class AdapterTasksBindingImpl extends AdapterTasksBinding  {

    /**
     * Both are null: there are no included layouts and no views found by id alone, so each of the
     * 11 slots is filled from its binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private AdapterTasksBindingImpl.OnClickListenerImpl mViewModelOnClickItemAndroidViewViewOnClickListener;
    /**
     * Each listener object is created on the first bind with a non-null view model and reused
     * afterwards, retargeted through setValue.
     */
    private AdapterTasksBindingImpl.OnLongClickListenerImpl mViewModelOnLongClickItemAndroidViewViewOnLongClickListener;
    private AdapterTasksBindingImpl.OnClickListenerImpl1 mViewModelOnClickMoreButtonAndroidViewViewOnClickListener;

    public AdapterTasksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots, 0 to 10: the root plus the ten public views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AdapterTasksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as follows: 1 marker, 2 imageStatus, 3 imagePriority, 4 title, 5 address, 6
        // startDatePrefix, 7 startDate, 8 deadlineDatePrefix, 9 deadlineDate and 10 moreButton,
        // passed in the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Tags are cleared on every mapped view once the bindings array has been built.
        this.address.setTag(null);
        this.deadlineDate.setTag(null);
        this.deadlineDatePrefix.setTag(null);
        this.imagePriority.setTag(null);
        this.imageStatus.setTag(null);
        this.marker.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreButton.setTag(null);
        this.startDate.setTag(null);
        this.startDatePrefix.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root, so bind on the same root can find it again.
        setRootTag(root);
        // The field initializer of all ones has already run by this point; invalidateAll
        // overwrites it with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-refresh bit 0x2, which the 0x3 mask in
                // executeBindings treats the same as a view-model change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a pass is pending, for example right after construction (0x2) or
            // after setViewModel (at least 0x1).
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 15 is accepted, the same id setViewModel reports to notifyPropertyChanged; any
        // other id returns false, and a value of another type fails at the cast.
        if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.TasksAdapterItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.TasksAdapterItemViewModel ViewModel) {
        // The field is written first and bit 0x1 is set afterwards under the lock, so the next
        // executeBindings reads the new value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property callbacks fire before the rebind is requested; the views still show the old
        // values until the pass runs.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed (the count passed to the base class is 0), so the switch
        // has no cases and the result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a setViewModel during the pass
            // leaves a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one view model even if the field is
        // replaced meanwhile.
        ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.TasksAdapterItemViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelBackgroundDrawable = null;
        boolean viewModelSelected = false;
        // These defaults apply when the view model is null: colour 0 becomes a transparent marker
        // drawable, and visibility 0 equals View.VISIBLE for every view.
        int viewModelMarkerColor = 0;
        int viewModelMarkerWidth = 0;
        android.graphics.drawable.Drawable viewModelStatusDrawable = null;
        java.lang.String viewModelStatusName = null;
        android.graphics.drawable.Drawable viewModelPriorityDrawable = null;
        java.lang.String viewModelPriorityName = null;
        int viewModelPriorityDrawableVisibility = 0;
        java.lang.String viewModelTitle = null;
        int viewModelTitleTextAppearance = 0;
        java.lang.String viewModelAddress = null;
        int viewModelAddressVisibility = 0;
        java.lang.String viewModelStartDatePrefix = null;
        java.lang.String viewModelStartDate = null;
        int viewModelStartDateVisibility = 0;
        java.lang.String viewModelDeadlineDatePrefix = null;
        java.lang.String viewModelDeadlineDate = null;
        int viewModelDeadlineDateVisibility = 0;
        int viewModelDeadlineDateTextColor = 0;
        int viewModelMoreButtonVisibility = 0;
        OnClickListenerImpl viewModelOnClickItemAndroidViewViewOnClickListener = null;
        OnLongClickListenerImpl viewModelOnLongClickItemAndroidViewViewOnLongClickListener = null;
        OnClickListenerImpl1 viewModelOnClickMoreButtonAndroidViewViewOnClickListener = null;

        // Flags of 0x1, 0x2 or 0x3 all match mask 0x3, so any pending change re-reads every
        // property; there is no per-property update.
        if ((dirtyFlags & 0x3L) != 0) {



                // Getters are called only for a non-null view model. Otherwise all locals keep the
                // defaults above, and the three listeners stay null so no handler points at a
                // missing model.
                if (viewModel != null) {
                    // read viewModel.BackgroundDrawable
                    viewModelBackgroundDrawable = viewModel.getBackgroundDrawable();
                    // read viewModel.Selected
                    viewModelSelected = viewModel.getSelected();
                    // read viewModel.MarkerColor
                    viewModelMarkerColor = viewModel.getMarkerColor();
                    // read viewModel.MarkerWidth
                    viewModelMarkerWidth = viewModel.getMarkerWidth();
                    // read viewModel.StatusDrawable
                    viewModelStatusDrawable = viewModel.getStatusDrawable();
                    // read viewModel.StatusName
                    viewModelStatusName = viewModel.getStatusName();
                    // read viewModel.PriorityDrawable
                    viewModelPriorityDrawable = viewModel.getPriorityDrawable();
                    // read viewModel.PriorityName
                    viewModelPriorityName = viewModel.getPriorityName();
                    // read viewModel.PriorityDrawableVisibility
                    viewModelPriorityDrawableVisibility = viewModel.getPriorityDrawableVisibility();
                    // read viewModel.Title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.TitleTextAppearance
                    viewModelTitleTextAppearance = viewModel.getTitleTextAppearance();
                    // read viewModel.Address
                    viewModelAddress = viewModel.getAddress();
                    // read viewModel.AddressVisibility
                    viewModelAddressVisibility = viewModel.getAddressVisibility();
                    // read viewModel.StartDatePrefix
                    viewModelStartDatePrefix = viewModel.getStartDatePrefix();
                    // read viewModel.StartDate
                    viewModelStartDate = viewModel.getStartDate();
                    // read viewModel.StartDateVisibility
                    viewModelStartDateVisibility = viewModel.getStartDateVisibility();
                    // read viewModel.DeadlineDatePrefix
                    viewModelDeadlineDatePrefix = viewModel.getDeadlineDatePrefix();
                    // read viewModel.DeadlineDate
                    viewModelDeadlineDate = viewModel.getDeadlineDate();
                    // read viewModel.DeadlineDateVisibility
                    viewModelDeadlineDateVisibility = viewModel.getDeadlineDateVisibility();
                    // read viewModel.DeadlineDateTextColor
                    viewModelDeadlineDateTextColor = viewModel.getDeadlineDateTextColor();
                    // read viewModel.MoreButtonVisibility
                    viewModelMoreButtonVisibility = viewModel.getMoreButtonVisibility();
                    // read viewModel::onClickItem
                    viewModelOnClickItemAndroidViewViewOnClickListener = (((mViewModelOnClickItemAndroidViewViewOnClickListener == null) ? (mViewModelOnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickItemAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onLongClickItem
                    viewModelOnLongClickItemAndroidViewViewOnLongClickListener = (((mViewModelOnLongClickItemAndroidViewViewOnLongClickListener == null) ? (mViewModelOnLongClickItemAndroidViewViewOnLongClickListener = new OnLongClickListenerImpl()) : mViewModelOnLongClickItemAndroidViewViewOnLongClickListener).setValue(viewModel));
                    // read viewModel::onClickMoreButton
                    viewModelOnClickMoreButtonAndroidViewViewOnClickListener = (((mViewModelOnClickMoreButtonAndroidViewViewOnClickListener == null) ? (mViewModelOnClickMoreButtonAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnClickMoreButtonAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // Every view is written from the locals, so the null and non-null paths run the same
        // calls.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null drawable removes the root's background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, viewModelBackgroundDrawable);
            // The selected state and the long-click handler go through the project's own binding
            // adapters, while the click listener uses the standard View method.
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setSelected(this.mboundView0, viewModelSelected);
            this.mboundView0.setOnClickListener(viewModelOnClickItemAndroidViewViewOnClickListener);
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setOnLongClickListener(this.mboundView0, viewModelOnLongClickItemAndroidViewViewOnLongClickListener);
            // The colour int is wrapped in a ColorDrawable; for example, 0 gives a fully
            // transparent marker.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.marker, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelMarkerColor));
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setLayoutWidth(this.marker, viewModelMarkerWidth);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.imageStatus, viewModelStatusDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imageStatus, viewModelStatusName);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.imagePriority, viewModelPriorityDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imagePriority, viewModelPriorityName);
            // Only the priority view has its visibility driven here; the status view's visibility
            // is never set by this binding.
            this.imagePriority.setVisibility(viewModelPriorityDrawableVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            // The text appearance value goes to the project adapter; with a null view model it is
            // 0.
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setTextAppearance(this.title, viewModelTitleTextAppearance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, viewModelAddress);
            this.address.setVisibility(viewModelAddressVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startDatePrefix, viewModelStartDatePrefix);
            // The prefix and the date share one visibility value, so they show or hide together.
            this.startDatePrefix.setVisibility(viewModelStartDateVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startDate, viewModelStartDate);
            this.startDate.setVisibility(viewModelStartDateVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deadlineDatePrefix, viewModelDeadlineDatePrefix);
            // The deadline prefix and date are paired in the same way, using the deadline
            // visibility.
            this.deadlineDatePrefix.setVisibility(viewModelDeadlineDateVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deadlineDate, viewModelDeadlineDate);
            this.deadlineDate.setVisibility(viewModelDeadlineDateVisibility);
            // Only the deadline date gets a computed text colour; a null view model passes 0,
            // which is transparent.
            this.deadlineDate.setTextColor(viewModelDeadlineDateTextColor);
            this.moreButton.setVisibility(viewModelMoreButtonVisibility);
            // A null listener, which comes from a null view model, clears any earlier click
            // handler on the button.
            this.moreButton.setOnClickListener(viewModelOnClickMoreButtonAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to; it is replaced on each bind.
         */
        private ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.TasksAdapterItemViewModel value;
        public OnClickListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.TasksAdapterItemViewModel value) {
            this.value = value;
            // Returning null for a null view model means executeBindings installs no listener, so
            // onClick never runs against a null target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // A click on the row root reaches the view model's onClickItem together with the
            // clicked view.
            this.value.onClickItem(arg0);
        }
    }
    public static class OnLongClickListenerImpl implements android.view.View.OnLongClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.TasksAdapterItemViewModel value;
        public OnLongClickListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.TasksAdapterItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) {
            // The boolean from onLongClickItem decides whether Android treats the long click as
            // consumed.
            return this.value.onLongClickItem(arg0);
        }
    }
    /**
     * A separate click listener class, so the more button calls onClickMoreButton rather than
     * onClickItem.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.TasksAdapterItemViewModel value;
        public OnClickListenerImpl1 setValue(ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.TasksAdapterItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickMoreButton(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
