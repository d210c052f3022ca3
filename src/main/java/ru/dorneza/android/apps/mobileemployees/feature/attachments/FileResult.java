/*
 * Describes one source file for AttachmentResult: an open stream, an encoded file name, a size and
 * a mime type. One constructor derives all four from a local File, and the other takes values
 * already read through a ContentResolver. Validation failures are logged and stored in exception
 * rather than thrown, so callers check hasException before trusting the getters.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import ru.dorneza.android.apps.mobileemployees.common.util.files.FileUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.text.EncodeUtils;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.exceptions.IllegalFileSizeException;

import rx.exceptions.Exceptions;

public class FileResult {
    private InputStream inputStream;
    private long fileSize;
    private String fileName;
    private String mimeType;
    private Exception exception;

    public FileResult(File file) {
        try {
            init(file);
        } catch (Exception e) {
            Log.e(e);
            exception = e;
        }
    }

    /**
     * The stream, type and size are stored before validation. fileName is set only after encoding,
     * so an empty name leaves it null.
     */
    public FileResult(InputStream inputStream, String fileName, String mimeType, long fileSize) {
        this.inputStream = inputStream;
        this.mimeType = mimeType;
        this.fileSize = fileSize;

        try {
            init(fileName, mimeType, fileSize);
        } catch (Exception e) {
            Log.e(e);
            exception = e;
        }
    }

    public boolean hasException() {
        return exception != null;
    }

    public Exception getException() {
        return exception;
    }

    public long getFileSize() {
        return fileSize;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * Checks run in order: existence, opening the stream, name, size, then type. Fields set before
     * a failing check keep their values.
     */
    private void init(File file) throws Exception {
        if (!file.exists())
            throw new IllegalStateException("file not exists");

        try {
            inputStream = new FileInputStream(file);
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }

        fileName = file.getName();
        if (fileName == null || fileName.isEmpty())
            throw new IllegalArgumentException("fileName can't be null or empty");
        // The encoded name, not the original, is what AttachmentResult uses for the file it
        // creates in the attachments folder.
        fileName = EncodeUtils.encodeFromUtf8ToQuotedPrintable(fileName);
        if (fileName.isEmpty())
            throw new IllegalArgumentException("Encoded fileName can't be empty");

        fileSize = file.length();
        // An empty file has length 0 and is rejected here.
        if (fileSize <= 0)
            throw new IllegalFileSizeException(fileSize);

        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The type comes only from the file extension, so a file with no extension, or an unknown
        // one, fails the check below.
        mimeType = mimeTypeMap.getMimeTypeFromExtension(FileUtils.getExtension(file));
        if (mimeType == null || mimeType.isEmpty())
            throw new IllegalArgumentException("type is null or empty");
    }

    private void init(String fileName, String mimeType, long fileSize) throws Exception {
        if (fileName == null || fileName.isEmpty())
            throw new IllegalArgumentException("fileName can't be null or empty");
        this.fileName = EncodeUtils.encodeFromUtf8ToQuotedPrintable(fileName);
        if (this.fileName.isEmpty())
            throw new IllegalArgumentException("Encoded fileName can't be empty, origin:" + fileName);

        // The -1 that the ContentResolver size lookup returns when there is no cursor is rejected
        // here.
        if (fileSize <= 0)
            throw new IllegalFileSizeException(fileSize);

        if (mimeType == null || mimeType.isEmpty())
            throw new IllegalArgumentException("type is null or empty");
    }

}
