/*
 * Hosts the tutorial: it builds a list of page fragments, hands it to a ViewPager adapter, adds
 * one indicator dot per page and drives the close and next buttons. Pages are created only when
 * the tutorial is opened from the menu or has not been shown yet; with an empty list, any page
 * change ends the tutorial. Pages and indicators are built in onCreateView before
 * onActivityCreated restores the current page, so the indicator and button updates see the full
 * list. Finishing records the tutorial as shown and then notifies the host Listener or starts
 * MainActivity.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tutorial.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ListenerNotImplementedException;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.ui.MainActivity;
import ru.dorneza.android.apps.mobileemployees.common.ui.listeners.ViewPagerOnPageChangeListener;
import ru.dorneza.android.apps.mobileemployees.common.ui.widgets.PagerIndicatorView;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentTutorialBaseBinding;
import ru.dorneza.android.apps.mobileemployees.feature.browser.WebViewActivity;
import ru.dorneza.android.apps.mobileemployees.feature.tutorial.adapters.TutorialPagerAdapter;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

public class TutorialHostFragment extends BaseFragment
        implements View.OnClickListener {
    // Const
    private static final int LAYOUT = R.layout.fragment_tutorial_base;

    /**
     * Stored as the current version code when the tutorial finishes.
     */
    private static final int VERSION_CODE = 396;
    public static final boolean HAS_TUTORIAL_UPDATE = false;

    // Extras
    private static final String EXTRA_FROM_MENU = "EXTRA_FROM_MENU";

    // Args
    private static final String ARG_CURRENT_PAGE = "ARG_CURRENT_PAGE";

    // Views
    private FragmentTutorialBaseBinding binding;

    // Args
    private boolean fromMenu;

    // Members
    private ArrayList<BaseFragment> pages = new ArrayList<>();
    /**
     * Saved under ARG_CURRENT_PAGE and restored in onActivityCreated, so rotation keeps the page.
     */
    private int currentPage = 0;

    // Listeners
    private final ViewPagerOnPageChangeListener onPageChangeListener = new ViewPagerOnPageChangeListener() {
        @Override
        public void onNewPage(int position) {
            // With no pages there is nothing to show, so the tutorial finishes at once.
            int pagesCount = pages.size();
            if (0 >= pagesCount) {
                onFinish();
                return;
            }

            currentPage = position;

            updateActivePagerIndicator(currentPage);
            updateNavigationVisibility(currentPage, pagesCount);
        }
    };

    // Listener
    public interface Listener extends BaseFragment.Listener {
        void onTutorialFinished();
    }

    // Api
    public static TutorialHostFragment newInstance(boolean fromMenu) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_FROM_MENU, fromMenu);

        TutorialHostFragment fragment = new TutorialHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Log.called();

        // The host context must implement Listener, otherwise attaching fails with an exception.
        if (false == (context instanceof Listener)) {
            throw new ListenerNotImplementedException(context, Listener.class);
        }

        setListener((Listener) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Missing arguments count as not opened from the menu.
        fromMenu = (null != args) && (false != args.getBoolean(EXTRA_FROM_MENU, false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LAYOUT, container, false);

        // Pages must be built first, because the indicators and the adapter both read the list.
        initPages();
        initIndicators();

        TutorialPagerAdapter adapter = new TutorialPagerAdapter(getChildFragmentManager(), pages);
        binding.tutorialPager.setAdapter(adapter);

        return  binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A fresh start opens page 0, and a recreated fragment opens the saved page.
        currentPage = (null == savedInstanceState) ? 0 : savedInstanceState.getInt(ARG_CURRENT_PAGE, currentPage);
        binding.tutorialPager.setCurrentItem(currentPage);

        updateActivePagerIndicator(currentPage);
        updateNavigationVisibility(currentPage, pages.size());
    }

    @Override
    public void onResume() {
        super.onResume();

        initListeners(true);
    }

    @Override
    public void onPause() {
        // Removes the listeners added in onResume before pausing, so clicks and page changes are
        // not handled while the fragment is paused.
        initListeners(false);

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(ARG_CURRENT_PAGE, this.currentPage);
    }

    @Override
    public void onClick(View view) {
        // Close and Next both end the tutorial in the same way.
        switch (view.getId()) {
            case R.id.tutorial_close:
                onFinish();
                break;
            case R.id.nav_button_next:
                onFinish();
                break;
        }
    }

    @Override
    protected Listener getListener() {
        return (Listener) super.getListener();
    }

    // Internal methods
    private void initPages() {
        pages.clear();

        // Opening from the menu always shows the pages; otherwise they appear only until the
        // tutorial has been marked shown.
        if ((true == fromMenu) || (false == Preferences.isTutorialShown(getContext()))) {
            pages.add(TutorialPageWelcomeFragment.newInstance());
            pages.add(TutorialPageTasksFragment.newInstance());
            pages.add(TutorialPageCheckinFragment.newInstance());
            pages.add(TutorialPageUserStatusesFragment.newInstance());
            pages.add(TutorialPageFormsFragment.newInstance());
            pages.add(TutorialPageMessagesFragment.newInstance());
            pages.add(TutorialPageTrackFragment.newInstance());
        }

        Log.d("pages size: " + pages.size());
    }

    private void initIndicators() {
        // Skips the work when the fragment is not attached, since no context is available to build
        // views.
        if ((false == isAdded()) || (null == getContext())) {
            return;
        }

        int pagesCount = pages.size();
        if (0 >= pagesCount) {
            return;
        }

        Context ctx = getContext();

        for (int i = 0; i < pagesCount; i++) {
            // Dots are added in page order and the first starts active to match page 0.
            binding.navIndicatorsLay.addView((i == 0) ?
                    new PagerIndicatorView(ctx).setActive(ctx, true) :
                    new PagerIndicatorView(ctx), i
            );
        }
    }

    private void initListeners(boolean on) {
        if (true == on) {
            binding.tutorialPager.addOnPageChangeListener(onPageChangeListener);
        } else {
            binding.tutorialPager.removeOnPageChangeListener(onPageChangeListener);
        }

        // The same flag sets and clears both click listeners, so they follow onResume and onPause.
        binding.tutorialClose.setOnClickListener(on ? this : null);
        binding.navButtonNext.setOnClickListener(on ? this : null);
    }

    private void onFinish() {
        Log.called();

        // Marking the tutorial shown means a later start outside the menu builds no pages.
        Preferences.setTutorialShown(getContext(), true);
        Preferences.setCurrentVersionCode(getContext(), VERSION_CODE);

        // Without a listener the fragment opens MainActivity itself.
        if (hasListener()) {
            getListener().onTutorialFinished();
        } else {
            startActivity(new Intent(getContext(), MainActivity.class));
        }

    }

    private void onHelpClicked() {
        // Does nothing once the fragment has no context; otherwise opens the help page in
        // WebViewActivity with the user session.
        Context context = getContext();
        if (null == context) {
            return;
        }

        WebViewActivity.start(
                context,
                getString(R.string.activity_main_action_help),
                null,
                getUserSession()
        );
    }

    private void updateNavigationVisibility(int currentPage, int pagesCount) {
        // The last page is checked first, so a single page (count 1, page 0) gets the final layout
        // with Next shown; with count 0, page 0 gets the first-page layout.
        if (currentPage == (pagesCount - 1)) {
            applyFinalPageVisibility();
        } else if (currentPage == 0) {
            applyFirstPageVisibility();
        } else {
            applyMiddlePageVisibility();
        }
    }

    /**
     * The first and middle pages share this layout, with Close shown and Next hidden.
     */
    private void applyFirstPageVisibility() {
        binding.tutorialClose.setVisibility(View.VISIBLE);
        binding.navButtonNext.setVisibility(View.GONE);
    }

    private void applyMiddlePageVisibility() {
        binding.tutorialClose.setVisibility(View.VISIBLE);
        binding.navButtonNext.setVisibility(View.GONE);
    }

    private void applyFinalPageVisibility() {
        binding.tutorialClose.setVisibility(View.GONE);
        binding.navButtonNext.setVisibility(View.VISIBLE);
    }

    private void updateActivePagerIndicator(int position) {
        if ((false == isAdded()) || (null == getContext())) {
            return;
        }

        int count = binding.navIndicatorsLay.getChildCount();

        // Clamp position to the indicator count
        if (position > count) {
            position = count;
        }

        for (int i = 0; i < count; i++) {
            // Each child is a PagerIndicatorView, because initIndicators adds nothing else to this
            // layout.
            PagerIndicatorView iView = (PagerIndicatorView) binding.navIndicatorsLay.getChildAt(i);
            iView.setActive(getContext(), (i == position));
        }
    }
}
