/*
 * Handles the response of SetGuestStarSlotSettingsMutation: Data wraps setGuestStarSlotSettings,
 * which wraps an optional error whose code is required. Each fromJson gathers its single field in
 * a selectName loop and builds its model when the loop ends, and each toJson writes that field
 * back under the same key.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SetGuestStarSlotSettingsMutation
import tv.twitch.gql.type.SetGuestStarSlotSettingsErrorCode
import tv.twitch.gql.type.adapter.SetGuestStarSlotSettingsErrorCode_ResponseAdapter

object SetGuestStarSlotSettingsMutation_ResponseAdapter {
  object Data : Adapter<SetGuestStarSlotSettingsMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("setGuestStarSlotSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetGuestStarSlotSettingsMutation.Data {
      var _setGuestStarSlotSettings: SetGuestStarSlotSettingsMutation.SetGuestStarSlotSettings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The result object may be missing or null; either way Data is built with
          // setGuestStarSlotSettings null and no deeper adapter runs.
          0 -> _setGuestStarSlotSettings = SetGuestStarSlotSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SetGuestStarSlotSettingsMutation.Data(
        setGuestStarSlotSettings = _setGuestStarSlotSettings
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetGuestStarSlotSettingsMutation.Data) {
      writer.name("setGuestStarSlotSettings")
      SetGuestStarSlotSettings.obj().nullable().toJson(writer, customScalarAdapters, value.setGuestStarSlotSettings)
    }
  }

  object SetGuestStarSlotSettings : Adapter<SetGuestStarSlotSettingsMutation.SetGuestStarSlotSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetGuestStarSlotSettingsMutation.SetGuestStarSlotSettings {
      var _error: SetGuestStarSlotSettingsMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // error stays null when its key is absent or holds JSON null, so a response without an
          // error key still parses.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SetGuestStarSlotSettingsMutation.SetGuestStarSlotSettings(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetGuestStarSlotSettingsMutation.SetGuestStarSlotSettings) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<SetGuestStarSlotSettingsMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetGuestStarSlotSettingsMutation.Error {
      var _code: SetGuestStarSlotSettingsErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The enum adapter is used without nullable(), matching the non-null code field of the
          // model.
          0 -> _code = SetGuestStarSlotSettingsErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If "code" never arrives, _code is still null here and the !! throws NullPointerException,
      // which propagates out of Data.fromJson and fails the whole read, not just this error
      // object.
      return SetGuestStarSlotSettingsMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetGuestStarSlotSettingsMutation.Error) {
      writer.name("code")
      // Written without a null check because value.code is non-null by type, so the key always
      // holds an enum value.
      SetGuestStarSlotSettingsErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
