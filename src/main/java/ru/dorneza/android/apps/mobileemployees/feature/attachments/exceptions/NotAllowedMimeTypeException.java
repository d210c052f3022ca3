/*
 * An unchecked exception for a rejected MIME type. It keeps the type as a public field and appends
 * it to the message.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments.exceptions;

public class NotAllowedMimeTypeException extends RuntimeException {

    public final String mimeType;

    public NotAllowedMimeTypeException(String mimeType) {
        super("Not allowed mime type:" + mimeType);
        this.mimeType = mimeType;
    }
}
