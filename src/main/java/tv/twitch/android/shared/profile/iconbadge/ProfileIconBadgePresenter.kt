/*
 * Keeps the profile icon badge's live flag in step with the current user's broadcast status. A
 * state updater starts from whether a broadcast is running at construction. Each later live-status
 * emission becomes a LiveStatusUpdated event, and ProfileIconBadgeUpdater folds that event into
 * new params. The view re-renders on each state change, and outside callers can observe the same
 * state stream.
 */
package tv.twitch.android.shared.profile.iconbadge

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.broadcast.BroadcastProvider
import tv.twitch.android.app.broadcast.LiveStatus
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class ProfileIconBadgePresenter @Inject constructor(
    broadcastProvider: BroadcastProvider,
    profileIconBadgeUpdater: ProfileIconBadgeUpdater) : RxPresenter<ProfileIconBadgePresenter.State, ProfileIconBadgeViewDelegate>() {
    data class State(val params: ProfileIconBadgeParams) : PresenterState, ViewDelegateState

    /**
     * The initial live flag is read once, when the presenter is constructed.
     */
    private val stateUpdater = object : StateUpdater<State, ProfileIconBadgeUpdateEvent>(
        State(ProfileIconBadgeParams(isLive = broadcastProvider.isBroadcasting()))
    ) {
        override fun processStateUpdate(
            currentState: State,
            updateEvent: ProfileIconBadgeUpdateEvent
        ): State {
            val params = profileIconBadgeUpdater.updateProfileIconBadgeParams(
                currentState.params,
                updateEvent
            )
            return State(params)
        }
    }

    init {
        renderViewOnStateChange()
        registerStateUpdater(stateUpdater)
        broadcastProvider.currentUserStatusUpdates.directSubscribe {
            // Unknown is treated as not live, the same as Offline.
            val isLive = when (it) {
                is LiveStatus.Unknown -> {
                    false
                }
                is LiveStatus.Online -> {
                    true
                }
                is LiveStatus.Offline -> {
                    false
                }
            }
            // An event is pushed for every status emission, even when the live flag has not
            // changed.
            stateUpdater.pushStateUpdate(ProfileIconBadgeUpdateEvent.LiveStatusUpdated(isLive))
        }
    }

    fun observeStateUpdateEvents(): Flowable<State> {
        return stateUpdater.observeStateUpdates()
    }
}
