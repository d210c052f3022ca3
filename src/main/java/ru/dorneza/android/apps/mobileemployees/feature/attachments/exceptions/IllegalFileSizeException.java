/*
 * An unchecked exception whose message reports an invalid file size in bytes; the value itself is
 * not kept.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments.exceptions;

public class IllegalFileSizeException extends RuntimeException {
    public IllegalFileSizeException(long fileSize) {
        super("File size can't be " + fileSize + " bytes");
    }
}
