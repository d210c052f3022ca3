/*
 * A swipe-to-refresh layout that refuses nested scrolls while a refresh is in progress.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.swiperefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SWR layout
 */
public class BetterSwipeRefreshLayout extends SwipeRefreshLayout {

    public BetterSwipeRefreshLayout(Context context) {
        super(context);
    }

    public BetterSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Returning false while refreshing keeps the layout out of a nested scroll started by a
        // child.
        return !isRefreshing() && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

}
