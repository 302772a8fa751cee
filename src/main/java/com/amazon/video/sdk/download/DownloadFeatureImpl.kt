/*
 * Keeps a local picture of the download manager's downloads: operations for downloads still in
 * progress and content entries for finished ones. At construction it takes the manager and
 * location config from the shared singleton, registers two change listeners and builds both lists
 * from one snapshot. Every state or availability callback reclassifies all downloads and, if
 * either the active or the completed count differs from the stored counts, rebuilds both lists.
 * Entries are matched to manager downloads by comparing each entry's identifier with each
 * download's asin. The dispatch thread and change listener are handed to every operation and
 * content entry this class creates.
 */
package com.amazon.video.sdk.download

import android.content.Context
import com.amazon.avod.identity.User
import com.amazon.avod.media.framework.MediaSystemSharedDependencies
import com.amazon.avod.threading.ScheduledExecutorBuilder
import com.amazon.avod.userdownload.PlaybackDownload
import com.amazon.avod.userdownload.PlaybackDownloadChangeListener
import com.amazon.avod.userdownload.PlaybackDownloadLocationConfig
import com.amazon.avod.userdownload.PlaybackDownloads
import com.amazon.avod.userdownload.UserDownloadLocation
import com.amazon.avod.userdownload.UserDownloadState
import com.amazon.avod.userdownload.internal.PlaybackDownloadManager
import com.amazon.avod.util.DLog
import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.player.ContentConfigData
import com.amazon.video.sdk.player.VideoType
import com.amazon.video.sdk.stream.AudioStreamMatcher
import com.amazon.video.sdk.stream.TimedTextStreamMatcher
import com.google.common.collect.ImmutableSet
import java.util.concurrent.ScheduledThreadPoolExecutor

