/*
 * Sends GraphQL queries for chat users and their status in a channel and returns each parsed
 * result as an RxJava Single. Both getChatUser overloads send ChatUserQuery and parse it with
 * parseChatUser. They differ only in whether the login or the numeric user id picks the user.
 * getChatStatus and getChatUserStatus send the same ChatUserStatusQuery but hand the response to
 * different parsers, yielding a ChatStatusModel or a ChatUser. The class keeps no per-call state
 * beyond its injected collaborators, so calls can be made in any order.
 */
package tv.twitch.android.shared.chat.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.models.ChatStatusModel
import tv.twitch.android.models.social.ChatUser
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.chat.pub.api.ChatUserApi
import tv.twitch.gql.ChatUserQuery
import tv.twitch.gql.ChatUserStatusQuery

/**
 * One shared instance per injection scope is enough because every method builds a fresh query from
 * its arguments alone.
 */
@Singleton
class ChatUserApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val chatUserParser: ChatUserParserImpl,
    private val chatStatusModelParser: ChatStatusModelParser
) : ChatUserApi {
    /**
     * Looks the user up by login. The channel's gift subscription products are requested only when
     * withStatus is true. channelId is always present because an Int's string form is never null.
     */
    override fun getChatUser(userName: String, channelId: Int, withStatus: Boolean): Single<ChatUser> =
        graphQlService.singleForQuery(
            ChatUserQuery(
                login = Optional.present(userName),
                channelId = Optional.presentIfNotNull(channelId.toString()),
                giftSubEnabled = withStatus
            ),
            chatUserParser::parseChatUser,
            true
        )

    /**
     * Same request as the login overload, except the user is picked by id. The Int is sent in
     * string form and no login is passed.
     */
    override fun getChatUser(userId: Int, channelId: Int, withStatus: Boolean) =
        graphQlService.singleForQuery(
            ChatUserQuery(
                userId = Optional.present(userId.toString()),
                channelId = Optional.presentIfNotNull(channelId.toString()),
                giftSubEnabled = withStatus
            ),
            chatUserParser::parseChatUser,
            true
        )

    /**
     * Builds the same request as getChatUserStatus, but the result is read as a ChatStatusModel
     * instead of a ChatUser.
     */
    override fun getChatStatus(channelId: String, userId: String) = graphQlService.singleForQuery(
        ChatUserStatusQuery(
            userID = userId,
            channelID = channelId,
            channelIDString = channelId
        ),
        chatStatusModelParser::parseChatStatusModel,
        true
    )

    /**
     * The same channelId fills both channelID and channelIDString, so status is read for the channel
     * being viewed.
     */
    override fun getChatUserStatus(channelId: String, userId: String?): Single<ChatUser> =
        if (userId != null) {
            // Reached only with a non-null userId, because ChatUserStatusQuery takes userID as a
            // non-null String.
            graphQlService.singleForQuery(
                ChatUserStatusQuery(
                    userID = userId,
                    channelID = channelId,
                    channelIDString = channelId
                ),
                chatUserParser::parseChatUserStatus,
                true
            )
        } else {
            // A null id yields a failed Single instead of a thrown exception, so callers receive
            // the error through onError and no request is sent.
            Single.error(IllegalArgumentException("Invalid user ID: null"))
        }
}
