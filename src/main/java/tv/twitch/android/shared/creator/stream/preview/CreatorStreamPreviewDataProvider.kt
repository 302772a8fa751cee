/*
 * Builds one shared stream of the signed-in user's preview State by merging a one-time
 * active-stream lookup with broadcast status changes. Events from three sources are merged and
 * folded by processStateUpdates, starting from Unknown hosting and Unknown live status.
 * Subscribing sets the user's channel as the active chat channel. The upstream stays connected for
 * 60 seconds after the last subscriber leaves, and then tearDown disconnects chat. Late
 * subscribers get the latest State at once from the replay.
 */
package tv.twitch.android.shared.creator.stream.preview

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.broadcast.BroadcastProvider
import tv.twitch.android.app.broadcast.LiveStatus
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.ActiveStreamResponse
import tv.twitch.android.models.streams.StreamType
import tv.twitch.android.shared.chat.ChatDisconnectTiming
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.shared.player.network.stream.ActiveStreamApi
import tv.twitch.android.util.Optional
import tv.twitch.android.util.async

class CreatorStreamPreviewDataProvider @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val activeStreamApi: ActiveStreamApi,
    private val broadcastProvider: BroadcastProvider,
    private val chatController: ChatConnectionController,
    @param:Named("MainThreadScheduler") private val mainThreadScheduler: Scheduler
) {

    /**
     * Emits the seed State(Unknown, Unknown) first, then one new State for each merged event.
     */
    val stateObserver: Flowable<State>

    private val activeStreamEventDispatcher = EventDispatcher<UpdateEvent>()

    init {
        // The broadcast source drops its first derived event, so the first live status after the
        // seed comes from the active-stream query.
        val stateUpdates = Flowable.merge(
            activeStreamStateObserver(),
            broadcastUpdateObserver().skip(1),
            hostModeUpdatesFromChat()
        )

        stateObserver = stateUpdates.scan(
            State(
                HostingState.Unknown, LiveStatus.Unknown),
            this::processStateUpdates
        ).doOnSubscribe {
            // This sits upstream of replay, so it runs once per upstream connection rather than
            // once per subscriber.
            chatController.setActiveChannel(accountManager.getUserModel(), StreamType.LIVE_VIDEO)
        }.doFinally {
            // Runs when the shared upstream ends or is disposed. With refCount that happens 60
            // seconds after the last subscriber unsubscribes, unless someone subscribes again in
            // that window.
            tearDown()
        }.replay(1).refCount(60, TimeUnit.SECONDS, mainThreadScheduler)
    }

    fun tearDown() {
        // Disconnects chat for the current user id with immediate timing. It is called from
        // doFinally and can also be called directly.
        chatController.disconnectWithTiming(accountManager.getUserId(), ChatDisconnectTiming.IMMEDIATE)
    }

    private fun hostModeUpdatesFromChat() : Flowable<UpdateEvent> {
        // TODO add host detection (Host Mode)
        return Flowable.never()
    }

    // Queries getActiveStreamById endpoint
    // If result is: active stream(live), set Live sate to Online
    // Otherwise, set Live state to Offline
    private fun activeStreamStateObserver() : Flowable<UpdateEvent> {
        // A failed request becomes an empty Optional, so an error is reported as LiveStreamEnded
        // instead of ending the merged stream.
        return activeStreamApi.getActiveStreamById(accountManager.getUserId())
            .onErrorReturn { Optional.empty() }
            .map { optional ->
                val response = optional.get()
                if (response != null) {
                    (if (response is ActiveStreamResponse.ActiveStream) {
                        UpdateEvent.LiveStatusUpdated(LiveStatus.Online(response.streamModel.id.toString(), StreamType.LIVE_VIDEO))
                    } else {
                        UpdateEvent.LiveStreamEnded
                    })
                } else {
                    UpdateEvent.LiveStreamEnded
                }

            }.async().flatMapPublisher { initialState: UpdateEvent ->
                activeStreamEventDispatcher.eventObserver().startWith(initialState)
            }
    }

    // Observe the broadcast API for Live Status changes
    private fun broadcastUpdateObserver(): Flowable<UpdateEvent> = broadcastProvider.getCurrentUserStatusUpdates()
        .distinctUntilChanged()
        .switchMapSingle { liveStatus ->
            when (liveStatus) {

                // We need to wait for the broadcast API to catch up with this change, then update our model.
                // We set a 30s timer to force the change if we don't get that update in time.
                is LiveStatus.Online -> {
                    // switchMapSingle drops a pending timer when a newer status arrives. For
                    // example, Online without a stream id followed by Offline 10 seconds later
                    // emits only Offline.
                    if (liveStatus.streamId != null) {
                        Single.just(liveStatus)
                    } else {
                        // An Online status with no stream id is held for 30 seconds on the
                        // main-thread scheduler, then reported unchanged.
                        Single.timer(30, TimeUnit.SECONDS, mainThreadScheduler) // hack for 30s timer
                            .map { liveStatus }  // convert Timer to correct state
                    }
                }

                // Update our model immediately.
                is LiveStatus.Offline -> {
                    Single.just(liveStatus)
                }

                is LiveStatus.Unknown -> {
                    Single.just(liveStatus)
                }
            }
        }
        .map { liveStatus ->
            UpdateEvent.LiveStatusUpdated(liveStatus)
        }


    /**
     * Pure reducer used by scan. LiveStreamEnded resets hosting to NotHosting and sets Offline,
     * while LiveStatusUpdated replaces only liveStatus and keeps hosting. For example,
     * State(Unknown, Unknown) with LiveStreamEnded gives State(NotHosting, Offline).
     */
    fun processStateUpdates(currentState: State, event: UpdateEvent): State {
        return when (event) {
            is UpdateEvent.HostModeStarted -> currentState.copy(hosting = HostingState.Hosting(event.userId, event.username), liveStatus = LiveStatus.Offline)
            is UpdateEvent.LiveStreamEnded -> {
                currentState.copy(hosting = HostingState.NotHosting, liveStatus = LiveStatus.Offline)
            }
            is UpdateEvent.LiveStatusUpdated -> {
                currentState.copy(liveStatus = event.liveStatus)
            }
        }
    }

    sealed class HostingState {
        object Unknown : HostingState()
        object NotHosting : HostingState()
        data class Hosting(val userId: String, val username: String?) : HostingState()
    }

    /**
     * Immutable snapshot that is only changed through copy in processStateUpdates.
     */
    data class State(val hosting: HostingState, val liveStatus: LiveStatus)

    sealed class UpdateEvent {
        data class HostModeStarted protected constructor(
            val userId: String,
            val username: String?
        ) : UpdateEvent()

        data class LiveStatusUpdated(val liveStatus: LiveStatus) : UpdateEvent()
        object LiveStreamEnded : UpdateEvent()
    }

    companion object
}
