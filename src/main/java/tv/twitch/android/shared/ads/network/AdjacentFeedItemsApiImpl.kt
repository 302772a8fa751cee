/*
 * Fetches the content classification labels and game maturity for a clip through GraphQL. The
 * result is reduced to an AdjacentFeedItemsApi.Result for ad decisions.
 */
package tv.twitch.android.shared.ads.network

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreContentClassificationLabelParser
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.ads.pub.network.AdjacentFeedItemsApi
import tv.twitch.gql.AdjacentFeedItemsDataQuery

class AdjacentFeedItemsApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val contentClassificationLabelParser: CoreContentClassificationLabelParser
) : AdjacentFeedItemsApi {
    override fun fetchAdjacentItems(clipSlug: String): Single<AdjacentFeedItemsApi.Result> {
        // The label list stays null when the clip or its labels are absent, not empty. Maturity
        // falls back to false when the clip or its game is missing or has no value.
        return graphQlService.singleForQuery(
            AdjacentFeedItemsDataQuery(clipSlug),
            { data ->
                AdjacentFeedItemsApi.Result(
                    data.clip?.contentClassificationLabels?.let { labelsParserInput ->
                        labelsParserInput.map { label ->
                            contentClassificationLabelParser.parseContentLabel(label.contentClassificationLabelFragment)
                        }
                    },
                    data.clip?.game?.isMature ?: false
                )
            }
        )
    }
}
