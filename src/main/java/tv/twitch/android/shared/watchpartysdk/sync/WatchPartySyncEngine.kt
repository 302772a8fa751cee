/*
 * Runs a repeating loop that reports the local playback position and its drift to a watch-party
 * status client, then republishes each parsed sync update. A private reducer turns update events
 * into SyncActive or SyncInactive states. A side-effect subscription reacts to each transition by
 * pushing a delay into syncUpdateDelayedObserver. When that delay's timer fires, the latest state
 * drives initiateSyncUpdate, whose success or failure pushes a new event back into the reducer, so
 * each poll schedules the next. destroyActiveSync stops the loop by clearing every subscription,
 * and startSync rebuilds them.
 */
package tv.twitch.android.shared.watchpartysdk.sync

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.pow
import kotlin.random.Random
import tv.twitch.android.core.mvp.presenter.IStateObserver
import tv.twitch.android.core.mvp.presenter.InvalidStateException
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.watchpartysdk.SdkConfig
import tv.twitch.android.shared.watchpartysdk.api.WatchPartyStatusApiClient
import tv.twitch.android.shared.watchpartysdk.api.WatchPartyStatusResponseParser
import tv.twitch.android.shared.watchpartysdk.playback.PlaybackPositionProvider
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.Logger
import tv.twitch.android.util.async
import tv.twitch.android.util.plusAssign

/**
 * Combines the status client, the response parser and the wall clock to build each request and to
 * time-stamp each response.
 */
