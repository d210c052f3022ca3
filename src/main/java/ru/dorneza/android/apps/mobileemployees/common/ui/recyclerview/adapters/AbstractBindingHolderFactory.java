/*
 * Base for objects that build RecyclerView view holders for a given view type. Subclasses can
 * inflate a layout through data binding with the shared helper.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * recycler adapters
 */
public abstract class AbstractBindingHolderFactory<H extends RecyclerView.ViewHolder> {

    public abstract H create(LayoutInflater context, ViewGroup container, int viewType);

    protected ViewDataBinding createViewDataBinding(LayoutInflater layoutInflater, int layoutId, ViewGroup container) {
        // Passing false leaves the view unattached, because RecyclerView attaches holder views
        // itself. The container still supplies the layout params.
        return DataBindingUtil.inflate(layoutInflater, layoutId, container, false);
    }

}
