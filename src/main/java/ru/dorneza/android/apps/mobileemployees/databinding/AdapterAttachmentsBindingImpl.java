/*
 * Writes an AttachmentViewModel into the attachments row. setViewModel and invalidateAll each set
 * a bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object's lock, reads the URN, status drawable, two visibilities and two click handlers
 * from the view model, and writes them to the image, download status, progress bar and delete
 * button. Each listener stub is created once, kept in a field and re-pointed at the current view
 * model on each pass. No observable fields are tracked, so only these explicit calls cause an
 * update.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public class AdapterAttachmentsBindingImpl extends AdapterAttachmentsBinding  {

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
    private AdapterAttachmentsBindingImpl.OnClickListenerImpl mViewModelOnItemClickAndroidViewViewOnClickListener;
    private AdapterAttachmentsBindingImpl.OnClickListenerImpl1 mViewModelOnDeleteClickAndroidViewViewOnClickListener;

    public AdapterAttachmentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five views into an array. The private constructor reads index 0 as
        // the root RelativeLayout, 1 as the image, 2 as the download status, 3 as the progress bar
        // and 4 as the delete button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterAttachmentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            );
        // mapBindings finds the views through their tags, so each tag is cleared once the view is
        // held in a field; the root tag is then pointed at this binding.
        this.deleteButton.setTag(null);
        this.downloadStatus.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressbar.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to write every view even though no view model has been
        // set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any bits left over, including the all-ones start
                // value, collapse to the 0x2 bit; executeBindings treats that bit the same as a
                // view model change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll call until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the id that setViewModel passes to notifyPropertyChanged. For any other id nothing
        // is stored and false is returned, and a value of the wrong type fails the cast with
        // ClassCastException.
        if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the view model as changed. Passing the same instance again still
            // causes a full rebind, because old and new are never compared.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and the clear happen together under the lock, so a setter that runs
            // during the view updates sets a fresh bit and causes another pass instead of being
            // lost.
            mDirtyFlags = 0;
        }
        ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentViewModel viewModel = mViewModel;
        java.lang.String viewModelUrn = null;
        android.graphics.drawable.Drawable viewModelFileDownloadStatusDrawable = null;
        int viewModelFileDownloadStatusVisibility = 0;
        int viewModelFileDownloadProgressVisibility = 0;
        OnClickListenerImpl viewModelOnItemClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnDeleteClickAndroidViewViewOnClickListener = null;

        // Both bits lead to the same work: dirtyFlags of 0x1, 0x2 or 0x3 all pass the 0x3 mask,
        // and every view is rewritten.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the locals keep their defaults: a null URN and drawable,
                // visibility 0 (View.VISIBLE) for both the status icon and the progress bar, and
                // null listeners, which clears both click handlers.
                if (viewModel != null) {
                    // read viewModel.Urn
                    viewModelUrn = viewModel.getUrn();
                    // read viewModel.FileDownloadStatusDrawable
                    viewModelFileDownloadStatusDrawable = viewModel.getFileDownloadStatusDrawable();
                    // read viewModel.FileDownloadStatusVisibility
                    viewModelFileDownloadStatusVisibility = viewModel.getFileDownloadStatusVisibility();
                    // read viewModel.FileDownloadProgressVisibility
                    viewModelFileDownloadProgressVisibility = viewModel.getFileDownloadProgressVisibility();
                    // read viewModel::onItemClick
                    viewModelOnItemClickAndroidViewViewOnClickListener = (((mViewModelOnItemClickAndroidViewViewOnClickListener == null) ? (mViewModelOnItemClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnItemClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onDeleteClick
                    viewModelOnDeleteClickAndroidViewViewOnClickListener = (((mViewModelOnDeleteClickAndroidViewViewOnClickListener == null) ? (mViewModelOnDeleteClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnDeleteClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // BindingAdapters.setUrn gets the URN even when it is null, as happens when no view
            // model is set.
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setUrn(this.image, viewModelUrn);
            this.image.setOnClickListener(viewModelOnItemClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.downloadStatus, viewModelFileDownloadStatusDrawable);
            this.downloadStatus.setVisibility(viewModelFileDownloadStatusVisibility);
            this.progressbar.setVisibility(viewModelFileDownloadProgressVisibility);
            this.deleteButton.setOnClickListener(viewModelOnDeleteClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentViewModel value;
        /**
         * Returns null for a null view model, so the caller installs no listener rather than one
         * whose onClick would dereference null.
         */
        public OnClickListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Passes the tapped view to onItemClick of the view model stored at the last rebind.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onItemClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentViewModel value;
        public OnClickListenerImpl1 setValue(ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDeleteClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
