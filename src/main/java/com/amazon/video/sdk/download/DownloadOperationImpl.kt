/*
 * Tracks one title's download for the player SDK, turning start, pause, resume and cancel requests
 * and the download manager's status reports into a small state machine. It reports state,
 * progress, errors, playback readiness and license results to registered listeners. Every
 * transition request goes through innerStateChange, which runs on the supplied executor and
 * chooses a target from the current state and the trigger. The to...State helpers then call the
 * download manager and set the state, which fires a state-change event. An inner change listener,
 * registered in init under the title id, feeds manager callbacks into the percentage and state
 * handlers. Downloaded content is built lazily once progress passes the playback threshold, and
 * the license calls delegate to it.
 */
package com.amazon.video.sdk.download

import android.content.Context
import com.amazon.avod.identity.User
import com.amazon.avod.media.download.error.DownloadErrorCode
import com.amazon.avod.media.error.MediaErrorCode
import com.amazon.avod.media.error.StandardErrorCode
import com.amazon.avod.media.framework.MediaSystemSharedDependencies
import com.amazon.avod.userdownload.PlaybackDownload
import com.amazon.avod.userdownload.PlaybackDownloadChangeListener
import com.amazon.avod.userdownload.PlaybackDownloads
import com.amazon.avod.userdownload.UserDownloadState
import com.amazon.avod.userdownload.filter.PlaybackDownloadFilter
import com.amazon.avod.userdownload.internal.PlaybackDownloadManager
import com.amazon.avod.userdownload.reporting.DeletionCause
import com.amazon.avod.userdownload.reporting.MakeActiveCause
import com.amazon.avod.userdownload.reporting.MarkAsErroredCause
import com.amazon.avod.userdownload.reporting.RetryCause
import com.amazon.avod.util.DLog
import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.player.error.PlaybackError
import com.amazon.video.sdk.player.error.PlaybackErrorImpl
import com.amazon.video.sdk.stream.AudioStreamMatcher
import com.amazon.video.sdk.stream.TimedTextStreamMatcher
import com.google.common.base.Optional
import com.google.common.base.Predicate
import com.google.common.base.Predicates
import com.google.common.collect.ImmutableSet
import java.util.concurrent.ExecutorService

/**
 * One operation per title id. When existingPlaybackDownload is given, init seeds state, filter and
 * progress from it. Otherwise nothing is looked up until a trigger arrives. downloadManager
 * defaults to the shared PlaybackDownloads instance, and the executor is the single place where
 * state transitions run.
 */
