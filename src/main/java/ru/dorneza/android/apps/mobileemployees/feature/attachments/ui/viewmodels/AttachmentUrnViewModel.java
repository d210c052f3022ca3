/*
 * Models an attachment known by a server identifier, downloads it through the system
 * DownloadManager and shows its download state in the row. The constructor builds the download URL
 * and scans existing download records for that exact URL, reusing a finished or running download.
 * Only then does it build the preview path, which can point at the local copy that scan found. A
 * click either opens the downloaded file through the listener, asks for storage permission, or
 * enqueues a download. updateData re-reads the tracked download's status, and the icon and
 * visibility getters derive their results from it.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import java.util.Date;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.system.PermissionsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemServices;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;

public class AttachmentUrnViewModel extends AttachmentViewModel<String> {
    private final DownloadManager downloadManager;
    @Nullable private final String pathPreview;
    @Nullable private String pathLocal;
    private final String pathDownload;
    private final String mimeType;
    private final String fileName;
    /**
     * Zero means no download is tracked. The constructor scan or enqueue sets it, and it goes back
     * to zero when its record disappears.
     */
    private long downloadId;
    /**
     * Last DownloadManager status read by updateData. 0 matches none of the status flags, so the
     * row counts as neither downloaded nor downloading.
     */
    private int downloadStatus = 0;

    public AttachmentUrnViewModel(Context context, String docLink, String data, String mimeType, String fileName, Listener<String> listener) {
        super(context, data, listener);
        downloadManager = SystemServices.getDownloadManager(context);
        this.mimeType = mimeType;
        this.fileName = fileName;
        // Image types download from the bare link, while other types get "/1" appended. For
        // example, docLink "D" with data "42" gives "D42" or "D42/1".
        this.pathDownload = docLink + getData() + (isForImage(mimeType) ? "" : "/1");
        this.downloadId = searchForDownloadedFile(pathDownload);
        // Must follow the scan above, which may set pathLocal so an image preview can use the
        // local copy.
        this.pathPreview = createPreviewPath(docLink, mimeType);
    }

    @Nullable
    @Override
    public String getUrn() {
        return pathPreview;
    }

    @Override
    public Drawable getFileDownloadStatusDrawable() {
        int drawableRes;
        if (isDownloaded()) {
            drawableRes = R.drawable.ic_downloaded_white;
        } else {
            drawableRes = R.drawable.ic_download_white;
        }
        return AppCompatResources.getDrawable(getContext(), drawableRes);
    }

    @Override
    public int getFileDownloadStatusVisibility() {
        // Shown whenever downloads are allowed and the file is not in progress. For example,
        // RUNNING (2) hides it and shows the progress view instead, while the initial status 0
        // shows the download icon.
        return UIUtils.visibleOrGone(!isDownloadDisabledByDefault() &&
                (isDownloaded() || !isDownloading()));
    }

    @Override
    public int getFileDownloadProgressVisibility() {
        return UIUtils.visibleOrGone(isDownloading());
    }

    @Override
    public void onItemClick(View view) {
        Log.fired();

        if (isDownloadDisabledByDefault()) {
            return;
        }

        // A downloaded file is opened through the listener only once its local path is known.
        // Otherwise the code falls through and enqueues a new download.
        if (isDownloaded() && pathLocal != null) {
            if (hasListener()) {
                getListener().onItemWithMimeTypeClick(pathLocal, mimeType);

            }
            return;
        }

        // Without storage permission the click only requests it and returns, so the user must
        // click again after granting it.
        if (!PermissionsUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (hasListener()) {
                getListener().onRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            return;
        }

        String fileName = this.fileName;
        String mimeType = this.mimeType;
        // With no mime type the file is saved as a jpg image under a timestamped name such as
        // "img_<timestamp>.preview".
        if (isMimeTypeEmpty(mimeType)) {
            fileName = "img_" + TextFormatUtils.formatYYYYMMDD_HHMMSS(new Date()) + ".preview";
            mimeType = "image/jpg";
        }

        // The destination keeps the field fileName when there is one, else it takes the local
        // value replaced above, as the title does.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pathDownload))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, TextUtils.isEmpty(this.fileName) ? fileName : this.fileName)
                .setDescription(getContext().getString(R.string.downloading_image))
                .setTitle(fileName)
                .setMimeType(mimeType);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            request.setAllowedOverMetered(true);
        }

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Stores the new id so the next updateData polls this download. downloadStatus is left
        // unchanged here.
        downloadId = downloadManager.enqueue(request);
        updateUI();
    }

    @MainThread
    @Override
    public void updateData() {
        super.updateData();
        if (!hasData()) {
            return;
        }

        // Queries only the tracked id. With no id or no data the previous status stays as it is.
        if (downloadId > 0 && !TextUtils.isEmpty(getData())) {
            Cursor c = null;
            try {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                c = downloadManager.query(query);
                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    downloadStatus = status;
                    int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                    Log.d("status: " + status + "; reason: " + reason);
                    if (isDownloaded()) {
                        // The local URI is read only for a successful status, so pathLocal keeps
                        // its earlier value while a download is in progress.
                        pathLocal = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    }

                } else {
                    // No row for the id means the record was removed, so the row returns to the
                    // not-downloaded state.
                    downloadId = 0;
                    downloadStatus = 0;
                }
            } catch (Exception e) {
                // query errors are ignored
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }

    private boolean isDownloaded() {
        // DownloadManager statuses are distinct bit values, with SUCCESSFUL being 8. So status 8
        // gives 8 & 8 = 8 and counts as downloaded.
        return (downloadStatus & DownloadManager.STATUS_SUCCESSFUL) > 0;
    }

    private boolean isDownloading() {
        return (downloadStatus & DownloadManager.STATUS_PENDING) > 0
                || (downloadStatus & DownloadManager.STATUS_RUNNING) > 0
                || (downloadStatus & DownloadManager.STATUS_PAUSED) > 0;
    }

    /**
     * Walks every download record, since the query has no filter, and compares each record's URI
     * with url exactly. A failed match is removed. A successful match is kept only if its file
     * still opens, and then pathLocal is set. A pending, running or paused match is returned as
     * is. Any other outcome, or an exception (which is only logged), yields 0.
     */
    private long searchForDownloadedFile(String url) {
        if (url == null) {
            return 0;
        }
        long downloadId = 0;
        Cursor cursor = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query();
            cursor = downloadManager.query(query);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int id = cursor.getColumnIndex(DownloadManager.COLUMN_ID);
                    int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_URI);
                    int localUriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                    Log.d("id:" + cursor.getLong(id) + "; status:" + cursor.getInt(statusIndex)
                            + "; uri: " + cursor.getString(uriIndex)
                            + "; local:" + cursor.getString(localUriIndex));

                    if (url.equals(cursor.getString(uriIndex))) {
                        downloadId = cursor.getLong(id);
                        Uri localFilePath = Uri.parse(cursor.getString(localUriIndex));

                        int status = cursor.getInt(statusIndex);
                        if ((status & DownloadManager.STATUS_FAILED) > 0) {
                            Log.d("remove failed download");
                            // After removal the scan continues, so a later record for the same URL
                            // can still be reused.
                            downloadManager.remove(downloadId);
                        } else if ((status & DownloadManager.STATUS_SUCCESSFUL) > 0) {
                            Log.d("found success download, check file...");
                            try {
                                // Only checks that the file can still be opened. The returned
                                // descriptor is closed right away.
                                downloadManager.openDownloadedFile(downloadId).close();
                                Log.d("found a downloaded file");
                                pathLocal = localFilePath.toString();
                                return downloadId;
                            } catch (Exception e) {
                                Log.d("remove download record, downloaded file doesn't exist");
                                downloadManager.remove(cursor.getLong(id));
                            }
                        } else if ((status & (DownloadManager.STATUS_PENDING | DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_RUNNING)) > 0) {
                            // The mask PENDING|PAUSED|RUNNING is 1|4|2 = 7. A paused status 4
                            // gives 4 & 7 = 4, so the id is returned without setting pathLocal.
                            Log.d("find downloading file");
                            return cursor.getLong(id);
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    @Nullable
    private String createPreviewPath(String docLink, String mimeType) {
        String replace;
        if (isForImage(mimeType)) {
            // Images preview from the local copy when the scan found one, otherwise from the link
            // with "/3", such as "D42/3". Other types get a resId: marker for their document icon.
            replace = TextUtils.isEmpty(pathLocal) ? docLink + getData() + "/3" : pathLocal;
        } else {
            // Подстановка картинки для документа
            replace = "resId:" + getPreviewResId(mimeType);
        }
        return replace;
    }
}
