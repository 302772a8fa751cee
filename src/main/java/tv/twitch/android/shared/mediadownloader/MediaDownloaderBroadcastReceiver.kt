/*
 * Handles the system's download-complete broadcast. It removes the finished download from the
 * repository and, if that download carries a tracking model, reports success or failure. The
 * result comes from asking DownloadManager for the download's status.
 */
package tv.twitch.android.shared.mediadownloader

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject
import tv.twitch.android.shared.mediadownloader.tracking.DownloadTracker

/**
 * Told by the download manager that a download ended: the download leaves the ones in flight (its
 * observers are told), and its result is tracked.
 */
class MediaDownloaderBroadcastReceiver : DaggerBroadcastReceiver() {

    @Inject
    lateinit var downloadRepository: MediaDownloadsRepository

    @Inject
    lateinit var tracker: DownloadTracker

    override fun onReceive(context: Context, intent: Intent) {
        // Injects the fields above.
        super.onReceive(context, intent)
        if (intent.action != DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
            return
        }
        // A missing extra gives -1. Whenever the repository returns null, handling ends and
        // nothing is tracked.
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        val download = downloadRepository.removeAndNotifyOfCompletedDownload(downloadId) ?: return
        download.trackingModel?.let { trackingModel ->
            val result = if (isSuccessful(context, downloadId)) {
                DownloadTracker.DownloadResult.Success
            } else {
                DownloadTracker.DownloadResult.Failure
            }
            tracker.trackDownloadComplete(trackingModel, result)
        }
    }

    private fun isSuccessful(context: Context, downloadId: Long): Boolean {
        // Counts as failure when the service is missing, the query gives no cursor or no row, or
        // the status is anything but STATUS_SUCCESSFUL. use closes the cursor in every case.
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager ?: return false
        return downloadManager.query(DownloadManager.Query().setFilterById(downloadId))?.use { cursor ->
            cursor.moveToFirst() &&
                cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
        } ?: false
    }
}
