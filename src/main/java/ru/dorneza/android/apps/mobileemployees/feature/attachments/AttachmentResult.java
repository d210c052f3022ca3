/*
 * Copies a batch of picked files into an attachments folder and wraps each copy as an
 * AttachmentFile, giving back either the list or one Throwable in a Pair. createResult checks the
 * folder and reads free space once, then walks the FileResults. It skips any that carry an error,
 * have a mime type that is not allowed, are not smaller than free space, or whose name would land
 * outside the folder. Each remaining file gets a fresh file in the folder, its stream is copied in
 * through channels, and an AttachmentsFactory object is set up from the copy. A failing file is
 * skipped rather than aborting the batch, and its error is kept for the case where nothing
 * succeeds.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments;

import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Arrays;

import ru.dorneza.android.apps.mobileemployees.common.util.files.AllowedMimeTypes;
import ru.dorneza.android.apps.mobileemployees.common.util.java.CollectionUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.system.DeviceInfo;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.common.AttachmentFile;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.exceptions.NoFreeSpaceException;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.exceptions.NotAllowedMimeTypeException;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;

public class AttachmentResult {
    private final long maxFileSize;
    private final File dir;
    private final int attachmentSourceType;
    private final Position position;
    private ArrayList<FileResult> fileResults;

    public AttachmentResult(ArrayList<FileResult> fileResults, File dir, long maxFileSize, int attachmentSourceType, Position position) {
        this.fileResults = fileResults;
        this.dir = dir;
        this.maxFileSize = maxFileSize;
        this.attachmentSourceType = attachmentSourceType;
        this.position = position;
    }

    /**
     * Each call runs the whole copy again, because nothing is cached between calls.
     */
    public Pair<ArrayList<AttachmentFile>, Throwable> result() {
        return createResult();
    }

    private Pair<ArrayList<AttachmentFile>, Throwable> createResult() {
        if (dir == null) {
            return withException(new IllegalArgumentException("cache folder can't be null"));
        }

        // Free space is read only once, before the loop, and is not reduced after each copy.
        // Several files that each fit can therefore together exceed it.
        long freeMemory = DeviceInfo.freeMemory(dir.getAbsolutePath());
        Log.d("free space:" + freeMemory + " maxFileSize:" + maxFileSize);
        if (CollectionUtils.isEmpty(fileResults)) {
            return withException(new IllegalStateException("fileResults are empty"));
        }

        Throwable throwable = null;
        ArrayList<AttachmentFile> result = new ArrayList<>();
        // Every file that fails sets throwable and moves on. If no file succeeds, the last file's
        // error is what gets returned.
        for (final FileResult fileResult : fileResults) {
            if (fileResult.hasException()) {
                throwable = fileResult.getException();
                continue;
            }

            InputStream is = fileResult.getInputStream();
            long fileSize = fileResult.getFileSize();
            String destFileNameOnDevice = fileResult.getFileName();
            String mimeType = fileResult.getMimeType();

            if (!belongsToAllowedMimeTypes(mimeType)) {
                throwable = new NotAllowedMimeTypeException(mimeType);
                continue;
            }

            // A file equal in size to free space is rejected as well: with free space 10 000 and a
            // file of 10 000 bytes, 10 000 >= 10 000, so it is skipped.
            if (fileSize >= Math.abs(freeMemory)) {
                final NoFreeSpaceException noFreeSpaceException = new NoFreeSpaceException(freeMemory, fileSize);
                throwable = noFreeSpaceException;
                continue;
            }

            // The name is resolved against the folder first. With folder /a/attachments and name
            // "../x.jpg", the canonical path /a/x.jpg falls outside the folder and the file is
            // rejected.
            if (!isInsideDir(new File(dir, destFileNameOnDevice))) {
                throwable = new IllegalArgumentException("file name must stay inside the attachments folder: " + destFileNameOnDevice);
                continue;
            }

            boolean fileCreated = false;
            File dest;
            IOException ioException = null;
            // An existing file with the same name is deleted before the new file is created. The
            // loop repeats only while createNewFile returns false.
            do {
                dest = new File(dir, destFileNameOnDevice);
                if (dest.exists() && !dest.delete()) {
                    ioException = new IOException("can't replace existing file: " + destFileNameOnDevice);
                    break;
                }
                // an IOException ends the retries
                fileCreated = true;
                try {
                    fileCreated = dest.createNewFile();
                } catch (IOException e) {
                    ioException = e;
                }
            } while (!fileCreated);

            if (ioException != null) {
                throwable = ioException;
                continue;
            }

            FileChannel out = null;
            ReadableByteChannel in = null;
            try {
                in = Channels.newChannel(is);
                FileOutputStream fos = new FileOutputStream(dest);
                out = fos.getChannel();
                // At most fileSize bytes are copied, starting at offset 0 of the new file.
                out.transferFrom(in, 0, fileSize);
                // This clears an error left over from an earlier file, so the check after the
                // finally block judges only this file.
                throwable = null;
            } catch (Throwable e) {
                throwable = e;
            } finally {
                try {
                    if (in != null)
                        in.close();
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                    // A close failure is recorded only when the copy itself succeeded, so a copy
                    // error is never overwritten.
                    if (throwable == null)
                        throwable = e;
                }
            }

            if (throwable != null)
                continue;

            Log.d("fileName:" + destFileNameOnDevice + ", mimeType:" + mimeType);
            AttachmentFile abstractAttachment = new AttachmentsFactory().createAttachment(mimeType);

            try {
                // maxFileSize is passed along, and setFile's own problems come back either as an
                // exception here or through getResultThrowable below.
                abstractAttachment.setFile(maxFileSize, destFileNameOnDevice, mimeType, dest, attachmentSourceType, position);
            } catch (Exception e) {
                throwable = e;
                continue;
            }

            throwable = abstractAttachment.getResultThrowable();
            if (throwable != null)
                continue;

            result.add(abstractAttachment);

        }

        // Any single success is enough to return a list, and the errors of the other files are
        // then dropped.
        if (result.size() == 0)
            return withException(throwable == null ? new IllegalStateException("fileResults are empty") : throwable);

        return withAttachment(result);
    }

    /**
     * The separator is appended to the base before comparing. This keeps a sibling such as
     * /x/attachments2/a from matching /x/attachments, and it rejects the folder itself. An
     * IOException counts as outside.
     */
    private boolean isInsideDir(File file) {
        try {
            String base = dir.getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private Pair<ArrayList<AttachmentFile>, Throwable> withException(Throwable throwable) {
        return new Pair<>(null, throwable);
    }

    private Pair<ArrayList<AttachmentFile>, Throwable> withAttachment(ArrayList<AttachmentFile> result) {
        return new Pair<>(result, null);
    }

    /**
     * Any type containing "image" passes, for example "image/heic". Every other type must appear
     * exactly in AllowedMimeTypes.
     */
    private boolean belongsToAllowedMimeTypes(String mimeType) {
        if (TextUtils.isEmpty(mimeType))
            return false;

        return mimeType.contains("image") || Arrays.asList(AllowedMimeTypes.allowedMimeTypes).contains(mimeType);
    }

}
