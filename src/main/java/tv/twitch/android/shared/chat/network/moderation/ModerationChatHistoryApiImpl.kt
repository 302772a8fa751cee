/*
 * Reads the user's most recent chat messages in a channel through one GraphQL query.
 * ChatHistoryParser turns the response into ChatHistoryMessage values.
 */
package tv.twitch.android.shared.chat.network.moderation

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.chat.pub.api.ModerationChatHistoryApi
import tv.twitch.android.shared.chat.pub.model.messages.ChatHistoryMessage
import tv.twitch.gql.UserModChatLogsQuery

/**
 * Reads the user's chat log in a channel through GraphQlService.
 */
class ModerationChatHistoryApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val chatHistoryParser: ChatHistoryParser
) : ModerationChatHistoryApi {

    /**
     * The query asks for LAST_MESSAGES_COUNT messages and passes networkFirst = true. The result
     * arrives as a single list rather than a stream.
     */
    override fun getUsersLastChatMessages(channelId: String): Single<List<ChatHistoryMessage>> =
        graphQlService.singleForQuery(
            UserModChatLogsQuery(channelId, LAST_MESSAGES_COUNT),
            chatHistoryParser::parseUserChatHistoryResponse,
            networkFirst = true
        )

    private companion object {
        // The number of messages requested per call. Raising it makes every sheet load fetch more.
        const val LAST_MESSAGES_COUNT = 10
    }
}
