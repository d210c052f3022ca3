/*
 * Maps a mime type to an attachment class. Three image types give AttachmentImage, six document
 * types give AttachmentDocument, and anything else, including null or other image types such as
 * "image/gif", gives a plain AttachmentFile.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments;

import ru.dorneza.android.apps.mobileemployees.common.util.files.AllowedMimeTypes;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.common.AttachmentFile;

public class AttachmentsFactory implements AllowedMimeTypes {

    public AttachmentFile createAttachment(String mimeType) {

        // The null check comes first because a switch on a null String throws
        // NullPointerException.
        if (mimeType == null) {
            return new AttachmentFile();
        }

        switch (mimeType) {
            case "image/jpeg":
            case "image/png":
            case "image/jpg":
                return new AttachmentImage();
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
            case "application/vnd.ms-excel":
            case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
            case "text/plain":
            case "application/pdf":
            case "application/msword":
                return new AttachmentDocument();
            default:
                return new AttachmentFile();
        }
    }
}
