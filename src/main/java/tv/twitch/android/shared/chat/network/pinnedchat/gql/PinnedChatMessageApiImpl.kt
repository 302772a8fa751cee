/*
 * Implements PinnedChatMessageApi by running one GraphQL query per kind of pin with networkFirst
 * set. Each method hands the data to PinnedChatMessageGqlParser together with the channel id. The
 * parser needs that id for the common model and the badge lookups.
 */
package tv.twitch.android.shared.chat.network.pinnedchat.gql

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.chat.network.pinnedchat.model.CreatorPinnedChatUiModel
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatUiModel
import tv.twitch.android.util.Optional
import tv.twitch.gql.CreatorPinnedChatMessageQuery
import tv.twitch.gql.PaidPinnedChatMessagesQuery
import tv.twitch.gql.PinnedCheerChatMessagesQuery

/**
 * Reads the pinned messages from the network each time: pubsub keeps them current afterwards.
 */
class PinnedChatMessageApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val pinnedChatMessageGqlParser: PinnedChatMessageGqlParser
) : PinnedChatMessageApi {

    /**
     * Paid pins come back sorted by the parser, newest start first, with incomplete pins left out.
     */
    override fun getPaidPinnedMessages(channelId: String): Single<List<PaidPinnedChatUiModel>> =
        graphQlService.singleForQuery(PaidPinnedChatMessagesQuery(channelId), networkFirst = true) {
            // The channel id is passed separately because the parser stores it in each model and
            // uses it to resolve badges.
            pinnedChatMessageGqlParser.parsePaidPinnedMessages(it, channelId)
        }

    /**
     * Pinned cheers share the paid pin model, with a bits amount instead of a price.
     */
    override fun getPinnedCheerMessages(channelId: String): Single<List<PaidPinnedChatUiModel>> =
        graphQlService.singleForQuery(PinnedCheerChatMessagesQuery(channelId), networkFirst = true) {
            pinnedChatMessageGqlParser.parsePinnedCheerMessages(it, channelId)
        }

    /**
     * The answer is an app Optional holding at most one creator pin.
     */
    override fun getCreatorPinnedMessage(channelId: String): Single<Optional<CreatorPinnedChatUiModel>> =
        graphQlService.singleForQuery(CreatorPinnedChatMessageQuery(channelId), networkFirst = true) {
            pinnedChatMessageGqlParser.parseCreatorPinnedMessage(it, channelId)
        }
}
