package ru.dorneza.android.apps.mobileemployees.common.util.files;

/** The file types a user may attach besides images (the documents AttachmentsFactory knows). */
public interface AllowedMimeTypes {

    String[] allowedMimeTypes = {
            "image/*",
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain"
    };
}
