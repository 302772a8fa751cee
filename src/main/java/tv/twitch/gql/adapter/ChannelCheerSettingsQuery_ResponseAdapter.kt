/*
 * Converts the cheer-settings query response between JSON and its model objects, with one adapter
 * per nesting level. Data holds a nullable user, User holds a nullable cheer, Cheer holds a
 * required settings object, and Settings holds two required integers. Each fromJson walks its JSON
 * object with selectName and hands nested objects to the next adapter wrapped in obj(), which
 * handles the braces. Each toJson writes the same fields in the same order. Nullable levels accept
 * JSON null, and required fields throw if they never appear.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChannelCheerSettingsQuery

object ChannelCheerSettingsQuery_ResponseAdapter {
  object Data : Adapter<ChannelCheerSettingsQuery.Data> {
    /**
     * Each name's position in this list is the index matched in fromJson's when branches.
     * Reordering the list without reordering the branches would assign values to the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelCheerSettingsQuery.Data {
      var _user: ChannelCheerSettingsQuery.User? = null

      // selectName returns the index of the next listed field, and the loop stops once it returns
      // anything else, which ends reading this object. A field repeated in the JSON simply
      // overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelCheerSettingsQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelCheerSettingsQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ChannelCheerSettingsQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("cheer")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelCheerSettingsQuery.User {
      var _cheer: ChannelCheerSettingsQuery.Cheer? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _cheer = Cheer.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelCheerSettingsQuery.User(
        cheer = _cheer
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelCheerSettingsQuery.User,
    ) {
      writer.name("cheer")
      Cheer.obj().nullable().toJson(writer, customScalarAdapters, value.cheer)
    }
  }

  object Cheer : Adapter<ChannelCheerSettingsQuery.Cheer> {
    val RESPONSE_NAMES: List<String> = listOf("settings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelCheerSettingsQuery.Cheer {
      var _settings: ChannelCheerSettingsQuery.Settings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike the levels above, settings has no nullable() wrapper, so the schema treats it
          // as required rather than optional.
          0 -> _settings = Settings.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the settings field never appeared, !! throws NullPointerException instead of building a
      // Cheer with a missing value.
      return ChannelCheerSettingsQuery.Cheer(
        settings = _settings!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelCheerSettingsQuery.Cheer,
    ) {
      writer.name("settings")
      Settings.obj().toJson(writer, customScalarAdapters, value.settings)
    }
  }

  object Settings : Adapter<ChannelCheerSettingsQuery.Settings> {
    val RESPONSE_NAMES: List<String> = listOf("cheerMinimumBits", "emoteMinimumBits")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelCheerSettingsQuery.Settings {
      var _cheerMinimumBits: Int? = null
      var _emoteMinimumBits: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _cheerMinimumBits = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _emoteMinimumBits = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both amounts are required. A response with, say, cheerMinimumBits 100 but no
      // emoteMinimumBits reaches this point with the second local still null and fails.
      return ChannelCheerSettingsQuery.Settings(
        cheerMinimumBits = _cheerMinimumBits!!,
        emoteMinimumBits = _emoteMinimumBits!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelCheerSettingsQuery.Settings,
    ) {
      writer.name("cheerMinimumBits")
      IntAdapter.toJson(writer, customScalarAdapters, value.cheerMinimumBits)

      writer.name("emoteMinimumBits")
      IntAdapter.toJson(writer, customScalarAdapters, value.emoteMinimumBits)
    }
  }
}
