/*
 * Wraps the stream player presenter's state reducer as a function value, so callers can pass it
 * where a (State, UpdateEvent) function is expected.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.core.mvp.presenter.StateAndAction

/**
 * Delegates [RxStreamPlayerPresenter.processStateUpdate] to [presenter].
 */
class RxStreamProcessStateUpdate(private val presenter: RxStreamPlayerPresenter) :
    (RxStreamPlayerPresenter.State, RxStreamPlayerPresenter.UpdateEvent) ->
    StateAndAction<RxStreamPlayerPresenter.State, RxStreamPlayerPresenter.Action> {
    /**
     * Forwards both arguments unchanged and returns the presenter's StateAndAction as it is.
     */
    override fun invoke(
        state: RxStreamPlayerPresenter.State,
        event: RxStreamPlayerPresenter.UpdateEvent
    ): StateAndAction<RxStreamPlayerPresenter.State, RxStreamPlayerPresenter.Action> =
        presenter.processStateUpdate(state, event)
}
