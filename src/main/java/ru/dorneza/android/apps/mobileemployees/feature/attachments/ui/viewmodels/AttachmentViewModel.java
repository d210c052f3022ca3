/*
 * Base view model for one attachment row, generic over the data it wraps. It forwards delete and
 * item clicks to a Listener and gives neutral defaults (empty drawables, GONE visibilities, null
 * preview) for subclasses to override. It also shares mime-type helpers that map a type to a
 * thumbnail drawable or classify it as an image. Item clicks are switched off below Jelly Bean
 * through one static flag read once when the class loads.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractGenericViewModel;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;

/**
 * View Model для отображения миниатюры и статуса загрузки вложения.
 */
public abstract class AttachmentViewModel<T> extends AbstractGenericViewModel<T> {

    /**
     * onItemWithMimeTypeClick hands over an available local file with its type so the listener can
     * open it. onRequestPermission asks the listener to obtain a permission before the user
     * retries.
     */
    public interface Listener<T> extends AbstractViewModel.Listener {
        void onDeleteClick(T data);
        void onItemClick(T data);
        void onItemWithMimeTypeClick(T filePath, String mimeType);
        void onRequestPermission(String... permission);
    }

    private static final boolean VERSION_CODE_LOWER_THAN_JELLY_BEAN = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;

    private final Listener<T> listener;

    AttachmentViewModel(Context context, T data, AttachmentViewModel.Listener<T> listener) {
        super(context, data, listener);
        this.listener = listener;
    }

    public boolean isDownloadDisabledByDefault() {
        return VERSION_CODE_LOWER_THAN_JELLY_BEAN;
    }

    public Drawable getThumbnail() {
        return getEmptyDrawable();
    }

    public Drawable getFileDownloadStatusDrawable() {
        return getEmptyDrawable();
    }

    public int getFileDownloadStatusVisibility() {
        return View.GONE;
    }

    public int getFileDownloadProgressVisibility() {
        return View.GONE;
    }

    @Nullable
    public String getUrn() {
        return null;
    }

    @Override
    protected Listener<T> getListener() {
        return listener;
    }

    protected int getPreviewResId(String mimeType) {
        int drawable;
        // A switch on a null String throws NullPointerException. The callers here pass only
        // non-empty types, because empty ones are filtered by isMimeTypeEmpty or treated as images
        // first.
        switch (mimeType) {
            case "application/pdf":
                drawable = R.drawable.ic_attachment_thumb_pdf;
                break;
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
            case "application/msword":
                drawable = R.drawable.ic_attachment_thumb_word;
                break;
            case "application/vnd.ms-excel":
            case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                drawable = R.drawable.ic_attachment_thumb_excel;
                break;
            case "text/plain":
                drawable = R.drawable.ic_attachment_thumb_text;
                break;
            default:
                // Any unlisted type, including image types, falls back to the generic file icon.
                drawable = R.drawable.ic_file_type_any;
                break;
        }
        return drawable;
    }

    protected boolean isMimeTypeEmpty(String mimeType) {
        return TextUtils.isEmpty(mimeType);
    }

    protected boolean isForImage(String mimeType) {
        // An empty type counts as an image, and the test is a substring match: "image/png" is
        // true, "application/pdf" is false.
        return isMimeTypeEmpty(mimeType) || mimeType.contains("image");
    }

    // UI Listener's callbacks

    public void onDeleteClick(View view) {
        Log.fired();
        if (hasListener()) {
            getListener().onDeleteClick(getData());
        }
    }

    public void onItemClick(View view) {
        Log.fired();

        // The same flag also hides the download status icon in AttachmentUrnViewModel and blocks
        // its downloads.
        if (isDownloadDisabledByDefault()) {
            return;
        }

        if (hasListener()) {
            getListener().onItemClick(getData());
        }
    }
}
