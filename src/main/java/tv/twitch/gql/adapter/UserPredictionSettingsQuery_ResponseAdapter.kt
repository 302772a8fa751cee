/*
 * Reads and writes the JSON of a prediction-settings query as three nested objects, Data to User
 * to PredictionsSettings, each with its own adapter object. Parent adapters hand the reader or
 * writer to the child through obj().nullable(), so a null user or predictionsSettings stops the
 * descent at that level. Only the innermost hasAcceptedTOS is forced non-null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UserPredictionSettingsQuery

public object UserPredictionSettingsQuery_ResponseAdapter {
  public object Data : Adapter<UserPredictionSettingsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
    "user"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserPredictionSettingsQuery.Data {
      var _user: UserPredictionSettingsQuery.User? = null
      // Loops until selectName reports no further listed field; if "user" never appears, _user
      // stays null and Data is built with user = null rather than failing.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserPredictionSettingsQuery.Data(
        user = _user
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserPredictionSettingsQuery.Data,
    ) {
      writer.name("user")
      // A null user is written as a JSON null; otherwise a full User object is nested through the
      // same adapter chain used for reading.
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }

  }

  public object User : Adapter<UserPredictionSettingsQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf(
    "predictionsSettings"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserPredictionSettingsQuery.User {
      var _predictionsSettings: UserPredictionSettingsQuery.PredictionsSettings? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Index 0 matches predictionsSettings, the only name in RESPONSE_NAMES, and a JSON null
          // here gives predictionsSettings = null.
          0 -> _predictionsSettings = PredictionsSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserPredictionSettingsQuery.User(
        predictionsSettings = _predictionsSettings
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserPredictionSettingsQuery.User,
    ) {
      writer.name("predictionsSettings")
      PredictionsSettings.obj().nullable().toJson(writer, customScalarAdapters, value.predictionsSettings)
    }

  }

  public object PredictionsSettings : Adapter<UserPredictionSettingsQuery.PredictionsSettings> {
    private val RESPONSE_NAMES: List<String> = listOf(
    "hasAcceptedTOS"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserPredictionSettingsQuery.PredictionsSettings {
      var _hasAcceptedTOS: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // BooleanAdapter is used without nullable(), so this field is read as a plain JSON
          // boolean.
          0 -> _hasAcceptedTOS = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! makes a missing hasAcceptedTOS throw NullPointerException; {"hasAcceptedTOS": true}
      // yields hasAcceptedTOS = true.
      return UserPredictionSettingsQuery.PredictionsSettings(
        hasAcceptedTOS = _hasAcceptedTOS!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserPredictionSettingsQuery.PredictionsSettings,
    ) {
      writer.name("hasAcceptedTOS")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasAcceptedTOS)
    }

  }
}
