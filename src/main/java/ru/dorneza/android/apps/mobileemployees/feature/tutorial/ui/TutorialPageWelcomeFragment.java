/*
 * Supplies the tutorial's welcome page: newInstance builds an empty instance, and onCreateView
 * inflates the page's fixed layout.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tutorial.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.dorneza.android.apps.mobileemployees.R;

public class TutorialPageWelcomeFragment extends TutorialBaseFragment {

    public static TutorialPageWelcomeFragment newInstance() {
        return new TutorialPageWelcomeFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tutorial_page_welcome, container, false);
    }
}
