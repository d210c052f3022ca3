/*
 * Shows the splash screen with an optional status line. newInstance stores the status string in
 * the fragment arguments, and onCreateView reads it back when it inflates the bound layout.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentSplashBinding;

/** The first screen while the app starts: its name, a progress and what it waits for. */
public class SplashFragment extends BaseFragment {

    private static final String ARG_STATUS = "ARG_STATUS";

    public static SplashFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString(ARG_STATUS, status);
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSplashBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_splash, container, false);
        // Arguments are absent when the fragment was made with the plain constructor rather than
        // newInstance, and the status is then null.
        String status = getArguments() == null ? null : getArguments().getString(ARG_STATUS);
        binding.status.setText(status);
        // A null status hides the line completely with GONE, so it takes no space, while an empty
        // string still leaves the line visible.
        binding.status.setVisibility(status == null ? View.GONE : View.VISIBLE);
        return binding.getRoot();
    }
}
