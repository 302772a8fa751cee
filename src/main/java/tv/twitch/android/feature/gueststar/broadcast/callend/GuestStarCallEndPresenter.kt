/*
 * Drives the call-end screen from a state machine whose State holds the host channel and is
 * rendered to the view on each change. Clicks arrive on the view delegate's event stream and go
 * straight to the router, bypassing the state machine. Going to the host profile uses the activity
 * and host that were passed in at construction.
 */
package tv.twitch.android.feature.gueststar.broadcast.callend

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.gueststar.routers.InternalGuestStarRouter
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel

class GuestStarCallEndPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val hostChannel: GuestStarUserModel,
    private val guestStarRouter: InternalGuestStarRouter
) : RxPresenter<GuestStarCallEndPresenter.State, GuestStarCallEndViewDelegate>() {

    /**
     * Starts from the host channel, so the first render already has the name to show.
     */
    private val stateMachine: StateMachine<State, Event, PresenterAction> = StateMachine(
        State(hostChannel),
        processor = this::processUpdateEvents
    )

    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
    }

    /**
     * Returns the incoming state with no action for every event, so the state keeps its initial
     * value.
     */
    private fun processUpdateEvents(state: State, updateEvent: Event): StateAndAction<State, PresenterAction> {
        return state.noAction()
    }

    override fun attach(viewDelegate: GuestStarCallEndViewDelegate) {
        super.attach(viewDelegate)

        // The subscription ends when the view detaches, so each attach listens only to the current
        // delegate's events.
        directSubscribe(
            viewDelegate.eventObserver(),
            DisposeOn.VIEW_DETACHED
        ) {
            onViewEvent(it)
        }
    }

    private fun onViewEvent(viewDelegateEvent: GuestStarCallEndViewDelegate.Event) {
        when (viewDelegateEvent) {
            GuestStarCallEndViewDelegate.Event.ChannelNavigateClicked -> guestStarRouter.goToHostProfile(
                activity,
                hostChannel
            )
        }
    }

    sealed class Event : StateUpdateEvent

    data class State(val hostChannel: GuestStarUserModel) : PresenterState, ViewDelegateState
}
