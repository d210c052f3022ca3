/*
 * Unchecked exception with no fields or message, recognised only by its type.
 */
package ru.dorneza.android.apps.mobileemployees.feature.session.exceptions;

public class NeedCodeAuthException extends RuntimeException {

}
