/*
 * Unchecked exception that carries an int result code in a public final field for whoever catches
 * it.
 */
package ru.dorneza.android.apps.mobileemployees.feature.session.exceptions;

public class IllegalSmsResultCodeException extends RuntimeException {
    public final int resultCode;

    public IllegalSmsResultCodeException(int resultCode) {
        this.resultCode = resultCode;
    }
}
