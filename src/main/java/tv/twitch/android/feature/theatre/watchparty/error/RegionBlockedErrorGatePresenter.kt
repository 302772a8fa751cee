/*
 * Gates a watch party behind a region-blocked error view whose visibility follows a small state
 * machine. setChannel() moves it out of Uninitialized, and show()/hide() request or hide the gate.
 * A subscription created in init inflates the view whenever the state is RegionBlocked, visible
 * and not dismissed. Dismissal is sticky: later show requests are ignored, while channel updates
 * still apply. Clicks in the view dismiss the gate, and the browse and logout clicks are
 * republished through viewEventObserver().
 */
package tv.twitch.android.feature.theatre.watchparty.error

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.activities.addToExtraViewContainerOnAttach
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.util.mainThread

class RegionBlockedErrorGatePresenter @Inject constructor(
    private val extraViewContainer: ExtraViewContainer,
    val viewDelegateFactory: RegionBlockedErrorViewDelegateFactory
) : RxPresenter<RegionBlockedErrorGatePresenter.State, RegionBlockedErrorViewDelegate>() {

    sealed class UpdateEvent : StateUpdateEvent {
        object GateRequested : UpdateEvent()
        object GateHidden : UpdateEvent()
        object GateDismissed : UpdateEvent()
        data class ChannelInfoUpdated(val channel: ChannelInfo) : UpdateEvent()
    }

    sealed class State : PresenterState, ViewDelegateState {
        object Uninitialized : State()
        data class RegionBlocked(
            val channelInfo: ChannelInfo,
            val isVisible: Boolean,
            val isDismissed: Boolean
        ) :
            State()
    }

    sealed class ViewEvent {
        object BrowseOtherWatchPartiesClicked : ViewEvent()
        object LogoutOfAmazonClicked : ViewEvent()
    }

    /**
     * Before any channel arrives, every event but ChannelInfoUpdated is dropped, so show() called
     * before setChannel() is lost rather than queued. For example, show() followed by
     * setChannel(c) yields RegionBlocked(c, isVisible = false, isDismissed = false) and no gate.
     */
    private val stateUpdater = object : StateUpdater<State, UpdateEvent>(State.Uninitialized) {
        override fun processStateUpdate(
            currentState: State,
            updateEvent: UpdateEvent
        ): State {
            return when (currentState) {
                is State.Uninitialized -> {
                    when (updateEvent) {
                        is UpdateEvent.ChannelInfoUpdated -> State.RegionBlocked(
                            updateEvent.channel,
                            false,
                            false
                        )
                        else -> currentState
                    }
                }
                is State.RegionBlocked -> {
                    when (updateEvent) {
                        is UpdateEvent.ChannelInfoUpdated -> currentState.copy(
                            channelInfo = updateEvent.channel
                        )
                        is UpdateEvent.GateRequested -> {
                            // Dismissal outranks requests: RegionBlocked(c, false, true) is
                            // returned unchanged on GateRequested, so a dismissed gate cannot come
                            // back.
                            if (currentState.isDismissed) {
                                currentState
                            } else {
                                currentState.copy(isVisible = true)
                            }
                        }
                        is UpdateEvent.GateHidden -> currentState.copy(isVisible = false)
                        is UpdateEvent.GateDismissed -> currentState.copy(
                            isVisible = false,
                            isDismissed = true
                        )
                    }
                }
            }
        }
    }

    private val viewEventDispatcher = EventDispatcher<ViewEvent>()

    init {
        registerStateUpdater(stateUpdater)
        registerViewFactory(viewDelegateFactory)
        renderViewOnStateChange()
        addToExtraViewContainerOnAttach(viewDelegateFactory, extraViewContainer)
        // Subscribed here rather than in attach, so state changes can inflate the view before any
        // view delegate exists.
        maybeShowGateOnStateChange()
    }

    override fun attach(viewDelegate: RegionBlockedErrorViewDelegate) {
        super.attach(viewDelegate)

        // The dismiss button and both action buttons all end in dismiss(), so any of these clicks
        // closes the gate for good.
        directSubscribe(viewDelegate.eventObserver()) {
            when (it) {
                is RegionBlockedErrorViewDelegate.Event.BrowseOtherWatchPartiesClicked ->
                    onBrowseOtherWatchPartiesClicked()
                is RegionBlockedErrorViewDelegate.Event.DismissClicked -> dismiss()
                is RegionBlockedErrorViewDelegate.Event.LogoutOfAmazonClicked -> onLogoutOfAmazonClicked()
            }
        }
    }

    fun setChannel(channelInfo: ChannelInfo) {
        stateUpdater.pushStateUpdate(UpdateEvent.ChannelInfoUpdated(channelInfo))
    }

    fun viewEventObserver(): Flowable<ViewEvent> = viewEventDispatcher.eventObserver()

    fun show() = stateUpdater.pushStateUpdate(UpdateEvent.GateRequested)

    fun hide() = stateUpdater.pushStateUpdate(UpdateEvent.GateHidden)

    /**
     * Losing the view for any reason counts as a dismissal, so the gate is not shown again after
     * it leaves the screen.
     */
    override fun onViewDetached() {
        super.onViewDetached()
        dismiss()
    }

    /**
     * The state is marked dismissed first, and only then is the factory view detached.
     */
    private fun dismiss() {
        stateUpdater.pushStateUpdate(UpdateEvent.GateDismissed)
        viewDelegateFactory.detach()
    }

    /**
     * The gate is dismissed before the click is forwarded to viewEventObserver() subscribers.
     */
    private fun onBrowseOtherWatchPartiesClicked() {
        dismiss()
        viewEventDispatcher.pushEvent(ViewEvent.BrowseOtherWatchPartiesClicked)
    }

    private fun onLogoutOfAmazonClicked() {
        dismiss()
        viewEventDispatcher.pushEvent(ViewEvent.LogoutOfAmazonClicked)
    }

    private fun maybeShowGateOnStateChange() {
        // Emissions are moved to the main thread before the view is inflated.
        directSubscribe(stateObserver().mainThread()) {
            if (it is State.RegionBlocked &&
                !it.isDismissed &&
                it.isVisible
            ) {
                // This runs on every matching emission. For example, a channel update while the
                // gate is visible emits a new state, and inflate() is called again.
                viewDelegateFactory.inflate()
            }
        }
    }
}
