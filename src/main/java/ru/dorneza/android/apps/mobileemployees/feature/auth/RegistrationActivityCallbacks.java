package ru.dorneza.android.apps.mobileemployees.feature.auth;

/** How the registration screen and its step fragments talk to each other. */
public interface RegistrationActivityCallbacks {

    /** A step: the screen's "next" action hands over to it. */
    interface FragmentInterface {
        void onNextClick();
    }

    /** The screen, as the steps see it. */
    interface FragmentCallbacks {
        void onSaveState(String value);

        void onSuccessNextStep();

        void onErrorNextStep();

        void showError(String message);

        void onReadyForNextStep();

        void onNotReadyForNextStep();

        void onShowWaiting();

        void onHideWaiting();

        void setRegisteredCredentials(String phone, String password);
    }
}
