/*
 * Shows the broadcaster's live viewer count by turning three inputs into one State: a saved
 * visibility preference, the current user's live status, and pubsub viewer-count updates for the
 * channel. Every input becomes an UpdateEvent pushed into the state machine, and
 * processStateUpdate folds each one into a new State that is rendered to the view delegate. Going
 * Online subscribes to the channel's count stream, and going Offline or Unknown disposes that
 * subscription. Clicks from the view are forwarded as Event.ViewerCountClicked only when the
 * clicked count is positive.
 */
package tv.twitch.android.shared.broadcast.viewercount

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.app.broadcast.LiveStatus
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.broadcast.CurrentUserLiveStatusProvider
import tv.twitch.android.shared.broadcast.preferences.BroadcastPreferenceUpdate
import tv.twitch.android.shared.broadcast.preferences.BroadcastPreferenceUpdateTopic
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences
import tv.twitch.android.shared.stream.pubsub.StreamUpdatePubSubClient
import tv.twitch.android.util.safeSubscribe

/**
 * The preferences and live-status provider are used only during construction, so they are not kept
 * as fields, while channelInfo and the pubsub client are needed again on every reconnect.
 */
class BroadcastViewerCountPresenter @Inject constructor(
    broadcastingSharedPreferences: BroadcastingSharedPreferences,
    private val channelInfo: ChannelInfo,
    currentUserLiveStatusProvider: CurrentUserLiveStatusProvider,
    private val streamUpdatePubSubClient: StreamUpdatePubSubClient
) : RxPresenter<BroadcastViewerCountPresenter.State, BroadcastViewerCountViewDelegate>() {

    sealed class Event {
        object ViewerCountClicked : Event()
    }

    /**
     * isViewerCountListenerConnected records whether the count subscription was started, not
     * whether any count has arrived yet.
     */
    data class State(
            val isViewerCountListenerConnected: Boolean,
            val viewerCount: Int,
            val isViewerCountEnabled: Boolean
    ) : PresenterState, ViewDelegateState

    sealed class UpdateEvent : StateUpdateEvent {
        data class ViewerCountListenerConnectionUpdated(val isConnected: Boolean) : UpdateEvent()
        data class ViewerCountUpdated(val viewerCount: Int) : UpdateEvent()
        data class ViewerCountVisibilityUpdated(val isViewerCountEnabled: Boolean) : UpdateEvent()
    }

    /**
     * Starts disconnected with a count of zero, and takes visibility from the stored preference,
     * so the first render shows offline or nothing until a live status arrives.
     */
    private val stateMachine: StateMachine<State, UpdateEvent, PresenterAction> = StateMachine(
            State(
                    isViewerCountListenerConnected = false,
                    viewerCount = 0,
                    isViewerCountEnabled = broadcastingSharedPreferences.gameBroadcastShowViewerCount
            ),
            processor = ::processStateUpdate
    )

    private val eventDispatcher = EventDispatcher<Event>()
    /**
     * Holds the current viewer-count subscription so that disconnectViewerCountListener can
     * dispose it; each connect overwrites it.
     */
    private var streamUpdatesDisposable: Disposable? by AutoDisposeProperty(DisposeOn.DESTROY)

    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        // ofType keeps only ViewerCountVisibility payloads from the topic stream, so other update
        // types on it are ignored.
        directSubscribe(
                broadcastingSharedPreferences.observeBroadcastPreferenceUpdate(BroadcastPreferenceUpdateTopic.ViewerCountVisibility)
                        .ofType(BroadcastPreferenceUpdate.ViewerCountVisibility::class.java)
        ) {
            stateMachine.pushEvent(UpdateEvent.ViewerCountVisibilityUpdated(it.isVisible))
        }

        directSubscribe(currentUserLiveStatusProvider.currentUserStatusUpdates) {
            onCurrentUserLiveStatusUpdates(it)
        }
    }

    override fun onDestroy() {
        // The listener is disconnected before super.onDestroy, so the count stream is disposed and
        // the state is marked disconnected while the presenter still runs.
        disconnectViewerCountListener()
        super.onDestroy()
    }

    fun observeViewEvents(): Flowable<Event> {
        return eventDispatcher.eventObserver()
    }

    override fun attach(viewDelegate: BroadcastViewerCountViewDelegate) {
        super.attach(viewDelegate)

        directSubscribe(viewDelegate.eventObserver()) {
            // Clicks are ignored when the clicked count is zero or negative, so a view showing
            // only "live" never emits ViewerCountClicked.
            if (it is BroadcastViewerCountViewDelegate.Event.ViewerCountClicked && it.viewerCount > 0) {
                eventDispatcher.pushEvent(Event.ViewerCountClicked)
            }
        }
    }

    /**
     * Any other LiveStatus subtype leaves the current subscription and state untouched.
     */
    internal fun onCurrentUserLiveStatusUpdates(status: LiveStatus) {
        if (status is LiveStatus.Online) {
            connectViewerCountListener()
        } else if (status is LiveStatus.Offline || status is LiveStatus.Unknown) {
            disconnectViewerCountListener()
        }
    }

    private fun connectViewerCountListener() {
        // Each count the stream emits becomes a ViewerCountUpdated event, so the view re-renders
        // with the new number.
        streamUpdatesDisposable = streamUpdatePubSubClient.streamViewerCountUpdates(channelInfo.id.toString()).safeSubscribe {
            stateMachine.pushEvent(UpdateEvent.ViewerCountUpdated(it))
        }
        // The connected flag is set right after subscribing, so the view switches from offline to
        // "live" before the first count arrives.
        stateMachine.pushEvent(UpdateEvent.ViewerCountListenerConnectionUpdated(true))
    }

    private fun disconnectViewerCountListener() {
        streamUpdatesDisposable?.dispose()
        // This runs even when nothing was connected, as on the first Offline status or on destroy,
        // and then it only sets the flag to false.
        stateMachine.pushEvent(UpdateEvent.ViewerCountListenerConnectionUpdated(false))
    }

    /**
     * Each update replaces exactly one field and never emits an action; for example, State(true,
     * 10, true) with ViewerCountUpdated(25) gives State(true, 25, true).
     */
    internal fun processStateUpdate(state: State, update: UpdateEvent): StateAndAction<State, PresenterAction> {
        return when (update) {
            is UpdateEvent.ViewerCountListenerConnectionUpdated -> noAction(state.copy(isViewerCountListenerConnected = update.isConnected))
            is UpdateEvent.ViewerCountUpdated -> noAction(state.copy(viewerCount = update.viewerCount))
            is UpdateEvent.ViewerCountVisibilityUpdated -> noAction(state.copy(isViewerCountEnabled = update.isViewerCountEnabled))
        }
    }
}
