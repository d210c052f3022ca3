/*
 * Concrete binding for fragment_tracking that copies TrackingViewModel state onto the views.
 * setViewModel stores the model, sets bit 0x1 and requests a rebind, while invalidateAll sets bit
 * 0x2. When either bit is set, executeBindings reads every value and click handler from the model
 * once, then writes all of them to the views. Three small listener classes, cached in fields and
 * re-pointed at each model, forward clicks to model methods. With a null model every view gets
 * defaults: visibility 0 (View.VISIBLE), null text and drawable, the button disabled and no click
 * listeners.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public class FragmentTrackingBindingImpl extends FragmentTrackingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only timeAnchor is located by id, in slot 11. Slots 0 to 10 hold the views that have
        // bindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timeAnchor, 11);
    }
    /**
     * Bound views without public fields; the number in each name is its slot.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Created on first use in executeBindings and reused on later passes, each pointed at the
     * current model.
     */
    @Nullable
    private OnClickListenerImpl mViewModelOnClickStartStopAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mViewModelOnClickToggleDebugOverlayAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mViewModelOnClickToggleDebugOverlayLocationFilterAndroidViewViewOnClickListener;

    public FragmentTrackingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: 0 to 10 for bound views, 11 for timeAnchor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentTrackingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so the model's own property changes do not reach this binding; views
        // refresh after setViewModel or invalidateAll. Slot indexes follow the constructor's
        // parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        // Each bound view's tag is reset to null once the view is held in a field.
        this.debugOverlay.setTag(null);
        this.debugOverlayLocationFilterBtn.setTag(null);
        this.distanceCounter.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.startStopButton.setTag(null);
        this.stopsCounter.setTag(null);
        this.syncWaitProgress.setTag(null);
        this.timeCounter.setTag(null);
        setRootTag(root);
        // A full pass is queued, so views get default values even if no model is ever given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed; 0x2 alone passes the 0x3 mask in executeBindings.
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
        // 15 is the id this binding uses for viewModel, the same one notifyPropertyChanged sends.
        // Any other id returns false, meaning the variable is not known here.
        if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.tracking.ui.viewmodels.TrackingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.tracking.ui.viewmodels.TrackingViewModel ViewModel) {
        // The field is written before the flag is set, so the pass that follows reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel property changed.
        notifyPropertyChanged(15);
        // Schedules executeBindings rather than running it now.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step. A setViewModel during the pass sets a
        // fresh bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults that stay in place when the model is null.
        int viewModelSyncErrorVisibility = 0;
        ru.dorneza.android.apps.mobileemployees.feature.tracking.ui.viewmodels.TrackingViewModel viewModel = mViewModel;
        int viewModelStopsVisibility = 0;
        android.graphics.drawable.Drawable viewModelStartStopButtonDrawable = null;
        int viewModelDebugOverlayVisibility = 0;
        java.lang.String viewModelStops = null;
        int viewModelStartStopButtonVisibility = 0;
        java.lang.String viewModelDistance = null;
        java.lang.String viewModelDebugOverlay = null;
        int viewModelSyncProgressVisibility = 0;
        boolean viewModelStartStopButtonEnabled = false;
        java.lang.String viewModelDebugOverlayLocationFilterBtn = null;
        int viewModelTimeCounterVisibility = 0;
        int viewModelTimeCounterStubVisibility = 0;
        java.lang.String viewModelTimeCounter = null;
        android.view.View.OnClickListener viewModelOnClickStartStopAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnClickToggleDebugOverlayLocationFilterAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnClickToggleDebugOverlayAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers both bits. Example: right after setViewModel the flags are 0x1, and 0x1
        // & 0x3 is 1, so the model is read; after invalidateAll, 0x2 & 0x3 is 2, same result.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model nothing is read and every local keeps its default. Otherwise
                // each listener field is re-pointed through setValue, which returns the listener
                // itself for a non-null model.
                if (viewModel != null) {
                    // read viewModel.syncErrorVisibility
                    viewModelSyncErrorVisibility = viewModel.getSyncErrorVisibility();
                    // read viewModel::onClickStartStop
                    viewModelOnClickStartStopAndroidViewViewOnClickListener = (((mViewModelOnClickStartStopAndroidViewViewOnClickListener == null) ? (mViewModelOnClickStartStopAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickStartStopAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.stopsVisibility
                    viewModelStopsVisibility = viewModel.getStopsVisibility();
                    // read viewModel.startStopButtonDrawable
                    viewModelStartStopButtonDrawable = viewModel.getStartStopButtonDrawable();
                    // read viewModel.debugOverlayVisibility
                    viewModelDebugOverlayVisibility = viewModel.getDebugOverlayVisibility();
                    // read viewModel.stops
                    viewModelStops = viewModel.getStops();
                    // read viewModel.startStopButtonVisibility
                    viewModelStartStopButtonVisibility = viewModel.getStartStopButtonVisibility();
                    // read viewModel.distance
                    viewModelDistance = viewModel.getDistance();
                    // read viewModel.debugOverlay
                    viewModelDebugOverlay = viewModel.getDebugOverlay();
                    // read viewModel.syncProgressVisibility
                    viewModelSyncProgressVisibility = viewModel.getSyncProgressVisibility();
                    // read viewModel.startStopButtonEnabled
                    viewModelStartStopButtonEnabled = viewModel.getStartStopButtonEnabled();
                    // read viewModel.debugOverlayLocationFilterBtn
                    viewModelDebugOverlayLocationFilterBtn = viewModel.getDebugOverlayLocationFilterBtn();
                    // read viewModel::onClickToggleDebugOverlayLocationFilter
                    viewModelOnClickToggleDebugOverlayLocationFilterAndroidViewViewOnClickListener = (((mViewModelOnClickToggleDebugOverlayLocationFilterAndroidViewViewOnClickListener == null) ? (mViewModelOnClickToggleDebugOverlayLocationFilterAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnClickToggleDebugOverlayLocationFilterAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.timeCounter
                    viewModelTimeCounter = viewModel.getTimeCounter();
                    // read viewModel.timeCounterVisibility
                    viewModelTimeCounterVisibility = viewModel.getTimeCounterVisibility();
                    // read viewModel::onClickToggleDebugOverlay
                    viewModelOnClickToggleDebugOverlayAndroidViewViewOnClickListener = (((mViewModelOnClickToggleDebugOverlayAndroidViewViewOnClickListener == null) ? (mViewModelOnClickToggleDebugOverlayAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnClickToggleDebugOverlayAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.timeCounterStubVisibility
                    viewModelTimeCounterStubVisibility = viewModel.getTimeCounterStubVisibility();
                }

        }
        // Same mask as the read block, so every view is rewritten on any pass regardless of which
        // value changed.
        if ((dirtyFlags & 0x3L) != 0) {

            this.debugOverlay.setVisibility(viewModelDebugOverlayVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.debugOverlay, viewModelDebugOverlay);
            this.debugOverlayLocationFilterBtn.setOnClickListener(viewModelOnClickToggleDebugOverlayLocationFilterAndroidViewViewOnClickListener);
            // The filter button takes the debug overlay's visibility, so the two show and hide
            // together.
            this.debugOverlayLocationFilterBtn.setVisibility(viewModelDebugOverlayVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.debugOverlayLocationFilterBtn, viewModelDebugOverlayLocationFilterBtn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.distanceCounter, viewModelDistance);
            // These three bound views get visibility only: slot 2 from syncErrorVisibility, slot 3
            // from timeCounterStubVisibility, slot 7 from stopsVisibility.
            this.mboundView2.setVisibility(viewModelSyncErrorVisibility);
            this.mboundView3.setVisibility(viewModelTimeCounterStubVisibility);
            this.mboundView7.setVisibility(viewModelStopsVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.startStopButton, viewModelStartStopButtonDrawable);
            // A null listener, as with a null model, removes any earlier handler from the button.
            this.startStopButton.setOnClickListener(viewModelOnClickStartStopAndroidViewViewOnClickListener);
            this.startStopButton.setVisibility(viewModelStartStopButtonVisibility);
            // The enabled state is set through the app's BindingAdapters rather than the view's
            // own setter.
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setEnabled(this.startStopButton, viewModelStartStopButtonEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stopsCounter, viewModelStops);
            // Shares stopsVisibility with the slot 7 view, so the two show and hide together.
            this.stopsCounter.setVisibility(viewModelStopsVisibility);
            this.syncWaitProgress.setVisibility(viewModelSyncProgressVisibility);
            // Clicks on the time counter go to the model's onClickToggleDebugOverlay.
            this.timeCounter.setOnClickListener(viewModelOnClickToggleDebugOverlayAndroidViewViewOnClickListener);
            this.timeCounter.setVisibility(viewModelTimeCounterVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeCounter, viewModelTimeCounter);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that receives the clicks, set on each pass that has a non-null model.
         */
        private ru.dorneza.android.apps.mobileemployees.feature.tracking.ui.viewmodels.TrackingViewModel value;
        /**
         * Returns null for a null model, so the view gets no listener rather than one holding no
         * model.
         */
        public OnClickListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.tracking.ui.viewmodels.TrackingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is handed on to the model.
            this.value.onClickStartStop(arg0);
        }
    }
    /**
     * Same pattern, forwarding to onClickToggleDebugOverlayLocationFilter; bound to
     * debugOverlayLocationFilterBtn.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.tracking.ui.viewmodels.TrackingViewModel value;
        public OnClickListenerImpl1 setValue(ru.dorneza.android.apps.mobileemployees.feature.tracking.ui.viewmodels.TrackingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickToggleDebugOverlayLocationFilter(arg0);
        }
    }
    /**
     * Same pattern, forwarding to onClickToggleDebugOverlay; bound to timeCounter.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.tracking.ui.viewmodels.TrackingViewModel value;
        public OnClickListenerImpl2 setValue(ru.dorneza.android.apps.mobileemployees.feature.tracking.ui.viewmodels.TrackingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickToggleDebugOverlay(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
