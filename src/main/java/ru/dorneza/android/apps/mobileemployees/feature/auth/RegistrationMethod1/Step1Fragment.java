/*
 * Runs the first registration step: collects a phone number in a Russian phone mask and tells the
 * host activity whether Next may be enabled. The host comes from the attached context and receives
 * all callbacks. Each text change, and each resume, recomputes readiness from the normalized
 * digits. When the host calls onNextClick, the normalized number goes to setupPassword1 on the IO
 * scheduler, and the result is reported back on the main thread. On pause the current text is
 * handed to the host through onSaveState.
 */
package ru.dorneza.android.apps.mobileemployees.feature.auth.RegistrationMethod1;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.ui.listeners.PhoneNumberTextWatcher;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.feature.auth.RegistrationActivityCallbacks;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.tinkoff.decoro.MaskDescriptor;
import ru.tinkoff.decoro.slots.PredefinedSlots;
import ru.tinkoff.decoro.watchers.DescriptorFormatWatcher;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Step1Fragment extends BaseFragment implements RegistrationActivityCallbacks.FragmentInterface {

  private static final int LAYOUT_STEP1 = R.layout.fragment_registration_method1_step1;
  /**
   * Key for the prefilled login in the fragment arguments, written by newInstance and read in
   * onCreateView.
   */
  private static final String EXTRA_LOGIN = "EXTRA_LOGIN";

  private SessionManager sessionManager;
  private RegistrationActivityCallbacks.FragmentCallbacks callbacks;
  /**
   * Kept so onDetach can unsubscribe a pending setupPassword1 request.
   */
  private Subscription nextSubscription;

  private EditText phoneEdit;

  /**
   * Only onTextChanged is overridden, so every edit, including reformatting by the mask, re-runs
   * the readiness check.
   */
  private PhoneNumberTextWatcher inputPhoneChangeListener = new PhoneNumberTextWatcher() {
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
        final int count) {
      checkIfReadyForNextStep();
    }
  };

  public static Step1Fragment newInstance(String extraLogin) {
    final Bundle args = new Bundle();
    // A null or empty login is stored as "". onCreateView therefore always finds a non-null value
    // and calls setText, even if only with "".
    args.putString(EXTRA_LOGIN, TextUtils.isEmpty(extraLogin) ? "" : extraLogin);
    final Step1Fragment fragment = new Step1Fragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // A host that does not implement FragmentCallbacks fails here and is rethrown with a message
      // naming it. sessionManager is fetched only after the cast succeeds.
      callbacks = (RegistrationActivityCallbacks.FragmentCallbacks) context;
      sessionManager = getManagers().getSessionManager();
    } catch (ClassCastException e) {
      throw new ClassCastException(
          context.toString() + " must implement RegistrationActivityCallbacks.FragmentCallbacks.");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View rootView = inflater.inflate(LAYOUT_STEP1, container, false);
    phoneEdit = (EditText) rootView.findViewById(R.id.phoneEdit);
    // The watcher starts with an empty, unterminated mask and then switches to RUS_PHONE_NUMBER
    // slots with no initial value. It is installed before setText, so the prefilled login is also
    // formatted by the mask.
    final DescriptorFormatWatcher mask = new DescriptorFormatWatcher(
        MaskDescriptor.emptyMask().setTerminated(false));
    mask.installOn(phoneEdit);
    mask.changeMask(
        MaskDescriptor.ofSlots(PredefinedSlots.RUS_PHONE_NUMBER).setInitialValue(""));
    final Bundle args = this.getArguments();
    if (args != null) {
      final String extraLogin = args.getString(EXTRA_LOGIN, null);
      if (extraLogin != null) {
        phoneEdit.setText(extraLogin);
        Log.fired();
      }
    }
    // Added after the prefill, so setting the login does not fire readiness callbacks from here.
    // onResume performs that check instead.
    phoneEdit.addTextChangedListener(inputPhoneChangeListener);
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    checkIfReadyForNextStep();
  }

  @Override
  public void onPause() {
    // callbacks is null once detached, so a pause after detach saves nothing.
    if (callbacks != null) callbacks.onSaveState(phoneEdit.getText().toString());
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    // Pairs with the add in onCreateView, so a recreated view does not gain a second listener on
    // the same watcher instance.
    phoneEdit.removeTextChangedListener(inputPhoneChangeListener);
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    if (nextSubscription != null) nextSubscription.unsubscribe();
    callbacks = null;
    super.onDetach();
  }

  @Override
  public void onNextClick() {
    Log.fired();
    if (callbacks == null) return;
    // The masked text holds formatting characters, so the normalized form is what the server
    // receives.
    final String phone = PhoneNumberTextWatcher.normalizePhoneNumber(phoneEdit.getText().toString());
    nextSubscription = sessionManager.setupPassword1(phone)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
      // The subscription is released on detach, so no result reaches a detached fragment.
      callbacks.onSuccessNextStep();
    }, error -> {
      // The throwable is mapped to readable text before onErrorNextStep, so the host shows the
      // error first and then resets its state.
      callbacks.showError(
          TextFormatUtils.getHumanErrorForThrowable(getContext(), error.fillInStackTrace()));
      callbacks.onErrorNextStep();
    });

  }

  private void checkIfReadyForNextStep() {
    if (callbacks != null) {
      // For example, a half-typed number that normalizes to 7 digits calls onNotReadyForNextStep.
      final String phoneNumberFormat = PhoneNumberTextWatcher.normalizePhoneNumber(
          phoneEdit.getText().toString());
      // A complete number has at least 11 digits after normalization
      if (phoneNumberFormat.length() >= 11) {
        callbacks.onReadyForNextStep();
      } else {
        callbacks.onNotReadyForNextStep();
      }
    }
  }
}
