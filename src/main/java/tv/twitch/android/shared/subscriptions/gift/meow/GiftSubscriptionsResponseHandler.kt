/*
 * Turns a community gift bundle response into a presenter event and pushes it into the presenter's
 * state machine. A success becomes GiftSubscriptionsLoaded, carrying this handler's channel id and
 * display name with the response's bundles and emote count. An error becomes an Error event with
 * its reason.
 */
package tv.twitch.android.shared.subscriptions.gift.meow

import tv.twitch.android.shared.subscriptions.models.gifts.CommunityGiftBundleResponse

internal class GiftSubscriptionsResponseHandler(
    private val channelId: Int,
    private val channelDisplayName: String,
    private val presenter: MeowCommunityGiftSubscriptionPresenter
) : (CommunityGiftBundleResponse) -> Unit {
    override fun invoke(response: CommunityGiftBundleResponse) {
        val event = when (response) {
            is CommunityGiftBundleResponse.Success -> MeowCommunityGiftSubscriptionPresenter.Event.GiftSubscriptionsLoaded(
                channelId,
                channelDisplayName,
                response.bundles,
                response.emoteCount
            )
            is CommunityGiftBundleResponse.Error -> MeowCommunityGiftSubscriptionPresenter.Event.Error(response.reason)
        }

        presenter.stateMachine.pushEvent(event)
    }
}
