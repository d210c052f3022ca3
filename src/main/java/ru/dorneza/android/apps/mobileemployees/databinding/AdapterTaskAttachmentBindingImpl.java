/*
 * Binds one attachment row to a TaskAttachmentAdapterViewModel. The constructor collects the row's
 * views into a seven-slot array, hands the child views to the base class and schedules a first
 * bind. setViewModel sets a dirty bit and asks for a rebind. executeBindings later takes and
 * clears those bits under the lock, reads every shown value from the view model, and writes them
 * to the icons, progress bar, texts and row click listener. mDirtyFlags is the only state shared
 * between the setters and the bind pass.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dorneza.android.apps.mobileemployees.R;

public class AdapterTaskAttachmentBindingImpl extends AdapterTaskAttachmentBinding {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that are found by resource id rather than by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The arrow has no binding expression, so it is found by its id and stored in slot 6 of
        // the bindings array.
        sViewsWithIds.put(R.id.arrow, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Cached across binds so each pass reuses one listener object; setValue points it at the
     * current view model.
     */
    @Nullable
    private OnClickListenerImpl mViewModelOnClickItemAndroidViewViewOnClickListener;

    public AdapterTaskAttachmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the array size and must be the highest slot used (6) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdapterTaskAttachmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched. The casts map slots to fields: arrow 6,
        // downloadStatus 4, icon 1, progressbar 5, subtitle 3, title 2.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the layout tags that mapBindings used to locate each bound view, so the views
        // keep no tag of their own.
        this.downloadStatus.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressbar.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        // Links the root view to this binding so later lookups on that view return this object.
        setRootTag(root);
        // Sets the invalidate bit so the first bind runs even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything and bit 0x1 means the view model changed.
                // Assigning here drops a pending 0x1, but executeBindings tests the mask 0x3, so
                // either bit gives the same full bind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones, so this is true even before the constructor's
            // invalidateAll, and it stays true until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 15 is accepted, the same id that setViewModel notifies. Any other id returns
        // false, so the caller knows this layout has no such variable.
        if (15 == variableId) {
            // The cast throws ClassCastException if the object is not a
            // TaskAttachmentAdapterViewModel; null passes through and clears the row.
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAttachmentAdapterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAttachmentAdapterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any pending invalidate bit instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners about id 15. requestRebind only schedules executeBindings and
        // does not run it here.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the view model never cause a
        // rebind. New values appear only after setViewModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter that runs during binding
        // sets a fresh bit for the next pass, and that bit is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFileSize = null;
        int viewModelFileDownloadProgressVisibility = 0;
        android.graphics.drawable.Drawable viewModelFileDownloadStatusDrawable = null;
        int viewModelFileDownloadStatusVisibility = 0;
        android.graphics.drawable.Drawable viewModelFileIconDrawable = null;
        java.lang.String viewModelFileName = null;
        ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAttachmentAdapterViewModel viewModel = mViewModel;
        // Stays null when the view model is null. setValue also returns null for a null model, so
        // the row is left without a click handler.
        android.view.View.OnClickListener androidViewViewOnClickListenerValue = null;

        // Mask 0x3 covers both bits. For example, after invalidateAll the flags are 0x2, and 0x2 &
        // 0x3 = 0x2, so all values are read again.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no view model the defaults stay: null texts and drawables, visibility 0
                // (View.VISIBLE) and no listener.
                if (viewModel != null) {
                    // read viewModel.fileDownloadProgressVisibility
                    viewModelFileDownloadProgressVisibility = viewModel.getFileDownloadProgressVisibility();
                    // read viewModel.fileName
                    viewModelFileName = viewModel.getFileName();
                    // read viewModel::onClickItem
                    androidViewViewOnClickListenerValue = (((mViewModelOnClickItemAndroidViewViewOnClickListener == null) ? (mViewModelOnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickItemAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.fileSize
                    viewModelFileSize = viewModel.getFileSize();
                    // read viewModel.fileDownloadStatusDrawable
                    viewModelFileDownloadStatusDrawable = viewModel.getFileDownloadStatusDrawable();
                    // read viewModel.fileIconDrawable
                    viewModelFileIconDrawable = viewModel.getFileIconDrawable();
                    // read viewModel.fileDownloadStatusVisibility
                    viewModelFileDownloadStatusVisibility = viewModel.getFileDownloadStatusVisibility();
                }
        }
        // The same test as above, so the views are also rewritten when the view model is null,
        // which resets them to the defaults.
        if ((dirtyFlags & 0x3L) != 0) {

            this.downloadStatus.setVisibility(viewModelFileDownloadStatusVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.downloadStatus, viewModelFileDownloadStatusDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, viewModelFileIconDrawable);
            // A null listener removes any earlier click handling from the row.
            this.mboundView0.setOnClickListener(androidViewViewOnClickListenerValue);
            this.progressbar.setVisibility(viewModelFileDownloadProgressVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelFileSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelFileName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to; it is replaced on every bind.
         */
        private ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAttachmentAdapterViewModel value;
        public OnClickListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAttachmentAdapterViewModel value) {
            this.value = value;
            // Returning null for a null model keeps a listener with no target from being attached.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Passes the clicked view, which is the row root, to the view model.
            this.value.onClickItem(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
