/*
 * Runs the code-entry registration step: the user types a code, and a countdown decides when a new
 * code may be requested. Once the view exists, a 59-second timer starts with the resend button
 * hidden. When it finishes, the button appears and the attempt counter grows. Pressing resend
 * calls sendPasswordCode and, while fewer than MAX_TRYING_COUNT countdowns have finished, restarts
 * the timer. onNextClick submits the code through setupPassword2. Every asynchronous result checks
 * callbacks first, so nothing reaches a detached host.
 */
package ru.dorneza.android.apps.mobileemployees.feature.auth.RegistrationMethod1;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.feature.auth.RegistrationActivityCallbacks;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Step2Fragment extends BaseFragment implements View.OnClickListener,
    RegistrationActivityCallbacks.FragmentInterface, TextWatcher {

  private static final int LAYOUT_STEP2 = R.layout.fragment_registration_method1_step2;

  private SessionManager sessionManager;
  private RegistrationActivityCallbacks.FragmentCallbacks callbacks;

  private EditText codeEdit;
  private TextView resendTimer;
  private Button resendButton;
  /**
   * Number of finished countdowns after which a successful resend hides both the timer label and
   * the button.
   */
  private int MAX_TRYING_COUNT = 3;
  private int currentTryingCount = 0;
  /**
   * Length of one countdown in seconds. The timer is built as 59 * 1000 ms with 1000 ms ticks.
   */
  private int TIMER_SECONDS_COUNT = 59;
  private RegistrationTimer timer;

  public static Step2Fragment newInstance() {
    return new Step2Fragment();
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
    final View rootView = inflater.inflate(LAYOUT_STEP2, container, false);
    resendTimer = (TextView) rootView.findViewById(R.id.resendTimer);
    resendButton = (Button) rootView.findViewById(R.id.resendBtn);
    resendButton.setOnClickListener(this);
    codeEdit = (EditText) rootView.findViewById(R.id.codeEdit);
    codeEdit.addTextChangedListener(this);
    // Reset for each new view, so a recreated view allows the full number of resends again.
    currentTryingCount = 0;
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Started here rather than in onCreateView's return path because onTick writes into
    // resendTimer, which must already be bound.
    bindResendTimer();
  }

  @Override
  public void onResume() {
    super.onResume();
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
  public void onDestroy() {
    // Stops further ticks and the onFinish callback once the fragment is destroyed.
    timer.cancel();
    super.onDestroy();
  }

  @Override
  public void onNextClick() {
    Log.fired();
    if (callbacks == null) return;
    final String code = codeEdit.getText().toString();
    sessionManager.setupPassword2(code)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
      // The request is not unsubscribed on detach, so this guard drops results that arrive after
      // the host is gone.
      if (callbacks == null) return;
      callbacks.onSuccessNextStep();
    }, error -> {
      if (callbacks == null) return;
      callbacks.showError(
          TextFormatUtils.getHumanErrorForThrowable(getContext(), error.fillInStackTrace()));
      callbacks.onErrorNextStep();
    });
  }

  @Override
  public void onClick(View v) {
    Log.fired();
    switch (v.getId()) {
      case R.id.resendBtn:
        if (callbacks == null) return;
        // The waiting indicator is shown before the request and hidden only in the success branch.
        callbacks.onShowWaiting();
        sessionManager.sendPasswordCode()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
              if (callbacks == null) return;
              callbacks.onHideWaiting();
              // Trace: the first countdown ends (count 1) → resend restarts the timer; it ends (2)
              // → restart; it ends (3) → resend hides both, since 3 < 3 is false. That allows
              // three resends, and the third removes the resend controls.
              if (currentTryingCount < MAX_TRYING_COUNT) {
                resendTimer.setVisibility(View.VISIBLE);
                resendButton.setVisibility(View.GONE);
                // Reuses the same timer. onFinish already reset its count, so the label starts
                // again from 59.
                timer.start();
              } else {
                resendTimer.setVisibility(View.GONE);
                resendButton.setVisibility(View.GONE);
              }
            }, error -> {
            if (callbacks == null) return;
            // Shows the throwable's raw message, unlike onNextClick, which maps it through
            // getHumanErrorForThrowable.
            callbacks.showError(error.getMessage());
            callbacks.onErrorNextStep();
            });
        break;
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
    checkIfReadyForNextStep();
  }

  private void checkIfReadyForNextStep() {
    if (callbacks != null) {
      // Any non-empty code enables Next. Length and content are left to the server.
      if (codeEdit.getText().length() > 0) {
        callbacks.onReadyForNextStep();
      } else {
        callbacks.onNotReadyForNextStep();
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}

  private void bindResendTimer() {
    resendTimer.setVisibility(View.VISIBLE);
    resendButton.setVisibility(View.GONE);
    // Cancels any earlier timer before replacing it, so only one countdown drives the views.
    if (timer != null) timer.cancel();
    timer = new RegistrationTimer(TIMER_SECONDS_COUNT * 1000, 1000);
    timer.start();
  }

  public class RegistrationTimer extends CountDownTimer {
    /**
     * Display counter kept apart from millisUntilFinished. Each tick shows the current value and
     * then decrements it: 59, then 58, and so on.
     */
    private int count = TIMER_SECONDS_COUNT;

    public RegistrationTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      resendTimer.setText(getString(R.string.registration_method2_resend_text, count--));
    }

    @Override
    public void onFinish() {
      resendTimer.setVisibility(View.GONE);
      resendButton.setVisibility(View.VISIBLE);
      count = TIMER_SECONDS_COUNT;
      // Each finished countdown counts as one attempt; the resend success handler compares this
      // count against MAX_TRYING_COUNT.
      currentTryingCount++;
    }
  }

}
