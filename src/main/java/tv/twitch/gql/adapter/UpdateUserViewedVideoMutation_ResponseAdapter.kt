/*
 * Converts the viewed-video mutation's response JSON to and from its models. Data holds a nullable
 * updateUserViewedVideo, which holds a nullable video, which holds a required id string. Parsing
 * descends from Data.fromJson through each nested adapter, with obj() opening and closing each
 * JSON object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateUserViewedVideoMutation

object UpdateUserViewedVideoMutation_ResponseAdapter {
  object Data : Adapter<UpdateUserViewedVideoMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("updateUserViewedVideo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserViewedVideoMutation.Data {
      var _updateUserViewedVideo: UpdateUserViewedVideoMutation.UpdateUserViewedVideo? = null

      // selectName returns 0 only for updateUserViewedVideo; anything else ends the loop. An
      // absent field gives the same result as null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateUserViewedVideo = UpdateUserViewedVideo.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateUserViewedVideoMutation.Data(
        updateUserViewedVideo = _updateUserViewedVideo
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserViewedVideoMutation.Data) {
      writer.name("updateUserViewedVideo")
      // nullable() writes JSON null for a null value, so the key is always emitted.
      UpdateUserViewedVideo.obj().nullable().toJson(writer, customScalarAdapters, value.updateUserViewedVideo)
    }
  }

  object UpdateUserViewedVideo : Adapter<UpdateUserViewedVideoMutation.UpdateUserViewedVideo> {
    private val RESPONSE_NAMES: List<String> = listOf("video")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserViewedVideoMutation.UpdateUserViewedVideo {
      var _video: UpdateUserViewedVideoMutation.Video? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null video, or no video field at all, leaves video null in the result.
          0 -> _video = Video.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateUserViewedVideoMutation.UpdateUserViewedVideo(
        video = _video
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserViewedVideoMutation.UpdateUserViewedVideo) {
      writer.name("video")
      Video.obj().nullable().toJson(writer, customScalarAdapters, value.video)
    }
  }

  object Video : Adapter<UpdateUserViewedVideoMutation.Video> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserViewedVideoMutation.Video {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is required: {"id": null} fails inside StringAdapter, and a missing id throws
      // NullPointerException here.
      return UpdateUserViewedVideoMutation.Video(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserViewedVideoMutation.Video) {
      // The id string is written unchanged, so a Video written here parses back with the same id.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
