/*
 * Converts the JSON response of the whisper-settings update mutation to and from its Kotlin model
 * classes, using one adapter object per nesting level. Data reads the top-level field and hands
 * off to UpdateWhisperSettings, which hands off to User, which hands off to WhisperSettings. Each
 * nested call goes through obj() for the enclosing JSON object, and through nullable() where the
 * model field may be null. The toJson methods walk the same chain in the same order and write
 * field names in a fixed sequence.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateWhisperSettingsMutation

object UpdateWhisperSettingsMutation_ResponseAdapter {
  object Data : Adapter<UpdateWhisperSettingsMutation.Data> {
    /**
     * Order matters: selectName returns a position in this list, and the when branches below match
     * on that number.
     */
    private val RESPONSE_NAMES: List<String> = listOf("updateWhisperSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateWhisperSettingsMutation.Data {
      var _updateWhisperSettings: UpdateWhisperSettingsMutation.UpdateWhisperSettings? = null
      // Fields are read until selectName returns an index outside this list, and then the loop
      // breaks. A field absent from the response leaves its variable null, and a repeated field
      // overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateWhisperSettings =
              UpdateWhisperSettings.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return UpdateWhisperSettingsMutation.Data(
        updateWhisperSettings = _updateWhisperSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateWhisperSettingsMutation.Data
    ) {
      // Only the name and value are written here; the surrounding object braces are not, and come
      // from whatever wraps this adapter.
      writer.name("updateWhisperSettings")
      UpdateWhisperSettings.obj().nullable().toJson(writer, customScalarAdapters,
          value.updateWhisperSettings)
    }
  }

  object UpdateWhisperSettings : Adapter<UpdateWhisperSettingsMutation.UpdateWhisperSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateWhisperSettingsMutation.UpdateWhisperSettings {
      var _user: UpdateWhisperSettingsMutation.User? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // User may be null in the response, so nullable() lets a JSON null through as a null
          // model field.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateWhisperSettingsMutation.UpdateWhisperSettings(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateWhisperSettingsMutation.UpdateWhisperSettings
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<UpdateWhisperSettingsMutation.User> {
    private val RESPONSE_NAMES: List<String> = listOf("login", "whisperSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateWhisperSettingsMutation.User {
      var _login: String? = null
      var _whisperSettings: UpdateWhisperSettingsMutation.WhisperSettings? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _whisperSettings =
              WhisperSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // login is required, so the !! throws a NullPointerException if the response had no login
      // field. A missing whisperSettings just stays null.
      return UpdateWhisperSettingsMutation.User(
        login = _login!!,
        whisperSettings = _whisperSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateWhisperSettingsMutation.User
    ) {
      // Fields are written in the same order that RESPONSE_NAMES lists them.
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)

      writer.name("whisperSettings")
      WhisperSettings.obj().nullable().toJson(writer, customScalarAdapters,
          value.whisperSettings)
    }
  }

  object WhisperSettings : Adapter<UpdateWhisperSettingsMutation.WhisperSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("isWhisperBanned",
        "isBlockingWhispersFromStrangers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateWhisperSettingsMutation.WhisperSettings {
      var _isWhisperBanned: Boolean? = null
      var _isBlockingWhispersFromStrangers: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isWhisperBanned = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isBlockingWhispersFromStrangers =
              BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both flags are non-null in the model, so a response missing either one fails here with a
      // NullPointerException rather than defaulting to false.
      return UpdateWhisperSettingsMutation.WhisperSettings(
        isWhisperBanned = _isWhisperBanned!!,
        isBlockingWhispersFromStrangers = _isBlockingWhispersFromStrangers!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateWhisperSettingsMutation.WhisperSettings
    ) {
      writer.name("isWhisperBanned")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isWhisperBanned)

      writer.name("isBlockingWhispersFromStrangers")
      BooleanAdapter.toJson(writer, customScalarAdapters,
          value.isBlockingWhispersFromStrangers)
    }
  }
}
