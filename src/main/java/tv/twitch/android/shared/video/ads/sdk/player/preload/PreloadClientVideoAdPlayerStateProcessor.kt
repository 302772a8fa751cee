/*
 * Drives a client-side video ad pod as a reducer. Each call takes the current State and an
 * incoming Event and returns the next State plus Actions for the player layer to carry out.
 * Inactive only tracks the theatre and waits for AdPodStart. Active holds the pod, the current and
 * next AdInfo, and the preload, player and theatre sub-states. Completions, errors and the
 * buffering and loading timeouts all pass through startNextAdOrFinish, which moves to the next ad,
 * while PreloadNextAd can load that ad early. The only mutable field is a log of Active states,
 * attached to a non-fatal report when a resumed position exceeds the ad's duration.
 */
package tv.twitch.android.shared.video.ads.sdk.player.preload

import android.view.ViewGroup
import com.amazon.ads.video.R
import java.io.PrintStream
import java.io.PrintWriter
import kotlin.math.abs
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.ads.models.sdk.VAST
import tv.twitch.android.shared.ads.pub.DSADialogStatusProvider
import tv.twitch.android.shared.video.ads.sdk.AdInfo
import tv.twitch.android.shared.video.ads.sdk.player.AdPlayerTimeouts
import tv.twitch.android.shared.video.ads.sdk.player.MediaFileResult
import tv.twitch.android.shared.video.ads.sdk.player.preload.PreloadClientVideoAdPlayerStateProcessor.State.Active
import tv.twitch.android.shared.video.ads.sdk.player.preload.PreloadClientVideoAdPlayerStateProcessor.State.Inactive

/**
 * Used as a plain function value. Its only side effects are appending to or clearing stateLogs,
 * reading the DSA dialog status and logging a non-fatal exception.
 */
