/*
 * Tracks and drives the system DownloadManager download of one task file attachment shown as a
 * list item. The constructor looks up an existing download record matching the attachment URL.
 * updateData then polls that record to derive a status and a percentage, and the getters turn that
 * state into texts, icons and visibilities for binding. onClickItem is the only place that starts
 * or clears a download: it asks the listener for storage permission, opens a finished file, drops
 * a failed record or enqueues a new download. The download id, status and progress fields are
 * shared by all of these, and an id of 0 means no known download.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractGenericViewModel;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.system.PermissionsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemServices;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskFileAttachmentEntity;

public class TaskAttachmentAdapterViewModel extends AbstractGenericViewModel<TaskFileAttachmentEntity> {

    /**
     * Callbacks to the hosting UI. onClickItem calls onRequestPermission and onRequestOpenFile,
     * passing the latter the download's local URI string and the attachment MIME type.
     */
    public interface Listener extends AbstractViewModel.Listener {

        void onClickItem();

        void onRequestPermission(String... permissions);

        void onRequestOpenFile(String path, String mimeType);
    }

    private final DownloadManager mDownloadManager;
    /**
     * Id of this attachment's DownloadManager record, or 0 when there is none. It is set by
     * searchForDownloadedFile or enqueue, and reset to 0 when the record disappears or has failed.
     */
    private long mDownloadId;
    /**
     * Percentage from 0 to 100, computed by updateData.
     */
    private long mDownloadProgress = 0;
    /**
     * Last DownloadManager status flags read by updateData; isDownloaded and isDownloading test
     * it, and 0 makes both false.
     */
    private int mDownloadStatus = 0;

    public TaskAttachmentAdapterViewModel(Context context, TaskFileAttachmentEntity item, Listener listener) {
        super(context, item, listener);

        // Must be assigned before searchForDownloadedFile runs on the next line, because that
        // method queries it.
        mDownloadManager = SystemServices.getDownloadManager(context);
        mDownloadId = searchForDownloadedFile(item.getUrl());
    }

    @Override
    public void updateData() {
        super.updateData();

        if (!hasData()) return;

        // Polling happens only for a known download, and requiring a positive size keeps the
        // percentage division below from dividing by zero.
        if (mDownloadId > 0 && getData().getSize() > 0) {
            Cursor cursor = null;
            try {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(mDownloadId);
                cursor = mDownloadManager.query(query);

                // The query filters by a single id, so only the first row is read.
                if (cursor.moveToFirst()) {
                    int statusIdx = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int reasonIdx = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
                    int bytesIdx = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

                    mDownloadStatus = cursor.getInt(statusIdx);
                    int reason = cursor.getInt(reasonIdx);
                    long bytes = cursor.getLong(bytesIdx);

                    Log.d("status: " + mDownloadStatus + "; reason: " + reason);

                    if (isDownloaded()) {
                        mDownloadProgress = 100;
                    }
                    else if (isDownloading()) {
                        // Example: 500 bytes of a 2000-byte file gives 500 * 100 / 2000 = 25.
                        // Multiplying before dividing keeps integer division from truncating every
                        // partial value to 0.
                        mDownloadProgress = (int)( bytes * 100 / getData().getSize() );
                        Log.d("downloadId:" + mDownloadId + "; percents:" + mDownloadProgress + "; bytes: " + bytes);
                    }
                }
                else {
                    // The record no longer exists, so the attachment is treated as not downloaded
                    // and the next click enqueues a fresh download.
                    mDownloadId = 0;
                    mDownloadProgress = 0;
                }
            }
            catch (Exception ignored) {}
            finally {
                // The finally block closes the cursor even when the query or a column read throws;
                // such failures are swallowed and leave the earlier state in place.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }

    @NonNull
    public String getFileName() {
        if (!hasData()) return "";

        return getData().getName();
    }

    @NonNull
    public String getFileSize() {
        if (!hasData()) return "";

        return TextFormatUtils.humanReadableByteCount(getData().getSize(), true);
    }

    @NonNull
    public Drawable getFileIconDrawable() {
        if (!hasData()) return getEmptyDrawable();

        int icon = R.drawable.ic_file_type_any;
        Log.d("mime-type: "+ getData().getType());

        // A type like "image/png" splits into two parts. Any image top-level type gets the image
        // icon and any pdf subtype, such as "application/pdf", gets the PDF icon; other values,
        // including those without exactly one slash, keep the generic icon.
        String [] mimeType = getData().getType().split("/");
        if (mimeType.length == 2) {
            if (mimeType[0].equals("image")) {
                icon = R.drawable.ic_file_type_image;
            }
            else if (mimeType[1].equals("pdf")) {
                icon = R.drawable.ic_file_type_pdf;
            }
        }

        return AppCompatResources.getDrawable(getContext(), icon);
    }

    @NonNull
    public Drawable getFileDownloadStatusDrawable() {
        if (!hasData()) return getEmptyDrawable();

        int icon = isDownloaded() ? R.drawable.ic_downloaded : R.drawable.ic_download;

        return AppCompatResources.getDrawable(getContext(), icon);
    }

    public int getFileDownloadStatusVisibility() {
        // The status icon is wanted unless a download is pending, running or paused, which is the
        // opposite of the progress visibility below.
        return UIUtils.visibleOrInvisible(isDownloaded() || !isDownloading());
    }

    public int getFileDownloadProgressVisibility() {
        return UIUtils.visibleOrGone(isDownloading());
    }

    public void onClickItem(View v) {
        Log.fired();

        if (!hasData()) return;

        // Storage permission is checked first. Without it the listener is asked to request it and
        // nothing else happens, so the user has to click again after granting it.
        if (!PermissionsUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (hasListener()) {
                getListener().onRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            return;
        }

        // A known download is queried again here instead of reading mDownloadStatus, which is only
        // as fresh as the last updateData call.
        if (mDownloadId > 0) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(mDownloadId);

            Cursor cursor = mDownloadManager.query(query);

            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int filenameIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                int status = cursor.getInt(columnIndex);

                // Status values are tested as bit flags; a successful download hands its local URI
                // to the listener to open.
                if (DownloadManager.STATUS_SUCCESSFUL == (status & DownloadManager.STATUS_SUCCESSFUL)) {
                    String fileName = cursor.getString(filenameIndex);

                    if (hasListener() && !TextUtils.isEmpty(fileName)) {
                        Log.d("open downloaded file");
                        getListener().onRequestOpenFile(fileName, getData().getType());
                    }
                }
                else if (DownloadManager.STATUS_FAILED == (status & DownloadManager.STATUS_FAILED)) {
                    Log.d("remove failed downloaded file");
                    // The failed record is removed and the id cleared, so the next click takes the
                    // else branch and enqueues a new download; updateUI refreshes the row.
                    mDownloadManager.remove(mDownloadId);
                    mDownloadId = 0;
                    updateUI();
                }
                else if ((status & (DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_PENDING)) > 0) {
                    Log.d("in ptogress or stalled");
                    // Do nothing
                }
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        else {
            Log.d("request a new download");

            // Saves under the public Downloads directory with a sanitized copy of the attachment
            // name, tagged with the attachment MIME type.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(getData().getUrl()))
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, toDownloadFileName(getData().getName()))
                    .setMimeType(getData().getType());
            // Mobile and Wi-Fi, roaming and (on API 16+, where the setter exists) metered networks
            // are all allowed, so connection type does not hold the download back.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                request.setAllowedOverMetered(true);
            }

            // The system notification shows while the file downloads and stays after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // enqueue returns the new record id, which later updateData and click calls use to
            // find this download.
            mDownloadId = mDownloadManager.enqueue(request);

            Log.d("new downloadId:" + mDownloadId);
            updateUI();
        }
    }

    @Nullable
    @Override
    protected Listener getListener() {
        // Narrows the base listener to this class's Listener so onClickItem can call its
        // callbacks; the constructor accepts only that type.
        return (Listener) super.getListener();
    }

    private boolean isDownloaded() {
        return DownloadManager.STATUS_SUCCESSFUL == (mDownloadStatus & DownloadManager.STATUS_SUCCESSFUL);
    }

    private static String toDownloadFileName(String name) {
        // A null name stays null.
        if (name == null) return null;

        // Slashes and backslashes become underscores, so the name cannot add directories under
        // Downloads, and the names "." and ".." become "_" and "__". For example, "docs/a.pdf"
        // becomes "docs_a.pdf".
        String fileName = name.replace('/', '_').replace('\\', '_');
        if (".".equals(fileName) || "..".equals(fileName)) {
            fileName = fileName.replace('.', '_');
        }
        return fileName;
    }

    private boolean isDownloading() {
        // True for pending, running or paused; a status of 0 or a finished status gives false.
        return (mDownloadStatus & (DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_PENDING)) > 0;
    }

    /**
     * Scans DownloadManager records for one whose source URI equals the attachment URL and returns
     * its id, or 0 if no match is usable or the URL is null. Failed matches, and successful ones
     * whose file cannot be opened, are removed and the scan continues. The first successful match
     * with a readable file, or the first in-progress match, wins.
     */
    private long searchForDownloadedFile(String fileUrl) {
        Log.d("search for url: " + fileUrl);

        if (fileUrl == null) return 0;

        Cursor c = null;
        int columnIndexId;
        int columnIndexStatus;
        int columnIndexUri;
        int columnIndexLocalUri;

        try {
            DownloadManager.Query q = new DownloadManager.Query();
            // A Query with no filter set, so the cursor walks every record the manager returns.
            c = mDownloadManager.query(q);
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    columnIndexId = c.getColumnIndex(DownloadManager.COLUMN_ID);
                    columnIndexStatus = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    columnIndexUri = c.getColumnIndex(DownloadManager.COLUMN_URI);
                    columnIndexLocalUri = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);

                    if (fileUrl != null && fileUrl.equals(c.getString(columnIndexUri))) {
                        long downloadId = c.getLong(columnIndexId);
                        Uri file = Uri.parse(c.getString(columnIndexUri));
                        int status = c.getInt(columnIndexStatus);

                        if ((status & DownloadManager.STATUS_FAILED) > 0) {
                            Log.d("remove failed download");
                            mDownloadManager.remove(downloadId);
                        }
                        else if ((status & DownloadManager.STATUS_SUCCESSFUL) > 0) {
                            Log.d("found success download, check file...");
                            try {
                                // Opening the file is the existence check; the descriptor is
                                // closed right away.
                                mDownloadManager.openDownloadedFile(downloadId).close();
                                Log.d("found a downloaded file");
                                return downloadId;
                            }
                            catch (Exception e) {
                                Log.d("remove download record, downloaded file doesn't exist");
                                mDownloadManager.remove(c.getLong(columnIndexId));
                            }
                        }
                        else if ((status & (DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_PENDING)) > 0) {
                            Log.d("find downloading file");
                            return c.getLong(columnIndexId);
                        }
                    }

                    // Reached for non-matching rows and after a record has been removed.
                    c.moveToNext();
                }
            }
        }
        catch (Exception ex) {
            // Any error during the scan is logged, and the method falls through to return 0.
            Log.e(ex);
        }
        finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        if (fileUrl != null) {
            Log.d("didn't find a download record");
        }

        return 0;
    }

}
