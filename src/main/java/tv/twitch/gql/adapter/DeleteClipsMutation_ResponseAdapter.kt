/*
 * Reads and writes the delete-clips mutation response as three nested levels: Data with an
 * optional deleteClips object, DeleteClips with a required list of clips, and Clip with required
 * id and slug strings. Parsing descends from Data to DeleteClips to each Clip through the obj()
 * and list() wrappers, and writing walks the same path. The outer object may be null, but once it
 * is present, its list and each clip's fields must exist.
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
import tv.twitch.gql.DeleteClipsMutation

object DeleteClipsMutation_ResponseAdapter {
  object Data : Adapter<DeleteClipsMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("deleteClips")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteClipsMutation.Data {
      var _deleteClips: DeleteClipsMutation.DeleteClips? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _deleteClips = DeleteClips.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DeleteClipsMutation.Data(
        deleteClips = _deleteClips
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteClipsMutation.Data,
    ) {
      writer.name("deleteClips")
      DeleteClips.obj().nullable().toJson(writer, customScalarAdapters, value.deleteClips)
    }
  }

  object DeleteClips : Adapter<DeleteClipsMutation.DeleteClips> {
    val RESPONSE_NAMES: List<String> = listOf("clips")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteClipsMutation.DeleteClips {
      var _clips: List<DeleteClipsMutation.Clip>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and runs the Clip adapter on each element, so an empty array
          // gives an empty list, which still passes the !! check below.
          0 -> _clips = Clip.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DeleteClipsMutation.DeleteClips(
        clips = _clips!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteClipsMutation.DeleteClips,
    ) {
      writer.name("clips")
      // Each clip is written back as an object inside one JSON array, keeping the order of the
      // list.
      Clip.obj().list().toJson(writer, customScalarAdapters, value.clips)
    }
  }

  object Clip : Adapter<DeleteClipsMutation.Clip> {
    val RESPONSE_NAMES: List<String> = listOf("id", "slug")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteClipsMutation.Clip {
      var _id: String? = null
      var _slug: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _slug = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For a clip object {"id":"7","slug":"abc"}, index 0 sets _id to "7" and index 1 sets _slug
      // to "abc"; if either key is missing, the matching !! throws NullPointerException.
      return DeleteClipsMutation.Clip(
        id = _id!!,
        slug = _slug!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteClipsMutation.Clip,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("slug")
      StringAdapter.toJson(writer, customScalarAdapters, value.slug)
    }
  }
}
