/*
 * Runs the channel's chat history query through the GraphQL service, and a parse function built on
 * the injected parser turns the response into a fetch result.
 */
package tv.twitch.android.shared.chat.pub.api

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.chat.network.history.ChatHistoryParser
import tv.twitch.android.shared.chat.network.history.ParseChatHistoryFunction
import tv.twitch.chat.library.model.ChatLiveMessage
import tv.twitch.gql.ChatHistoryQuery

/**
 * Fetches a channel's recent chat messages.
 */
class ChatHistoryApi @Inject constructor(
    private val graphQlService: GraphQlService,
    private val chatHistoryParser: ChatHistoryParser
) {
    /**
     * The two possible results: Success carries the parsed live messages, which may be empty, and
     * Error carries the Throwable that stopped the fetch.
     */
    sealed class ChatHistoryFetchResult {
        data class Success(val data: List<ChatLiveMessage>) : ChatHistoryFetchResult()
        data class Error(val error: Throwable) : ChatHistoryFetchResult()
    }

    /**
     * The String channel id goes straight into the query; networkFirst is set to true on every
     * call.
     */
    fun fetchHistoryForChannel(channelId: String): Single<ChatHistoryFetchResult> =
        graphQlService.singleForQuery(
            ChatHistoryQuery(channelId),
            ParseChatHistoryFunction(chatHistoryParser),
            networkFirst = true
        )
}
