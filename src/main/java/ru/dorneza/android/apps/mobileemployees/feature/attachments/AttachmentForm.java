/*
 * Treats an attachment as a form: file handling is inherited from AttachmentDocument, but
 * getThumbnail always returns the form icon, whatever the file extension.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;

public class AttachmentForm extends AttachmentDocument {

    @Override
    public Drawable getThumbnail(Context context) {
        Log.called();
        return AppCompatResources.getDrawable(context, R.drawable.ic_attachment_thumb_form);
    }

}
