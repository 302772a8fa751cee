/*
 * Fetches chat rules, chat restrictions, a creator's color and the chatter list through the
 * GraphQL service, each returned as an RxJava Single. Each method builds one query from its
 * argument and passes the service a parser or lambda that turns the response data into a model.
 * Integer ids are sent as strings.
 */
package tv.twitch.android.shared.chat.network

import com.apollographql.apollo3.api.Optional

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.models.chat.ChatRestrictionModel
import tv.twitch.android.models.chat.Chatters
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.chat.pub.api.ChatInfoApi
import tv.twitch.android.shared.chat.pub.rules.ChatRulesModel
import tv.twitch.gql.ChatRestrictionsFromIdQuery
import tv.twitch.gql.ChatRulesQuery
import tv.twitch.gql.ChattersQuery
import tv.twitch.gql.UserCreatorColorQuery

class ChatInfoApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val chattersParser: ChattersParser,
    private val chatRulesParser: ChatRulesParser,
    private val chatRestrictionsParser: ChatRestrictionsParser,
) : ChatInfoApi {

    /**
     * No networkFirst argument is passed here, so this call uses the default of singleForQuery, unlike
     * the other three calls in this class.
     */
    override fun getChatRules(id: String): Single<ChatRulesModel> {
        return graphQlService.singleForQuery(
            ChatRulesQuery(id),
            chatRulesParser::parseChatRulesResponse
        )
    }

    override fun getChatRestrictions(id: Int): Single<ChatRestrictionModel> {
        // Passes networkFirst = true, as getCreatorColor and getChatters do. The id is wrapped in
        // Optional.Present because the query takes an optional argument, so id 42 is sent as "42".
        return graphQlService.singleForQuery(
            ChatRestrictionsFromIdQuery(
                Optional.Present(id.toString()),
            ),
            chatRestrictionsParser::parseChatRestrictionModel,
            networkFirst = true
        )
    }

    override fun getCreatorColor(userId: Int): Single<tv.twitch.android.util.Optional<String>> {
        return graphQlService.singleForQuery(
            UserCreatorColorQuery(userId.toString()),
            { data ->
                tv.twitch.android.util.Optional<String>(data.user?.primaryColorHex)
            },
            networkFirst = true
        )
    }

    override fun getChatters(channelName: String): Single<Chatters> {
        return graphQlService.singleForQuery(
            ChattersQuery(channelName),
            chattersParser::parseChattersQuery,
            networkFirst = true
        )
    }
}
