/*
 * Parses and writes the response data of StorySettingsQuery. Data reads an optional storySettings
 * object and passes it through obj() and nullable() to the StorySettings adapter. That adapter
 * reads two permission values through their own type adapters. Unlike storySettings itself, both
 * permissions are required whenever the object is present.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StorySettingsQuery
import tv.twitch.gql.type.StoryClipPermission
import tv.twitch.gql.type.StoryMentionPermission
import tv.twitch.gql.type.adapter.StoryClipPermission_ResponseAdapter
import tv.twitch.gql.type.adapter.StoryMentionPermission_ResponseAdapter

object StorySettingsQuery_ResponseAdapter {
  object Data : Adapter<StorySettingsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("storySettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StorySettingsQuery.Data {
      var _storySettings: StorySettingsQuery.StorySettings? = null

      // Keys not in RESPONSE_NAMES are skipped, and the loop ends on any result other than 0. A
      // missing storySettings stays null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _storySettings = StorySettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return StorySettingsQuery.Data(
        storySettings = _storySettings
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StorySettingsQuery.Data) {
      writer.name("storySettings")
      StorySettings.obj().nullable().toJson(writer, customScalarAdapters, value.storySettings)
    }
  }

  object StorySettings : Adapter<StorySettingsQuery.StorySettings> {
    private val RESPONSE_NAMES: List<String> = listOf("clipPermission", "mentionPermission")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StorySettingsQuery.StorySettings {
      // Both fields start as null so that a key missing from the response can be caught after the
      // loop.
      var _clipPermission: StoryClipPermission? = null
      var _mentionPermission: StoryMentionPermission? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The permission adapters are called without nullable(), so each value is read as
          // required.
          0 -> _clipPermission = StoryClipPermission_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _mentionPermission = StoryMentionPermission_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The !! assertions throw NullPointerException if either key never appeared. For example, an
      // object holding only clipPermission fails to parse.
      return StorySettingsQuery.StorySettings(
        clipPermission = _clipPermission!!,
        mentionPermission = _mentionPermission!!
      )
    }

    /**
     * Both permissions are written in a fixed order inside the object that the caller's obj()
     * opened.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StorySettingsQuery.StorySettings) {
      writer.name("clipPermission")
      StoryClipPermission_ResponseAdapter.toJson(writer, customScalarAdapters, value.clipPermission)
      writer.name("mentionPermission")
      StoryMentionPermission_ResponseAdapter.toJson(writer, customScalarAdapters, value.mentionPermission)
    }
  }
}
