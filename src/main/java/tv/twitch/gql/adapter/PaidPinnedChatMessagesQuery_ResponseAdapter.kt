/*
 * Parses and writes the response of PaidPinnedChatMessagesQuery, walking from the channel down to
 * its pinned messages. Data and Channel each read one nullable object, and PinnedChatMessages
 * reads a required list of edges. Every Edge wraps a nullable Node holding the message's id,
 * payment details, start and end times and type. A Node's pinnedMessage is buffered so the same
 * JSON object is decoded three times: for __typename, for the content fragment and for the sender
 * fragment. toJson emits the same keys in order, merging the fragments' fields into the
 * pinnedMessage object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.PaidPinnedChatMessagesQuery
import tv.twitch.gql.fragment.ChatMessageContent
import tv.twitch.gql.fragment.ChatMessageContentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ChatMessageSender
import tv.twitch.gql.fragment.ChatMessageSenderImpl_ResponseAdapter
import tv.twitch.gql.type.PaidPinnedChatLevel
import tv.twitch.gql.type.PinnedChatMessageType
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.adapter.PaidPinnedChatLevel_ResponseAdapter
import tv.twitch.gql.type.adapter.PinnedChatMessageType_ResponseAdapter

object PaidPinnedChatMessagesQuery_ResponseAdapter {
  object Data : Adapter<PaidPinnedChatMessagesQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaidPinnedChatMessagesQuery.Data {
      var _channel: PaidPinnedChatMessagesQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null channel ends parsing at this level, and Data holds a null channel.
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PaidPinnedChatMessagesQuery.Data(
        channel = _channel
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaidPinnedChatMessagesQuery.Data) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<PaidPinnedChatMessagesQuery.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("pinnedChatMessages")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaidPinnedChatMessagesQuery.Channel {
      var _pinnedChatMessages: PaidPinnedChatMessagesQuery.PinnedChatMessages? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _pinnedChatMessages = PinnedChatMessages.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PaidPinnedChatMessagesQuery.Channel(
        pinnedChatMessages = _pinnedChatMessages
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaidPinnedChatMessagesQuery.Channel) {
      writer.name("pinnedChatMessages")
      PinnedChatMessages.obj().nullable().toJson(writer, customScalarAdapters, value.pinnedChatMessages)
    }
  }

  object PinnedChatMessages : Adapter<PaidPinnedChatMessagesQuery.PinnedChatMessages> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaidPinnedChatMessagesQuery.PinnedChatMessages {
      var _edges: List<PaidPinnedChatMessagesQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike the other levels, edges is a non-null list of non-null Edge objects. A JSON
          // null for the list or for any entry fails during parsing.
          0 -> _edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the edges key is missing altogether, !! throws rather than treating the list as empty.
      return PaidPinnedChatMessagesQuery.PinnedChatMessages(
        edges = _edges!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaidPinnedChatMessagesQuery.PinnedChatMessages) {
      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<PaidPinnedChatMessagesQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaidPinnedChatMessagesQuery.Edge {
      var _node: PaidPinnedChatMessagesQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null node is kept as a null on the Edge, so consumers must handle edges that carry
          // no message.
          0 -> _node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PaidPinnedChatMessagesQuery.Edge(
        node = _node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaidPinnedChatMessagesQuery.Edge) {
      writer.name("node")
      Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<PaidPinnedChatMessagesQuery.Node> {
    /**
     * Each name's position is the branch number used in fromJson below. For example, "paidLevel"
     * is at index 5 and is read by branch 5.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "pinnedMessage", "paidAmount", "paidCurrency", "paidExponent", "paidLevel", "isPaidSystemMessage", "startsAt", "endsAt", "type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaidPinnedChatMessagesQuery.Node {
      var _id: String? = null
      var _pinnedMessage: PaidPinnedChatMessagesQuery.PinnedMessage? = null
      var _paidAmount: Int? = null
      var _paidCurrency: String? = null
      var _paidExponent: Int? = null
      var _paidLevel: PaidPinnedChatLevel? = null
      var _isPaidSystemMessage: Boolean? = null
      var _startsAt: String? = null
      var _endsAt: String? = null
      var _type: PinnedChatMessageType? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the pinnedMessage object so PinnedMessage.fromJson can rewind and
          // reread it. nullable() lets a JSON null skip that step entirely.
          1 -> _pinnedMessage = PinnedMessage.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // paidAmount, paidCurrency and paidExponent are read independently, and none of them is
          // required.
          2 -> _paidAmount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _paidCurrency = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _paidExponent = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // paidLevel, and type at branch 9, are enum adapters wrapped in nullable(), so a JSON
          // null yields a null enum value.
          5 -> _paidLevel = PaidPinnedChatLevel_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          // isPaidSystemMessage uses the non-null BooleanAdapter, so a JSON null here fails.
          6 -> _isPaidSystemMessage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // startsAt and endsAt both use the adapter registered for the Time custom scalar. Only
          // endsAt is wrapped in nullable(), so startsAt must hold a non-null value.
          7 -> _startsAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          8 -> _endsAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          9 -> _type = PinnedChatMessageType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id, isPaidSystemMessage and startsAt are the required fields. If any of their keys never
      // appeared, its !! throws, while every other field may stay null.
      return PaidPinnedChatMessagesQuery.Node(
        id = _id!!,
        pinnedMessage = _pinnedMessage,
        paidAmount = _paidAmount,
        paidCurrency = _paidCurrency,
        paidExponent = _paidExponent,
        paidLevel = _paidLevel,
        isPaidSystemMessage = _isPaidSystemMessage!!,
        startsAt = _startsAt!!,
        endsAt = _endsAt,
        type = _type
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaidPinnedChatMessagesQuery.Node) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("pinnedMessage")
      // pinnedMessage is written through the same buffered, nullable adapter used for reading, so
      // a null message becomes a JSON null.
      PinnedMessage.obj(true).nullable().toJson(writer, customScalarAdapters, value.pinnedMessage)
      writer.name("paidAmount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.paidAmount)
      writer.name("paidCurrency")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.paidCurrency)
      writer.name("paidExponent")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.paidExponent)
      writer.name("paidLevel")
      PaidPinnedChatLevel_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.paidLevel)
      writer.name("isPaidSystemMessage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPaidSystemMessage)
      writer.name("startsAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.startsAt)
      writer.name("endsAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.endsAt)
      writer.name("type")
      PinnedChatMessageType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.type)
    }
  }

  object PinnedMessage : Adapter<PaidPinnedChatMessagesQuery.PinnedMessage> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaidPinnedChatMessagesQuery.PinnedMessage {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind() restarts at the first key of the buffered pinnedMessage object. The content
      // fragment adapter can then read the fields it needs, including those the __typename loop
      // skipped.
      reader.rewind()
      val _chatMessageContent = ChatMessageContentImpl_ResponseAdapter.ChatMessageContent.fromJson(reader, customScalarAdapters)

      // A second rewind is needed because the content fragment left the reader at the end of the
      // object. Without it, the sender fragment would find no keys.
      reader.rewind()
      val _chatMessageSender = ChatMessageSenderImpl_ResponseAdapter.ChatMessageSender.fromJson(reader, customScalarAdapters)

      // The result holds two fragment views of the same JSON object, alongside its __typename.
      return PaidPinnedChatMessagesQuery.PinnedMessage(
        __typename = ___typename!!,
        chatMessageContent = _chatMessageContent,
        chatMessageSender = _chatMessageSender
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaidPinnedChatMessagesQuery.PinnedMessage) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Both fragment adapters write their fields straight into the current pinnedMessage object,
      // after __typename.
      ChatMessageContentImpl_ResponseAdapter.ChatMessageContent.toJson(writer, customScalarAdapters, value.chatMessageContent)

      ChatMessageSenderImpl_ResponseAdapter.ChatMessageSender.toJson(writer, customScalarAdapters, value.chatMessageSender)
    }
  }
}