class WatchPartySyncEngine @Inject constructor(
    private val watchPartyStatusApiClient: WatchPartyStatusApiClient,
    private val parser: WatchPartyStatusResponseParser,
    private val coreDateUtil: CoreDateUtil,
) {
    /**
     * SyncActive keeps the session identity plus progress that changes only through copy.
     * SyncInactive means no loop should poll.
     */
    private sealed class State : PresenterState {
        /**
         * A null activeSyncConfig means no config has been received yet; initiateSyncUpdate treats
         * that as firstJoin. numSyncUpdateRetries counts consecutive failures and drives the
         * backoff exponent.
         */
        data class SyncActive(
            val syncId: String,
            val titleId: String,
            val deviceProxyEndpointUrl: String,
            val playbackPositionProvider: PlaybackPositionProvider,
            val activeSyncConfig: SyncConfig? = null,
            val numSyncUpdateRetries: Int = 0,
            val lastSyncInfo: WatchPartySyncUpdate? = null,
        ) : State()

        object SyncInactive : State()
    }

    private sealed class UpdateEvent : StateUpdateEvent {
        data class SyncStarted(
            val syncId: String,
            val titleId: String,
            val deviceProxyEndpointUrl: String,
            val playbackPositionProvider: PlaybackPositionProvider,
        ) : UpdateEvent()

        data class SyncConfigUpdated(val syncConfig: SyncConfig) : UpdateEvent()

        data class LastSyncUpdated(val syncInfo: WatchPartySyncUpdate) : UpdateEvent()

        object SyncErrorEncountered : UpdateEvent()

        object DestroyActiveSync : UpdateEvent()
    }

    /**
     * The reducer is the only place State changes. The BUFFER strategy queues events instead of
     * dropping them when they arrive faster than they are processed.
     */
    private val stateUpdater =
        object : StateUpdater<State, UpdateEvent>(
            initialState = State.SyncInactive,
            eventDispatcher = EventDispatcher(BackpressureStrategy.BUFFER),
        ) {
            override fun processStateUpdate(
                currentState: State,
                updateEvent: UpdateEvent
            ): State {
                return when (updateEvent) {
                    is UpdateEvent.SyncStarted -> {
                        // From either state, SyncStarted builds a fresh SyncActive, discarding any
                        // earlier config, retry count and last sync.
                        when (currentState) {
                            is State.SyncInactive,
                            is State.SyncActive -> {
                                State.SyncActive(
                                    syncId = updateEvent.syncId,
                                    titleId = updateEvent.titleId,
                                    deviceProxyEndpointUrl = updateEvent.deviceProxyEndpointUrl,
                                    playbackPositionProvider = updateEvent.playbackPositionProvider,
                                )
                            }
                        }
                    }

                    is UpdateEvent.SyncConfigUpdated -> {
                        // Config, error and last-sync events are valid only while active; in
                        // SyncInactive they throw InvalidStateException.
                        when (currentState) {
                            is State.SyncActive -> {
                                currentState.copy(activeSyncConfig = updateEvent.syncConfig)
                            }
                            else -> throw InvalidStateException(
                                state = currentState,
                                event = updateEvent,
                            )
                        }
                    }

                    UpdateEvent.SyncErrorEncountered -> {
                        when (currentState) {
                            is State.SyncActive -> {
                                // The count is incremented before the side effect runs, so the
                                // first failure already sees 1.
                                currentState.copy(numSyncUpdateRetries = currentState.numSyncUpdateRetries + 1)
                            }
                            else -> throw InvalidStateException(
                                state = currentState,
                                event = updateEvent,
                            )
                        }
                    }

                    is UpdateEvent.LastSyncUpdated -> {
                        when (currentState) {
                            is State.SyncActive -> {
                                // A successful update resets the failure count, so the next error
                                // backs off from the shortest delay again.
                                currentState.copy(lastSyncInfo = updateEvent.syncInfo, numSyncUpdateRetries = 0)
                            }
                            else -> throw InvalidStateException(
                                state = currentState,
                                event = updateEvent,
                            )
                        }
                    }

                    // Accepted from any state, so destroying twice is harmless to the reducer.
                    UpdateEvent.DestroyActiveSync -> {
                        State.SyncInactive
                    }
                }
            }
        }

    /**
     * Mirrors every reduced state so the timer stream can read the latest one with withLatestFrom.
     */
    private val stateDispatcher: IStateObserver<State> = StateObserver()

    /**
     * Public stream of parsed updates; observeSyncUpdates exposes it.
     */
    private val syncUpdateDispatcher = EventDispatcher<WatchPartySyncUpdate>()
    /**
     * Carries the delay in milliseconds before the next poll; each value starts one timer.
     */
    private val syncUpdateDelayedObserver = EventDispatcher<Long>()

    /**
     * Holds only the in-flight request. It sits outside disposables so a new poll can cancel the
     * old one without touching the other subscriptions.
     */
    private var syncUpdateDisposable: Disposable? = null
    private val disposables = CompositeDisposable()

    /**
     * Builds an https base URL from the config's route as the first host label, followed by the
     * endpoint.
     */
    fun configure(sdkConfig: SdkConfig, deviceProxyEndpointUrl: String) {
        watchPartyStatusApiClient.configure("https://${sdkConfig.route}.$deviceProxyEndpointUrl/")
    }

    fun startSync(
        syncId: String,
        titleId: String,
        deviceProxyEndpointUrl: String,
        playbackPositionProvider: PlaybackPositionProvider,
    ) {
        // Pushes DestroyActiveSync and clears the previous subscriptions, so a restart never
        // leaves two polling loops running.
        destroyActiveSync()

        // The subscriptions are set up before SyncStarted is pushed so that the side-effect
        // handler receives that event.
        listenForSyncUpdates()

        stateUpdater.pushStateUpdate(
            UpdateEvent.SyncStarted(
                syncId,
                titleId,
                deviceProxyEndpointUrl,
                playbackPositionProvider,
            )
        )
    }

    private fun listenForSyncUpdates() {
        disposables += stateUpdater
            .observeStateUpdates()
            .subscribe(stateDispatcher::pushState)

        // Each reduced transition arrives here with its new state. This is where the next poll is
        // scheduled.
        disposables += stateUpdater
            .sideEffectObserver
            .subscribe { (_, newState, updateEvent) ->
                when (updateEvent) {
                    is UpdateEvent.SyncStarted -> {
                        val activeState = newState as? State.SyncActive

                        activeState?.let {
                            startSyncUpdates(activeState)
                        }
                    }

                    is UpdateEvent.LastSyncUpdated -> {
                        val activeState = newState as? State.SyncActive

                        // A server heartbeat is clamped to between 1 s and 1 h and used without
                        // jitter. Without a heartbeat, the delay is 15000 ms ±5%, which falls
                        // between 14250 and 15750 ms.
                        val nextUpdateDelayMs =
                            activeState
                                ?.activeSyncConfig
                                ?.heartbeatIntervalMs
                                ?.coerceIn(MIN_NEXT_UPDATE_CHECK_DELAY_MS..MAX_NEXT_UPDATE_CHECK_DELAY_MS)
                                ?: addJitterDelay(15_000L)

                        Logger.i("SyncWatchPartyProgress OK, next update in: $nextUpdateDelayMs")
                        syncUpdateDelayedObserver.pushEvent(nextUpdateDelayMs)
                    }

                    is UpdateEvent.SyncConfigUpdated -> {
                    }

                    UpdateEvent.SyncErrorEncountered -> {
                        val activeState = newState as? State.SyncActive

                        activeState?.let {
                            // The backoff is 15000 × 2^retries clamped to 1 s–1 h: 1 retry gives
                            // 30000 ms and 2 give 60000 ms. From 8 retries (3840000 ms) the delay
                            // caps at 3600000 ms. A huge count gives an infinite float, which
                            // toLong turns into Long.MAX_VALUE and the clamp still caps.
                            val retryExponentialDelay =
                                (15_000f * (2f).pow(activeState.numSyncUpdateRetries)).toLong()
                                    .coerceIn(MIN_NEXT_UPDATE_CHECK_DELAY_MS..MAX_NEXT_UPDATE_CHECK_DELAY_MS)

                            // Jitter is added after the clamp, so a capped delay can reach about
                            // 3780000 ms.
                            val retryDelayPlusJitter = addJitterDelay(retryExponentialDelay)

                            syncUpdateDelayedObserver.pushEvent(retryDelayPlusJitter)
                        }
                    }

                    UpdateEvent.DestroyActiveSync -> {
                    }
                }
            }
    }

    private fun initiateSyncUpdate(state: State.SyncActive) {
        // Only the first request of a session, before any config has arrived, is flagged
        // firstJoin.
        val firstJoin = state.activeSyncConfig == null
        Logger.i("Initiating a Watch Party sync update; firstJoin=$firstJoin")

        // Cancels any request still in flight so that only one response can advance the state.
        syncUpdateDisposable?.dispose()

        syncUpdateDisposable = getWatchPartySyncUpdate(
            syncId = state.syncId,
            titleId = state.titleId,
            currentPositionMs = state.playbackPositionProvider.getPosition(),
            firstJoin = firstJoin,
            lastSyncInfo = state.lastSyncInfo,
        ).subscribe(
            { syncUpdate ->
                // Dispatch sync update to downstream consumers
                syncUpdateDispatcher.pushEvent(syncUpdate)

                // Handle config updates
                syncUpdate.syncConfig?.let { config ->
                    stateUpdater.pushStateUpdate(UpdateEvent.SyncConfigUpdated(config))
                }

                // The config event is pushed first, so the LastSyncUpdated side effect reads the
                // new heartbeat when it picks the next delay.
                stateUpdater.pushStateUpdate(UpdateEvent.LastSyncUpdated(syncUpdate))
            },
            {
                // Any failure, from the client or the parser, becomes a retry with exponential
                // backoff.
                stateUpdater.pushStateUpdate(UpdateEvent.SyncErrorEncountered)
            },
        )
    }

    private fun startSyncUpdates(state: State.SyncActive) {
        // Each pushed delay starts its own timer. When a timer fires, the stored state at that
        // moment is used rather than the state captured at start.
        disposables += syncUpdateDelayedObserver
            .eventObserver()
            .flatMapSingle { delay ->
                Single.timer(delay, TimeUnit.MILLISECONDS)
            }
            .withLatestFrom(stateDispatcher.stateObserver()) { _, latestState ->
                latestState
            }.subscribe { latestState ->
                if (latestState is State.SyncActive) {
                    // Polls only while active; a timer that fires after SyncInactive does nothing.
                    initiateSyncUpdate(latestState)
                }
            }

        // Request the first sync update immediately
        initiateSyncUpdate(state)
    }

    /**
     * The position is sent as an ISO-8601 duration. The local receive time is taken inside map,
     * after the response arrives, and handed to the parser for the next drift calculation.
     */
    private fun getWatchPartySyncUpdate(
        syncId: String,
        titleId: String,
        currentPositionMs: Long,
        firstJoin: Boolean,
        lastSyncInfo: WatchPartySyncUpdate?,
    ): Single<WatchPartySyncUpdate> {
        return watchPartyStatusApiClient.checkStatus(
            syncId = syncId,
            titleId = titleId,
            currentPosition = parser.millisToIso8601(currentPositionMs),
            currentDrift = calculateDrift(currentPositionMs, lastSyncInfo),
            firstJoin = firstJoin,
        )
            .async()
            .map {
                val syncTimestampMs = coreDateUtil.currentTimeInMillis
                parser.parseSyncUpdate(titleId, it, syncTimestampMs)
            }
    }

    fun observeSyncUpdates(): Flowable<WatchPartySyncUpdate> {
        return syncUpdateDispatcher.eventObserver()
    }

    /**
     * Pushes the event first, then clears. CompositeDisposable.clear keeps the container reusable,
     * which lets startSync add new subscriptions afterwards.
     */
    fun destroyActiveSync() {
        stateUpdater.pushStateUpdate(UpdateEvent.DestroyActiveSync)

        disposables.clear()
        syncUpdateDisposable?.dispose()
    }

    private fun addJitterDelay(delayMs: Long): Long {
        // Adds a random offset of up to ±5%; for example, 20000 ms becomes a value between 19000
        // and 21000 ms.
        return delayMs + (delayMs * Random.nextDouble(-0.05, 0.05)).toLong()
    }

    /**
     * Difference between the current playback position and the position expected from the last sync update
     * (its position plus the time elapsed since it was received), as an ISO-8601 duration.
     */
    private fun calculateDrift(currentPositionMs: Long, lastSyncInfo: WatchPartySyncUpdate?): String {
        lastSyncInfo?.let {
            val lastSyncLocalTimeMs = lastSyncInfo.syncTimestamp
            val syncUpdateMessageElapsedTimeMs = coreDateUtil.currentTimeInMillis - lastSyncLocalTimeMs
            val lastSyncPositionMs = it.positionMillis + syncUpdateMessageElapsedTimeMs
            // Example: the last update had position 60000 and arrived at local time 1000000. At
            // local time 1005000 the expected position is 65000, so a current position of 65300
            // gives +300 ms. A negative result means local playback is behind.
            val drift = currentPositionMs - lastSyncPositionMs
            return parser.millisToIso8601(drift)
        }

        // With no earlier update there is nothing to compare against, so drift is reported as zero
        // seconds.
        return "PT0S"
    }

    companion object {
        /**
         * Bounds for every computed poll delay: 1000 ms to 3600000 ms.
         */
        private val MIN_NEXT_UPDATE_CHECK_DELAY_MS = TimeUnit.SECONDS.toMillis(1)
        private val MAX_NEXT_UPDATE_CHECK_DELAY_MS = TimeUnit.HOURS.toMillis(1)
    }
}
