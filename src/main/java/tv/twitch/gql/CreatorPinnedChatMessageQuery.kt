/*
 * Defines a GraphQL query that asks for the moderator-pinned chat messages of one channel,
 * identified by channelID. Apollo writes that variable through serializeVariables and sends the
 * operation by id or by document text. It decodes the reply through adapter() into the nested
 * Data, Channel, PinnedChatMessages, Edge and Node classes. Nullable properties follow the
 * selections, so callers must handle a missing channel, a missing pinnedChatMessages or a null
 * node.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.CreatorPinnedChatMessageQuery_ResponseAdapter
import tv.twitch.gql.adapter.CreatorPinnedChatMessageQuery_VariablesAdapter
import tv.twitch.gql.fragment.ChatMessageContent
import tv.twitch.gql.fragment.ChatMessageSender
import tv.twitch.gql.selections.CreatorPinnedChatMessageQuerySelections
import tv.twitch.gql.type.PinnedChatMessageType

data class CreatorPinnedChatMessageQuery(
  val channelID: String,
) : Query<CreatorPinnedChatMessageQuery.Data> {
  /**
   * Fixed operation identifier handed to Apollo. It is the same for every instance, whatever
   * channelID holds.
   */
  public override fun id(): String = "c2d6fb226d2d6ac8f7856a2469f8e4ea8886f3853a4ed780408c60a479abb79f"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "CreatorPinnedChatMessage"

  /**
   * Delegates to the generated variables adapter, which writes channelID as the $channelID value
   * the document declares.
   */
  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    CreatorPinnedChatMessageQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = CreatorPinnedChatMessageQuery_ResponseAdapter.Data.obj()

  /**
   * Roots the compiled selection tree at the schema's Query type under the field name data,
   * matching the shape that adapter() parses.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
  ).selections(CreatorPinnedChatMessageQuerySelections.__root).build()

  data class Data(
    val channel: Channel?,
  ) : Query.Data

  data class Channel(
    val pinnedChatMessages: PinnedChatMessages?,
  )

  data class PinnedChatMessages(
    val edges: List<Edge>,
  )

  data class Edge(
    val node: Node?,
  )

  data class Node(
    val id: String,
    val pinnedMessage: PinnedMessage?,
    val startsAt: String,
    val endsAt: String?,
    val updatedAt: String,
    val pinnedBy: PinnedBy?,
    val type: PinnedChatMessageType?,
  )

  /**
   * __typename is selected next to both fragment spreads, and both fragments are typed on Message
   * and decoded from this one object.
   */
  data class PinnedMessage(
    val __typename: String,
    val sentAt: String,
    val chatMessageContent: ChatMessageContent,
    val chatMessageSender: ChatMessageSender,
  )

  data class PinnedBy(
    val id: String,
    val login: String,
    val displayName: String,
  )

  companion object {
    /**
     * Dollar signs are escaped so Kotlin keeps them as GraphQL variable markers. channelID feeds
     * both the channel lookup and displayBadges, and messageType is fixed to MOD.
     */
    val OPERATION_DOCUMENT: String
      get() = "query CreatorPinnedChatMessage(\$channelID: ID!) { channel(id: \$channelID) { pinnedChatMessages(messageType: MOD) { edges { node { id pinnedMessage { __typename ...ChatMessageContent sentAt ...ChatMessageSender } startsAt endsAt updatedAt pinnedBy { id login displayName } type } } } } }  fragment ChatMessageContent on Message { id content { text fragments { content { __typename ... on User { userID: id } ... on Emote { emoteID: id } ... on CheermoteToken { bitsAmount prefix } } text } } }  fragment ChatMessageSender on Message { sender { id chatColor login displayName displayBadges(channelID: \$channelID) { setID version } } }"
  }
}
