/*
 * Binds an AttachmentViewModel to a row showing the attachment image, a download status icon and a
 * progress bar. setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings then drains those bits, reads the status visibility and drawable, the progress
 * visibility, the urn and the click target from the view model, and writes them all in one pass.
 * The urn is handed to BindingAdapters.setUrn for the image view, and taps on that view go to the
 * view model's onItemClick through a reused listener.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentViewModel;

public class AdapterTaskHistoryAttachmentBindingImpl extends AdapterTaskHistoryAttachmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null here, unlike the custom field rows, so each of the four views is found by its binding
     * tag rather than by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mViewModelOnItemClickAndroidViewViewOnClickListener;

    public AdapterTaskHistoryAttachmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Mapped slots: 0 is the root, 1 the image, 2 the download status icon and 3 the progress
        // bar, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AdapterTaskHistoryAttachmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
        );
        // All four tags are cleared after mapping, since every view was located through one.
        this.downloadStatus.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Variable id 15 is the one notified by setViewModel; other ids return false.
            if (15 == variableId) {
                setViewModel((AttachmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AttachmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a download state changing inside the view model is
        // not shown until setViewModel or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        final AttachmentViewModel viewModel = mViewModel;
        int viewModelFileDownloadStatusVisibility = 0;
        android.graphics.drawable.Drawable viewModelFileDownloadStatusDrawable = null;
        int viewModelFileDownloadProgressVisibility = 0;
        OnClickListenerImpl viewModelOnItemClickAndroidViewViewOnClickListenerSetValue = null;
        java.lang.String viewModelUrn = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model leaves both visibilities at 0 (View.VISIBLE), the drawable and
                // urn null and no click listener, so the status icon and progress bar show while
                // the image stops taking clicks.
                if (viewModel != null) {
                    // read viewModel.fileDownloadStatusVisibility
                    viewModelFileDownloadStatusVisibility = viewModel.getFileDownloadStatusVisibility();
                    // read viewModel.fileDownloadStatusDrawable
                    viewModelFileDownloadStatusDrawable = viewModel.getFileDownloadStatusDrawable();
                    // read viewModel.fileDownloadProgressVisibility
                    viewModelFileDownloadProgressVisibility = viewModel.getFileDownloadProgressVisibility();
                    // read viewModel::onItemClick
                    viewModelOnItemClickAndroidViewViewOnClickListenerSetValue = (((mViewModelOnItemClickAndroidViewViewOnClickListener == null) ? (mViewModelOnItemClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnItemClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.urn
                    viewModelUrn = viewModel.getUrn();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.downloadStatus.setVisibility(viewModelFileDownloadStatusVisibility);
            // A null drawable is passed through to the adapter, clearing the status icon's image.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.downloadStatus, viewModelFileDownloadStatusDrawable);
            this.image.setOnClickListener(viewModelOnItemClickAndroidViewViewOnClickListenerSetValue);
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setUrn(this.image, viewModelUrn);
            this.progressbar.setVisibility(viewModelFileDownloadProgressVisibility);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private AttachmentViewModel value;
        public OnClickListenerImpl setValue(AttachmentViewModel value) {
            this.value = value;
            // Returns null for a null view model so setOnClickListener removes the click handler
            // instead of installing one that would fail in onClick.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onItemClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
