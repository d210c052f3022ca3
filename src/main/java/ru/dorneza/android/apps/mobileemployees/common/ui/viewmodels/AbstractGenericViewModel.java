/*
 * Adds one piece of typed data to the base view model. The data may be given at construction or
 * set later by subclasses, and null means there is no data.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels;

import android.content.Context;

/**
 * AbstractGenericViewModel
 *
 * @param <T> datatype
 */
public abstract class AbstractGenericViewModel<T> extends AbstractViewModel {

    private T mData;


    public AbstractGenericViewModel(Context context) {
        // Both the data and the listener start as null here.
        this(context, null, null);
    }

    public AbstractGenericViewModel(Context context, Listener listener) {
        this(context, null, listener);
    }

    public AbstractGenericViewModel(Context context, T data, Listener listener) {
        super(context, listener);

        mData = data;
    }

    public final T getData() {
        return mData;
    }

    public final boolean hasData() {
        return mData != null;
    }

    protected void setData(T data) {
        mData = data;
    }

}
