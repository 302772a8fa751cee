/*
 * Queues incoming chat messages and activity feed events and releases them one at a time as stream
 * controls alerts. Both sources and the three public methods push events into one state updater.
 * Its reducer updates the caching flag, fills or empties the two queues and, when no alert is in
 * flight, dispatches the next alert to observers of observe(). A caller shows that alert, then
 * calls prepareNextAlert() so the following one can be released.
 */
package tv.twitch.android.broadcast.gamebroadcast.messages

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedItemModel
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedItemProvider
import tv.twitch.android.shared.broadcast.models.StreamControlsAlertType
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.util.LimitedQueue
import tv.twitch.chat.library.model.ChatLiveMessage

class PendingStreamControlsAlerts @Inject constructor(
    activityFeedItemProvider: ActivityFeedItemProvider,
    chatConnectionController: ChatConnectionController,
    private val broadcastPrefs: BroadcastingSharedPreferences,
    private val accountManager: TwitchAccountManager
) : RxPresenter<PendingStreamControlsAlerts.State, BaseViewDelegate>() {

    /**
     * Emits each alert chosen by updateState; observe() exposes it, and only updateState pushes to
     * it.
     */
    private val streamControlsAlertEventDispatcher = EventDispatcher<StreamControlsAlert>()

    private val stateUpdater: StateUpdater<State, UpdateEvent>

    init {
        // Caching starts enabled with empty queues and nothing in flight, so the first item
        // received is dispatched at once.
        val initialState = State(
            isAlertCachingEnabled = true,
            chatMessagesQueue = LimitedQueue(MAX_QUEUE_SIZE),
            activityFeedAlerts = LimitedQueue(MAX_QUEUE_SIZE),
            isAlertInFlight = false
        )
        stateUpdater = object: StateUpdater<State, UpdateEvent>(initialState) {
            override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State {
                return updateState(currentState, updateEvent)
            }
        }
        registerStateUpdater(stateUpdater)

        // throttleLatest passes at most one message batch per 800 ms window, keeping the latest,
        // so batches arriving in between are dropped rather than merged and their messages never
        // reach the queue.
        chatConnectionController.observeMessagesReceived()
            .throttleLatest(CHAT_MESSAGE_THROTTLE_MILLIS, TimeUnit.MILLISECONDS)
            .directSubscribe { event ->
                stateUpdater.pushStateUpdate(UpdateEvent.ChatMessagesReceived(event.messages))
            }

        activityFeedItemProvider.eventObserver()
            .directSubscribe {
                stateUpdater.pushStateUpdate(UpdateEvent.ActivityFeedAlertReceived(it))
            }
    }

    fun observe(): Flowable<StreamControlsAlert> {
        return streamControlsAlertEventDispatcher.eventObserver()
    }

    /**
     * Clears the in-flight flag, and the same reducer pass then dispatches the next queued alert,
     * if any, so this call is what advances the queue.
     */
    fun prepareNextAlert() {
        stateUpdater.pushStateUpdate(UpdateEvent.AlertDisplayCompleted)
    }

    /**
     * Disables caching and empties both queues; while disabled, every later update empties them
     * again, so nothing is dispatched until enableAlertCaching().
     */
    fun clearAndDisablePendingAlerts() {
        stateUpdater.pushStateUpdate(UpdateEvent.PendingAlertsCacheClearedAndDisabled)
    }

    fun enableAlertCaching() {
        stateUpdater.pushStateUpdate(UpdateEvent.PendingAlertsCacheEnabled)
    }

    /**
     * Runs once per event. The queues are mutated in place and the same instances go into the
     * returned State, so prevState's queues change too.
     */
    private fun updateState(prevState: State, update: UpdateEvent): State {
        val isAlertCachingEnabled = when (update) {
            is UpdateEvent.PendingAlertsCacheEnabled -> true
            is UpdateEvent.PendingAlertsCacheClearedAndDisabled -> false
            else -> prevState.isAlertCachingEnabled
        }
        // While an alert is shown, incoming items only queue up. For example, with one alert in
        // flight and three chat messages arriving, all three are queued; prepareNextAlert then
        // releases one and sets the flag again, leaving two.
        var isAlertInFlight = prevState.isAlertInFlight
        if (update is UpdateEvent.AlertDisplayCompleted) {
            isAlertInFlight = false
        }

        val chatMessagesQueue: LimitedQueue<ChatLiveMessage>
        if (isAlertCachingEnabled) {
            if (update is UpdateEvent.ChatMessagesReceived) {
                chatMessagesQueue = prevState.chatMessagesQueue.apply {
                    update.messages.forEach { offer(it) }
                }
            } else if (update is UpdateEvent.PendingAlertsCacheClearedAndDisabled) {
                chatMessagesQueue = prevState.chatMessagesQueue.apply {
                    clear()
                }
            } else {
                chatMessagesQueue = prevState.chatMessagesQueue
            }
        } else {
            // With caching off, every update empties the chat queue whatever its type, including
            // an update that carries new messages.
            chatMessagesQueue = prevState.chatMessagesQueue.apply { clear() }
        }

        val activityFeedAlerts: LimitedQueue<ActivityFeedItemModel>
        if (isAlertCachingEnabled) {
            if (update is UpdateEvent.ActivityFeedAlertReceived) {
                activityFeedAlerts = prevState.activityFeedAlerts.apply {
                    offer(update.alert)
                }
            } else if (update is UpdateEvent.PendingAlertsCacheClearedAndDisabled) {
                activityFeedAlerts = prevState.activityFeedAlerts.apply {
                    clear()
                }
            } else {
                activityFeedAlerts = prevState.activityFeedAlerts
            }
        } else {
            activityFeedAlerts = prevState.activityFeedAlerts.apply { clear() }
        }

        // Activity feed alerts take priority, so chat messages are released only when the activity
        // feed queue is empty; at most one alert is dispatched per update.
        if (!isAlertInFlight) {
            if (activityFeedAlerts.isNotEmpty()) {
                activityFeedAlerts.poll()?.let { alert ->
                    isAlertInFlight = true
                    val activityFeedAlert = getStreamControlsAlert(alert)
                    streamControlsAlertEventDispatcher.pushEvent(activityFeedAlert)
                }
            } else if (chatMessagesQueue.isNotEmpty()) {
                chatMessagesQueue.poll()?.let { message ->
                    isAlertInFlight = true
                    // isFiltered is true unless message bubbles are on both in general and for
                    // chat messages.
                    streamControlsAlertEventDispatcher.pushEvent(
                        StreamControlsAlert.ChatMessage(
                            accountManager.getUserId(),
                            message,
                            !(broadcastPrefs.showMessageBubbles &&
                                    broadcastPrefs.shouldShowMessageBubblesOfType(StreamControlsAlertType.ChatMessages))
                        )
                    )
                }
            }
        }

        return State(isAlertCachingEnabled, chatMessagesQueue, activityFeedAlerts, isAlertInFlight)
    }

    /**
     * Builds the alert type from the item's filter category so the bubble preference is checked
     * per category; isFiltered is true unless both preferences allow it.
     */
    private fun getStreamControlsAlert(it: ActivityFeedItemModel): StreamControlsAlert.ActivityFeedAlert {
        val alertType =
            StreamControlsAlertType.ActivityFeedEvent(it.filterCategoryId)
        return StreamControlsAlert.ActivityFeedAlert(
            it,
            !(broadcastPrefs.showMessageBubbles &&
                    broadcastPrefs.shouldShowMessageBubblesOfType(
                        alertType
                    )),
            alertType
        )
    }

    /**
     * MAX_QUEUE_SIZE is passed to both LimitedQueue instances when they are created.
     */
    companion object {
        private const val MAX_QUEUE_SIZE = 10
        private const val CHAT_MESSAGE_THROTTLE_MILLIS = 800L
    }

    /**
     * Successive States hold the same queue instances, because the reducer mutates the queues
     * instead of replacing them.
     */
    data class State(
        val isAlertCachingEnabled: Boolean,
        val chatMessagesQueue: LimitedQueue<ChatLiveMessage>,
        val activityFeedAlerts: LimitedQueue<ActivityFeedItemModel>,
        val isAlertInFlight: Boolean
    ) : PresenterState

    sealed class UpdateEvent : StateUpdateEvent {
        data class ChatMessagesReceived(val messages: List<ChatLiveMessage>) : UpdateEvent()
        data class ActivityFeedAlertReceived(val alert: ActivityFeedItemModel) : UpdateEvent()
        object AlertDisplayCompleted : UpdateEvent()
        object PendingAlertsCacheEnabled : UpdateEvent()
        object PendingAlertsCacheClearedAndDisabled : UpdateEvent()
    }
}
