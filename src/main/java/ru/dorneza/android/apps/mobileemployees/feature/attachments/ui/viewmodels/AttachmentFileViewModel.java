/*
 * Supplies the thumbnail for an AttachmentFile item, picking the image or document variant from
 * the file's own type check.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;

import ru.dorneza.android.apps.mobileemployees.feature.attachments.AttachmentDocument;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.AttachmentImage;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.common.AttachmentFile;

/**
 * View Model для отображения миниатюры и статуса загрузки вложения.
 */
public class AttachmentFileViewModel extends AttachmentViewModel<AttachmentFile> {

    public AttachmentFileViewModel(Context context, AttachmentFile data, Listener<AttachmentFile> listener) {
        super(context, data, listener);
    }

    @Override
    public Drawable getThumbnail() {
        Context context = getContext();

        if (!hasData()) {
            // Without data, a fresh AttachmentFile supplies the generic thumbnail.
            return new AttachmentFile().getThumbnail(context);
        }

        AttachmentFile file = getData();
        // Image files must be AttachmentImage instances and all others AttachmentDocument, because
        // the cast follows isOfImageType.
        return file.isOfImageType() ? ((AttachmentImage) file).getThumbnail(getContext()) :
                ((AttachmentDocument) file).getThumbnail(getContext());
    }
}
