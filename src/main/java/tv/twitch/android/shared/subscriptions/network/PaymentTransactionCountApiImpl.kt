/*
 * Fetches how many payment transactions the signed-in user has made since a given start time,
 * filtered by product type. The Long start time is turned into an ISO 8601 string and the app's
 * type enum is translated to the GraphQL filter. The current account's user id is then added
 * before the query is sent through the GraphQL service.
 */
package tv.twitch.android.shared.subscriptions.network

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.subscriptions.pub.api.IPaymentTransactionCountApi
import tv.twitch.android.shared.subscriptions.pub.models.PaymentTransactionType
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toOptional
import tv.twitch.gql.PaymentTransactionCountQuery
import tv.twitch.gql.type.PaymentTransactionConnectionCriteriaInput
import tv.twitch.gql.type.PaymentTransactionTypeFilter

class PaymentTransactionCountApiImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val coreDateUtil: CoreDateUtil,
    private val twitchAccountManager: TwitchAccountManager
) : IPaymentTransactionCountApi {
    override fun getCurrentUserPaymentTransactionCount(
        startDate: Long,
        productType: PaymentTransactionType
    ): Single<Optional<Int>> {
        // Date and type are wrapped as Present, so both are always sent. The user id comes from
        // the account manager at call time, not from the caller.
        return gqlService.singleForQuery(
            PaymentTransactionCountQuery(
                PaymentTransactionConnectionCriteriaInput(
                    com.apollographql.apollo3.api.Optional.Present(coreDateUtil.convertTimeToISO8601FormattedString(startDate)),
                    type = com.apollographql.apollo3.api.Optional.Present(productType.toGql()),
                    userID = "${twitchAccountManager.userId}",
                )
            )
        ) {
            // The count is read through safe calls, so a missing user, connection or total makes
            // this mapper return null rather than throw.
            it.currentUser?.paymentTransactions?.totalCount?.toOptional()
        }
    }

    /**
     * This when is exhaustive with no else branch, so adding a PaymentTransactionType constant
     * fails compilation until a filter is chosen for it.
     */
    private fun PaymentTransactionType.toGql(): PaymentTransactionTypeFilter = when (this) {
        PaymentTransactionType.ALL -> PaymentTransactionTypeFilter.ALL
        PaymentTransactionType.SUBSCRIPTIONS -> PaymentTransactionTypeFilter.SUBSCRIPTIONS
        PaymentTransactionType.SUB_TOKEN -> PaymentTransactionTypeFilter.SUB_TOKEN
    }
}
