package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.BindingAdapter;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.AttachmentDocument;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemConditionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemEntity;

public class FileItemViewModel extends AttachmentItemViewModel {

    private final String fileDownloadUrl;
    {
        // Read once per item. The initializer runs after the superclass constructor has returned,
        // so getUserSession is already callable.
        fileDownloadUrl = getUserSession().getAuthInfo().anyFileDownloadUrl;
    }

    public FileItemViewModel(@NonNull AbstractConstructorViewModel constructorViewModel,
                             @NonNull FormTemplateItemEntity itemTemplate,
                             @NonNull FormItemDraftEntity draftItem,
                             @NonNull List<FormTemplateItemConditionEntity> constraints,
                             int position) {
        super(constructorViewModel, itemTemplate, draftItem, constraints, position);
    }

    @Override
    public int getClearButtonVisibility() {
        // Whether the clear button shows depends on hasValue; the select button is always visible.
        return UIUtils.visibleOrInvisible(hasValue());
    }

    @Override
    public int getSelectButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public void onSelectClick(View v) {
        selectAttachment();
    }

    @Override
    public void onClearClick(View v) {
        removeAttachment();
        // Refreshes after removal so the thumbnail and the clear button reflect the empty state.
        updateUI();
    }

    @BindingAdapter("attachment")
    public static void viewModelBinder(ImageView view, FileItemViewModel viewModel) {
        view.setImageDrawable(viewModel.getThumbnail(view.getContext()));
    }

    public void onAttachmentClick(View v) {
        showOrDownloadAttachment(getUrn());
    }

    private String getUrn() {
        // Guards the cast below: an image item throws here instead of failing the cast.
        if (isForImage()) throw new IllegalArgumentException("attachment must be of type AttachmentDocument");

        AttachmentDocument attachmentDoc = (AttachmentDocument) getAttachmentFile();
        String url = "";
        // A local file takes precedence over the server copy. With a stored value of 42 and no
        // local file, the result is fileDownloadUrl + "42/". With neither, the result is an empty
        // string.
        if (attachmentDoc != null) {
            url = "file://" + attachmentDoc.getPath();
        } else if (hasValue()) {
            url = fileDownloadUrl + getValue() + "/";
        }
        Log.d("file urn:" + url);
        return url;
    }

    private Drawable getThumbnail(Context context) {
        Log.called();
        int drawableId;
        if (getAttachmentFile() == null || TextUtils.isEmpty(getAttachmentFile().getFileExtension())) {
            drawableId = R.drawable.ic_attachment_thumb_file;
        } else {
            // Matching is by substring on the lowercased extension, checked in order, so "DOCX"
            // picks the Word icon and "xlsx" the Excel one. Any unmatched or missing extension
            // gets the generic file icon.
            String fileExt = getAttachmentFile().getFileExtension().toLowerCase();
            if (fileExt.contains("pdf")) {
                drawableId = R.drawable.ic_attachment_thumb_pdf;
            } else if (fileExt.contains("xls")) {
                drawableId = R.drawable.ic_attachment_thumb_excel;
            } else if (fileExt.contains("doc")) {
                drawableId = R.drawable.ic_attachment_thumb_word;
            } else if (fileExt.contains("txt")) {
                drawableId = R.drawable.ic_attachment_thumb_text;
            } else {
                drawableId = R.drawable.ic_attachment_thumb_file;
            }
        }
        return AppCompatResources.getDrawable(context, drawableId);
    }
}