internal class DownloadOperationImpl(
        private val config: ContentConfig,
        private val downloadQuality: DownloadQuality,
        private val audioStreamMatchers: List<AudioStreamMatcher>?,
        private val timedTextStreamMatchers: List<TimedTextStreamMatcher>?,
        private val minimumDownloadProgressForPlayback: Double,
        private val existingPlaybackDownload: PlaybackDownload?,
        private val context: Context,
        var executor: ExecutorService,
        private val centralChangeListener: PlaybackDownloadCentralChangeListener,
        private val downloadManager: PlaybackDownloadManager = PlaybackDownloads.getInstance().downloadManager
) : DownloadOperation, DownloadIdentifiable {

    /**
     * Written only through setCurrentState, so every change, including re-entering the same state,
     * fires a state-change event.
     */
    private var currentState: DownloadOperationState = DownloadOperationState.Initialized

    /**
     * One instance for the life of the operation; init registers it with the central listener
     * under the title id.
     */
    private val downloadChangeListener : DownloadOperationImplChangeListener =
            DownloadOperationImplChangeListener()
    /**
     * Null until a download record is found, enqueued or reported. Assign it through
     * setPlaybackDownload so the callback filter stays in step with it.
     */
    var currentPlaybackDownload: PlaybackDownload? = null
    /**
     * While this is null, the inner listener's filter is alwaysFalse, so manager callbacks are
     * ignored until some record has been set.
     */
    private var currentPlaybackDownloadFilter: PlaybackDownloadFilter? = null
    /**
     * Set by toErrorState and cleared only by the deleting and deleted transitions, so leaving
     * Error through a retry keeps the last error readable.
     */
    private var currentError: PlaybackError? = null
    /**
     * Kept within 0.0 to 100.0 by processPlaybackDownloadPercentageChange and reset to zero on
     * deletion.
     */
    private var currentPercentComplete: Double = 0.0
    private var currentFileSize: Long = 0
    /**
     * Latch that makes DownloadedContentReadyForPlayback fire at most once per download. The
     * deletion paths reset it so a re-download can report again.
     */
    private var isDownloadedContentReadyForPlaybackReported: Boolean = false
    /**
     * Assigned at the end of init from config.titleId, so the identifier never changes after
     * construction.
     */
    private val defaultIdentifier : String

    //events
    private val downloadProgressEventListenerSet: MutableSet<DownloadOperationEventListener<DownloadOperationEvent.DownloadProgress>> = LinkedHashSet()
    /**
     * Each event type has a persistent set and a one-time set. LinkedHashSet keeps registration
     * order for dispatch, and registering the same listener object twice in one set has no effect.
     */
    private val downloadProgressOneTimeEventListenerSet: MutableSet<DownloadOperationEventListener<DownloadOperationEvent.DownloadProgress>> = LinkedHashSet()
    private val downloadOperationStateChangeEventListenerSet: MutableSet<DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationStateChange>> = LinkedHashSet()
    private val downloadOperationStateChangeOneTimeEventListenerSet: MutableSet<DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationStateChange>> = LinkedHashSet()
    private val downloadOperationErrorEventListenerSet: MutableSet<DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationError>> = LinkedHashSet()
    private val downloadOperationErrorOneTimeEventListenerSet: MutableSet<DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationError>> = LinkedHashSet()
    private val downloadedContentReadyForPlaybackEventListenerSet: MutableSet<DownloadOperationEventListener<DownloadOperationEvent.DownloadedContentReadyForPlayback>> = LinkedHashSet()
    private val downloadedContentReadyForPlaybackOneTimeEventListenerSet: MutableSet<DownloadOperationEventListener<DownloadOperationEvent.DownloadedContentReadyForPlayback>> = LinkedHashSet()
    private val downloadOperationRefreshLicenseEventListenerSet: MutableSet<DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationRefreshLicense>> = LinkedHashSet()
    private val downloadOperationRefreshLicenseOneTimeEventListenerSet: MutableSet<DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationRefreshLicense>> = LinkedHashSet()
    private val downloadOperationRefreshLicenseErrorEventListenerSet: MutableSet<DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationRefreshLicenseError>> = LinkedHashSet()
    private val downloadOperationRefreshLicenseErrorOneTimeEventListenerSet: MutableSet<DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationRefreshLicenseError>> = LinkedHashSet()
    private val downloadOperationSyncLicenseEventListenerSet: MutableSet<DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationSyncLicense>> = LinkedHashSet()
    private val downloadOperationSyncLicenseOneTimeEventListenerSet: MutableSet<DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationSyncLicense>> = LinkedHashSet()
    private val downloadOperationSyncLicenseErrorEventListenerSet: MutableSet<DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationSyncLicenseError>> = LinkedHashSet()
    private val downloadOperationSyncLicenseErrorOneTimeEventListenerSet: MutableSet<DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationSyncLicenseError>> = LinkedHashSet()
    private val downloadOperationReleaseLicenseEventListenerSet: MutableSet<DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationReleaseLicense>> = LinkedHashSet()
    private val downloadOperationReleaseLicenseOneTimeEventListenerSet: MutableSet<DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationReleaseLicense>> = LinkedHashSet()

    /**
     * Only getDownloadedContent assigns this, so once built it is kept for the rest of the
     * operation's life.
     */
    private var currentDownloadedContent: DownloadedContentImpl? = null

    /**
     * The event sets above are initialized before this block, so the events fired here reach no
     * listeners yet. setPlaybackDownload runs first so the filter exists before registration. The
     * state change only queues a trigger on the executor, while the percentage update runs at once
     * on this thread.
     */
    init {
        DLog.logf("DWNLD_SDK DownloadOperationImpl ctor %s %s %s %s %s %s", config, downloadQuality, audioStreamMatchers, timedTextStreamMatchers, minimumDownloadProgressForPlayback, existingPlaybackDownload)
        existingPlaybackDownload?.let {
            setPlaybackDownload(it)
            processPlaybackDownloadStateChange(it)
            processPlaybackDownloadPercentageChange(it)
        }

        // Registration happens after seeding, so callbacks for this title start arriving only once
        // currentPlaybackDownloadFilter can match the seeded record.
        centralChangeListener.registerListener(config.titleId, downloadChangeListener)
        defaultIdentifier = config.titleId
    }

    override fun getState(): DownloadOperationState {
        return currentState
    }

    /**
     * There is no same-state check. For example, Start while Completed calls toCompletedState
     * again, and listeners get a second Completed event.
     */
    private fun setCurrentState(newState : DownloadOperationState) {
        currentState = newState
        onDownloadOperationEvent(DownloadOperationEvent.DownloadOperationStateChange(currentState), downloadOperationStateChangeEventListenerSet, downloadOperationStateChangeOneTimeEventListenerSet)
    }

    /**
     * Listeners run synchronously on the calling thread: persistent ones first, then one-time
     * ones, each in registration order. The called one-time listeners are removed only after all
     * of them have run, so each fires at most once.
     */
    private fun <E : DownloadOperationEvent?> onDownloadOperationEvent(
            e: E,
            listeners: Set<DownloadOperationEventListener<E>>,
            oneTimeListeners: MutableSet<DownloadOperationEventListener<E>>) {
        // Iterating a copy lets a listener call on or off during dispatch without a
        // ConcurrentModificationException on the live set.
        for (listener : DownloadOperationEventListener<E> in listeners.toList()) {
            listener.on(e)
        }
        val calledOneTimeListeners = oneTimeListeners.toList()
        for (oneTimeListener : DownloadOperationEventListener<E> in calledOneTimeListeners) {
            oneTimeListener.on(e)
        }
        // Removing the snapshot rather than clearing the set keeps one-time listeners that were
        // added during this dispatch for the next event.
        oneTimeListeners.removeAll(calledOneTimeListeners)
    }

    /**
     * start, pause, resume and cancel only queue a trigger and return. The transition happens
     * later on the executor, so getState called right after may still report the old state.
     */
    override fun start() {
        DLog.logf("DWNLD_SDK DownloadOperationImpl start")
        innerStateChange(DownloadOperationStateTransition.StartTrigger, null, null)
    }

    override fun pause() {
        DLog.logf("DWNLD_SDK DownloadOperationImpl pause")
        innerStateChange(DownloadOperationStateTransition.PauseTrigger, null, null)
    }

    override fun resume() {
        DLog.logf("DWNLD_SDK DownloadOperationImpl resume")
        innerStateChange(DownloadOperationStateTransition.ResumeTrigger, null, null)
    }

    override fun cancel() {
        DLog.logf("DWNLD_SDK DownloadOperationImpl cancel")
        innerStateChange(DownloadOperationStateTransition.CancelTrigger, null, null)
    }

    override fun refreshLicense() {
        DLog.logf("DWNLD_SDK DownloadOperationImpl refreshLicense")
        // Returns without action while progress is below the playback threshold or no record
        // exists for the title, because getDownloadedContent is then null.
        if (getDownloadedContent() == null) {
            return
        }

        // Registers one-time relays on the content that re-emit its refresh result or error as
        // operation events. Each call adds another pair of relays.
        getDownloadedContent()?.once(DownloadedContentEvent.DownloadLicenseRefresh::class.java) { e ->
            onDownloadOperationEvent(DownloadOperationEvent.DownloadOperationRefreshLicense(e.licenseInformation),
                    downloadOperationRefreshLicenseEventListenerSet,
                    downloadOperationRefreshLicenseOneTimeEventListenerSet)
        }
        getDownloadedContent()?.once(DownloadedContentEvent.DownloadLicenseRefreshError::class.java) { e ->
            onDownloadOperationEvent(DownloadOperationEvent.DownloadOperationRefreshLicenseError(e.error),
                    downloadOperationRefreshLicenseErrorEventListenerSet,
                    downloadOperationRefreshLicenseErrorOneTimeEventListenerSet)
        }
    }

    override fun syncLicense() {
        DLog.logf("DWNLD_SDK DownloadOperationImpl syncLicense")
        // As with refresh, nothing happens unless downloaded content is available.
        if (getDownloadedContent() == null) {
            return
        }

        // The relays are registered before syncLicense is called on the content, so a result
        // delivered synchronously during that call is still relayed.
        getDownloadedContent()?.once(DownloadedContentEvent.DownloadLicenseSync::class.java) { e ->
            onDownloadOperationEvent(DownloadOperationEvent.DownloadOperationSyncLicense(e.licenseInformation),
                    downloadOperationSyncLicenseEventListenerSet,
                    downloadOperationSyncLicenseOneTimeEventListenerSet)
        }
        getDownloadedContent()?.once(DownloadedContentEvent.DownloadLicenseSyncError::class.java) { e ->
            onDownloadOperationEvent(DownloadOperationEvent.DownloadOperationSyncLicenseError(e.error),
                    downloadOperationSyncLicenseErrorEventListenerSet,
                    downloadOperationSyncLicenseErrorOneTimeEventListenerSet)
        }
        // Each relay is a one-time listener, so only the next sync result or error is forwarded
        // per call.
        getDownloadedContent()?.syncLicense()
    }

    override fun releaseLicense() {
        DLog.logf("DWNLD_SDK DownloadOperationImpl releaseLicense")
        // Does nothing while downloaded content is unavailable.
        if (getDownloadedContent() == null) {
            return
        }

        // Only the release success event is relayed. No error relay is registered here.
        getDownloadedContent()?.once(DownloadedContentEvent.DownloadLicenseRelease::class.java) { e ->
            onDownloadOperationEvent(DownloadOperationEvent.DownloadOperationReleaseLicense(e.licenseInformation),
                    downloadOperationReleaseLicenseEventListenerSet,
                    downloadOperationReleaseLicenseOneTimeEventListenerSet)
        }
        // Relay first, then the call, so a synchronous release result is not missed.
        getDownloadedContent()?.releaseLicense()
    }

    /**
     * False when no downloaded content exists yet; otherwise the content decides.
     */
    override fun canRefreshLicense(): Boolean  {
        val downloadedContent = this.getDownloadedContent() ?: return false

        return downloadedContent.canRefreshLicense()
    }

    /**
     * Dispatches on exact class equality, so a subclass or any unlisted event class is silently
     * ignored. The unchecked casts hold because the class check fixes the listener's event type.
     */
    override fun <E : DownloadOperationEvent> on(clazz: Class<E>, callback: DownloadOperationEventListener<E>) {
        if (clazz == DownloadOperationEvent.DownloadProgress::class.java)
            downloadProgressEventListenerSet.add(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadProgress>)
        else if (clazz == DownloadOperationEvent.DownloadOperationStateChange::class.java)
            downloadOperationStateChangeEventListenerSet.add(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationStateChange>)
        else if (clazz == DownloadOperationEvent.DownloadOperationError::class.java)
            downloadOperationErrorEventListenerSet.add(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationError>)
        else if (clazz == DownloadOperationEvent.DownloadOperationRefreshLicense::class.java)
            downloadOperationRefreshLicenseEventListenerSet.add(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationRefreshLicense>)
        else if (clazz == DownloadOperationEvent.DownloadOperationRefreshLicenseError::class.java)
            downloadOperationRefreshLicenseErrorEventListenerSet.add(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationRefreshLicenseError>)
        else if (clazz == DownloadOperationEvent.DownloadOperationSyncLicense::class.java)
            downloadOperationSyncLicenseEventListenerSet.add(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationSyncLicense>)
        else if (clazz == DownloadOperationEvent.DownloadOperationSyncLicenseError::class.java)
            downloadOperationSyncLicenseErrorEventListenerSet.add(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationSyncLicenseError>)
        else if (clazz == DownloadOperationEvent.DownloadOperationReleaseLicense::class.java)
            downloadOperationReleaseLicenseEventListenerSet.add(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationReleaseLicense>)
        else if (clazz == DownloadOperationEvent.DownloadedContentReadyForPlayback::class.java)
            downloadedContentReadyForPlaybackEventListenerSet.add(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadedContentReadyForPlayback>)
    }

    /**
     * Same routing as on, but into the one-time sets, which onDownloadOperationEvent empties after
     * each dispatch.
     */
    override fun <E : DownloadOperationEvent> once(clazz: Class<E>, callback: DownloadOperationEventListener<E>) {
        if (clazz == DownloadOperationEvent.DownloadProgress::class.java)
            downloadProgressOneTimeEventListenerSet.add(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadProgress>)
        else if (clazz == DownloadOperationEvent.DownloadOperationStateChange::class.java)
            downloadOperationStateChangeOneTimeEventListenerSet.add(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationStateChange>)
        else if (clazz == DownloadOperationEvent.DownloadOperationError::class.java)
            downloadOperationErrorOneTimeEventListenerSet.add(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationError>)
        else if (clazz == DownloadOperationEvent.DownloadOperationRefreshLicense::class.java)
            downloadOperationRefreshLicenseOneTimeEventListenerSet.add(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationRefreshLicense>)
        else if (clazz == DownloadOperationEvent.DownloadOperationRefreshLicenseError::class.java)
            downloadOperationRefreshLicenseErrorOneTimeEventListenerSet.add(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationRefreshLicenseError>)
        else if (clazz == DownloadOperationEvent.DownloadOperationSyncLicense::class.java)
            downloadOperationSyncLicenseOneTimeEventListenerSet.add(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationSyncLicense>)
        else if (clazz == DownloadOperationEvent.DownloadOperationSyncLicenseError::class.java)
            downloadOperationSyncLicenseErrorOneTimeEventListenerSet.add(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationSyncLicenseError>)
        else if (clazz == DownloadOperationEvent.DownloadOperationReleaseLicense::class.java)
            downloadOperationReleaseLicenseOneTimeEventListenerSet.add(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationReleaseLicense>)
        else if (clazz == DownloadOperationEvent.DownloadedContentReadyForPlayback::class.java)
            downloadedContentReadyForPlaybackOneTimeEventListenerSet.add(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadedContentReadyForPlayback>)
    }

    /**
     * Removes the callback from both the persistent and the one-time set for that event type, so
     * one call undoes either on or once.
     */
    override fun <E : DownloadOperationEvent> off(clazz: Class<E>, callback: DownloadOperationEventListener<E>) {
        if (clazz == DownloadOperationEvent.DownloadProgress::class.java) {
            downloadProgressEventListenerSet.remove(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadProgress>)
            downloadProgressOneTimeEventListenerSet.remove(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadProgress>)
        } else if (clazz == DownloadOperationEvent.DownloadOperationStateChange::class.java) {
            downloadOperationStateChangeEventListenerSet.remove(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationStateChange>)
            downloadOperationStateChangeOneTimeEventListenerSet.remove(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationStateChange>)
        } else if (clazz == DownloadOperationEvent.DownloadOperationError::class.java) {
            downloadOperationErrorEventListenerSet.remove(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationError>)
            downloadOperationErrorOneTimeEventListenerSet.remove(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationError>)
        } else if (clazz == DownloadOperationEvent.DownloadedContentReadyForPlayback::class.java) {
            downloadedContentReadyForPlaybackEventListenerSet.remove(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadedContentReadyForPlayback>)
            downloadedContentReadyForPlaybackOneTimeEventListenerSet.remove(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadedContentReadyForPlayback>)
        } else if (clazz == DownloadOperationEvent.DownloadOperationRefreshLicense::class.java) {
            downloadOperationRefreshLicenseEventListenerSet.remove(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationRefreshLicense>)
            downloadOperationRefreshLicenseOneTimeEventListenerSet.remove(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationRefreshLicense>)
        } else if (clazz == DownloadOperationEvent.DownloadOperationRefreshLicenseError::class.java) {
            downloadOperationRefreshLicenseErrorEventListenerSet.remove(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationRefreshLicenseError>)
            downloadOperationRefreshLicenseErrorOneTimeEventListenerSet.remove(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationRefreshLicenseError>)
        } else if (clazz == DownloadOperationEvent.DownloadOperationSyncLicense::class.java) {
            downloadOperationSyncLicenseEventListenerSet.remove(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationSyncLicense>)
            downloadOperationSyncLicenseOneTimeEventListenerSet.remove(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationSyncLicense>)
        } else if (clazz == DownloadOperationEvent.DownloadOperationSyncLicenseError::class.java) {
            downloadOperationSyncLicenseErrorEventListenerSet.remove(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationSyncLicenseError>)
            downloadOperationSyncLicenseErrorOneTimeEventListenerSet.remove(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationSyncLicenseError>)
        } else if (clazz == DownloadOperationEvent.DownloadOperationReleaseLicense::class.java) {
            downloadOperationReleaseLicenseEventListenerSet.remove(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationReleaseLicense>)
            downloadOperationReleaseLicenseOneTimeEventListenerSet.remove(callback as DownloadOperationEventListener<DownloadOperationEvent.DownloadOperationReleaseLicense>)
        }
    }


    /**
     * Transitions are serialized on the executor, and currentState is read when the task runs, not
     * when it was queued. Every handled case returns from the task. Falling out of the when logs a
     * warning. For example, Paused plus PlaybackDownloadQueuedEvent reaches the else and is logged
     * as ignored. The error and playbackDownload arguments are required non-null by the branches
     * that use them.
     */
    private fun innerStateChange(trigger: DownloadOperationStateTransition, error: PlaybackError?, playbackDownload : PlaybackDownload?) {
        executor.execute {
            DLog.logf("DWNLD_SDK innerStateChange %s %s %s", currentState, trigger, error)
            when (currentState) {
                // Manager events can arrive in Initialized, for example from the seeding in init,
                // so an existing download is mirrored without a start call.
                DownloadOperationState.Initialized -> when (trigger) {
                    DownloadOperationStateTransition.StartTrigger -> {
                        // Start and Resume both look for an existing record for the title before
                        // enqueuing a new one.
                        toPendingStateNewDownload()
                        return@execute
                    }
                    DownloadOperationStateTransition.ResumeTrigger -> {
                        toPendingStateNewDownload()
                        return@execute
                    }
                    DownloadOperationStateTransition.CancelTrigger -> {
                        toDeletingState()
                        return@execute
                    }
                    DownloadOperationStateTransition.PlaybackDownloadErrorEvent -> {
                        // Error events always carry an error built by
                        // processPlaybackDownloadStateChange, and the !! relies on that.
                        toErrorState(error!!)
                        return@execute
                    }
                    DownloadOperationStateTransition.PlaybackDownloadDownloadingEvent -> {
                        // makeActive is false because the manager already reports the record as
                        // downloading.
                        toDownloadingState(playbackDownload!!, false)
                        return@execute
                    }
                    DownloadOperationStateTransition.PlaybackDownloadPauseEvent,
                    DownloadOperationStateTransition.PlaybackDownloadQueuedEvent -> {
                        // A paused or queued record seen before any user request only updates the
                        // state; the manager is not asked to pause.
                        toPauseState(false)
                        return@execute
                    }
                    DownloadOperationStateTransition.PlaybackDownloadCompletedEvent -> {
                        toCompletedState()
                        return@execute
                    }
                    else -> {
                    }
                }

                // Pending is entered after a fresh enqueue. This when lists every trigger, so the
                // unlisted-in-effect cases, such as a Completed event, fall through to the
                // warning.
                DownloadOperationState.Pending -> when (trigger) {
                    DownloadOperationStateTransition.CancelTrigger, DownloadOperationStateTransition.PauseTrigger -> {
                        toDeletingState()
                        return@execute
                    }
                    DownloadOperationStateTransition.PlaybackDownloadErrorEvent -> {
                        toErrorState(error!!)
                        return@execute
                    }
                    DownloadOperationStateTransition.PlaybackDownloadDownloadingEvent -> {
                        // The manager reports active download, so no make-active call is needed.
                        toDownloadingState(playbackDownload!!, false)
                        return@execute
                    }
                    DownloadOperationStateTransition.PlaybackDownloadQueuedEvent -> {
                        // A queued report while Pending promotes the record with makeActive set to
                        // true, which makes it active and resumes it through the manager.
                        toDownloadingState(playbackDownload!!, true)
                        return@execute
                    }
                    DownloadOperationStateTransition.PlaybackDownloadPauseEvent,
                    DownloadOperationStateTransition.ResumeTrigger,
                    DownloadOperationStateTransition.PlaybackDownloadCompletedEvent,
                    DownloadOperationStateTransition.StartTrigger,
                    DownloadOperationStateTransition.PlaybackDownloadDeletedEvent -> {
                    }
                }

                // A repeated Downloading event lands in else and is logged as ignored, which
                // happens on each repeated state callback while downloading.
                DownloadOperationState.Downloading -> when (trigger) {
                    DownloadOperationStateTransition.PauseTrigger -> {
                        // A user pause asks the manager to pause now, while manager-reported pause
                        // or queue below only records the state, since the manager already stopped
                        // it.
                        toPauseState(true)
                        return@execute
                    }
                    DownloadOperationStateTransition.CancelTrigger -> {
                        toDeletingState()
                        return@execute
                    }
                    DownloadOperationStateTransition.PlaybackDownloadErrorEvent -> {
                        toErrorState(error!!)
                        return@execute
                    }
                    DownloadOperationStateTransition.PlaybackDownloadQueuedEvent,
                    DownloadOperationStateTransition.PlaybackDownloadPauseEvent -> {
                        toPauseState(false)
                        return@execute
                    }
                    DownloadOperationStateTransition.PlaybackDownloadCompletedEvent -> {
                        toCompletedState()
                        return@execute
                    }
                    else -> {
                    }
                }

                // Both resume paths use currentPlaybackDownload, which the path into Paused must
                // have set. The user triggers pass makeActive=true so the manager resumes it.
                DownloadOperationState.Paused -> when (trigger) {
                    DownloadOperationStateTransition.CancelTrigger -> {
                        toDeletingState()
                        return@execute
                    }
                    DownloadOperationStateTransition.ResumeTrigger,
                    DownloadOperationStateTransition.StartTrigger -> {
                        toDownloadingState(this.currentPlaybackDownload!!, true)
                        return@execute
                    }
                    DownloadOperationStateTransition.PlaybackDownloadDownloadingEvent -> {
                        // The manager resumed on its own, so only the state is updated.
                        toDownloadingState(this.currentPlaybackDownload!!, false)
                        return@execute
                    }
                    DownloadOperationStateTransition.PlaybackDownloadErrorEvent -> {
                        this.toErrorState(error!!)
                        return@execute
                    }
                    DownloadOperationStateTransition.PlaybackDownloadCompletedEvent -> {
                        toCompletedState()
                        return@execute
                    }
                    else -> {
                    }
                }

                // Start and Resume re-enter Completed and re-fire its state event without touching
                // the manager. Manager events are ignored here.
                DownloadOperationState.Completed -> when (trigger) {
                    DownloadOperationStateTransition.StartTrigger,
                    DownloadOperationStateTransition.ResumeTrigger -> {
                        toCompletedState()
                        return@execute
                    }
                    // Cancel from Completed deletes the finished download through toDeletingState.
                    DownloadOperationStateTransition.CancelTrigger -> {
                        this.toDeletingState()
                        return@execute
                    }
                    else -> {
                    }
                }

                // Deleting waits for the manager's DELETED report. A repeated cancel here is
                // logged and ignored.
                DownloadOperationState.Deleting -> when (trigger) {
                    DownloadOperationStateTransition.PlaybackDownloadDeletedEvent -> {
                        this.toDeletedState()
                        return@execute
                    }
                    DownloadOperationStateTransition.PlaybackDownloadErrorEvent -> {
                        this.toErrorState(error!!)
                        return@execute
                    }
                    else -> {
                    }
                }

                // Start and Resume from Error go through toPendingStateNewDownload, which retries
                // an errored existing record instead of enqueuing a duplicate.
                DownloadOperationState.Error -> when (trigger) {
                    DownloadOperationStateTransition.StartTrigger,
                    DownloadOperationStateTransition.ResumeTrigger -> {
                        toPendingStateNewDownload()
                        return@execute
                    }
                    DownloadOperationStateTransition.CancelTrigger -> {
                        toDeletingState()
                        return@execute
                    }
                    else -> {
                    }
                }

                // Deleted accepts no trigger and returns without the warning, so an operation that
                // reached Deleted stays there.
                DownloadOperationState.Deleted -> {
                    return@execute
                }
                else -> {
                    return@execute
                }
            }

            // Reached only when the matched inner when did not return, that is, when the trigger
            // has no transition from the current state.
            DLog.warnf("DWNLD_SDK DownloadOperationImpl: innerStateChange from %s to %s ignored", currentState, trigger)
        }
    }

    /**
     * Prefers the record already held and otherwise looks one up by title with an accept-all
     * filter. A record already being deleted moves to Deleting without a second delete request. An
     * already deleted one goes straight to Deleted, and no record at all also ends in Deleted. The
     * resets below run after the state event, so state listeners still see the old progress and
     * error.
     */
    private fun toDeletingState() {
        val playbackDownload = this.currentPlaybackDownload ?:
        downloadManager.getDownloadForAsin(config.titleId, PlaybackDownloadFilter.acceptAll()).orNull()

        if (playbackDownload != null) {
            when(playbackDownload.state) {
                UserDownloadState.DELETING,
                UserDownloadState.DELETE_REQUESTED -> setCurrentState(DownloadOperationState.Deleting)
                UserDownloadState.DELETED -> setCurrentState(DownloadOperationState.Deleted)
                else -> {
                    setCurrentState(DownloadOperationState.Deleting)
                    // State is set before the delete request, so a deletion callback from the
                    // manager finds the operation already in Deleting.
                    downloadManager.delete(playbackDownload, DeletionCause.PLAYER_SDK_DELETE)
                }
            }

        } else {
            setCurrentState(DownloadOperationState.Deleted)
        }

        currentError = null
        currentPercentComplete = 0.0
        currentFileSize = 0
        isDownloadedContentReadyForPlaybackReported = false
    }

    /**
     * Unlike toDeletingState, the error is cleared before the event, while progress and size are
     * still reset after it.
     */
    private fun toDeletedState() {
        currentError = null
        setCurrentState(DownloadOperationState.Deleted)
        currentPercentComplete = 0.0
        currentFileSize = 0
        isDownloadedContentReadyForPlaybackReported = false
    }

    /**
     * The error is stored before the state change so state-change listeners can read it through
     * getError. The dedicated error event follows.
     */
    private fun toErrorState(error: PlaybackError) {
        currentError = error
        setCurrentState(DownloadOperationState.Error)
        onDownloadOperationEvent(DownloadOperationEvent.DownloadOperationError(error), downloadOperationErrorEventListenerSet, downloadOperationErrorOneTimeEventListenerSet)
    }

    /**
     * The filter is rebuilt when none exists or the record differs by equals, so an equal record
     * that is reported again keeps its existing filter.
     */
    private fun setPlaybackDownload(playbackDownload : PlaybackDownload) {
        if (currentPlaybackDownloadFilter == null || playbackDownload != this.currentPlaybackDownload) {
            currentPlaybackDownloadFilter = PlaybackDownloadFilter.matches(playbackDownload)
        }

        this.currentPlaybackDownload = playbackDownload
    }

    /**
     * False until downloaded content exists; otherwise the content decides.
     */
    override fun hasPlayableLicense(): Boolean {
        val downloadedContent = this.getDownloadedContent() ?: return false

        return downloadedContent.hasPlayableLicense()
    }

    /**
     * Three paths. An existing errored record is retried, and only a failed retry changes the
     * state, to Error; after a successful retry, state follows later manager callbacks. Any other
     * existing record is mirrored and then made active. With no record, a new download is
     * enqueued.
     */
    private fun toPendingStateNewDownload() {
        val existingDownload : Optional<PlaybackDownload> = downloadManager.getDownloadForAsin(config.titleId, PlaybackDownloadFilter.acceptAll())
        if (existingDownload.isPresent && existingDownload.orNull() != null) {
            DLog.logf("DWNLD_SDK DownloadOperationImpl found existing download with state %s", existingDownload.get().state)
            // The filter and record are set before retrying so the manager's callbacks for the
            // retried record pass the inner listener's filter.
            setPlaybackDownload(existingDownload.get())
            if (currentPlaybackDownload?.state == UserDownloadState.ERROR) {
                DLog.logf("DWNLD_SDK DownloadOperationImpl retrying existing download")
                val success : Optional<PlaybackDownload> = downloadManager.retry(currentPlaybackDownload!!, RetryCause.PLAYBACK_SDK_RETRY_INTERNAL)

                if (!success.isPresent) {
                    toErrorState(PlaybackErrorImpl(StandardErrorCode.DOWNLOAD_UNKNOWN_ERROR, context))
                }
            } else {
                // The state update only queues a trigger, which runs after this task. For example,
                // an existing complete record enters Downloading here, and the queued Completed
                // event then moves it to Completed.
                processPlaybackDownloadStateChange(existingDownload.get())
                processPlaybackDownloadPercentageChange(existingDownload.get())
                toDownloadingState(currentPlaybackDownload!!, true)
            }
        } else {
            DLog.logf("DWNLD_SDK DownloadOperationImpl enqueuing new download")
            val enqueueDownloadWrapper : DownloadEnqueueUserDownloadWrapper = DownloadEnqueueUserDownload.enqueueDownloadOrError(config, downloadQuality, context, audioStreamMatchers, timedTextStreamMatchers, downloadManager)

            // The wrapper carries either an error or an enqueued download, and the branches rely
            // on exactly one being set.
            if (enqueueDownloadWrapper.error != null) {
                toErrorState(enqueueDownloadWrapper.error!!)
            } else {
                // Pending is announced before the new record is stored, so state listeners during
                // that event still see the previous currentPlaybackDownload.
                setCurrentState(DownloadOperationState.Pending)
                setPlaybackDownload(enqueueDownloadWrapper.download!!)
            }
        }
    }

    /**
     * The title id captured in init, used to key this operation.
     */
    override fun getIdentifier(): String {
        return defaultIdentifier
    }

    /**
     * Receives callbacks from the central change listener for this title. Only records accepted by
     * getFilterForCallback are expected to reach it.
     */
    private inner class DownloadOperationImplChangeListener : PlaybackDownloadChangeListener {
        override fun getFilterForCallback(): Predicate<PlaybackDownload> {
            // With no record set, alwaysFalse makes the listener accept nothing.
            return currentPlaybackDownloadFilter ?: Predicates.alwaysFalse()
        }

        override fun getListeningUsers(): ImmutableSet<User> {
            // Listens on behalf of every registered user from the identity shim, not a single
            // account.
            return MediaSystemSharedDependencies.getInstance().identityShim.allRegisteredUsers
        }

        /**
         * Availability changes are only logged and do not affect state or progress.
         */
        override fun onDownloadsAvailabilityChanged(playbackDownloads: ImmutableSet<PlaybackDownload>) {
            DLog.logf("DWNLD_SDK DownloadOperationImplChangeListener onDownloadsAvailabilityChanged %s", playbackDownloads)
        }

        override fun onDownloadAvailabilityChanged(playbackDownload: PlaybackDownload) {
            DLog.logf("DWNLD_SDK DownloadOperationImplChangeListener onDownloadAvailabilityChanged %s", playbackDownload)
        }

        /**
         * Progress is processed before the state so progress and readiness events reflect the new
         * record before the state trigger is queued.
         */
        override fun onDownloadStateChanged(playbackDownload: PlaybackDownload) {
            DLog.logf("DWNLD_SDK DownloadOperationImplChangeListener onDownloadStateChanged %s", playbackDownload.state)
            processPlaybackDownloadPercentageChange(playbackDownload)
            processPlaybackDownloadStateChange(playbackDownload)
        }

        /**
         * Progress callbacks update percent, size and readiness but never queue a state
         * transition.
         */
        override fun onDownloadProgressChanged(playbackDownload: PlaybackDownload) {
            processPlaybackDownloadPercentageChange(playbackDownload)
        }
    }

    /**
     * Runs on the caller's thread, not the executor. The manager's percentage is clamped, so 103.2
     * becomes 100.0 and -1.0 becomes 0.0. The readiness event needs three things at once: the
     * percent passes isPercentDownloadComplete, downloaded content exists, and the record reports
     * isReadyToWatch. The latch then stops repeats.
     */
    private fun processPlaybackDownloadPercentageChange(playbackDownload: PlaybackDownload) {
        setPlaybackDownload(playbackDownload)
        currentPercentComplete = when {
            playbackDownload.percentage > 100.0 -> 100.0
            playbackDownload.percentage < 0.0 -> 0.0
            else -> playbackDownload.percentage
        }

        currentFileSize = playbackDownload.downloadedFileSize
        // Fired on every call, even when the percentage has not changed.
        onDownloadOperationEvent(DownloadOperationEvent.DownloadProgress(currentPercentComplete), downloadProgressEventListenerSet, downloadProgressOneTimeEventListenerSet)
        DLog.logf("DWNLD_SDK DownloadOperationImplChangeListener onDownloadProgressChanged %s %s", currentPercentComplete, currentFileSize)

        // This call may create the downloaded content for the first time, once the percent passes
        // the threshold.
        val downloadedContent: DownloadedContent? = getDownloadedContent()
        if (!isDownloadedContentReadyForPlaybackReported) {
            if (isPercentDownloadComplete(currentPercentComplete) && downloadedContent != null && playbackDownload.isReadyToWatch) {
                onDownloadOperationEvent(DownloadOperationEvent.DownloadedContentReadyForPlayback(downloadedContent),
                        downloadedContentReadyForPlaybackEventListenerSet,
                        downloadedContentReadyForPlaybackOneTimeEventListenerSet)
                isDownloadedContentReadyForPlaybackReported = true
            }
        }
    }

    /**
     * The checks run in order, so a state matching an earlier branch never reaches a later one.
     * For example, QUEUED maps to the queued event even if WORK_NEEDED_STATES also contains it.
     * ERROR needs a present error code that is a MediaErrorCode. Deletion states map to
     * CancelTrigger, so toDeletingState sees DELETING and skips a second delete. Any state not
     * covered throws on the calling thread.
     */
    private fun processPlaybackDownloadStateChange(playbackDownload: PlaybackDownload) {
        DLog.logf("DWNLD_SDK processPlaybackDownloadStateChange %s", playbackDownload.state)
        setPlaybackDownload(playbackDownload)
        when {
            playbackDownload.state == UserDownloadState.ERROR -> innerStateChange(DownloadOperationStateTransition.PlaybackDownloadErrorEvent, PlaybackErrorImpl(playbackDownload.errorCode.get() as MediaErrorCode, context), playbackDownload)
            playbackDownload.state == UserDownloadState.PAUSED -> innerStateChange(DownloadOperationStateTransition.PlaybackDownloadPauseEvent, null, playbackDownload)
            playbackDownload.state == UserDownloadState.QUEUEING || playbackDownload.state == UserDownloadState.QUEUED || playbackDownload.state == UserDownloadState.WAITING -> innerStateChange(DownloadOperationStateTransition.PlaybackDownloadQueuedEvent, null, playbackDownload)
            UserDownloadState.WORK_NEEDED_STATES.contains(playbackDownload.state) -> innerStateChange(DownloadOperationStateTransition.PlaybackDownloadDownloadingEvent, null, playbackDownload)
            UserDownloadState.COMPLETE_STATES.contains(playbackDownload.state) -> innerStateChange(DownloadOperationStateTransition.PlaybackDownloadCompletedEvent, null, playbackDownload)
            playbackDownload.state == UserDownloadState.DELETING || playbackDownload.state == UserDownloadState.DELETE_REQUESTED -> innerStateChange(DownloadOperationStateTransition.CancelTrigger, null, null)
            playbackDownload.state == UserDownloadState.DELETED -> innerStateChange(DownloadOperationStateTransition.PlaybackDownloadDeletedEvent, null, null)
            else -> throw UnsupportedOperationException()
        }
    }

    /**
     * With makeActive set, only the listed manager states are made active and resumed. Others,
     * such as a complete record, get no manager call, yet the operation still enters Downloading.
     */
    private fun toDownloadingState(playbackDownload: PlaybackDownload, makeActive : Boolean) {
        if (makeActive) {
            when(playbackDownload.state) {
                UserDownloadState.QUEUEING,
                UserDownloadState.QUEUED,
                UserDownloadState.WAITING,
                UserDownloadState.PAUSED,
                UserDownloadState.DOWNLOADING -> {
                        // The record is made active before it is resumed.
                        downloadManager.makeActiveSDK(playbackDownload, MakeActiveCause.PLAYER_SDK_MAKE_ACTIVE)
                        downloadManager.resumeSDK(playbackDownload)
                }

                else -> {
                }
            }
        }

        setCurrentState(DownloadOperationState.Downloading)
    }

    private fun toCompletedState() {
        setCurrentState(DownloadOperationState.Completed)
    }

    /**
     * With pauseCURLImmediately set, the manager is asked to pause only a record that is
     * DOWNLOADING. Already paused records and other states are left alone, and the operation
     * enters Paused in every case.
     */
    private fun toPauseState(pauseCURLImmediately: Boolean) {
        if (pauseCURLImmediately) {
            when(currentPlaybackDownload?.state) {
                UserDownloadState.DOWNLOADING -> downloadManager.pauseSDK(this.currentPlaybackDownload!!)
                UserDownloadState.PAUSED -> { }

                else -> DLog.logf("DWNLD_SDK DownloadOperationImpl: toPauseState Ignored because we are in state %s", this.currentPlaybackDownload?.state)
            }
        }

        setCurrentState(DownloadOperationState.Paused)
    }

    /**
     * Returns null until the percent passes the playback threshold. The content is then built from
     * a fresh lookup by title, not from currentPlaybackDownload, and cached. When the lookup finds
     * nothing, null is returned and the lookup is tried again on the next call.
     */
    override fun getDownloadedContent(): DownloadedContent? {
        if (isPercentDownloadComplete(currentPercentComplete)) {
            if (currentDownloadedContent == null) {
                val playbackDownload = downloadManager.getDownloadForAsin(config.titleId, PlaybackDownloadFilter.acceptAll()).orNull()
                if (playbackDownload != null) {
                    currentDownloadedContent = DownloadedContentImpl(
                            playbackDownload,
                            context,
                            centralChangeListener,
                            downloadManager)
                }
            }

            return currentDownloadedContent
        }

        return null
    }

    override fun getError(): PlaybackError? {
        return currentError
    }

    override fun getPercentComplete(): Double {
        return currentPercentComplete
    }

    override fun getFileSize(): Long {
        return currentFileSize
    }

    /**
     * Returns 0 when there is no record or the record's runtime Optional is absent or null.
     */
    override fun getRuntimeMs(): Long {
        return currentPlaybackDownload?.let {
            val runtimeMs : Optional<Long> = it.actualRuntimeInMs
            runtimeMs?.or(0L) ?: 0L
        } ?: 0L
    }

    /**
     * Both conditions are needed. With a threshold of 0.0, a 0.0 percent still counts as not
     * complete because of the strict greater-than-zero check, while 0.5 counts.
     */
    private fun isPercentDownloadComplete(percent : Double): Boolean {
        return percent >= minimumDownloadProgressForPlayback && percent > 0.0
    }

    /**
     * Asks the manager to mark the current record as errored with a marketplace-change code. The
     * operation's state is not changed here; it follows from the state the manager reports
     * afterwards.
     */
    fun markAsErrored() {
        DLog.logf("DWNLD_SDK DownloadOperationImpl markAsErrored")
        if (currentPlaybackDownload != null) {
            downloadManager.markAsErrored(currentPlaybackDownload!!, DownloadErrorCode.AV_MARKETPLACE_CHANGE, MarkAsErroredCause.QA_MARK_ERRORED)
        } else {
            DLog.errorf("DWNLD_SDK couldDownloadOperationImpl could not mark as errored, currentPlaybackDownload is null")
        }
    }

    /**
     * The first four values are user triggers from the public controls. The PlaybackDownload
     * values are produced only by processPlaybackDownloadStateChange from manager-reported record
     * states, and it also issues CancelTrigger for records being deleted.
     */
    private enum class DownloadOperationStateTransition {
        StartTrigger,
        PauseTrigger,
        ResumeTrigger,
        CancelTrigger,
        PlaybackDownloadDownloadingEvent,
        PlaybackDownloadErrorEvent,
        PlaybackDownloadPauseEvent,
        PlaybackDownloadQueuedEvent,
        PlaybackDownloadCompletedEvent,
        PlaybackDownloadDeletedEvent
    }
}
