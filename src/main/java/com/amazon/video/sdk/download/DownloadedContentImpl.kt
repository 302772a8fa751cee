/*
 * Wraps one PlaybackDownload as a DownloadedContent, passing delete and license operations to a
 * PlaybackDownloadManager and reporting their outcomes to callbacks registered per event class.
 * Construction records the download and registers an inner change listener with the central change
 * listener under the download's asin. State callbacks from that listener replace
 * currentPlaybackDownload, then fire a state-change event and, for the Error state, an error
 * event. Each event class has a persistent callback set and a one-time set: on and once add to
 * them, off removes from both, and dispatch runs persistent callbacks before one-time ones. All
 * getters read whichever download was set last.
 */
package com.amazon.video.sdk.download

import android.content.Context
import com.amazon.avod.drm.db.DrmRecord
import com.amazon.avod.drm.db.DrmStoredRights
import com.amazon.avod.identity.User
import com.amazon.avod.media.download.error.DownloadErrorCode
import com.amazon.avod.media.error.MediaErrorCode
import com.amazon.avod.media.framework.MediaSystemSharedDependencies
import com.amazon.avod.media.framework.error.LicenseQueryException
import com.amazon.avod.userdownload.PlaybackDownload
import com.amazon.avod.userdownload.PlaybackDownloadChangeListener
import com.amazon.avod.userdownload.PlaybackDownloads
import com.amazon.avod.userdownload.filter.PlaybackDownloadFilter
import com.amazon.avod.userdownload.internal.PlaybackDownloadManager
import com.amazon.avod.userdownload.reporting.DeletionCause
import com.amazon.avod.userdownload.reporting.LicenseOperationCause
import com.amazon.avod.userdownload.reporting.MarkAsErroredCause
import com.amazon.avod.userdownload.reporting.RightsOperationCause
import com.amazon.avod.util.DLog
import com.amazon.video.sdk.player.error.PlaybackError
import com.amazon.video.sdk.player.error.PlaybackErrorImpl
import com.amazon.video.sdk.stream.AudioStream
import com.amazon.video.sdk.stream.util.generateAudioStreamsList
import com.google.common.base.Predicate
import com.google.common.collect.ImmutableSet

/**
 * When no manager is passed, the one held by PlaybackDownloads.getInstance() is used, so each
 * operation below acts through that shared manager.
 */
