package ru.dorneza.android.apps.mobileemployees.common.receivers;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;

/** Registered for DownloadManager.ACTION_DOWNLOAD_COMPLETE: reports each finished download
 * (done or failed) that the download manager still knows. */
public class DownloadReceiver extends android.content.BroadcastReceiver {

    public interface OnDownloadCompleted {
        void onDownloadCompleted();
    }

    private final DownloadManager downloadManager;
    private OnDownloadCompleted listener;

    public DownloadReceiver(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public void setListener(OnDownloadCompleted listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Log.d("completed downloadId:" + downloadId);
        if (downloadId < 0 || listener == null) {
            return;
        }
        try (Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                listener.onDownloadCompleted();
            }
        }
    }
}
