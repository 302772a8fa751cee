/*
 * Converts the DeleteVideosMutation response between JSON and its model through three nested
 * adapters: Data holds a nullable deleteVideos object, DeleteVideos holds a nullable list of
 * videos, and Video holds a required id. Each fromJson loops over selectName, lets obj() open and
 * close the nested object, and builds the model once the loop breaks. toJson walks the same tree
 * and always writes each field name, followed by null where the value is absent.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DeleteVideosMutation

object DeleteVideosMutation_ResponseAdapter {
  object Data : Adapter<DeleteVideosMutation.Data> {
    /**
     * The position of each name here is the index selectName returns, so the when branches depend
     * on this order.
     */
    val RESPONSE_NAMES: List<String> = listOf("deleteVideos")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteVideosMutation.Data {
      var _deleteVideos: DeleteVideosMutation.DeleteVideos? = null

      // Any result other than 0, including the end of the object, breaks the loop; if deleteVideos
      // never appeared, the model gets null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _deleteVideos = DeleteVideos.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DeleteVideosMutation.Data(
        deleteVideos = _deleteVideos
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteVideosMutation.Data,
    ) {
      writer.name("deleteVideos")
      DeleteVideos.obj().nullable().toJson(writer, customScalarAdapters, value.deleteVideos)
    }
  }

  object DeleteVideos : Adapter<DeleteVideosMutation.DeleteVideos> {
    val RESPONSE_NAMES: List<String> = listOf("videos")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteVideosMutation.DeleteVideos {
      var _videos: List<DeleteVideosMutation.Video>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list itself may be null, but its elements are read without nullable(), so each
          // entry is expected to be an object parsed by Video.
          0 -> _videos = Video.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DeleteVideosMutation.DeleteVideos(
        videos = _videos
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteVideosMutation.DeleteVideos,
    ) {
      writer.name("videos")
      Video.obj().list().nullable().toJson(writer, customScalarAdapters, value.videos)
    }
  }

  object Video : Adapter<DeleteVideosMutation.Video> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteVideosMutation.Video {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is required: when the object had no id key, _id stays null and !! throws a
      // NullPointerException.
      return DeleteVideosMutation.Video(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteVideosMutation.Video,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
