/*
 * Hands the caller's fragment list to a `ViewPager` one page per index. With
 * `BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT`, only the page on screen reaches the resumed state.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tutorial.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;

/** The tutorial's pages, in the order the host built them. */
public class TutorialPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is kept as given, so `getItem` and `getCount` always reflect it.
     */
    private final List<BaseFragment> pages;

    public TutorialPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> pages) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
