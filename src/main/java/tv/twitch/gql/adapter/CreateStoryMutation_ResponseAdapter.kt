/*
 * Converts the JSON response of the story creation mutation to and from its model: Data reads the
 * nullable createStory object, and CreateStory reads isSuccessful, id and an error code. Every
 * field is nullable, so a missing or null value leaves that field null instead of failing the
 * parse.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateStoryMutation
import tv.twitch.gql.type.CreateStoryErrorCode
import tv.twitch.gql.type.adapter.CreateStoryErrorCode_ResponseAdapter

object CreateStoryMutation_ResponseAdapter {
  object CreateStory : Adapter<CreateStoryMutation.CreateStory> {
    /**
     * selectName returns the position in this list: 0 for isSuccessful, 1 for id, 2 for error.
     */
    private val RESPONSE_NAMES: List<String> = listOf("isSuccessful", "id", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateStoryMutation.CreateStory {
      var isSuccessful: Boolean? = null
      var id: String? = null
      var error: CreateStoryErrorCode? = null
      // Fields may come in any order; the loop stops at the first index outside the list.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> isSuccessful = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The error code is decoded by its own type adapter, wrapped so that a JSON null gives
          // null.
          2 -> error = CreateStoryErrorCode_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // No field is required, so an empty object still gives a CreateStory with all three values
      // null.
      return CreateStoryMutation.CreateStory(
        isSuccessful = isSuccessful,
        id = id,
        error = error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateStoryMutation.CreateStory,
    ) {
      // All three names are written even when their values are null, which puts explicit JSON
      // nulls in the output.
      writer.name("isSuccessful")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccessful)
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("error")
      CreateStoryErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.error)
    }
  }

  object Data : Adapter<CreateStoryMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("createStory")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreateStoryMutation.Data {
      var createStory: CreateStoryMutation.CreateStory? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() reads the object braces around the fields; no buffering is needed because
          // CreateStory never rewinds.
          0 -> createStory =
              CreateStory.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CreateStoryMutation.Data(
        createStory = createStory
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateStoryMutation.Data,
    ) {
      writer.name("createStory")
      CreateStory.obj().nullable().toJson(writer, customScalarAdapters, value.createStory)
    }
  }
}
