/*
 * Drives the emote picker drawer under the chat message input: it shows or hides the picker,
 * passes the picker's events on to its owner, and reports picker opens and emote clicks to the
 * chat tracker. Visibility requests and emote selections go through a state machine whose only
 * state is the current channel. processStateUpdates turns each update into actions, and
 * handleAction then runs them. The picker location comes from a data provider and is kept in a
 * field, and both tracking paths read that field.
 */
package tv.twitch.android.shared.messageinput.impl.drawers

import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerPresenter
import tv.twitch.android.shared.emotes.emotepicker.EmotePickerSource
import tv.twitch.android.shared.emotes.models.EmoteMessageInput
import tv.twitch.android.shared.messageinput.impl.ChatMessageInputTracker
import tv.twitch.android.shared.messageinput.pub.EmotePickerLocation
import tv.twitch.android.shared.messageinput.pub.EmotePickerTrackingInfo
import tv.twitch.android.shared.subscriptions.pub.IUserSubscriptionsManager

class MessageInputDrawerPresenter @Inject constructor(
    private val chatTracker: ChatMessageInputTracker,
    private val emotePickerPresenter: EmotePickerPresenter,
    private val userSubscriptionsManager: IUserSubscriptionsManager,
    emotePickerLocationProvider: DataProvider<EmotePickerLocation>
) : BasePresenter() {

    /**
     * Events sent to eventObserver subscribers. Each one mirrors a single emote picker event one
     * to one.
     */
    sealed class PresenterEvent {
        object HideEmotePickerWidgetRequested : PresenterEvent()
        object OpenKeyboardAndFocus : PresenterEvent()
        object DeleteTextRequested : PresenterEvent()
        data class EmoteSelected(val input: EmoteMessageInput) : PresenterEvent()
    }

    /**
     * The channel stays null until the first setChannel call. After that, every later event
     * carries it forward.
     */
    data class State(
        val channel: ChannelInfo?
    ) : PresenterState, ViewDelegateState

    sealed class UpdateEvent : StateUpdateEvent {
        data class ChannelInfoChanged(val channel: ChannelInfo) : UpdateEvent()
        data class InvokeEmotePickerRequested(val isVisible: Boolean) : UpdateEvent()
        data class RequestTrackEmoteSelected(val input: EmoteMessageInput) : UpdateEvent()
    }

    sealed class Action : PresenterAction {
        data class SetEmotesPickerVisibility(val channel: ChannelInfo?, val isVisible: Boolean) : Action()
        data class TrackEmoteOpen(val channel: ChannelInfo?) : Action()
        data class TrackEmoteSelected(val channel: ChannelInfo?, val input: EmoteMessageInput) : Action()
    }

    /**
     * Starts with no channel. Every UpdateEvent is reduced by processStateUpdates, and
     * handleAction carries out the resulting actions.
     */
    private val stateMachine = StateMachine(
        State(null),
        processor = this::processStateUpdates,
        actionHandler = this::handleAction
    )
    /**
     * While this is null, both tracking methods do nothing, so opens and clicks that happen before
     * the provider's first emission are never reported.
     */
    private var emotePickerLocation: EmotePickerLocation? = null
    private val eventDispatcher = EventDispatcher<PresenterEvent>()

    val eventObserver: Flowable<PresenterEvent> = eventDispatcher.eventObserver()

    init {
        registerStateMachine(stateMachine)
        registerSubPresentersForLifecycleEvents(emotePickerPresenter)
        observeEmotePickerEvents()
        // Each emission replaces the stored location. Tracking uses whatever value is current when
        // its action runs.
        directSubscribe(emotePickerLocationProvider.dataObserver()) {
            emotePickerLocation = it
        }
    }

    fun setWidgetContainer(viewDelegateContainer: ViewDelegateContainer) {
        emotePickerPresenter.setViewDelegateContainer(viewDelegateContainer)
    }

    fun setChannel(channel: ChannelInfo) {
        stateMachine.pushEvent(UpdateEvent.ChannelInfoChanged(channel))
    }

    fun bindDrawers() {
        emotePickerPresenter.allowEmoteSetRequests()
    }

    fun setEmotesPickerVisibility(visible: Boolean) {
        stateMachine.pushEvent(UpdateEvent.InvokeEmotePickerRequested(visible))
    }

    internal fun processStateUpdates(
        state: State,
        event: UpdateEvent
    ): StateAndAction<State, Action> {
        // The channel is replaced only by ChannelInfoChanged. Every other event keeps the channel
        // already in state.
        val channel = (event as? UpdateEvent.ChannelInfoChanged)?.channel ?: state.channel
        // Only visibility requests produce a show or hide action. The other events give null here.
        val stateAction = (event as? UpdateEvent.InvokeEmotePickerRequested)?.let {
            Action.SetEmotesPickerVisibility(channel, it.isVisible)
        }
        // For example, InvokeEmotePickerRequested(true) with channel C produces
        // SetEmotesPickerVisibility(C, true) and TrackEmoteOpen(C). With false it produces only
        // the hide action, so closing the picker is not tracked. ChannelInfoChanged produces no
        // actions at all.
        val trackingAction = when (event) {
            is UpdateEvent.ChannelInfoChanged -> null
            is UpdateEvent.RequestTrackEmoteSelected -> Action.TrackEmoteSelected(
                channel,
                event.input
            )
            is UpdateEvent.InvokeEmotePickerRequested -> {
                if (event.isVisible) Action.TrackEmoteOpen(channel) else null
            }
        }
        // listOfNotNull drops the absent actions, and any visibility action is listed ahead of any
        // tracking action.
        return state.copy(channel = channel) + listOfNotNull(stateAction, trackingAction)
    }

    internal fun handleAction(action: Action) {
        when (action) {
            is Action.SetEmotesPickerVisibility ->
                setEmotesPickerVisibility(action.channel, action.isVisible)
            is Action.TrackEmoteSelected ->
                trackEmoteSelected(action.channel, action.input.code, action.input.isFromRecentlyUsed)
            is Action.TrackEmoteOpen -> trackEmotePickerOpen(action.channel)
        }
    }

    private fun observeEmotePickerEvents() {
        directSubscribe(emotePickerPresenter.emotePickerEventObserver()) { event ->
            when (event) {
                is EmotePickerPresenter.EmotePickerEvent.HideEmotePickerWidgetRequested -> {
                    eventDispatcher.pushEvent(PresenterEvent.HideEmotePickerWidgetRequested)
                }
                is EmotePickerPresenter.EmotePickerEvent.ShowKeyboardRequested -> {
                    eventDispatcher.pushEvent(PresenterEvent.OpenKeyboardAndFocus)
                }
                is EmotePickerPresenter.EmotePickerEvent.DeleteTextRequested -> {
                    eventDispatcher.pushEvent(PresenterEvent.DeleteTextRequested)
                }
                is EmotePickerPresenter.EmotePickerEvent.EmoteSelected -> {
                    // The emote is pushed into the state machine before it is dispatched. This way
                    // the click is tracked against the channel held in state, and the owner still
                    // receives the selection.
                    stateMachine.pushEvent(UpdateEvent.RequestTrackEmoteSelected(event.input))
                    eventDispatcher.pushEvent(PresenterEvent.EmoteSelected(event.input))
                }
            }
        }
    }

    private fun setEmotesPickerVisibility(channel: ChannelInfo?, isVisible: Boolean) {
        if (isVisible) {
            // When setChannel has not been called yet, the channel id passed here is null.
            emotePickerPresenter.refreshAndShowEmoteSets(channel?.id, EmotePickerSource.Chat)
        } else {
            emotePickerPresenter.hide()
        }
    }

    private fun trackEmotePickerOpen(channel: ChannelInfo?) {
        emotePickerLocation?.let {
            // In Whispers, or when there is no channel, the open is reported right away with
            // DefaultProperties built from the location alone. Otherwise it is reported only after
            // the subscription lookup completes.
            if (it != EmotePickerLocation.Whispers && channel != null) {
                asyncSubscribe(getChatEmoteTrackingInfo(it, channel)) { info ->
                    chatTracker.chatEmoteOpen(info)
                }
            } else {
                chatTracker.chatEmoteOpen(EmotePickerTrackingInfo.DefaultProperties(it))
            }
        }
    }

    /**
     * Uses the same branching as trackEmotePickerOpen: an asynchronous lookup with channel details
     * for chat locations, and a synchronous DefaultProperties report for Whispers or when no
     * channel is known.
     */
    private fun trackEmoteSelected(channel: ChannelInfo?, code: String, isFromRecentlyUsed: Boolean) {
        emotePickerLocation?.let {
            if (it != EmotePickerLocation.Whispers && channel != null) {
                asyncSubscribe(getChatEmoteTrackingInfo(it, channel)) { info ->
                    chatTracker.chatEmoteClick(info, code, isFromRecentlyUsed)
                }
            } else {
                chatTracker.chatEmoteClick(
                    EmotePickerTrackingInfo.DefaultProperties(it),
                    code,
                    isFromRecentlyUsed
                )
            }
        }
    }

    private fun getChatEmoteTrackingInfo(
        location: EmotePickerLocation,
        channel: ChannelInfo
    ): Single<EmotePickerTrackingInfo> {
        // If the subscription lookup fails, the user is treated as not subscribed, so the open or
        // click is still reported instead of the error reaching the subscriber.
        return userSubscriptionsManager.isSubscribed(channel.id)
            .onErrorReturnItem(false)
            .map { isSubscribed ->
                EmotePickerTrackingInfo.Chat(
                    location,
                    channel,
                    isSubscribed
                )
            }
    }
}
