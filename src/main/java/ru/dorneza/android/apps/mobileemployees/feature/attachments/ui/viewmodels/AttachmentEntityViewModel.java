/*
 * Wraps a stored attachment entity for display and fixes, at construction, the string the row
 * loads as its preview. A path containing .jpg maps to a .preview file beside it. Other files with
 * a mime type get a resId: marker for a document icon. Otherwise the preview is null.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.AttachmentEntity;

public class AttachmentEntityViewModel extends AttachmentViewModel<AttachmentEntity> {
    private final String mimeType;
    private final String filePath;
    @Nullable private final String uriPath;

    public AttachmentEntityViewModel(Context context, AttachmentEntity data, Listener<AttachmentEntity> listener) {
        super(context, data, listener);
        mimeType = getData().getFiletype();
        filePath = getData().getAttachmentItem();
        // Reads mimeType and filePath, so it must stay after those two assignments.
        uriPath = createPreviewPath();
    }

    @Nullable
    @Override
    public String getUrn() {
        Log.d("path:" + uriPath);
        return uriPath;
    }

    @Nullable
    private String createPreviewPath() {
        if (!hasData()) {
            return null;
        }

        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        StringBuilder path = new StringBuilder("file://" + filePath);
        int index = path.lastIndexOf(".jpg");
        String replace = null;
        if (index >= 0) {
            replace = path.replace(index, path.length(), ".preview").toString();
        } else if (uriPath == null && !isMimeTypeEmpty(mimeType)) {
            // Замена картинки документа
            replace = "resId:" + getPreviewResId(mimeType);
        }
        return replace;
    }
}
