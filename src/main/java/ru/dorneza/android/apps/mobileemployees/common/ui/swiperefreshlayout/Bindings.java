/*
 * Static setters that pass a refresh listener and the refreshing flag straight to a
 * SwipeRefreshLayout.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.swiperefreshlayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * DB SWR layout
 */
public class Bindings {

    public static void setOnRefreshListener(SwipeRefreshLayout swr, SwipeRefreshLayout.OnRefreshListener listener) {
        swr.setOnRefreshListener(listener);
    }

    public static void setRefreshing(SwipeRefreshLayout swr, boolean isRefreshing) {
        swr.setRefreshing(isRefreshing);
    }


    /**
     * The private constructor prevents instances; only the static methods are used.
     */
    private Bindings() {
    }

}
