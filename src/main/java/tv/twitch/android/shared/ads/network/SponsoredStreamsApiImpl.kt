/*
 * Asks the GraphQL service whether a live channel stream or a VOD carries branded content and
 * reduces the answer to Sponsored or NotSponsored. The two fetch methods differ only in the query
 * they run and the path to contentPolicyProperties.
 */
package tv.twitch.android.shared.ads.network

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.ads.SponsoredStream
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.ads.pub.network.SponsoredStreamsApi
import tv.twitch.gql.BrandedContentStreamMetadataQuery
import tv.twitch.gql.BrandedContentVodMetadataQuery

class SponsoredStreamsApiImpl @Inject constructor(private val graphQlService: GraphQlService) :
    SponsoredStreamsApi {

    override fun fetchLiveSponsoredStreamsData(channelId: String): Single<SponsoredStream> {
        return graphQlService.singleForQuery(
            BrandedContentStreamMetadataQuery(channelId),
            {
            // The let block returns from the lambda, so Sponsored comes only when
            // hasBrandedContent is exactly true; false or null gives NotSponsored.
            it.user?.stream?.contentPolicyProperties?.let { properties ->
                return@singleForQuery if (properties.hasBrandedContent == true) {
                    SponsoredStream.Sponsored
                } else {
                    SponsoredStream.NotSponsored
                }
            }
            // Reached only when user, stream or contentPolicyProperties is null, for example a
            // user with a null stream, which counts as not sponsored.
            return@singleForQuery SponsoredStream.NotSponsored
            }
        )
    }

    override fun fetchVodSponsoredStreamsData(vodId: String): Single<SponsoredStream> {
        return graphQlService.singleForQuery(
            BrandedContentVodMetadataQuery(vodId),
            {
            // Same rule as the live case, with video in place of user.stream.
            it.video?.contentPolicyProperties?.let { properties ->
                return@singleForQuery if (properties.hasBrandedContent == true) {
                    SponsoredStream.Sponsored
                } else {
                    SponsoredStream.NotSponsored
                }
            }
            // Reached only when video or its contentPolicyProperties is null.
            return@singleForQuery SponsoredStream.NotSponsored
            }
        )
    }
}
