/*
 * Turns the JSON result of the notification settings mutation into SetNotificationSettingsMutation
 * models and writes those models back to JSON. Parsing goes from Data, which may hold a null
 * setNotificationSetting, into SetNotificationSetting, which needs a settingState string. Writing
 * follows the same path, and obj() supplies the braces for the nested object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SetNotificationSettingsMutation

public object SetNotificationSettingsMutation_ResponseAdapter {
      public object Data : Adapter<SetNotificationSettingsMutation.Data> {
    /**
     * Only this one name is matched; the when below maps its index 0 to the nested adapter.
     */
    private val RESPONSE_NAMES: List<String> = listOf("setNotificationSetting")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetNotificationSettingsMutation.Data {
      var _setNotificationSetting: SetNotificationSettingsMutation.SetNotificationSetting? = null
      // Stops at the first selectName result other than 0. A later occurrence of the same field
      // replaces the value read earlier.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _setNotificationSetting = SetNotificationSetting.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An absent or null top-level field gives Data(setNotificationSetting = null), not an error.
      return SetNotificationSettingsMutation.Data(
        setNotificationSetting = _setNotificationSetting
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SetNotificationSettingsMutation.Data
    ) {
      writer.name("setNotificationSetting")
      // Writes null for a missing nested object; otherwise the nested adapter emits
      // {"settingState":...}.
      SetNotificationSetting.obj().nullable().toJson(writer, customScalarAdapters, value.setNotificationSetting)
    }
  }

  public object SetNotificationSetting :
      Adapter<SetNotificationSettingsMutation.SetNotificationSetting> {
    private val RESPONSE_NAMES: List<String> = listOf("settingState")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SetNotificationSettingsMutation.SetNotificationSetting {
      // Stays null until the key is matched; that null is what the !! below checks.
      var _settingState: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _settingState = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Parsing {"settingState":"on"} gives settingState = "on". Leaving the key out makes !!
      // throw, so this field must be present.
      return SetNotificationSettingsMutation.SetNotificationSetting(
        settingState = _settingState!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SetNotificationSettingsMutation.SetNotificationSetting
    ) {
      writer.name("settingState")
      // The value is always written as a non-null string, matching how fromJson reads it.
      StringAdapter.toJson(writer, customScalarAdapters, value.settingState)
    }
  }
}
