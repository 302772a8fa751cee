/*
 * Fetches a channel's sponsored skin over GraphQL and maps the query data to either a QueryResult,
 * which holds the converted skin and a render context, or ChannelSkinUnavailable when the response
 * has no skin.
 */
package tv.twitch.android.shared.ads.network

import io.reactivex.Single
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.ads.pub.network.ChannelSkinsApi
import tv.twitch.android.shared.ads.pub.network.ChannelSkinsResponse
import tv.twitch.gql.ChannelSkinsQuery
import javax.inject.Inject

class ChannelSkinsApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
) : ChannelSkinsApi {
    override fun fetchLiveChannelSkinsData(channelLogin: String): Single<ChannelSkinsResponse> {
        return graphQlService.singleForQuery(
            ChannelSkinsQuery(channelLogin),
            { data ->
                val context = data.fromGQLQuery()
                // A missing channel, sponsorship or skin all lead to ChannelSkinUnavailable. The
                // render context built above is returned only when a skin is present.
                val gqlSkin = data.channel?.sponsorships?.channelSkin
                if (gqlSkin != null) {
                    val skin = gqlSkin.fromGQLChannelSkin()
                    ChannelSkinsResponse.QueryResult(skin, context)
                } else {
                    ChannelSkinsResponse.ChannelSkinUnavailable
                }
            }
        )
    }
}
