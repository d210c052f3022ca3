/*
 * Holds the attachments of one container, identified either by a random UUID or by a given id, and
 * turns files or picked Uris into stored attachments. Each add path builds FileResults and wraps
 * them in an AttachmentResult aimed at a per-profile folder under the app's external files
 * directory; successes are appended to the shared list and clear the committed flag. commit marks
 * the set committed and hands out the live list, while close removes every attachment not
 * committed on its own and empties the list. Most list access is synchronized on the list itself.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.dorneza.android.apps.mobileemployees.feature.attachments.common.AttachmentFile;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.dao.AttachmentEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.Observable;
import rx.exceptions.Exceptions;

public class AttachmentsContainer implements Iterable<AttachmentFile> {
    private static final String ATTACHMENTS_DIR_NAME = "attachments";
    private final ArrayList<AttachmentFile> attachments;
    /**
     * This is set by commit and reset to false whenever an add succeeds, so any new attachment
     * makes the container uncommitted again.
     */
    private final AtomicBoolean isCommited = new AtomicBoolean(false);
    private final Context context;
    private final DisplayMetrics displayMetrics;
    private final Session session;

    private final String containerId;

    public AttachmentsContainer(Context context, Session session) {
        this.context = context;
        displayMetrics = context.getResources().getDisplayMetrics();
        this.session = session;
        containerId = UUID.randomUUID().toString();
        attachments = new ArrayList<>(1);
    }

    /**
     * Rebuilds a container from stored entities, choosing each attachment class from the stored
     * filetype through AttachmentsFactory.
     */
    public AttachmentsContainer(Context context, Session session, String aContainerId, List<AttachmentEntity> entities) {
        this.context = context;
        displayMetrics = context.getResources().getDisplayMetrics();
        this.session = session;
        containerId = aContainerId;
        attachments = new ArrayList<>(entities.size());
        for (AttachmentEntity attachmentEntity : entities) {
            AttachmentFile abstractAttachment = new AttachmentsFactory().createAttachment(attachmentEntity.getFiletype());
            abstractAttachment.setFile(attachmentEntity);
            attachments.add(abstractAttachment);
        }
    }

    @Override
    public Iterator<AttachmentFile> iterator() {
        return attachments.iterator();
    }

    /**
     * A null file ends the Observable with IllegalArgumentException instead of emitting a value.
     */
    public Observable<ArrayList<AttachmentFile>> add(File file, final int attachmentSourceType, final Position position) {
        return Observable.just(file)
                .map(file1 -> {
                    ArrayList<FileResult> fileResults = new ArrayList<>();
                    if (file1 != null) {
                        fileResults.add(new FileResult(file1));
                    } else {
                        throw new IllegalArgumentException("File can't be null");
                    }
                    return fileResultToAttachmentResult(fileResults, attachmentSourceType, position);
                })
                .flatMap(this::attachmentResultToFile);
    }

    /**
     * If no Uri yields a FileResult, the Observable errors. It uses the last recorded error, or,
     * when none was recorded, a message with the Uri count: three Uris whose streams are all null
     * give "skipped:3". If at least one Uri yields a FileResult, errors from the others are
     * dropped at this point.
     */
    public Observable<ArrayList<AttachmentFile>> add(ArrayList<Uri> uris, final int attachmentSourceType, final Position position) {
        return Observable.just(uris)
                .map(uris2fileResults -> {
                    Pair<ArrayList<FileResult>, Throwable> pair = urisToFileResult(uris2fileResults);
                    Throwable throwable = pair.second;
                    int filesResultSize = pair.first.size();
                    if (filesResultSize == 0) {
                        if (throwable == null) {
                            String message = "can't create files from uris, skipped:" + uris2fileResults.size();
                            throwable = new IllegalStateException(message);
                        }
                        throw Exceptions.propagate(throwable);
                    }
                    return fileResultToAttachmentResult(pair.first, attachmentSourceType, position);
                })
                .flatMap(this::attachmentResultToFile);
    }

    /**
     * The attachment leaves the list before its own remove() runs. An attachment not in this
     * container throws before anything changes.
     */
    public void remove(AttachmentFile attachmentFile) {
        synchronized (attachments) {
            if (attachments.contains(attachmentFile)) {
                attachments.remove(attachmentFile);
            } else {
                throw new IllegalArgumentException("AttachmentsContainer do not contain specified AbstractAttachment");
            }

            attachmentFile.remove();
        }
    }

    public int count() {
        synchronized (attachments) {
            return attachments.size();
        }
    }

    /**
     * Only attachments not committed on their own have remove() called, but all of them leave the
     * list.
     */
    public void close() {
        synchronized (attachments) {
            for (AttachmentFile attachmentFile : attachments) {
                if (!attachmentFile.isCommitted())
                    attachmentFile.remove();
            }
            attachments.clear();
        }
    }

    public boolean isCommited() {
        return isCommited.get();
    }

    /**
     * This returns the live list, not a copy, so later add and remove calls show through it.
     */
    public List<AttachmentFile> commit() {
        synchronized (attachments) {
            isCommited.set(true);
            return attachments;
        }
    }

    /**
     * Matches by path equality without taking the lock, and returns null when nothing matches.
     */
    public AttachmentFile findAttachment(String path) {
        for (AttachmentFile attachmentFile : attachments) {
            if (attachmentFile.getPath().equals(path)) {
                return attachmentFile;
            }
        }
        return null;
    }

    public String getContainerId() {
        synchronized (this) {
            return containerId;
        }
    }

    /**
     * "file" Uris become FileResults from their path, and every other scheme is opened through the
     * ContentResolver. A Uri whose stream comes back null is skipped without any error, and of
     * several failures only the latest is kept.
     */
    private Pair<ArrayList<FileResult>, Throwable> urisToFileResult(ArrayList<Uri> uris) {
        ArrayList<FileResult> fileResults = new ArrayList<>();
        Throwable throwable = null;

        for (Uri uri : uris) {
            boolean isFilePath = uri.getScheme().equalsIgnoreCase("file");
            if (isFilePath) {
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    fileResults.add(new FileResult(new File(path)));
                } else {
                    throwable = new IllegalArgumentException("file can't be null");
                }
            } else {
                ContentResolver contentResolver = context.getContentResolver();
                InputStream is = null;
                try {
                    is = contentResolver.openInputStream(uri);
                    if (is == null)
                        continue;
                } catch (Throwable th) {
                    throwable = th;
                    continue;
                }
                long fileSize = getFileSize(contentResolver, uri);
                String fileName = getFileName(contentResolver, uri);
                String mimeType = contentResolver.getType(uri);
                fileResults.add(new FileResult(is, fileName, mimeType, fileSize));
            }
        }

        return new Pair<ArrayList<FileResult>, Throwable>(fileResults, throwable);
    }

    private AttachmentResult fileResultToAttachmentResult(ArrayList<FileResult> filesFromUris, final int attachmentSourceType, final Position position) {
        return new AttachmentResult(filesFromUris, getAttachmentsCacheDir(), getMaxFileSize(), attachmentSourceType, position);
    }

    /**
     * The copy runs here, when flatMap maps the value. The list changes only later, inside the
     * created Observable, and only when the result carries no error.
     */
    private Observable<ArrayList<AttachmentFile>> attachmentResultToFile(AttachmentResult attachmentResult){
        Pair<ArrayList<AttachmentFile>, Throwable> result = attachmentResult.result();
        return Observable.create(subscriber -> {
            if (result.second != null) {
                subscriber.onError(result.second);
                return;
            }
            synchronized (attachments) {
                attachments.addAll(result.first);
                isCommited.set(false);
            }
            subscriber.onNext(result.first);
            subscriber.onCompleted();
        });
    }

    /**
     * Each profile gets its own folder. getExternalFilesDir can return null when external storage
     * is unavailable, and AttachmentResult then reports that the cache folder is null.
     */
    private File getAttachmentsCacheDir() {
        File attachmentsDir = context.getExternalFilesDir(ATTACHMENTS_DIR_NAME + File.separator + session.getProfileName());
        if(attachmentsDir != null && !attachmentsDir.exists()) {
            attachmentsDir.mkdirs();
        }
        return attachmentsDir;
    }

    /**
     * Reads DISPLAY_NAME from the first row of the Uri's query and returns null when there is no
     * cursor.
     */
    private String getFileName(ContentResolver contentResolver, Uri uri) {
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor == null)
            return null;

        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        cursor.moveToFirst();

        String filename = cursor.getString(nameIndex);

        cursor.close();
        return filename;
    }

    /**
     * Returns -1 when there is no cursor, and FileResult then rejects that size as not positive.
     */
    private long getFileSize(ContentResolver contentResolver, Uri uri) {
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor == null)
            return -1;

        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
        cursor.moveToFirst();
        long fileSize = cursor.getLong(sizeIndex);
        cursor.close();
        return fileSize;
    }

    /**
     * This limit is passed through AttachmentResult to each attachment's setFile.
     */
    private long getMaxFileSize() {
        return Preferences.Server.getPhotoMaxSize();
    }

}
