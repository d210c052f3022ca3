/*
 * Attaches a non-image file and picks an icon for it by type. setFile passes the file unchanged to
 * AttachmentFile.setFile. It turns every failure, including a null file and a
 * FileTooLargeException from the parent, into a stored resultThrowable rather than an exception
 * for the caller. getThumbnail maps the file extension to a drawable resource.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.content.res.AppCompatResources;

import java.io.File;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.common.AttachmentFile;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.exceptions.FileTooLargeException;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;

public class AttachmentDocument extends AttachmentFile {

    @Override
    public void setFile(final long fileSizeLimit, final String attachFileName, final String attachFileDescription,
                        final File attachFile, final int attachFileReturnedFrom, final Position attachFileLocation) throws FileTooLargeException {

        // Set before the parent call so the error log can tell whether the file was on disk when
        // the failure happened; unlike the image version, the file is not deleted here.
        boolean attachInitialFileExists = false;
        try {
            if (attachFile == null) {
                throw new RuntimeException("attachFile is null");
            }

            attachInitialFileExists = attachFile.exists();

            Log.d("file size: " + attachFile.length() + ", source:" + attachFileReturnedFrom);

            // вызываем метод родительского класса
            super.setFile(fileSizeLimit, attachFileName, attachFileDescription, attachFile, attachFileReturnedFrom, attachFileLocation);

        } catch (final Throwable resultThrowable) {
            Log.e(resultThrowable);
            this.resultThrowable = resultThrowable;

            if (attachFile != null && attachInitialFileExists) {
                Log.e("error attachFile != null && exists");
            }
        }
    }

    @Override
    public Drawable getThumbnail(Context context) {
        Log.called();

        int resId = R.drawable.ic_attachment_thumb_file;
        // Matching is by substring of the lower-cased extension, tried in this order. For example,
        // "xlsx" gets the Excel icon and "docx" the Word icon. An empty or unmatched extension
        // keeps the generic file icon.
        if (!TextUtils.isEmpty(getFileExtension())) {
            String fileExtension = getFileExtension().toLowerCase();
            if (fileExtension.contains("pdf")) {
                resId = R.drawable.ic_attachment_thumb_pdf;
            } else if (fileExtension.contains("xls")) {
                resId = R.drawable.ic_attachment_thumb_excel;
            } else if (fileExtension.contains("doc")) {
                resId = R.drawable.ic_attachment_thumb_word;
            } else if(fileExtension.contains("txt")) {
                resId = R.drawable.ic_attachment_thumb_text;
            }
        }

        return AppCompatResources.getDrawable(context, resId);
    }

}
