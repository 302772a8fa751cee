/*
 * Converts ChatMessageSender and its nested Sender and DisplayBadge values to and from JSON, one
 * field at a time. Each adapter matches field names against its RESPONSE_NAMES list, so fields may
 * arrive in any order, and writes them back in a fixed order. The outer adapter hands the sender
 * to Sender, and Sender hands each badge to DisplayBadge, so the nesting follows the data classes.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object ChatMessageSenderImpl_ResponseAdapter {
  object ChatMessageSender : Adapter<tv.twitch.gql.fragment.ChatMessageSender> {
    /**
     * Positions in this list are the indices selectName returns, so they must line up with the
     * branches in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "sender"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatMessageSender {
      var _sender: tv.twitch.gql.fragment.ChatMessageSender.Sender? = null
      while (true) {
        // Any result other than a listed index ends the loop. A repeated name overwrites the
        // earlier value, and a missing sender stays null.
        when (reader.selectName(RESPONSE_NAMES)) {
          // The nullable wrapper turns JSON null into null, and the object wrapper opens and
          // closes the nested object around Sender.fromJson.
          0 -> _sender = Adapters._nullable(Adapters._obj(Sender, false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return tv.twitch.gql.fragment.ChatMessageSender(
        sender = _sender
      )
    }

    /**
     * Writes only the field name and value, so the enclosing object is begun and ended by the
     * caller. A null sender is written as JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.ChatMessageSender) {
      writer.name("sender")
      Adapters._nullable(Adapters._obj(Sender, false)).toJson(writer, customScalarAdapters, value.sender)
    }
  }

  object Sender : Adapter<tv.twitch.gql.fragment.ChatMessageSender.Sender> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "chatColor",
      "login",
      "displayName",
      "displayBadges"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatMessageSender.Sender {
      var _id: String? = null
      var _chatColor: String? = null
      var _login: String? = null
      var _displayName: String? = null
      var _displayBadges: List<tv.twitch.gql.fragment.ChatMessageSender.DisplayBadge?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _chatColor = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _login = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _displayName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          // The list itself is required, but a null element is kept as a null entry in the list
          // rather than dropped.
          4 -> _displayBadges = Adapters._list(Adapters._nullable(Adapters._obj(DisplayBadge, false))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! checks throw a NullPointerException when id, login, displayName or displayBadges
      // never appeared, while chatColor alone may be missing. For example, an object holding only
      // id and login fails at displayName.
      return tv.twitch.gql.fragment.ChatMessageSender.Sender(
        id = _id!!,
        chatColor = _chatColor,
        login = _login!!,
        displayName = _displayName!!,
        displayBadges = _displayBadges!!
      )
    }

    /**
     * Writes all five keys in RESPONSE_NAMES order and writes chatColor as null when it is unset,
     * so the output always has the same keys.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.ChatMessageSender.Sender) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("chatColor")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.chatColor)
      writer.name("login")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("displayName")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("displayBadges")
      Adapters._list(Adapters._nullable(Adapters._obj(DisplayBadge, false))).toJson(writer, customScalarAdapters, value.displayBadges)
    }
  }

  object DisplayBadge : Adapter<tv.twitch.gql.fragment.ChatMessageSender.DisplayBadge> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "setID",
      "version"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatMessageSender.DisplayBadge {
      var _setID: String? = null
      var _version: String? = null
      // For example, reading setID and then version yields indices 0 and 1, and the end of the
      // object then breaks the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _setID = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _version = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required, so a badge missing either one throws here instead of producing a
      // partial badge.
      return tv.twitch.gql.fragment.ChatMessageSender.DisplayBadge(
        setID = _setID!!,
        version = _version!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.ChatMessageSender.DisplayBadge) {
      writer.name("setID")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.setID)
      writer.name("version")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.version)
    }
  }
}
