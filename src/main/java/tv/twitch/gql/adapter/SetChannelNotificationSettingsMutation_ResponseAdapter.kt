/*
 * Reads and writes the response of the channel notification settings mutation. Data handles the
 * optional top-level object and hands its contents to SetChannelNotificationSetting. obj() opens
 * and closes that nested JSON object around the nested adapter. Unlike the outer field,
 * settingState is required. A response without it fails while parsing instead of producing a
 * model.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SetChannelNotificationSettingsMutation

public object SetChannelNotificationSettingsMutation_ResponseAdapter {
      public object Data : Adapter<SetChannelNotificationSettingsMutation.Data> {
    /**
     * Holds the only name this adapter matches; selectName reports it as index 0.
     */
    private val RESPONSE_NAMES: List<String> = listOf("setChannelNotificationSetting")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetChannelNotificationSettingsMutation.Data {
      var _setChannelNotificationSetting: SetChannelNotificationSettingsMutation.SetChannelNotificationSetting? = null
      // Each pass reads one matched field. Any other selectName result ends the loop, so the outer
      // object has no other field to carry over.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _setChannelNotificationSetting = SetChannelNotificationSetting.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SetChannelNotificationSettingsMutation.Data(
        setChannelNotificationSetting = _setChannelNotificationSetting
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SetChannelNotificationSettingsMutation.Data
    ) {
      writer.name("setChannelNotificationSetting")
      // nullable() writes a JSON null when setChannelNotificationSetting is null; otherwise obj()
      // wraps the nested fields in braces.
      SetChannelNotificationSetting.obj().nullable().toJson(writer, customScalarAdapters, value.setChannelNotificationSetting)
    }
  }

  public object SetChannelNotificationSetting :
      Adapter<SetChannelNotificationSettingsMutation.SetChannelNotificationSetting> {
    private val RESPONSE_NAMES: List<String> = listOf("settingState")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SetChannelNotificationSettingsMutation.SetChannelNotificationSetting {
      // Starts as null so the !! check below can tell whether the key was seen.
      var _settingState: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter has no nullable() wrapper here, so the value is read as a plain non-null
          // string.
          0 -> _settingState = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If "settingState" never appears, _settingState is still null and !! throws a
      // NullPointerException. For example, {} fails, while {"settingState":"x"} gives settingState
      // = "x".
      return SetChannelNotificationSettingsMutation.SetChannelNotificationSetting(
        settingState = _settingState!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SetChannelNotificationSettingsMutation.SetChannelNotificationSetting
    ) {
      // The written name must equal the RESPONSE_NAMES entry so that fromJson can read this output
      // back.
      writer.name("settingState")
      StringAdapter.toJson(writer, customScalarAdapters, value.settingState)
    }
  }
}
