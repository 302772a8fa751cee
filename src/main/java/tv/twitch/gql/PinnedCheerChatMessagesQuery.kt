package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.PinnedCheerChatMessagesQuery_ResponseAdapter
import tv.twitch.gql.adapter.PinnedCheerChatMessagesQuery_VariablesAdapter
import tv.twitch.gql.fragment.ChatMessageContent
import tv.twitch.gql.fragment.ChatMessageSender
import tv.twitch.gql.selections.PinnedCheerChatMessagesQuerySelections
import tv.twitch.gql.type.PaidPinnedChatLevel
import tv.twitch.gql.type.PinnedChatMessageType

/**
 * GQL Operation type: query
 * GQL Operation name: PinnedCheerChatMessages
 * GQL Operation body:
 * query PinnedCheerChatMessages($channelID: ID!) { channel(id: $channelID) { pinnedChatMessages(messageType: CHEER) { edges { node { id pinnedMessage { __typename ...ChatMessageContent ...ChatMessageSender } startsAt updatedAt endsAt type paidLevel bitsAmount } } } } }  fragment ChatMessageContent on Message { id content { text fragments { content { __typename ... on User { userID: id } ... on Emote { emoteID: id } ... on CheermoteToken { bitsAmount prefix } } text } } }  fragment ChatMessageSender on Message { sender { id chatColor login displayName displayBadges(channelID: $channelID) { setID version } } }
 *
 * Persisted Query id: 567858a9fba1af0f7b4b9c0c1608842478955489d0fdf9144c109dc79602cb75
 */
data class PinnedCheerChatMessagesQuery(
  val channelID: String,
) : Query<PinnedCheerChatMessagesQuery.Data> {

  /**
   * The server can resolve this operation from the hash alone, so the hash must change whenever
   * OPERATION_DOCUMENT changes.
   */
  override fun id(): String = "567858a9fba1af0f7b4b9c0c1608842478955489d0fdf9144c109dc79602cb75"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "PinnedCheerChatMessages"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes channelID as $channelID, which the document uses twice: for channel(id:) and for
    // displayBadges(channelID:).
    PinnedCheerChatMessagesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = PinnedCheerChatMessagesQuery_ResponseAdapter.Data.obj()

  /**
   * These selections must describe the same fields as OPERATION_DOCUMENT, or the response is read
   * against the wrong shape.
   */
  override fun rootField(): CompiledField =
      com.apollographql.apollo3.api.CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
      .selections(PinnedCheerChatMessagesQuerySelections.__root)
      .build()

  data class Channel(
  val pinnedChatMessages: PinnedChatMessages?,
  )

  data class Edge(
  val node: Node?,
  )

  data class Node(
  val id: String,
  val pinnedMessage: PinnedMessage?,
  val startsAt: String,
  val updatedAt: String,
  val endsAt: String?,
  val type: PinnedChatMessageType?,
  val paidLevel: PaidPinnedChatLevel?,
  val bitsAmount: Int?,
  )

  /**
   * Only CHEER pins are requested, because that filter is fixed in the document rather than passed
   * as a variable.
   */
  data class PinnedChatMessages(
  val edges: List<Edge>,
  )

  /**
   * Both fragments are declared on Message, so each pinned message fills both the content and the
   * sender objects.
   */
  data class PinnedMessage(
  val __typename: String,
  val chatMessageContent: ChatMessageContent,
  val chatMessageSender: ChatMessageSender,
  )

  /**
   * GQL Query Data type
   */
  data class Data(
  val channel: Channel?,
  ) : Query.Data

  /**
   * \$ stops Kotlin string templating so that the literal $channelID reaches the server. This text
   * must match the KDoc body and the hash in id().
   */
  companion object {
    /**
     * Operation Document to be used in request to backend
     */
    val OPERATION_DOCUMENT: String
      get() = "query PinnedCheerChatMessages(\$channelID: ID!) { channel(id: \$channelID) { pinnedChatMessages(messageType: CHEER) { edges { node { id pinnedMessage { __typename ...ChatMessageContent ...ChatMessageSender } startsAt updatedAt endsAt type paidLevel bitsAmount } } } } }  fragment ChatMessageContent on Message { id content { text fragments { content { __typename ... on User { userID: id } ... on Emote { emoteID: id } ... on CheermoteToken { bitsAmount prefix } } text } } }  fragment ChatMessageSender on Message { sender { id chatColor login displayName displayBadges(channelID: \$channelID) { setID version } } }"
  }
}
