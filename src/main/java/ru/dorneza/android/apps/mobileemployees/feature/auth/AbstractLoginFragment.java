/*
 * Drives a login screen with three ways in: automatic login, login by credentials (a plain login
 * or a phone number, plus a password), and a two-step code flow where a phone number is sent
 * through the RequestForCode use case and the returned code is then typed in. Subclasses choose
 * which mode to show and implement login, register and updateUI. This base class keeps the screen
 * state, wires the data-binding views and passes the collected values to the host's Listener,
 * which performs the authentication. A countdown timer limits when and how often a code may be
 * re-requested; it shares currentTryingCount and isFirstRunStepTwo with the request callbacks. The
 * host must implement Listener, and onCreateView must run before any show* method because they all
 * use the binding.
 */
package ru.dorneza.android.apps.mobileemployees.feature.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Browser;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ListenerNotImplementedException;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.ui.listeners.OnTextChangedListener;
import ru.dorneza.android.apps.mobileemployees.common.ui.listeners.PhoneNumberTextWatcher;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentLoginBinding;
import ru.dorneza.android.apps.mobileemployees.feature.auth.usecases.AuthByCode;
import ru.dorneza.android.apps.mobileemployees.feature.auth.usecases.RequestForCode;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;
import ru.tinkoff.decoro.MaskDescriptor;
import ru.tinkoff.decoro.slots.PredefinedSlots;
import ru.tinkoff.decoro.watchers.DescriptorFormatWatcher;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Until a subclass calls one of the show* methods, screenState stays -1, which matches none of the
 * SCREEN_STATE constants; the visibility and enable checks then fall through to their credential
 * branches.
 */
public abstract class AbstractLoginFragment extends BaseFragment {

    private static final int LAYOUT_LOGIN = R.layout.fragment_login;

    /**
     * Matched in onActivityResult to take the login and password returned by RegistrationActivity.
     */
    public static final int REGISTER_USER_REQUEST = 1; // код запроса для активити регистрации

    /**
     * With SOURCE retention this only lets lint restrict setScreenState and getScreenState to the
     * four constants; nothing is checked at run time.
     */
    @IntDef({SCREEN_STATE_AUTO, SCREEN_STATE_CODE_STEP_01, SCREEN_STATE_CODE_STEP_02, SCREEN_STATE_CREDENTIALS})
    @Retention(RetentionPolicy.SOURCE)
    private @interface screenState {}

    protected static final int SCREEN_STATE_AUTO = 0;
    protected static final int SCREEN_STATE_CREDENTIALS = 1;
    protected static final int SCREEN_STATE_CODE_STEP_01 = 2;
    protected static final int SCREEN_STATE_CODE_STEP_02 = 3;
    private int screenState = -1;

    /**
     * Set only from a successful registration result, so that the fields are prefilled with it
     * instead of the session values; the login button clears both.
     */
    private String tempLogin;
    private String tempPassword;

    private AbstractLoginFragment.RegistrationTimer timer;
    /**
     * Number of finished timer runs after which re-sending is no longer offered.
     */
    private int MAX_TRYING_COUNT = 3;
    /**
     * Seconds per countdown; onCreate builds the timer as 59 * 1000 = 59000 ms with one tick each
     * 1000 ms.
     */
    private int TIMER_SECONDS_COUNT = 59;
    /**
     * Incremented in RegistrationTimer.onFinish and zeroed in resetTimer.
     */
    private int currentTryingCount = 0;
    /**
     * True until a code request succeeds; requestForCode uses it to choose where an error is
     * shown.
     */
    private boolean isFirstRunStepTwo = true;

    private FragmentLoginBinding binding;

    private AlertDialog mErrorDialog;

    private RequestForCode useCaseRequestForCode;
    private Subscription requestForCodeSubscription;
    private AuthByCode useCaseAuthByCode;
    private Subscription authByCodeSubscription;

    protected abstract void login();
    protected abstract void register();

