/*
 * Binds the web view screen to a WebViewModel, driving the visibility of the WebView and two other
 * views and the text of a third. setViewModel and invalidateAll each set a bit in a dirty-flag
 * word under the instance lock and request a rebind. executeBindings snapshots and clears that
 * word, reads all four values from the view model when either bit is set, and applies them. Views
 * without ids are held in private fields, since the superclass exposes only the app bar, toolbar,
 * overlay and WebView.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dorneza.android.apps.mobileemployees.R;

public class ActivityWebviewBindingImpl extends ActivityWebviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The three id-mapped views take slots 5 to 7; slots 1 to 4 are the bound views without
        // ids, which the constructor pulls out and untags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbarlayout, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.waitingOverlay, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables

    public ActivityWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, four bound views and three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The WebView comes from slot 1, after the id-mapped views, to follow the superclass
        // parameter order.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (ru.dorneza.android.apps.mobileemployees.common.ui.widgets.WaitingOverlay) bindings[7]
            , (android.webkit.WebView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 2 receives the content-blank visibility in executeBindings.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Slot 3 receives the content-download visibility; slot 4 below shows the download text.
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a rebind not caused by the view model; both 0x1 and 0x2 fall inside
                // the 0x3 mask checked by executeBindings.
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
        // Only id 15 is accepted, and it is routed to setViewModel; other ids return false.
        if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.browser.viewmodels.WebViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.browser.viewmodels.WebViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs rather than assigns, so an earlier invalidateAll bit survives.
            mDirtyFlags |= 0x1L;
        }
        // Property 15 listeners hear of the change before the rebind runs.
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
            mDirtyFlags = 0;
        }
        ru.dorneza.android.apps.mobileemployees.feature.browser.viewmodels.WebViewModel viewModel = mViewModel;
        // 0 is View.VISIBLE, so with a null view model the WebView and both other views end up
        // visible and the text is set to null.
        int viewModelContentMainVisibility = 0;
        int viewModelContentBlankVisibility = 0;
        int viewModelContentDownloadVisibility = 0;
        java.lang.String viewModelContentDownloadText = null;

        // Example: setViewModel(model) leaves the flags at 0x1; 0x1 & 0x3 = 0x1, so all four
        // getters are called once.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.ContentMainVisibility
                    viewModelContentMainVisibility = viewModel.getContentMainVisibility();
                    // read viewModel.ContentBlankVisibility
                    viewModelContentBlankVisibility = viewModel.getContentBlankVisibility();
                    // read viewModel.ContentDownloadVisibility
                    viewModelContentDownloadVisibility = viewModel.getContentDownloadVisibility();
                    // read viewModel.ContentDownloadText
                    viewModelContentDownloadText = viewModel.getContentDownloadText();
                }
        }
        // The visibility ints go straight to setVisibility, so the view model must supply View
        // constants such as VISIBLE or GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.webView.setVisibility(viewModelContentMainVisibility);
            this.mboundView2.setVisibility(viewModelContentBlankVisibility);
            this.mboundView3.setVisibility(viewModelContentDownloadVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelContentDownloadText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
