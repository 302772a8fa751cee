/*
 * Converts the JSON response of VideoStreamSettingsMutation to and from its nested Kotlin classes,
 * with one adapter object per JSON object. Data holds updateVideoStreamSettings, which holds an
 * optional channel and an optional error; channel holds optional videoStreamSettings with a
 * required shouldArchiveVODs boolean, and error holds a required code. Each fromJson walks the
 * current object's keys with selectName, hands a matched key to the next level's adapter (wrapped
 * in obj() and, for nullable fields, nullable()), and builds the class when the loop ends. Each
 * toJson writes the same keys in a fixed order through the same adapters, and no object keeps
 * state beyond its constant name list.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.VideoStreamSettingsMutation
import tv.twitch.gql.type.UpdateVideoStreamSettingsErrorCode
import tv.twitch.gql.type.adapter.UpdateVideoStreamSettingsErrorCode_ResponseAdapter

object VideoStreamSettingsMutation_ResponseAdapter {
  object Data : Adapter<VideoStreamSettingsMutation.Data> {
    /**
     * The position of each name is the index selectName returns and the when branch that consumes
     * it, so reordering this list without renumbering the branches would store values in the wrong
     * field.
     */
    private val RESPONSE_NAMES: List<String> = listOf("updateVideoStreamSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoStreamSettingsMutation.Data {
      var _updateVideoStreamSettings: VideoStreamSettingsMutation.UpdateVideoStreamSettings? = null

      // Keys may arrive in any order, and a key seen twice keeps its later value; any selectName
      // result other than a listed index ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() reads the nested JSON object, and nullable() turns a JSON null into a null field
          // instead of an error.
          0 -> _updateVideoStreamSettings = UpdateVideoStreamSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing updateVideoStreamSettings key leaves the field null, which is the same result as
      // an explicit null.
      return VideoStreamSettingsMutation.Data(
        updateVideoStreamSettings = _updateVideoStreamSettings
      )
    }

    /**
     * Only the name and value are written here, with no beginObject or endObject, so the caller
     * must already have opened the surrounding object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoStreamSettingsMutation.Data) {
      writer.name("updateVideoStreamSettings")
      UpdateVideoStreamSettings.obj().nullable().toJson(writer, customScalarAdapters, value.updateVideoStreamSettings)
    }
  }

  object UpdateVideoStreamSettings : Adapter<VideoStreamSettingsMutation.UpdateVideoStreamSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("channel", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoStreamSettingsMutation.UpdateVideoStreamSettings {
      var _channel: VideoStreamSettingsMutation.Channel? = null
      var _error: VideoStreamSettingsMutation.Error? = null

      // Example: for {"channel":null,"error":{"code":…}}, "channel" selects 0 and stores null
      // through nullable(), "error" selects 1 and delegates to Error, and the end of the object
      // then breaks the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields stay nullable, so a response with neither key still yields an object whose
      // channel and error are both null.
      return VideoStreamSettingsMutation.UpdateVideoStreamSettings(
        channel = _channel,
        error = _error
      )
    }

    /**
     * Both keys are always written, with JSON null for absent values, so the output carries every
     * key that fromJson looks for.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoStreamSettingsMutation.UpdateVideoStreamSettings) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Channel : Adapter<VideoStreamSettingsMutation.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("videoStreamSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoStreamSettingsMutation.Channel {
      var _videoStreamSettings: VideoStreamSettingsMutation.VideoStreamSettings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _videoStreamSettings = VideoStreamSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return VideoStreamSettingsMutation.Channel(
        videoStreamSettings = _videoStreamSettings
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoStreamSettingsMutation.Channel) {
      writer.name("videoStreamSettings")
      VideoStreamSettings.obj().nullable().toJson(writer, customScalarAdapters, value.videoStreamSettings)
    }
  }

  object VideoStreamSettings : Adapter<VideoStreamSettingsMutation.VideoStreamSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("shouldArchiveVODs")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoStreamSettingsMutation.VideoStreamSettings {
      var _shouldArchiveVODs: Boolean? = null

      // Example: {"shouldArchiveVODs":true} gives index 0, BooleanAdapter reads true, and the next
      // selectName call ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _shouldArchiveVODs = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The field is required. If the key never appeared, _shouldArchiveVODs is still null and !!
      // throws NullPointerException, which fails the whole parse.
      return VideoStreamSettingsMutation.VideoStreamSettings(
        shouldArchiveVODs = _shouldArchiveVODs!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoStreamSettingsMutation.VideoStreamSettings) {
      writer.name("shouldArchiveVODs")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.shouldArchiveVODs)
    }
  }

  object Error : Adapter<VideoStreamSettingsMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoStreamSettingsMutation.Error {
      var _code: UpdateVideoStreamSettingsErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = UpdateVideoStreamSettingsErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is required, so an error object without it throws NullPointerException; the error
      // object itself may still be null one level up.
      return VideoStreamSettingsMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoStreamSettingsMutation.Error) {
      writer.name("code")
      UpdateVideoStreamSettingsErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
