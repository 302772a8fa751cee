/*
 * Maps the JSON response of ChatRulesQuery to and from its model along Data, User and
 * ChatSettings. User carries a required id and displayName plus an optional profileImageURL and
 * chatSettings. ChatSettings holds the rules as a required list whose entries may be null. Unlike
 * the fragment-based adapters here, every level reads its fields directly, so no buffering or
 * rewind is involved.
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
import tv.twitch.gql.ChatRulesQuery

object ChatRulesQuery_ResponseAdapter {
  object Data : Adapter<ChatRulesQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatRulesQuery.Data {
      var _user: ChatRulesQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing user gives Data(user = null), and no exception is raised for it.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChatRulesQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatRulesQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ChatRulesQuery.User> {
    /**
     * Positions 0 to 3 in this list are the branch numbers used in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "profileImageURL", "chatSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatRulesQuery.User {
      var _id: String? = null
      var _displayName: String? = null
      var _profileImageURL: String? = null
      var _chatSettings: ChatRulesQuery.ChatSettings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          // profileImageURL accepts JSON null through NullableStringAdapter and chatSettings
          // through nullable(), so both may also be absent.
          2 -> _profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _chatSettings = ChatSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id and displayName are required: if either key never arrived, its !! throws
      // NullPointerException and parsing fails.
      return ChatRulesQuery.User(
        id = _id!!,
        displayName = _displayName!!,
        profileImageURL = _profileImageURL,
        chatSettings = _chatSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatRulesQuery.User,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)

      writer.name("profileImageURL")
      // A null profileImageURL or chatSettings is written as an explicit JSON null, so all four
      // keys are always present in the output.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)

      writer.name("chatSettings")
      ChatSettings.obj().nullable().toJson(writer, customScalarAdapters, value.chatSettings)
    }
  }

  object ChatSettings : Adapter<ChatRulesQuery.ChatSettings> {
    val RESPONSE_NAMES: List<String> = listOf("rules")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatRulesQuery.ChatSettings {
      var _rules: List<String?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() without nullable() means rules must be a JSON array, though its entries may be
          // null; for example, ["a", null] becomes a two-entry list whose second entry is null.
          0 -> _rules = NullableStringAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing rules key makes the !! throw, while an empty array yields an empty list.
      return ChatRulesQuery.ChatSettings(
        rules = _rules!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChatRulesQuery.ChatSettings,
    ) {
      writer.name("rules")
      NullableStringAdapter.list().toJson(writer, customScalarAdapters, value.rules)
    }
  }
}
