/*
 * Wraps a ChatHistoryParser as a plain function value from chat-history query data to a fetch
 * result. It can then be passed wherever such a function type is expected.
 */
package tv.twitch.android.shared.chat.network.history

import tv.twitch.android.shared.chat.pub.api.ChatHistoryApi
import tv.twitch.gql.ChatHistoryQuery

internal class ParseChatHistoryFunction(
    private val receiver: ChatHistoryParser
) : (ChatHistoryQuery.Data) -> ChatHistoryApi.ChatHistoryFetchResult {
    // Delegates to the bound parser instance
    override fun invoke(data: ChatHistoryQuery.Data): ChatHistoryApi.ChatHistoryFetchResult =
        receiver.parseChatHistoryResponse(data)
}
