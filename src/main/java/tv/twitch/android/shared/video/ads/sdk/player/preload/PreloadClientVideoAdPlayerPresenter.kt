/*
 * Plays the client-side video ads of a VAST ad pod, opening the next ad's player while the current
 * one is still playing. Input comes from the public player interface, lifecycle callbacks, audio
 * focus, play/pause commands, the player provider, side effects and timers. All of it is pushed as
 * events into a state machine, whose processor chooses Actions. The action handler turns each
 * Action into player calls, reports, timeouts or view changes. Some actions also go to the
 * playback timer, whose TimeUpdated events come back into the machine and can start preloading as
 * the current ad nears its end.
 */
package tv.twitch.android.shared.video.ads.sdk.player.preload

import android.view.ViewGroup

import com.amazon.ads.video.R

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.player.AudioFocusEvent
import tv.twitch.android.shared.ads.models.sdk.VAST
import tv.twitch.android.shared.ads.pub.DSADialogStatusProvider
import tv.twitch.android.shared.player.PlayPauseCommandController
import tv.twitch.android.shared.player.ads.AudioLevelProvider
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.video.ads.sdk.AdInfo
import tv.twitch.android.shared.video.ads.sdk.PauseContentHandler
import tv.twitch.android.shared.video.ads.sdk.ResumeContentHandler
import tv.twitch.android.shared.video.ads.sdk.player.AdBreakTimer
import tv.twitch.android.shared.video.ads.sdk.player.AdPlayerTimeouts
import tv.twitch.android.shared.video.ads.sdk.player.FileType
import tv.twitch.android.shared.video.ads.sdk.player.IClientVideoAdPlayer
import tv.twitch.android.shared.video.ads.sdk.player.MediaFilePicker
import tv.twitch.android.shared.video.ads.sdk.player.MediaFileResult
import tv.twitch.android.shared.video.ads.sdk.player.preload.PreloadClientVideoAdPlayerStateProcessor.Action
import tv.twitch.android.shared.video.ads.sdk.player.preload.PreloadClientVideoAdPlayerStateProcessor.AdError
import tv.twitch.android.shared.video.ads.sdk.player.preload.PreloadClientVideoAdPlayerStateProcessor.AdPlayerState
import tv.twitch.android.shared.video.ads.sdk.player.preload.PreloadClientVideoAdPlayerStateProcessor.Event
import tv.twitch.android.shared.video.ads.sdk.player.preload.PreloadClientVideoAdPlayerStateProcessor.PreloadState
import tv.twitch.android.shared.video.ads.sdk.player.preload.PreloadClientVideoAdPlayerStateProcessor.State
import tv.twitch.android.shared.video.ads.sdk.player.preload.PreloadClientVideoAdPlayerStateProcessor.TheatreState
import tv.twitch.android.shared.video.ads.sdk.player.preload.PreloadClientVideoAdPlayerViewDelegate.ViewState
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe
import tv.twitch.android.util.toMaybe

/**
 * Implements IClientVideoAdPlayer on top of an RxPresenter whose state is the state machine's
 * State, so the view streams used below follow that State.
 */
