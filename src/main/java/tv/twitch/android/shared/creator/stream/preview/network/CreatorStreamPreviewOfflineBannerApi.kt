/*
 * Fetches a channel's offline banner image URL through a GraphQL query and turns the returned data
 * into an OfflineBannerResponse using the injected parser.
 */
package tv.twitch.android.shared.creator.stream.preview.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.gql.OfflineBannerQuery

class CreatorStreamPreviewOfflineBannerApi @Inject constructor(
    private val creatorStreamPreviewOfflineBannerParser: CreatorStreamPreviewOfflineBannerParser,
    private val gqlService: GraphQlService
) {
    /**
     * channelId is wrapped as a present optional, so the query always sends it; the mapping lambda
     * hands the returned data to the parser.
     */
    fun getOfflineBannerUrlForUser(channelId: String): Single<OfflineBannerResponse> =
        gqlService.singleForQuery(
            OfflineBannerQuery(
                channelId = Optional.Present(channelId)
            )
        ) { data ->
            creatorStreamPreviewOfflineBannerParser.parseOfflineBannerUrl(data)
        }
}
