/*
 * Drives the overlay shown over an in-feed display ad with a two-state machine. The first
 * ad-content update moves it from Init to Loaded and passes the ad info and session id to the DSA
 * URL input provider. Once loaded, each attach asks the DSA icon sub-presenter to show its icon.
 * View clicks and ad updates enter as events, and learn-more clicks leave as actions that callers
 * pick out of the action stream.
 */
package tv.twitch.android.shared.in_feed_ads.overlay

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.ads.dsa.adoverlayicon.InFeedAdDSAIconPresenter
import tv.twitch.android.shared.ads.dsa.input.BrowseDisplayAdDSAUrlInputProvider
import tv.twitch.android.shared.ads.models.display.DisplayAdInfo

class DiscoveryFeedAdOverlayPresenter @Inject constructor(
    val inFeedAdDSAIconPresenter: InFeedAdDSAIconPresenter,
    val inFeedAdDSAUrlInputProvider: BrowseDisplayAdDSAUrlInputProvider,
) : RxPresenter<DiscoveryFeedAdOverlayPresenter.State, DiscoveryFeedAdOverlayViewDelegate>() {

    /**
     * The action handler runs side effects only. OpenClickThroughLink does nothing here and
     * reaches callers only through observeLearnMoreClickEvents.
     */
    val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Init,
        actionHandler = { action ->
            when (action) {
                is Action.OpenClickThroughLink -> Unit
                is Action.SetDSAInfo -> {
                    // Both values are stored before any icon can be shown, because ShowDSAIcon is
                    // only produced in Loaded, which is entered by this same transition.
                    inFeedAdDSAUrlInputProvider.displayAdInfo = action.displayAdInfo
                    inFeedAdDSAUrlInputProvider.adSessionId = action.adSessionId
                }
                is Action.ShowDSAIcon -> inFeedAdDSAIconPresenter.showIcon()
            }
        },
        processor = { currentState, event ->
            when (currentState) {
                is State.Init -> if (event is Event.DisplayAdContentUpdate) {
                    State.Loaded plus Action.SetDSAInfo(event.displayAdInfo, event.adSessionId)
                } else {
                    // In Init, OnAttach and LearnMoreClicked are dropped. So if attach comes
                    // before setDisplayAdComponents, the icon is not shown until a later attach.
                    currentState.noAction()
                }
                is State.Loaded -> when (event) {
                    is Event.View.LearnMoreClicked -> currentState plus Action.OpenClickThroughLink
                    // Ad content is only taken once, while still initializing
                    is Event.DisplayAdContentUpdate -> currentState.noAction()
                    is Event.OnAttach -> currentState plus Action.ShowDSAIcon
                }
            }
        },
    )

    init {
        // Lets the icon sub-presenter receive this presenter's lifecycle events.
        registerSubPresentersForLifecycleEvents(inFeedAdDSAIconPresenter)
        registerStateMachine(stateMachine)
        // Forwards view-delegate events, so far only LearnMoreClicked, into the same state machine
        // as the programmatic events.
        directSubscribe(viewEventObserver()) {
            stateMachine.pushEvent(it)
        }
    }

    override fun attach(viewDelegate: DiscoveryFeedAdOverlayViewDelegate) {
        super.attach(viewDelegate)
        // The container is set before OnAttach is pushed, so a resulting ShowDSAIcon has a view to
        // draw into.
        inFeedAdDSAIconPresenter.setIconViewContainer(viewDelegate.dsaIconContainer.toContainer())
        stateMachine.pushEvent(Event.OnAttach)
    }

    fun setDisplayAdComponents(displayAdInfo: DisplayAdInfo, adSessionId: String) {
        stateMachine.pushEvent(Event.DisplayAdContentUpdate(displayAdInfo, adSessionId))
    }

    fun observeLearnMoreClickEvents(): Flowable<Action> {
        // Emits only OpenClickThroughLink actions, which arise only in Loaded, while keeping the
        // Action element type.
        return stateMachine.observeActions().filter { it is Action.OpenClickThroughLink }
    }

    fun observeDsaIconClickEvents(): Flowable<Unit> = inFeedAdDSAIconPresenter.observeClickEvents()

    sealed class State : PresenterState, ViewDelegateState {
        object Init : State()
        object Loaded : State()
    }

    sealed class Event : StateUpdateEvent {
        object OnAttach: Event()
        data class DisplayAdContentUpdate(
            val displayAdInfo: DisplayAdInfo,
            val adSessionId: String,
        ) : Event()

        sealed class View : Event(), ViewDelegateEvent {
            object LearnMoreClicked : View()
        }
    }

    sealed class Action : PresenterAction {
        data class SetDSAInfo(
            val displayAdInfo: DisplayAdInfo,
            val adSessionId: String,
        ) : Action()

        object OpenClickThroughLink : Action()
        object ShowDSAIcon : Action()
    }
}
