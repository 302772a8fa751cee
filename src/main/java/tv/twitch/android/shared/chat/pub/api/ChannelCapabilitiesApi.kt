package tv.twitch.android.shared.chat.pub.api

import io.reactivex.Single
import tv.twitch.android.network.graphql.GraphQlCallback
import tv.twitch.android.shared.chat.pub.BanUserFromChatRoomResponse

/**
 * What the viewer may do in a channel: moderate it, ban a user from its chat.
 */
interface ChannelCapabilitiesApi {
    fun getCanModerate(channelId: Int): Single<Boolean>
    fun banUserFromChannel(channelId: Int, commenterLogin: String, callback: GraphQlCallback<BanUserFromChatRoomResponse>)
}
