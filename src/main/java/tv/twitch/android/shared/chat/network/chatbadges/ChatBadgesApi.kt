/*
 * Fetches global and per-channel chat badge maps as Singles through the GraphQL service, and hands
 * the query data to ChatBadgeParser for the key-to-URL conversion.
 */
package tv.twitch.android.shared.chat.network.chatbadges

import io.reactivex.Single
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.chat.pub.api.IChatBadgesApi
import tv.twitch.android.shared.chat.pub.model.BadgeKey
import tv.twitch.gql.BroadcastBadgesQuery
import tv.twitch.gql.GlobalBadgesQuery
import javax.inject.Inject

class ChatBadgesApi @Inject constructor(
    private val gqlService: GraphQlService,
    private val chatBadgeParser: ChatBadgeParser
) : IChatBadgesApi {

    override fun getGlobalBadges(): Single<Map<BadgeKey, String>> {
        return gqlService.singleForQuery(GlobalBadgesQuery(), {
            chatBadgeParser.parseGlobalBadges(it.badges)
        })
    }

    override fun getChannelBadges(channelId: String): Single<Map<BadgeKey, String>> {
        return gqlService.singleForQuery(BroadcastBadgesQuery(channelId), {
            // The badges sit under the channel's user; when the user is missing, the parser
            // receives null and returns null.
            chatBadgeParser.parseChannelBadges(it.user?.broadcastBadges)
        })
    }
}
