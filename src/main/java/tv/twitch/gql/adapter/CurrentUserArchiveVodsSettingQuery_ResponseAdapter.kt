/*
 * Converts the CurrentUserArchiveVodsSettingQuery response between JSON and models along the path
 * currentUser, channel, videoStreamSettings, shouldArchiveVODs. Every level above the flag is
 * nullable, and each adapter reads only the single name in its RESPONSE_NAMES, so an absent or
 * null level ends the chain with a null model. The flag itself is required once its settings
 * object exists. Writing mirrors reading: it emits each key in turn and writes JSON null for a
 * missing level.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CurrentUserArchiveVodsSettingQuery

object CurrentUserArchiveVodsSettingQuery_ResponseAdapter {
  object Data : Adapter<CurrentUserArchiveVodsSettingQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserArchiveVodsSettingQuery.Data {
      var _currentUser: CurrentUserArchiveVodsSettingQuery.CurrentUser? = null

      while (true) {
        // selectName gives 0 for "currentUser"; any other result, including the end of the object,
        // leaves the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CurrentUserArchiveVodsSettingQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserArchiveVodsSettingQuery.Data,
    ) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<CurrentUserArchiveVodsSettingQuery.CurrentUser> {
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserArchiveVodsSettingQuery.CurrentUser {
      var _channel: CurrentUserArchiveVodsSettingQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Channel.obj() consumes the nested object's braces, and nullable() short-circuits a
          // JSON null before Channel.fromJson runs.
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CurrentUserArchiveVodsSettingQuery.CurrentUser(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserArchiveVodsSettingQuery.CurrentUser,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<CurrentUserArchiveVodsSettingQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("videoStreamSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserArchiveVodsSettingQuery.Channel {
      var _videoStreamSettings: CurrentUserArchiveVodsSettingQuery.VideoStreamSettings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Settings absent from the channel object leave _videoStreamSettings null rather than
          // failing.
          0 -> _videoStreamSettings = VideoStreamSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CurrentUserArchiveVodsSettingQuery.Channel(
        videoStreamSettings = _videoStreamSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserArchiveVodsSettingQuery.Channel,
    ) {
      writer.name("videoStreamSettings")
      // Null settings are written as an explicit null value.
      VideoStreamSettings.obj().nullable().toJson(writer, customScalarAdapters, value.videoStreamSettings)
    }
  }

  object VideoStreamSettings : Adapter<CurrentUserArchiveVodsSettingQuery.VideoStreamSettings> {
    val RESPONSE_NAMES: List<String> = listOf("shouldArchiveVODs")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserArchiveVodsSettingQuery.VideoStreamSettings {
      // The variable is declared Boolean? only so the loop can start without a value; the !! below
      // makes it a required Boolean again.
      var _shouldArchiveVODs: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _shouldArchiveVODs = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // {"shouldArchiveVODs":false} yields false, but an empty settings object {} throws
      // NullPointerException here instead of defaulting to false.
      return CurrentUserArchiveVodsSettingQuery.VideoStreamSettings(
        shouldArchiveVODs = _shouldArchiveVODs!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentUserArchiveVodsSettingQuery.VideoStreamSettings,
    ) {
      writer.name("shouldArchiveVODs")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.shouldArchiveVODs)
    }
  }
}
