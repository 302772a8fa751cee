/*
 * Holds the live or offline state for the viewer-mode menu button and renders it. During init, one
 * subscription renders each state on the attached delegate. A second turns the current user's
 * status updates into new states. Finally, a state is pushed from isBroadcasting so there is a
 * value before any update arrives.
 */
package tv.twitch.android.feature.creator.main.menu

import javax.inject.Inject
import tv.twitch.android.app.broadcast.BroadcastProvider
import tv.twitch.android.app.broadcast.LiveStatus
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxMenuPresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class ViewerModeActionMenuPresenter @Inject constructor(
    broadcastProvider: BroadcastProvider
) : RxMenuPresenter<ViewerModeActionMenuPresenter.State, ViewerModeActionMenuPresenter.State, ViewDelegateEvent, ViewerModeActionMenuViewDelegate>() {

    data class State(val isLive: Boolean) : PresenterState, ViewDelegateState

    init {
        directSubscribe(
            menuAndStateObserver(),
        ) { (menuInteractor, props) ->
            menuInteractor.render(props)
        }

        // Only LiveStatus.Online counts as live, and every other status maps to false.
        fun LiveStatus.isLive(): Boolean = this is LiveStatus.Online

        directSubscribe(
            broadcastProvider.getCurrentUserStatusUpdates(),
        ) { liveStatus -> pushState(State(liveStatus.isLive())) }

        pushState(
            State(
                isLive = broadcastProvider.isBroadcasting()
            )
        )
    }
}
