/*
 * An unchecked exception for a file over a size limit. It keeps the path, the actual size and the
 * limit as public fields, and its message gives the size in bytes and the limit formatted by
 * TextFormatUtils.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments.exceptions;

import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;

public class FileTooLargeException extends RuntimeException {
    public final String path;
    public final long fileSize;
    public final long maxFileSize;

    public FileTooLargeException(String path, long fileSize, long maxFileSize) {
        super("File size is " + fileSize + " bytes. File size can't be greater than " + TextFormatUtils.humanReadableByteCount(maxFileSize, true));
        this.path = path;
        this.fileSize = fileSize;
        this.maxFileSize = maxFileSize;
    }
}
