package com.bralatro.mcc.api.registration;

/**
 * A registration attempt failed or its reply could not be used.
 */
public class RegistrationException extends Exception {

    public RegistrationException(String message) {
        super(message);
    }
}
