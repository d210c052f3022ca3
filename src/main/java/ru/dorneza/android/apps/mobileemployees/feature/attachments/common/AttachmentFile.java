/*
 * Holds one file chosen as an attachment together with its display name, content type, extension,
 * sync UUID, source type, a metadata map and a committed flag. It is filled in one of two ways.
 * The size-checked setFile takes a newly obtained file, records the capture time and location in
 * metadata, and leaves the attachment uncommitted. setFile(AttachmentEntity) restores a stored
 * record, including its UUID and metadata, and marks it committed. getPath and getAttachmentItemId
 * need the file to be set first, while isEmpty and isOfImageType check for that themselves.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.content.res.AppCompatResources;

import java.io.File;
import java.util.UUID;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.files.FileUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.exceptions.FileTooLargeException;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.model.api.utils.ApiUtils;
import ru.dorneza.android.apps.mobileemployees.model.dao.AttachmentEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.Metadata;

public class AttachmentFile {

    /**
     * These are the keys under which the size-checked setFile stores the capture date, latitude,
     * longitude and accuracy radius, all as strings.
     */
    public static final String KEY_METADATA_ATTACHMENT_DATE = "KEY_METADATA_ATTACHMENT_DATE";
    public static final String KEY_METADATA_ATTACHMENT_LAT = "KEY_METADATA_ATTACHMENT_LAT";
    public static final String KEY_METADATA_ATTACHMENT_LON = "KEY_METADATA_ATTACHMENT_LON";
    public static final String KEY_METADATA_ATTACHMENT_RADIUS = "KEY_METADATA_ATTACHMENT_RADIUS";

    /**
     * This field is never assigned here, but subclasses can set it because it is protected, and
     * getResultThrowable returns it.
     */
    protected Throwable resultThrowable;
    private String attachmentItemId;
    private File file;
    private String name;
    private String fileExtension;
    private String type;
    private String uuid;
    private int attachmentSourceType;
    /**
     * Starts as an empty map, so getMetadata returns an object even before any setFile call.
     */
    private Metadata metadata = new Metadata();
    private boolean isCommited;

    public AttachmentFile() {
        // Each instance gets a random UUID. setFile(AttachmentEntity) replaces it with the stored
        // sync UUID, while the size-checked setFile keeps it.
        uuid = UUID.randomUUID().toString();
    }

    public File getFile() {
        return file;
    }

    /**
     * Ignores the result of delete and leaves every field pointing at the removed file.
     */
    public void remove() {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public boolean isCommitted() {
        return isCommited;
    }

    public void commit() {
        isCommited = true;
    }

    /**
     * The base class accepts every extension.
     */
    public boolean matchesWithAllowedExtensions() {
        return true;
    }

    /**
     * file and position must be non-null. Because the size check runs first, a 5000000-byte file
     * with a 4000000-byte limit throws with those two sizes and a null path, and every field stays
     * unchanged.
     */
    public void setFile(long maxFileSizeBytes, String filename, String contentType, File file, int attachmentSourceType, Position position) throws FileTooLargeException {
        long fileSizeBytes = file.length();
        if (fileSizeBytes > maxFileSizeBytes) {
            throw new FileTooLargeException(null, fileSizeBytes, maxFileSizeBytes);
        }
        this.file = file;
        this.type = contentType;
        this.name = filename;
        this.fileExtension = FileUtils.getExtension(file);
        // Replaces the metadata instead of adding to it, so keys left from earlier content are
        // dropped.
        this.metadata = new Metadata();

        metadata.putString(KEY_METADATA_ATTACHMENT_DATE, ApiUtils.getDateTimeInProtocolFormatUTC(position.fixedLocationDate));
        metadata.putString(KEY_METADATA_ATTACHMENT_LAT, Double.toString(position.latitude));
        metadata.putString(KEY_METADATA_ATTACHMENT_LON, Double.toString(position.longitude));
        // The cast truncates the accuracy toward zero, so 12.9 is stored as "12".
        metadata.putString(KEY_METADATA_ATTACHMENT_RADIUS, String.valueOf((int) position.accuracy));

        this.attachmentSourceType = attachmentSourceType;
        // New content stays uncommitted until commit() is called.
        this.isCommited = false;
    }

    public void setFile(AttachmentEntity attachmentEntity) {
        // The stored attachment item is used as a file path.
        this.file = new File(attachmentEntity.getAttachmentItem());
        this.type = attachmentEntity.getFiletype();
        this.name = attachmentEntity.getFilename();
        this.fileExtension = FileUtils.getExtension(file);
        this.uuid = attachmentEntity.getSyncUuid();
        this.metadata = new Metadata(attachmentEntity.getMetadata());
        this.attachmentSourceType = attachmentEntity.getAttachmentSourceType();
        this.isCommited = true;
    }

    public Throwable getResultThrowable() {
        return resultThrowable;
    }

    /**
     * The file name is cached on the first call and never reset. A later setFile therefore keeps
     * reporting the name of the file that was set first.
     */
    public String getAttachmentItemId() {
        if (attachmentItemId == null) {
            attachmentItemId = file.getName();
        }
        return attachmentItemId;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getUuid() {
        return uuid;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public int getAttachmentSourceType() {
        return attachmentSourceType;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /**
     * The base class returns a generic file icon whatever the content type is.
     */
    public Drawable getThumbnail(Context context) {
        Log.called();
        return AppCompatResources.getDrawable(context, R.drawable.ic_attachment_thumb_file);
    }

    public boolean isEmpty() {
        // file is checked for null before getPath, which would otherwise dereference it.
        return name == null || name.isEmpty() || file == null || getPath().isEmpty();
    }

    public boolean isOfImageType() {
        // Matches any content type containing "image" regardless of case, so "IMAGE/PNG" counts as
        // an image.
        return !isEmpty() && !TextUtils.isEmpty(getType()) && type.toLowerCase().contains("image");
    }

    @Override
    public String toString() {
        // The output leaves out the metadata and the committed flag.
        return "AttachmentFile{" +
                ", attachmentItemId='" + attachmentItemId + '\'' +
                ", file=" + file +
                ", name='" + name + '\'' +
                ", fileExtension='" + fileExtension + '\'' +
                ", type='" + type + '\'' +
                ", uuid='" + uuid + '\'' +
                ", attachmentSourceType=" + attachmentSourceType +
                '}';
    }
}
