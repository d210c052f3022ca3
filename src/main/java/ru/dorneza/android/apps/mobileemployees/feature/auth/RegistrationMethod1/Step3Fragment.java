/*
 * Runs the password-setting registration step: the user types a new password twice, and Next is
 * enabled only when the first entry is non-empty and both match exactly. The fragment itself
 * watches both fields, so editing either one recomputes readiness. On Next, the first field's text
 * goes to setupPassword3. On success, the host receives the phone and password held in the session
 * manager's passwdRecoveryPhone and passwdRecoveryPasswd fields before advancing.
 */
package ru.dorneza.android.apps.mobileemployees.feature.auth.RegistrationMethod1;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.feature.auth.RegistrationActivityCallbacks;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Step3Fragment extends BaseFragment implements RegistrationActivityCallbacks.FragmentInterface, TextWatcher {

  private static final int LAYOUT_STEP3 = R.layout.fragment_registration_method1_step3;

  private SessionManager sessionManager;
  private RegistrationActivityCallbacks.FragmentCallbacks callbacks;

  private EditText passwd1Edit;
  private EditText passwd2Edit;
  /**
   * Set only in onNextClick, to the text that was submitted.
   */
  private String password;

  public static Step3Fragment newInstance() {
    return new Step3Fragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      callbacks = (RegistrationActivityCallbacks.FragmentCallbacks) context;
      sessionManager = getManagers().getSessionManager();
    } catch (ClassCastException e) {
      throw new ClassCastException(
          context.toString() + " must implement RegistrationActivityCallbacks.FragmentCallbacks.");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View rootView = inflater.inflate(LAYOUT_STEP3, container, false);
    passwd1Edit = (EditText) rootView.findViewById(R.id.edit_password1);
    // One watcher instance serves both fields, so afterTextChanged runs for edits in either.
    passwd1Edit.addTextChangedListener(this);
    passwd2Edit = (EditText) rootView.findViewById(R.id.edit_password2);
    passwd2Edit.addTextChangedListener(this);
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-evaluates on return, since the fields may already hold text that produced no callback
    // while the host was away.
    checkIfReadyForNextStep();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDetach() {
    callbacks = null;
    super.onDetach();
  }

  @Override
  public void onNextClick() {
    Log.fired();
    if (callbacks == null) return;
    password = passwd1Edit.getText().toString();
    sessionManager.setupPassword3(password)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
          if (callbacks == null) return;
          // The credentials come from the session manager's fields rather than from this
          // fragment's edit texts.
          callbacks.setRegisteredCredentials(sessionManager.passwdRecoveryPhone, sessionManager.passwdRecoveryPasswd);
          callbacks.onSuccessNextStep();
        }, error -> {
          if (callbacks == null) return;
          callbacks.showError(TextFormatUtils.getHumanErrorForThrowable(getContext(), error.fillInStackTrace()));
          callbacks.onErrorNextStep();
        });
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) { }

  @Override
  public void afterTextChanged(Editable editable) {
    checkIfReadyForNextStep();
  }

  private void checkIfReadyForNextStep() {
    if (callbacks != null) {
      final String password1 = passwd1Edit.getText().toString();
      final String password2 = passwd2Edit.getText().toString();
      // Examples: "abc"/"abc" enables Next; "abc"/"abcd" does not; ""/"" does not, because of the
      // length check. The comparison with equals is exact and case-sensitive.
      if ((password1.length() > 0) && (password1.equals(password2))) {
        callbacks.onReadyForNextStep();
      } else {
        callbacks.onNotReadyForNextStep();
      }
    }
  }
}
