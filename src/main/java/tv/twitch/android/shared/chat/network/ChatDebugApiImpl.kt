/*
 * Fetches user data through GraphQL and packs it into the chat DebugRaider and DebugSubNotice
 * models. Each method passes a query, a mapper lambda and the flag true to
 * GraphQlService.singleForQuery. Ids come back from the query and are turned into Int with
 * toInt().
 */
package tv.twitch.android.shared.chat.network

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.chat.pub.api.ChatDebugApi
import tv.twitch.android.shared.chat.pub.model.DebugRaider
import tv.twitch.android.shared.chat.pub.model.DebugSubNotice
import tv.twitch.android.util.NullableUtils
import tv.twitch.gql.DebugRaiderQuery
import tv.twitch.gql.DebugSubNoticeQuery

class ChatDebugApiImpl @Inject constructor(
    private val graphQlService: GraphQlService
) : ChatDebugApi {
    override fun getDebugRaider(userName: String): Single<DebugRaider> =
        graphQlService.singleForQuery(
            DebugRaiderQuery(userName),
            {
                // A null user makes the mapper return null. Otherwise the raider's display name,
                // id, login and profile image URL are copied in that order.
                it.user?.let { debugRaider ->
                    DebugRaider(
                        debugRaider.displayName,
                        debugRaider.id.toInt(),
                        debugRaider.login,
                        debugRaider.profileImageURL
                    )
                }
            },
            true
        )

    override fun getDebugSubNotice(channelName: String, senderUserLogin: String): Single<DebugSubNotice> =
        graphQlService.singleForQuery(
            DebugSubNoticeQuery(channelName, senderUserLogin),
            {
                // The sender gives the display name, id and login, and the channel gives only its
                // id, which is the last constructor argument.
                NullableUtils.ifNotNull(it.channelUser, it.senderUser) { channel, sender ->
                    DebugSubNotice(
                        sender.displayName,
                        sender.id.toInt(),
                        sender.login,
                        channel.id.toInt()
                    )
                }
            },
            true
        )
}
