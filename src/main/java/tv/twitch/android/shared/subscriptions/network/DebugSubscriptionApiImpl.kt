/*
 * Implements SubscriptionApi where only product lookup reaches the network: it sends a
 * SubscriptionProductsQuery through GraphQlService and passes the reply, with the channel id, to
 * DebugSubscriptionModelParser. The cancel, Prime credit, unacknowledged-list and acknowledge
 * calls ignore their arguments and return fixed results at once.
 */
package tv.twitch.android.shared.subscriptions.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.subscriptions.pub.SubscriptionApi
import tv.twitch.android.shared.subscriptions.pub.models.SpendPrimeSubscriptionCreditResponse
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionCancelResponse
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse
import tv.twitch.android.shared.subscriptions.pub.models.UnacknowledgedSubscriptionsResponse
import tv.twitch.gql.SubscriptionProductsQuery

@Singleton
class DebugSubscriptionApiImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val debugSubscriptionModelParser: DebugSubscriptionModelParser
) : SubscriptionApi {

    /**
     * The Int channel id goes into the query as a string, while the parser receives the original
     * Int.
     */
    override fun getSubscriptionProducts(channelId: Int): Single<SubscriptionProductsResponse> =
        gqlService.singleForQuery(
            SubscriptionProductsQuery(Optional.presentIfNotNull(channelId.toString())),
            { response ->
                debugSubscriptionModelParser.parseSubscriptionProductsResponse(
                    channelId,
                    response
                )
            },
            true
        )

    override fun cancelSubscription(
        loggedInUserId: String,
        subscriptionId: String
    ): Single<SubscriptionCancelResponse> {
        // Reports success for any user and subscription id without sending a request.
        return Single.just(SubscriptionCancelResponse.Success)
    }

    override fun spendPrimeSubscriptionCredit(
        loggedInUserId: String,
        channelId: String
    ): Single<SpendPrimeSubscriptionCreditResponse> {
        // All three response fields are null.
        return Single.just(SpendPrimeSubscriptionCreditResponse(null, null, null))
    }

    override fun getUnacknowledgedSubscriptions(
        userId: Int,
        subscriptionProductPlatformStr: String
    ): Single<UnacknowledgedSubscriptionsResponse> {
        // An empty list, so callers never see a subscription awaiting acknowledgment.
        return Single.just(UnacknowledgedSubscriptionsResponse(listOf()))
    }

    override fun acknowledgeSubscription(subscriptionId: String): Single<Unit> {
        // Succeeds at once for any subscription id.
        return Single.just(Unit)
    }
}
