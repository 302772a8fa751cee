/*
 * Converts the prediction-settings mutation's response JSON to and from its models. Data holds a
 * nullable updateUserPredictionSettings object, which in turn holds only a nullable error carrying
 * a required code. Each fromJson loops over its expected field names and builds the model when no
 * more listed names match. Each toJson writes the same keys back, writing null for absent objects.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateUserPredictionSettingsMutation
import tv.twitch.gql.type.UpdateUserPredictionSettingsErrorCode
import tv.twitch.gql.type.adapter.UpdateUserPredictionSettingsErrorCode_ResponseAdapter

object UpdateUserPredictionSettingsMutation_ResponseAdapter {
  object Data : Adapter<UpdateUserPredictionSettingsMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("updateUserPredictionSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserPredictionSettingsMutation.Data {
      var _updateUserPredictionSettings: UpdateUserPredictionSettingsMutation.UpdateUserPredictionSettings? = null

      // Any selectName result other than 0 ends the loop, so a missing field leaves the variable
      // null: {"updateUserPredictionSettings": null} yields a Data holding null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateUserPredictionSettings = UpdateUserPredictionSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateUserPredictionSettingsMutation.Data(
        updateUserPredictionSettings = _updateUserPredictionSettings
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserPredictionSettingsMutation.Data) {
      writer.name("updateUserPredictionSettings")
      UpdateUserPredictionSettings.obj().nullable().toJson(writer, customScalarAdapters, value.updateUserPredictionSettings)
    }
  }

  object UpdateUserPredictionSettings : Adapter<UpdateUserPredictionSettingsMutation.UpdateUserPredictionSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserPredictionSettingsMutation.UpdateUserPredictionSettings {
      var _error: UpdateUserPredictionSettingsMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null error, or no error field at all, gives an UpdateUserPredictionSettings with
          // error = null.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateUserPredictionSettingsMutation.UpdateUserPredictionSettings(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserPredictionSettingsMutation.UpdateUserPredictionSettings) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<UpdateUserPredictionSettingsMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserPredictionSettingsMutation.Error {
      var _code: UpdateUserPredictionSettingsErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The code enum is read through its response adapter without nullable(), so JSON null is
          // not accepted as a code here.
          0 -> _code = UpdateUserPredictionSettingsErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is required: an error object without a code field throws NullPointerException.
      return UpdateUserPredictionSettingsMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserPredictionSettingsMutation.Error) {
      writer.name("code")
      // Writes the enum through the same adapter used for reading, so a written error can be
      // parsed back by fromJson.
      UpdateUserPredictionSettingsErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
