/*
 * Fans out download change notifications to listeners registered per title ID. registerListener
 * files each listener under its title. Each incoming callback looks up the download's asin in that
 * map and forwards the call to a copy of the matching listener set. Downloads with no registered
 * listeners are ignored.
 */
package com.amazon.video.sdk.download

import com.amazon.avod.identity.User
import com.amazon.avod.media.framework.MediaSystemSharedDependencies
import com.amazon.avod.threading.WeakReferenceSet
import com.amazon.avod.userdownload.PlaybackDownload
import com.amazon.avod.userdownload.PlaybackDownloadChangeListener
import com.amazon.avod.userdownload.filter.PlaybackDownloadFilter
import com.google.common.collect.ImmutableSet

/**
 * Central class receiving PlaybackDownloadChangeListener updates.
 */
class PlaybackDownloadCentralChangeListener : PlaybackDownloadChangeListener {
    /**
     * Keyed by title ID, but lookups use download.asin, so a listener is notified only when its
     * registered titleId equals the download's asin.
     */
    private val changeListenerMap = HashMap<String, MutableSet<PlaybackDownloadChangeListener>>()

    fun registerListener(titleId: String, downloadChangeListener: PlaybackDownloadChangeListener) {
        if (changeListenerMap.containsKey(titleId)) {
            changeListenerMap[titleId]?.add(downloadChangeListener)
        } else {
            // The first registration for a title creates that title's set with
            // WeakReferenceSet.build(); later registrations add to the existing set.
            changeListenerMap[titleId] = WeakReferenceSet.build()
            changeListenerMap[titleId]?.add(downloadChangeListener)
        }
    }

    /**
     * Accepts every download, because filtering happens through the title-keyed map lookup
     * instead.
     */
    override fun getFilterForCallback(): PlaybackDownloadFilter = PlaybackDownloadFilter.acceptAll()

    override fun onDownloadsAvailabilityChanged(downloads: ImmutableSet<PlaybackDownload>) {
        // A batch update is delivered as one availability callback per download.
        downloads.forEach {
            onDownloadAvailabilityChanged(it)
        }
    }

    override fun onDownloadAvailabilityChanged(download: PlaybackDownload) {
        val listeners = changeListenerMap[download.asin] ?: return
        // Iterating a copy lets a listener register others during dispatch without modifying the
        // set being traversed.
        HashSet(listeners).forEach {
            it.onDownloadAvailabilityChanged(download)
        }
    }

    override fun onDownloadStateChanged(download: PlaybackDownload) {
        val listeners = changeListenerMap[download.asin] ?: return
        HashSet(listeners).forEach {
            it.onDownloadStateChanged(download)
        }
    }

    override fun onDownloadProgressChanged(download: PlaybackDownload) {
        val listeners = changeListenerMap[download.asin] ?: return
        HashSet(listeners).forEach {
            it.onDownloadProgressChanged(download)
        }
    }

    /**
     * Listens for every registered user known to the shared identity shim.
     */
    override fun getListeningUsers(): ImmutableSet<User> = MediaSystemSharedDependencies.getInstance().identityShim.allRegisteredUsers
}
