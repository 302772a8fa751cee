/*
 * Wraps the live channel presenter's state reducer as a function value, so callers can pass it
 * where a (State, UpdateEvent) function is expected.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.core.mvp.presenter.StateAndAction

/**
 * Delegates [RxLiveChannelPresenter.processStateUpdate] to [presenter].
 */
class RxLiveChannelProcessStateUpdate(private val presenter: RxLiveChannelPresenter) :
    (RxLiveChannelPresenter.State, RxLiveChannelPresenter.UpdateEvent) ->
    StateAndAction<RxLiveChannelPresenter.State, RxLiveChannelPresenter.Action> {
    /**
     * Passes both arguments through unchanged and returns the presenter's StateAndAction as it is.
     */
    override fun invoke(
        state: RxLiveChannelPresenter.State,
        event: RxLiveChannelPresenter.UpdateEvent
    ): StateAndAction<RxLiveChannelPresenter.State, RxLiveChannelPresenter.Action> =
        presenter.processStateUpdate(state, event)
}