class PreloadClientVideoAdPlayerPresenter @Inject constructor(
    private val viewDelegateFactory: PreloadClientVideoAdPlayerViewDelegateFactory,
    private val mediaFilePicker: MediaFilePicker,
    private val preloadClientVideoAdPlaybackTimer: PreloadClientVideoAdPlaybackTimer,
    private val preloadAdPlayerProvider: PreloadAdPlayerProvider,
    private val pauseContentHandler: PauseContentHandler,
    private val resumeContentHandler: ResumeContentHandler,
    private val crashReporterUtil: CrashReporterUtil,
    private val sideEffects: IPreloadAdPlayerSideEffects,
    private val adPlayerTimeouts: AdPlayerTimeouts,
    private val adBreakTimer: AdBreakTimer,
    @Named private val mainThreadScheduler: Scheduler,
    private val audioFocusEventDataProvider: DataProvider<AudioFocusEvent>,
    private val audioLevelProvider: AudioLevelProvider,
    private val playPauseCommandController: PlayPauseCommandController,
    private val dsaDialogStatusProvider: DSADialogStatusProvider,
) : RxPresenter<State, PreloadClientVideoAdPlayerViewDelegate>(), IClientVideoAdPlayer {

    /**
     * Started by the StartBufferingTimeout action; cleared by assigning null when playback starts
     * or the ad is torn down.
     */
    private var bufferingTimeoutDisposable: Disposable? by AutoDisposeProperty()

    /**
     * Started by StartLoadingTimeout; cleared on AdPlaybackStarted and on teardown, so a late load
     * timeout cannot reach an ad that is already playing.
     */
    private var loadingTimeoutDisposable: Disposable? by AutoDisposeProperty()

    /**
     * Started by StartPreloadingTimeout; cleared by assigning null on StopPreloadTimeout or on
     * teardown.
     */
    private var preloadingTimeoutDisposable: Disposable? by AutoDisposeProperty()

    /**
     * Carries the AdPlaybackStarted, FinishAndTearDownAdPlayer, PauseAdPlayback and
     * ReportBufferingStart actions to the playback timer. ResumeAdPlayback is not forwarded.
     */
    private val timerEventDispatcher = EventDispatcher<Action>()
    /**
     * Starts Inactive with the theatre Active. Every Action the processor emits runs through the
     * handler below on the thread that pushed the event.
     */
    private val stateMachine: StateMachine<State, Event, Action> =
        StateMachine(
            initialState = State.Inactive(TheatreState.Active),
            processor = PreloadClientVideoAdPlayerStateProcessor(
                adPlayerTimeouts,
                crashReporterUtil,
                dsaDialogStatusProvider
            ),
            actionHandler = { action ->
                when (action) {
                    is Action.LoadAd -> {
                        // The ad's event reporter is set up before the player lookup. If the
                        // lookup fails, getPlayerOrThrowError pushes PreloadingFailed or
                        // NoPlayerAvailable, chosen by isPreload, and nothing is opened.
                        val adInfo = action.adInfo
                        sideEffects.initializeEventReporter(adInfo)
                        val player = getPlayerOrThrowError(adInfo.adId, action.isPreload)
                        if (player != null) {
                            startLoadingAd(adInfo, player, action.isPreload)
                        }
                    }

                    is Action.StartAd -> {
                        // Creates a new view delegate inside the given view group and binds the
                        // player to it. The delegate is attached as this presenter's view before
                        // playback starts.
                        val player = getPlayerOrThrowError(action.adId)
                        if (player != null) {
                            val viewDelegate = viewDelegateFactory.createViewDelegate(action.viewGroup)
                            viewDelegate.attachTwitchPlayer(player)
                            attach(viewDelegate)
                            player.start()
                        }
                    }

                    is Action.AdPlaybackStarted -> {
                        // Playback has begun, so the load and buffering timeouts are cancelled
                        // before main content is paused.
                        loadingTimeoutDisposable = null
                        bufferingTimeoutDisposable = null
                        pauseContentHandler.pauseContent()
                        pushEventForTimer(action)
                    }


                    is Action.TimeUpdated -> {
                        // Records progress first, then checks whether the next ad should start
                        // preloading.
                        sideEffects.updateSecondsPlayed(action.secondsPlayed, action.adId)
                        maybeStartLoadNextAd(action)
                    }

                    is Action.FinishAndTearDownAdPlayer -> {
                        // The timer is told first. Then the finished ad's player is reset and its
                        // reporter is dropped. All three timeouts are cleared so none of them can
                        // fire against the next ad. removeViewWhenAdFinishes reacts to this same
                        // action.
                        pushEventForTimer(action)
                        preloadAdPlayerProvider.resetPlayer(action.finishedAdId)
                        sideEffects.removeReporterFromMap(action.finishedAdId)
                        bufferingTimeoutDisposable = null
                        loadingTimeoutDisposable = null
                        preloadingTimeoutDisposable = null
                    }
                    is Action.StopAd -> {
                        // Releases every provider player and only then hands playback back to main
                        // content.
                        preloadAdPlayerProvider.cleanupPlayers()
                        resumeContentHandler.resumeContent()
                    }
                    is Action.PauseAdPlayback -> {
                        pushEventForTimer(action)
                        pauseAdPlayer(action.adId)
                    }
                    is Action.ResumeAdPlayback -> resumeAdPlayer(action.adId)

                    is Action.SetNormalizedAudioLevel -> {
                        // The level is stored in audioLevelProvider so that a later
                        // ResetAudioLevel focus event can restore it.
                        audioLevelProvider.playerVolume = action.audioLevel
                        getPlayerOrThrowError(action.adId)?.setAudioLevel(action.audioLevel)
                    }

                    is Action.SetDuckedAudioLevel -> {
                        // Only the player gets the ducked level. playerVolume is left untouched,
                        // so resetting the audio level restores the earlier volume.
                        getPlayerOrThrowError(action.adId)?.setAudioLevel(audioLevelProvider.duckedAudioLevel)
                    }

                    is Action.StopPreloadTimeout -> {
                        preloadingTimeoutDisposable = null
                    }
                    is Action.ReportBufferingStart -> {
                        pushEventForTimer(action)
                        sideEffects.reportBufferingStart(action.adId)
                    }
                    is Action.ReportBufferingEnd -> sideEffects.reportBufferingEnd(action.adId)
                    is Action.StartBufferingTimeout -> startBufferingTimeout()
                    is Action.StartLoadingTimeout -> startLoadingTimeout()
                    is Action.StartPreloadingTimeout -> startPreloadingTimeout(action.durationInSeconds)
                    is Action.StartAdBreakTimeout -> startAdBreakTimeout(action.adPod)
                    is Action.ReportAdComplete -> sideEffects.reportComplete(action.adId)
                    is Action.ReportClickThrough -> {
                        sideEffects.onAdClicked()
                        sideEffects.reportClickThrough(action.adId)
                    }
                    is Action.ReportAdPodEmpty -> sideEffects.reportAdPodEmpty()
                    is Action.RecordAdDurationErrorMargin -> recordAdDurationErrorMargin(action)
                    is Action.ReportLoadingTimeout -> sideEffects.recordLoadTimeoutError(action.adInfo)
                    is Action.ReportBufferingTimeout -> sideEffects.recordBufferTimeoutError(action.adInfo)
                    is Action.ReportAdBreakTimeout -> sideEffects.recordAdBreakTimeoutError(action.adInfo, action.timeout)
                    is Action.ReportInvalidClickThroughError -> sideEffects.recordInvalidClickThroughError(action.adInfo)
                    is Action.ReportAdCompleteDueToError -> reportPlaybackError(action.error, action.adInfo)
                    is Action.ReportMediaFileError -> reportMediaFileError(action.mediaFileResult, action.adInfo)
                    is Action.ReportLoadingStartedForPreloadedAd -> sideEffects.reportLoading(
                        action.adId, action.bitrate, action.isPreloaded)
                }
            }
        )

    /**
     * The state machine is registered first. The provider and side effects then join lifecycle
     * events, and only after that are the streams subscribed that push events into the machine.
     */
    init {
        registerStateMachine(this, stateMachine)
        registerSubPresentersForLifecycleEvents(preloadAdPlayerProvider)
        registerInternalObjectForLifecycleEvents(sideEffects)
        renderViewBasedOnState()
        observePlayerProviderActions()
        observeTimerUpdate()
        removeViewWhenAdFinishes()
        startAdViewabilitySessionForEachAdPod()
        observeEventFromSideEffect()
        observeAudioFocusEvents()
        // External play/pause commands map to the same TheatrePause and TheatreResume events as
        // onInactive and onActive.
        playPauseCommandController.shouldPlayerPlay().directSubscribe {
            when (it) {
                is PlayPauseCommandController.PlayPauseChange.Pause -> pause()
                is PlayPauseCommandController.PlayPauseChange.Play -> resume()
            }
        }
    }

    /**
     * Pairs each attached view with the latest state and renders on the main thread.
     */
    private fun renderViewBasedOnState() {
        viewAndStateObserver().mainThread().directSubscribe { (viewDelegate, state) ->
            when (state) {
                is State.Inactive -> viewDelegate.render(ViewState.Inactive)
                is State.Active -> {

                    val currentAdInfo = state.currentAdInfo
                    // Width and height come from the media file chosen in startLoadingAd. Both are
                    // null until one has been chosen.
                    val (width, height) = currentAdInfo.mediaFile?.let {
                        it.width to it.height
                    } ?: (null to null)

                    // While the first ad of a pod is still loading, the view stays Inactive. When
                    // a later ad is loading, the view keeps showing AdPlaying with that ad's size.
                    // Example: ad 1 loading gives Inactive; ad 2 loading gives AdPlaying(w, h).
                    val viewState = if (state.adPlayerState is AdPlayerState.Loading && currentAdInfo.isFirstAdInPod) {
                        ViewState.Inactive
                    } else {
                        ViewState.AdPlaying(width, height)
                    }
                    viewDelegate.render(viewState)
                }
            }
        }
    }

    /**
     * Maps player provider callbacks to machine events. Buffering on the inactive (preloading)
     * player is ignored, so only the visible player drives buffering reports and timeouts.
     */
    private fun observePlayerProviderActions() {
        preloadAdPlayerProvider.observeActions().directSubscribe { playerProviderAction ->
            when (playerProviderAction) {
                is PreloadPlayerProviderAction.PlaybackStarted -> {
                    stateMachine.pushEvent(
                        Event.OnPlaybackStarted(playerProviderAction.durationInMilliseconds)
                    )
                }
                is PreloadPlayerProviderAction.PlaybackFinished -> stateMachine.pushEvent(
                    Event.OnAdPlaybackFinished
                )
                is PreloadPlayerProviderAction.ActivePlayerBufferStarted -> stateMachine.pushEvent(
                    Event.BufferingStarted
                )
                is PreloadPlayerProviderAction.ActivePlayerBufferCompleted -> {
                    stateMachine.pushEvent(
                        Event.BufferingCompleted
                    )
                }
                is PreloadPlayerProviderAction.PlaybackError -> stateMachine.pushEvent(
                    Event.PlaybackError(
                        playerProviderAction.exception
                    )
                )
                is PreloadPlayerProviderAction.PreloadPlayerReady ->
                    stateMachine.pushEvent(Event.PreloadFinished)
                is PreloadPlayerProviderAction.InactivePlayerBufferCompleted -> { }
                is PreloadPlayerProviderAction.InactivePlayerBufferStarted -> { }
            }
        }
    }

    private fun observeTimerUpdate() {
        // The timer turns the dispatched actions into elapsed playback durations, each pushed as
        // TimeUpdated on the main thread.
        preloadClientVideoAdPlaybackTimer.capturePlaybackProgress(timerEventDispatcher.eventObserver()).mainThread()
            .directSubscribe { elapsedDuration ->
                stateMachine.pushEvent(Event.TimeUpdated(elapsedDuration))
            }
    }

    private fun removeViewWhenAdFinishes() {
        // combineLatest emits only after both a finish action and a present view have arrived.
        // flatMapMaybe drops the empty entries from viewObserver.
        val adFinished = stateMachine.observeActions()
            .ofType(Action.FinishAndTearDownAdPlayer::class.java)

        val viewObserver = viewObserver().flatMapMaybe { it.toMaybe() }

        // distinct on the action means each finish action removes the view at most once, even when
        // a later view emission re-pairs it with the same action.
        Flowable.combineLatest(adFinished, viewObserver) { action, view ->
            action to view
        }.distinct { (action) ->
            action
        }.directSubscribe { (_, view) ->
            view.removeFromParent()
        }
    }

    private fun startAdViewabilitySessionForEachAdPod() {
        // Uses the same combine pattern as removeViewWhenAdFinishes, keyed on the AdInfo.
        val startSession = stateMachine.observeActions()
            .ofType(Action.AdPlaybackStarted::class.java)

        val viewObserver = viewObserver().flatMapMaybe { it.toMaybe() }

        // distinct on the AdInfo starts one viewability session and sends one start report per ad,
        // even if the view is emitted again.
        Flowable.combineLatest(startSession, viewObserver) { action, view ->
            action.adInfo to view
        }.distinct { (action) ->
            action
        }.directSubscribe { (adInfo, view) ->
            sideEffects.startAdViewabilityAdSession(view.getSurfaceView(), adInfo)
            sideEffects.reportStart(adInfo.adId)
        }
    }

    private fun observeEventFromSideEffect() {
        // Side effects can feed their own events back into the machine.
        sideEffects.sendEventToPresenter().directSubscribe {
            stateMachine.pushEvent(it)
        }
    }

    private fun observeAudioFocusEvents() {
        audioFocusEventDataProvider.dataObserver().directSubscribe { event ->
            when (event) {
                // Restores the volume last stored by SetNormalizedAudioLevel. Focus events not
                // listed here are ignored.
                AudioFocusEvent.ResetAudioLevel -> stateMachine.pushEvent(
                    Event.SetNormalizedPlayerAudioLevel(audioLevelProvider.playerVolume)
                )
                AudioFocusEvent.PauseAd -> stateMachine.pushEvent(Event.TheatrePause)
                AudioFocusEvent.ResumeAd -> stateMachine.pushEvent(Event.TheatreResume)
                AudioFocusEvent.DuckAudioLevel -> {
                    stateMachine.pushEvent(
                        Event.SetDuckedPlayerAudioLevel
                    )
                }
                else -> { }
            }
        }
    }

    /**
     * Only announces the pod. Loading starts when the processor answers with a LoadAd action.
     */
    override fun loadPlayer(viewGroup: ViewGroup, adPod: VAST) {
        Logger.d(LogTag.VIDEO_ADS, "Loading player for ad pod with ${adPod.ads.size} ads")
        stateMachine.pushEvent(Event.AdPodStart(viewGroup, adPod))
    }

    override fun onInactive() {
        super.onInactive()
        pause()
    }

    override fun onActive() {
        super.onActive()
        resume()
    }

    /**
     * TheatreRelease goes to the machine after the base presenter is destroyed, and the destroy
     * report is sent last.
     */
    override fun onDestroy() {
        super.onDestroy()
        stateMachine.pushEvent(Event.TheatreRelease)
        sideEffects.reportDestroy()
    }

    private fun pause() {
        stateMachine.pushEvent(Event.TheatrePause)
    }

    private fun resume() {
        stateMachine.pushEvent(Event.TheatreResume)
    }

    override fun reportClickThrough() {
        stateMachine.pushEvent(Event.OnAdClick)
    }

    /**
     * A null volume is ignored. Any other value goes through the machine rather than straight to
     * the player.
     */
    override fun setVolume(volume: Float?) {
        volume?.let { stateMachine.pushEvent(Event.SetNormalizedPlayerAudioLevel(it)) }
    }

    private fun pushEventForTimer(action: Action) {
        timerEventDispatcher.pushEvent(action)
    }

    private fun maybeStartLoadNextAd(timeUpdateAction: Action.TimeUpdated) {
        // A true result pushes PreloadNextAd. The preloadState check inside shouldStartPreloading
        // limits this to ticks where preloading has not started.
        if (shouldStartPreloading(timeUpdateAction)) {
            stateMachine.pushEvent(Event.PreloadNextAd)
        }
    }

    private fun shouldStartPreloading(timeUpdateAction: Action.TimeUpdated): Boolean {
        // Preloading starts once the seconds left are within the loading timeout, in whole
        // seconds, plus one. Example: a loading timeout of 5000 ms gives 6. A 30 s ad with 24 s
        // played leaves 6, so preloading starts. TimeUnit.convert truncates, so 5500 ms also gives
        // 6.
        val timeoutRemaining = timeUpdateAction.durationInSeconds - timeUpdateAction.secondsPlayed
        val timeoutInSeconds = TimeUnit.SECONDS.convert(
            adPlayerTimeouts.loadingTimeOutMillis,
            TimeUnit.MILLISECONDS
        ) + 1
        return timeoutRemaining <= timeoutInSeconds
                && timeUpdateAction.preloadState == PreloadState.NotStarted
    }

    private fun startLoadingAd(adInfo: AdInfo, player: TwitchPlayer, isPreload: Boolean) {
        // Expects adInfo.ad to be non-null; the !! throws otherwise. The chosen file is stored on
        // adInfo, where renderViewBasedOnState reads its size.
        val selectResult = mediaFilePicker.selectMediaFile(adInfo.ad!!, FileType.Mp4)
        val mediaFile = when (selectResult) {
            is MediaFileResult.FileFound -> selectResult.mediaFile
            is MediaFileResult.FileFoundOverBitRate -> selectResult.mediaFile
            is MediaFileResult.NoFileFound -> null
        }
        mediaFile?.let {
            adInfo.mediaFile = mediaFile
            // Preloaded ads skip this report here; their loading is reported later through
            // ReportLoadingStartedForPreloadedAd.
            if (!isPreload) {
                sideEffects.reportLoading(adInfo.adId, it.bitrate, isPreload)
            }
            player.open(it.value, TwitchPlayer.UrlSourceType.AD)
        }
        // An over-bitrate file is still opened but also raises MediaFileError. NoFileFound opens
        // nothing and raises the same event.
        if (selectResult is MediaFileResult.FileFoundOverBitRate || selectResult is MediaFileResult.NoFileFound) {
            stateMachine.pushEvent(Event.MediaFileError(adInfo, selectResult))
        }
    }

    private fun pauseAdPlayer(adId: String) {
        // The pause is reported even when no player is found; the ?. then skips the call.
        sideEffects.reportPause(adId)
        getPlayerOrThrowError(adId)?.pause()
    }

    private fun resumeAdPlayer(adId: String) {
        sideEffects.reportResume(adId)
        getPlayerOrThrowError(adId)?.start()
    }

    /**
     * Returns null instead of rethrowing any exception from the provider. Before that it logs a
     * non-fatal error, reports that no player was available, and pushes PreloadingFailed or
     * NoPlayerAvailable. Callers skip the player call on null.
     */
    private fun getPlayerOrThrowError(adId: String, isPreload: Boolean = false): TwitchPlayer? {
        return try {
            preloadAdPlayerProvider.getPlayer(adId)
        } catch (e: Exception) {
            crashReporterUtil.logNonFatalException(e, R.string.no_preload_player_exception)
            sideEffects.reportNoPlayerAvailable()
            if (isPreload) {
                stateMachine.pushEvent(Event.PreloadingFailed)
            } else {
                stateMachine.pushEvent(Event.NoPlayerAvailable)
            }
            null
        }
    }

    private fun startBufferingTimeout() {
        // Assigning the new Disposable replaces the buffering timeout held in the auto-dispose
        // property.
        bufferingTimeoutDisposable =
            startTimeOut(adPlayerTimeouts.bufferingTimeOutMillis) {
                stateMachine.pushEvent(Event.BufferingTimeout)
            }
    }

    private fun startLoadingTimeout() {
        loadingTimeoutDisposable =
            startTimeOut(adPlayerTimeouts.loadingTimeOutMillis) {
                stateMachine.pushEvent(Event.LoadingTimeout)
            }
    }

    private fun startPreloadingTimeout(durationInSeconds: Long) {
        // Example: a 4 s ad with a 5000 ms loading timeout gives a preload timeout of 4000 - 1500
        // = 2500 ms. A 10 s ad keeps the 5000 ms timeout.
        val durationInMillis = TimeUnit.SECONDS.toMillis(durationInSeconds)

        // Cap the preloading timeout slightly below the current ad's duration when loading would outlast it
        preloadingTimeoutDisposable =
            startTimeOut(if (adPlayerTimeouts.loadingTimeOutMillis > durationInMillis) {
                durationInMillis - TimeUnit.MILLISECONDS.toMillis(
                    1500
                )
            } else {
                adPlayerTimeouts.loadingTimeOutMillis
            }) {
                stateMachine.pushEvent(Event.PreloadingTimeout)
            }
    }

    /**
     * A one-shot timer in milliseconds, observed on the injected main-thread scheduler. It passes
     * its own timeout value to the callback, which every caller here ignores.
     */
    private fun startTimeOut(
        timeout: Long,
        onTimeOut: (Long) -> Unit
    ): Disposable =
        Flowable.timer(timeout, TimeUnit.MILLISECONDS).observeOn(mainThreadScheduler)
            .safeSubscribe {
                onTimeOut(timeout)
            }

    private fun startAdBreakTimeout(vast: VAST) {
        // Sums the linear creative durations in seconds, converted to milliseconds, and adds the
        // ad break buffer. Ads without an inline linear duration add nothing. Example: 15 s and 30
        // s ads with a 2000 ms buffer give 47000 ms.
        val adBreakTimeoutMillis = vast.ads.mapNotNull { it.inLine?.linearCreative?.duration }
            .sumOf { TimeUnit.SECONDS.toMillis(it.toLong()).toInt() } +
                adPlayerTimeouts.adBreakBufferTimeMillis.toInt()

        // The timer watches the state stream; each value it emits is pushed on the main thread as
        // AdBreakTimeout.
        adBreakTimer.startAdBreakTimeoutForPreload(
            stateObserver(),
            adBreakTimeoutMillis
        ).mainThread().directSubscribe {
            stateMachine.pushEvent(Event.AdBreakTimeout(it))
        }
    }

    /**
     * Passes the action's measured, expected and margin values to side effects unchanged.
     */
    private fun recordAdDurationErrorMargin(action: Action.RecordAdDurationErrorMargin) {
        sideEffects.recordAdDurationErrorMargin(
            action.adInfo,
            action.measuredDurationMillis,
            action.expectedDurationMillis,
            action.adDurationErrorMarginMillis
        )
    }

    private fun reportPlaybackError(error: AdError, adInfo: AdInfo) {
        // InvalidAdDuration records with the AdInfo carried by the error, while PlaybackError uses
        // the action's adInfo. TheatreRelease records nothing.
        when (error) {
            is AdError.InvalidAdDuration -> sideEffects.recordUnexpectedAdDurationError(
                error.adInfo,
                error.measuredDurationMillis,
                error.expectedDurationMillis
            )
            is AdError.PlaybackError -> sideEffects.recordPlayerError(adInfo, error.exception)
            is AdError.TheatreRelease -> { }
        }
    }

    private fun reportMediaFileError(mediaFileResult: MediaFileResult, adInfo: AdInfo) {
        // Only NoFileFound is recorded here, even though startLoadingAd also raises MediaFileError
        // for an over-bitrate file.
        when (mediaFileResult) {
            is MediaFileResult.FileFound -> { }
            is MediaFileResult.FileFoundOverBitRate -> { }
            is MediaFileResult.NoFileFound -> sideEffects.recordMediaFileNotFoundError(adInfo)
        }
    }

    /**
     * Passes its arguments to the constructor by position, so their order must match the
     * constructor's parameters.
     */
    companion object {
        /** A player with the given content handlers and side effects (one per ad player). */
        fun create(
            clientVideoAdPlayerViewDelegateFactory: PreloadClientVideoAdPlayerViewDelegateFactory,
            mediaFilePicker: MediaFilePicker,
            adPlaybackTimer: PreloadClientVideoAdPlaybackTimer,
            adPlayerProvider: PreloadAdPlayerProvider,
            pause: PauseContentHandler,
            play: ResumeContentHandler,
            crashReporter: CrashReporterUtil,
            sideEffects: IPreloadAdPlayerSideEffects,
            adPlayerTimeouts: AdPlayerTimeouts,
            adBreakTimer: AdBreakTimer,
            mainThreadScheduler: Scheduler,
            audioFocusEventDataProvider: DataProvider<AudioFocusEvent>,
            audioLevelProvider: AudioLevelProvider,
            playPauseCommandController: PlayPauseCommandController,
            dsaDialogStatusProvider: DSADialogStatusProvider,
        ) = PreloadClientVideoAdPlayerPresenter(
            clientVideoAdPlayerViewDelegateFactory, mediaFilePicker, adPlaybackTimer, adPlayerProvider,
            pause, play, crashReporter, sideEffects, adPlayerTimeouts, adBreakTimer, mainThreadScheduler,
            audioFocusEventDataProvider, audioLevelProvider, playPauseCommandController, dsaDialogStatusProvider,
        )
    }
}
