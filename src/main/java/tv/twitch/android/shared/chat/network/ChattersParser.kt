/*
 * Flattens a chatters response into a Chatters model holding the total count and the login names
 * for each role group. Any missing channel, chatters or group level becomes 0 or an empty list, so
 * no field is null.
 */
package tv.twitch.android.shared.chat.network

import javax.inject.Inject
import tv.twitch.android.models.chat.Chatters
import tv.twitch.gql.ChattersQuery

class ChattersParser @Inject constructor() {
    /**
     * chatterCount is taken from the response's count field, not from adding up the list sizes.
     */
    fun parseChattersQuery(data: ChattersQuery.Data) =
        Chatters(
            chatterCount = data.channel?.chatters?.count ?: 0,
            broadcasters = data.channel?.chatters?.broadcasters?.map { it.login } ?: emptyList(),
            staff = data.channel?.chatters?.staff?.map { it.login } ?: emptyList(),
            moderators = data.channel?.chatters?.moderators?.map { it.login } ?: emptyList(),
            vips = data.channel?.chatters?.vips?.map { it.login } ?: emptyList(),
            viewers = data.channel?.chatters?.viewers?.map { it.login } ?: emptyList()
        )
}
