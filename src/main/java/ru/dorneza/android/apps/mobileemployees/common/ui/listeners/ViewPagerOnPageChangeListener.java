/*
 * Funnels the pager's callbacks into one: each selected position goes to onNewPage, while scroll
 * and state callbacks keep the library's empty defaults.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.listeners;

import androidx.viewpager.widget.ViewPager;

/** Reports only the page that became selected. */
public abstract class ViewPagerOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public abstract void onNewPage(int position);

    @Override
    public void onPageSelected(int position) {
        onNewPage(position);
    }
}
