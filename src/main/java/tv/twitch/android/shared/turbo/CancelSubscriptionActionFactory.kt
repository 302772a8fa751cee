/*
 * Builds a presenter state-and-action pair that keeps the captured state unchanged and adds a
 * cancel-subscription action for the given transaction id and benefit end date.
 */
package tv.twitch.android.shared.turbo

import java.util.Date

import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.plus

private class CancelSubscriptionActionFactory(
    private val state: TurboSubscriptionPresenter.State
) : (String, Date) -> StateAndAction<TurboSubscriptionPresenter.State, TurboSubscriptionPresenter.Action> {
    override fun invoke(
        originTransactionId: String,
        benefitEndDate: Date
    ): StateAndAction<TurboSubscriptionPresenter.State, TurboSubscriptionPresenter.Action> {
        // The state used is the one captured at construction, not one read when invoke runs, so a
        // later state change is not reflected.
        return state + TurboSubscriptionPresenter.Action.CancelSubscription(
            originTransactionId,
            benefitEndDate
        )
    }
}
