package ru.dorneza.android.apps.mobileemployees.common.util.files;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemServices;

/**
 * Downloads one remote file with the system DownloadManager and finds it again later: a file the
 * manager finished for the same remote urn, and that still exists, counts as downloaded.
 */
public class DownloadAssistant {

    private final DownloadManager downloadManager;
    private String remoteUrn;
    private String localUrn;

    public DownloadAssistant(Context context) {
        downloadManager = SystemServices.getDownloadManager(context);
    }

    public void setRemoteUrn(String remoteUrn) {
        this.remoteUrn = remoteUrn;
        this.localUrn = null;
    }

    /** The local file:// urn of the downloaded file, after {@link #isDownloaded()} said yes. */
    public String getLocalUrn() {
        return localUrn;
    }

    public boolean isDownloaded() {
        localUrn = null;
        if (remoteUrn == null || downloadManager == null) {
            return false;
        }
        try (Cursor cursor = downloadManager.query(
                new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL))) {
            if (cursor == null) {
                return false;
            }
            while (cursor.moveToNext()) {
                String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                String local = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (remoteUrn.equals(uri) && local != null) {
                    String path = Uri.parse(local).getPath();
                    if (path != null && new File(path).exists()) {
                        localUrn = local;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Starts the download of the remote urn into the public folder of the given type. */
    public long enqueue(String directoryType, String fileName, String mimeType) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(remoteUrn))
                .setDestinationInExternalPublicDir(directoryType, fileName)
                .setMimeType(mimeType)
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        long id = downloadManager.enqueue(request);
        Log.d("downloadId:" + id + ", urn:" + remoteUrn);
        return id;
    }
}
