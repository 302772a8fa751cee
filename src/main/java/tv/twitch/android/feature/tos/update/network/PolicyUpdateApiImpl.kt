/*
 * Fetches the user's pending policy updates over GraphQL and sends back acceptance of a chosen set
 * of them, with PolicyUpdateParser doing all conversion in both directions. getPolicyUpdates
 * parses the query result into a PolicySet and emits it only when it is not empty.
 * acceptProductConsent turns each policy in a PolicySet into a mutation input and maps the
 * mutation result into a Success or Failure response.
 */
package tv.twitch.android.feature.tos.update.network

import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.feature.tos.update.pub.PolicySet
import tv.twitch.android.feature.tos.update.pub.api.PolicyUpdateApi
import tv.twitch.android.feature.tos.update.pub.api.UpdateProductConsentResponse
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.gql.ProductConsentQuery
import tv.twitch.gql.UpdateUserProductConsentMutation

internal class PolicyUpdateApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val policyUpdateParser: PolicyUpdateParser,
) : PolicyUpdateApi {
    override fun getPolicyUpdates(): Maybe<PolicySet> {
        return graphQlService.singleForQuery(
            query = ProductConsentQuery(),
            transformer = policyUpdateParser::parseProductConsent,
            networkFirst = true
        ).flatMapMaybe { policySet ->
            if (policySet.isEmpty()) {
                // A set whose isEmpty() is true completes the Maybe with no value instead of
                // emitting it.
                Maybe.empty()
            } else {
                Maybe.just(policySet)
            }
        }
    }

    override fun acceptProductConsent(
        userId: String,
        policies: PolicySet
    ): Single<UpdateProductConsentResponse> {
        // The parser returns null for an absent policy, and listOfNotNull drops it, so only
        // present policies are sent. For example, a set with only termsOfService gives a
        // one-element list.
        val policySetInput = listOfNotNull(
            policyUpdateParser.policyModelToProductConsentInput(policies.termsOfService),
            policyUpdateParser.policyModelToProductConsentInput(policies.saleTerms),
            policyUpdateParser.policyModelToProductConsentInput(policies.privacyNotice)
        )

        return graphQlService.singleForMutation(
            mutation = UpdateUserProductConsentMutation(
                userID = userId,
                productConsentList = policySetInput,
            ),
            transformer = policyUpdateParser::parseUpdateConsentResponse
        )
    }
}
