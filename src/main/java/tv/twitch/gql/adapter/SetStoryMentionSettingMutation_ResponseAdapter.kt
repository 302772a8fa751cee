/*
 * Maps the JSON response of SetStoryMentionSettingMutation to Kotlin values and back. Data reads
 * the setStoryMentionSetting object and passes it to SetStoryMentionSetting, which reads the one
 * permission enum. Both levels are nullable, so a null or absent value at either level ends the
 * descent with a null field.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SetStoryMentionSettingMutation
import tv.twitch.gql.type.StoryMentionPermission
import tv.twitch.gql.type.adapter.StoryMentionPermission_ResponseAdapter

object SetStoryMentionSettingMutation_ResponseAdapter {
  object Data : Adapter<SetStoryMentionSettingMutation.Data> {
    /**
     * The only name matched is setStoryMentionSetting, so selectName returns 0 for it and -1 once
     * no further known key remains.
     */
    private val RESPONSE_NAMES: List<String> = listOf("setStoryMentionSetting")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetStoryMentionSettingMutation.Data {
      var _setStoryMentionSetting: SetStoryMentionSettingMutation.SetStoryMentionSetting? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // When setStoryMentionSetting is JSON null, .nullable() returns null without calling
          // SetStoryMentionSetting, so the resulting Data holds null.
          0 -> _setStoryMentionSetting = SetStoryMentionSetting.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SetStoryMentionSettingMutation.Data(
        setStoryMentionSetting = _setStoryMentionSetting
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetStoryMentionSettingMutation.Data) {
      writer.name("setStoryMentionSetting")
      SetStoryMentionSetting.obj().nullable().toJson(writer, customScalarAdapters, value.setStoryMentionSetting)
    }
  }

  object SetStoryMentionSetting : Adapter<SetStoryMentionSettingMutation.SetStoryMentionSetting> {
    private val RESPONSE_NAMES: List<String> = listOf("permission")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetStoryMentionSettingMutation.SetStoryMentionSetting {
      var _permission: StoryMentionPermission? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The enum adapter is wrapped in .nullable(), so "permission": null gives a null
          // permission, unlike the required error codes in other adapters.
          0 -> _permission = StoryMentionPermission_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Nothing here uses !!, so even an empty object {} parses to
      // SetStoryMentionSetting(permission = null).
      return SetStoryMentionSettingMutation.SetStoryMentionSetting(
        permission = _permission
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetStoryMentionSettingMutation.SetStoryMentionSetting) {
      writer.name("permission")
      // A null permission is written back as JSON null through the same nullable wrapper used for
      // reading.
      StoryMentionPermission_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.permission)
    }
  }
}
