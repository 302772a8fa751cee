/*
 * Turns the public start, pause and stop calls into events for a state updater, whose reducer
 * produces internal states that several subscriptions act on. A PlaybackRequested state subscribes
 * to the sync engine, and each sync update becomes PlaybackActive. A filtered stream then starts
 * or stops the player when the title or sync state changes, while a 3000 ms interval keeps
 * realigning the position during active play. A separate public state stream, built from sync
 * updates, player state changes and player errors, switches the update-stream helper on and off.
 * destroy disposes every subscription before tearing down the player, sync engine and helpers.
 */
package tv.twitch.android.shared.watchpartysdk.playback

import android.view.ViewGroup

import com.amazon.video.sdk.player.ContentConfigData
import com.amazon.video.sdk.player.PlaybackState as PlayerPlaybackState
import com.amazon.video.sdk.player.RenderingConfigData
import com.amazon.video.sdk.player.SurfaceHandlingMode
import com.amazon.video.sdk.player.error.PlaybackError

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import tv.twitch.android.core.mvp.presenter.IStateObserver
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.shared.watchpartysdk.WatchPartyState
import tv.twitch.android.shared.watchpartysdk.auth.AuthManager
import tv.twitch.android.shared.watchpartysdk.playback.options.AudioTrack
import tv.twitch.android.shared.watchpartysdk.playback.options.SubtitleTrack
import tv.twitch.android.shared.watchpartysdk.sync.PlaybackState
import tv.twitch.android.shared.watchpartysdk.sync.PlayerSyncHelper
import tv.twitch.android.shared.watchpartysdk.sync.StreamLatencyProvider
import tv.twitch.android.shared.watchpartysdk.sync.SyncConfig
import tv.twitch.android.shared.watchpartysdk.sync.UpdateStreamHelper
import tv.twitch.android.shared.watchpartysdk.sync.WatchPartySyncEngine
import tv.twitch.android.shared.watchpartysdk.sync.WatchPartySyncUpdate
import tv.twitch.android.shared.watchpartysdk.toErrorDomain
import tv.twitch.android.shared.watchpartysdk.util.TryDisposeProperty
import tv.twitch.android.shared.watchpartysdk.wrapper.RothkoPlayer
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.Logger

/**
 * titleId, watchPartySyncId and deviceProxyEndpointUrl are only handed to startSync and the
 * update-stream helper. The dateUtil parameter supplies the clock used for drift and sync
 * timestamps.
 */
