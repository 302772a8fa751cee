/*
 * Asks the GraphQL service for a user's personalization experiment result in one cluster and
 * parses the response into a CreatorPersonalizationExperiment.
 */
package tv.twitch.android.shared.creator.personalization.experiment

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.gql.GetCreatorPersonalizationExperimentQuery

/**
 * Fetches a user's eligibility and group in a creator personalization experiment (cluster).
 */
class CreatorPersonalizationExperimentApi @Inject constructor(
    private val gqlService: GraphQlService,
    private val responseParser: CreatorPersonalizationExperimentResponseParser
) {
    /**
     * Both ids go into the query unchanged as strings. The returned Single emits whatever the
     * parser makes of the response, and nothing here caches it between calls.
     */
    fun fetchCreatorPersonalizationExperiment(clusterId: String, userId: String): Single<CreatorPersonalizationExperiment> {
        return gqlService.singleForQuery(
            GetCreatorPersonalizationExperimentQuery(clusterId, userId),
            responseParser::parse,
            true
        )
    }
}
