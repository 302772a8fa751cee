/*
 * Carries out chat moderation actions (ban, unban, message deletion, mod and unmod) over GraphQL.
 * Each method builds a mutation from its arguments and hands it to the GraphQL service with a
 * lambda that maps the returned data. The outcome is exposed as an RxJava Single of a
 * response-code enum. ModerationResponseParser translates error codes and delete statuses, and the
 * methods share no state and can be called independently.
 */
package tv.twitch.android.shared.chat.network.moderation

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.chat.pub.BanUserResponseCode
import tv.twitch.android.shared.chat.pub.DeleteMessageResponseCode
import tv.twitch.android.shared.chat.pub.ModUserResponseCode
import tv.twitch.android.shared.chat.pub.UnbanOrUntimeoutUserResponseCode
import tv.twitch.android.shared.chat.pub.UnmodUserResponseCode
import tv.twitch.android.shared.chat.pub.api.ModerationApi
import tv.twitch.gql.BanUserFromChatRoomMutation
import tv.twitch.gql.DeleteChatMessageMutation
import tv.twitch.gql.ModUserMutation
import tv.twitch.gql.UnbanUserFromChatRoomMutation
import tv.twitch.gql.UnmodUserMutation
import tv.twitch.gql.type.BanUserFromChatRoomInput

class ModerationApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val responseParser: ModerationResponseParser
) : ModerationApi {

    override fun banUserFromChannel(
        channelID: String,
        username: String,
        expiresIn: String?,
        reason: String?
    ): Single<BanUserResponseCode> {
        // presentIfNotNull makes a null duration or reason Absent, so the field is left out of the
        // input instead of being sent as null.
        val mutation = BanUserFromChatRoomMutation(
            BanUserFromChatRoomInput(
                username,
                channelID,
                Optional.presentIfNotNull(expiresIn),
                Optional.presentIfNotNull(reason)
            )
        )
        // If the payload, its error or the error code is null, the ban is reported as SUCCESS.
        // Only a present code is passed to the parser.
        return graphQlService.singleForMutation(mutation) {
            it.banUserFromChatRoom?.error?.code?.let { errorCode -> responseParser.parseBanUserError(errorCode) }
                ?: BanUserResponseCode.SUCCESS
        }
    }

    override fun unbanUserFromChannel(
        channelId: String,
        username: String
    ): Single<UnbanOrUntimeoutUserResponseCode> {
        // Arguments are positional, with the channel id first and the username second, the reverse
        // of the order used in the ban input above.
        val mutation = UnbanUserFromChatRoomMutation(channelId, username)
        return graphQlService.singleForMutation(mutation) {
            it.unbanUserFromChatRoom?.error?.code?.let { errorCode ->
                responseParser.parseUnbanUserError(
                    errorCode
                )
            } ?: UnbanOrUntimeoutUserResponseCode.SUCCESS
        }
    }

    override fun deleteMessage(
        channelId: String,
        messageId: String
    ): Single<DeleteMessageResponseCode> {
        val mutation = DeleteChatMessageMutation(channelId, messageId)
        return graphQlService.singleForMutation(mutation) {
            // Unlike the other actions, this reads a response code rather than an error. A missing
            // payload or code gives UNKNOWN instead of SUCCESS.
            it.deleteChatMessage?.responseCode?.let { responseCode ->
                responseParser.parseDeleteChatMessageStatus(responseCode)
            } ?: DeleteMessageResponseCode.UNKNOWN
        }
    }

    override fun modUser(channelId: String, username: String): Single<ModUserResponseCode> {
        val mutation = ModUserMutation(channelId, username)
        return graphQlService.singleForMutation(mutation) {
            // As with ban and unban, a response with no error code means SUCCESS.
            it.modUser?.error?.code?.let { errorCode -> responseParser.parseModUserError(errorCode) } ?: ModUserResponseCode.SUCCESS
        }
    }

    override fun unmodUser(channelId: String, username: String): Single<UnmodUserResponseCode> {
        val mutation = UnmodUserMutation(channelId, username)
        return graphQlService.singleForMutation(mutation) {
            // Same mapping for unmod: a null payload, error or code counts as SUCCESS.
            it.unmodUser?.error?.code?.let { errorCode -> responseParser.parseUnmodUserError(errorCode) } ?: UnmodUserResponseCode.SUCCESS
        }
    }
}
