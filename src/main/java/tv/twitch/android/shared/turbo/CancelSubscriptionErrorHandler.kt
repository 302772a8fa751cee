/*
 * Handles a failed cancel request. It first tracks a cancel error with the presenter's screen
 * name, then pushes a failure response into the presenter's state machine with the benefit end
 * date captured at construction.
 */
package tv.twitch.android.shared.turbo

import java.util.Date

import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionCancelResponse
import tv.twitch.android.shared.turbo.menu.TurboTracker

internal class CancelSubscriptionErrorHandler(
  private val presenter: TurboSubscriptionPresenter,
  private val benefitEndDate: Date
) : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    presenter.turboTracker.trackCancelEvent(
      cancelEvent = TurboTracker.TurboCancelEvent.CancelError,
      screenName = presenter.turboPurchaseScreen.screenName
    )
    presenter.stateMachine.pushEvent(
      TurboSubscriptionPresenter.Event.CancelSubscriptionResponseReceived(
        response = SubscriptionCancelResponse.Failure(description = throwable.message ?: throwable.javaClass.name),
        benefitEndDate = benefitEndDate
      )
    )
  }
}
