/*
 * Measures how long video ads take to load and rebuffer, and reports each phase to AdTracker as
 * named metric events with duration, count, bitrate and preload flag. One private state moves
 * through Idle, AdLoading and AdPlaying. startLoading begins a load, startBuffering re-enters
 * loading from idle or playing, and finishLoading ends loading in playing. timeout and theatreExit
 * report the duration of any loading in progress, then reset to the default state. The loading
 * type decides whether event names start with LOAD or BUFFERING and supplies the count.
 */
package tv.twitch.android.shared.ads.tracking

import javax.inject.Inject
import tv.twitch.android.util.CoreDateUtil

/**
 * Tracks metrics related to video ad loading and playing.
 *
 * THEATRE_EXIT can happen on any step.
 */
class AdPlayerMetricsTracker @Inject constructor(
    private val adTracker: AdTracker,
    private val dateUtil: CoreDateUtil
) {

    /**
     * Starts Idle with the Loading type, so a startBuffering before any startLoading is reported
     * with count 1.
     */
    private var state: State = defaultState

    fun startLoading(adId: String, bitrate: Int?, isPreloaded: Boolean) {
        state = State(
            adId = adId,
            loadingType = LoadingType.Loading,
            bitrate = bitrate,
            playerState = PlayerState.AdLoading(getCurrentTimeMillis()),
            isPreloaded = isPreloaded
        )
        // LOAD_START carries no duration and a fixed count of 1.
        adTracker.trackAdPlayerMetric("LOAD_START", null, 1, state.bitrate, state.isPreloaded)
    }

    fun startBuffering() {
        when (state.playerState) {
            is PlayerState.Idle,
            is PlayerState.AdPlaying -> {
                // Example: the first rebuffer after a load is counted 1, taken from Loading; the
                // next is 2, then 3, since each Buffering adds one to the previous count.
                val playCount = when (val type = state.loadingType) {
                    LoadingType.Loading -> type.count
                    is LoadingType.Buffering -> type.count + 1
                }
                state = state.copy(
                    loadingType = LoadingType.Buffering(playCount),
                    playerState = PlayerState.AdLoading(getCurrentTimeMillis())
                )
                adTracker.trackAdPlayerMetric("BUFFERING_START", null, playCount, state.bitrate, state.isPreloaded)
            }
            is PlayerState.AdLoading -> {
                // Ignore, already buffering or a bug
            }
        }
    }

    fun finishLoading() {
        when (val playerState = state.playerState) {
            is PlayerState.AdLoading -> {
                // Duration runs from the time stored when loading or buffering began; started at
                // 1000 ms and finished at 1450 ms gives 450.
                val loadDurationMs = getCurrentTimeMillis() - playerState.startTime
                val event = when (state.loadingType) {
                    LoadingType.Loading -> "LOAD_END"
                    is LoadingType.Buffering -> "BUFFERING_END"
                }
                adTracker.trackAdPlayerMetric(
                    event,
                    loadDurationMs,
                    state.loadingType.count,
                    state.bitrate,
                    state.isPreloaded
                )
            }
            is PlayerState.Idle,
            is PlayerState.AdPlaying -> {
                // Ignore, already finished loading or a bug
            }
        }
        // Moves to AdPlaying in every branch, even when the call was ignored, so a later
        // startBuffering is accepted.
        state = state.copy(playerState = PlayerState.AdPlaying)
    }

    fun timeout() {
        when (val playerState = state.playerState) {
            is PlayerState.AdLoading -> {
                val loadDurationMs = getCurrentTimeMillis() - playerState.startTime
                val event = when (state.loadingType) {
                    LoadingType.Loading -> "LOAD_TIMEOUT"
                    is LoadingType.Buffering -> "BUFFERING_TIMEOUT"
                }
                adTracker.trackAdPlayerMetric(
                    event,
                    loadDurationMs,
                    state.loadingType.count,
                    state.bitrate,
                    state.isPreloaded
                )
            }
            is PlayerState.Idle,
            is PlayerState.AdPlaying -> {
                // Ignore, already finished loading or a bug
            }
        }
        // Ad id, bitrate and loading type all return to their defaults, so the next startBuffering
        // counts from 1 again unless startLoading runs first.
        resetState()
    }

    /**
     * Unlike timeout, THEATRE_EXIT always reports count 1 and uses one event name for both loading
     * and buffering.
     */
    fun theatreExit() {
        when (val playerState = state.playerState) {
            is PlayerState.AdLoading -> {
                val loadDurationMs = getCurrentTimeMillis() - playerState.startTime
                adTracker.trackAdPlayerMetric(
                    "THEATRE_EXIT",
                    loadDurationMs,
                    1,
                    state.bitrate,
                    state.isPreloaded
                )
            }
            is PlayerState.AdPlaying,
            is PlayerState.Idle -> {
            }
        }
        resetState()
    }

    private fun resetState() {
        state = defaultState
    }

    private fun getCurrentTimeMillis(): Long {
        return dateUtil.currentTimeInMillis
    }

    private data class State(
        val adId: String,
        val loadingType: LoadingType,
        val bitrate: Int?,
        val playerState: PlayerState,
        val isPreloaded: Boolean
    )

    private sealed class PlayerState {
        object Idle : PlayerState()
        data class AdLoading(val startTime: Long) : PlayerState()
        object AdPlaying : PlayerState()
    }

    /**
     * count is 1 for the initial load and the running rebuffer number for Buffering.
     */
    private sealed class LoadingType {
        abstract val count: Int

        object Loading : LoadingType() {
            override val count: Int
                get() = 1
        }
        data class Buffering(override val count: Int) : LoadingType()
    }

    companion object {
        /**
         * bitrate is 0 here, not null, so a buffering metric sent before any startLoading reports
         * 0.
         */
        private val defaultState = State(
            adId = "",
            loadingType = LoadingType.Loading,
            bitrate = 0,
            playerState = PlayerState.Idle,
            isPreloaded = false
        )
    }
}
