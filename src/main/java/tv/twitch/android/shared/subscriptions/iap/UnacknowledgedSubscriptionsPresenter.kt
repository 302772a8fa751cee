/*
 * Asks the subscription API for the signed-in user's unacknowledged subscription events on this
 * platform and opens one non-cancelable alert per event. Pressing the alert's button sends the
 * acknowledgement for that event and closes the alert; on-hold events are also reported to the
 * on-hold dialog tracker when served and when dismissed. The fetch and every acknowledgement share
 * one CompositeDisposable, which onDestroy disposes.
 */
package tv.twitch.android.shared.subscriptions.iap

import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.api.SubscriptionProductPlatform
import tv.twitch.android.shared.subscriptions.pub.SubscriptionApi
import tv.twitch.android.shared.subscriptions.pub.models.UnacknowledgedSubscriptionEvent
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.async

/**
 * Tells the signed-in user, once each, about changes to their store subscriptions that they
 * haven't seen (one on hold for a payment issue, one that ended), and acknowledges each when
 * they do.
 */
class UnacknowledgedSubscriptionsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val subscriptionApi: SubscriptionApi,
    private val twitchAccountManager: TwitchAccountManager,
    private val subscriptionProductPlatform: SubscriptionProductPlatform,
    private val onHoldDialogTracker: SubscriptionOnHoldDialogTracker,
    private val coreDateUtil: CoreDateUtil
) : BasePresenter() {
    private val disposables = CompositeDisposable()

    fun showUnacknowledgedSubscriptionsIfAvailable() {
        // A signed-out user gets no request and no dialog.
        if (!twitchAccountManager.isLoggedIn) return
        // All events of one response are shown in one pass, so several events open several dialogs
        // at once; a failed fetch is only logged and shows nothing.
        disposables.add(
            subscriptionApi.getUnacknowledgedSubscriptions(twitchAccountManager.userId, subscriptionProductPlatform.platform)
                .async()
                .subscribe(
                    { response -> response.events.forEach { showEvent(it) } },
                    { CrashReporterUtil.logNonFatalException(it, R.string.unable_to_retrieve_unacknowledged_subscriptions) }
                )
        )
    }

    private fun showEvent(event: UnacknowledgedSubscriptionEvent) {
        val message = when (event.state) {
            UnacknowledgedSubscriptionEvent.State.OnHold -> {
                // The serve event is tracked as soon as the message is built, before the dialog is
                // shown.
                onHoldDialogTracker.trackServeEvent(event)
                activity.getString(R.string.subscription_on_hold_message, event.channelDisplayName)
            }
            else -> {
                // An ended event without an end date is reported and dropped: the return leaves
                // showEvent, so no dialog opens and the event is not acknowledged.
                val endDate = event.benefitEndDateTime ?: run {
                    CrashReporterUtil.throwDebugAndLogProd(R.string.invalid_benefit_end_date_unacknowledged_subscription)
                    return
                }
                activity.getString(
                    R.string.subscription_ended_message,
                    event.channelDisplayName,
                    coreDateUtil.getLocalizedDateString(endDate)
                )
            }
        }
        TwitchAlertDialog.create(
            activity,
            title = activity.getString(R.string.subscription_status_changed_title),
            message = message,
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.acknowledge)) {
                // Interaction tracking runs only for on-hold events, matching the serve event
                // tracked earlier; the dismiss action is tracked before the dialog id is reset.
                if (event.state == UnacknowledgedSubscriptionEvent.State.OnHold) {
                    onHoldDialogTracker.trackInteractionEvent(SubscriptionOnHoldDialogTracker.Action.DismissClicked)
                    onHoldDialogTracker.resetDialogId()
                }
                acknowledge(event)
                // The dialog closes at once without waiting for the acknowledgement; if that
                // request fails, the failure is only logged.
                it.dismiss()
            },
            cancelable = false
        ).show()
    }

    private fun acknowledge(event: UnacknowledgedSubscriptionEvent) {
        disposables.add(
            subscriptionApi.acknowledgeSubscription(event.subscriptionId)
                .async()
                .subscribe({}, { CrashReporterUtil.logNonFatalException(it, R.string.unable_to_retrieve_unacknowledged_subscriptions) })
        )
    }

    /**
     * Once disposed, a CompositeDisposable disposes anything added to it right away, so later
     * fetches or acknowledgements from this presenter are cancelled as soon as they are added.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }
}
