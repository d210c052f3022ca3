/*
 * Fills a dark-styled incoming message row from a MessagesAdapterItemViewModel in the same way as
 * AdapterMessagesInBindingImpl, but for the adapter_messages_in_dark layout. It binds the sender,
 * text and date text views, sets visibility for the date, sync error image and progress bar, and
 * sends long presses on the text to the model. Requests to rebind arrive through setViewModel or
 * invalidateAll as bits in mDirtyFlags. executeBindings clears those bits under the lock and, if
 * bit 0x1 or 0x2 was set, reads each getter once and updates every view. The same
 * OnLongClickListenerImpl instance is reused across passes.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public class AdapterMessagesInDarkBindingImpl extends AdapterMessagesInDarkBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two layouts without bound values are found by view id, messageLayout into slot 6 and
        // balloonLayout into slot 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.messageLayout, 6);
        sViewsWithIds.put(R.id.balloonLayout, 7);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView5;
    @Nullable
    private OnLongClickListenerImpl mViewModelOnLongClickAndroidViewViewOnLongClickListener;

    public AdapterMessagesInDarkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 root, 1 sender, 2 text, 3 date, 4 progress bar, 5 error image, 6 and 7
        // the id-mapped layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterMessagesInDarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatImageView) bindings[5];
        this.mboundView5.setTag(null);
        // Only views with bound values have their tags reset; the id-mapped layouts are left
        // alone.
        this.syncWaitProgress.setTag(null);
        setRootTag(root);
        // Queues an initial pass so the row is filled, with defaults when no model has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: a fresh binding holds 0x2; setViewModel ORs in 0x1 to give 0x3, and
                // executeBindings then tests 0x3 & 0x3 != 0 and writes every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 15 is accepted, matching the notifyPropertyChanged call in setViewModel;
        // anything else returns false.
        if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.messages.ui.viewmodels.MessagesAdapterItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.messages.ui.viewmodels.MessagesAdapterItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, as the local field count is 0; model changes appear only after
        // setViewModel or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock keeps a concurrent setViewModel from being lost: its
        // bit lands after the snapshot and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSender = null;
        ru.dorneza.android.apps.mobileemployees.feature.messages.ui.viewmodels.MessagesAdapterItemViewModel viewModel = mViewModel;
        java.lang.String viewModelText = null;
        java.lang.String viewModelDate = null;
        int viewModelSyncProgressVisibility = 0;
        int viewModelDateVisibility = 0;
        OnLongClickListenerImpl viewModelOnLongClickListener = null;
        int viewModelSyncErrorVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves null texts, visibilities of 0 (View.VISIBLE) and no
                // listener, and the writes below still apply those values.
                if (viewModel != null) {
                    // read viewModel.sender
                    viewModelSender = viewModel.getSender();
                    // read viewModel.text
                    viewModelText = viewModel.getText();
                    // read viewModel.date
                    viewModelDate = viewModel.getDate();
                    // read viewModel.dateVisibility
                    viewModelDateVisibility = viewModel.getDateVisibility();
                    // read viewModel.syncErrorVisibility
                    viewModelSyncErrorVisibility = viewModel.getSyncErrorVisibility();
                    // read viewModel.syncProgressVisibility
                    viewModelSyncProgressVisibility = viewModel.getSyncProgressVisibility();


                    // read (viewModel)::onLongClick
                    viewModelOnLongClickListener = (((mViewModelOnLongClickAndroidViewViewOnLongClickListener == null) ? (mViewModelOnLongClickAndroidViewViewOnLongClickListener = new OnLongClickListenerImpl()) : mViewModelOnLongClickAndroidViewViewOnLongClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelSender);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelText);
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setOnLongClickListener(this.mboundView2, viewModelOnLongClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDate);
            this.mboundView3.setVisibility(viewModelDateVisibility);
            this.mboundView5.setVisibility(viewModelSyncErrorVisibility);
            this.syncWaitProgress.setVisibility(viewModelSyncProgressVisibility);
        }
    }
    // Listener Stub Implementations
    public static class OnLongClickListenerImpl implements android.view.View.OnLongClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.messages.ui.viewmodels.MessagesAdapterItemViewModel value;
        public OnLongClickListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.messages.ui.viewmodels.MessagesAdapterItemViewModel value) {
            this.value = value;
            // Returning null for a null model means no listener is handed to the view for it.
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) {
            // The boolean from the model reports to Android whether the long press was consumed.
            return this.value.onLongClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