// Download feature backed by the playback download manager
class DownloadFeatureImpl (
    private val config: DownloadFeatureConfig,
    private val context: Context,
) : DownloadFeature {
    // Downloads to add and entries to remove after comparing against the download manager
    private class AddRemove<T>(var toAdd: List<PlaybackDownload?>, var toRemove: List<T?>)
    /**
     * Operations for incomplete downloads; filled both by callers of createDownloadOperation and
     * by reconciliation against the manager.
     */
    private val allDownloadOperations = ArrayList<DownloadOperationImpl>()
    /**
     * Entries for completed downloads, rebuilt only through updateAllDownloadedContentImpl.
     */
    private val allDownloadedContent = ArrayList<DownloadedContentImpl>()

    /**
     * Last known counts used by checkForDownloadStateUpdates to decide whether a rebuild is
     * needed.
     */
    private var downloadActiveCount = 0
    private var downloadCompletedCount = 0

    // Listener that responds to changes in download status inside the download manager
    private val downloadChangeListener = DownloadFeatureImplChangeListener()
    /**
     * Registered with the manager and also passed into each operation and content entry this class
     * creates.
     */
    private val centralChangeListener = PlaybackDownloadCentralChangeListener()

    // Domain download classes
    private val downloadManager : PlaybackDownloadManager
    private val downloadLocationConfig : PlaybackDownloadLocationConfig
    /**
     * Single executor shared by all operations created here.
     */
    private val downloadExecutorService : ScheduledThreadPoolExecutor

    // set of download states that represent active downloads
    private val INCOMPLETE_DOWNLOAD_STATES = ImmutableSet.of(
        UserDownloadState.QUEUEING,
        UserDownloadState.QUEUED,
        UserDownloadState.PAUSED,
        UserDownloadState.WAITING,
        UserDownloadState.DOWNLOADING)

    // initialize the feature and download manager
    init {
        // Manager and location config come from the same process-wide singleton, so settings
        // changed here affect every user of that singleton.
        downloadManager = PlaybackDownloads.getInstance().downloadManager
        downloadLocationConfig = PlaybackDownloads.getInstance().locationConfig
        // A pool of one thread, so tasks that operations submit here run one after another.
        downloadExecutorService = ScheduledExecutorBuilder
            .newBuilderFor(this).withFixedThreadPoolSize(1).withDefaultCoreThreadExpiry()
            .build()
        // Listeners are registered before the first snapshot is read below.
        downloadManager.addDownloadChangeListener(downloadChangeListener)
        downloadManager.addDownloadChangeListener(centralChangeListener)
        val getDownloads = getAllDownloads()
        updateAllDownloadedContent(getDownloads)
    }

    // external method to create a new download operation
    override fun createDownloadOperation(
        config: ContentConfig,
        downloadQuality: DownloadQuality,
        audioStreamMatchers: List<AudioStreamMatcher>?,
        timedTextStreamMatchers : List<TimedTextStreamMatcher>?
    ) : DownloadOperation {
        // minimum download progress required before playback
        val attemptMinimumDownloadPercent = minimumDownloadProgressForPlayback
        // No existing manager download is passed (null), because this operation describes a new
        // request rather than one restored from the manager.
        val download = DownloadOperationImpl(
            config,
            downloadQuality,
            audioStreamMatchers,
            timedTextStreamMatchers,
            attemptMinimumDownloadPercent,
            null,
            context,
            downloadExecutorService,
            centralChangeListener)
        // Tracked right away so it appears in getAllDownloadOperations before the manager reports
        // it.
        addDownloadOperation(download)
        return download
    }

    /**
     * Returns the backing list itself, so callers see later reconciliation changes.
     */
    override fun getAllDownloadedContent() : List<DownloadedContent> {
        return allDownloadedContent
    }

    override fun getAllDownloadOperations() : List<DownloadOperation> {
        return allDownloadOperations
    }

    // percentage clamped to the range 0 to 100
    override var minimumDownloadProgressForPlayback: Double = 0.0
        set(value) {
            // For example 150.0 becomes 100.0 and -5.0 becomes 0.0.
            field = value.coerceIn(0.0, 100.0)
        }

    override var preferredDownloadLocation: DownloadLocation
    set(value) {
        // Any value other than ExternalStorage maps to internal storage.
        if (value == DownloadLocation.ExternalStorage) {
            downloadLocationConfig.preferredDownloadLocation =
                UserDownloadLocation.SD_CARD
        } else {
            downloadLocationConfig.preferredDownloadLocation =
                UserDownloadLocation.INTERNAL_STORAGE
        }
        // After the config changes, the manager is asked to apply the new location to its
        // downloads.
        downloadManager.updateDownloadsWithPreferredDownloadLocation()
    }

    get() {
        // Any location other than SD_CARD reads back as InternalStorage.
        return when(downloadLocationConfig.preferredDownloadLocation) {
            UserDownloadLocation.SD_CARD ->  DownloadLocation.ExternalStorage
            else ->  DownloadLocation.InternalStorage
        }
    }

    override var downloadLocationRootPrefix: String
    get() {
        // Nothing is stored here; reads and writes go straight to the shared location config.
        return downloadLocationConfig.downloadLocationRootPrefix
    }

    set(value) {
        downloadLocationConfig.downloadLocationRootPrefix = value
    }

    private fun addDownloadOperation(download : DownloadOperationImpl)  {
        allDownloadOperations.add(download)
        // The active count is set to the list size, which includes operations the manager has not
        // yet reported.
        downloadActiveCount = allDownloadOperations.size
    }

    /**
     * Result of one classification pass, with each download in at most one of the two sets.
     */
    private inner class DownloadsClassifiedResult {
        val downloadedContent = HashSet<com.amazon.avod.userdownload.PlaybackDownload>()
        val downloadingContent = HashSet<com.amazon.avod.userdownload.PlaybackDownload>()
    }

    private fun getAllDownloads() : DownloadsClassifiedResult {
        // Accept-all filter, so downloads of every user and state are read.
        val filter = com.amazon.avod.userdownload.filter.PlaybackDownloadFilter.acceptAll()
        val result = DownloadsClassifiedResult()
        val getDownloads: ImmutableSet<com.amazon.avod.userdownload.PlaybackDownload> =
            PlaybackDownloads.getInstance().downloadManager.getDownloads(filter)
        for (download in getDownloads) {
            // ERROR counts as in progress only while not completed; a completed ERROR download
            // falls to the next branch and counts as downloaded.
            if (INCOMPLETE_DOWNLOAD_STATES.contains(download.state) ||
                (download.state == UserDownloadState.ERROR && !download.isCompleted)) {
                result.downloadingContent.add(download)
            } else if (download.isCompleted) {
                // Downloads in other states that are not completed are left out of both sets.
                result.downloadedContent.add(download)
            }
        }
        return result
    }

    // Respond to a change from the download manager
    private fun checkForDownloadStateUpdates() {
        // iterate over all download content
        val downloads = getAllDownloads()
        // Only the two sizes are compared, so a change that keeps both sizes the same does not
        // trigger a rebuild.
        val downloadingCount = downloads.downloadingContent?.size
        val completedCount = downloads.downloadedContent?.size

        // if there's a change in download numbers overall, update the internal list of operations
        // and downloaded content
        if (downloadingCount != downloadActiveCount || completedCount != downloadCompletedCount) {
            // Logs old and new active count, then old and new completed count.
            DLog.logf("DWNLD_SDK DownloadFeatureImpl onDownloadStateChanged %d %d %d %d",
                downloadActiveCount, downloadingCount,
                downloadCompletedCount, completedCount)
            updateAllDownloadedContent(downloads)
        }
    }

    private fun updateAllDownloadedContentImpl(downloads :  DownloadsClassifiedResult) {
        // Existing entries are matched by identifier against the asins of completed downloads.
        val addRemove = getDownloadUpdateAddRemove(allDownloadedContent, downloads.downloadedContent)

        // add new downloads
        val addAll = addRemove.toAdd
        val removeAll = addRemove.toRemove
        addAll.forEach { pd ->
            val c = DownloadedContentImpl(
                pd!!,
                context,
                centralChangeListener
            )
            // New entries are appended, so list order follows arrival, not manager order.
            allDownloadedContent?.add(c)
        }

        // remove old downloads
        allDownloadedContent?.removeAll(removeAll.filterNotNull())
    }

    private fun updateAllDownloadOperationImpl(downloads : DownloadsClassifiedResult) {
        // using the content comprising all incomplete downloads
        val addRemove = getDownloadUpdateAddRemove(
            allDownloadOperations,
            downloads.downloadingContent)

        // create new representations of incomplete downloads
        val addAll = addRemove.toAdd
        val removeAll = addRemove.toRemove
        addAll.forEach { pd ->
            if (pd != null) {
                // Rebuilds the content config from fields stored on the manager download; the
                // playback token must be non-null here or !! throws.
                val contentConfig = ContentConfigData(
                    pd.playerSDKPlaybackToken!!,
                    pd.asin,
                    null,
                    VideoType.VOD,
                    pd.playbackSessionContext)
                // Quality and stream matchers are restored from the values saved with the
                // download.
                val quality = DownloadQuality.mediaQualityToDownloadQuality(pd.downloadQuality)
                val matchers = AudioStreamMatcher.fromJSON(pd.playerSDKAudioStreamMatchers)
                val matchers2 = TimedTextStreamMatcher.fromJSON(pd.playerSDKTimedTextStreamMatchers)

                val download = DownloadOperationImpl(
                    contentConfig,
                    quality,
                    matchers,
                    matchers2,
                    minimumDownloadProgressForPlayback,
                    pd,
                    context,
                    downloadExecutorService,
                    centralChangeListener
                )
                // Restored operations use the current minimum playback progress, not the value in
                // effect when the download started.
                allDownloadOperations?.add(download)
            }
        }

        // remove download operations that are no longer incomplete downloads
        allDownloadOperations?.removeAll(removeAll.filterNotNull())
    }

    private fun updateAllDownloadedContent(downloads : DownloadsClassifiedResult) {

        // management of download manager counters
        downloadActiveCount = downloads.downloadingContent.size
        downloadCompletedCount = downloads.downloadedContent.size

        // Content is reconciled before operations; the two steps touch separate lists.
        updateAllDownloadedContentImpl(downloads)
        updateAllDownloadOperationImpl(downloads)
    }

    /**
     * Works out which downloads need new entries and which entries no longer match any download,
     * by set difference on string keys.
     */
    private fun <T :DownloadIdentifiable>getDownloadUpdateAddRemove(
        downloadedContent : List<T>,
        downloadContentSet : HashSet<com.amazon.avod.userdownload.PlaybackDownload>
    ) : AddRemove<T> {

        // map existing identifiers to their entries and incoming asins to their PlaybackDownload items
        val existing = mutableMapOf<String, T>()
        // If two entries share an identifier, the later one wins and the earlier one is never
        // removed by this pass.
        downloadedContent.forEach { pd -> existing[pd.getIdentifier() ] = pd }

        val incoming = mutableMapOf<String, PlaybackDownload>()
        // Keyed by asin; duplicate asins keep only the last download.
        downloadContentSet.forEach { pd -> incoming[pd.asin] = pd }

        // set of items only present in the new list
        val newAsins = incoming.keys.subtract(existing.keys)

        // set of items only present in the existing list
        val deletedAsins = existing.keys.subtract(incoming.keys)

        val addAll = ArrayList<com.amazon.avod.userdownload.PlaybackDownload?>(10)
        // For example existing {A, B} and incoming {B, C} give add = [download C] and remove =
        // [entry A]; B stays untouched.
        newAsins.forEach { a -> addAll.add(incoming[a]) }

        val removeAll = ArrayList<T?>(10)
        deletedAsins.forEach { a -> removeAll.add(existing[a]) }

        // Nulls can appear only if a key has no map entry, which is why callers use !!, a null
        // check or filterNotNull.
        return AddRemove(addAll, removeAll)
    }

    /**
     * Forwards the manager's per-download notifications into a full reconciliation.
     */
    private inner class DownloadFeatureImplChangeListener : PlaybackDownloadChangeListener {
        /**
         * Bulk availability changes are ignored; only the single-download callbacks trigger a
         * check.
         */
        override fun onDownloadsAvailabilityChanged(downloads: ImmutableSet<com.amazon.avod.userdownload.PlaybackDownload>) {
        }

        // listen on behalf of all registered users
        override fun getListeningUsers(): ImmutableSet<User> {
            val sharedDependencies: MediaSystemSharedDependencies = MediaSystemSharedDependencies.getInstance()
            val identityShim = sharedDependencies.identityShim
            // Listens for every registered user, matching the accept-all filter used for
            // snapshots.
            return identityShim.allRegisteredUsers
        }

        // filter all download changes
        override fun getFilterForCallback(): com.amazon.avod.userdownload.filter.PlaybackDownloadFilter {
            return com.amazon.avod.userdownload.filter.PlaybackDownloadFilter.acceptAll()
        }

        override fun onDownloadAvailabilityChanged(download: com.amazon.avod.userdownload.PlaybackDownload) {
            DLog.logf("DWNLD_SDK DownloadFeatureImpl onDownloadAvailabilityChanged %s",
                download.state)
            // Rereads all downloads rather than using the one passed in.
            checkForDownloadStateUpdates()
        }

        // Called every time a download's state changes.
        override fun onDownloadStateChanged(download: com.amazon.avod.userdownload.PlaybackDownload) {
            DLog.logf("DWNLD_SDK DownloadFeatureImpl onDownloadStateChanged %s",
                download.state)
            // Same full check as an availability change.
            checkForDownloadStateUpdates()
        }

        /**
         * Progress updates do not reach the lists, since counts cannot change on progress alone.
         */
        override fun onDownloadProgressChanged(download: PlaybackDownload) {

        }
    }
}
