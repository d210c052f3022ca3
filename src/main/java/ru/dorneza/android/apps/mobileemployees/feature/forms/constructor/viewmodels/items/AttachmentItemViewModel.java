/*
 * Form item that holds one attachment file and opens or downloads it. The constructor restores a
 * previously chosen file through the attachment item id stored in the item metadata.
 * setAttachmentFile replaces the current file, records the link in both the file's and the item's
 * metadata, and stores the file's UUID, name and type as item data. showOrDownloadAttachment takes
 * the first action that applies: warn on an empty URN, show a local file, show an already
 * downloaded copy, request storage permission, or start a download.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items;

import android.Manifest;
import android.os.Environment;
import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.ToastsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.files.DownloadAssistant;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.system.PermissionsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.common.AttachmentFile;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormTemplateItem;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemConditionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormTemplateItemEntity;

/**
 * Abstract view model for mobile form item with attachment file.
 */
public abstract class AttachmentItemViewModel extends AbstractSelectItemViewModel {
    /**
     * Null until restored from metadata or set by setAttachmentFile; removeAttachment sets it back
     * to null.
     */
    private AttachmentFile attachmentFile = null;
    private final Integer templateType;
    private final DownloadAssistant downloadAssistant;

    public AttachmentItemViewModel(AbstractConstructorViewModel constructorViewModel, FormTemplateItemEntity itemTemplate,
                                   FormItemDraftEntity itemData, List<FormTemplateItemConditionEntity> conditions, int position) {
        super(constructorViewModel, itemTemplate, itemData, conditions, position);
        downloadAssistant = new DownloadAssistant(getContext());
        String attachmentItemId = getMetadata().getString("METADATA_ATTACHMENT_ITEM_ID", null);
        if (!TextUtils.isEmpty(attachmentItemId)) {
            AttachmentFile attachmentFile = constructorViewModel.lookForAttachmentFile(attachmentItemId);
            // A failed lookup leaves the field null, so downloads fall back to the name and type
            // saved in the item data.
            if (attachmentFile != null) {
                this.attachmentFile = attachmentFile;
            }
        }
        templateType = itemTemplate.getType();
    }

    /**
     * Returns instance of selected attachment file or null if none file selected.
     * @return instance of selected attachment file or null if none file selected
     */
    public AttachmentFile getAttachmentFile() {
        return attachmentFile;
    }

    public DownloadAssistant getDownloadAssistant() {
        return downloadAssistant;
    }

    public void selectAttachment() {
        getConstructorViewModel().selectAttachment(this);
    }

    /**
     * Sets selected attachment file.
     * @param attachmentFile selected attachment file
     */
    public void setAttachmentFile(AttachmentFile attachmentFile) {
        // clear old information for old attachment before newone
        removeAttachment();
        // update attachment
        this.attachmentFile = attachmentFile;
        // Links the file back to this item's template item id.
        attachmentFile.getMetadata().putLong("METADATA_TEMPLATE_ITEM_ID", getItemTemplate().getId());
        getMetadata().putString("METADATA_ATTACHMENT_ITEM_ID", attachmentFile.getAttachmentItemId());
        // Writes the updated metadata into the item data; without this, the id stored above would
        // not reach itemData.
        updateMetadata();
        // The UUID becomes the item value, so a selected file satisfies the required-value check.
        setItemData(this.attachmentFile.getUuid(), this.attachmentFile.getName(), this.attachmentFile.getType());
        updateUI();
    }

    public void removeAttachment() {
        if (attachmentFile != null) {
            // Exceptions from the constructor view model are logged and swallowed so that local
            // state is still cleared below.
            try {
                getConstructorViewModel().onRemoveAttachment(attachmentFile);
            } catch (Exception e) {
                Log.e(e);
            }
        }
        attachmentFile = null;
        // Sets the value, name and type to empty strings; the constructor hears of the change only
        // if the old value differed.
        setItemData("", "", "");
    }

    public void showOrDownloadAttachment(String attachmentLocalUrn) {
        Log.fired();
        if (TextUtils.isEmpty(attachmentLocalUrn)) {
            onEmptyAttachmentSelected();
            return;
        }
        if (isLocalUrn(attachmentLocalUrn)) {
            getConstructorViewModel().showAttachmentImage(attachmentLocalUrn);
            return;
        }
        // Check downloaded state.
        getDownloadAssistant().setRemoteUrn(attachmentLocalUrn);
        // Once given the remote URN, the assistant reports whether a downloaded copy exists, and
        // if so its local URN is shown.
        if (getDownloadAssistant().isDownloaded()) {
            getConstructorViewModel().showAttachmentImage(getDownloadAssistant().getLocalUrn());
            return; // done
        }
        // Check and request permission WRITE_EXTERNAL_STORAGE for DownloadManager use.
        if (!PermissionsUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Returns right after the request; nothing here retries the download once permission
            // is granted.
            getConstructorViewModel().requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        // Try to start download by DownloadManager.
        String attachmentFileName = attachmentFile != null ? attachmentFile.getName() : getItemDataAttachmentFileName();
        String attachmentMimeType = attachmentFile != null ? attachmentFile.getType() : getItemDataAttachmentMimeType();
        if (TextUtils.isEmpty(attachmentFileName) || TextUtils.isEmpty(attachmentMimeType)) {
            // For a picture item, a missing name is built from the current date and time with a
            // .jpg extension, and a missing type becomes image/jpg.
            if (isForImage()) {
                // generate temporary name for image downloads without saved attachments
                if (TextUtils.isEmpty(attachmentFileName)) {
                    attachmentFileName = "img_" + TextFormatUtils.formatYYYYMMDD_HHMMSS(new Date()) + ".jpg";
                }
                attachmentMimeType = TextUtils.isEmpty(attachmentMimeType) ? "image/jpg" : attachmentMimeType;
            }
            else {
                // For other item types, a missing name or type reports an open error instead of
                // downloading.
                Log.w("Bad attachment file name:" + attachmentFileName + ", type:" + attachmentMimeType);
                getConstructorViewModel().onOpenAttachmentError();
                return;
            }
        }
        try {
            // The file goes to the public Downloads directory; an enqueue failure is only logged.
            getDownloadAssistant().enqueue(Environment.DIRECTORY_DOWNLOADS, attachmentFileName, attachmentMimeType);
        } catch (Exception ex) {
            Log.e(ex);
        }
    }

    public boolean isForImage() {
        // template type 8: photo
        return templateType == FormTemplateItem.TYPE_PICTURE;
    }

    public void onImageLoadFailed() {
        ToastsUtils.showToast(getContext(), R.string.fragment_form_constructor_load_image_failed);
    }

    public void onEmptyAttachmentSelected() {
        ToastsUtils.showToast(getContext(), R.string.fragment_form_constructor_load_image_empty);
    }

    // Implementation

    private boolean isLocalUrn(String urn) {
        return urn.startsWith("file://");
    }
}
