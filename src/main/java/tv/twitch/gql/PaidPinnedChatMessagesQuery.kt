/*
 * Describes a GraphQL query that fetches a channel's paid pinned chat messages and maps the reply
 * into a tree of value classes. The query object holds the single channelID variable and passes it
 * to the variables adapter for serialization. It also supplies the response adapter, the compiled
 * root selections and the query text that the Apollo runtime needs to send the request and parse
 * the reply. The reply nests Data, Channel, PinnedChatMessages, Edge, Node and PinnedMessage, and
 * each class compares and hashes by all of its fields.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.PaidPinnedChatMessagesQuery_ResponseAdapter
import tv.twitch.gql.adapter.PaidPinnedChatMessagesQuery_VariablesAdapter
import tv.twitch.gql.fragment.ChatMessageContent
import tv.twitch.gql.fragment.ChatMessageSender
import tv.twitch.gql.selections.PaidPinnedChatMessagesQuerySelections
import tv.twitch.gql.type.PaidPinnedChatLevel
import tv.twitch.gql.type.PinnedChatMessageType

/**
 * Equality and hashing depend only on channelID, so two queries for the same channel compare equal
 * and land in the same slot of a hash map or set.
 */
class PaidPinnedChatMessagesQuery(
  val channelID: String
) : Query<PaidPinnedChatMessagesQuery.Data> {
  /**
   * Returns a fixed identifier string for this operation; it does not vary with channelID.
   */
  override fun id(): String = "c973d4dd868d67f8cd176cc559f2f581562bfbfc9b773acf04cedaf4442ef906"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "PaidPinnedChatMessages"

  /**
   * Writes channelID into the request's variables object. The document uses that one value twice:
   * for channel(id:) and for displayBadges(channelID:) inside the sender fragment.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    PaidPinnedChatMessagesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Adapters.obj wraps the generated Data adapter, so the whole response object is read into the
   * Data tree below.
   */
  override fun adapter(): Adapter<Data> = Adapters.obj(PaidPinnedChatMessagesQuery_ResponseAdapter.Data)

  /**
   * The root field is named data and typed as the schema's Query type. It carries the precomputed
   * selection set that the runtime matches against the response.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
    .selections(PaidPinnedChatMessagesQuerySelections.__root)
    .build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaidPinnedChatMessagesQuery) return false
    if (channelID != other.channelID) return false
    return true
  }

  override fun hashCode(): Int = channelID.hashCode()

  override fun toString(): String = "PaidPinnedChatMessagesQuery(channelID=$channelID)"

  /**
   * channel is null when the response has no channel for the id; hashCode then falls back to 0.
   */
  class Data(
    val channel: Channel?
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (channel != other.channel) return false
      return true
    }

    override fun hashCode(): Int = channel?.hashCode() ?: 0

    override fun toString(): String = "Data(channel=$channel)"
  }

  class Channel(
    val pinnedChatMessages: PinnedChatMessages?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Channel) return false
      if (pinnedChatMessages != other.pinnedChatMessages) return false
      return true
    }

    override fun hashCode(): Int = pinnedChatMessages?.hashCode() ?: 0

    override fun toString(): String = "Channel(pinnedChatMessages=$pinnedChatMessages)"
  }

  /**
   * edges itself is never null but may be empty. Each Edge can still hold a null node, so readers
   * have to skip nulls instead of relying on the list size.
   */
  class PinnedChatMessages(
    val edges: List<Edge>
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PinnedChatMessages) return false
      if (edges != other.edges) return false
      return true
    }

    override fun hashCode(): Int = edges.hashCode()

    override fun toString(): String = "PinnedChatMessages(edges=$edges)"
  }

  class Edge(
    val node: Node?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Edge) return false
      if (node != other.node) return false
      return true
    }

    override fun hashCode(): Int = node?.hashCode() ?: 0

    override fun toString(): String = "Edge(node=$node)"
  }

  /**
   * The paid fields are independent nullables: paidAmount, paidCurrency, paidExponent and
   * paidLevel can each be absent on its own. startsAt is always present while endsAt may be null,
   * and both are kept as raw strings with no parsing here.
   */
  class Node(
    val id: String,
    val pinnedMessage: PinnedMessage?,
    val paidAmount: Int?,
    val paidCurrency: String?,
    val paidExponent: Int?,
    val paidLevel: PaidPinnedChatLevel?,
    val isPaidSystemMessage: Boolean,
    val startsAt: String,
    val endsAt: String?,
    val type: PinnedChatMessageType?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Node) return false
      if (id != other.id) return false
      if (pinnedMessage != other.pinnedMessage) return false
      if (paidAmount != other.paidAmount) return false
      if (paidCurrency != other.paidCurrency) return false
      if (paidExponent != other.paidExponent) return false
      if (paidLevel != other.paidLevel) return false
      if (isPaidSystemMessage != other.isPaidSystemMessage) return false
      if (startsAt != other.startsAt) return false
      if (endsAt != other.endsAt) return false
      if (type != other.type) return false
      return true
    }

    /**
     * Starting from the hash h of id, each step computes 31 * result + fieldHash, and a null field
     * contributes 0. For example, a null pinnedMessage turns h into 31 * h. Int overflow wraps
     * silently, which is harmless for a hash.
     */
    override fun hashCode(): Int {
      var __result = id.hashCode()
      __result = 31 * __result + (pinnedMessage?.hashCode() ?: 0)
      __result = 31 * __result + (paidAmount?.hashCode() ?: 0)
      __result = 31 * __result + (paidCurrency?.hashCode() ?: 0)
      __result = 31 * __result + (paidExponent?.hashCode() ?: 0)
      __result = 31 * __result + (paidLevel?.hashCode() ?: 0)
      __result = 31 * __result + isPaidSystemMessage.hashCode()
      __result = 31 * __result + startsAt.hashCode()
      __result = 31 * __result + (endsAt?.hashCode() ?: 0)
      __result = 31 * __result + (type?.hashCode() ?: 0)
      return __result
    }

    override fun toString(): String =
        "Node(id=$id, pinnedMessage=$pinnedMessage, paidAmount=$paidAmount, paidCurrency=$paidCurrency, paidExponent=$paidExponent, paidLevel=$paidLevel, isPaidSystemMessage=$isPaidSystemMessage, startsAt=$startsAt, endsAt=$endsAt, type=$type)"
  }

  /**
   * __typename records the concrete message type. chatMessageContent and chatMessageSender are two
   * fragment views read from the same pinned message object, and none of the three may be null
   * once pinnedMessage exists.
   */
  class PinnedMessage(
    val __typename: String,
    val chatMessageContent: ChatMessageContent,
    val chatMessageSender: ChatMessageSender
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PinnedMessage) return false
      if (__typename != other.__typename) return false
      if (chatMessageContent != other.chatMessageContent) return false
      if (chatMessageSender != other.chatMessageSender) return false
      return true
    }

    override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + chatMessageContent.hashCode()
      __result = 31 * __result + chatMessageSender.hashCode()
      return __result
    }

    override fun toString(): String =
        "PinnedMessage(__typename=$__typename, chatMessageContent=$chatMessageContent, chatMessageSender=$chatMessageSender)"
  }

  companion object {
    /**
     * The getter rebuilds the string on each access. trimMargin strips each line up to the bar,
     * and ${'$'} yields a literal dollar sign inside the raw string. The text hard-codes
     * messageType PAID, so only paid pinned messages are requested.
     */
    val OPERATION_DOCUMENT: String
      get() = """
      |query PaidPinnedChatMessages(${'$'}channelID: ID!) { channel(id: ${'$'}channelID) { pinnedChatMessages(messageType: PAID) { edges { node { id pinnedMessage { __typename ...ChatMessageContent ...ChatMessageSender } paidAmount paidCurrency paidExponent paidLevel isPaidSystemMessage startsAt endsAt type } } } } }  fragment ChatMessageContent on Message { id content { text fragments { content { __typename ... on User { userID: id } ... on Emote { emoteID: id } ... on CheermoteToken { bitsAmount prefix } } text } } }  fragment ChatMessageSender on Message { sender { id chatColor login displayName displayBadges(channelID: ${'$'}channelID) { setID version } } }
      """.trimMargin()
  }
}
