/*
 * Writes the subscriber and customer strings into the two header text views. Each setter stores
 * its value, sets its dirty bit and requests a rebind; executeBindings then takes and clears the
 * bits under a lock and rewrites only the affected views. Bit 0x4 stands for a full refresh and
 * belongs to both masks.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutNavigationViewHeaderBindingImpl extends LayoutNavigationViewHeaderBinding {

    /**
     * Both are null, so mapBindings finds each bound view by its binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutNavigationViewHeaderBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the subscriber view at 1 and the customer view at 2, which
        // is why the parent constructor receives bindings[2] first.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutNavigationViewHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Binding tags are cleared after mapping, and setRootTag then links the root view to this
        // binding.
        this.customerView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subscriberView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting only 0x4 is enough for a full refresh, since both masks in executeBindings contain
     * it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * Id 11 goes to setSubscriber and id 4 to setCustomer, the same ids those setters notify with;
     * any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setSubscriber((java.lang.String) variable);
        }
        else if (4 == variableId) {
            setCustomer((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value, sets bit 0x1 under the lock, notifies observers and then requests a
     * rebind, in that order.
     */
    @Override
    public void setSubscriber(@Nullable java.lang.String Subscriber) {
        this.mSubscriber = Subscriber;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setCustomer(@Nullable java.lang.String Customer) {
        this.mCustomer = Customer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Takes and clears the flags in one lock so that a setter running meanwhile leaves its bit for
     * the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String subscriber = mSubscriber;
        java.lang.String customer = mCustomer;
        // Example: after setCustomer alone the flags are 0x2; 0x2 & 0x6 is nonzero, so the
        // customer view updates, while 0x2 & 0x5 is 0, so the subscriber view is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customerView, customer);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subscriberView, subscriber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subscriber
        flag 1 (0x2L): customer
        flag 2 (0x4L): null
    flag mapping end*/
}