class WatchPartyPlayerImpl(
    private val containerView: ViewGroup,
    private val titleId: String,
    private val watchPartySyncId: String,
    private val deviceProxyEndpointUrl: String,
    private val rothkoPlayer: RothkoPlayer,
    private val authManager: AuthManager,
    private val syncEngine: WatchPartySyncEngine,
    private val updateStreamHelper: UpdateStreamHelper,
    private val latencyProvider: StreamLatencyProvider,
    private val playerSyncHelper: PlayerSyncHelper,
    private val dateUtil: CoreDateUtil = CoreDateUtil()
) : WatchPartyPlayer {

    companion object {}

    /**
     * A new value is assigned in subscribeToSyncUpdates, and the property is set to null when
     * playback is stopped, paused or destroyed. The delegate manages the subscription it holds.
     */
    private var syncEngineUpdates: Disposable? by TryDisposeProperty()

    /**
     * Relays every state produced by stateUpdater to the subscriptions declared below.
     */
    private val stateDispatcher: IStateObserver<State> = StateObserver()

    /**
     * Starts in PlaybackInactive, so nothing plays until startPlayback leads to a sync update.
     */
    private val stateUpdater = object : StateUpdater<State, UpdateEvent>(State.PlaybackInactive) {
        override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State {
            return this@WatchPartyPlayerImpl.processStateUpdate(currentState, updateEvent)
        }
    }

    /**
     * Property initializers run in declaration order, so stateDispatcher and stateUpdater must
     * stay above every subscription that uses them.
     */
    private val internalStateUpdates: Disposable =
        stateUpdater.observeStateUpdates().subscribe(stateDispatcher::pushState)

    private val playbackStateUpdates: Disposable = stateDispatcher.stateObserver().subscribe { state ->
        when (state) {
            // Stopped destroys the player, while Inactive only pauses it. Both end the active sync
            // and drop the sync subscription.
            State.PlaybackStopped -> {
                rothkoPlayer.destroy()
                syncEngine.destroyActiveSync()
                syncEngineUpdates = null
            }
            State.PlaybackInactive -> {
                rothkoPlayer.pause()
                syncEngine.destroyActiveSync()
                syncEngineUpdates = null
            }
            // Each entry into PlaybackRequested opens a fresh sync subscription. PlaybackActive
            // needs nothing here because startPlaybackOnActive handles it.
            State.PlaybackRequested -> subscribeToSyncUpdates()
            is State.PlaybackActive -> Unit
        }
    }

    private val playbackActiveUpdates: Disposable = startPlaybackOnActive()

    private val playbackSyncUpdates: Disposable = startPeriodicSyncChecks()

    private val updateStreamUpdates: Disposable = callUpdateStreamWhenActive()

    /**
     * Lazy, so one provider instance is shared by the sync engine and the update-stream helper.
     */
    private val playbackPositionProvider by lazy { PlaybackPositionProvider(rothkoPlayer) }

    private fun startPlaybackOnActive(): Disposable =
        stateDispatcher.stateObserver()
            // Only react when playback becomes active or the active title or sync state changes
            .distinctUntilChanged { previousState, nextState ->
                if (previousState is State.PlaybackActive) {
                    // Returning true drops the new state. Active followed by Active with the same
                    // title and state is dropped, and so is Active followed by any non-active
                    // state. For example, Active(A, PLAYING, 1000) followed by Active(A, PLAYING,
                    // 5000) is dropped, so a position-only update never restarts the player; drift
                    // is handled by the periodic check.
                    if (nextState is State.PlaybackActive) {
                        previousState.syncUpdate.titleId == nextState.syncUpdate.titleId &&
                            previousState.syncUpdate.state == nextState.syncUpdate.state
                    } else {
                        true
                    }
                } else {
                    // A state after a non-active one always passes, so the first Active after
                    // Requested starts playback.
                    false
                }
            }
            .subscribe { state ->
                if (state !is State.PlaybackActive) {
                    return@subscribe
                }
                val syncUpdate = state.syncUpdate
                when (syncUpdate.state) {
                    // PLAYING starts the player at the reported position. STOPPED pushes
                    // StopPlayback, which reaches PlaybackStopped and destroys the player.
                    PlaybackState.PLAYING -> startPlayback(syncUpdate.titleId, syncUpdate.positionMillis)
                    PlaybackState.STOPPED -> stopPlayback()
                    else -> Unit
                }
            }

    private fun startPeriodicSyncChecks(): Disposable =
        stateDispatcher.stateObserver()
            .switchMap { state ->
                if (state is State.PlaybackActive) {
                    // switchMap cancels the previous interval on every new state, so each Active
                    // restarts the 3000 ms timer with the latest sync update, and leaving Active
                    // stops the checks.
                    Flowable.interval(3000L, TimeUnit.MILLISECONDS).map { state }
                } else {
                    Flowable.empty<State.PlaybackActive>()
                }
            }
            .subscribe { active ->
                val (_, _, positionMillis, updateTimeMillis) = active.syncUpdate
                // Advance the reported position by the time elapsed since the update
                val expectedPosition = positionMillis + (dateUtil.currentTimeInMillis - updateTimeMillis)
                // For example, position 60000 reported at time 1000 and checked at time 4000 gives
                // an expected position of 63000.
                syncPlaybackToPosition(expectedPosition, active.syncConfig)
            }

    /**
     * Pure reducer. The start, pause and stop events apply from any state, while sync and
     * timestamp events depend on the current state.
     */
    private fun processStateUpdate(state: State, event: UpdateEvent): State =
        when (event) {
            is UpdateEvent.SyncUpdateReceived -> when (state) {
                // The first update after Inactive or Requested creates Active with no previous
                // update. A missing syncConfig on a later update keeps the existing one.
                State.PlaybackInactive, State.PlaybackRequested -> State.PlaybackActive(
                    event.syncUpdate,
                    null,
                    event.syncUpdate.syncConfig
                )
                is State.PlaybackActive -> state.copy(
                    syncUpdate = event.syncUpdate,
                    lastSyncUpdate = state.syncUpdate,
                    syncConfig = event.syncUpdate.syncConfig ?: state.syncConfig
                )
                // Stopped ignores sync updates. Only a StartPlayback or PausePlayback event leaves
                // it.
                State.PlaybackStopped -> State.PlaybackStopped
            }
            is UpdateEvent.PausePlayback -> State.PlaybackInactive
            is UpdateEvent.StartPlayback -> State.PlaybackRequested
            is UpdateEvent.StopPlayback -> State.PlaybackStopped
            is UpdateEvent.LastSyncTimestampUpdated -> when (state) {
                is State.PlaybackActive -> state.copy(lastSyncTimestampMs = event.timestampMs)
                // A sync timestamp is only valid while active. Any other state ignores it.
                State.PlaybackStopped,
                State.PlaybackInactive,
                State.PlaybackRequested -> state
            }
        }

    private fun subscribeToSyncUpdates() {
        syncEngineUpdates = syncEngine.observeSyncUpdates().subscribe { update ->
            stateUpdater.pushStateUpdate(UpdateEvent.SyncUpdateReceived(update))
        }
        // The subscription is made before startSync, so updates emitted as sync begins already
        // have a listener.
        syncEngine.startSync(watchPartySyncId, titleId, deviceProxyEndpointUrl, playbackPositionProvider)
    }

    private fun startPlayback(syncTitleId: String, positionMillis: Long) {
        // Without a token the state stays Active but no player is started.
        val playbackToken = authManager.getPrimeVideoPlaybackToken() ?: run {
            Logger.e("Cannot start playback without a valid playbackToken")
            return
        }
        // The player creates its own rendering surface inside containerView.
        val renderingConfig = RenderingConfigData(SurfaceHandlingMode.CREATE, containerView, null, 0, true)
        rothkoPlayer.start(ContentConfigData(playbackToken, syncTitleId, positionMillis), renderingConfig)
    }

    private fun syncPlaybackToPosition(positionMillis: Long, syncConfig: SyncConfig?) {
        // A timestamp is recorded only when the helper reports that it acted. The reducer then
        // keeps it only while the state is Active.
        if (playerSyncHelper.syncPlaybackToPosition(rothkoPlayer, positionMillis, syncConfig, latencyProvider.getLatency())) {
            stateUpdater.pushStateUpdate(UpdateEvent.LastSyncTimestampUpdated(dateUtil.currentTimeInMillis))
        }
    }

    /**
     * The public controls only push events. All player and sync effects follow asynchronously
     * through the subscriptions.
     */
    override fun startPlayback() {
        stateUpdater.pushStateUpdate(UpdateEvent.StartPlayback)
    }

    override fun pausePlayback() {
        stateUpdater.pushStateUpdate(UpdateEvent.PausePlayback)
    }

    override fun stopPlayback() {
        stateUpdater.pushStateUpdate(UpdateEvent.StopPlayback)
    }

    /**
     * Calling this builds a new merged stream on each call. distinctUntilChanged drops repeats,
     * such as consecutive Active values.
     */
    override fun stateObserver(): Flowable<WatchPartyState> =
        Flowable.merge(observeStateFromPlaybackState(), observeStateFromPlaybackErrors())
            .distinctUntilChanged()

    /**
     * A STOPPED update emits Inactive and stops listening to the player. Any other update
     * resubscribes to player state changes.
     */
    private fun observeStateFromPlaybackState(): Flowable<WatchPartyState> =
        syncEngine.observeSyncUpdates().switchMap { syncUpdate ->
            if (syncUpdate.state == PlaybackState.STOPPED) {
                Flowable.just<WatchPartyState>(WatchPartyState.Inactive)
            } else {
                rothkoPlayer.observePlaybackStateChanges().map { stateChange ->
                    when (stateChange.playbackState) {
                        PlayerPlaybackState.Paused -> WatchPartyState.Inactive
                        PlayerPlaybackState.Playing -> WatchPartyState.Active
                    }
                }
            }
        }

    /**
     * Both player errors and content errors map to the same PlaybackError state.
     */
    private fun observeStateFromPlaybackErrors(): Flowable<WatchPartyState> =
        Flowable.merge(
            rothkoPlayer.observePlayerErrors().map { it.playbackError },
            rothkoPlayer.observeContentErrors().map { it.playbackError }
        ).map { toWatchPartyState(it) }

    private fun toWatchPartyState(e: PlaybackError): WatchPartyState =
        WatchPartyState.PlaybackError(
            e.errorCode,
            e.errorDomain.toErrorDomain(),
            e.errorDescription,
            e.errorMessage
        )

    /**
     * Subscriptions are disposed before the player and sync engine are torn down, so no subscriber
     * reacts to the teardown calls.
     */
    override fun destroy() {
        playbackStateUpdates.dispose()
        playbackActiveUpdates.dispose()
        playbackSyncUpdates.dispose()
        internalStateUpdates.dispose()
        updateStreamUpdates.dispose()
        syncEngineUpdates = null
        playerSyncHelper.destroy()
        rothkoPlayer.destroy()
        syncEngine.destroyActiveSync()
        updateStreamHelper.destroy()
    }

    /**
     * Volume and mute, like the track and position properties below, read and write the player
     * directly with no state event.
     */
    override var volume: Float
        get() = rothkoPlayer.volume
        set(value) {
            rothkoPlayer.volume = value
        }

    override var muted: Boolean
        get() = rothkoPlayer.muted
        set(value) {
            rothkoPlayer.muted = value
        }

    override val isShowingSubtitles: Boolean
        get() = rothkoPlayer.isShowingSubtitles

    override var selectedSubtitleTrack: SubtitleTrack?
        get() = rothkoPlayer.selectedSubtitleTrack
        set(value) {
            rothkoPlayer.selectedSubtitleTrack = value
        }

    override val subtitleOptions: List<SubtitleTrack>
        get() = rothkoPlayer.subtitleOptions

    override var selectedAudioTrack: AudioTrack?
        get() = rothkoPlayer.selectedAudioTrack
        set(value) {
            rothkoPlayer.selectedAudioTrack = value
        }

    override val audioOptions: List<AudioTrack>
        get() = rothkoPlayer.audioTrackOptions

    override val currentPosition: PlaybackPosition
        get() = rothkoPlayer.playbackPosition

    /**
     * Calls stateObserver during construction, so this class keeps its own subscriptions to the
     * sync and player streams. Active starts stream updates, while Inactive or an error stops
     * them.
     */
    private fun callUpdateStreamWhenActive(): Disposable =
        stateObserver().subscribe { state ->
            when (state) {
                WatchPartyState.Active -> startUpdateStreamUpdates()
                WatchPartyState.Inactive, is WatchPartyState.PlaybackError -> stopUpdateStreamUpdates()
                else -> Unit
            }
        }

    private fun startUpdateStreamUpdates() {
        updateStreamHelper.startUpdates(titleId, playbackPositionProvider)
    }

    private fun stopUpdateStreamUpdates() {
        updateStreamHelper.stopUpdates(titleId, playbackPositionProvider)
    }

    /**
     * PlaybackActive is the only state that carries data. Its private fields are only set by the
     * reducer through copy.
     */
    private sealed class State : PresenterState {
        data class PlaybackActive(
            val syncUpdate: WatchPartySyncUpdate,
            private val lastSyncUpdate: WatchPartySyncUpdate?,
            val syncConfig: SyncConfig?,
            private val lastSyncTimestampMs: Long? = null
        ) : State()

        object PlaybackInactive : State()

        object PlaybackRequested : State()

        object PlaybackStopped : State()
    }

    private sealed class UpdateEvent : StateUpdateEvent {
        /**
         * The timestamp is nullable, and the reducer stores whatever value it is given.
         */
        data class LastSyncTimestampUpdated(val timestampMs: Long?) : UpdateEvent()

        object PausePlayback : UpdateEvent()

        object StartPlayback : UpdateEvent()

        object StopPlayback : UpdateEvent()

        data class SyncUpdateReceived(val syncUpdate: WatchPartySyncUpdate) : UpdateEvent()
    }
}
