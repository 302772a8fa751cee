/*
 * Parses and rewrites the ChatHistoryQuery response. Data holds an optional channel, whose
 * required id and recentChatMessages list lead to per-message objects with content, an optional
 * sender, badges and timestamps. Each fromJson collects fields into local nullable variables while
 * selectName matches keys from RESPONSE_NAMES in any order. It then builds the model and applies
 * !! to each required field, so a missing required key throws NullPointerException. Content is
 * read twice from a buffered object: once for __typename, and once after a rewind through the
 * shared ChatMessageContentFragment adapter. The Time scalar used for sentAt and deletedAt is
 * looked up in customScalarAdapters and typed as String.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChatHistoryQuery
import tv.twitch.gql.fragment.ChatMessageContentFragment
import tv.twitch.gql.fragment.ChatMessageContentFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Time

object ChatHistoryQuery_ResponseAdapter {
  object Data : Adapter<ChatHistoryQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatHistoryQuery.Data {
      var _channel: ChatHistoryQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChatHistoryQuery.Data(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatHistoryQuery.Data,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<ChatHistoryQuery.Channel> {
    /**
     * The indices in the when below follow this list: 0 is id and 1 is recentChatMessages.
     * Reordering the list without updating the branches would assign values to the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "recentChatMessages")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatHistoryQuery.Channel {
      var _id: String? = null
      var _recentChatMessages: List<ChatHistoryQuery.RecentChatMessage>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // An empty JSON array gives an empty list; only a missing key fails, at the !! below.
          1 -> _recentChatMessages = RecentChatMessage.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChatHistoryQuery.Channel(
        id = _id!!,
        recentChatMessages = _recentChatMessages!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatHistoryQuery.Channel,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("recentChatMessages")
      RecentChatMessage.obj().list().toJson(writer, customScalarAdapters, value.recentChatMessages)
    }
  }

  object RecentChatMessage : Adapter<ChatHistoryQuery.RecentChatMessage> {
    /**
     * These six names map to indices 0 through 5 in the when below. sender and deletedAt are the
     * only fields that may stay null in the result.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "content", "sender", "senderBadges", "sentAt", "deletedAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatHistoryQuery.RecentChatMessage {
      var _id: String? = null
      var _content: ChatHistoryQuery.Content? = null
      var _sender: ChatHistoryQuery.Sender? = null
      var _senderBadges: List<ChatHistoryQuery.SenderBadge>? = null
      var _sentAt: String? = null
      var _deletedAt: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // content is read with obj(true), so Content.fromJson can rewind over the buffered
          // object. It is not wrapped in nullable(), and the model field is required.
          1 -> _content = Content.obj(true).fromJson(reader, customScalarAdapters)
          2 -> _sender = Sender.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> _senderBadges = SenderBadge.obj().list().fromJson(reader, customScalarAdapters)
          // Both timestamps go through the adapter registered for the Time scalar. "deletedAt":
          // null yields deletedAt = null through nullable(), while a message with no sentAt key
          // throws at the !! below.
          4 -> _sentAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          5 -> _deletedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The !! on id, content, senderBadges and sentAt throws NullPointerException when any of
      // those keys never appeared in the object.
      return ChatHistoryQuery.RecentChatMessage(
        id = _id!!,
        content = _content!!,
        sender = _sender,
        senderBadges = _senderBadges!!,
        sentAt = _sentAt!!,
        deletedAt = _deletedAt
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatHistoryQuery.RecentChatMessage,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("content")
      Content.obj(true).toJson(writer, customScalarAdapters, value.content)

      writer.name("sender")
      Sender.obj().nullable().toJson(writer, customScalarAdapters, value.sender)

      writer.name("senderBadges")
      SenderBadge.obj().list().toJson(writer, customScalarAdapters, value.senderBadges)

      writer.name("sentAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.sentAt)

      writer.name("deletedAt")
      // nullable() writes a JSON null for a null deletedAt rather than calling the Time adapter
      // with null.
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.deletedAt)
    }
  }

  object Content : Adapter<ChatHistoryQuery.Content> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Makes two passes over one object. The loop picks out __typename while selectName skips every
     * other key. Then rewind restarts at the first key so the fragment adapter can read the fields
     * it needs. This only works because RecentChatMessage wraps Content in obj(true).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatHistoryQuery.Content {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _chatMessageContentFragment = ChatMessageContentFragmentImpl_ResponseAdapter.ChatMessageContentFragment.fromJson(reader, customScalarAdapters)

      // __typename is required: even when the fragment parse succeeds, a content object lacking
      // __typename throws at !!.
      return ChatHistoryQuery.Content(
        __typename = ___typename!!,
        chatMessageContentFragment = _chatMessageContentFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatHistoryQuery.Content,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Writes the fragment's fields into the same JSON object right after __typename, with no key
      // of its own.
      ChatMessageContentFragmentImpl_ResponseAdapter.ChatMessageContentFragment.toJson(writer, customScalarAdapters, value.chatMessageContentFragment)
    }
  }

  object Sender : Adapter<ChatHistoryQuery.Sender> {
    /**
     * chatColor is the only optional field here; id, login and displayName must all be present.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "login", "chatColor", "displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatHistoryQuery.Sender {
      var _id: String? = null
      var _login: String? = null
      var _chatColor: String? = null
      var _displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          // NullableStringAdapter turns a JSON null color into a Kotlin null, so {"chatColor":
          // null} yields chatColor = null.
          2 -> _chatColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChatHistoryQuery.Sender(
        id = _id!!,
        login = _login!!,
        chatColor = _chatColor,
        displayName = _displayName!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatHistoryQuery.Sender,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)

      writer.name("chatColor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.chatColor)

      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }

  object SenderBadge : Adapter<ChatHistoryQuery.SenderBadge> {
    /**
     * All three badge fields are required. Their keys may arrive in any order; for example,
     * {"id":..,"setID":..,"version":..} still fills each variable by its index.
     */
    val RESPONSE_NAMES: List<String> = listOf("setID", "version", "id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatHistoryQuery.SenderBadge {
      var _setID: String? = null
      var _version: String? = null
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _setID = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _version = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChatHistoryQuery.SenderBadge(
        setID = _setID!!,
        version = _version!!,
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatHistoryQuery.SenderBadge,
    ) {
      writer.name("setID")
      StringAdapter.toJson(writer, customScalarAdapters, value.setID)

      writer.name("version")
      StringAdapter.toJson(writer, customScalarAdapters, value.version)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
