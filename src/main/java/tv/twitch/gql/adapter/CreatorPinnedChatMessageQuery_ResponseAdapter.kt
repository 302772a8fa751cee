/*
 * Converts the result of CreatorPinnedChatMessageQuery between JSON and Kotlin models, going down
 * from channel to pinnedChatMessages, edges and node, with each level handled by its own adapter
 * object. Node carries the pin's timestamps, who pinned it and the pinned message. PinnedMessage
 * reads its own two fields, then reads the same JSON object twice more, once for chat message
 * content and once for the sender, rewinding before each pass. Timestamps use whatever adapter
 * customScalarAdapters supplies for the Time scalar, typed as String. Every toJson writes its keys
 * in RESPONSE_NAMES order, including null values.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreatorPinnedChatMessageQuery
import tv.twitch.gql.fragment.ChatMessageContent
import tv.twitch.gql.fragment.ChatMessageContentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ChatMessageSender
import tv.twitch.gql.fragment.ChatMessageSenderImpl_ResponseAdapter
import tv.twitch.gql.type.PinnedChatMessageType
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.adapter.PinnedChatMessageType_ResponseAdapter

object CreatorPinnedChatMessageQuery_ResponseAdapter {
  object Data : Adapter<CreatorPinnedChatMessageQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatorPinnedChatMessageQuery.Data {
      var _channel: CreatorPinnedChatMessageQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // If channel is null or absent, Data.channel is null and nothing below it is read.
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreatorPinnedChatMessageQuery.Data(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreatorPinnedChatMessageQuery.Data,
    ) {
      writer.name("channel")
      // A channel key is always written; a null channel becomes JSON null.
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<CreatorPinnedChatMessageQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("pinnedChatMessages")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatorPinnedChatMessageQuery.Channel {
      var _pinnedChatMessages: CreatorPinnedChatMessageQuery.PinnedChatMessages? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _pinnedChatMessages = PinnedChatMessages.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreatorPinnedChatMessageQuery.Channel(
        pinnedChatMessages = _pinnedChatMessages
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreatorPinnedChatMessageQuery.Channel,
    ) {
      writer.name("pinnedChatMessages")
      PinnedChatMessages.obj().nullable().toJson(writer, customScalarAdapters, value.pinnedChatMessages)
    }
  }

  object PinnedChatMessages : Adapter<CreatorPinnedChatMessageQuery.PinnedChatMessages> {
    val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatorPinnedChatMessageQuery.PinnedChatMessages {
      var _edges: List<CreatorPinnedChatMessageQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The edges list is required, and each element goes through Edge without nullable(), so
          // the array may be empty but a null element is not accepted.
          0 -> _edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response without edges fails here with a NullPointerException; an empty array gives an
      // empty list.
      return CreatorPinnedChatMessageQuery.PinnedChatMessages(
        edges = _edges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreatorPinnedChatMessageQuery.PinnedChatMessages,
    ) {
      writer.name("edges")
      // Writes the list as a JSON array with one object per edge, in list order.
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<CreatorPinnedChatMessageQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatorPinnedChatMessageQuery.Edge {
      var _node: CreatorPinnedChatMessageQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // node is nullable, so an edge can be present with no node.
          0 -> _node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreatorPinnedChatMessageQuery.Edge(
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreatorPinnedChatMessageQuery.Edge,
    ) {
      writer.name("node")
      Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<CreatorPinnedChatMessageQuery.Node> {
    /**
     * The fromJson branches follow this order: 0 is id, 2 is startsAt and 6 is type.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "pinnedMessage", "startsAt", "endsAt", "updatedAt", "pinnedBy", "type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatorPinnedChatMessageQuery.Node {
      var _id: String? = null
      var _pinnedMessage: CreatorPinnedChatMessageQuery.PinnedMessage? = null
      var _startsAt: String? = null
      var _endsAt: String? = null
      var _updatedAt: String? = null
      var _pinnedBy: CreatorPinnedChatMessageQuery.PinnedBy? = null
      var _type: PinnedChatMessageType? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the message object first, which PinnedMessage needs because it
          // rewinds the reader twice.
          1 -> _pinnedMessage = PinnedMessage.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // startsAt and updatedAt are read without nullable() and checked with !! below, while
          // endsAt alone may be null or missing.
          2 -> _startsAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          3 -> _endsAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          4 -> _updatedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          5 -> _pinnedBy = PinnedBy.obj().nullable().fromJson(reader, customScalarAdapters)
          // type is optional; a null or missing value leaves Node.type null.
          6 -> _type = PinnedChatMessageType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id, startsAt and updatedAt are required; if any of those keys never appeared, its !!
      // throws and the whole Node fails to parse.
      return CreatorPinnedChatMessageQuery.Node(
        id = _id!!,
        pinnedMessage = _pinnedMessage,
        startsAt = _startsAt!!,
        endsAt = _endsAt,
        updatedAt = _updatedAt!!,
        pinnedBy = _pinnedBy,
        type = _type
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreatorPinnedChatMessageQuery.Node,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("pinnedMessage")
      PinnedMessage.obj(true).nullable().toJson(writer, customScalarAdapters, value.pinnedMessage)

      writer.name("startsAt")
      // The Time adapter is looked up from customScalarAdapters on each write, the same lookup
      // used when reading, so both directions use one String mapping.
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.startsAt)

      writer.name("endsAt")
      // endsAt needs nullable() when writing too, so a null end time is written as JSON null.
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.endsAt)

      writer.name("updatedAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.updatedAt)

      writer.name("pinnedBy")
      PinnedBy.obj().nullable().toJson(writer, customScalarAdapters, value.pinnedBy)

      writer.name("type")
      // type goes through the PinnedChatMessageType enum adapter, wrapped in nullable() so that a
      // null type is written as JSON null.
      PinnedChatMessageType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.type)
    }
  }

  object PinnedMessage : Adapter<CreatorPinnedChatMessageQuery.PinnedMessage> {
    val RESPONSE_NAMES: List<String> = listOf("__typename", "sentAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatorPinnedChatMessageQuery.PinnedMessage {
      var ___typename: String? = null
      var _sentAt: String? = null

      // Keys other than __typename and sentAt are skipped in this pass; the fragment adapters pick
      // them up after the rewinds.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _sentAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each fragment adapter reads from the start of the message object, so the reader is rewound
      // before each one; without the second rewind, the sender adapter would start where the
      // content adapter stopped.
      reader.rewind()
      val _chatMessageContent = ChatMessageContentImpl_ResponseAdapter.ChatMessageContent.fromJson(reader, customScalarAdapters)

      reader.rewind()
      val _chatMessageSender = ChatMessageSenderImpl_ResponseAdapter.ChatMessageSender.fromJson(reader, customScalarAdapters)

      // Both __typename and sentAt must have been present, or the !! throws.
      return CreatorPinnedChatMessageQuery.PinnedMessage(
        __typename = ___typename!!,
        sentAt = _sentAt!!,
        chatMessageContent = _chatMessageContent,
        chatMessageSender = _chatMessageSender
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreatorPinnedChatMessageQuery.PinnedMessage,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("sentAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.sentAt)

      // Both fragments write their fields into the same object after sentAt, with no key of their
      // own, so the output is one flat JSON object.
      ChatMessageContentImpl_ResponseAdapter.ChatMessageContent.toJson(writer, customScalarAdapters, value.chatMessageContent)

      ChatMessageSenderImpl_ResponseAdapter.ChatMessageSender.toJson(writer, customScalarAdapters, value.chatMessageSender)
    }
  }

  object PinnedBy : Adapter<CreatorPinnedChatMessageQuery.PinnedBy> {
    val RESPONSE_NAMES: List<String> = listOf("id", "login", "displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatorPinnedChatMessageQuery.PinnedBy {
      var _id: String? = null
      var _login: String? = null
      var _displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id, login and displayName each go through StringAdapter with no nullable(), so a JSON
          // null in any of them is not accepted.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All three fields of the user who pinned the message are required; if any one is missing,
      // its !! throws.
      return CreatorPinnedChatMessageQuery.PinnedBy(
        id = _id!!,
        login = _login!!,
        displayName = _displayName!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreatorPinnedChatMessageQuery.PinnedBy,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)

      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }
}