class DownloadedContentImpl(
    private val existingPlaybackDownload: PlaybackDownload,
    private val context: Context,
    private val centralChangeListener: PlaybackDownloadCentralChangeListener,
    private val playbackDownloadManager: PlaybackDownloadManager = PlaybackDownloads.getInstance().downloadManager
): DownloadedContent, DownloadIdentifiable {

    /**
     * Every operation and getter reads this download. setPlaybackDownload replaces it on each
     * state callback and also keeps currentPlaybackDownloadFilter in step; assigning this property
     * directly changes the download without touching the filter.
     */
    var currentPlaybackDownload: PlaybackDownload = existingPlaybackDownload

    /**
     * Each event class has two sets: callbacks added with on stay until off, and callbacks added
     * with once are dropped after their first dispatch. Because these are sets, adding an equal
     * callback a second time has no effect.
     */
    private val downloadLicenseRefreshEventListenerSet: MutableSet<DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseRefresh>> = mutableSetOf()
    private val downloadLicenseRefreshOneTimeEventListenerSet: MutableSet<DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseRefresh>> = mutableSetOf()

    private val downloadLicenseRefreshErrorEventListenerSet: MutableSet<DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseRefreshError>> = mutableSetOf()
    private val downloadLicenseRefreshErrorOneTimeEventListenerSet: MutableSet<DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseRefreshError>> = mutableSetOf()

    private val downloadLicenseSyncEventListenerSet: MutableSet<DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseSync>> = mutableSetOf()
    private val downloadLicenseSyncOneTimeEventListenerSet: MutableSet<DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseSync>> = mutableSetOf()

    private val downloadLicenseSyncErrorEventListenerSet: MutableSet<DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseSyncError>> = mutableSetOf()
    private val downloadLicenseSyncErrorOneTimeEventListenerSet: MutableSet<DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseSyncError>> = mutableSetOf()

    private val downloadLicenseReleaseEventListenerSet: MutableSet<DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseRelease>> = mutableSetOf()
    private val downloadLicenseReleaseOneTimeEventListenerSet: MutableSet<DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseRelease>> = mutableSetOf()

    private val downloadStateChangeEventListenerSet: MutableSet<DownloadedContentEventListener<DownloadedContentEvent.DownloadedContentStateChange>> = mutableSetOf()
    private val downloadStateChangeOneTimeEventListenerSet: MutableSet<DownloadedContentEventListener<DownloadedContentEvent.DownloadedContentStateChange>> = mutableSetOf()

    private val downloadedContentErrorEventListenerSet: MutableSet<DownloadedContentEventListener<DownloadedContentEvent.DownloadedContentError>> = mutableSetOf()
    private val downloadedContentErrorOneTimeEventListenerSet: MutableSet<DownloadedContentEventListener<DownloadedContentEvent.DownloadedContentError>> = mutableSetOf()


    /**
     * Built during property initialization, before the init block below registers it with the
     * central change listener.
     */
    private val downloadChangeListener = DownloadedContentImplChangeListener()

    /**
     * Inner class, so it can read the outer filter and call setPlaybackDownload, getError and the
     * outer dispatch method directly.
     */
    private inner class DownloadedContentImplChangeListener: PlaybackDownloadChangeListener {

        // Supplies the filter that matches this object's current download, so only callbacks for
        // that download are wanted here.
        override fun getFilterForCallback(): Predicate<PlaybackDownload> {
            // The init block sets the filter before registering this listener, so the non-null
            // assertion holds only while that order is kept.
            return currentPlaybackDownloadFilter!!
        }

        // Availability changes are only logged; they neither replace the current download nor fire
        // any event.
        override fun onDownloadsAvailabilityChanged(downloads: ImmutableSet<PlaybackDownload>) {
            DLog.logf("DWNLD_SDK DownloadedContentImplChangeListener onDownloadsAvailabilityChanged %s", downloads)
        }

        override fun onDownloadAvailabilityChanged(download: PlaybackDownload) {
            DLog.logf("DWNLD_SDK DownloadedContentImplChangeListener onDownloadAvailabilityChanged %s", download)
        }

        // The only callback that changes state here: it stores the new download and then informs
        // state-change and error callbacks.
        override fun onDownloadStateChanged(download: PlaybackDownload) {
            DLog.logf("DWNLD_SDK DownloadedContentImplChangeListener onDownloadStateChanged %s %s", download.state, this)

            // Stored before any event is fired, so a callback that calls getState, getError or
            // getLicenseInformation sees the new download rather than the previous one.
            setPlaybackDownload(download)

            // Fire generic event first
            val state = DownloadedContentState.fromPlaybackDownloadState(download.state)
            val downloadedContentStateChange = DownloadedContentEvent.DownloadedContentStateChange(state)
            onDownloadedContentEvent(downloadedContentStateChange,
                    downloadStateChangeEventListenerSet,
                    downloadStateChangeOneTimeEventListenerSet)

            // The error event goes out only after the generic state event. getError reads the
            // download stored above, so when it has no error code no error event fires and only a
            // warning is logged.
            when (state) {
                DownloadedContentState.Error -> {
                    getError()
                        ?.let {error ->
                            val event = DownloadedContentEvent.DownloadedContentError(error)
                            onDownloadedContentEvent(event,
                                    downloadedContentErrorEventListenerSet,
                                    downloadedContentErrorOneTimeEventListenerSet)
                        }
                        ?: run {
                            DLog.warnf("DownloadedContentImpl switched to error state without setting error property: %s", download.errorCode)
                        }
                }
                else ->
                    Unit
            }
        }

        override fun onDownloadProgressChanged(download: PlaybackDownload) {
            // Progress updates are not forwarded.
        }

        // Returns every user registered with the identity shim.
        override fun getListeningUsers(): ImmutableSet<User> {
            return MediaSystemSharedDependencies.getInstance().identityShim.allRegisteredUsers
        }

    }


    /**
     * Null until the first setPlaybackDownload call. This initializer must stay above the init
     * block: initializers and init blocks run in source order, so a null assignment placed after
     * init would wipe the filter init created.
     */
    private var currentPlaybackDownloadFilter: PlaybackDownloadFilter? = null

    /**
     * setPlaybackDownload runs before registration so that getFilterForCallback never sees a null
     * filter.
     */
    init {
        setPlaybackDownload(existingPlaybackDownload)
        centralChangeListener.registerListener(existingPlaybackDownload.asin, downloadChangeListener)
    }


    /**
     * Updates the current download and, when needed, rebuilds the filter that the change listener
     * hands out.
     */
    private fun setPlaybackDownload(download: PlaybackDownload) {
        // Example: in init the argument equals currentPlaybackDownload, but the filter is still
        // null, so the first test builds it. A later callback carrying a download equal to the
        // current one keeps the existing filter and only swaps the reference.
        if ((currentPlaybackDownloadFilter == null) || (download != currentPlaybackDownload)) {
            currentPlaybackDownloadFilter = PlaybackDownloadFilter.matches(download)
         }
        currentPlaybackDownload = download
    }

    override fun delete() {
        // Nothing is fired here; callbacks hear about the deletion only if a state callback
        // arrives through the change listener.
        playbackDownloadManager.delete(currentPlaybackDownload, DeletionCause.PLAYER_SDK_DELETE)
    }

    /**
     * Refreshes through the manager and reports either a refresh event or a refresh error event.
     * Only LicenseQueryException is caught; any other exception reaches the caller and no event
     * fires.
     */
    override fun refreshLicense() {
        try {
            playbackDownloadManager.refreshLicenseIfAllowed(currentPlaybackDownload, LicenseOperationCause.PLAYER_SDK_REFRESH_LICENSE)
            // License information is read after the manager call returns, from the drmRecord of
            // the current download.
            val licenseEvent = DownloadedContentEvent.DownloadLicenseRefresh(getLicenseInformation())
            onDownloadedContentEvent(licenseEvent,
                                     downloadLicenseRefreshEventListenerSet,
                                     downloadLicenseRefreshOneTimeEventListenerSet)
        }
        catch(e: LicenseQueryException) {
            // The exception's error code becomes the PlaybackError carried by the error event.
            val error = PlaybackErrorImpl(e.errorCode, context)
            val licenseErrorEvent = DownloadedContentEvent.DownloadLicenseRefreshError(error)
            onDownloadedContentEvent(licenseErrorEvent,
                                     downloadLicenseRefreshErrorEventListenerSet,
                                     downloadLicenseRefreshErrorOneTimeEventListenerSet)
        }
    }

    /**
     * Same shape as refreshLicense, but calls syncLicenseState and reports through the sync and
     * sync-error callback sets.
     */
    override fun syncLicense() {
        try {
            playbackDownloadManager.syncLicenseState(currentPlaybackDownload, LicenseOperationCause.PLAYER_SDK_SYNC_LICENSE)
            val licenseEvent = DownloadedContentEvent.DownloadLicenseSync(getLicenseInformation())
            onDownloadedContentEvent(licenseEvent,
                                     downloadLicenseSyncEventListenerSet,
                                     downloadLicenseSyncOneTimeEventListenerSet)
        }
        catch(e: LicenseQueryException) {
            val error = PlaybackErrorImpl(e.errorCode, context)
            val licenseErrorEvent = DownloadedContentEvent.DownloadLicenseSyncError(error)
            onDownloadedContentEvent(licenseErrorEvent,
                                     downloadLicenseSyncErrorEventListenerSet,
                                     downloadLicenseSyncErrorOneTimeEventListenerSet)
        }
    }

    /**
     * Releases rights with both a license cause and a rights cause. No exception is caught, so if
     * the manager throws, the release event is not fired.
     */
    override fun releaseLicense() {
        playbackDownloadManager.releaseRightsAndDisableDownload(currentPlaybackDownload, LicenseOperationCause.PLAYER_SDK_RELEASE_LICENSE, RightsOperationCause.RIGHTS_RELEASED_DOWNLOAD_DELETED)
        // Built from whatever drmRecord the current download holds once the release call returns.
        val licenseReleaseEvent = DownloadedContentEvent.DownloadLicenseRelease(getLicenseInformation())
        onDownloadedContentEvent(licenseReleaseEvent,
                                 downloadLicenseReleaseEventListenerSet,
                                 downloadLicenseReleaseOneTimeEventListenerSet)

    }

    /**
     * Passes nothing about this download, so the answer comes from the manager alone.
     */
    override fun canRefreshLicense(): Boolean =
            playbackDownloadManager.canRefreshLicenses()

    /**
     * With no DRM record, this checks the missing-license rights that getLicenseInformation
     * builds.
     */
    override fun hasPlayableLicense(): Boolean =
            getLicenseInformation().isPlayable()

    /**
     * Classes are compared with equals, so only these seven exact event classes register anything.
     * A subclass, or DownloadedContentEvent itself, matches no branch and the callback is silently
     * ignored. Each unchecked cast matches the branch's class to T.
     */
    override fun <T: DownloadedContentEvent> on(event: Class<T>, callback: DownloadedContentEventListener<T>) {
        when(event) {
            (DownloadedContentEvent.DownloadLicenseRefresh::class.java) ->
                downloadLicenseRefreshEventListenerSet.add(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseRefresh>)
            (DownloadedContentEvent.DownloadLicenseRefreshError::class.java) ->
                downloadLicenseRefreshErrorEventListenerSet.add(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseRefreshError>)
            (DownloadedContentEvent.DownloadLicenseSync::class.java) ->
                downloadLicenseSyncEventListenerSet.add(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseSync>)
            (DownloadedContentEvent.DownloadLicenseSyncError::class.java) ->
                downloadLicenseSyncErrorEventListenerSet.add(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseSyncError>)
            (DownloadedContentEvent.DownloadLicenseRelease::class.java) ->
                downloadLicenseReleaseEventListenerSet.add(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseRelease>)
            (DownloadedContentEvent.DownloadedContentStateChange::class.java) ->
                downloadStateChangeEventListenerSet.add(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadedContentStateChange>)
            (DownloadedContentEvent.DownloadedContentError::class.java) ->
                downloadedContentErrorEventListenerSet.add(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadedContentError>)
        }
    }

    /**
     * Same dispatch as on, but into the one-time sets. A class that matches no branch is ignored.
     */
    override fun <T: DownloadedContentEvent> once(event: Class<T>, callback: DownloadedContentEventListener<T>) {
        when(event) {
            (DownloadedContentEvent.DownloadLicenseRefresh::class.java) ->
                downloadLicenseRefreshOneTimeEventListenerSet.add(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseRefresh>)
            (DownloadedContentEvent.DownloadLicenseRefreshError::class.java) ->
                downloadLicenseRefreshErrorOneTimeEventListenerSet.add(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseRefreshError>)
            (DownloadedContentEvent.DownloadLicenseSync::class.java) ->
                downloadLicenseSyncOneTimeEventListenerSet.add(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseSync>)
            (DownloadedContentEvent.DownloadLicenseSyncError::class.java) ->
                downloadLicenseSyncErrorOneTimeEventListenerSet.add(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseSyncError>)
            (DownloadedContentEvent.DownloadLicenseRelease::class.java) ->
                downloadLicenseReleaseOneTimeEventListenerSet.add(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseRelease>)
            (DownloadedContentEvent.DownloadedContentStateChange::class.java) ->
                downloadStateChangeOneTimeEventListenerSet.add(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadedContentStateChange>)
            (DownloadedContentEvent.DownloadedContentError::class.java) ->
                downloadedContentErrorOneTimeEventListenerSet.add(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadedContentError>)
        }
    }

    /**
     * Removes the callback from both the persistent and the one-time set of the matched class, so
     * one off call undoes either on or once. Removing a callback that was never added does
     * nothing.
     */
    override fun <T: DownloadedContentEvent> off(event: Class<T>, callback: DownloadedContentEventListener<T>) {
        when(event) {
            (DownloadedContentEvent.DownloadLicenseRefresh::class.java) -> {
                downloadLicenseRefreshEventListenerSet.remove(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseRefresh>)
                downloadLicenseRefreshOneTimeEventListenerSet.remove(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseRefresh>)
            }
            (DownloadedContentEvent.DownloadLicenseRefreshError::class.java) -> {
                downloadLicenseRefreshErrorEventListenerSet.remove(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseRefreshError>)
                downloadLicenseRefreshErrorOneTimeEventListenerSet.remove(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseRefreshError>)
            }
            (DownloadedContentEvent.DownloadLicenseSync::class.java) -> {
                downloadLicenseSyncEventListenerSet.remove(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseSync>)
                downloadLicenseSyncOneTimeEventListenerSet.remove(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseSync>)
            }
            (DownloadedContentEvent.DownloadLicenseSyncError::class.java) -> {
                downloadLicenseSyncErrorEventListenerSet.remove(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseSyncError>)
                downloadLicenseSyncErrorOneTimeEventListenerSet.remove(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseSyncError>)
            }
            (DownloadedContentEvent.DownloadLicenseRelease::class.java) -> {
                downloadLicenseReleaseEventListenerSet.remove(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseRelease>)
                downloadLicenseReleaseOneTimeEventListenerSet.remove(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadLicenseRelease>)
            }
            (DownloadedContentEvent.DownloadedContentStateChange::class.java) -> {
                downloadStateChangeEventListenerSet.remove(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadedContentStateChange>)
                downloadStateChangeOneTimeEventListenerSet.remove(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadedContentStateChange>)
            }
            (DownloadedContentEvent.DownloadedContentError::class.java) -> {
                downloadedContentErrorEventListenerSet.remove(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadedContentError>)
                downloadedContentErrorOneTimeEventListenerSet.remove(callback as DownloadedContentEventListener<DownloadedContentEvent.DownloadedContentError>)
            }
        }
    }

    /**
     * Runs persistent callbacks and then one-time callbacks for one event class, and drops the
     * one-time callbacks that ran.
     */
    private fun <T: DownloadedContentEvent> onDownloadedContentEvent(event: T,
                                                                                            eventListenerSet: MutableSet<DownloadedContentEventListener<T>>,
                                                                                            oneTimeEventListenerSet: MutableSet<DownloadedContentEventListener<T>>) {
        DLog.logf("DWNLD_SDK DownloadedContentImpl onDownloadedContentEvent %s", event)

        // Iterating over a copy lets a callback call on, once or off during dispatch without
        // breaking the loop. A persistent callback added during this loop does not receive the
        // current event.
        for (eventListener in eventListenerSet.toList()) {
            eventListener.on(event)
        }

        // This copy is taken after the persistent loop. If a persistent callback calls once during
        // that loop, the new one-time callback is already in the set, so it receives this same
        // event and is then removed.
        val oneTimeEventListeners = oneTimeEventListenerSet.toList()
        for(eventListener in oneTimeEventListeners) {
            eventListener.on(event)
        }
        // The dispatched callbacks are removed after dispatch, so each one-time callback runs at
        // most once. If a callback throws, the remaining callbacks are skipped and none is
        // removed.
        oneTimeEventListenerSet.removeAll(oneTimeEventListeners)
    }

    /**
     * The asin comes from the current download, which is the same asin used for registration in
     * init.
     */
    override fun getIdentifier() = currentPlaybackDownload.asin

    /**
     * Maps the current download's state into the SDK's DownloadedContentState.
     */
    override fun getState() =
            DownloadedContentState.fromPlaybackDownloadState(currentPlaybackDownload.state)

    /**
     * Null whenever the current download has no error code.
     */
    override fun getError(): PlaybackError? {
        return userDownloadToError(currentPlaybackDownload)
    }

    override fun getFileSize() = currentPlaybackDownload.downloadedFileSize

    /**
     * Builds license information from the current download's optional DRM record.
     */
    override fun getLicenseInformation(): DownloadLicenseInformation {
        val asin = currentPlaybackDownload.asin
        val drmRecordOptional = currentPlaybackDownload.drmRecord
        // orNull turns the absent Optional into null, which chooses the missing-license branch
        // below.
        val drmRecordOrNull = drmRecordOptional.orNull()

        val nonNullDrmRecord = drmRecordOrNull as DrmRecord?

        return if(nonNullDrmRecord == null) {
            // Without a DRM record, report a missing license.
            val iterationOnMissingLicenseCase = DrmStoredRights.newMissingLicense()
            // Unlike the other branch, no last-refresh value is passed here.
            DownloadLicenseInformationImpl(iterationOnMissingLicenseCase, asin)
        } else {
            // The record's lastLicenseRefreshSecs is passed along with its stored rights.
            val lastLicenseRefresh = nonNullDrmRecord.lastLicenseRefreshSecs
            val drmStoredRights = nonNullDrmRecord.drmStoredRights
            DownloadLicenseInformationImpl(drmStoredRights, asin, lastLicenseRefresh)
        }
    }

    /**
     * 0 is returned when the download has no actual runtime.
     */
    override fun getRuntimeMs(): Long =
            currentPlaybackDownload.actualRuntimeInMs.or(0L)

    /**
     * Turns the download's optional error code into a PlaybackError, or null when there is none.
     */
    private fun userDownloadToError(userDownload: PlaybackDownload): PlaybackError? {

        val errorCodeOptional = userDownload.errorCode
        val errorCodeOrNull = errorCodeOptional.orNull()

        val nonNullErrorCode = errorCodeOrNull as MediaErrorCode?

        return if(nonNullErrorCode == null) {
            null
        } else {
            PlaybackErrorImpl(nonNullErrorCode, context)
        }
    }

    /**
     * Returns display names from the audio track metadata, in the order of that list.
     */
    override fun getDownloadedLanguagesNames(): List<String> {

        val languageNamesList = mutableListOf<String>()

        // When no track ids are recorded, only default tracks count. Example: no ids and metadata
        // [English (default), French] gives ["English"].
        if (currentPlaybackDownload.audioTrackIds.isNullOrEmpty()) {
            for (audioTrackMetadata in currentPlaybackDownload.audioTrackMetadataList) {
                if (audioTrackMetadata.isDefaultAudioTrack) {
                    languageNamesList.add(audioTrackMetadata.displayName)
                }
            }
        } else
            for (audioTrackMetadata in currentPlaybackDownload.audioTrackMetadataList) {
                // Otherwise every track whose id is in audioTrackIds counts. Example: ids {fr}
                // with the same metadata gives ["French"]. Two matching tracks with the same
                // display name add that name twice.
                if (currentPlaybackDownload.audioTrackIds.contains(audioTrackMetadata.audioTrackId)) {
                    languageNamesList.add(audioTrackMetadata.displayName)
                }
            }
            // Runs after either branch; with no matching tracks the list is empty.
            return languageNamesList
        }


    /**
     * Built from the whole metadata list, so unlike getDownloadedLanguagesNames this does not
     * filter by audioTrackIds or by default track.
     */
    override fun getDownloadedLanguages(): List<AudioStream> {
        val immutableAudioTrackMetadataList = currentPlaybackDownload.audioTrackMetadataList
        return immutableAudioTrackMetadataList.generateAudioStreamsList()
    }

    /**
     * Not part of the DownloadedContent interface. It marks the current download as errored with a
     * fixed DownloadErrorCode and MarkAsErroredCause, and fires no event directly.
     */
    fun markAsErrored() {
        playbackDownloadManager.markAsErrored(currentPlaybackDownload, DownloadErrorCode.AV_MARKETPLACE_CHANGE, MarkAsErroredCause.QA_MARK_ERRORED)
    }
}
