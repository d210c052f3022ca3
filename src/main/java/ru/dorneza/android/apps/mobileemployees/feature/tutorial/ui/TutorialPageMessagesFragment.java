/*
 * Tutorial page that inflates the messages layout; a fresh instance comes from newInstance, and
 * the host fragment places it in its pager list.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tutorial.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.dorneza.android.apps.mobileemployees.R;

public class TutorialPageMessagesFragment extends TutorialBaseFragment {

    public static TutorialPageMessagesFragment newInstance() {
        return new TutorialPageMessagesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_page_messages, container, false);
    }
}
