package ru.dorneza.android.apps.mobileemployees.feature.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.databinding.FragmentLoginBinding;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;

/**
 * The login screen. Its state follows the session: an SMS code when the server asks for one,
 * automatic login when the last login was automatic, else login and password. "Use credentials"
 * leaves the first two for the third.
 */
public class LoginFragment extends AbstractLoginFragment {

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().useCredentialsButton.setOnClickListener(v -> {
            getSessionManager().setNeedCredentials();
            updateUI();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        registerEventBus();
        updateUI();
        updateFieldsOnProgress(getSessionState() == SessionManager.State.STARTING);
    }

    @Override
    public void onPause() {
        unregisterEventBus();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the registered phone and password go into the fields
        if (requestCode == REGISTER_USER_REQUEST && resultCode == Activity.RESULT_OK && getBinding() != null) {
            getBinding().credentialsBlock.passwordEdit.setText(data.getStringExtra("EXTRA_PASSWD"));
            showAuthByCredentialsWithLogin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionManager.StateChangedEvent event) {
        updateUI();
        updateFieldsOnProgress(event.state == SessionManager.State.STARTING);
    }

    @Override
    protected void login() {
        switch (getScreenState()) {
            case SCREEN_STATE_AUTO:
                proceedLoginByAuto();
                break;
            case SCREEN_STATE_CREDENTIALS:
                proceedLoginByCredentials();
                break;
            case SCREEN_STATE_CODE_STEP_02:
                proceedLoginByCode();
                break;
        }
    }

    @Override
    protected void register() {
        startRegistrationActivity();
    }

    @Override
    protected void updateUI() {
        FragmentLoginBinding binding = getBinding();
        if (binding == null) return;

        int state = getScreenState();
        // a code sent from the code step keeps the screen there while it is checked and when it is refused
        if (useAuthByCodeMethod() || state == SCREEN_STATE_CODE_STEP_02 && getSessionState() != SessionManager.State.NEED_CREDENTIALS) {
            if (state != SCREEN_STATE_CODE_STEP_01 && state != SCREEN_STATE_CODE_STEP_02) {
                showAuthByCode();
                showAuthByCodeStepOne();
            }
        } else if (useAutoAuthMethod()) {
            if (state != SCREEN_STATE_AUTO) showAuthWithAutomatic();
        } else if (state != SCREEN_STATE_CREDENTIALS) {
            showAuthByCredentialsWithLogin();
        }

        binding.loginButton.setEnabled(getScreenState() == SCREEN_STATE_AUTO || isLoginButtonEnabled());
        binding.loginButton.setVisibility(loginButtonVisibility());
    }
}
