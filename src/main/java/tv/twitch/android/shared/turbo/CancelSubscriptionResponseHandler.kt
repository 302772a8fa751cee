/*
 * Handles a cancel response by tracking it and then forwarding it unchanged to the presenter's
 * state machine, along with the benefit end date captured at construction. Tracking always runs
 * before the event push, and both use the same presenter.
 */
package tv.twitch.android.shared.turbo

import java.util.Date

import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionCancelResponse
import tv.twitch.android.shared.turbo.menu.TurboTracker

internal class CancelSubscriptionResponseHandler(
    private val presenter: TurboSubscriptionPresenter,
    private val benefitEndDate: Date
) : (SubscriptionCancelResponse) -> Unit {
    override fun invoke(cancelResponse: SubscriptionCancelResponse) {
        // Success maps to CancelSuccess and any Failure maps to CancelError. The failure's detail
        // is not tracked; it only travels on in the pushed event.
        val event = when (cancelResponse) {
            SubscriptionCancelResponse.Success -> TurboTracker.TurboCancelEvent.CancelSuccess
            is SubscriptionCancelResponse.Failure -> TurboTracker.TurboCancelEvent.CancelError
        }
        presenter.turboTracker.trackCancelEvent(
            cancelEvent = event,
            screenName = presenter.turboPurchaseScreen.screenName
        )
        presenter.stateMachine.pushEvent(
            TurboSubscriptionPresenter.Event.CancelSubscriptionResponseReceived(
                response = cancelResponse,
                benefitEndDate = benefitEndDate
            )
        )
    }
}
