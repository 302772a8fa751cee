package tv.twitch.android.shared.subscriptions

import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.shared.subscriptions.theatre.ITheatreSubscriptionPresenter
import tv.twitch.android.shared.subscriptions.web.BrowserSubscriptionPresenter
import tv.twitch.android.shared.subscriptions.web.SubInfoPresenter

/**
 * The theatre's subscription presenter for the way this device buys subscriptions: the browser
 * flow opens the website, any other shows the in-app subscription view.
 */
class SubscriptionPresenterFactory @Inject constructor(
    private val subscriptionFlowProvider: SubscriptionFlowProvider,
    private val subInfoPresenterProvider: Provider<SubInfoPresenter>,
    private val browserSubscriptionPresenterProvider: Provider<BrowserSubscriptionPresenter>
) {
    fun createSubscriptionPresenter(): ITheatreSubscriptionPresenter =
        when (subscriptionFlowProvider.getSubscriptionFlow()) {
            SubscriptionFlow.Browser -> browserSubscriptionPresenterProvider.get()
            else -> subInfoPresenterProvider.get()
        }
}
