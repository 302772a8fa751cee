/*
 * Runs one GraphQL query for the current user's linked external account and maps it to a
 * connection status: unknown, not connected, or connected with the subscription credit details.
 * Only a connected account reads the nested credit fields.
 */
package tv.twitch.android.api

import io.reactivex.Single
import java.text.ParseException
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.subscriptions.pub.AmazonAccountConnectionApi
import tv.twitch.android.shared.subscriptions.pub.models.AmazonConnectionStatus
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.AmazonAccountConnectionQuery

class AmazonAccountConnectionApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val coreDateUtil: CoreDateUtil
) : AmazonAccountConnectionApi {

    /**
     * No user gives Unknown; an account without the connection gives NotConnected.
     * The prime credit counts as available when the user can subscribe with it.
     */
    override fun fetchAmazonAccountConnection(): Single<AmazonConnectionStatus> =
        graphQlService.singleForQuery(AmazonAccountConnectionQuery(), { data ->
            val user = data.currentUser
            // The branch order matters: a null user is checked first, so the later branches can
            // read user without null checks.
            when {
                user == null -> AmazonConnectionStatus.Unknown
                // A null flag fails the != true test, so missing data counts as not connected.
                user.accountConnections.hasConnectedAmazon != true -> AmazonConnectionStatus.NotConnected
                else -> AmazonConnectionStatus.Connected(
                    hasPrime = user.hasPrime,
                    hasPrimeCreditAvailable = user.self?.canPrimeSubscribe == true,
                    renewalDate = user.self?.primeSubCreditBenefit?.renewalDate?.let { parseDate(it) },
                    willRenew = user.self?.primeSubCreditBenefit?.willRenew == true
                )
            }
        }, true)

    /**
     * A malformed renewal date becomes null, so the status is still Connected, without a date, and
     * the Single does not fail.
     */
    private fun parseDate(dateString: String) =
        try {
            coreDateUtil.parseStandardizeDate(dateString)
        } catch (e: ParseException) {
            null
        }
}
