/*
 * Shares queued downloads across the app as one singleton, keyed by DownloadManager id. Presenters
 * add entries when a download is enqueued. Completion handling removes an entry by id and
 * publishes its model to every subscriber of observeCompletedDownloads.
 */
package tv.twitch.android.shared.mediadownloader

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

@Singleton
class MediaDownloadsRepository @Inject constructor() {

    private val eventDispatcher = EventDispatcher<DownloadModel>()

    /**
     * Adding an id that is already present replaces its earlier model.
     */
    private val downloadsInFlight = hashMapOf<Long, DownloadModel>()

    fun observeCompletedDownloads(): Flowable<DownloadModel> {
        return eventDispatcher.eventObserver()
    }

    fun addDownloadInFlight(downloadModel: DownloadModel) {
        downloadsInFlight[downloadModel.downloadId] = downloadModel
    }

    /**
     * An unknown or already removed id returns null and publishes nothing, so each recorded
     * download is announced once.
     */
    fun removeAndNotifyOfCompletedDownload(downloadId: Long): DownloadModel? {
        val download = downloadsInFlight.remove(downloadId)
        if (download != null) {
            eventDispatcher.pushEvent(download)
        }
        return download
    }
}
