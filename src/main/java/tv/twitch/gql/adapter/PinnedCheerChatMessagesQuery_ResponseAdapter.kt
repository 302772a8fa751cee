/*
 * Maps the JSON response of PinnedCheerChatMessagesQuery to model objects and back, along the path
 * data, channel, pinnedChatMessages, edges, node and pinnedMessage. Each adapter reads its fields
 * in a selectName loop into nullable locals, then builds the model, with !! on the required ones.
 * Node reads its three timestamps through the custom scalar adapter registered for Time, and reads
 * type and paidLevel through enum adapters. PinnedMessage reads one buffered object three times:
 * first for __typename, then, after a rewind each time, for the ChatMessageContent fragment and
 * the ChatMessageSender fragment.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.PinnedCheerChatMessagesQuery
import tv.twitch.gql.fragment.ChatMessageContent
import tv.twitch.gql.fragment.ChatMessageContentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ChatMessageSender
import tv.twitch.gql.fragment.ChatMessageSenderImpl_ResponseAdapter
import tv.twitch.gql.type.PaidPinnedChatLevel
import tv.twitch.gql.type.PinnedChatMessageType
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.adapter.PaidPinnedChatLevel_ResponseAdapter
import tv.twitch.gql.type.adapter.PinnedChatMessageType_ResponseAdapter

object PinnedCheerChatMessagesQuery_ResponseAdapter {
  object Data : Adapter<PinnedCheerChatMessagesQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PinnedCheerChatMessagesQuery.Data {
      var _channel: PinnedCheerChatMessagesQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // channel, pinnedChatMessages and each edge's node are nullable. A missing object at any
          // of these levels ends the chain with null instead of throwing.
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PinnedCheerChatMessagesQuery.Data(
        channel = _channel
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PinnedCheerChatMessagesQuery.Data) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<PinnedCheerChatMessagesQuery.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("pinnedChatMessages")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PinnedCheerChatMessagesQuery.Channel {
      var _pinnedChatMessages: PinnedCheerChatMessagesQuery.PinnedChatMessages? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _pinnedChatMessages = PinnedChatMessages.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PinnedCheerChatMessagesQuery.Channel(
        pinnedChatMessages = _pinnedChatMessages
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PinnedCheerChatMessagesQuery.Channel) {
      writer.name("pinnedChatMessages")
      PinnedChatMessages.obj().nullable().toJson(writer, customScalarAdapters, value.pinnedChatMessages)
    }
  }

  object PinnedChatMessages : Adapter<PinnedCheerChatMessagesQuery.PinnedChatMessages> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PinnedCheerChatMessagesQuery.PinnedChatMessages {
      var _edges: List<PinnedCheerChatMessagesQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike the levels above it, edges has no nullable() wrapper, and the !! below throws
          // when the key never appears.
          0 -> _edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PinnedCheerChatMessagesQuery.PinnedChatMessages(
        edges = _edges!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PinnedCheerChatMessagesQuery.PinnedChatMessages) {
      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<PinnedCheerChatMessagesQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PinnedCheerChatMessagesQuery.Edge {
      var _node: PinnedCheerChatMessagesQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PinnedCheerChatMessagesQuery.Edge(
        node = _node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PinnedCheerChatMessagesQuery.Edge) {
      writer.name("node")
      Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<PinnedCheerChatMessagesQuery.Node> {
    /**
     * The branch numbers 0 to 7 in fromJson follow this order. For example, "type" is index 5 and
     * "bitsAmount" is index 7.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "pinnedMessage", "startsAt", "updatedAt", "endsAt", "type", "paidLevel", "bitsAmount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PinnedCheerChatMessagesQuery.Node {
      var _id: String? = null
      var _pinnedMessage: PinnedCheerChatMessagesQuery.PinnedMessage? = null
      var _startsAt: String? = null
      var _updatedAt: String? = null
      var _endsAt: String? = null
      var _type: PinnedChatMessageType? = null
      var _paidLevel: PaidPinnedChatLevel? = null
      var _bitsAmount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the pinned message so that PinnedMessage.fromJson can rewind and
          // read it once for each fragment.
          1 -> _pinnedMessage = PinnedMessage.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // responseAdapterFor looks up the adapter registered for the Time scalar in
          // customScalarAdapters, and the value is held as a String. startsAt and updatedAt are
          // required by the !! below.
          2 -> _startsAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          3 -> _updatedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          // endsAt is the only nullable timestamp; nullable() lets a JSON null through as null.
          4 -> _endsAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          // type and paidLevel use nullable enum adapters, so a JSON null for either keeps it
          // null.
          5 -> _type = PinnedChatMessageType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          6 -> _paidLevel = PaidPinnedChatLevel_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          7 -> _bitsAmount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id, startsAt and updatedAt are required. If any of them is missing, !! throws a
      // NullPointerException and no node is built.
      return PinnedCheerChatMessagesQuery.Node(
        id = _id!!,
        pinnedMessage = _pinnedMessage,
        startsAt = _startsAt!!,
        updatedAt = _updatedAt!!,
        endsAt = _endsAt,
        type = _type,
        paidLevel = _paidLevel,
        bitsAmount = _bitsAmount
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PinnedCheerChatMessagesQuery.Node) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("pinnedMessage")
      PinnedMessage.obj(true).nullable().toJson(writer, customScalarAdapters, value.pinnedMessage)
      writer.name("startsAt")
      // Writing looks up the same Time adapter, so timestamps go out in the form that adapter
      // produces.
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.startsAt)
      writer.name("updatedAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.updatedAt)
      writer.name("endsAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.endsAt)
      writer.name("type")
      PinnedChatMessageType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.type)
      writer.name("paidLevel")
      PaidPinnedChatLevel_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.paidLevel)
      writer.name("bitsAmount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.bitsAmount)
    }
  }

  object PinnedMessage : Adapter<PinnedCheerChatMessagesQuery.PinnedMessage> {
    /**
     * The loop reads only __typename. The fragment fields come from the two fragment adapters
     * after rewinding.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PinnedCheerChatMessagesQuery.PinnedMessage {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind puts the reader back at the start of this object's fields, so the content fragment
      // sees every field, not only the ones after __typename.
      reader.rewind()
      // Both fragments are read with no typename check, so every pinned message carries both.
      val _chatMessageContent = ChatMessageContentImpl_ResponseAdapter.ChatMessageContent.fromJson(reader, customScalarAdapters)

      // A second rewind is needed because the content adapter has already moved through the
      // object. The sender fragment then reads the same fields from the start.
      reader.rewind()
      val _chatMessageSender = ChatMessageSenderImpl_ResponseAdapter.ChatMessageSender.fromJson(reader, customScalarAdapters)

      return PinnedCheerChatMessagesQuery.PinnedMessage(
        __typename = ___typename!!,
        chatMessageContent = _chatMessageContent,
        chatMessageSender = _chatMessageSender
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PinnedCheerChatMessagesQuery.PinnedMessage) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adapters are called without obj(), so their fields are written into the same
      // object as __typename, content first and then sender.
      ChatMessageContentImpl_ResponseAdapter.ChatMessageContent.toJson(writer, customScalarAdapters, value.chatMessageContent)

      ChatMessageSenderImpl_ResponseAdapter.ChatMessageSender.toJson(writer, customScalarAdapters, value.chatMessageSender)
    }
  }
}
