/*
 * Implements TurboApi by running TurboSubscriptionProductQuery through GraphQlService and passing
 * the subscription product to TurboSubscriptionModelParser.
 */
package tv.twitch.android.shared.subscriptions.network

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.subscriptions.pub.turbo.TurboApi
import tv.twitch.android.shared.subscriptions.pub.turbo.TurboSubscriptionProduct
import tv.twitch.gql.TurboSubscriptionProductQuery

class TurboApiImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val turboModelParser : TurboSubscriptionModelParser
) : TurboApi {
    override fun fetchTurboSubscriptionProduct(): Single<TurboSubscriptionProduct> {
        return gqlService.singleForQuery(
            query = TurboSubscriptionProductQuery(),
            transformer = { turboModelParser.parseTurboSubscriptionProduct(it.subscriptionProduct ?: return@singleForQuery null) }
        )
    }

}
