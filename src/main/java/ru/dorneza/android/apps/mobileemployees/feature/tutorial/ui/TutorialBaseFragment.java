/*
 * Common base type shared by all tutorial page fragments.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tutorial.ui;

import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;

public class TutorialBaseFragment extends BaseFragment {

}
