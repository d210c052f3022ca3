/*
 * Runs a three-step registration, showing one step fragment at a time in R.id.fragment and keeping
 * the step and phone across recreation. A step reports through the callbacks whether next may be
 * enabled. Tapping next shows a waiting dialog and calls the fragment's onNextClick, and the
 * fragment must answer with onSuccessNextStep or onErrorNextStep, which close the dialog. Success
 * on the last step returns the credentials the fragment passed to setRegisteredCredentials.
 */
package ru.dorneza.android.apps.mobileemployees.feature.auth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseActivity;
import ru.dorneza.android.apps.mobileemployees.databinding.ActivityRegistrationBinding;
import ru.dorneza.android.apps.mobileemployees.feature.auth.RegistrationMethod1.Step1Fragment;
import ru.dorneza.android.apps.mobileemployees.feature.auth.RegistrationMethod1.Step2Fragment;
import ru.dorneza.android.apps.mobileemployees.feature.auth.RegistrationMethod1.Step3Fragment;

/**
 * Sets the user's password in three steps (phone, SMS code, password twice); the toolbar's "next"
 * hands over to the current step. On success the login and password go back to the login screen
 * as EXTRA_LOGIN and EXTRA_PASSWD.
 */
public class RegistrationActivity extends BaseActivity implements RegistrationActivityCallbacks.FragmentCallbacks {

    private static final String STATE_STEP = "STATE_STEP";
    private static final String STATE_PHONE = "STATE_PHONE";
    /**
     * STEPS is both the number of the last step and the total shown in the title.
     */
    private static final int STEPS = 3;

    private int step = 1;
    private String phone = "";
    private String registeredLogin;
    private String registeredPassword;
    private boolean readyForNextStep;
    private ProgressDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(isNightModeEnabled() ? R.style.AppTheme_Dark : R.style.AppTheme_Light);

        ActivityRegistrationBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_registration);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // On recreation the fragment manager restores the current step fragment, so only the
        // fields and the title are set here. Calling showStep would replace that fragment with a
        // fresh one and drop its input.
        if (savedInstanceState == null) {
            showStep();
        } else {
            step = savedInstanceState.getInt(STATE_STEP, 1);
            phone = savedInstanceState.getString(STATE_PHONE, "");
            updateTitle();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_STEP, step);
        outState.putString(STATE_PHONE, phone);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open waiting dialog so that it does not outlive the activity's window.
        onHideWaiting();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_registration, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs after each invalidateOptionsMenu from the ready callbacks, so the item's
        // enabled state follows readyForNextStep.
        menu.findItem(R.id.action_next).setEnabled(readyForNextStep);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_next) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
            // The item counts as handled even when nothing happens, that is, when the step is not
            // ready or the container holds no step fragment.
            if (readyForNextStep && fragment instanceof RegistrationActivityCallbacks.FragmentInterface) {
                onShowWaiting();
                ((RegistrationActivityCallbacks.FragmentInterface) fragment).onNextClick();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showStep() {
        // Step 1 receives the phone saved through onSaveState; steps 2 and 3 start without
        // arguments.
        Fragment fragment = step == 1 ? Step1Fragment.newInstance(phone)
                : step == 2 ? Step2Fragment.newInstance() : Step3Fragment.newInstance();
        // Next is disabled before each step appears, and the new fragment must call
        // onReadyForNextStep to enable it.
        onNotReadyForNextStep();
        // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws when
        // a step succeeds after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commitAllowingStateLoss();
        updateTitle();
    }

    private void updateTitle() {
        // The title string is formatted with the current step and STEPS, for example 2 and 3 on
        // the second step.
        setTitle(getString(R.string.activity_registration_title, step, STEPS));
    }

    // RegistrationActivityCallbacks.FragmentCallbacks

    @Override
    public void onSaveState(String value) {
        phone = value;
    }

    @Override
    public void onSuccessNextStep() {
        onHideWaiting();
        // Example: success on step 2 moves to step 3 and shows it, and success on step 3 ends the
        // flow with RESULT_OK.
        if (step < STEPS) {
            step++;
            showStep();
            return;
        }
        Intent result = new Intent();
        // Both extras are null if the last step never called setRegisteredCredentials.
        result.putExtra("EXTRA_LOGIN", registeredLogin);
        result.putExtra("EXTRA_PASSWD", registeredPassword);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onErrorNextStep() {
        onHideWaiting();
    }

    @Override
    public void showError(String message) {
        // No dialog is built once the activity has begun finishing.
        if (isFinishing()) return;
        new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_error_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void onReadyForNextStep() {
        readyForNextStep = true;
        invalidateOptionsMenu();
    }

    @Override
    public void onNotReadyForNextStep() {
        readyForNextStep = false;
        invalidateOptionsMenu();
    }

    @Override
    public void onShowWaiting() {
        // The null check keeps repeated requests from stacking dialogs. The dialog is
        // indeterminate and not cancelable, so only onHideWaiting closes it.
        if (waitingDialog == null) {
            waitingDialog = ProgressDialog.show(this, null, getString(R.string.activity_registration_waiting), true, false);
        }
    }

    @Override
    public void onHideWaiting() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    @Override
    public void setRegisteredCredentials(String phone, String password) {
        registeredLogin = phone;
        registeredPassword = password;
    }
}