    /**
     * Returning "" drops the whole inserted chunk if any one character fails, so pasting "ab-c"
     * inserts nothing at all; returning null accepts the input unchanged.
     */
    private InputFilter defaultInputFilter = (source, start, end, dest, dstart, dend) -> {
        // допускаются только буквы, цифры и подчёркивание
        for (int i = start; i < end; i++) {
            if (!Character.isLetterOrDigit(source.charAt(i)) && source.charAt(i) != '_') {
                return "";
            }
        }
        return null;
    };

    /**
     * Identifier returned by a successful code request, sent to onLoginByCode along with the phone
     * and the code; it stays empty until the first success.
     */
    private String tmpPasswordSetupID = "";

    /**
     * The host context must implement Listener; otherwise attaching throws, so the fragment never
     * runs without its callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AbstractLoginFragment.Listener) {
            setListener((AbstractLoginFragment.Listener) context);
        } else {
            throw new ListenerNotImplementedException(context, AbstractLoginFragment.Listener.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both use cases are built with the io scheduler and the main-thread scheduler, so their
        // results arrive where the views can be touched.
        useCaseRequestForCode = new RequestForCode(Schedulers.io(), AndroidSchedulers.mainThread());
        useCaseAuthByCode = new AuthByCode(Schedulers.io(), AndroidSchedulers.mainThread());
        // One timer is created per fragment instance and is reused for every countdown.
        timer = new RegistrationTimer(TIMER_SECONDS_COUNT*1000, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LAYOUT_LOGIN, container, false);

       // The mask watcher starts with an empty, non-terminated mask and is then switched to the
       // Russian phone slots with an empty initial value; it is installed on phoneEdit only, not
       // on loginEdit.
       final DescriptorFormatWatcher watcher = new DescriptorFormatWatcher(
                MaskDescriptor.emptyMask()
                .setTerminated(false));
        watcher.installOn(binding.credentialsBlock.phoneInputBlock.phoneEdit);
        watcher.changeMask( MaskDescriptor.ofSlots(PredefinedSlots.RUS_PHONE_NUMBER)
                                .setInitialValue(""));

        // The agreement text and switch appear only when url_agreement is non-empty. The switch
        // state is persisted in Preferences, and each change re-runs updateUI so the subclass can
        // re-evaluate isLoginButtonEnabled.
        if (needUserAgreement()) {
            binding.credentialsBlock.userAgreementText.setVisibility(View.VISIBLE);
            binding.credentialsBlock.userAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
            binding.credentialsBlock.userAgreementText.setText(addUserAgreementLink());

            binding.credentialsBlock.userAgreementSwitch.setVisibility(View.VISIBLE);
            binding.credentialsBlock.userAgreementSwitch.setChecked(Preferences.getUserAgreementChecked());
            binding.credentialsBlock.userAgreementSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                Preferences.setUserAgreementChecked(isChecked);
                updateUI();
            });
        }

        // The remember switch always starts checked, whatever was chosen before.
        binding.credentialsBlock.rememberSwitch.setChecked(true);

        // пароль, полученный после регистрации, имеет приоритет над сохранённым в сессии
        binding.credentialsBlock.passwordEdit.setText(TextUtils.isEmpty(tempPassword) ? getUserSession().getUserPassword() : tempPassword);

        // defaultTextChangedListener is declared further down but is a field initializer, so it is
        // already set when this view is created.
        binding.credentialsBlock.passwordEdit.addTextChangedListener(defaultTextChangedListener);

        binding.registrationButton.setOnClickListener(v -> register());
        // Clearing the registration values here means a later re-show prefills from the session
        // instead.
        binding.loginButton.setOnClickListener(v -> {
            hideSoftInput();
            tempLogin = null;
            tempPassword = null;
            login();
        });

        // Sets the first enabled states of the next and validate buttons from the still-empty
        // fields.
        updateFieldsOnProgress(false);

        return binding.getRoot();
    }

    /**
     * Ends any code request still in flight so its callbacks no longer reach the views, and drops
     * the listener reference.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        RxUtils.unsubscribe(requestForCodeSubscription);
        RxUtils.unsubscribe(authByCodeSubscription);
        setListener(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepted only for REGISTER_USER_REQUEST with RESULT_OK and both extras present; the
        // values take effect on the next prefill in onCreateView or
        // showAuthByCredentialsWithLogin.
        if (requestCode == REGISTER_USER_REQUEST && resultCode == Activity.RESULT_OK && data.hasExtra("EXTRA_LOGIN") && data.hasExtra("EXTRA_PASSWD")) {
            tempLogin = data.getStringExtra("EXTRA_LOGIN");
            tempPassword = data.getStringExtra("EXTRA_PASSWD");
        }
    }

    /**
     * In code step two, back returns to step one: the code is cleared, the timer and counters are
     * reset, and true consumes the event. In every other state false leaves the back press to the
     * caller.
     */
    @Override
    public boolean onBackPressed() {
        if (screenState == SCREEN_STATE_CODE_STEP_02) {
            hideSoftInput();
            binding.credentialsBlock.codeInputBlock.codeEdit.setText(null);
            resetTimer();
            showAuthByCodeStepOne();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick from writing to the binding after destroy; an open error dialog
        // is dismissed with the fragment.
        if (timer != null) timer.cancel();
        if (mErrorDialog != null && mErrorDialog.isShowing()) mErrorDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected AbstractLoginFragment.Listener getListener() {
        return (AbstractLoginFragment.Listener) super.getListener();
    }

    protected FragmentLoginBinding getBinding() {
        return binding;
    }

    protected void setScreenState(@screenState int state) {
        this.screenState = state;
    }

    protected @screenState
    int getScreenState() {
        return screenState;
    }

    protected void proceedLoginByAuto() {
        // With no listener attached, nothing happens.
        if (hasListener()) getListener().onLoginByAuto();
    }

    protected void proceedLoginByCredentialsWithPhoneNumber() {
        // Reads the phone number typed in loginEdit and normalizes it before passing it on as the
        // login.
        proceedLoginByCredentials(
                PhoneNumberTextWatcher.normalizePhoneNumber(getNormalLoginPhoneNumber()),
                binding.credentialsBlock.passwordEdit.getText().toString(),
                binding.credentialsBlock.rememberSwitch.isChecked()
        );
    }

    protected void proceedLoginByCredentials() {
        proceedLoginByCredentials(
                binding.credentialsBlock.loginEdit.getText().toString(),
                binding.credentialsBlock.passwordEdit.getText().toString(),
                binding.credentialsBlock.rememberSwitch.isChecked()
        );
    }

    /**
     * The phone comes from phoneEdit, the setup identifier from the last successful code request,
     * and the code from codeEdit.
     */
    protected void proceedLoginByCode() {
         String normalizedPhoneNumber = getNormalPhoneNumber();
         String code = binding.credentialsBlock.codeInputBlock.codeEdit.getText().toString();

        if (hasListener()) {
            getListener().onLoginByCode(normalizedPhoneNumber, tmpPasswordSetupID, code);
        }
    }

    protected void showSmsDialog() {
        // Skips the dialog when the fragment is detached, because getString and the builder need
        // an activity.
        if (!isAdded() || getActivity() == null) return;

        String smsTxt = getString(R.string.activity_login_alert_send_sms_info, getString(R.string.login_registration_sms_body), "2182");

        new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setMessage(smsTxt)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> startSmsActivity())
                .create()
                .show();
    }

    /**
     * Each proceed* method maps to one of these callbacks; the host does the actual login.
     */
    public interface Listener extends BaseFragment.Listener {
        void onLoginByAuto();

        void onLoginByCredentials(String login, String password, boolean remember);

        void onLoginByCode(String mobilePhone, String setupTmpPswdId, String code);
    }

    protected void startSmsActivity() {
        try {
            // Opens an sms: URI for the fixed number with the body prefilled through the
            // "sms_body" extra; any failure, such as no app handling the intent, is only logged.
            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", "2182", null));
            smsIntent.putExtra("sms_body", getString(R.string.login_registration_sms_body));

            startActivity(smsIntent);
        } catch (Exception e) {
            Log.e(e);
        }
    }

    protected void startRegistrationActivity() {
        try {
            Intent registrationIntent = new Intent(getActivity(), RegistrationActivity.class);
            registrationIntent.putExtra("EXTRA_REGISTRATION_METHOD", 1);
            // The result comes back through onActivityResult under REGISTER_USER_REQUEST.
            startActivityForResult(registrationIntent, REGISTER_USER_REQUEST);
        } catch (Exception e) {
            Log.e(e);
        }
    }

    protected boolean useAutoAuthMethod() {
        SessionManager manager = getSessionManager();
        SessionManager.State state = manager.getState();

        boolean isLoginMethod = Preferences.Server.getAuthUseLogin();
        // The Msid flag overrides the login flag. For example, useLogin true and useMsid true give
        // isLoginMethod false, so automatic login is still possible.
        if (Preferences.Server.getAuthUseMsid()) isLoginMethod = false;

        // Automatic login needs all of the following: the session asks for neither credentials nor
        // a code, the login method is off, and the last method used was automatic.
        return state != SessionManager.State.NEED_CREDENTIALS && state != SessionManager.State.NEED_CODE_AUTH && !isLoginMethod && manager.isLastAuthMethodAutomatic();
    }

    protected boolean useAuthByCodeMethod() {
        return getSessionState() == SessionManager.State.NEED_CODE_AUTH;
    }

    protected SessionManager.State getSessionState() {
        return getSessionManager().getState();
    }

    protected boolean isNetworkSupportedForRegistration() {
        // Registration is allowed on the home network, or when the current MCCMNC matches,
        // ignoring case, an entry of the session's allowed list or of the last known list in
        // MyApp. A null current value matches no entry.
        if (isInTheHomeGsmNetwork()) return true;

        String currentMccMnc = getSessionManager().getCurrentMCCMNC();

        if (getUserSession().hasAllowedMCCMNC()) {
            for (String mccMnc : getUserSession().getAuthInfo().allowedMCCMNC) {
                if (mccMnc.equalsIgnoreCase(currentMccMnc)) {
                    return true;
                }
            }
        }

        String[] allowedMccMncList = MyApp.getLastKnownAllowedMccMnc();
        if (allowedMccMncList != null && allowedMccMncList.length > 0) {
            for (String mccMnc : allowedMccMncList) {
                if (mccMnc.equalsIgnoreCase(currentMccMnc)) {
                    return true;
                }
            }
        }

        return false;
    }

    protected boolean isInTheHomeGsmNetwork() {
        String currentMccMnc = getSessionManager().getCurrentMCCMNC();

        // With no current MCCMNC the answer is always false.
        if (TextUtils.isEmpty(currentMccMnc)) return false;

        boolean hasCorrectHomeMccMnc = getUserSession().hasHomeMCCMNC();
        String homeMccMnc = hasCorrectHomeMccMnc ? getUserSession().getHomeMCCMNC() : null;

        // The session's home value is used when present; otherwise the last known one from MyApp
        // is used, and with neither the answer is false.
        if (hasCorrectHomeMccMnc) {
            return currentMccMnc.equalsIgnoreCase(homeMccMnc);
        } else {
            homeMccMnc = MyApp.getLastKnownHomeMccMnc();
            if (!TextUtils.isEmpty(homeMccMnc)) {
                return currentMccMnc.equalsIgnoreCase(homeMccMnc);
            } else {
                return false;
            }
        }
    }

    protected boolean isLoginButtonEnabled() {
        // The local needUserAgreement is true when the agreement is satisfied: the switch is
        // checked, or no agreement is required.
        boolean needUserAgreement = needUserAgreement() ? binding.credentialsBlock.userAgreementSwitch.isChecked() : true;
        String code = binding.credentialsBlock.codeInputBlock.codeEdit.getText().toString();

        // Enabled in code step two once any code is typed. Otherwise the agreement must be
        // satisfied and both fields non-empty; with no agreement URL, login "user" and an empty
        // password give false.
        return ((getScreenState() == SCREEN_STATE_CODE_STEP_02 && !TextUtils.isEmpty(code))) || (needUserAgreement && !TextUtils.isEmpty(binding.credentialsBlock.loginEdit.getText()) && !TextUtils.isEmpty(binding.credentialsBlock.passwordEdit.getText()));
    }

    /**
     * INVISIBLE keeps the button's layout space. The button is hidden in step one, and in step two
     * until a code is typed; it is visible in all other states, including -1.
     */
    protected int loginButtonVisibility() {
        if (getScreenState() == SCREEN_STATE_CODE_STEP_01) {
            return View.INVISIBLE;
        } else if (getScreenState() == SCREEN_STATE_CODE_STEP_02) {

            String code = binding.credentialsBlock.codeInputBlock.codeEdit.getText().toString();

            return (!TextUtils.isEmpty(code)) ? View.VISIBLE : View.INVISIBLE;
        }
        return View.VISIBLE;
    }

    protected boolean needUserAgreement() {
        return !TextUtils.isEmpty(getString(R.string.url_agreement));
    }

    protected void showAuthWithAutomatic() {
        // Hides the credential block and registration and offers useCredentialsButton as the way
        // to switch modes.
        setScreenState(SCREEN_STATE_AUTO);
        updateFieldsOnProgress(false);

        binding.useCredentialsButton.setVisibility(View.VISIBLE);

        binding.credentialsBlock.credentialsBlockLayout.setVisibility(View.GONE);
        binding.registrationButton.setVisibility(View.GONE);
        binding.loginButton.setVisibility(View.VISIBLE);
    }

    protected void showAuthByCredentialsWithPhoneNumber() {
        showAuthByCredentials();
        binding.credentialsBlock.loginEditLayout.setHint(getString(R.string.registration_method1_enter_phone_number_hint));
        // Turns loginEdit into a phone field capped at 18 characters; setFilters replaces any
        // earlier filter array.
        binding.credentialsBlock.loginEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        binding.credentialsBlock.loginEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});