class PreloadClientVideoAdPlayerStateProcessor(
    private val adPlayerTimeouts: AdPlayerTimeouts,
    private val crashReporterUtil: CrashReporterUtil,
    private val dsaDialogStatusProvider: DSADialogStatusProvider,
) : (
        PreloadClientVideoAdPlayerStateProcessor.State, PreloadClientVideoAdPlayerStateProcessor.Event
    ) -> StateAndAction<PreloadClientVideoAdPlayerStateProcessor.State, PreloadClientVideoAdPlayerStateProcessor.Action> {

    /**
     * Holds the toString of every Active state produced since the last Inactive one. It is cleared
     * on any transition to Inactive, so it only covers the current pod. It is read only by the
     * Throwable built in startAdPlayback.
     */
    private val stateLogs: MutableList<String> = mutableListOf()

    override fun invoke(
        state: State, event: Event,
    ): StateAndAction<State, Action> {
        // Inactive ignores every event except theatre pause/resume and AdPodStart, so player
        // callbacks arriving after a pod ends fall through to noAction.
        val stateAndAction = when (state) {
            is Inactive -> when (event) {
                Event.TheatrePause -> pauseTheatre(state)
                Event.TheatreResume -> resumeTheatre(state)
                is Event.AdPodStart -> startAdPod(state, event)
                else -> noAction(state)
            }

            is Active -> when (event) {
                Event.TheatrePause -> pauseTheatre(state)
                Event.TheatreResume -> resumeTheatre(state)
                // Release goes straight to Inactive with no StopAd or teardown action, keeping
                // only the theatre state.
                Event.TheatreRelease -> noAction(Inactive(state.theatreState))
                is Event.AdPodStart -> startAdPod(state, event)

                is Event.OnPlaybackStarted -> startAdPlayback(state, event.measuredDurationMillis)

                is Event.TimeUpdated -> state.copy(secondsPlayed = event.secondsPlayed) + Action.TimeUpdated(
                    event.secondsPlayed, state.currentAdInfo.duration.toFloat(), state.preloadState, state.currentAdId,
                )

                // The state is only marked Started when a next ad exists; otherwise the event is
                // dropped.
                Event.PreloadNextAd -> maybePreloadNextAd(state)
                // ReportAdComplete sits first in the list, ahead of the teardown and start actions
                // that startNextAdOrFinish appends.
                Event.OnAdPlaybackFinished -> startNextAdOrFinish(
                    state,
                    mutableListOf(Action.ReportAdComplete(state.currentAdId)),
                )

                // Only a preload in flight can fail. If the pod has already advanced and reset
                // preloadState to NotStarted, a late failure is ignored. StopPreloadTimeout
                // cancels the timer started in maybePreloadNextAd.
                Event.PreloadingFailed -> if (state.preloadState == PreloadState.Started) {
                    state.copy(preloadState = PreloadState.Failed) + Action.StopPreloadTimeout
                } else {
                    noAction(state)
                }

                // Both events end the whole pod, not only the current ad.
                Event.NoPlayerAvailable, Event.NoErrorControllerAvailable -> Inactive(state.theatreState) + Action.StopAd

                is Event.SetNormalizedPlayerAudioLevel -> state + Action.SetNormalizedAudioLevel(
                    event.audioLevel, state.currentAdId,
                )

                Event.SetDuckedPlayerAudioLevel -> state + Action.SetDuckedAudioLevel(state.currentAdId)

                // Succeeded lets startNextAdOrFinish skip a second LoadAd for the next ad. As with
                // failure, a late result outside Started is ignored.
                Event.PreloadFinished -> if (state.preloadState == PreloadState.Started) {
                    state.copy(preloadState = PreloadState.Succeeded) + Action.StopPreloadTimeout
                } else {
                    noAction(state)
                }

                // Only the start of buffering changes adPlayerState.
                Event.BufferingStarted -> onBufferingStart(state)
                // BufferingCompleted leaves adPlayerState at Buffering. A later OnPlaybackStarted
                // from Buffering therefore reports playback from 0 seconds.
                Event.BufferingCompleted -> state + Action.ReportBufferingEnd(state.currentAdId)

                // A buffering or loading timeout skips only the current ad; the pod continues if
                // another ad remains.
                Event.BufferingTimeout -> startNextAdOrFinish(
                    state,
                    mutableListOf(Action.ReportBufferingTimeout(state.currentAdInfo)),
                )

                Event.LoadingTimeout -> startNextAdOrFinish(
                    state,
                    mutableListOf(Action.ReportLoadingTimeout(adInfo = state.currentAdInfo)),
                )

                // Unlike PreloadingFailed, no StopPreloadTimeout is emitted here. Marking Failed
                // makes the next advance issue a normal LoadAd.
                Event.PreloadingTimeout -> when (state.preloadState) {
                    PreloadState.Started -> noAction(state.copy(preloadState = PreloadState.Failed))
                    else -> noAction(state)
                }

                is Event.AdBreakTimeout -> Inactive(state.theatreState) + Action.ReportAdBreakTimeout(
                    state.currentAdInfo, event.timeoutMillis,
                ) + Action.StopAd

                Event.OnAdClick -> reportClickThrough(state)
                is Event.PlaybackError -> skipAdAndReportPlaybackError(state, event.exception)
                is Event.MediaFileError -> onMediaFileError(state, event)
            }
        }
        (stateAndAction.newState as? Active)?.let {
            // Logs the resulting state, not the incoming one, so the log shows the path the pod
            // actually took.
            stateLogs.add(stateAndAction.newState.toString())
        } ?: (stateAndAction.newState as? Inactive)?.let {
            stateLogs.clear()
        }
        return stateAndAction
    }

    /**
     * Pausing also hides the theatre. The player is forced to Paused even from Loading or
     * Buffering.
     */
    private fun pauseTheatre(state: State): StateAndAction<State, Action> {
        // takeIf yields null when the player is already Paused, so a repeated pause supplies no
        // PauseAdPlayback.
        return when (state) {
            is Active ->
                state.copy(theatreState = TheatreState.Inactive, adPlayerState = AdPlayerState.Paused) +
                    Action.PauseAdPlayback(state.currentAdId)
                        .takeIf { state.adPlayerState != AdPlayerState.Paused }

            is Inactive -> noAction(state.copy(theatreState = TheatreState.Inactive))
        }
    }

    /**
     * Resuming does not touch adPlayerState, so the player stays Paused until OnPlaybackStarted
     * arrives. That event then keeps the stored secondsPlayed.
     */
    private fun resumeTheatre(state: State): StateAndAction<State, Action> {
        return when (state) {
            is Active -> state.copy(theatreState = TheatreState.Active) +
                    Action.ResumeAdPlayback(state.currentAdId).takeIf {
                        // While the DSA dialog is showing, the theatre is marked active but no
                        // resume action is supplied.
                        !dsaDialogStatusProvider.isDSADialogActive()
                    }

            is Inactive -> noAction(state.copy(theatreState = TheatreState.Active))
        }
    }

    /**
     * A pod that arrives while one is already Active is ignored; the running pod is never
     * replaced.
     */
    private fun startAdPod(
        state: State, event: Event.AdPodStart,
    ): StateAndAction<State, Action> {
        return when (state) {
            is Active -> noAction(state)
            is Inactive -> {
                // getOrNull avoids an index error for single-ad pods, leaving nextAdInfo null.
                val firstAd = event.videoAdPod.ads.firstOrNull()
                val secondAd = event.videoAdPod.ads.getOrNull(1)
                val adPodSize = event.videoAdPod.ads.size

                if (firstAd != null) {
                    // adPosition is 1-based and matches the ad's index plus one.
                    // startNextAdOrFinish relies on this when it looks up the following ad.
                    val currentAdInfo = AdInfo(firstAd).also {
                        it.adPosition = 1
                        it.adPodSize = adPodSize
                    }
                    val nextAdInfo = secondAd?.let {
                        AdInfo(it).also {
                            it.adPosition = 2
                            it.adPodSize = adPodSize
                        }
                    }
                    // Actions are appended in a fixed order: load the first ad, start it in the
                    // given view group, start the pod-wide timeout padded by
                    // adBreakBufferTimeMillis, then start the per-ad loading timeout.
                    return Active(
                        videoAdPod = event.videoAdPod,
                        currentAdInfo = currentAdInfo,
                        nextAdInfo = nextAdInfo,
                        preloadState = PreloadState.NotStarted,
                        adPlayerState = AdPlayerState.Loading,
                        theatreState = state.theatreState,
                        viewGroup = event.viewGroup,
                        secondsPlayed = 0,
                    ) + Action.LoadAd(currentAdInfo, false) + Action.StartAd(
                        currentAdInfo.adId, event.viewGroup,
                    ) + Action.StartAdBreakTimeout(
                        event.videoAdPod, adPlayerTimeouts.adBreakBufferTimeMillis,
                    ) + Action.StartLoadingTimeout
                } else {
                    // An empty pod never becomes Active; it only emits ReportAdPodEmpty.
                    Inactive(state.theatreState) + Action.ReportAdPodEmpty
                }
            }
        }
    }

    /**
     * The caller's actions (usually a report for the current ad) stay first, and the advance or
     * finish actions are appended after them.
     */
    private fun startNextAdOrFinish(
        state: Active, actions: MutableList<Action>,
    ): StateAndAction<State, Action> {
        val nextAdInfo = state.nextAdInfo
        // Because adPosition is 1-based, using it as a 0-based index picks the ad after next. For
        // example, if next is at position 2, index 2 is the third ad, which becomes position 3.
        val secondNextAd = nextAdInfo?.let { state.videoAdPod.ads.getOrNull(it.adPosition) }
        val secondNextAdInfo = if (nextAdInfo != null && secondNextAd != null) {
            AdInfo(secondNextAd).also {
                it.adPosition = nextAdInfo.adPosition + 1
                it.adPodSize = nextAdInfo.adPodSize
            }
        } else {
            null
        }
        if (nextAdInfo != null) {
            // The finished ad's player is torn down before the next one is loaded or started.
            actions.add(Action.FinishAndTearDownAdPlayer(state.currentAdInfo.adId))
            if (state.preloadState == PreloadState.Started) {
                actions.add(Action.StopPreloadTimeout)
            }
            // A preload that is still Started is abandoned and reloaded normally. Only Succeeded
            // reuses the preloaded media and reports it instead of calling LoadAd.
            when (state.preloadState) {
                PreloadState.NotStarted, PreloadState.Started, PreloadState.Failed -> {
                    actions.add(Action.LoadAd(nextAdInfo, false))
                }

                PreloadState.Succeeded -> {
                    actions.add(
                        Action.ReportLoadingStartedForPreloadedAd(
                            adId = nextAdInfo.adId,
                            bitrate = nextAdInfo.mediaFile?.bitrate,
                            isPreloaded = true,
                        ),
                    )
                }
            }
            // Every advanced ad gets a fresh loading timeout, just like the first ad in
            // startAdPod.
            actions.add(Action.StartLoadingTimeout)
            actions.add(Action.StartAd(nextAdInfo.adId, state.viewGroup))
            // currentAdId is recomputed because copy builds a new Active from the new
            // currentAdInfo. Preload and player state reset for the new ad. secondsPlayed is kept
            // and is overwritten by the next TimeUpdated or OnPlaybackStarted.
            return state.copy(
                currentAdInfo = nextAdInfo,
                nextAdInfo = secondNextAdInfo,
                preloadState = PreloadState.NotStarted,
                adPlayerState = AdPlayerState.Loading,
            ) + actions
        } else {
            // The last ad ends the pod. A single FinishAndTearDownAdPlayer for it is added after
            // the caller's actions, then StopAd.
            return Inactive(state.theatreState) +
                    actions +
                    Action.FinishAndTearDownAdPlayer(state.currentAdInfo.adId) +
                    Action.StopAd
        }
    }

    /**
     * The preloading timeout is sized from the current ad's duration.
     */
    private fun maybePreloadNextAd(state: Active): StateAndAction<State, Action> {
        return if (state.nextAdInfo != null) {
            state.copy(preloadState = PreloadState.Started) +
                    Action.LoadAd(state.nextAdInfo, true) +
                    Action.StartPreloadingTimeout(state.currentAdInfo.duration)
        } else {
            noAction(state)
        }
    }

    /**
     * Checks run in order: an unusable measured duration skips the ad, a mismatch with the
     * expected duration ends the pod, and a position past the end is reset to 0. Otherwise
     * playback starts at the expected position.
     */
    private fun startAdPlayback(
        state: Active, measuredDurationMillis: Int,
    ): StateAndAction<State, Action> {
        // Only a resume from Paused keeps the earlier position. Every other state starts from 0.
        val expectedSecondsPlayed = when (state.adPlayerState) {
            is AdPlayerState.Playing -> {
                0
            }

            is AdPlayerState.Paused -> {
                state.secondsPlayed
            }

            AdPlayerState.Buffering, AdPlayerState.Loading -> {
                0
            }
        }
        val isValidDuration = isValidAdDuration(measuredDurationMillis)
        val isDurationOutsideOfExpectedMargin = isDurationOutsideOfExpectedMargin(state, measuredDurationMillis)
        var secondsPlayed = expectedSecondsPlayed

        // An invalid length skips only this ad. For example, 0 or 200000 ms leads to
        // ReportAdCompleteDueToError and an advance.
        if (!isValidDuration) {
            return startNextAdOrFinish(
                state,
                mutableListOf(
                    Action.ReportAdCompleteDueToError(
                        AdError.InvalidAdDuration(
                            adInfo = state.currentAdInfo,
                            measuredDurationMillis = measuredDurationMillis,
                            expectedDurationMillis = state.currentAdInfo.durationMilliseconds.toInt(),
                        ),
                        state.currentAdInfo,
                    ),
                ),
            )
        } else if (isDurationOutsideOfExpectedMargin != null) {
            // A valid but mismatched duration stops the entire pod rather than skipping to the
            // next ad.
            return Inactive(state.theatreState) +
                    isDurationOutsideOfExpectedMargin +
                    Action.StopAd
        } else if (state.currentAdInfo.duration - expectedSecondsPlayed < 0) {
            // The anonymous Throwable prints the collected state log instead of a stack trace, so
            // the report shows the states leading up to the mismatch.
            crashReporterUtil.logNonFatalException(
                object : Throwable() {
                    override fun printStackTrace(s: PrintStream) {
                        stateLogs.forEach { s.println(it) }
                    }

                    override fun printStackTrace(s: PrintWriter) {
                        stateLogs.forEach { s.println(it) }
                    }
                }, R.string.ad_duration_error,
            )
            // Remaining duration would be negative, so playback is reported from the start
            secondsPlayed = 0
        }

        // The player is marked Playing even when the ad was entered from Paused through a resume.
        return state.copy(adPlayerState = AdPlayerState.Playing) +
                Action.AdPlaybackStarted(
                    adInfo = state.currentAdInfo,
                    secondsPlayed = secondsPlayed,
                )
    }

    /**
     * Returns null when measured and expected durations differ by at most 2000 ms, either way. For
     * example, with 15000 ms expected, 16900 ms passes. 17500 ms fails with a margin of 2500.
     */
    private fun isDurationOutsideOfExpectedMargin(
        state: Active, measuredDurationMillis: Int,
    ): Action.RecordAdDurationErrorMargin? {
        val expectedDuration = state.currentAdInfo.durationMilliseconds.toInt()
        return if (measuredDurationMillis <= expectedDuration + 2000 &&
            expectedDuration - 2000 <= measuredDurationMillis
        ) {
            null
        } else {
            Action.RecordAdDurationErrorMargin(
                state.currentAdInfo,
                measuredDurationMillis = measuredDurationMillis,
                expectedDurationMillis = expectedDuration,
                adDurationErrorMarginMillis = abs(measuredDurationMillis - expectedDuration),
            )
        }
    }

    /**
     * A buffering timeout starts only when the stall interrupts a playing or paused ad. During
     * Loading or ongoing Buffering no new timeout is added, but the buffering start is always
     * reported.
     */
    private fun onBufferingStart(state: Active): StateAndAction<State, Action> {
        val actionList = when (state.adPlayerState) {
            AdPlayerState.Playing, AdPlayerState.Paused -> {
                listOf(Action.StartBufferingTimeout)
            }

            AdPlayerState.Buffering, AdPlayerState.Loading -> {
                emptyList()
            }
        }
        return state.copy(adPlayerState = AdPlayerState.Buffering) +
                actionList +
                Action.ReportBufferingStart(state.currentAdId)
    }

    private fun reportClickThrough(state: Active): StateAndAction<State, Action> {
        val clickThroughUrl = state.currentAdInfo.ad?.getLinearClickThroughURL()
        // A null or blank click-through URL on the current ad yields an error report instead of a
        // click report. The state is unchanged either way.
        val clickThroughIsValid = clickThroughUrl != null && !clickThroughUrl.isBlank()
        return state + if (clickThroughIsValid) {
            Action.ReportClickThrough(state.currentAdId)
        } else {
            Action.ReportInvalidClickThroughError(state.currentAdInfo)
        }
    }

    /**
     * A playback exception skips only the current ad, wrapped in an AdError for the completion
     * report.
     */
    private fun skipAdAndReportPlaybackError(
        state: Active, exception: Exception,
    ): StateAndAction<State, Action> {
        return startNextAdOrFinish(
            state,
            mutableListOf(
                Action.ReportAdCompleteDueToError(
                    error = AdError.PlaybackError(
                        adInfo = state.currentAdInfo,
                        exception = exception,
                    ),
                    adInfo = state.currentAdInfo,
                ),
            ),
        )
    }

    private fun onMediaFileError(
        state: Active,
        event: Event.MediaFileError,
    ): StateAndAction<State, Action> {
        // Only a missing media file skips the ad. Results where a file was found leave the state
        // untouched.
        return when (event.mediaFileResult) {
            is MediaFileResult.NoFileFound -> {
                startNextAdOrFinish(
                    state,
                    mutableListOf(
                        Action.ReportMediaFileError(
                            event.mediaFileResult, state.currentAdInfo,
                        ),
                    ),
                )
            }

            is MediaFileResult.FileFoundOverBitRate, is MediaFileResult.FileFound -> noAction(state)
        }
    }

    /**
     * Bounds are inclusive in milliseconds: 1 ms and 160000 ms pass, while 0 and 160001 fail.
     */
    private fun isValidAdDuration(measuredDurationMillis: Int): Boolean =
        measuredDurationMillis in 1..160000

    /**
     * Outputs for the player layer, in the order they are appended. The reducer never performs
     * them itself.
     */
    sealed class Action : PresenterAction {
        data class PauseAdPlayback(val adId: String) : Action()
        data class ResumeAdPlayback(val adId: String) : Action()
        data class SetDuckedAudioLevel(val adId: String) : Action()
        data class SetNormalizedAudioLevel(val audioLevel: Float, val adId: String) : Action()
        data class StartAd(val adId: String, val viewGroup: ViewGroup) : Action()
        data class LoadAd(val adInfo: AdInfo, val isPreload: Boolean) : Action()
        data class FinishAndTearDownAdPlayer(val finishedAdId: String) : Action()
        data class StartPreloadingTimeout(val durationInSeconds: Long) : Action()
        data class StartAdBreakTimeout(val adPod: VAST, private val timeoutDurationMillis: Long) : Action()
        object StopPreloadTimeout : Action()
        object StartBufferingTimeout : Action()
        object StartLoadingTimeout : Action()
        /**
         * Carries the duration as a Float taken from the current AdInfo, together with the preload
         * state, for each time tick.
         */
        data class TimeUpdated(
            val secondsPlayed: Int, val durationInSeconds: Float, val preloadState: PreloadState, val adId: String,
        ) : Action()

        data class AdPlaybackStarted(val adInfo: AdInfo, val secondsPlayed: Int) : Action()
        object StopAd : Action()
        data class ReportBufferingStart(val adId: String) : Action()
        data class ReportBufferingEnd(val adId: String) : Action()
        data class ReportLoadingStartedForPreloadedAd(
            val adId: String,
            val bitrate: Int?,
            val isPreloaded: Boolean,
        ) : Action()

        data class ReportClickThrough(val adId: String) : Action()

        data class ReportAdBreakTimeout(val adInfo: AdInfo, val timeout: Long) : Action()
        data class ReportBufferingTimeout(val adInfo: AdInfo) : Action()
        data class ReportLoadingTimeout(val adInfo: AdInfo) : Action()
        data class ReportInvalidClickThroughError(val adInfo: AdInfo) : Action()
        data class RecordAdDurationErrorMargin(
            val adInfo: AdInfo,
            val measuredDurationMillis: Int,
            val expectedDurationMillis: Int,
            val adDurationErrorMarginMillis: Int,
        ) : Action()

        data class ReportMediaFileError(
            val mediaFileResult: MediaFileResult,
            val adInfo: AdInfo,
        ) : Action()
        data class ReportAdCompleteDueToError(val error: AdError, val adInfo: AdInfo) : Action()
        data class ReportAdComplete(val adId: String) : Action()
        object ReportAdPodEmpty : Action()
    }

    /**
     * Inputs from the player, theatre and timers. Most of them only have an effect while a pod is
     * Active.
     */
    sealed class Event : StateUpdateEvent {
        data class TimeUpdated(val secondsPlayed: Int) : Event()
        object PreloadNextAd : Event()
        object TheatreRelease : Event()
        object TheatrePause : Event()
        object TheatreResume : Event()
        object NoPlayerAvailable : Event()
        object NoErrorControllerAvailable : Event()
        data class SetNormalizedPlayerAudioLevel(val audioLevel: Float) : Event()
        object SetDuckedPlayerAudioLevel : Event()
        object PreloadFinished : Event()
        object PreloadingFailed : Event()
        object PreloadingTimeout : Event()
        object BufferingStarted : Event()
        object BufferingCompleted : Event()
        object BufferingTimeout : Event()
        object LoadingTimeout : Event()
        object OnAdPlaybackFinished : Event()
        data class OnPlaybackStarted(val measuredDurationMillis: Int) : Event()
        data class AdPodStart(val viewGroup: ViewGroup, val videoAdPod: VAST) : Event()
        data class AdBreakTimeout(val timeoutMillis: Long) : Event()
        object OnAdClick : Event()
        data class MediaFileError(
            private val adInfo: AdInfo,
            val mediaFileResult: MediaFileResult,
        ) : Event()

        data class PlaybackError(val exception: Exception) : Event()
    }

    /**
     * Both variants carry theatreState, so it survives every switch between Inactive and Active.
     */
    sealed class State : PresenterState, ViewDelegateState {
        abstract val theatreState: TheatreState
        data class Inactive(override val theatreState: TheatreState) : State()
        data class Active(
            val videoAdPod: VAST,
            val currentAdInfo: AdInfo,
            val nextAdInfo: AdInfo?,
            val preloadState: PreloadState,
            val adPlayerState: AdPlayerState,
            override val theatreState: TheatreState,
            val viewGroup: ViewGroup,
            val secondsPlayed: Int,
        ) : State() {
            /**
             * Derived once per instance, so every copy with a new currentAdInfo gets a matching
             * id.
             */
            val currentAdId: String = currentAdInfo.adId
        }
    }

    /**
     * Per-ad lifecycle: NotStarted until PreloadNextAd, Started while loading, then Succeeded or
     * Failed. It resets to NotStarted whenever the pod advances.
     */
    enum class PreloadState {
        NotStarted,
        Started,
        Succeeded,
        Failed,
    }

    /**
     * Loading is set when an ad is started. Playing, Paused and Buffering follow playback start,
     * theatre pause and buffering start.
     */
    sealed class AdPlayerState {
        object Loading : AdPlayerState()
        object Paused : AdPlayerState()
        object Playing : AdPlayerState()
        object Buffering : AdPlayerState()
    }

    /**
     * Tracks whether the theatre is shown. Pause and resume set it, and it is copied across every
     * state change.
     */
    sealed class TheatreState {
        object Inactive : TheatreState()
        object Active : TheatreState()
    }

    sealed class AdError {
        object TheatreRelease : AdError()
        data class InvalidAdDuration(
            val adInfo: AdInfo,
            val measuredDurationMillis: Int,
            val expectedDurationMillis: Int,
        ) : AdError()

        data class PlaybackError(
            private val adInfo: AdInfo, val exception: Exception,
        ) : AdError()
    }
}
