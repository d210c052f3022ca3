/*
 * Immutable pair built by RegistrationXmlParser. The id is never null or empty there, while the
 * message stays null when the reply has no registration_message element.
 */
package com.bralatro.mcc.api.registration;

/**
 * The registration id and message the server replied with.
 */
public class RegistrationResult {

    private final String registrationId;
    private final String registrationMessage;

    public RegistrationResult(String registrationId, String registrationMessage) {
        this.registrationId = registrationId;
        this.registrationMessage = registrationMessage;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getRegistrationMessage() {
        return registrationMessage;
    }
}
