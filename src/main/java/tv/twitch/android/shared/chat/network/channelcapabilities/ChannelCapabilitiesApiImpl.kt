/*
 * Exposes two channel capability calls over the injected GraphQL service. One is a query asking
 * whether the current user moderates a channel. The other is a ban mutation whose result goes
 * through the injected parser and reaches a caller-supplied callback instead of a Single.
 */
package tv.twitch.android.shared.chat.network.channelcapabilities

import com.apollographql.apollo3.api.Optional

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.network.graphql.GraphQlCallback
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.chat.pub.BanUserFromChatRoomResponse
import tv.twitch.android.shared.chat.pub.api.ChannelCapabilitiesApi
import tv.twitch.gql.BanUserFromChatRoomMutation
import tv.twitch.gql.CanModerateChannelQuery
import tv.twitch.gql.type.BanUserFromChatRoomInput

class ChannelCapabilitiesApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val banUserFromChatRoomResponseParser: BanUserFromChatRoomResponseParser
) : ChannelCapabilitiesApi {

    /**
     * The value comes from user.self.isModerator. If any link in that chain is null, the lambda
     * yields null instead of a Boolean.
     */
    override fun getCanModerate(channelId: Int): Single<Boolean> {
        return graphQlService.singleForQuery(
            CanModerateChannelQuery(Optional.present(channelId.toString())),
            { data ->
                data.user?.self?.isModerator
            }
        )
    }

    override fun banUserFromChannel(
        channelId: Int,
        commenterLogin: String,
        callback: GraphQlCallback<BanUserFromChatRoomResponse>
    ) {
        // An empty login throws IllegalArgumentException here, before the input is built or any
        // request is sent.
        require(commenterLogin.isNotEmpty())
        // The arguments are positional: login first, then the channel id as a string. Swapping
        // them would still compile because both are strings.
        val input = BanUserFromChatRoomInput(commenterLogin, channelId.toString())

        graphQlService.mutate(
            BanUserFromChatRoomMutation(input),
            callback,
            banUserFromChatRoomResponseParser::parseBanUserFromChatRoomResponse
        )
    }
}
