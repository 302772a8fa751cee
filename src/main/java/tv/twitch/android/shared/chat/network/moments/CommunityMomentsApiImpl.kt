/*
 * Implements CommunityMomentsApi with one GraphQL mutation, leaving the parsing of its response to
 * CommunityMomentsParser.
 */
package tv.twitch.android.shared.chat.network.moments

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.chat.pub.api.CommunityMomentsApi
import tv.twitch.android.shared.chat.pub.model.CommunityMomentModel
import tv.twitch.gql.ClaimMomentMutation

class CommunityMomentsApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val communityMomentsParser: CommunityMomentsParser
) : CommunityMomentsApi {
    /**
     * The moment id is the mutation's only input, and the Single carries whatever
     * parseCommunityMomentClaimResponse builds from the returned data.
     */
    override fun claimMoment(momentId: String): Single<CommunityMomentModel> =
        graphQlService.singleForMutation(
            ClaimMomentMutation(momentId),
            communityMomentsParser::parseCommunityMomentClaimResponse
        )
}
