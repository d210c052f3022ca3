/*
 * An unchecked exception for a lack of cache space to store a file. It keeps the free space and
 * the file size as public fields and also puts both in its message.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments.exceptions;

public class NoFreeSpaceException extends RuntimeException {

    public final long freeSpace;
    public final long fileSize;

    public NoFreeSpaceException(long freeSpace, long fileSize) {
        super("No free space to store file in cache. Free space (abs):" + freeSpace + "; file size:" + fileSize);
        this.freeSpace = freeSpace;
        this.fileSize = fileSize;
    }
}
