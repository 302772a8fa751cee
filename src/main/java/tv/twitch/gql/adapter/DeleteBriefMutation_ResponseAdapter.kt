/*
 * Reads and writes the response of the delete-brief mutation: Data holds an optional deleteStory
 * object, and DeleteStory holds an optional isSuccessful flag. Both levels accept null, so a
 * response with no result, or a result with no flag, still parses without throwing.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DeleteBriefMutation

object DeleteBriefMutation_ResponseAdapter {
  object Data : Adapter<DeleteBriefMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("deleteStory")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteBriefMutation.Data {
      var _deleteStory: DeleteBriefMutation.DeleteStory? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() consumes the braces of the nested object, and nullable() lets a JSON null
          // through as a null deleteStory.
          0 -> _deleteStory = DeleteStory.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DeleteBriefMutation.Data(
        deleteStory = _deleteStory
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteBriefMutation.Data,
    ) {
      writer.name("deleteStory")
      DeleteStory.obj().nullable().toJson(writer, customScalarAdapters, value.deleteStory)
    }
  }

  object DeleteStory : Adapter<DeleteBriefMutation.DeleteStory> {
    val RESPONSE_NAMES: List<String> = listOf("isSuccessful")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteBriefMutation.DeleteStory {
      var _isSuccessful: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableBooleanAdapter maps JSON null to null, and because no !! is applied below, a
          // missing isSuccessful key also yields null rather than failing.
          0 -> _isSuccessful = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DeleteBriefMutation.DeleteStory(
        isSuccessful = _isSuccessful
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteBriefMutation.DeleteStory,
    ) {
      // A null isSuccessful is written back as JSON null, so the key is still present in the
      // output.
      writer.name("isSuccessful")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccessful)
    }
  }
}
