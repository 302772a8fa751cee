package tv.twitch.android.shared.chat.messages

import io.reactivex.Flowable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import tv.twitch.android.shared.bits.cheermote.CheermotesProvider
import tv.twitch.android.shared.bits.cheermote.CheermotesResponse
import tv.twitch.android.shared.chat.pub.api.ChatHistoryApi
import tv.twitch.android.shared.chat.pub.events.MessagesReceivedEvent
import tv.twitch.android.util.Logger
import tv.twitch.android.util.async

/**
 *  This class fetches existing chat history from the server.
 */
class ChatHistoryMessagesFetcher @Inject constructor(
    private val chatHistoryApi: ChatHistoryApi,
    private val cheermotesProvider: CheermotesProvider
) {

    /**
     * Fetches history for a channel id together with its cheermotes. Errors are logged and
     * result in an empty stream.
     */
    fun observeChatHistory(channelId: Int): Flowable<MessagesReceivedEvent> {
        // Deferred so that every subscription starts fresh history and cheermote requests.
        return Flowable.defer {
            // If either request takes more than 5 seconds, it errors. For history, that ends in
            // the logged empty stream below.
            val msgHistoryFetcher = fetchHistoryFromApi(channelId).timeout(5, TimeUnit.SECONDS)
            // Do not fail on cheermotes fetch errors
            val cheermotesFetcher = fetchAndCacheCheermotes(channelId)
                .timeout(5, TimeUnit.SECONDS)
                .onErrorResumeNext { Single.just(defaultCheermotesFetchError(channelId, it)) }
            // The cheermotes result is dropped. Zipping only holds back the history until
            // cheermotes are cached, so a failed or timed-out cheermote fetch does not block it.
            return@defer Single.zip(msgHistoryFetcher, cheermotesFetcher, { chatHistory, _ -> chatHistory })
                .toFlowable()
                .doOnError { throwable ->
                    Logger.e("Error retrieving message history for channel", throwable)
                }
                .onErrorResumeNext(Flowable.empty())
        }
    }

    /**
     * Cheermotes are used to apply gifs to each chat engine.
     *
     * The first response for the specified channelId is fetched together with the message
     * history, so the cheermotes are available by the time the messages are rendered.
     */
    private fun fetchAndCacheCheermotes(channelId: Int): Single<CheermotesResponse> {
        // If the provider completes without emitting, toSingle() errors. The caller turns that
        // into an error response.
        return cheermotesProvider.subscribeForChannelId(channelId)
            .firstElement()
            .toSingle()
    }

    /** A cheermotes fetch error is mapped to a CheermotesResponse.Error so the exception
    * is not propagated from the calling [Single.onErrorResumeNext] function
    * */
    fun defaultCheermotesFetchError(channelId: Int, exception: Throwable) =
        CheermotesResponse.Error(channelId, RuntimeException("Error fetching cheermotes for channel: $channelId", exception))

    private fun fetchHistoryFromApi(channelId: Int): Single<MessagesReceivedEvent> {
        return chatHistoryApi.fetchHistoryForChannel(channelId.toString())
                .map { chatHistoryFetchResult ->
                    when (chatHistoryFetchResult) {
                        is ChatHistoryApi.ChatHistoryFetchResult.Success -> {
                            MessagesReceivedEvent(
                                channelId = channelId,
                                messages = chatHistoryFetchResult.data,
                                fromHistory = true,
                            )
                        }
                        is ChatHistoryApi.ChatHistoryFetchResult.Error -> {
                            // An API-level error still emits one event with an empty history list.
                            // Only thrown errors or timeouts give an empty stream.
                            Logger.e("Error retrieving message history for channel", chatHistoryFetchResult.error)
                            MessagesReceivedEvent(
                                channelId = channelId,
                                messages = emptyList(),
                                fromHistory = true,
                            )
                        }
                    }
                }
                .async()
    }
}
