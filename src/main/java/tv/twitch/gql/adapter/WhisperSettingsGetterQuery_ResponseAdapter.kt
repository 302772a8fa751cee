/*
 * Converts a WhisperSettingsGetterQuery response between JSON and Kotlin objects, going from Data
 * to the current user and on to that user's whisper settings. Each fromJson gathers fields by
 * their index in RESPONSE_NAMES until selectName gives an index outside the list, then builds the
 * object, forcing required fields with !!. Each toJson writes every field, nulls included, in list
 * order.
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
import tv.twitch.gql.WhisperSettingsGetterQuery

object WhisperSettingsGetterQuery_ResponseAdapter {
  object Data : Adapter<WhisperSettingsGetterQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperSettingsGetterQuery.Data {
      var _currentUser: WhisperSettingsGetterQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for currentUser, or a missing key, leaves Data.currentUser null.
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return WhisperSettingsGetterQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WhisperSettingsGetterQuery.Data) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<WhisperSettingsGetterQuery.CurrentUser> {
    private val RESPONSE_NAMES: List<String> = listOf("login", "whisperSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperSettingsGetterQuery.CurrentUser {
      var _login: String? = null
      var _whisperSettings: WhisperSettingsGetterQuery.WhisperSettings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // login uses the non-null StringAdapter and is forced with !! below, so a user object
          // without it throws. whisperSettings may be null or absent.
          0 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _whisperSettings = WhisperSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return WhisperSettingsGetterQuery.CurrentUser(
        login = _login!!,
        whisperSettings = _whisperSettings
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WhisperSettingsGetterQuery.CurrentUser) {
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("whisperSettings")
      // A null whisperSettings is written as an explicit JSON null under its key.
      WhisperSettings.obj().nullable().toJson(writer, customScalarAdapters, value.whisperSettings)
    }
  }

  object WhisperSettings : Adapter<WhisperSettingsGetterQuery.WhisperSettings> {
    /**
     * Both flags are required Booleans. This order gives isWhisperBanned index 0 and
     * isBlockingWhispersFromStrangers index 1, matching the when branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("isWhisperBanned", "isBlockingWhispersFromStrangers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperSettingsGetterQuery.WhisperSettings {
      var _isWhisperBanned: Boolean? = null
      var _isBlockingWhispersFromStrangers: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isWhisperBanned = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isBlockingWhispersFromStrangers = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If either flag is missing, the !! throws a NullPointerException, so a settings object is
      // never built with a guessed default.
      return WhisperSettingsGetterQuery.WhisperSettings(
        isWhisperBanned = _isWhisperBanned!!,
        isBlockingWhispersFromStrangers = _isBlockingWhispersFromStrangers!!
      )
    }

    /**
     * Writing follows the order of RESPONSE_NAMES, though fromJson accepts the fields in any
     * order.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WhisperSettingsGetterQuery.WhisperSettings) {
      writer.name("isWhisperBanned")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isWhisperBanned)
      writer.name("isBlockingWhispersFromStrangers")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isBlockingWhispersFromStrangers)
    }
  }
}
