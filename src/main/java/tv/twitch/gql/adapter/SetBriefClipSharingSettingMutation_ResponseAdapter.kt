/*
 * Converts the JSON response of the brief clip sharing mutation into its Kotlin model and writes
 * that model back out. Data reads the one top-level field and passes the nested object to
 * SetStoryClipSetting through obj() and nullable(). SetStoryClipSetting in turn hands the
 * permission value to StoryClipPermission_ResponseAdapter. The names in each RESPONSE_NAMES list
 * must match the names written in the matching toJson, or a round trip loses the field.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SetBriefClipSharingSettingMutation
import tv.twitch.gql.type.StoryClipPermission
import tv.twitch.gql.type.adapter.StoryClipPermission_ResponseAdapter

public object SetBriefClipSharingSettingMutation_ResponseAdapter {
      public object Data : Adapter<SetBriefClipSharingSettingMutation.Data> {
    /**
     * Index 0 is the only case the when below handles, so a name added here needs its own branch.
     */
    private val RESPONSE_NAMES: List<String> = listOf("setStoryClipSetting")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetBriefClipSharingSettingMutation.Data {
      var _setStoryClipSetting: SetBriefClipSharingSettingMutation.SetStoryClipSetting? = null
      // Loops until selectName returns anything but 0. If the field appears twice, the last value
      // wins. If it never appears, the variable stays null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _setStoryClipSetting = SetStoryClipSetting.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // For example, {"setStoryClipSetting":null} gives Data(setStoryClipSetting = null), while
      // {"setStoryClipSetting":{"permission":null}} gives a SetStoryClipSetting whose permission
      // is null.
      return SetBriefClipSharingSettingMutation.Data(
        setStoryClipSetting = _setStoryClipSetting
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SetBriefClipSharingSettingMutation.Data
    ) {
      // Writes only the name and value, so the caller must already have opened the enclosing JSON
      // object.
      writer.name("setStoryClipSetting")
      SetStoryClipSetting.obj().nullable().toJson(writer, customScalarAdapters, value.setStoryClipSetting)
    }
  }

  public object SetStoryClipSetting : Adapter<SetBriefClipSharingSettingMutation.SetStoryClipSetting> {
    private val RESPONSE_NAMES: List<String> = listOf("permission")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SetBriefClipSharingSettingMutation.SetStoryClipSetting {
      var _permission: StoryClipPermission? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Because of nullable(), a JSON null permission gives a null field instead of going to
          // the enum adapter.
          0 -> _permission = StoryClipPermission_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SetBriefClipSharingSettingMutation.SetStoryClipSetting(
        permission = _permission
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SetBriefClipSharingSettingMutation.SetStoryClipSetting
    ) {
      writer.name("permission")
      StoryClipPermission_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.permission)
    }
  }
}