        // Prefills only when the field holds nothing after normalization. A session login longer
        // than 12 characters loses its first character, for example a 13-character value becomes
        // 12; shorter values are used as they are.
        if (TextUtils.isEmpty(getNormalLoginPhoneNumber())) {
            String tmpPhoneNumber = getUserSession().getUserLogin();

            binding.credentialsBlock.loginEdit.setText(TextUtils.isEmpty(tmpPhoneNumber) ? "" : (tmpPhoneNumber.length() > 12) ? tmpPhoneNumber.substring(1) : tmpPhoneNumber);
        }

        binding.credentialsBlock.loginEdit.addTextChangedListener(
                new PhoneNumberTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        updateUI();
                    }
                }
        );
    }

    protected void showAuthByCredentialsWithLogin() {
        showAuthByCredentials();

        // This replaces the 18-character length filter the phone variant may have set, since
        // setFilters swaps the whole array.
        binding.credentialsBlock.loginEdit.setFilters(new InputFilter[] {defaultInputFilter});
        binding.credentialsBlock.loginEdit.setText(TextUtils.isEmpty(tempLogin) ? getUserSession().getUserLogin() : tempLogin);

        binding.credentialsBlock.loginEdit.addTextChangedListener(defaultTextChangedListener);
    }

    /**
     * Wires the code flow's views and listeners but sets no screen state; the caller then shows
     * step one or step two.
     */
    protected void showAuthByCode() {
        binding.useCredentialsButton.setVisibility(View.VISIBLE);

        binding.credentialsBlock.credentialsBlockLayout.setVisibility(View.VISIBLE);

        binding.credentialsBlock.enterWithLogin.setVisibility(View.GONE);
        binding.credentialsBlock.enterWithPhoneNumber.setVisibility(View.VISIBLE);

        binding.registrationButton.setVisibility(View.GONE);
        binding.loginButton.setVisibility(View.GONE);

        // Prefills from the saved cell phone only when the field is empty; a value longer than 10
        // characters drops its first character, so an 11-character value becomes 10.
        if (TextUtils.isEmpty(getNormalPhoneNumber())) {
            String tmpPhoneNumber = Preferences.getUserCellPhone();
            binding.credentialsBlock.phoneInputBlock.phoneEdit.setText(TextUtils.isEmpty(tmpPhoneNumber) ? "" : (tmpPhoneNumber.length() > 10) ? tmpPhoneNumber.substring(1) : tmpPhoneNumber);
        }
        binding.credentialsBlock.phoneInputBlock.phoneEdit.addTextChangedListener(
                new PhoneNumberTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        checkIfReadyForCodeStepTwo();
                    }
                }
        );
        binding.credentialsBlock.phoneInputBlock.nextBtn.setOnClickListener(v -> {
            // The normalized phone is saved before the request, so the next showAuthByCode can
            // prefill it.
            Preferences.setUserCellPhone(getNormalPhoneNumber());
            hideSoftInput();
            requestForCode();
        });


        // The request starts asynchronously, then the try count is checked. After three timer runs
        // (count 3), this click hides the timer and the resend button and shows the back button.
        // The success callback's bindResendTimer then starts no new countdown.
        binding.credentialsBlock.codeInputBlock.sendCodeAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestForCode();
                if(currentTryingCount >= MAX_TRYING_COUNT){
                    binding.credentialsBlock.codeInputBlock.resendTimer.setVisibility(View.GONE);
                    binding.credentialsBlock.codeInputBlock.sendCodeAgainBtn.setVisibility(View.GONE);
                    binding.credentialsBlock.codeInputBlock.backBtn.setVisibility(View.VISIBLE);
                    binding.credentialsBlock.codeInputBlock.backBtn.setEnabled(true);
                }
            }
        });

        // Reuses onBackPressed, which acts only in code step two.
        binding.credentialsBlock.codeInputBlock.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.credentialsBlock.codeInputBlock.codeEdit.addTextChangedListener(
                new OnTextChangedListener() {
                    @Override
                    public void onTextChanged(Editable editable) {
                        checkIfReadyToValidateCode();
                    }
                }
        );
        // Validation goes through the subclass's login(), which is expected to call
        // proceedLoginByCode.
        binding.credentialsBlock.codeInputBlock.validateCodeBtn.setOnClickListener(v -> {
            hideSoftInput();
            login();
        });
    }

    /**
     * Phone entry is shown and code entry hidden; a stale phone error is cleared.
     */
    protected void showAuthByCodeStepOne() {
        setScreenState(SCREEN_STATE_CODE_STEP_01);
        updateFieldsOnProgress(false);

        binding.useCredentialsButton.setEnabled(true);

        binding.credentialsBlock.phoneInputBlock.phoneInputBlockLayout.setVisibility(View.VISIBLE);
        binding.credentialsBlock.phoneInputBlock.phoneEditLayout.setError(null);
        binding.credentialsBlock.codeInputBlock.codeInputBlockLayout.setVisibility(View.GONE);
    }

    /**
     * Reached after a successful code request; any old code error is cleared.
     */
    protected void showAuthByCodeStepTwo() {
        setScreenState(SCREEN_STATE_CODE_STEP_02);
        updateFieldsOnProgress(false);

        binding.useCredentialsButton.setEnabled(true);

        binding.credentialsBlock.phoneInputBlock.phoneInputBlockLayout.setVisibility(View.GONE);
        binding.credentialsBlock.codeInputBlock.codeInputBlockLayout.setVisibility(View.VISIBLE);
        binding.credentialsBlock.codeInputBlock.codeEditLayout.setError(null);
    }

    /**
     * Shared by both credential variants. The registration button depends on the network check,
     * and the code-flow toggle is hidden.
     */
    private void showAuthByCredentials() {
        setScreenState(SCREEN_STATE_CREDENTIALS);
        updateFieldsOnProgress(false);

        binding.useCredentialsButton.setVisibility(View.GONE);

        binding.credentialsBlock.credentialsBlockLayout.setVisibility(View.VISIBLE);

        binding.credentialsBlock.enterWithLogin.setVisibility(View.VISIBLE);
        binding.credentialsBlock.enterWithPhoneNumber.setVisibility(View.GONE);

        setRegistrationButtonVisibility();

        binding.loginButton.setVisibility(View.VISIBLE);
    }

    protected void setRegistrationButtonVisibility() {
        binding.registrationButton.setVisibility( isNetworkSupportedForRegistration() ? View.VISIBLE : View.GONE);
    }

    protected void proceedLoginByCredentials(String login, String password, boolean remember) {
        if (hasListener()) getListener().onLoginByCredentials(login, password, remember);
    }

    /**
     * Parses the HTML string and replaces only its first URLSpan with a custom click span; with no
     * link, the parsed text is returned as is.
     */
    private CharSequence addUserAgreementLink() {
        CharSequence text = Html.fromHtml(getString(R.string.activity_login_user_agreement_switch));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        URLSpan[] urls = spannableStringBuilder.getSpans(0, text.length(), URLSpan.class);
        if (urls.length > 0) {
            setOnSpanClick(spannableStringBuilder, urls[0]);
        }
        return spannableStringBuilder;
    }

    /**
     * The new span copies the old one's start, end and flags, so it covers the same text before
     * the original is removed.
     */
    private void setOnSpanClick(SpannableStringBuilder spannableStringBuilder, ClickableSpan span) {
        int start = spannableStringBuilder.getSpanStart(span);
        int end = spannableStringBuilder.getSpanEnd(span);
        int flags = spannableStringBuilder.getSpanFlags(span);
        ClickableSpan myActivityLauncher = new ClickableSpan() {
            public void onClick(android.view.View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_agreement)));

                try {
                    // The package name is passed as the browser's application id extra; a failed
                    // launch is only logged.
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, view.getContext().getPackageName());
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    Log.e(e);
                }
            }
        };
        spannableStringBuilder.setSpan(myActivityLauncher, start, end, flags);
        spannableStringBuilder.removeSpan(span);
    }

    private void checkIfReadyForCodeStepTwo() {
        // Next is enabled once the normalized phone has at least 11 characters.
        binding.credentialsBlock.phoneInputBlock.nextBtn.setEnabled((getNormalPhoneNumber().length() >= 11));
    }

    private void checkIfReadyToValidateCode() {
        // The validate button is shown and enabled from 6 characters on; below that it is disabled
        // and GONE.
        if (binding.credentialsBlock.codeInputBlock.codeEdit.getText().toString().length() >= 6){
            binding.credentialsBlock.codeInputBlock.validateCodeBtn.setEnabled(true);
            binding.credentialsBlock.codeInputBlock.validateCodeBtn.setVisibility(View.VISIBLE);
        }else{
            binding.credentialsBlock.codeInputBlock.validateCodeBtn.setEnabled(false);
            binding.credentialsBlock.codeInputBlock.validateCodeBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the try count, stops any countdown and restores count, which onTick only ever
     * decrements. Setting isFirstRunStepTwo back sends the next request error to the phone field.
     */
    private void resetTimer() {
        currentTryingCount = 0;
        timer.cancel();
        timer.count = TIMER_SECONDS_COUNT;
        binding.credentialsBlock.codeInputBlock.backBtn.setVisibility(View.GONE);
        isFirstRunStepTwo = true;
    }

    private void requestForCode() {
        // While the previous request's subscription is still active, repeated clicks start no
        // second request.
        if (!RxUtils.isUnsubscribed(requestForCodeSubscription)) return;
        RequestForCode.Params params = new RequestForCode.Params(getUserSession(), getNormalPhoneNumber());
        requestForCodeSubscription = useCaseRequestForCode.execute(params,
                () -> updateFieldsOnProgress(true),
                () -> updateFieldsOnProgress(false),
                result -> {
                    tmpPasswordSetupID = result;
                    showAuthByCodeStepTwo();
                    bindResendTimer();
                    isFirstRunStepTwo = false;
                },
                error -> {
                    Context context = getContext();
                    if (context != null) {
                        // An error on the first request appears under the phone field; errors on
                        // later resends open a dialog. Nothing is shown when the fragment is
                        // detached.
                        if (!isFirstRunStepTwo) {
                            showError(TextFormatUtils.getHumanErrorForThrowable(context, error));
                        } else {
                            binding.credentialsBlock.phoneInputBlock.phoneEditLayout.setError(TextFormatUtils.getHumanErrorForThrowable(context, error));
                        }
                    }
                }
        );
    }

    private String getNormalPhoneNumber() {
        return PhoneNumberTextWatcher.normalizePhoneNumber(binding.credentialsBlock.phoneInputBlock.phoneEdit.getText().toString());
    }

    protected String getNormalLoginPhoneNumber() {
        return PhoneNumberTextWatcher.normalizePhoneNumber(binding.credentialsBlock.loginEdit.getText().toString());
    }

    /**
     * While busy, next, validate and the mode toggle are all disabled. Afterwards the toggle is
     * re-enabled and next and validate are re-derived from the current input, not simply
     * re-enabled.
     */
    protected void updateFieldsOnProgress(boolean inProgress) {
        showProgress(inProgress);
        if (inProgress) {
            binding.credentialsBlock.phoneInputBlock.nextBtn.setEnabled(false);
            binding.credentialsBlock.codeInputBlock.validateCodeBtn.setEnabled(false);
            binding.useCredentialsButton.setEnabled(false);
        } else {
            binding.useCredentialsButton.setEnabled(true);
            checkIfReadyForCodeStepTwo();
            checkIfReadyToValidateCode();
        }
    }

    protected void showProgress(boolean inProgress) {
        binding.waitingOverlay.show(inProgress);
    }

    protected void hideSoftInput() {
        UIUtils.hideSoftInput(getContext(), binding.getRoot());
    }

    /**
     * Subclass hook run after login or password edits and agreement toggles.
     */
    protected abstract void updateUI();

    /**
     * Shared by the password field and the plain login field.
     */
    private final OnTextChangedListener defaultTextChangedListener = new OnTextChangedListener() {
        @Override
        public void onTextChanged(Editable editable) {
            updateUI();
        }
    };

    private void showError(String errorMessage) {
        // Kept in mErrorDialog so that onDestroy can dismiss it; each new error replaces the
        // reference.
        mErrorDialog = new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_error_title)
                .setMessage(errorMessage)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        mErrorDialog.show();
    }

    /**
     * Inner class, so its callbacks write straight into the fragment's binding.
     */
    private class RegistrationTimer extends CountDownTimer {

        private int count = TIMER_SECONDS_COUNT;

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public RegistrationTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override public void onTick(long millisUntilFinished) {
            // count is shown and then decremented, so the first tick reads 59 and later ticks
            // count down one per second. Its value is kept between runs and goes back to
            // TIMER_SECONDS_COUNT only in onFinish and resetTimer.
            binding.credentialsBlock.codeInputBlock.resendTimer.setText(getString(R.string.registration_method2_resend_text, (count--)));
        }

        /**
         * After a full run the countdown text is hidden, resend is offered, count is restored for
         * the next run, and one more try is recorded.
         */
        @Override public void onFinish() {
            binding.credentialsBlock.codeInputBlock.resendTimer.setVisibility(View.GONE);

            binding.credentialsBlock.codeInputBlock.sendCodeAgainBtn.setVisibility(View.VISIBLE);
            count = TIMER_SECONDS_COUNT;
            currentTryingCount++;
        }
    }

    private void bindResendTimer() {
        // Starts a countdown only while fewer than three runs have finished; otherwise the resend
        // click handler has already switched the screen to the back button.
        if (currentTryingCount < MAX_TRYING_COUNT) {
            binding.credentialsBlock.codeInputBlock.resendTimer.setVisibility(View.VISIBLE);
            binding.credentialsBlock.codeInputBlock.sendCodeAgainBtn.setVisibility(View.GONE);
            timer.start();
        }
    }

}
