/*
 * Maps the JSON response of ChatModerationSettingsQuery to and from its model along the path Data,
 * User, ChatSettings. Every level up to chatSettings is nullable, so a missing user or settings
 * object yields null instead of an error. ChatSettings reads only __typename itself. It then
 * rewinds and lets ChatModerationSettingsFragment's adapter parse the whole settings object, and
 * toJson writes both parts into one object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChatModerationSettingsQuery
import tv.twitch.gql.fragment.ChatModerationSettingsFragment
import tv.twitch.gql.fragment.ChatModerationSettingsFragmentImpl_ResponseAdapter

object ChatModerationSettingsQuery_ResponseAdapter {
  object Data : Adapter<ChatModerationSettingsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatModerationSettingsQuery.Data {
      var _user: ChatModerationSettingsQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or absent user leaves Data.user null, and the nested User adapter runs only
          // when an object is present.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChatModerationSettingsQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatModerationSettingsQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ChatModerationSettingsQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("chatSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatModerationSettingsQuery.User {
      var _chatSettings: ChatModerationSettingsQuery.ChatSettings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the settings object, which ChatSettings.fromJson needs for its
          // rewind; switching to plain obj() would take that buffering away.
          0 -> _chatSettings = ChatSettings.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChatModerationSettingsQuery.User(
        chatSettings = _chatSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatModerationSettingsQuery.User,
    ) {
      writer.name("chatSettings")
      ChatSettings.obj(true).nullable().toJson(writer, customScalarAdapters, value.chatSettings)
    }
  }

  object ChatSettings : Adapter<ChatModerationSettingsQuery.ChatSettings> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatModerationSettingsQuery.ChatSettings {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // After the first pass has consumed __typename, rewind returns to the start of the object so
      // the fragment adapter sees all fields, not only those after the last one read.
      reader.rewind()
      val _chatModerationSettingsFragment = ChatModerationSettingsFragmentImpl_ResponseAdapter.ChatModerationSettingsFragment.fromJson(reader, customScalarAdapters)

      // __typename is required; if the key was absent, the !! throws NullPointerException.
      return ChatModerationSettingsQuery.ChatSettings(
        __typename = ___typename!!,
        chatModerationSettingsFragment = _chatModerationSettingsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatModerationSettingsQuery.ChatSettings,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are appended to the same object after __typename without a name
      // call, matching how fromJson read them from one flat object.
      ChatModerationSettingsFragmentImpl_ResponseAdapter.ChatModerationSettingsFragment.toJson(writer, customScalarAdapters, value.chatModerationSettingsFragment)
    }
  }
}
