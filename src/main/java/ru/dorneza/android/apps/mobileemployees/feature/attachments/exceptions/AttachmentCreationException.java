/*
 * An unchecked exception that carries only a message about a failed attachment creation.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments.exceptions;

public class AttachmentCreationException extends RuntimeException{
    public AttachmentCreationException(String error) { super(error); }
}
