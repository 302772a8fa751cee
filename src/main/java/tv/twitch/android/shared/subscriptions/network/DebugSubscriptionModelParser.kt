package tv.twitch.android.shared.subscriptions.network

import javax.inject.Inject
import tv.twitch.android.shared.subscriptions.pub.IDebugSubscriptionProductsModelFactory
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse
import tv.twitch.gql.SubscriptionProductsQuery

/**
 * The debug subscription API's parser: the channel's products as the real parser reads them
 * (Prime offers left out), with the debug factory's extra multi-month offers added to a success.
 */
class DebugSubscriptionModelParser @Inject constructor(
    private val subscriptionModelParser: SubscriptionModelParser,
    private val debugSubscriptionProductsModelFactory: IDebugSubscriptionProductsModelFactory
) {
    fun parseSubscriptionProductsResponse(
        channelId: Int,
        data: SubscriptionProductsQuery.Data
    ): SubscriptionProductsResponse =
        when (val response = subscriptionModelParser.parseSubscriptionProductsResponse(data, false, channelId)) {
            is SubscriptionProductsResponse.Success ->
                debugSubscriptionProductsModelFactory.addMoreMultiMonthOffersToResponse(response)
            else -> response
        }
}
